package com.ca.endevor.service;

import org.eclipse.core.runtime.Status;

/**
 * Subclass of Status object that adds reference to Endevor Web Service Action Response.
 *
 */
public class EndevorStatus extends Status {

	/**
	 * This is null when the status was built without an action response. getReturnCode and
	 * getReasonCode then throw NullPointerException.
	 */
	private ProcessedActionResponse response = null;

	/**
	 * @param severity see {@link Status}
	 * @param pluginId see {@link Status}
	 * @param message see {@link Status}
	 * @param response associated with error. This cannot be {@code null}
	 */
	public EndevorStatus(int severity, String pluginId, String message, ProcessedActionResponse response) {
		super(severity, pluginId, message);
		// The response is not checked here. Passing null only fails later, in getReturnCode or
		// getReasonCode.
		this.response = response;
	}

	/**
	 * @param severity see {@link Status}
	 * @param pluginId see {@link Status}
	 * @param code see {@link Status}
	 * @param message see {@link Status}
	 * @param exception see {@link Status}
	 * @param response associated with error. This cannot be {@code null}
	 */
	public EndevorStatus(int severity, String pluginId, int code, String message, Throwable exception,
			ProcessedActionResponse response) {
		super(severity, pluginId, code, message, exception);
		this.response = response;
	}

	/**
	 * @param severity see {@link Status}
	 * @param pluginId see {@link Status}
	 * @param message see {@link Status}
	 * @param exception see {@link Status}
	 * @param response associated with error. This cannot be {@code null}
	 */
	public EndevorStatus(int severity, String pluginId, String message, Throwable exception,
			ProcessedActionResponse response) {
		super(severity, pluginId, message, exception);
		this.response = response;
	}

	/**
	 * @param severity see {@link Status}
	 * @param pluginId see {@link Status}
	 * @param message see {@link Status}
	 */
	public EndevorStatus(int severity, String pluginId, String message) {
		super(severity, pluginId, message);
		this.response = null;
	}

	/**
	 * @param severity see {@link Status}
	 * @param pluginId see {@link Status}
	 * @param code see {@link Status}
	 * @param message see {@link Status}
	 * @param exception see {@link Status}
	 */
	public EndevorStatus(int severity, String pluginId, int code, String message, Throwable exception) {
		super(severity, pluginId, code, message, exception);
		this.response = null;
	}

	/**
	 * @param severity see {@link Status}
	 * @param pluginId see {@link Status}
	 * @param message see {@link Status}
	 * @param exception see {@link Status}
	 */
	public EndevorStatus(int severity, String pluginId, String message, Throwable exception) {
		super(severity, pluginId, message, exception);
		this.response = null;
	}

	/**
	 * @return action response that may contain various error details that are described in the Messages
	 */
	public ProcessedActionResponse getResponse() {
		return this.response;
	}

	/**
	 * @return Return code of action request, this is a shortcut to processed action response
	 */
	public int getReturnCode() {
		// Needs a non-null response whose return code is numeric. Otherwise it throws
		// NullPointerException or NumberFormatException.
		return this.response.getIntReturnCode();
	}

	/**
	 * @return Reason code of action request, this is a shortcut to processed action response
	 */
	public int getReasonCode() {
		// Same requirement as getReturnCode, applied to the reason code. A response built from
		// HTTP status alone has a null reason code, so this throws.
		return this.response.getIntReasonCode();
	}
}
