package com.ca.endevor.jobs;

import com.ca.endevor.model.Connection;

import org.eclipse.core.runtime.jobs.Job;

/**
 * Interface describing the list job
 */
public interface IListJob extends RESTServiceJob
{
	/**
	 * Check whether actual object params are the same as the object parameter
	 *
	 * @param job
	 * @return True if parameters are the same
	 */
	public boolean isSameJob(Job job);

	/**
	 * Getter for the connection
	 * 
	 * @return Repo associated with job
	 */
	Connection getConnection();
}
