/*
 * Holds the localized strings of the wizards as static fields that NLS fills when the class is
 * first loaded, each from the bundle entry whose key equals the field name. Callers read the
 * fields directly; strings with placeholders are filled through bind, as NewRepositoryWizard does
 * for the duplicate name, the configuration page description and the listing failure.
 */
package com.ca.endevor.ui.wizards;

import org.eclipse.osgi.util.NLS;

/**
 * Contains the messages of the wizards.
 */
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle under this package; its locale variants supply translated
	 * values.
	 */
	private static final String BUNDLE_NAME = "com.ca.endevor.ui.wizards.messages"; //$NON-NLS-1$
	/**
	 * Field names must match bundle keys exactly; NLS gives a field with no bundle key a
	 * substitute text rather than leaving it null.
	 */
	public static String AddElementInfoPage_AddToEndevor_check;
	public static String AddElementInfoPage_AlwaysOpen_check;
	public static String AddElementInfoPage_Always_radio;
	public static String AddElementInfoPage_CCIDComment_grp;
	public static String AddElementInfoPage_CCID_text;
	public static String AddElementInfoPage_Comment_text;
	public static String AddElementInfoPage_Description_lbl;
	public static String AddElementInfoPage_ElementExists_warning;
	public static String AddElementInfoPage_ElementNameInvalid_error;
	public static String AddElementInfoPage_ElementNameMissing_error;
	public static String AddElementInfoPage_ElementName_text;
	public static String AddElementInfoPage_Element_grp;
	public static String AddElementInfoPage_Environment_lbl;
	public static String AddElementInfoPage_GeneralOptions_grp;
	public static String AddElementInfoPage_GenerateAfterAdd_check;
	public static String AddElementInfoPage_NAMultipleElements;
	public static String AddElementInfoPage_NAMultipleProcGroups;
	public static String AddElementInfoPage_NAMultipleTypes;
	public static String AddElementInfoPage_Never_radio;
	public static String AddElementInfoPage_OnlySpaces_radio;
	public static String AddElementInfoPage_OverrideCCIDComm_check;
	public static String AddElementInfoPage_OverrideSignout_check;
	public static String AddElementInfoPage_ProcGroup_combo;
	public static String AddElementInfoPage_RememberOptions_check;
	public static String AddElementInfoPage_Stage_lbl;
	public static String AddElementInfoPage_Subsystem_lbl;
	public static String AddElementInfoPage_System_lbl;
	public static String AddElementInfoPage_TruncateLines_grp;
	public static String AddElementInfoPage_TypeNotSelected_error;
	public static String AddElementInfoPage_Type_combo;
	public static String AddElementInfoPage_btnAddToEndevor_tooltip;
	public static String AddElementInfoPage_description;
	public static String AddElementInfoPage_grpTruncateLines_tooltip;
	public static String AddElementInfoPage_title;
	/**
	 * Title of the add-element wizard; the page strings above share the AddElementInfoPage prefix.
	 */
	public static String AddElementWizard_title;
	public static String EndevorSourceFilePage_Browse_btn;
	public static String EndevorSourceFilePage_DestinationProject_lbl;
	public static String EndevorSourceFilePage_DifferentExtensionsWarning;
	public static String EndevorSourceFilePage_Error;
	public static String EndevorSourceFilePage_ErrorDuplicatesExists;
	public static String EndevorSourceFilePage_ErrorNameMustNotBeEmpty;
	public static String EndevorSourceFilePage_ProblemWithSources;
	public static String EndevorSourceFilePage_ProjectNotSelected;
	public static String EndevorSourceFilePage_Truncate_tooltip;
	public static String EndevorSourceFilePage_WarningsIssuedForResources;
	public static String EndevorSourceFilePage_btnAll_text;
	public static String EndevorSourceFilePage_btnDSNBrowse_text;
	public static String EndevorSourceFilePage_btnDelete_text;
	public static String EndevorSourceFilePage_btnEmpty_title;
	public static String EndevorSourceFilePage_btnRetrieveToLocal_title;
	public static String EndevorSourceFilePage_btnTruncate_text;
	public static String EndevorSourceFilePage_btnUpdate_text;
	public static String EndevorSourceFilePage_btnUppercase_text;
	public static String EndevorSourceFilePage_description;
	public static String EndevorSourceFilePage_grpFilesmembersToCreateadd_text;
	public static String EndevorSourceFilePage_lblElementName_text;
	public static String EndevorSourceFilePage_lblProcessorGroup_text;
	public static String EndevorSourceFilePage_lblType_text;
	public static String EndevorSourceFilePage_title;
	/**
	 * Strings of NewRepositoryWizard: ConfigurationPage_Description is bound with the service URL,
	 * NameExists with the connection name, and ListFailed with the URL and the lister's error
	 * text.
	 */
	public static String NewRepositoryWizard_ConfigurationPage_Description;
	public static String NewRepositoryWizard_ConfigurationPage_Title;
	public static String NewRepositoryWizard_ConnectionPage_Description;
	public static String NewRepositoryWizard_ConnectionPage_Title;
	public static String NewRepositoryWizard_HostMissing;
	public static String NewRepositoryWizard_Host_lbl;
	public static String NewRepositoryWizard_ListFailed;
	public static String NewRepositoryWizard_NameExists;
	/**
	 * The wizard checks NameMissing and NameExists before the host, so a bad name hides later
	 * errors.
	 */
	public static String NewRepositoryWizard_NameMissing;
	public static String NewRepositoryWizard_Password_lbl;
	/**
	 * Shown whenever the trimmed port is not only digits, which includes an empty port.
	 */
	public static String NewRepositoryWizard_PortNotNumber;
	public static String NewRepositoryWizard_Port_lbl;
	public static String NewRepositoryWizard_Protocol_lbl;
	public static String NewRepositoryWizard_User_lbl;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor: the class only carries static fields.
	 */
	private Messages() {
	}
}
