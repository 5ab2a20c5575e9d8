package com.ca.endevor.core.log;

import com.ca.endevor.service.ProcessedActionResponse;

import org.eclipse.core.runtime.IStatus;

/**
 * Endevor Log Interface
 *
 */
public interface IEndevorLog
{
	//
	// Methods
	//

	/**
	 * logWarning - append a warning message to the log
	 */
	public void logWarning(String message, ProcessedActionResponse response);

	/**
	 * logInfo - append an informational message to the log
	 */
	public void logInfo(String message, ProcessedActionResponse response);

	/**
	 * logError - append an error message to the log
	 */
	public void logError(String message, ProcessedActionResponse response);

	/**
	 * logError - log the specified Throwable as an error message
	 */
	public void logError(Throwable exception);

	/**
	 * logError - append an error message with attached exception to the log
	 */
	public void logError(String message, Throwable exception, ProcessedActionResponse response);

	/**
	 * log - append an arbitrary message to the log
	 */
	public void log(int severity, int code, String message, Throwable exception, ProcessedActionResponse response);

	/**
	 * createStatus - create an Eclipse IStatus object describing the log message
	 */
	public IStatus createStatus(int severity, int code, String message, Throwable exception, ProcessedActionResponse response);

	/**
	 * log - append a correctly formatted IStatus message to the log
	 */
	public void log(final IStatus status);

	/**
	 * addLogListener - registers the specified listener
	 * New messages will be reported to the listener as they are recorded in the log.
	 * @param  listener - listener to add
	 */
	public void addLogListener(IEndevorLogListener listener);

	/**
	 * removeLogListener - removes the specified listener
	 * @param listener - listener to remove
	 */
	public void removeLogListener(IEndevorLogListener listener);

	/**
	 * refresh - tell the listeners to update the UI
	 */
	public void refresh();

	/**
	 * blockRefresh - tell the listeners to activate/deactivate their refresh capabilities
	 */
	public void blockRefresh(boolean flag);

}
