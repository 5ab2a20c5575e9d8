package com.ca.endevor.core.utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Status class for Endevor plugins.
 *
 * This class extends Eclipse Core Status and allow ease of code reuse
 * for setting plugin id.
 *
 */
public class CAStatus extends Status implements IStatus
{

	/**
	 *
	 * @param iSeverity - IStatus severity 0-ok, 1-info, 2-warn, 4-error, 8-cancel
	 * @param iCode - error code
	 * @param sMessage - message string
	 * @param t - throwable
	 */
	public CAStatus(int iSeverity, int iCode, String sMessage, Throwable t) {
		// Fixes the plugin id, so callers supply only severity, code, message and throwable.
		super(iSeverity, "com.ca.endevor.ui", iCode, sMessage, t);
	}


	/**
	 *
	 * @param iSeverity - IStatus severity 0-ok, 1-info, 2-warn, 4-error, 8-cancel
	 * @param iCode - error code
	 * @param sMessage - message string
	 */
	public CAStatus(int iSeverity, int iCode, String sMessage) {
		this(iSeverity, iCode, sMessage, null);
	}


	/**
	 *
	 * @param iSeverity - IStatus severity 0-ok, 1-info, 2-warn, 4-error, 8-cancel
	 * @param sMessage - message string
	 * @param t - throwable
	 */
	public CAStatus(int iSeverity, String sMessage, Throwable t) {
		// Without an explicit code the severity doubles as the code. IStatus.ERROR (4) gives code
		// 4.
		this(iSeverity, iSeverity, sMessage, t);
	}


	/**
	 *
	 * @param iSeverity - IStatus severity 0-ok, 1-info, 2-warn, 4-error, 8-cancel
	 * @param sMessage - message string
	 */
	public CAStatus(int iSeverity, String sMessage) {
		// Same as above, with no throwable attached.
		this(iSeverity, iSeverity, sMessage, null);
	}

}
