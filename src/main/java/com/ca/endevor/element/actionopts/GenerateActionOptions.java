/*
 * Holds generate settings on top of the inherited ccid, comment and signout values, and serializes
 * them as a JSON request. getJSON starts an object with the action set to generate and hands it to
 * fillInJSON. That method adds the inherited entries first, then copyBack and noSource, and adds
 * procGroup only when the override flag is set.
 */
package com.ca.endevor.element.actionopts;

import org.json.JSONObject;

public class GenerateActionOptions extends ActionOption {

	public static final String GENERATE_ACTION_JSON = "generate";
	public static final String COPYBACK_JSON = "copyBack";
	public static final String NO_SOURCE_JSON = "noSource";
	public static final String PROC_GROUP_JSON = "procGroup";

	private boolean generateInPlace;
	private boolean generateNoSource;
	private boolean procGroupOverride;
	private String procGroup;

	/**
	 * @return the generateInPlace
	 */
	public boolean isGenerateInPlace() {
		return generateInPlace;
	}

	/**
	 * @param generateInPlace
	 *            the generateInPlace to set
	 */
	public void setGenerateInPlace(boolean generateInPlace) {
		this.generateInPlace = generateInPlace;
	}

	/**
	 * Copyback is yes only when both flags are false, because a no-source generate and a generate
	 * in place each give no. For example, inPlace=false with noSource=true returns no at the first
	 * test.
	 */
	public String getCopybackAsQuery() {
		if (isGenerateNoSource()) {
			return "no";
		}
		if (isGenerateInPlace()) {
			return "no";
		}
		return "yes";
	}

	/**
	 * @return the generateNoSource
	 */
	public boolean isGenerateNoSource() {
		return generateNoSource;
	}

	/**
	 * @param generateNoSource
	 *            the generateNoSource to set
	 */
	public void setGenerateNoSource(boolean generateNoSource) {
		this.generateNoSource = generateNoSource;
	}

	public String getGenerateNoSourceAsQuery() {
		if (isGenerateNoSource()) {
			return "yes";
		}
		return "no";
	}

	/**
	 * @return the procGroupOverride
	 */
	public boolean isProcGroupOverride() {
		return procGroupOverride;
	}

	/**
	 * @param override
	 *            the procGroupOverride to set
	 */
	public void setProcGroupOverride(boolean override) {
		this.procGroupOverride = override;
	}

	/**
	 * @return the procGroup
	 */
	public String getProcGroup() {
		return procGroup;
	}

	/**
	 * @param procGroup
	 *            the procGroup to set
	 */
	public void setProcGroup(String procGroup) {
		this.procGroup = procGroup;
	}

	public String getJSON() {
		JSONObject generateJson = new JSONObject();
		generateJson.put(ACTION_KEY_JSON, GENERATE_ACTION_JSON);
		fillInJSON(generateJson);
		return generateJson.toString();
	}
	
	@Override
	public void fillInJSON(JSONObject inputObject) {
		super.fillInJSON(inputObject);
		inputObject.put(COPYBACK_JSON, getCopybackAsQuery());
		inputObject.put(NO_SOURCE_JSON, getGenerateNoSourceAsQuery());
		// With org.json, putting a null procGroup drops the key, so an override with no group set
		// still sends no procGroup.
		if (isProcGroupOverride())
			inputObject.put(PROC_GROUP_JSON, getProcGroup());
	}


}
