package com.ca.endevor.jobs;

import com.ca.endevor.ui.CADecorator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * Refreshes the Endevor decorations after the contents of a local file changed, so its new state is shown.
 */
public class ResourcesCheckJob extends Job
{
	/**
	 * @param file The changed file
	 */
	public ResourcesCheckJob(IFile file)
	{
		// The file is only used in the job name.
		super(Messages.bind(Messages.ResourcesCheckJob_CheckFile, file.getName()));
		setSystem(true);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor)
	{
		// The decorator refresh runs on the UI thread; asyncExec returns without waiting for it.
		Display.getDefault().asyncExec(CADecorator::refresh);
		return Status.OK_STATUS;
	}
}
