package com.ca.endevor.jobs;

/**
 * Interface of the jobs calling the Endevor Web Services through a REST client
 */
public interface RESTServiceJob
{
	/**
	 * Closes the REST client used by the job
	 */
	void closeClient();
}
