package com.ca.endevor.jobs;

import com.ca.endevor.model.Project;

import org.eclipse.core.runtime.jobs.Job;

/**
 * Base of the jobs working on an Endevor project
 */
public abstract class EndevorProjectJob extends Job
{
	/**
	 * Set once by the constructor; subclasses reach it only through getProject.
	 */
	private Project project;

	/**
	 * @param name Job name
	 * @param project Project the job works on
	 */
	public EndevorProjectJob(String name, Project project)
	{
		super(name);
		this.project = project;
	}

	/**
	 * @return The project the job works on
	 */
	public Project getProject()
	{
		return project;
	}
}
