package com.ca.endevor.jobs;

import com.ca.endevor.element.RetrieveElementsToMF;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.ui.UIPlugin;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Retrieves elements to a data set or a USS path, asking the retrieve options of each element.
 */
public class ElementRetrieveJob extends Job
{
	private List<EndevorModelEntity> elementList;

	/**
	 * @param elementList Elements to retrieve
	 */
	public ElementRetrieveJob(List<EndevorModelEntity> elementList)
	{
		super(Messages.ElementRetrieveJob_RetrieveElements);
		this.elementList = elementList;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor)
	{
		RetrieveElementsToMF retrieve = new RetrieveElementsToMF(elementList);
		try
		{
			retrieve.run(monitor);
		}
		catch (Exception e)
		{
			UIPlugin.logError(e);
		}
		monitor.done();
		// Cancellation wins over any status set by the retrieve.
		if (monitor.isCanceled())
			return Status.CANCEL_STATUS;
		// A null status from the retrieve counts as success.
		return (retrieve.getStatus() != null) ? retrieve.getStatus() : Status.OK_STATUS;
	}
}
