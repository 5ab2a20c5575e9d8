package com.ca.endevor.core;

import org.eclipse.osgi.util.NLS;

/**
 * Returns messages associated with the Endevor ui
 */
public class Messages extends NLS
{
	/**
	 * internal constructor
	 */
	private Messages() {}

	// message text definitions
	private static final String BUNDLE_NAME = "com.ca.endevor.core.messages"; //$NON-NLS-1$

	/**
	 * Each field name must match a key in the messages bundle. NLS assigns the fields by name.
	 */
	public static String EndevorLogger_startup_msg;
	public static String IConstants_copyright;

	// Static constructor loads messages
	static
	{
		// Runs once, when the class is loaded, before any field is read.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
