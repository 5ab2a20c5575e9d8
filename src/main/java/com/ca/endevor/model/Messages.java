/*
 * Gives the model package its user-visible texts. Each public static String field receives the
 * value of the key with the same name from the properties bundle named by BUNDLE_NAME. The NLS
 * call in the static initializer makes this assignment when the class is first used. Callers read
 * the fields directly, usually as NLS.bind patterns for the controller and connection texts.
 */
package com.ca.endevor.model;

import org.eclipse.osgi.util.NLS;

/**
 * NLS texts of the model package.
 */
public class Messages extends NLS {
  /**
   * The base name maps to a messages.properties file in the com.ca.endevor.model package on the
   * classpath.
   */
  private static final String BUNDLE_NAME = "com.ca.endevor.model.messages"; //$NON-NLS-1$

  /**
   * Values are matched to fields by exact name, so renaming a field also means renaming its key in
   * the bundle.
   */
  public static String Connection_NoTypes;
  public static String Connection_UnknownType;
  public static String Connection_WaitingForResource;
  public static String ESEDsname_Sequential;
  public static String EndevorRestManager_NoResponse;
  public static String EndevorService;
  public static String LocalProjectTreeNode_Name;
  public static String PackageViewController_AfterListSCLWriteToFile;
  public static String PackageViewController_BeforeBrowseSCLCreateTempFile;
  public static String PackageViewController_BrowseSCLCopyLocalFileToTemp;
  public static String PackageViewController_Commit;
  public static String PackageViewController_Ended;
  public static String PackageViewController_EndevorCastPackage;
  public static String PackageViewController_EndevorDefinePackage;
  public static String PackageViewController_EndevorDeletePackage;
  public static String PackageViewController_EndevorListPackageSCL;
  public static String PackageViewController_EndevorRefreshPackage;
  /**
   * Like the other PackageViewController keys, this holds a text that the package view controller
   * uses to label its jobs and log entries.
   */
  public static String PackageViewController_EndevorRefreshPackagesIn;
  public static String PackageViewController_EndevorSCMUpdatePackage;
  public static String PackageViewController_EndevorShipPackage;
  public static String PackageViewController_EndevorWaitForListPackagesActionFor;
  public static String PackageViewController_Execute;
  public static String PackageViewController_ListPackageSCL;
  public static String PackageViewController_ListPackageSCLActionResponseProcessingHasFailed;
  public static String PackageViewController_ListPackageSCLActionWriteToFileHasFailed;
  public static String PackageViewController_ListPackageSCLFor;
  public static String PackageViewController_Messages;
  public static String PackageViewController_NoResponseReceivedForTheRequest;
  public static String PackageViewController_PackageDelete;
  public static String PackageViewController_PackageWasNotFound;
  public static String PackageViewController_in;
  public static String Project_MapBadObjectsError;
  public static String Project_MapNotOpenError;
  public static String Project_UnknownType;
  public static String RemoteProjectTreeNode_Name;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  /**
   * The private constructor leaves the class as a holder of static texts only.
   */
  private Messages() {}
}
