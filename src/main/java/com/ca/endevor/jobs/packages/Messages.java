/*
 * Holds the localized texts of the package jobs. NLS fills each public static field from the
 * bundle named by BUNDLE_NAME when the class is initialized; a field is matched to the bundle key
 * with the same name. Most fields are joined to package names or action texts by the jobs.
 * NoParamPackageJob_Action is instead used as a template through Messages.bind.
 */
package com.ca.endevor.jobs.packages;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the package jobs.
 */
public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.ca.endevor.jobs.packages.messages"; //$NON-NLS-1$

    public static String Canceled;
    public static String CastPackageJob_AfterCastDeleteLocalSCL;
    public static String CastPackageJob_CastPackage;
    public static String CastPackageJob_PackageCast;
    public static String DefinePackageJob_AfterDefineCopySCLFromTmpToLocal;
    public static String DefinePackageJob_AfterDefineDeleteLocalSCL;
    public static String DefinePackageJob_DefinePackage;
    public static String DefinePackageJob_PackageDefine;
    public static String DeletePackageJob_AfterDeleteDeleteInternalPackage;
    public static String DeletePackageJob_AfterDeleteDeleteLocalSCL;
    public static String DeletePackageJob_DeletePackage;
    public static String DeletePackageJob_PackageDelete;
    public static String Ended;
    public static String Failed;
    public static String HasBeenCancelled;
    /**
     * Label put in front of the raw JSON reply in failure messages of the package jobs.
     */
    public static String JSON;
    public static String ListPackageForApprovalJob_GetPackagesForApproval;
    public static String ListPackageForApprovalJob_GetPackagesForApprovalIn;
    public static String ListPackageForApprovalJob_ListPackages;
    public static String ListPackageForApprovalJob_PackagesForApprovalJob;
    public static String ListPackageForApprovalJob_RefreshPackagesJob;
    public static String ListPackageJob_ListPackage;
    public static String ListPackagesJob_ListPackages;
    public static String ListPackagesJob_ListPackagesAction;
    public static String ListPackagesJob_RefreshPackagesJob;
    /**
     * Bound with two arguments, the job name first and then the package name, so its bundle value
     * needs the {0} and {1} placeholders.
     */
    public static String NoParamPackageJob_Action;
    public static String ShipPackageJob_ShipPackage;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private so that the class only serves as a holder of static fields.
     */
    private Messages() {
    }
}
