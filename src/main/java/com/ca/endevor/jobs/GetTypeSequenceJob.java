/*
 * Fetches the type sequence of one connection from the REST server and converts the JSON reply
 * into TypeSequenceItem objects, which callers read through getTypeSequenceList once the job has
 * ended. Failure statuses use a severity chosen in the constructor, and canceling switches it to
 * CANCEL so that run can report a cancel after the request returns.
 */
package com.ca.endevor.jobs;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.entities.TypeSequenceItem;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.service.beans.TypeSequenceJsonBean;
import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Job to retrieve type sequence information
 * from ENDEVOR REST API server.
 *
 */
public class GetTypeSequenceJob extends Job implements IListJob
{
	public static final String ACTION_NAME = Messages.GetTypeSequenceJob_gettingTypeSequence;

	private static EndevorRestManager rest;
	private Connection conn;
	private EndevorServiceRest.DatasourceTypeSequence client;
	private ArrayList<TypeSequenceItem> responseTypeSequenceList;
	/**
	 * Severity for every non-OK status this job returns: INFO for quiet jobs, ERROR otherwise, and
	 * CANCEL once canceling has run.
	 */
	private int status = IStatus.INFO;

	public GetTypeSequenceJob(Connection conn, boolean isQuiet)
	{
		super(ACTION_NAME + conn.getConnectionName());
		this.conn = conn;
		status = isQuiet ? IStatus.INFO : IStatus.ERROR;
		// The manager is static, so each new job reassigns the one shared field before asking it
		// for a client bound to this connection.
		rest = EndevorRestManager.getInstance();
		this.client = rest.typeSequenceResource(conn);
	}

	@Override
	public final boolean belongsTo(Object family)
	{
		// Lets callers find this job by the family string GetTypeSequence followed by the
		// connection name, e.g. GetTypeSequenceDEV for a connection named DEV.
		if (family.equals("GetTypeSequence" + conn.getConnectionName()))
			return true;

		return super.belongsTo(family);
	}

	@Override
	public final boolean isSameJob(Job job)
	{
		if (!(job instanceof GetTypeSequenceJob))
			return false;

		GetTypeSequenceJob listJob = (GetTypeSequenceJob)job;
		// Two jobs count as the same when both are GetTypeSequenceJob on connections with equal
		// names; EndevorPluginJobManager uses this to return an already queued job instead of
		// scheduling a duplicate.
		if (!conn.getConnectionName().equals(listJob.getConnection().getConnectionName()))
			return false;

		return true;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor)
	{
		ProcessedActionResponse response = null;

		try
		{
			UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.GetTypeSequenceJob_getTypeSequence); //$NON-NLS-1$

			String resultJSON = null;

			try
			{
				resultJSON = client.getAsJson(String.class, monitor);
			}
			catch (WebApplicationException e)
			{
				Response errorResponse = e.getResponse();

				// An error reply may carry a body describing the failure; it is read so that the
				// logged and returned response include it.
				if (errorResponse.hasEntity())
					resultJSON = errorResponse.readEntity(String.class);

				response = new ProcessedActionResponse(resultJSON);
				EndevorRestManager.logResult(response, conn.getConnectionName(), ACTION_NAME, e);

				return new EndevorStatus(status, ACTION_NAME, ACTION_NAME + Messages.Failed, response);
			}

			if (status == IStatus.CANCEL)
				return new EndevorStatus(status, ACTION_NAME, ACTION_NAME + Messages.Canceled);

			// With no reply text there is nothing to parse, so the job reports that no server
			// answered; response is still null at this point.
			if (resultJSON == null)
			{
				EndevorRestManager.logResult(response, conn.getConnectionName(), ACTION_NAME, null);
				return new EndevorStatus(status, ACTION_NAME, UIPlugin.bind("PackageViewController.NoServer"));
			}

			response = new ProcessedActionResponse(resultJSON);

			ArrayList<TypeSequenceJsonBean> beanList = response.getProcessedData(TypeSequenceJsonBean.class);

			// The list is only set after a successful parse, so getTypeSequenceList returns null
			// after a failed or canceled run.
			responseTypeSequenceList = new ArrayList<TypeSequenceItem>(beanList.size());
			for (TypeSequenceJsonBean bean : beanList)
				responseTypeSequenceList.add(new TypeSequenceItem(bean));

			EndevorRestManager.logResult(response, conn.getConnectionName(), ACTION_NAME, null);
		}
		catch (Exception e)
		{
			UIPlugin.logWarning("[" + conn.getConnectionName() + "] - " + Messages.GetTypeSequenceJob_getTypeSequenceNotAvailable, response); //$NON-NLS-1$
			return new EndevorStatus(status, ACTION_NAME, ACTION_NAME + Messages.Failed, e);
		}

		return new EndevorStatus(EndevorStatus.OK, ACTION_NAME, ACTION_NAME + Messages.Ended, response);
	}

	public final ArrayList<TypeSequenceItem> getTypeSequenceList()
	{
		return responseTypeSequenceList;
	}

	@Override
	protected final void canceling()
	{
		super.canceling();
		status = IStatus.CANCEL;
		UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + ACTION_NAME + Messages.Action + Messages.HasBeenCancelled);
	}

	@Override
	public final Connection getConnection()
	{
		return conn;
	}

	@Override
	public void closeClient()
	{
		client.closeClient();
	}
}
