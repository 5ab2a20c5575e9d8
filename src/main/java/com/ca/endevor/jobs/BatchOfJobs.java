package com.ca.endevor.jobs;

import com.ca.endevor.model.Connection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Job running a batch of jobs one after the other (synchronous) or all at once, and waiting for all of them.
 */
public class BatchOfJobs extends Job
{
	private Job[] jobs;
	private boolean synchronous;
	private Connection repo;

	/**
	 * @param jobs Jobs to run
	 * @param synchronous Run the jobs one after the other
	 * @param repo Connection of REST jobs, whose credentials are checked and renewed; null for other jobs
	 * @param monitor Progress monitor of the caller
	 */
	public BatchOfJobs(Job[] jobs, boolean synchronous, Connection repo, IProgressMonitor monitor)
	{
		super(Messages.BatchOfJobs_RunningJobs);
		this.jobs = jobs;
		this.synchronous = synchronous;
		this.repo = repo;
		// As a system job it is not shown as a user job in the progress views.
		setSystem(true);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor)
	{
		EndevorPluginJobManager manager = EndevorPluginJobManager.getInstance();
		monitor.beginTask(getName(), jobs.length);
		// Cancelling stops further scheduling; jobs already scheduled are not cancelled here.
		for (int i = 0; i < jobs.length && !monitor.isCanceled(); i++)
		{
			// The job returned by the manager replaces the entry, so the join below and getJobs
			// work on it.
			if (!synchronous)
				jobs[i] = manager.schedule(jobs[i]);
			else
			{
				// REST jobs go through the connection, whose credentials are checked before
				// running.
				jobs[i] = (repo != null) ? manager.scheduleRESTBlocking(jobs[i], repo) : manager.scheduleBlocking(jobs[i]);
				monitor.worked(1);
			}
		}
		// Only the async mode joins here, one unit of work per job, so both modes total
		// jobs.length.
		for (int i = 0; i < jobs.length && !synchronous; i++)
		{
			try {
				jobs[i].join();
			} catch (InterruptedException ex) {
				// ignore
			}
			monitor.worked(1);
		}
		monitor.done();
		return monitor.isCanceled() ? Status.CANCEL_STATUS : Status.OK_STATUS;
	}

	/**
	 * @return The jobs run, in the order given
	 */
	public Job[] getJobs()
	{
		return jobs;
	}
}
