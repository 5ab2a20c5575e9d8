package com.ca.endevor.jobs;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;

/**
 * Keeps the queue of the scheduled list jobs of the job manager and closes the REST client of a job
 * when it is done.
 */
public class EndevorJobChangeListener extends JobChangeAdapter
{
	/**
	 * @param jobType Type of the job listened to (see EndevorPluginJobManager)
	 */
	public EndevorJobChangeListener(int jobType)
	{
		super();
	}

	@Override
	public void scheduled(IJobChangeEvent event)
	{
		if (event.getJob() instanceof IListJob)
			EndevorPluginJobManager.getInstance().addScheduledJob((IListJob)event.getJob());
	}

	@Override
	public void done(IJobChangeEvent event)
	{
		// Pairs with scheduled, so the manager's queue holds only list jobs that are not done yet.
		if (event.getJob() instanceof IListJob)
			EndevorPluginJobManager.getInstance().removeScheduledJob((IListJob)event.getJob());
		try {
			if (event.getJob() instanceof RESTServiceJob)
				((RESTServiceJob)event.getJob()).closeClient();
		} catch (NullPointerException e) {
			// no client was created, e.g. the credentials dialog was cancelled
		}
		// Detaches once the job is done, so a later schedule of the same job is not tracked by
		// this listener.
		event.getJob().removeJobChangeListener(this);
	}
}
