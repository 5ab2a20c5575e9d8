/*
 * Holds the translated texts of the jobs package. When the class loads, NLS fills each public
 * static String field from the key of the same name in the bundle. Jobs use some of these texts as
 * action names and others as suffixes; for example, ListTypesJob builds ACTION_NAME plus Failed.
 */
package com.ca.endevor.jobs;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the com.ca.endevor.jobs package
 */
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle. Each field below needs a key with exactly its name
	 * there.
	 */
	private static final String BUNDLE_NAME = "com.ca.endevor.jobs.messages"; //$NON-NLS-1$

	/**
	 * Canceled, Ended, Failed and HasBeenCancelled are suffixes appended directly to an action
	 * name.
	 */
	public static String Action;
	public static String Canceled;
	public static String Ended;
	public static String Failed;
	public static String HasBeenCancelled;
	public static String BatchOfJobs_RunningJobs;
	public static String ElementRetrieveJob_RetrieveElements;
	public static String ElementSaveJob_SaveElement;
	public static String ElementTableRetrieveJob_LoadElements;
	public static String EndevorPluginJobManager_WaitingForJob;
	public static String GetTypeSequenceJob_getTypeSequence;
	public static String GetTypeSequenceJob_getTypeSequenceNotAvailable;
	public static String GetTypeSequenceJob_gettingTypeSequence;
	public static String ListConfigurationsJob_JSON;
	public static String ListConfigurationsJob_failedAndLineBreak;
	public static String ListConfigurationsJob_listConf;
	public static String ListConfigurationsJob_listConfigurations;
	public static String ListDirectoryJob_ListingDirectory;
	public static String ListProcessorGroupsJob_ListProcessorGroup;
	public static String ListProcessorGroupsJob_ListProcessorGroupIn;
	public static String ListStagesJob_ListingStages;
	public static String ListStagesJob_refreshStages;
	public static String ListSubSystemsJob_ListingSubsystems;
	public static String ListSubSystemsJob_RefreshSubsystemsIn;
	public static String ListTypesJob_ListingTypes;
	public static String ListTypesJob_ListingTypesIn;
	public static String ProjectRetrieveJob_RefreshProject;
	public static String ResourcesCheckJob_CheckFile;
	public static String SubmitSCLJob_SubmitSCL;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only the static fields are used, so no instance is ever created.
	 */
	private Messages() {}
}
