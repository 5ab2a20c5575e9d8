/*
 * Holds the result of an action as a Jackson-mapped bean: return and reason codes as strings,
 * messages, report links, data rows, and token fields. The status checks parse returnCode against
 * the numeric scale defined below. createJson serializes the whole bean, including those checks,
 * as pretty-printed JSON.
 */
package com.ca.endevor.service;

import com.ca.endevor.ui.UIPlugin;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fields left null are left out of the JSON that createJson writes.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ActionResponse {

	// Standard return codes:
	public static final int OK = 0;
	/**
	 * Return-code scale: 4 and 8 both count as warnings in isWarning, yet isSuccess still treats
	 * them as success; only codes above 8 are errors.
	 */
	public static final int WARNING = 4;
	public static final int CAUTION = 8;
	public static final int ERROR = 12;

	/**
	 * Lies above the 0 to 12 scale, so isError reports it as an error.
	 */
	public static final int INTERNAL_ERROR = 1000;

	/**
	 * Kept as received text, but the status checks need it to hold a decimal integer: "0004"
	 * parses to 4, while null or non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	protected String returnCode;

	protected String reasonCode;

	/*
	 * messages = array of strings
	 */
	protected List<String> messages;

	protected Map<String, String> reports;

	protected List<Map<String, Object>> data;

	public ActionResponse() {
	}

	public ActionResponse(String returnCode, String reasonCode) {
		this.returnCode = returnCode;
		this.reasonCode = reasonCode;
	}

	public final String getReturnCode() {
		return returnCode;
	}

	public final void setReturnCode(String rc) {
		returnCode = rc;
	}

	public final String getReasonCode() {
		return reasonCode;
	}

	public final void setReasonCode(String rc) {
		reasonCode = rc;
	}

	public final List<String> getMessages() {
		return messages;
	}

	public final void setMessages(List<String> messages) {
		this.messages = messages;
	}

	/**
	 * Appends to the current list when there is one. Otherwise it adopts the caller's list object
	 * itself, so later addMessage calls write into that same list. Null or empty input leaves
	 * messages unchanged.
	 */
	public final void addMessages(List<String> parMessages) {
		if ((parMessages != null) && !parMessages.isEmpty())	{
			if (this.messages != null) {
				this.messages.addAll(parMessages);
			} else {
				setMessages(parMessages);
			}
		}
	}

	public final Map<String, String> getReports() {
		return reports;
	}

	public final void setReports(Map<String, String> reports) {
		this.reports = reports;
	}

	public final List<Map<String, Object>> getData() {
		return data;
	}

	public final void setData(List<Map<String, Object>> data) {
		this.data = data;
	}

	/**
	 * Creates the list on first use and stores the text trimmed; msg must not be null, since
	 * trim() would throw NullPointerException.
	 */
	public final void addMessage(String msg) {
		if (messages == null) messages = new ArrayList<String>();
		messages.add(msg.trim());
	}

	/**
	 * Errors are codes above CAUTION: "0012" parses to 12, which is greater than 8, so this
	 * returns true; "0008" returns false.
	 */
	public final boolean isError() {
		if (Integer.parseInt(returnCode) > CAUTION) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Exact complement of isError, so a code of 4 or 8 is both a success and a warning.
	 */
	public final boolean isSuccess() {
		if (Integer.parseInt(returnCode) <= CAUTION) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Matches only 4 or 8; a code such as 2 or 6 is neither a warning nor an error.
	 */
	public final boolean isWarning() {
		if ((Integer.parseInt(returnCode) == WARNING) || (Integer.parseInt(returnCode) == CAUTION)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Jackson also treats the three is-methods as boolean properties, so the output carries error,
	 * success and warning flags computed from returnCode. A failed serialization is logged and
	 * yields an empty string rather than an exception.
	 */
	public final String createJson() {
		//Create JSON object mapper to convert java object to JSON
		ObjectMapper mapper = new ObjectMapper();
		try {
			return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(this);
		} catch (JsonProcessingException e) {
			UIPlugin.logError(e);
			return "";  //$NON-NLS-1$
		}
	}

	/**
	 * The annotation on getPassticket makes createJson write passticket under the key token.
	 */
	protected String passticket;
	protected String tokenCreatedOn;
	protected String tokenValidFor;

	@JsonProperty("token")
	public final String getPassticket() {
		return passticket;
	}

	public final void setPassticket(String passticket) {
		this.passticket = passticket;
	}

	public final String getTokenCreatedOn() {
		return tokenCreatedOn;
	}

	public final void setTokenCreatedOn(String tokenCreatedOn) {
		this.tokenCreatedOn = tokenCreatedOn;
	}

	public final String getTokenValidFor() {
		return tokenValidFor;
	}

	public final void setTokenValidFor(String tokenValidFor) {
		this.tokenValidFor = tokenValidFor;
	}

}
