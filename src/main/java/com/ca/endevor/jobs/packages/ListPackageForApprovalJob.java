/*
 * Fetches the packages awaiting approval by one approver on a connection and flags the matching
 * entries in that connection's package list. run hands the approver id to the controller's
 * processPackageFilter and parses the reply into package elements. When any elements come back, it
 * waits for the connection's refresh-packages job family to finish and then updates approver
 * status on the shared list. Only a fully successful run ends by refreshing the package view.
 */
package com.ca.endevor.jobs.packages;

import com.ca.endevor.jobs.EndevorPluginJobManager;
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
 * List Packages For Approval Job
 */
public class ListPackageForApprovalJob extends Job implements RESTServiceJob {

    /**
     * Shared by all instances; it is set from the controller singleton when the first job is
     * constructed.
     */
    private static PackageViewController pvc;
    private Connection conn;
    private EndevorServiceRest.DatasourcePackages client;
    /**
     * Handed to processPackageFilter in the same position where the full listing job passes null.
     */
    private String approverId;
    private int status = IStatus.INFO;

    public ListPackageForApprovalJob(String name, Connection conn, String approverId, EndevorServiceRest.DatasourcePackages client) {
        super(name);
        if (pvc == null)
            pvc = PackageViewController.getInstance();
        this.conn = conn;
        this.client = client;
        this.approverId = approverId;
        setPriority(Job.SHORT);
    }

    @Override
    public final boolean belongsTo(Object family) {
        // Membership is an exact string match on the approval-family key followed by the
        // connection name, so each connection has its own family; family must be non-null because
        // equals is called on it.
        if (family.equals(Messages.ListPackageForApprovalJob_PackagesForApprovalJob + conn.getConnectionName())) {
            return true;
        }
        return super.belongsTo(family);
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        // The job is renamed when it starts, so the progress display names the connection.
        this.setName(Messages.ListPackageForApprovalJob_GetPackagesForApprovalIn + conn.getConnectionName());
        ProcessedActionResponse response = null;
        try {
            UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.ListPackageForApprovalJob_GetPackagesForApproval);
            String resultJSON = null;
            try {
                // An error reply arrives as WebApplicationException, and its body, if any, becomes
                // the result JSON.
                resultJSON = pvc.processPackageFilter(conn, approverId, client, monitor);
            } catch (WebApplicationException e) {
                Response errorResponse = e.getResponse();
                if (errorResponse.hasEntity()) {
                    resultJSON = errorResponse.readEntity(String.class);
                }
                response = new ProcessedActionResponse(resultJSON);
                EndevorRestManager.logResult(
                        response,
                        conn.getConnectionName(),
                        Messages.ListPackageForApprovalJob_GetPackagesForApproval,
                        e);
                // Service errors are returned with INFO severity and the parsed response attached.
                return new EndevorStatus(
                        IStatus.INFO,
                        Messages.ListPackageForApprovalJob_ListPackages,
                        Messages.ListPackageForApprovalJob_ListPackages + Messages.Failed,
                        response);
            }/*End catching response*/
            // A cancel seen here returns before anything is written to the package list.
            if (status == IStatus.CANCEL) {
                // don't need to process response JSON at this process when its canceled
                return new Status(status, Messages.ListPackageForApprovalJob_ListPackages, Messages.ListPackageForApprovalJob_ListPackages + Messages.Canceled);
            }
            // response is still null on this path, so the log entry carries no parsed reply.
            if (resultJSON == null) {
                EndevorRestManager.logResult(
                        response,
                        conn.getConnectionName(),
                        Messages.ListPackageForApprovalJob_ListPackages,
                        null);
                return new EndevorStatus(status,
                        Messages.ListPackageForApprovalJob_ListPackages,
                        UIPlugin.bind("PackageViewController.NoServer"));
            }
            response = new ProcessedActionResponse(resultJSON);
            ArrayList<PackageViewElement> responsePkgList = response.getProcessedData(PackageViewElement.class);
            PackageList pkgList = conn.getPackageList();
            // An empty result skips both the wait and the update, so the approver flags already on
            // the list stay as they were.
            if (!responsePkgList.isEmpty()) {
                // wait for the refresh packages job to complete
                EndevorPluginJobManager.getInstance().waitForJob(Messages.ListPackageForApprovalJob_RefreshPackagesJob
                        + conn.getConnectionName(), monitor);
                // This runs only after the wait, so the flags are applied to whatever list the
                // refresh job leaves behind.
                pkgList.updatePackageApproverStatus(responsePkgList);
            }
            EndevorRestManager.logResult(
                    response,
                    conn.getConnectionName(),
                    Messages.ListPackageForApprovalJob_GetPackagesForApproval,
                    null);
        } catch (Exception e) {
            // Any other exception, such as a parse failure, is logged and returned as INFO with
            // the exception attached.
            EndevorRestManager.logResult(conn.getConnectionName(),Messages.ListPackageForApprovalJob_GetPackagesForApproval,e);
            return new Status(IStatus.INFO, Messages.ListPackageForApprovalJob_ListPackages,
                    Messages.ListPackageForApprovalJob_ListPackages+ Messages.Failed, e);
        }
        // This is reached only when no earlier exit returned.
        pvc.refreshPackageView();
        return new EndevorStatus(IStatus.OK, Messages.ListPackageForApprovalJob_ListPackages,
                Messages.ListPackageForApprovalJob_ListPackages+ Messages.Ended,
                response);
    }

    @Override
    final protected void canceling() {
        super.canceling();
        // run reads this flag only once, after processPackageFilter returns.
        status = IStatus.CANCEL;
        UIPlugin.logInfo("["+conn.getConnectionName()+"] - " + Messages.ListPackageForApprovalJob_GetPackagesForApproval + Messages.HasBeenCancelled);
    }

    @Override
    public void closeClient() {
        client.closeClient();
    }

}
