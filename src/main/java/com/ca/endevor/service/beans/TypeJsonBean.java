/*
 * Read-only holder of one type record parsed from JSON with Jackson, keyed by environment, stage
 * number and system; properties without a matching field are ignored.
 */
package com.ca.endevor.service.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * JSON bean of an Endevor type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TypeJsonBean {

	private String envName;
	/**
	 * The stage is identified here by number and kept as text, while the subsystem record carries
	 * a stage name and a separate sequence number.
	 */
	private String stgNum;
	private String sysName;
	private String typeName;
	private String description;
	private String dataFm;
	private String fileExt;
	private String dfltProcGrp;

	public String getEnvName() {
		return envName;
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

	public String getDescription() {
		return description;
	}

	public String getDataFm() {
		return dataFm;
	}

	public String getFileExt() {
		return fileExt;
	}

	public String getDfltProcGrp() {
		return dfltProcGrp;
	}
}
