package com.ca.endevor.ui.logview;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A class that contains information about a particular status message
 *
 */
public class StatusItem {
	/**
	 * The hh field with the a marker gives a 12-hour clock, so 13:05:00 prints as 01:05:00PM.
	 */
	private SimpleDateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ssa");

	private Calendar timestamp;
	private int severity;
	private String message;
	private Throwable throwable;

	public static final int INFO = 1;
	public static final int WARNING = 2;
	public static final int ERROR = 3;
	
	private String details;
	
	public StatusItem(int severity, String message, Throwable throwable){
		timestamp = Calendar.getInstance();
		// Starting from an empty string keeps appendDetails from building on a null value.
		details = "";
		this.severity = severity;
		this.message = message;
		this.throwable = throwable;
	}
	
	public final void appendDetails(String details){
		this.details += details;
	}

	/**
	 * Returns the time this item came into being
	 * @return The time formatted with the item's SimpleDateFormat
	 */
	public final String getTimeString(){
		// The formatter takes its time zone from the item's own calendar.
		dateformat.setCalendar(timestamp);
		return (dateformat.format(timestamp.getTime()));
	}

	/**
	 * Returns the most concise version of this item that can be displayed
	 * @return A one line, short string.
	 */
	public final String getShortDisplay(){
		StringBuffer ret = new StringBuffer();
		ret.append(getTimeString()).append(" ").append(getMessage());
		return (ret.toString());
	}

	/**
	 * Returns a String representation of this exception's level
	 * @return One of INFO, WARNING, or ERROR
	 */
	public final String getTypeString(){
		// A severity outside INFO, WARNING and ERROR gives an empty name, so the log line shows
		// only ": " before the message.
		switch(severity){
			case INFO:
				return "INFO";
			case WARNING:
				return "WARNING";
			case ERROR:
				return "ERROR";
			default:
				return "";
		}
	}

	public final String getLogText(boolean repeat){
		StringBuffer ret = new StringBuffer();
		ret.append(getTimeString()).append(" ");
		ret.append(getTypeString()).append(": ");
		ret.append(getMessage());
		if (throwable!=null){
			ret.append("\n");
			// With repeat set, a trace already printed just above is reduced to a one-line
			// placeholder.
			if (!repeat){
				ret.append(this.getStackTrace());
			}
			else {
				ret.append("    same exception as above\n");
			}
		}
		// Details are appended as they are, with no separator, so when there is no throwable they
		// run straight on from the message.
		ret.append(details);
		return (ret.toString());
	}

	/**
	 * Returns the throwable's stacktrace, adding leading spaces to properly indent it
	 */
	public final String getStackTrace(){
		// Only the frames are listed, each indented four spaces. The throwable must be non-null.
		StackTraceElement[] stack = throwable.getStackTrace();
		StringBuffer ret = new StringBuffer();
		for (int i=0;i<stack.length;i++){
			StackTraceElement e = stack[i];
			ret.append("    ").append(e.toString()).append("\n");
		}
		return (ret.toString());
	}
	/**
	 * Returns the most appropriate message for this item
	 */
	public final String getMessage(){
		StringBuffer ret = new StringBuffer();
		ret.append(message);
		if (throwable!=null){
			ret.append(" ex=");
			// A null exception message prints as "null". Line breaks and tabs are stripped so the
			// short display stays on one line.
			String tempMessage = throwable.getMessage();
			
			if (tempMessage != null) {
				tempMessage = tempMessage.replace("\n", "");
				tempMessage = tempMessage.replace("\r", "");
				tempMessage = tempMessage.replace("\t", "");
			}
			
			ret.append(tempMessage);
		}
		return (ret.toString());
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final int getSeverity() {
		return severity;
	}

	public final void setSeverity(int severity) {
		this.severity = severity;
	}

	public final Throwable getThrowable() {
		return throwable;
	}

	public final void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	public final String getDetails() {
		return details;
	}

	public final void setDetails(String details) {
		this.details = details;
	}
}
