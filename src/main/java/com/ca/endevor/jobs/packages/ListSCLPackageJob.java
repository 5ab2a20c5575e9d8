/*
 * Runs a list-SCL request for one package through the controller as a background job, with the SCL
 * file supplied separately through setOptions. The constructor gets its own packages client for
 * the connection, and closeClient closes it. run marks the package element as executing, hands the
 * work to listSCLPackage, and resyncs the view for that element in a finally block whatever the
 * outcome.
 */
package com.ca.endevor.jobs.packages;

import com.ca.endevor.jobs.RESTServiceJob;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.ui.UIPlugin;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * List SCL Package Job
 */
public class ListSCLPackageJob extends Job implements RESTServiceJob {

    private static PackageViewController pvc;
    private Connection conn;
    private String packageName;
    private int status = IStatus.INFO;
    /**
     * This is null until setOptions is called, and run passes it on as it is, so setOptions must
     * be called before the job is scheduled for a file to be used.
     */
    private File sCLFile;
    private EndevorServiceRest.DatasourcePackages endevorPackages;

    public ListSCLPackageJob(String name, Connection conn, String packageName) {
        super(name);
        if (pvc == null){
            pvc = PackageViewController.getInstance();
        }
        this.conn = conn;
        this.packageName = packageName;
        // Unlike the other package jobs, this one gets its client from the rest manager instead of
        // receiving one.
        endevorPackages = EndevorRestManager.getInstance().packageAPIResource(conn);
        setPriority(Job.SHORT);
    }
    
    /**
     * Set the SCL file for List SCL
     */
    public final void setOptions(File parSCLFile){
        sCLFile = parSCLFile;
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        PackageViewElement pve = conn.getPackageList().getElement(packageName);
        pvc.setRefreshForExecutingPkgs(pve);
        try {
            pvc.listSCLPackage(packageName, sCLFile, endevorPackages, monitor);
        } catch (Exception e) {
            // Cancellation is reported only when listSCLPackage throws after canceling has run; a
            // call that completes normally returns OK even if cancel was requested.
            if (status == IStatus.CANCEL) {
                return new Status(status, "PackageListSCL", "PackageListSCL canceled!");
            }
            return new Status(IStatus.ERROR, "PackageListSCL", "PackageListSCL failed", e);
        } finally {
            // This runs on success, failure and cancel alike, so the executing mark set above is
            // always followed by a resync.
            pvc.syncWithUI(PackageViewController.DEF_REFRESH, null, conn, pve);
        }
        return new Status(IStatus.OK, "PackageListSCL", "PackageListSCL ended");
    }

    @Override
    final protected void canceling() {
        super.canceling();
        status = IStatus.CANCEL;
        UIPlugin.logInfo("[" + conn.getConnectionName() + "] - List Package SCL action has been cancelled!");
    }

    @Override
    public void closeClient() {
        endevorPackages.closeClient();
        
    }
}
