/*
 * Refreshes one named package from the REST service and merges it into the connection's package
 * list. run fetches the package as JSON and takes the first parsed element. It either replaces the
 * current entry at the same index, keeping that entry's execution status and approval eligibility,
 * or appends the element when the name is not listed yet. The project's stored packages are then
 * updated and the view refreshed. Failures are logged, clear the element's processing mark in the
 * shared controller, and return ERROR severity.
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
 * List(Refresh) Package Job
 */
public class ListPackageJob extends Job implements RESTServiceJob {

    private static PackageViewController pvc;
    private Connection conn;
    private EndevorServiceRest.DatasourcePackages client;
    /**
     * The name to fetch, which is also the key for finding the current element and its index in
     * the list.
     */
    private String packageName;
    private int status = IStatus.INFO;

    public ListPackageJob(String name, Connection conn, String packageName, EndevorServiceRest.DatasourcePackages client) {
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
        PackageViewElement pve = null;
        ProcessedActionResponse response = null;  
        try {
            UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.ListPackageJob_ListPackage + " " + (packageName == null?"":packageName));
            String resultJSON = null;
            // The element is looked up before the request so the error paths can clear its
            // processing mark; it stays null when the name is not listed.
            pve = conn.getPackageList().getElement(packageName);
            try{
                resultJSON = client.packagename(packageName).getAsJson(String.class, monitor);
            } catch (WebApplicationException e) {
                Response errorResponse = e.getResponse();
                if (errorResponse.hasEntity()) {
                    resultJSON = errorResponse.readEntity(String.class);
                }
                response = new ProcessedActionResponse(resultJSON);
                EndevorRestManager.logResult(
                        response,
                        conn.getConnectionName(),
                        Messages.ListPackageJob_ListPackage + " " + packageName,
                        e);
                if (pve != null){
                    // The HTTP error exit clears the processing mark directly instead of calling
                    // syncWithUI.
                    pvc.removeProcessingElement(pve);
                }
                return new EndevorStatus(
                        IStatus.ERROR,
                        Messages.ListPackageJob_ListPackage,
                        Messages.ListPackageJob_ListPackage+ Messages.Failed,
                        response);
            }/*End catching response*/
            // On cancel, the view is resynced with no response and the list is left untouched.
            if (status == IStatus.CANCEL) {
                // don't need to process response JSON at this process when its canceled
                pvc.syncWithUI(PackageViewController.DEF_REFRESH, null, conn, pve);
                return new Status(status, Messages.ListPackageJob_ListPackage, Messages.ListPackageJob_ListPackage+ Messages.Canceled);
            }
            // resultJSON is null only if the client returns null; the log entry then carries a
            // null response.
            if (resultJSON == null) {
                EndevorRestManager.logResult(
                        response,
                        conn.getConnectionName(),
                        Messages.ListPackageJob_ListPackage + " " + packageName,
                        null);
                return new EndevorStatus(status,
                        Messages.ListPackageJob_ListPackage,
                        UIPlugin.bind("PackageViewController.NoServer"));
            }
            response = new ProcessedActionResponse(resultJSON);
            //Replace current Package to Package List & update Local Storage
            ArrayList<PackageViewElement> responsePkgList = response.getProcessedData(PackageViewElement.class);
            // Only the first element is used; an empty result throws IndexOutOfBoundsException
            // here, and the outer catch turns that into an ERROR status.
            pve = responsePkgList.get(0);
            PackageList pkgList = conn.getPackageList();
            // findPackage gives -1 for an absent name, which selects the append branch; for
            // example, an index of 3 replaces the entry at position 3 and keeps the list order.
            int index = pkgList.findPackage(packageName);
            if (index != -1) {
                // Execution status and approval eligibility are copied from the existing entry
                // onto the fetched one, so these locally held values survive the replacement.
                pve.setExecStatus(pkgList.getPackages().get(index).getExecStatus());
                pve.setEligibleForApproval(pkgList.getPackages().get(index).isEligibleForApproval());
                pkgList.getPackages().set(index, pve);
                // The processing mark is cleared using the fetched element, not the one looked up
                // before the request.
                pvc.removeProcessingElement(pve);
            }else{
                // A package not yet listed is appended at the end, and no processing mark is
                // cleared on this branch.
                pkgList.getPackages().add(pve);
            }
            // Stores the changed list for the project, whichever branch ran.
            conn.updateProjectPackages();
            EndevorRestManager.logResult(
                        response,
                        conn.getConnectionName(),
                        Messages.ListPackageJob_ListPackage + " " + packageName,
                        null);
        } catch (Exception e) {
            // pve is the looked-up element, or the fetched one if parsing already succeeded; it
            // may be null.
            if (pve != null){
                pvc.removeProcessingElement(pve);
            }
            EndevorRestManager.logResult(conn.getConnectionName(),Messages.ListPackageJob_ListPackage + " " + (packageName == null?"":packageName),e);
            return new Status(IStatus.ERROR, Messages.ListPackageJob_ListPackage , Messages.ListPackageJob_ListPackage + Messages.Failed,e);
        }
        // This is reached only when no earlier exit returned.
        pvc.refreshPackageView();
        return new EndevorStatus(
                IStatus.OK,
                Messages.ListPackageJob_ListPackage,
                Messages.ListPackageJob_ListPackage + Messages.Ended,
                response);
    }

    @Override
    final protected void canceling() {
        super.canceling();
        status = IStatus.CANCEL;
        UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.ListPackageJob_ListPackage + Messages.HasBeenCancelled);
    }

    @Override
    public void closeClient() {
        client.closeClient();
        
    }
}
