/*
 * Holds the user-facing texts of the element actions as public static strings, which Eclipse's NLS
 * loader fills from a properties bundle when the class is first initialized. Callers read a field
 * directly, or pass it to bind to fill in placeholders such as an element name. Each field is
 * looked up by its own name as a key.
 */
package com.ca.endevor.element;

import org.eclipse.osgi.util.NLS;

/**
 * Returns the messages of the element actions.
 */
public class Messages extends NLS {

	/**
	 * Base name of the properties bundle, resolved on the class path; NLS tries locale-specific
	 * variants before falling back to the default file.
	 */
	private static final String BUNDLE_NAME = "com.ca.endevor.element.messages"; //$NON-NLS-1$

	/**
	 * Every field name must match a key in the bundle, because NLS assigns values by reflection on
	 * the field names. A field whose key is missing gets a missing-message placeholder instead of
	 * failing, and fields must stay public, static and non-final for the assignment to reach them.
	 */
	public static String AddElements_Add;
	public static String AddElements_AddChangesMessage;
	public static String AddElements_AddChangesTitle;
	public static String AddElements_Adding;
	public static String AddElements_NoLocalCopy;
	public static String AddElements_TaskName;
	public static String AddProjectElements_Adding;
	public static String AddProjectElements_TaskName;
	public static String BrowseElement_ComponentChanges;
	public static String BrowseElement_ComponentHistory;
	public static String BrowseElement_ComponentSummary;
	public static String BrowseElement_Components;
	public static String BrowseElement_ElementChanges;
	public static String BrowseElement_ElementHistory;
	public static String BrowseElement_ElementMaster;
	public static String BrowseElement_ElementSummary;
	public static String BrowseElement_Elements;
	public static String BrowseElement_OpeningMember;
	public static String CompareElements;
	public static String CreateElement_Create;
	public static String CreateElement_Creating;
	public static String CreateElement_FileNotCreated;
	public static String CreateElement_TaskName;
	public static String DeleteElements_Delete;
	public static String DeleteElements_DeleteFilesMessage;
	public static String DeleteElements_DeleteFilesTitle;
	public static String DeleteElements_Deleting;
	public static String DeleteElements_TaskName;
	public static String DeleteProjects_Deleted;
	public static String DeleteProjects_Deleting;
	public static String DeleteProjects_TaskName;
	public static String ElementId_MustBeElementId;
	public static String ElementRetrieve;
	public static String GenerateElements_AddedToPackage;
	public static String GenerateElements_Generate;
	public static String GenerateElements_Generating;
	public static String GenerateElements_TaskName;
	public static String GetDependencies_DialogMessage;
	public static String GetDependencies_DialogTitle;
	/**
	 * Bound with the element's name to form the progress task shown while an element's component
	 * list is read.
	 */
	public static String GetDependencies_ProgressMessage;
	public static String GetSummary_TaskName;
	public static String MoveElements_Move;
	public static String MoveElements_Moving;
	public static String MoveElements_TaskName;
	public static String PreloadTypeAndPGrp_Loading;
	public static String PreloadTypeAndPGrp_TaskName;
	public static String RetrieveAndOpenElements_ContactAdmin;
	public static String RetrieveAndOpenElements_ElementExistsDialogMessage;
	public static String RetrieveAndOpenElements_ElementExistsDialogTitle;
	public static String RetrieveAndOpenElements_ElementNotGenerated;
	/**
	 * Bound with the element's name and logged as info when the component report yields no stream.
	 */
	public static String RetrieveAndOpenElements_NoCompListMessage;
	public static String RetrieveAndOpenElements_TaskName;
	public static String RetrieveElementsToMF_TaskName;
	public static String RetrieveElements_ProblemWithLocalResources;
	public static String RetrieveElements_ResourcesExist;
	public static String RetrieveElements_Retrieve;
	public static String RetrieveElements_RetrieveCanceled;
	public static String RetrieveElements_RetrievingElement;
	public static String RetrieveElements_UnknownType;
	public static String SigninElements_Signin;
	public static String SigninElements_Signing;
	public static String SigninElements_TaskName;
	public static String Stage_MustBeStage;
	public static String SubSystem_MustBeSubsystem;
	public static String TempFileManager_AddingElement;
	public static String TempFileManager_MapBadObjectsError;
	public static String TempFileManager_MapNotOpenError;
	public static String TempFileManager_NotInitiatedMessage;
	public static String TempFileManager_ResourceDeleteError;
	public static String UpdateElementsStatuses_TaskName;
	public static String UpdateElementsStatuses_Updating;
	public static String ViewElements_TaskName;
	public static String ViewElements_Viewing;
	public static String ViewListings_OpeningListings;

	static {
		// Runs once at class initialization, before any field can be read, so the first access to
		// any message loads the whole bundle.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The class only carries static fields and is never instantiated.
	 */
	private Messages() {
	}
}
