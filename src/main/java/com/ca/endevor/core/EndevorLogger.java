/*
 * Keeps one shared instance that turns info, warning and error text into StatusItem records,
 * writes each to log4j and returns the item to the caller.
 */
package com.ca.endevor.core;

import com.ca.endevor.ui.logview.StatusItem;

import org.apache.log4j.Logger;

public class EndevorLogger
{
	private static final Logger LOGGER = Logger.getLogger(EndevorLogger.class);
	private static EndevorLogger instance = null;
	private static Object lock = new Object();

	/**
	 * Only getLogger calls this, so the startup message is written once, when the single instance
	 * is first made.
	 */
	private EndevorLogger() {
		logInfo(Messages.EndevorLogger_startup_msg);
	}

	public static EndevorLogger getLogger()
	{
		// The lock covers both the null check and the creation, so two threads cannot each build
		// an instance.
		synchronized (lock)
		{
			if(instance == null)
				instance = new EndevorLogger();
			return instance;
		}
	}

	public StatusItem logInfo(String text) {
		StatusItem item = new StatusItem(StatusItem.INFO, text, null);
		// All three log methods write at debug level whatever the severity.
		LOGGER.debug(item.getLogText(false));
		return item;
	}

	public StatusItem logWarning(String text) {
		StatusItem item = new StatusItem(StatusItem.WARNING, text, null);
		LOGGER.debug(item.getLogText(false));
		return item;
	}

	public StatusItem logError(String message, Throwable exception) {
		StatusItem item = new StatusItem(StatusItem.ERROR, message, exception);
		LOGGER.debug(item.getLogText(false));
		return item;
	}

}
