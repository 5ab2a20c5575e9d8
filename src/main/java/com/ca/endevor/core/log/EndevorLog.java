package com.ca.endevor.core.log;

import com.ca.endevor.core.utils.DateUtils;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;

import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Endevor log support
 *
 */
public class EndevorLog implements IEndevorLog {

	//
	// Members
	//

	private Set<IEndevorLogListener> logListeners = new HashSet<IEndevorLogListener>(5);

	/**
	 * Set once the initialization entry has been queued, so addToMessageQueue adds it only once.
	 */
	private boolean queueInitialized = false;

	/**
	 * Every logged status is kept here, so listeners added later receive the whole history.
	 */
	private Vector<IStatus> messageQueue = new Vector<IStatus>();

	private static final Logger LOGGER = Logger.getLogger(EndevorLog.class);

	/**
	 * mbSuspend - should reporting be suspended?
	 */
	private boolean mbSuspend = false;

	//
	// Methods
	//

	/**
	 * logWarning - append a warning message to the log
	 */
	public void logWarning(String message, ProcessedActionResponse response) {
		log(IStatus.WARNING, 0, message, null, response);
	}

	/**
	 * logInfo - append an informational message to the log
	 */
	public void logInfo(String message, ProcessedActionResponse response) {
		log(IStatus.INFO, 0, message, null, response);
	}

	/**
	 * logError - append an error to the log
	 */
	public void logError(String message, ProcessedActionResponse response) {
		log(IStatus.ERROR, 0, message, null, response);
		// Errors also go to log4j at error level. Warnings and info reach only the queue and the
		// listeners.
		LOGGER.error(message);
	}

	/**
	 * logError - log the specified Throwable as an error message
	 */
	public void logError(Throwable exception) {
		String msg = exception.getLocalizedMessage();
		// An exception with no message is logged as "Unexpected Exception", with the throwable
		// attached and no response.
		if(msg == null || msg.length() == 0)
			msg = "Unexpected Exception";
		logError(msg, exception, null);
	}

	/**
	 * logError - append an error to the log
	 */
	public void logError(String message, Throwable exception, ProcessedActionResponse response) {
		log(IStatus.ERROR, 0, message, exception, response);
		LOGGER.error(message, exception);
	}

	/**
	 * log - append a message to the log
	 */
	public void log(int severity, int code, String message, Throwable exception, ProcessedActionResponse response) {
		// A null message is dropped, as is anything logged while suspended. The text is prefixed
		// with the full Timestamp string and ": ".
		if (!mbSuspend && message != null) {
			log(createStatus(severity, code, DateUtils.getTimestamp(false)+ ": " + message, exception, response));
		}
	}

	/**
	 * createStatus - create an Eclipse IStatus object describing the log message
	 */
	public IStatus createStatus(int severity, int code, String message, Throwable exception, ProcessedActionResponse response) {
		// The plugin id is fixed, and the response travels with the status.
		return new EndevorStatus(severity, "com.ca.endevor.ui", code, message, exception, response);
	}

	/**
	 * log - append a correctly formatted IStatus message to the log
	 */
	public void log(final IStatus status) {
		// While suspended, a status is neither queued nor sent to listeners.
		if (mbSuspend) {
			return;
		}
		// make a copy of the listeners so we don't
		// run into timing problems
		IEndevorLogListener [] listeners = null;
		// Listeners are copied under the lock and notified outside it. A listener can then add or
		// remove listeners without affecting this loop.
		synchronized(logListeners) {
			listeners = logListeners.toArray(new IEndevorLogListener[logListeners.size()]);
		}
		// The status is queued before listeners are notified, so it is in the history even if a
		// listener throws.
		addToMessageQueue(status);

		for (int i=0 ; i<listeners.length ; i++) {
			final IEndevorLogListener listener = listeners[i];
			Runnable code = new Runnable () {
				public void run () {
					listener.logging(status);
				}
			};
			// Runs directly on the calling thread.
			code.run ();
		}
	}

	/**
	 * suspended - are items being logged to the endevor log?
	 */
	public final boolean suspended() {
		return mbSuspend;
	}

	/**
	 * suspend - modifies the logging status
	 * When suspended, no entries are recorded to the log.
	 * @param  b - should the log be suspended?
	 * @return previous status of the mbSuspended flag
	 */
	public final boolean suspend(boolean b) {
		// Returning the previous flag lets callers restore it after a suspended section.
		boolean bCurrent = mbSuspend;
		mbSuspend = b;
		blockRefresh(b);
		return  bCurrent;
	}

	/**
	 * addLogListener - registers the specified listener
	 * New messages will be reported to the listener as they are recorded in the log.
	 * @param  listener - code to call when a log entry is recorded
	 */
	public void addLogListener(IEndevorLogListener listener) {
		// The new listener gets the full history, in order. With an empty queue it gets the
		// initialization entry, which is also queued for later listeners.
		synchronized(logListeners) {
			logListeners.add(listener);
			// dump the messages previously queued to the new listener
			if (!messageQueue.isEmpty()) {
				Enumeration<IStatus> messageEnum =  messageQueue.elements();
				while (messageEnum.hasMoreElements()) {
					IStatus s = messageEnum.nextElement();
					listener.logging(s);
				}
			} else {
				listener.logging(logInitialMessage());
			}
		}
	}

	/**
	 * refresh - tell the listeners to update the UI
	 */
	public void refresh() {
		// make a copy of the listeners so we don't
		// run into timing problems
		IEndevorLogListener [] listeners = null;
		synchronized(logListeners) {
			listeners = logListeners.toArray(new IEndevorLogListener[logListeners.size()]);
		}
		for (int i=0 ; i<listeners.length ; i++) {
			final IEndevorLogListener listener = listeners[i];
			Runnable code = new Runnable () {
				public void run () {
					listener.refresh();
				}
			};
			code.run ();
		}
	}

	/**
	 * blockRefresh - tell the listeners to activate/deactivate their refresh capabilities
	 */
	public void blockRefresh(final boolean flag) {
		// make a copy of the listeners so we don't
		// run into timing problems
		IEndevorLogListener [] listeners = null;
		synchronized(logListeners) {
			listeners = logListeners.toArray(new IEndevorLogListener[logListeners.size()]);
		}
		for (int i=0 ; i<listeners.length ; i++) {
			final IEndevorLogListener listener = listeners[i];
			Runnable code = new Runnable () {
				public void run () {
					listener.blockRefresh(flag);
				}
			};
			code.run ();
		}
	}

	/**
	 * removeLogListener - de-registers the specified listener
	 * @param listener - code to remove
	 */
	public void removeLogListener(IEndevorLogListener listener) {
		synchronized(logListeners) {
			logListeners.remove(listener);
		}
	}

	/**
	 * The first status ever queued is preceded by the initialization entry.
	 */
	public final void addToMessageQueue (IStatus status) {
		// dump the first log entry
		if (!queueInitialized) {
			// logInitialMessage queues its own entry, so the return value is not needed here.
			logInitialMessage();
		}
		messageQueue.addElement(status);
	}

	private IStatus logInitialMessage() {
		// if we haven't set up a logging entry yet, then do so now
		Date now = new Date();
		// The message key is resolved through UIPlugin.bind, with the current time as its
		// argument.
		String sm = UIPlugin.bind("EndevorLog.initializedEndevorLog", now.toString());
		// dump the first log entry
		Status s = new Status(IStatus.INFO, "com.ca.endevor.ui", 0, sm, null);
		// Queuing the entry here is what replays it to listeners added later.
		messageQueue.addElement(s);
		queueInitialized = true;
		return(s);
	}

}
