/*
 * Read-only holder of one system record parsed from JSON, including the name of the next system;
 * unknown JSON properties are ignored.
 */
package com.ca.endevor.service.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * JSON bean of an Endevor system.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemJsonBean {

	private String envName;
	private String sysName;
	private String nextSys;

	public String getEnvName() {
		return envName;
	}

	public String getSysName() {
		return sysName;
	}

	public String getNextSys() {
		return nextSys;
	}
}
