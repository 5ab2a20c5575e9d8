package com.ca.endevor.core.utils;

import com.ca.endevor.ui.UIPlugin;

import java.io.IOException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.team.core.TeamException;

/**
 * Exception class for Endevor plugins.
 *
 * This class extends TeamException and allow ease of code reuse and simple
 * conversion from CAExceptions to TeamExceptions and CoreExceptions
 *
 */
public class CAException extends TeamException {

	/**
	 * Keep this value fixed so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = -4643698577316822024L;

	/************************************************************************/
	/*																		*/
	/*	public Methods														*/
	/*																		*/
	/************************************************************************/


	/**
	 *
	 * @param severity - IStatus severity 0-ok, 1-info, 2-warn, 4-error, 8-cancel
	 * @param code - error code
	 * @param message - message string
	 * @param e - exception
	 */
	public CAException(int severity, int code, String message, Exception e) {
		// Every constructor but CAException(IStatus) builds a CAStatus, which carries the
		// com.ca.endevor.ui plugin id.
		super (new CAStatus (severity, code, message, e));
	}


	/**
	 *
	 * @param severity - IStatus severity 0-ok, 1-info, 2-warn, 4-error, 8-cancel
	 * @param code - error code
	 * @param message - message string
	 */
	public CAException(int severity, int code, String message) {
		this(severity, code, message, null);
	}

	/**
	 *
	 * @param message - message string
	 */
	public CAException(String message) {
		// Message-only errors use code -6, the same as wrapException(Exception).
		super (new CAStatus (IStatus.ERROR, -6, message, null));
	}


	/**
	 *
	 * @param message - message string
	 * @param e - exception
	 */
	public CAException(String message, Exception e) {
		this(IStatus.ERROR, -6, message, e);
	}


	/**
	 *
	 * @param status - IStatus object
	 */
	public CAException(IStatus status) {
		// The given status is used as is.
		super (status);
	}


	/**
	 * Append the status of this exception to the plugin log
	 */
	public void appendToHarvestLog() {
		// The status goes through UIPlugin.log.
		UIPlugin.log(this.getStatus());
	}

	/**
	 * Return a CoreException
	 *
	 * @return new CoreException
	 */
	public CoreException toCoreException () {
		// The CoreException shares this status, so severity, code and message carry over. This
		// exception itself is not passed as the cause.
		return new CoreException(this.getStatus());
	}


	/************************************************************************/
	/*																		*/
	/*	public Static Methods												*/
	/*																		*/
	/************************************************************************/

	/**
	 * Create a new CAException object from an IOException
	 *
	 * @param resource - resource name (unused)
	 * @param sMessage - type and/or name of function to be logged in exception
	 * @param e        - exception to be wrapped
	 * @return CAException
	 */
	public static CAException wrapException(IResource resource, String sMessage, IOException e) {
		// IOException wrappers always get ERROR severity and code -4. The resource argument is
		// ignored.
		return new CAException (new CAStatus(IStatus.ERROR, -4, sMessage, e));
	}


	/**
	 * Create a new CAException object from a CoreException
	 *
	 * @param resource - resource name (unused)
	 * @param e        - exception to be wrapped
	 * @return CAException
	 */
	public static CAException wrapException(IResource resource, String sMessage, CoreException e) {
		// Keeps the wrapped status's code, but forces ERROR severity and replaces the message with
		// sMessage.
		return new CAException (new CAStatus(IStatus.ERROR, e.getStatus().getCode(), sMessage, e));
	}


	/**
	 * Create a new CAException object from an Exception
	 *
	 * @param e - exception to be wrapped
	 * @return CAException
	 */
	public static CAException wrapException(Exception e) {
		// A null message becomes "", so the status always has text.
		return new CAException (new CAStatus(IStatus.ERROR, -6, e.getMessage() != null ? e.getMessage() : "", e));
	}



	/**
	 * Create a new CAException object from a CoreException
	 *
	 * @param e        - exception to be wrapped
	 * @return CAException
	 */
	public static CAException wrapException(CoreException e) {
		IStatus status = e.getStatus();
		// Severity, code and message are all copied, so a wrapped warning stays a warning.
		return new CAException (new CAStatus(status.getSeverity(), status.getCode(), status.getMessage(), e));
	}

	/************************************************************************/
	/*																		*/
	/*	public overrides													*/
	/*																		*/
	/************************************************************************/

	public String toString() {
		StringBuffer sBuffer = new StringBuffer();

		// Gives the top message, then each direct child's message on its own line; deeper levels
		// are not shown. A status with two children gives three lines.
		sBuffer.append(this.getStatus().getMessage());
		IStatus [] children = this.getStatus().getChildren();
		for (int i = 0 ; i < children.length ; i++)
		{
		  sBuffer.append("\n" + children[i].getMessage());
		}
		return sBuffer.toString();
	}
}
