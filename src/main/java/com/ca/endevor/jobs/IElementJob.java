package com.ca.endevor.jobs;

import com.ca.endevor.model.entities.BaseElement;

/**
 * Interface describing the element job
 */
public interface IElementJob
{
	/**
	 * Jobs must answer true in belongsTo for this family to be seen by findElementJob.
	 */
	static final String FAMILY = "Endevor element";

	/**
	 * Getter for the element described by this job
	 * 
	 * @return Target element
	 */
	BaseElement getElement();
}
