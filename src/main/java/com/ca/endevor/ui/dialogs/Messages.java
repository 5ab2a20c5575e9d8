/*
 * Declares the localized text for the dialogs in this package as public static String fields,
 * which NLS fills from the messages bundle when the class loads; callers read the fields directly.
 */
package com.ca.endevor.ui.dialogs;

import org.eclipse.osgi.util.NLS;

/**
 * Contains messages required for this plug-in.
 *
 */
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; each public field below is filled from the key with the
	 * same name, so renaming a field also requires renaming its key.
	 */
	private static final String BUNDLE_NAME = "com.ca.endevor.ui.dialogs.messages"; //$NON-NLS-1$
	public static String PackageCastOptionsDialog_ExecutionWindowText;
	public static String PackageCastOptionsDialog_StartWindow;
	public static String PackageCastOptionsDialog_StartDate;
	public static String PackageCastOptionsDialog_StartTime;
	public static String PackageCastOptionsDialog_EndWindowText;
	public static String PackageCastOptionsDialog_EndDate;
	public static String PackageCastOptionsDialog_EndTime;
	public static String PackageCastOptionsDialog_EnableButtonTxt;
	public static String PackageCastOptionsDialog_IncorrectInfoMsg;
	public static String PackageCastOptionsDialog_Yes;
	public static String PackageCastOptionsDialog_No;
	public static String PackageCastOptionsDialog_Warn;
	public static String PackageCastOptionsDialog_Title;
	public static String PackageCastOptionsDialog_Options;	
	public static String PackageCastOptionsDialog_ExecWindowErrMsg1;
	public static String PackageCastOptionsDialog_ExecWindowErrMsg2;	
	public static String PackageCastOptionsDialog_Note1;
	public static String PackageCastOptionsDialog_Note2;
	public static String PackageCastOptionsDialog_Note3;
	public static String PackageCastOptionsDialog_Note4;
	public static String PackageCastOptionsDialog_Note5;
	public static String PackageCastOptionsDialog_Note6;
	public static String PackageCastOptionsDialog_Note7;
	public static String PackageCastOptionsDialog_Note8;
	public static String PackageCastOptionsDialog_ValidateComponent;

	public static String SearchDialog_MapSearch;
	public static String SearchDialog_SearchRepo;
	public static String SearchDialog_Warning;
	public static String SearchHistoryDialog_Title;
	public static String SearchHistoryDialog_Message;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
