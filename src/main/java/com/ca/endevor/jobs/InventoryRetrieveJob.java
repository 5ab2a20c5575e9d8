/*
 * Long-running job that loads all data for one repository through RepositoryController, turning
 * the repository's indication on before the load and off in a finally block so it clears even on
 * failure; canceling marks the connection as canceling and clears the indication at once.
 */
package com.ca.endevor.jobs;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class InventoryRetrieveJob extends Job
{
	public static final String ENDEVOR_FAMILY = "Endevor";//$NON-NLS-1$
	public static final String JOB_FAMILY = "InventoryRetrieveJob";//$NON-NLS-1$

	private Connection connection = null;

	/**
	 * Constructor
	 * 
	 * @param conn The connection of the repository
	 */
	public InventoryRetrieveJob(Connection conn)
	{
		super(ENDEVOR_FAMILY + UIPlugin.bind("EndevorInvRefresh", conn.getConnectionName()));//$NON-NLS-1$
		setPriority(Job.LONG);

		connection = conn;
	}

	@Override
	protected final void canceling()
	{
		super.canceling();
		connection.isRetrieveJobCanceling(true);
		RepositoryController.getInstance().stopIndicationOnRepo(connection.getConnectionName());

	}

	@Override
	protected IStatus run(IProgressMonitor monitor)
	{
		try
		{
			RepositoryController.getInstance().startIndicationOnRepo(connection.getConnectionName());

			RepositoryController.getInstance().getAllRepoData(connection, monitor);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			RepositoryController.getInstance().stopIndicationOnRepo(connection.getConnectionName());
		}

		// Exceptions are only printed, so the job reports OK whether or not the load succeeded.
		return Status.OK_STATUS;
	}

	@Override
	public final boolean belongsTo(Object family)
	{
		// Matches the generic Endevor family, the family shared by all inventory jobs, and a
		// per-connection family such as InventoryRetrieveJobDEV.
		if (family.equals(ENDEVOR_FAMILY))
			return true;
		if (family.equals(JOB_FAMILY))
			return true;
		if (family.equals(JOB_FAMILY + connection.getConnectionName()))
			return true;

		return super.belongsTo(family);
	}
}
