package com.ca.endevor.ui.logview;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.PlatformObject;

/**
 * A log entry as the log view shows it: wraps the status recorded in the plug-in's log.
 */
public class StatusAdapter extends PlatformObject {

	/**
	 * With a null status, getSeverityText throws.
	 */
	private final IStatus status;

	public StatusAdapter(IStatus status) {
		this.status = status;
	}

	public IStatus getStatus() {
		return status;
	}

	/**
	 * @return the severity of the status as text
	 */
	public String getSeverityText() {
		// Any severity other than error, warning or info, OK and CANCEL among them, reads as the
		// OK text.
		switch (status.getSeverity()) {
		case IStatus.ERROR:
			return UIPlugin.bind("LogView.severity.error"); //$NON-NLS-1$
		case IStatus.WARNING:
			return UIPlugin.bind("LogView.severity.warning"); //$NON-NLS-1$
		case IStatus.INFO:
			return UIPlugin.bind("LogView.severity.info"); //$NON-NLS-1$
		default:
			return UIPlugin.bind("LogView.severity.ok"); //$NON-NLS-1$
		}
	}
}
