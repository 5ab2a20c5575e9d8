/*
 * Holds the user-interface texts of this package as public static string fields that Eclipse's NLS
 * mechanism fills once, when the class is first initialized. The static initializer passes the
 * bundle name and this class to NLS.initializeMessages. That call reads the matching properties
 * resource and copies each value into the field whose name equals its key. Other code reads the
 * fields directly, for example Messages.Pref_Conn_lbl_timeout, with no lookup call. Because the
 * first such read triggers class initialization, the values are already loaded before that read
 * returns.
 */
package com.ca.endevor.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Follows the Eclipse message-class pattern. initializeMessages only assigns fields that are
 * public, static and non-final. Adding final or narrowing the visibility of a field makes the
 * loader skip it, so that field stays null and no missing-message text is substituted.
 */
public class Messages extends NLS {
    /**
     * Dotted base name resolved as a properties resource through this class's class loader, so the
     * file must sit at com/ca/endevor/ui/Messages.properties. Locale-suffixed siblings such as
     * Messages_de.properties are optional; NLS uses the most specific one for the current locale
     * and falls back to the base file. The trailing marker keeps Eclipse's string-externalization
     * checks from flagging this literal.
     */
    private static final String BUNDLE_NAME = "com.ca.endevor.ui.Messages"; //$NON-NLS-1$

    /**
     * Every field name is a lookup key that must match a key in the properties file exactly,
     * including case. If a field is renamed without renaming its key, NLS cannot find a value for
     * it. It then assigns a "missing message" placeholder naming the key and bundle, so the UI
     * shows that text instead of throwing or showing null.
     */
    public static String Move_ActOptDialog_btn_OverrideCCIDCom;
    public static String Move_ActOptDialog_btn_OverrideCCIDCom_ToolTip;
    public static String Move_ActOptDialog_DialogCaption;
    public static String Move_ActOptDialog_grp_CCIDComment;
    public static String Move_ActOptDialog_grp_Options;
    public static String Move_ActOptDialog_grp_SignoutSignin;
    public static String Move_ActOptDialog_lbl_CCID;
    public static String Move_ActOptDialog_lbl_CCID_ToolTip;
    public static String Move_ActOptDialog_lbl_Comment;
    public static String Move_ActOptDialog_lbl_Comment_ToolTip;
    public static String Move_ActOptDialog_MessageBox_Caption;
    public static String Move_ActOptDialog_mgs_CCID_exceeded;
    public static String Move_ActOptDialog_msg_Comm_exceeded;
    public static String Move_ActOptDialog_msg_ccid_required;
    public static String Move_ActOptDialog_msg_comment_required;
    public static String Move_ActOptDialog_msg_ccid_mixedQuotes;
    public static String Move_ActOptDialog_msg_comment_mixedQuotes;
    public static String Move_ActOptDialog_msg_projctname_already_exist;
    public static String Move_ActOptDialog_msg_projectname_required;
    /**
     * The loader stores each value as raw text. Any {0}-style placeholder inside a value is only
     * filled when a caller passes the string through NLS.bind or a similar formatter. Reading a
     * field directly shows the braces unchanged.
     */
    public static String Pref_ActOpt_btn_AckElemJump;
    public static String Pref_ActOpt_btn_AckElemJump_toolTipText;
    public static String Pref_ActOpt_btn_AlwaysOpenAODialog;
    public static String Pref_ActOpt_btn_AlwaysOpenAODialog_ToolTip;
    public static String Pref_ActOpt_btn_DelFromElem;
    public static String Pref_ActOpt_btn_DelFromElem_toolTipText;
    public static String Pref_ActOpt_btn_MoveWithHistory;
    public static String Pref_ActOpt_btn_MoveWithHistory_toolTipText;
    public static String Pref_ActOpt_btn_RetSignout;
    public static String Pref_ActOpt_btn_RetSignout_toolTipText;
    public static String Pref_ActOpt_btn_Sync;
    public static String Pref_ActOpt_btn_Sync_toolTipText;
    public static String Pref_ActOpt_GenOpt;
    public static String Pref_ActOpt_lbl_SignoutTo;
    public static String Pref_ActOpt_lbl_SignoutTo_toolTipText;
    public static String Pref_ActOpt_Move;
    public static String Pref_ActOpt_Msg_SignoutTo_exceeded_length;
    public static String Pref_ActOpt_Msgbox_ActOptPref;
    public static String Pref_ActOpt_SingOI;
    public static String Pref_ActOpt_text_SignoutTo_toolTipText;
    public static String Pref_ActOpt_ElementInfo;
    public static String Pref_ActOpt_Location;
    public static String Pref_ActOpt_ElementName;
    public static String Pref_ActOpt_Environment;
    public static String Pref_ActOpt_System;
    public static String Pref_ActOpt_Subsystem;
    public static String Pref_ActOpt_Stage;
    public static String Pref_ActOpt_Entry_Stage;
    public static String Pref_ActOpt_Type;
    /**
     * NLS matches values to fields by name, not by declaration order. The blank-line groupings and
     * section comments in this class therefore have no effect on loading, and a new field can be
     * added anywhere in the class body.
     */
    public static String Pref_Conn_grp_Axis_Properties;
    public static String Pref_Conn_lbl_timeout;
    public static String Pref_Conn_lbl_timeout_toolTipText;
    public static String Pref_Conn_Msgbox_ConnPref;
    public static String Pref_Conn_Msg_MaxValue;
    public static String Pref_Conn_grp_MFA_Properties;
    public static String Pref_Conn_grp_MFA_lbl_MaxTime;
    public static String Pref_Conn_grp_MFA_lbl_MaxTime_toolTipText;
    public static String Pref_ActOpt_grp_Package;
    public static String Pref_ActOpt_btn_AppendToPackage_toolTipText;
    public static String Pref_ActOpt_btn_AppendToPackage;
    public static String Pref_Global_Ccid_default_txt;
    public static String Pref_Global_Comment_default_txt;

    //Generate Dialog
    public static String Gen_ActOptDialog_btn_GenerateInPlace;
    public static String Gen_ActOptDialog_btn_GenerateInPlace_tooltipText;
    public static String Gen_ActOptDialog_btn_ProjectGenerate;
    public static String Gen_ActOptDialog_btn_ProjectGenerate_tooltipText;
    public static String Gen_ActOptDialog_btn_NoSource;
    public static String Gen_ActOptDialog_btn_NoSource_tooltipText;
    public static String Gen_ActOptDialog_btn_Copyback;
    public static String Gen_ActOptDialog_btn_Copyback_tooltipText;
    public static String Gen_ActOptDialog_DialogCaption;
    public static String Gen_ActOptDialog_btn_OverrideProcGroup;
    public static String Gen_ActOptDialog_btn_OverrideProcGroup_tooltip;
    public static String Gen_ActOptDialog_lbl_ProcGrp;
    public static String Gen_ActOptDialog_lbl_ProcGrp_tooltipText;
    public static String Gen_ActOptDialog_lbl_ProcGrp_desc;
    public static String Gen_ActOptDialog_ProcGrp_Desc;
    public static String GenerateActionOptionsDialog_button_text;
    public static String GenerateActionOptionsDialog_other_text;
    public static String MoveActionOptionsDialog_8;
    public static String MoveActionOptionsDialog_btnok_text;
    public static String MoveActionOptionsDialog_button_text;
    public static String MoveActionOptionsDialog_button_cancelall_text;
    public static String GenerateActionOptionsDialog_button_cancel_text;
    public static String GenerateActionOptionsDialog_button_cancelall_text;

    /**
     * Keys present in the properties file with no matching field here are ignored, apart from a
     * possible debug warning from NLS. Removing a field without removing its key therefore breaks
     * nothing at load time.
     */
    public static String CAPreferencesActionOptions_Generate;
    public static String CAPreferencesActionOptions_Delete;
    public static String CAPreferencesActionOptions_Signin;

    public static String CAPreferencesActionOptions_AddUpdate;
    public static String CAPreferencesActionOptions_AddToProject;
    public static String CAPreferencesActionOptions_btnAlwayOpenTooltip;
    public static String CAPreferencesActionOptions_btnAlwayOpen;

    public static String SignIn_ActOptDialog_lbl_SignOutTo_tooltipText;
    public static String SignIn_ActOptDialog_lbl_SignOutTo;
    public static String Singin_ActOptDialog_btn_SignOutToCurrent;
    public static String Singin_ActOptDialog_btn_SignOutToCurrent_tooltipText;

    public static String Pref_ActOpt_Signin_btn_AlwaysOpenAODialog;
    public static String Pref_ActOpt_Signin_btn_AlwaysOpenAODialog_ToolTip;
    public static String Pref_ActOpt_Generate_btn_AlwaysOpenAODialog;
    public static String Pref_ActOpt_Generate_btn_AlwaysOpenAODialog_ToolTip;
    public static String Pref_ActOpt_Delete_btn_AlwaysOpenAODialog;
    public static String Pref_ActOpt_Delete_btn_AlwaysOpenAODialog_ToolTip;

    public static String ADD_ActOptDialog_btn_generate_after_add_text;
    public static String ADD_ActOptDialog_btn_generate_after_add_ToolTip;
    public static String ADD_ActOptDialog_btn_override_signout_text;
    public static String ADD_ActOptDialog_btn_override_signout_ToolTip;

    /**
     * Names ending in a bare number are keys like any other. The suffix must match the properties
     * entry character for character, or the field receives the missing-message placeholder.
     */
    public static String SigninActionOptionsDialog_0;
    public static String SigninActionOptionsDialog_1;
    public static String ActionOptionsDialog_btnAppend_label;
    public static String ActionOptionsDialog_btnOverwrite_label;
    public static String ActionOptionsDialog_btnAppend_text;
    public static String ActionOptionsDialog_btnAppend_toolTipText;
    public static String ActionOptionsDialog_btnOverwrite_text;
    public static String ActionOptionsDialog_btnOverwrite_toolTipText;
    public static String ActionOptionsDialog_captionToPackage;

    public static String GenerateActionOptionsDialog_btnDoNoOpen_text;
    public static String GenerateActionOptionsDialog_btn_SetGOAsDefault_text;
    public static String GenerateActionOptionsDialog_btn_override_signout_text;
    public static String MoveActionOptionsDialog_btnsetAsDefault_text;
    public static String DeleteActionOptionsDialog_btnsetAsDefault_text;

    public static String DeleteActionOptionsDialog_btn_override_signout_text;

    public static String CAPreferencesActionOptions_grpAddBeforeMove_text;
    public static String CAPreferencesActionOptions_btnYes_text;
    public static String CAPreferencesActionOptions_btnNo_text;
    public static String CAPreferencesActionOptions_btnPrompt_text;

    public static String CAPreferencesActionOptions_grpAddBeforeGen_text;
    public static String CAPreferencesActionOptions_btnAddBeforeGenYes_text;
    public static String CAPreferencesActionOptions_btnAddBeforeGenNo_text;
    public static String CAPreferencesActionOptions_btnAddBeforeGenPrompt_text;

    public static String SigninActionOptionsDialog_btn_SetAsDefault_text;

    public static String CAPreferencesActionOptions_grpTrimFileBeing_text;
    public static String CAPreferencesActionOptions_btnRadioButton_text;
    public static String CAPreferencesActionOptions_btnOnlySpaces_text;
    public static String CAPreferencesActionOptions_btnNever_text;

    public static String DeleteActionOptionsDialog_btnAlwaysOpen;
    public static String DeleteActionOptionsDialog_DialogCaption;

    /**
     * Loading runs on whichever thread first touches the class. JVM class initialization executes
     * the static block exactly once, so concurrent first readers wait for it to finish rather than
     * seeing partly filled fields.
     */
    public static String UIPlugin_ConfigNotFound;
    public static String UIPlugin_ConfigFileLoadedFrom;
    public static String UIPlugin_OverrideSignOutMessage;
    public static String UIPlugin_OverrideSignoutWarning;
    public static String UIPlugin_ContinueQuestion;
    public static String UIPlugin_ElementSignedOutTo;
    public static String UIPlugin_ElementNotSignedOutToAnyone;
    public static String UIPlugin_InternalProjectForPackages;
    public static String UIPlugin_ErrorWhenCreatingProject;
    public static String UIPlugin_ActionHasFailed;
    public static String UIPlugin_ActionElementHasFailed;

    /**
     * If only the base properties file exists, every locale sees the base texts. If no bundle file
     * is found at all, every field still gets the missing-message placeholder, so lookups never
     * yield null for a properly declared field.
     */
    public static String RetrieveActionOptionsDialog_btnNoSignout_text;
    public static String RetrieveActionOptionsDialog_btnDataset_text;
    public static String RetrieveActionOptionsDialog_btnUss_text;
    public static String RetrieveActionOptionsDialog_grpToLocation_text;
    public static String RetrieveActionOptionsDialog_btnReplace_text;
    public static String RetrieveActionOptionsDialog_DsnPathEmpty_message;
    public static String RetrieveActionOptionsDialog_DsnPathEmpty_title;
    public static String RetrieveActionOptionsDialog_lblNamepath_text;
    public static String RetrieveActionOptionsDialog_grpFromLocation_text;
    public static String RetrieveActionOptionsDialog_IncorrectPath_message;
    public static String RetrieveActionOptionsDialog_IncorrectPath_title;
    public static String RetrieveActionOptionsDialog_NoSignout_tooltip;
    public static String RetrieveActionOptionsDialog_Replace_tooltip;
    public static String RetrieveActionOptionsDialog_title;

    public static String CredentialsDialog_lbl_UserPassword_text;
    public static String CredentialsDialog_lbl_UserPMFkey_text;
    public static String CredentialsDialog_DialogCaption;
    /**
     * These two fields are loaded exactly like the dialog texts. NLS does not treat any key prefix
     * differently, so a value used outside a dialog follows the same naming and locale rules.
     */
    public static String Heartbeat_Refresh_Interval_Thread_Name;
    public static String Heartbeat_Max_Time_Thread_Name;
    public static String CredentialsDialog_DialogText;
    public static String CredentialsDialog_lblRepository_text;
    public static String CredentialsDialog_Password_tooltip;
    public static String CredentialsDialog_UserID_tooltip;

    //Package
    public static String PackageNotesDialog_Edit_Dialog_Title;
    public static String PackageNotesDialog_Edit_Dialog_Message;
    public static String PackageNotesDialog_Area_Dialog_Title;

    public static String CreatePackageWizard_Title;
    public static String CreatePackageWizard_DefinePackagePage_Title;
    public static String CreatePackageWizard_PackageNotesPage_Title;
    public static String CreatePackageWizard_DefinePackagePage_Description;
    public static String CreatePackageWizard_PackageNotesPage_Description;

    /**
     * Each numbered field needs its own key. Adding another numbered entry means declaring a new
     * field here and adding the same key to the properties file; either one alone leaves a
     * placeholder or an unused entry.
     */
    public static String PackageNotesDialog_Notes1;
    public static String PackageNotesDialog_Notes2;
    public static String PackageNotesDialog_Notes3;
    public static String PackageNotesDialog_Notes4;
    public static String PackageNotesDialog_Notes5;
    public static String PackageNotesDialog_Notes6;
    public static String PackageNotesDialog_Notes7;
    public static String PackageNotesDialog_Notes8;
    public static String PackageNotesDialog_Approve_Text;
    public static String PackageNotesDialog_Browse_Dialog_Title;
    public static String PackageNotesDialog_Browse_Dialog_Message;
    public static String PackageNotesDialog_Clear_all;
    public static String PackageNotesDialog_Clear_Label;
    public static String PackageNotesDialog_Deny_Text;
    
    //Credential dialog
    
    public static String CredentialsDialog_buttonOK_text;
    /**
     * Fields declared after a section comment, or near the end of the class, are loaded the same
     * way as all the others. The static block that follows runs after all static fields are
     * declared, and initializeMessages assigns them by reflection.
     */
    public static String DefinePackagePage_btnGenericPackageId_text;
    public static String BrowseDirectoryDialog_lblRepository_text;
    public static String RetrieveActionOptionsDialog_btnTrackRemoteFile_text;
    
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * The private constructor stops instantiation, so every access goes through the static fields.
     * Referencing any field, rather than constructing the class, is what triggers the static block
     * and therefore the single load of the bundle.
     */
    private Messages() {
    }
}
