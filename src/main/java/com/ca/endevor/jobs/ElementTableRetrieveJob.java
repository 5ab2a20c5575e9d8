package com.ca.endevor.jobs;

import com.ca.endevor.model.Project;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Loads the element table of a project (its map elements, unless already loaded) for the element views.
 */
public class ElementTableRetrieveJob extends EndevorProjectJob
{
	/**
	 * @param project Project whose elements are loaded
	 */
	public ElementTableRetrieveJob(Project project)
	{
		super(Messages.bind(Messages.ElementTableRetrieveJob_LoadElements, project.getName()), project);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor)
	{
		// false here, where ProjectRetrieveJob passes true for its refresh; this job always
		// reports OK.
		getProject().fetchMapElements(false);
		return Status.OK_STATUS;
	}
}
