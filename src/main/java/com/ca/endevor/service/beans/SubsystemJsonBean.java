/*
 * Read-only holder of one subsystem record parsed from JSON with Jackson; properties in the reply
 * that have no matching field are skipped instead of failing the parse.
 */
package com.ca.endevor.service.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * JSON bean of an Endevor subsystem.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubsystemJsonBean {

	private String envName;
	private String stgName;
	/**
	 * The stage sequence number is kept as text, so any ordering by it compares strings unless it
	 * is parsed first.
	 */
	private String stgSeqNum;
	private String sysName;
	private String sbsName;

	public String getEnvName() {
		return envName;
	}

	public String getStgName() {
		return stgName;
	}

	public String getStgSeqNum() {
		return stgSeqNum;
	}

	public String getSysName() {
		return sysName;
	}

	public String getSbsName() {
		return sbsName;
	}
}
