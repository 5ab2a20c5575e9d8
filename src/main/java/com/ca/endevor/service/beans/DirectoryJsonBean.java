/*
 * Bean that Jackson fills from one directory listing entry; keys it has no field for are skipped,
 * and absent keys leave fields null.
 */
package com.ca.endevor.service.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * JSON bean of a data set member or USS file as listed by the directory resource.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DirectoryJsonBean {

	/**
	 * No setters exist; Jackson writes the private fields behind the public getters.
	 */
	private String mbrName;
	private String mode;
	private String envName;
	private String stgNum;
	private String sysName;
	private String sbsName;
	private String typeName;
	private String elmName;
	private String elmVVLL;
	private String fPDate;
	private String fPTime;

	public String getMbrName() {
		return mbrName;
	}

	public String getMode() {
		return mode;
	}

	public String getEnvName() {
		return envName;
	}

	public String getStgNum() {
		return stgNum;
	}

	public String getSysName() {
		return sysName;
	}

	public String getSbsName() {
		return sbsName;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getElmName() {
		return elmName;
	}

	public String getElmVVLL() {
		return elmVVLL;
	}

	/**
	 * Under Jackson's default naming, getfPDate yields the property fPDate, which matches the
	 * field; a getter named getFPDate would give fpdate and miss the JSON key.
	 */
	public String getfPDate() {
		return fPDate;
	}

	public String getfPTime() {
		return fPTime;
	}
}
