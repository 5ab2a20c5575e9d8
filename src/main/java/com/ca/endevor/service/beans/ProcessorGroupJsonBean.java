/*
 * Bean that Jackson fills from one processor group record, skipping unknown keys; all values are
 * kept as text and absent ones stay null.
 */
package com.ca.endevor.service.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * JSON bean of an Endevor processor group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProcessorGroupJsonBean {

	private String envName;
	private String stgId;
	/**
	 * stgNum is text; Integer.parseInt on it throws for null or blank, so check before converting.
	 */
	private String stgNum;
	private String sysName;
	private String typeName;
	private String procGrpName;
	private String procType;
	private String description;

	public String getEnvName() {
		return envName;
	}

	public String getStgId() {
		return stgId;
	}

	public String getStgNum() {
		return stgNum;
	}

	public String getSysName() {
		return sysName;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getProcGrpName() {
		return procGrpName;
	}

	public String getProcType() {
		return procType;
	}

	public String getDescription() {
		return description;
	}
}
