package com.ca.endevor.service.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * JSON bean of an entry of the Endevor type sequence.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TypeSequenceJsonBean {

	/**
	 * Filled only by Jackson from JSON keys of the same names; sequenceNumber is kept as text, not
	 * parsed.
	 */
	private String typeName;
	private String sequenceNumber;
	private String description;

	public String getTypeName() {
		return typeName;
	}

	public String getSequenceNumber() {
		return sequenceNumber;
	}

	public String getDescription() {
		return description;
	}
}
