package com.ca.endevor.core.log;

import java.util.EventListener;

import org.eclipse.core.runtime.IStatus;

/**
 * EndevorLog calls these on the thread that logs. It also replays its history through logging when
 * a listener is added.
 */
public interface IEndevorLogListener extends EventListener {

	//
	// Methods
	//

	/**
	 * logging - invoked when a new log entry is recorded
	 * @param	status - info about recent log entry
	 */
	public void logging(IStatus status);

	/**
	 * refresh - invoked when the log entries need to be refreshed
	 */
	public void refresh();

	/**
	 * blockRefresh - tell the listeners to activate/deactivate their refresh capabilities
	 */
	public void blockRefresh(boolean flag);

}
