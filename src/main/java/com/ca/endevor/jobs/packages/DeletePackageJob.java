/*
 * Deletes one named package through the REST packages client as a background job, then brings
 * local state and the package view in line with the outcome. run looks up the package's view
 * element, marks it as executing in the shared controller and sends the delete. It then leaves by
 * one of several exits: a server error body, a cancellation, no result, a rejected delete, or a
 * successful delete that also removes the package's local SCL and stored entry. canceling only
 * sets a flag, so run notices a cancel only after the request has returned.
 */
package com.ca.endevor.jobs.packages;

import com.ca.endevor.jobs.RESTServiceJob;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.service.ActionResponse;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Delete package job for Deleting Package 
 */
public class DeletePackageJob extends Job implements RESTServiceJob {

    /**
     * Shared by every instance of this job; it is taken from the controller singleton when the
     * first instance is constructed and reused after that.
     */
    private static PackageViewController pvc;
    private Connection conn;
    private EndevorServiceRest.DatasourcePackages client;
    private String packageName;
    /**
     * Severity used for the no-server exit; it starts as INFO, and canceling switches it to CANCEL
     * for run's cancel check.
     */
    private int status = IStatus.INFO;

    public DeletePackageJob(String name, Connection conn, String packageName, EndevorServiceRest.DatasourcePackages client) {
        super(name);
        if (pvc == null){
            pvc = PackageViewController.getInstance();
        }
        this.client = client;
        this.conn = conn;
        this.packageName = packageName;
        setPriority(Job.SHORT);
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        ProcessedActionResponse response = null;
        PackageViewElement pve = null;   
        try {
            // The ternary keeps a null name from appearing as the text null in the log line.
            UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.DeletePackageJob_DeletePackage + " " + (packageName == null?" ":packageName));
            pve = conn.getPackageList().getElement(packageName);
            // The element is marked before the request is sent, and every exit except the
            // no-result one later passes the same element to syncWithUI.
            pvc.setRefreshForExecutingPkgs(pve);
            String resultJSON = "";
            try {
                // An error HTTP reply arrives as WebApplicationException; if it has a body, that
                // body is read as JSON so the server's messages reach the log and the status.
                resultJSON = client.packagename(packageName).deleteAsJson(String.class, monitor);
            } catch (WebApplicationException e) {
                Response errorResponse = e.getResponse();
                if (errorResponse.hasEntity()) {
                    resultJSON = errorResponse.readEntity(String.class);
                }
                // With no body, resultJSON keeps its initial empty string, and that empty text is
                // what gets parsed and shown.
                response = new ProcessedActionResponse(resultJSON);
                pvc.syncWithUI(PackageViewController.DEF_REFRESH, response, conn, pve);
                EndevorRestManager.logResult(
                        response,
                        conn.getConnectionName(),
                        Messages.DeletePackageJob_DeletePackage + " " + packageName,
                        e);
                
                // This failure is reported with INFO severity, and its message embeds the raw JSON
                // reply.
                return new EndevorStatus(
                        IStatus.INFO,
                        Messages.DeletePackageJob_PackageDelete,
                        Messages.DeletePackageJob_PackageDelete + Messages.Failed + "\n" + Messages.JSON + resultJSON,
                        response);
            }/*End catching response*/
            // This check runs only after the delete request has returned, so a cancel here skips
            // parsing and local cleanup even though the request was already sent.
            if (status == IStatus.CANCEL) {
                // don't need to process response JSON at this process when its canceled
                pvc.syncWithUI(PackageViewController.DEF_REFRESH, null, conn, pve);
                return new Status(status, Messages.DeletePackageJob_PackageDelete,
                        Messages.DeletePackageJob_PackageDelete + Messages.Canceled);
            }
            // Reached only if the client returns null instead of a body; response is still null at
            // this point, and this exit does not call syncWithUI.
            if (resultJSON == null) {
                EndevorRestManager.logResult(
                        response,
                        conn.getConnectionName(),
                        Messages.DeletePackageJob_PackageDelete + " " + packageName,
                        null);
                return new EndevorStatus(status,
                        Messages.DeletePackageJob_PackageDelete,
                        UIPlugin.bind("PackageViewController.NoServer"));
            }
            response = new ProcessedActionResponse(resultJSON);
            EndevorRestManager.logResult(
                        response,
                        conn.getConnectionName(),
                        Messages.DeletePackageJob_DeletePackage + " " + packageName,
                        null);
            // The two local removals sit in separate try blocks, so a failure to delete the SCL is
            // only logged and the stored package entry is still removed.
            if (response.isSuccess()) {
                //Delete LocalSCL after Delete Success
                try {
                    conn.getPackageList().deleteLocalSCL(packageName);
                } catch (CoreException e) {
                    EndevorRestManager.logResult(conn.getConnectionName(),Messages.DeletePackageJob_AfterDeleteDeleteLocalSCL,e);
                }
                //Delete Package from Internal storage after Delete Success
                try{
                    conn.getPackageList().deletePackage(packageName);
                } catch (CoreException e) {
                    EndevorRestManager.logResult(conn.getConnectionName(), Messages.DeletePackageJob_AfterDeleteDeleteInternalPackage, e);
                }
                //Set Refresh UI
                pvc.syncWithUI(PackageViewController.PKG_VIEW_REFRESH, response, conn, pve);
                
            } else {
                // A rejected delete leaves local data as it was and asks for a list refresh
                // instead of a view refresh.
                pvc.syncWithUI(PackageViewController.PKG_LIST_REFRESH, response, conn, pve);
            }
        } catch (Exception e) {
            // Any other exception, including one from the lookup before the request, still resyncs
            // the element, using an action response built from code 1000 with no data.
            pvc.syncWithUI(PackageViewController.DEF_REFRESH, new ActionResponse(Integer.toString(1000), null), conn, pve);
            EndevorRestManager.logResult(conn.getConnectionName(), Messages.DeletePackageJob_DeletePackage+ " " + (packageName == null?"":packageName), e);
            return new Status(IStatus.INFO, Messages.DeletePackageJob_PackageDelete, Messages.DeletePackageJob_PackageDelete + Messages.Failed,e);
        }
        return new EndevorStatus(
                IStatus.OK,
                Messages.DeletePackageJob_PackageDelete,
                Messages.DeletePackageJob_PackageDelete + Messages.Ended,
                response);
    }

    @Override
    final protected void canceling() {
        super.canceling();
        // This runs on the thread that asked for cancellation, possibly while run is still blocked
        // in the request.
        status = IStatus.CANCEL;
        UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.DeletePackageJob_DeletePackage + Messages.HasBeenCancelled);
    }

    @Override
    public void closeClient() {
        // Closes the client that was passed in at construction.
        client.closeClient();
    }
}
