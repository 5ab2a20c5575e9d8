/*
 * Holds the localized texts of the element jobs. NLS fills each public static field from the
 * bundle named by BUNDLE_NAME, matching bundle keys to field names, when the class is initialized.
 * The jobs join these texts to build log and status messages, e.g. the add message, then the
 * element name, then Failed.
 */
package com.ca.endevor.jobs.elements;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the com.ca.endevor.jobs.elements package
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ca.endevor.jobs.elements.messages"; //$NON-NLS-1$

	/**
	 * Canceled, Ended, Failed and HasBeenCancelled are suffixes added to an action text, so their
	 * bundle values carry their own leading spacing.
	 */
	public static String Canceled;
	public static String Ended;
	public static String Failed;
	public static String HasBeenCancelled;
	public static String AddElementJob_AddElement;
	public static String AddElementJob_ElementAdd;
	public static String ListElementsJob_ListElements;
	public static String PrintElementJob_ElementPrint;
	public static String PrintElementJob_PackageListSCL;
	public static String PrintElementJob_PrintElement;
	public static String PrintElementJob_browse;
	public static String PrintElementJob_changes;
	public static String PrintElementJob_history;
	public static String PrintElementJob_listing;
	public static String PrintElementJob_master;
	public static String PrintElementJob_summary;
	public static String RetrieveElementJob_ElementRetrieve;
	public static String RetrieveElementJob_RetrieveElement;
	public static String SigninElementJob_ElementSignin;
	public static String SigninElementJob_SigninElement;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so that the class only serves as a holder of static fields.
	 */
	private Messages() {}
}
