/*
 * Bean that Jackson fills from one stage record, skipping keys it has no field for; every value,
 * stgNum and nextStgNum included, is a String.
 */
package com.ca.endevor.service.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * JSON bean of an Endevor stage.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StageJsonBean {

	/**
	 * Absent keys leave fields null, and no getter substitutes a default.
	 */
	private String siteId;
	private String envName;
	private String stgName;
	private String stgId;
	private String stgNum;
	private String title;
	private String mcfDsn;
	/**
	 * entryStg is raw text; nothing here turns it into a boolean, so callers compare strings.
	 */
	private String entryStg;
	private String nextEnv;
	private String nextStgNum;
	private String stopAtStg;

	public String getSiteId() {
		return siteId;
	}

	public String getEnvName() {
		return envName;
	}

	public String getStgName() {
		return stgName;
	}

	public String getStgId() {
		return stgId;
	}

	public String getStgNum() {
		return stgNum;
	}

	public String getTitle() {
		return title;
	}

	public String getMcfDsn() {
		return mcfDsn;
	}

	public String getEntryStg() {
		return entryStg;
	}

	public String getNextEnv() {
		return nextEnv;
	}

	public String getNextStgNum() {
		return nextStgNum;
	}

	public String getStopAtStg() {
		return stopAtStg;
	}
}
