/*
 * Reloads the full package list for one connection and puts it in place of the connection's stored
 * list. run calls the controller's processPackageFilter with a null approver and parses the reply.
 * It then either installs the parsed elements or clears the list when none came back, updates the
 * project's stored packages and refreshes the view. belongsTo puts each instance in a
 * per-connection refresh family that other jobs can wait on. The quiet flag given at construction
 * sets the severity of every failure and no-server result.
 */
package com.ca.endevor.jobs.packages;

import com.ca.endevor.jobs.RESTServiceJob;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.PackageList;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * List Packages Job for List All
 * 
 */
public class ListPackagesJob extends Job implements RESTServiceJob {

    /**
     * Shared by all instances; it is set from the controller singleton when the first job is
     * constructed.
     */
    private static PackageViewController pvc;
    private Connection conn;
    private EndevorServiceRest.DatasourcePackages client;
    /**
     * Holds the failure severity chosen from isQuiet; canceling overwrites it with CANCEL, and the
     * cancel check compares against it.
     */
    private int status = IStatus.INFO;

    public ListPackagesJob(String name, Connection conn, EndevorServiceRest.DatasourcePackages client, boolean isQuiet) {
        super(name);
        if (pvc == null)
            pvc = PackageViewController.getInstance();
        this.conn = conn;
        this.client = client;
        // For example, isQuiet true gives INFO and isQuiet false gives ERROR for every failure
        // exit below.
        this.status = (isQuiet? IStatus.INFO : IStatus.ERROR);
        setPriority(Job.SHORT);
    }

    @Override
    public final boolean belongsTo(Object family) {
        // Membership is an exact match on the refresh key followed by the connection name; family
        // must be non-null because equals is called on it.
        if (family.equals(Messages.ListPackagesJob_RefreshPackagesJob + conn.getConnectionName())) {
            return true;
        }
        return super.belongsTo(family);
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        ProcessedActionResponse response = null;
        try {
            UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.ListPackagesJob_ListPackages);
            String resultJSON = null;
            try {
                // Passes null where the approval job passes its approver id.
                resultJSON = pvc.processPackageFilter(conn, null, client, monitor);
            } catch (WebApplicationException e) {
                Response errorResponse = e.getResponse();
                if (errorResponse.hasEntity()) {
                    resultJSON = errorResponse.readEntity(String.class);
                }
                response = new ProcessedActionResponse(resultJSON);
                EndevorRestManager.logResult(
                        response,
                        conn.getConnectionName(),
                        Messages.ListPackagesJob_ListPackages,
                        e);
                // The severity comes from the status field, so a quiet job reports this failure as
                // INFO.
                return new EndevorStatus(
                        status,
                        Messages.ListPackagesJob_ListPackages,
                        Messages.ListPackagesJob_ListPackages+ Messages.Failed,
                        response);
            }/*End catching response*/
            // A cancel seen here returns before the list is touched, and the view is not
            // refreshed.
            if (status == IStatus.CANCEL) {
                // don't need to process response JSON at this process when its canceled
                return new Status(status, Messages.ListPackagesJob_ListPackages, Messages.ListPackagesJob_ListPackages+ Messages.Canceled);
            }
            if(resultJSON == null){
                EndevorRestManager.logResult(
                        response,
                        conn.getConnectionName(),
                        Messages.ListPackagesJob_ListPackages,
                        null);
                return new EndevorStatus(status, Messages.ListPackagesJob_ListPackages, UIPlugin.bind("PackageViewController.NoServer"));
            }
            response = new ProcessedActionResponse(resultJSON);
            ArrayList<PackageViewElement> responsePkgList = response.getProcessedData(PackageViewElement.class);
            //Replace the current Package List with Package List from Response & update Local Storage
            PackageList pkgList = conn.getPackageList();
            // The parsed elements go to setPackages; an empty result clears the existing list
            // instead, so a server with no packages leaves an empty local list rather than the old
            // entries.
            if (!responsePkgList.isEmpty()) {
                pkgList.setPackages(responsePkgList);
            } else {
                pkgList.getPackages().clear();
            }
            // Stores the list after either branch.
            conn.updateProjectPackages();
            EndevorRestManager.logResult(
                        response,
                        conn.getConnectionName(),
                        Messages.ListPackagesJob_ListPackages,
                        null);
        } catch (Exception e) {
            EndevorRestManager.logResult(conn.getConnectionName(),Messages.ListPackagesJob_ListPackages,e);
            // Other exceptions use the same quiet-dependent severity, or CANCEL if canceling has
            // already run.
            return new Status(status, Messages.ListPackagesJob_ListPackages, Messages.ListPackagesJob_ListPackages + Messages.Failed,e);
        }
        pvc.refreshPackageView();
        return new EndevorStatus(IStatus.OK, Messages.ListPackagesJob_ListPackages, Messages.ListPackagesJob_ListPackages+ Messages.Ended, response);
    }

    @Override
    final protected void canceling() {
        super.canceling();
        status = IStatus.CANCEL;
        // run reads this flag only after processPackageFilter returns.
        UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.ListPackagesJob_ListPackagesAction + Messages.HasBeenCancelled);
    }

    @Override
    public void closeClient() {
        client.closeClient();
    }
}
