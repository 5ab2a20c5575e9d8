package com.ca.endevor.jobs;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.ui.UIPlugin;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.IJobManager;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Job manager for handling all the jobs
 */
public class EndevorPluginJobManager
{
	/**
	 * Outcome codes returned by checkResult. RESULT_ERROR is 4, not 3, so compare against the
	 * constants rather than assuming a sequence.
	 */
	public static final int RESULT_OK = 0;
	public static final int CORRECTED_PWD = 1;
	public static final int BAD_PWD = 2;
	public static final int RESULT_ERROR = 4;

	/**
	 * Job types, passed unchanged to the EndevorJobChangeListener attached in schedule(Job, int).
	 */
	public static final int GENERAL_JOB = 0;
	public static final int ELEMENT_JOB = 1;
	public static final int PACKAGE_JOB = 2;
	public static final int PROJECT_LIST_JOB = 3;
	public static final int REPO_LIST_JOB = 4;

	private static EndevorPluginJobManager epjm;
	private static IJobManager jobManager = Job.getJobManager();
	/**
	 * Static, but created by the constructor, so listeners can be added only after getInstance has
	 * run once.
	 */
	private static PropertyChangeSupport pcs;

	/**
	 * Queued list jobs keyed by connection name. A key with an empty list is removed. The map
	 * itself is the lock for all queue access.
	 */
	private Map<String, ArrayList<IListJob>> scheduledJobs;
	/**
	 * Guarded by this instance's monitor through the synchronized methods below.
	 */
	private ArrayList<Element> processingElements = new ArrayList<Element>();

	private EndevorPluginJobManager()
	{
		pcs = new PropertyChangeSupport(this);
		scheduledJobs = new HashMap<String, ArrayList<IListJob>>();
	}

	/**
	 * Getter of the single instance
	 * 
	 * @return This
	 */
	public static synchronized EndevorPluginJobManager getInstance()
	{
		if (epjm == null)
			epjm = new EndevorPluginJobManager();
		return epjm;
	}

	/**
	 * Appends without a duplicate check; schedule(Job, int) does the duplicate lookup.
	 */
	public void addScheduledJob(IListJob job)
	{
		synchronized (scheduledJobs)
		{
			ArrayList<IListJob> queue = scheduledJobs.get(job.getConnection().getConnectionName());
			if (queue == null)
			{
				queue = new ArrayList<IListJob>();
				scheduledJobs.put(job.getConnection().getConnectionName(), queue);
			}

			queue.add(job);
		}
	}

	/**
	 * Removes only the first queued job that matches, and drops the connection key when its list
	 * empties.
	 */
	public void removeScheduledJob(IListJob job)
	{
		synchronized (scheduledJobs)
		{
			ArrayList<IListJob> queue = scheduledJobs.get(job.getConnection().getConnectionName());
			if (queue == null)
				return;

			int jobIndex = findJobInQueue((Job)job, queue);
			if (jobIndex == -1)
				return;

			queue.remove(jobIndex);
			if (queue.size() == 0)
				scheduledJobs.remove(job.getConnection().getConnectionName());
		}
	}

	/**
	 * Returns the index of the first queued job whose own isSameJob accepts jobToFind, or -1. The
	 * match is decided by the queued job, not the argument.
	 */
	private int findJobInQueue(Job jobToFind, ArrayList<IListJob> queue)
	{
		int index = 0;
		for (IListJob job : queue)
		{
			if(job.isSameJob(jobToFind))
				return index;

			index++;
		}

		return -1;
	}

	/**
	 *  Method to check whether list jobs have the credentials available to continue.
	 *  Will request the credentials when necessary.
	 * 
	 * @param conn
	 * @param forceCredentialsDialog
	 * @return flag whether credentials have been obtained
	 */
	public boolean credentialsProvided(Connection conn, boolean forceCredentialsDialog)
	{
		// Stored non-empty user name and password are accepted without a dialog unless
		// forceCredentialsDialog is set. MFA connections get their heartbeat started.
		if (!forceCredentialsDialog && conn.getUserName() != null && !conn.getUserName().isEmpty() && conn.getUserPassword() != null
				&& !conn.getUserPassword().isEmpty())
		{
			if (conn.isMfaEnabled())
				conn.startHeartBeat();
			return true;
		}

		int status = UIPlugin.askForCredentials(conn);

		// A dialog status of CORRECTED_PWD makes this return false. Every other status counts as
		// credentials provided.
		if (status == CORRECTED_PWD)
			return false;
		if (conn.isMfaEnabled())
			conn.restartHeartBeat();
		return true;
	}

	/**
	 * Maps a status to a result code. A null status or ERROR severity gives RESULT_ERROR. Return
	 * code 20 with reason 34 forces the credentials dialog and gives CORRECTED_PWD or BAD_PWD.
	 * Anything else gives RESULT_OK.
	 */
	private int checkResult(EndevorStatus status, Connection conn)
	{
		if (status == null || status.getSeverity() == EndevorStatus.ERROR)
			return RESULT_ERROR;

		if (status.getReturnCode() == 20 && status.getReasonCode() == 34)
		{
			if (!credentialsProvided(conn, true))
			{
				UIPlugin.logError(UIPlugin.bind("ActionThrottle.BadPasswordReasonMsg"));
				return BAD_PWD;
			}

			return CORRECTED_PWD;
		}

		return RESULT_OK;
	}

	/**
	 * Add a property change listener to get state change notifications.
	 * 
	 * @param listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		pcs.addPropertyChangeListener(listener);
	}

	/**
	 * Remove a property change listener
	 * 
	 * @param listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		pcs.removePropertyChangeListener(listener);
	}

	/**
	 * Adds a job to the queue to be executed
	 * 
	 * @param jobToSchedule Job to schedule
	 * @return The job added
	 */
	public Job schedule(Job jobToSchedule)
	{
		return schedule(jobToSchedule, GENERAL_JOB);
	}

	public Job scheduleBlocking(Job jobToSchedule)
	{
		Job scheduledJob = schedule(jobToSchedule);
		try {
			// If this wait is interrupted, the job is returned while it may still be running.
			scheduledJob.join();
		} catch (InterruptedException ex) {
			// ignore
		}

		return scheduledJob;
	}

	/**
	 * Adds a job to the queue to be executed
	 * 
	 * @param jobToSchedule Job to schedule
	 * @param jobType ELEMENT_JOB is a job for listing the children of Endevor Element objects
	 * PACKAGE_JOB is a job for running the execute, move, or commit job against a package object
	 * PROJECT_LIST_JOB is a job for listing browse of Projects
	 * REPO_LIST_JOB is a job for refresh of repos
	 * @return The job added
	 */
	public Job schedule(Job jobToSchedule, int jobType)
	{
		// If an equivalent IListJob is already queued, that job is returned and the argument is
		// never scheduled, so callers must use the returned job.
		synchronized (scheduledJobs)
		{
			if (jobToSchedule instanceof IListJob)
			{
				Job foundJob = findScheduledJob((IListJob)jobToSchedule);
				if (foundJob != null)
					return foundJob;
			}
			jobToSchedule.addJobChangeListener(new EndevorJobChangeListener(jobType));
		}
		// scheduled outside the lock: the job listeners, which take it, may be called on another thread
		jobToSchedule.schedule();
		return jobToSchedule;
	}

	private Job findScheduledJob(IListJob job)
	{
		// Java monitors are reentrant, so calling this from schedule while it holds the same lock
		// does not deadlock.
		synchronized (scheduledJobs)
		{
			ArrayList<IListJob> queue = scheduledJobs.get(job.getConnection().getConnectionName());
			if (queue == null)
				return null;

			int jobIndex = findJobInQueue((Job)job, queue);
			if (jobIndex != -1)
				return (Job)queue.get(jobIndex);
		}

		return null;
	}

	/**
	 * Adds a batch of jobs to the queue to be executed
	 * 
	 * @param jobsToSchedule Jobs to schedule
	 * @param synchronous The boolean value indicates if the operation should be done synchronous or
	 * asynchronous
	 * @param monitor An IProgressMonitor for the retrieve job to track the progress
	 */
	public Job schedule(Job[] jobsToSchedule, boolean synchronous, IProgressMonitor monitor)
	{
		BatchOfJobs batchJobs = new BatchOfJobs(jobsToSchedule, synchronous, null, monitor);
		batchJobs.schedule();
		// Returns the batch job itself; the inner jobs come from getJobs on it.
		return batchJobs;
	}

	/**
	 * Adds a batch of jobs to the queue to be executed
	 * 
	 * @param jobsToSchedule Jobs to schedule
	 * @param synchronous The boolean value indicates if the operation should be done synchronous or
	 * asynchronous
	 * @param monitor An IProgressMonitor for the retrieve job to track the progress
	 */
	public Job[] scheduleBlocking(Job[] jobsToSchedule, boolean synchronous, IProgressMonitor monitor)
	{
		BatchOfJobs batchJobs = new BatchOfJobs(jobsToSchedule, synchronous, null, monitor);
		// With a monitor, the batch runs on the calling thread. Without one, it goes through the
		// job manager and this thread joins it.
		if (monitor != null)
			batchJobs.run(monitor);
		else
		{
			batchJobs.schedule();

			try {
				batchJobs.join();
			} catch (InterruptedException ex) {
				// ignore
			}
		}

		return batchJobs.getJobs();
	}

	/**
	 * Adds a job to the queue to be executed by Endevor REST
	 * 
	 * @param jobToSchedule Job to schedule
	 * @param repo Job's repo
	 * 
	 * @return The job added
	 */
	public Job scheduleRESTBlocking(Job jobToSchedule, Connection repo)
	{
		// Without credentials, the job is returned unscheduled, so its getResult() is null.
		if (!credentialsProvided(repo, false))
			return jobToSchedule;

		EndevorStatus jobStatus;
		Job scheduledJob = jobToSchedule;
		int result = RESULT_OK;

		// Reruns the same job each time the user re-enters credentials after a 20/34 reply.
		// RESULT_OK and RESULT_ERROR end the loop, and BAD_PWD also clears the stored credentials.
		do
		{
			scheduledJob = scheduleBlocking(jobToSchedule);

			// Assumes the job returns an EndevorStatus as its result.
			jobStatus = (EndevorStatus)scheduledJob.getResult();

			if (jobStatus.getResponse() == null) // job threw exception before completing with web request and no reply
				return scheduledJob; // no repetition possible, so just return

			if ((result = checkResult(jobStatus, repo)) == BAD_PWD)
			{
				repo.clearCredentials();
				return scheduledJob;
			}
		} while (result == CORRECTED_PWD);

		return scheduledJob;
	}

	/**
	 * Adds a batch of jobs to the queue to be executed
	 * 
	 * @param jobToSchedule Jobs to schedule
	 * @param synchronous The boolean value indicates if the operation should be done synchronous or
	 * asynchronous
	 * @param monitor An IProgressMonitor for the retrieve job to track the progress
	 */
	public Job[] scheduleRESTBlocking(Job[] jobsToSchedule, boolean synchronous, Connection repo, IProgressMonitor monitor)
	{
		if (!credentialsProvided(repo, false))
			return jobsToSchedule;

		BatchOfJobs batchJobs = new BatchOfJobs(jobsToSchedule, synchronous, repo, monitor);
		if (monitor != null)
			batchJobs.run(monitor);
		else
		{
			batchJobs.schedule();

			try {
				batchJobs.join();
			} catch (InterruptedException ex) {
				// ignore
			}
		}

		return batchJobs.getJobs();
	}

	/**
	 * Gets the list of current jobs possessing a given job family.
	 * 
	 * @param family job Family
	 * @param project Project workDir
	 * 
	 * @return the list of jobs
	 */
	public Job[] findProjectJobs(Object family, Project project)
	{
		// Matches the project by identity, not equals.
		Job[] executingJobs = jobManager.find(family);
		List<Job> resultList = new ArrayList<Job>(executingJobs.length);

		for (Job job : executingJobs)
			if (job instanceof EndevorProjectJob)
			{
				EndevorProjectJob endevorJob = (EndevorProjectJob)job;
				if (endevorJob.getProject() == project)
					resultList.add(job);
			}

		return resultList.toArray(new Job[resultList.size()]);
	}

	/**
	 * Method to initiate a waiting progress dialog for job completion.
	 * 
	 * @param jobFamily to wait for
	 * @param progressDialogText progress dialog message
	 * @exception InvocationTargetException
	 */
	public void waitForJob(final String jobFamily, final String progressDialogText) throws InvocationTargetException
	{
		final Job[] jobs = jobManager.find(jobFamily);
		// Waits only when the family has exactly one job; zero or several return at once.
		if (jobs.length != 1 || jobs[0] == null)
			return;

		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();

		if (activeWindow == null)
		{
			return;// no UI control subsystem or no UI Control is active
		}

		ProgressMonitorDialog dialog = new ProgressMonitorDialog(activeWindow.getShell());

		try
		{
			// Forked so the wait runs off the UI thread. It is cancelable so the user's cancel
			// stops the polling loop.
			dialog.run(true, true, new IRunnableWithProgress()
			{
				@Override
				public void run(IProgressMonitor monitor) throws java.lang.reflect.InvocationTargetException, InterruptedException
				{
					monitor.beginTask(progressDialogText, IProgressMonitor.UNKNOWN);
					waitForJob(jobFamily, monitor);
				}
			});
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Method to wait for job completion while monitor is active.
	 * 
	 * @param jobFamily to wait for
	 * @param monitor to indicate when the wait is done
	 */
	public void waitForJob(final String jobFamily, IProgressMonitor monitor)
	{
		final Job[] familyJobs = jobManager.find(jobFamily);
		if (familyJobs.length != 1 || familyJobs[0] == null || monitor == null)
			return;

		// Polls every 500 ms while the job is RUNNING. A job still WAITING or SLEEPING ends the
		// wait immediately.
		while ((familyJobs[0].getState() == Job.RUNNING)
			&& (monitor == null || !monitor.isCanceled()))
		{
			monitor.setTaskName(Messages.bind(Messages.EndevorPluginJobManager_WaitingForJob, familyJobs[0].getName()));

			try {
				Thread.sleep(500);
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * @param eve element to look for
	 * @return The job has been scheduled already.
	 */
	public Job findElementJob(BaseElement eve)
	{
		Job[] foundJobs = jobManager.find(IElementJob.FAMILY);
		if (foundJobs.length == 0)
			return null;

		// First match wins: same project instance and equal element name.
		for (Job job : foundJobs)
		{
			if (job instanceof IElementJob)
			{
				BaseElement runningEve = ((IElementJob)job).getElement();
				if (eve.getProject() == runningEve.getProject() && eve.getName().equals(runningEve.getName()))
					return job;
			}
		}

		return null;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public synchronized ArrayList<Element> getProcessingElements()
	{
		return processingElements;
	}

	public synchronized void addProcessingElement(BaseElement element)
	{
		// Only Element instances are tracked; other BaseElement types are ignored.
		if (!(element instanceof Element))
			return;

		processingElements.add((Element)element);
	}

	public synchronized void removeProcessingElement(BaseElement element)
	{
		// Removes one equal occurrence only; an element added twice stays listed once more.
		processingElements.remove(element);
	}

	public synchronized boolean isElementProcessing(BaseElement element)
	{
		return processingElements.contains(element);
	}

	public synchronized boolean isAnyElementProcessing()
	{
		return !processingElements.isEmpty();
	}
}
