package com.ca.endevor.service.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * JSON bean of an Endevor Web Services configuration (data source) as listed by the root resource.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigurationJsonBean {

	/**
	 * Unknown JSON keys are skipped. There are no setters, so the values come from the JSON.
	 */
	private String name;
	private String description;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
