package com.ca.endevor.jobs;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * Refreshes a project: reloads its map elements (which refreshes the project views) and, when forced, the types
 * and processor groups of its system.
 */
public class ProjectRetrieveJob extends EndevorProjectJob
{
	/**
	 * The family is this prefix plus the project name, so the refresh jobs of one project can be
	 * found, joined or cancelled together.
	 */
	private static final String JOB_FAMILY = "ProjectMapRetrieveJob"; //$NON-NLS-1$

	private boolean forceProcAndTypeRetrieve;

	/**
	 * @param project Project to refresh
	 * @param forceProcAndTypeRetrieve Reload the types and processor groups even if they are loaded
	 */
	public ProjectRetrieveJob(Project project, boolean forceProcAndTypeRetrieve)
	{
		super(Messages.bind(Messages.ProjectRetrieveJob_RefreshProject, project.getName()), project);
		this.forceProcAndTypeRetrieve = forceProcAndTypeRetrieve;
		// LONG lets shorter jobs, such as list jobs, run ahead of a refresh.
		setPriority(Job.LONG);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor)
	{
		final Project project = getProject();
		// the busy indication ends with the job, whatever the outcome: through the display, after this start
		ProjectController.getInstance().setProcessingForElement(project.getProjectNode(), "processing"); //$NON-NLS-1$
		try
		{
			if (project.getConnectionObject().isEmpty())
			{
				// listed elements are located in the connection's map: load it first, as Refresh does
				RepositoryController.getInstance().getAllRepoData(project.getConnectionObject(), monitor);
			}
			// A forced reload skips search projects; otherwise the types of the project's
			// environment and system are reloaded, then its processor groups replaced.
			if (forceProcAndTypeRetrieve && !project.isSearchProject())
			{
				LocationDescriptor location = project.getLocationDescriptor();
				project.getConnectionObject().loadTypes(location.getEnvironment(), location.getSystem(), true);
				location.getSystem().setProcessorGroups(RepositoryController.getInstance().getProcGroups(project));
			}
			project.fetchMapElements(true);
		}
		catch (Exception e)
		{
			UIPlugin.logError(e);
			// The views are refreshed here as well, so they are updated even when the load failed.
			project.refreshElementsInViews();
		}
		finally
		{
			Display.getDefault().asyncExec(new Runnable()
			{
				@Override
				public void run()
				{
					ProjectController.getInstance().removeProcessingElement(project.getProjectNode());
				}
			});
		}
		// Always OK: failures are only logged, and the busy mark is removed either way.
		return Status.OK_STATUS;
	}

	@Override
	public final boolean belongsTo(Object family)
	{
		if (family.equals(JOB_FAMILY + getProject().getName()))
			return true;
		return super.belongsTo(family);
	}
}
