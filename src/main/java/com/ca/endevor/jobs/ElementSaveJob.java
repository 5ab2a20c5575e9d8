package com.ca.endevor.jobs;

import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.element.actionopts.AddActionOptions;
import com.ca.endevor.model.Project;
import com.ca.endevor.service.EndevorStatus;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Adds a local file of a project to Endevor as a new level of its element.
 */
public class ElementSaveJob extends EndevorProjectJob
{
	private IFile file;
	private Integer hashCode;
	private AddActionOptions addOptions;

	/**
	 * @param file Local file to add
	 * @param hashCode Hash code of the file contents
	 * @param project Project of the file
	 * @param addOptions Options of the add action
	 */
	public ElementSaveJob(IFile file, Integer hashCode, Project project, AddActionOptions addOptions)
	{
		super(Messages.bind(Messages.ElementSaveJob_SaveElement, file.getName()), project);
		this.file = file;
		this.hashCode = hashCode;
		this.addOptions = addOptions;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor)
	{
		// The hash code is passed along unchanged; the temp-file manager does the add and reports
		// failures as an EndevorStatus.
		EndevorStatus status = TempFileManager.getInstance().addToEndevorFromLocal(getProject(), file, hashCode, addOptions, monitor);
		monitor.done();
		// Null from the manager counts as success.
		return (status != null) ? status : Status.OK_STATUS;
	}
}
