/*
 * Ships a package to a destination through the shared packages client, with LONG priority.
 * setOptions must be called before the job runs, since run() passes destination, option and prefix
 * exactly as they stand. run() marks the package as executing in the shared PackageViewController
 * and sends the ship request. Every later UI sync, whatever the outcome, uses DEF_REFRESH.
 * canceling() sets the status field that run() checks once the request has returned. Unlike
 * NoParamPackageJob, it does not reload the approval list.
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

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Ships a package to a destination.
 */
public class ShipPackageJob extends Job implements RESTServiceJob {

    /**
     * Static, so all instances share the controller; the first constructor call fills it from the
     * singleton.
     */
    private static PackageViewController pvc;
    private Connection conn;
    private EndevorServiceRest.DatasourcePackages client;
    private String packageName;
    private String destination;
    private String option;
    private String prefix;
    /**
     * INFO until canceling() sets CANCEL; it also serves as the severity of the no-server status.
     */
    private int status = IStatus.INFO;

    public ShipPackageJob(String name, Connection conn, String packageName,
            EndevorServiceRest.DatasourcePackages client) {
        super(name);
        if (pvc == null) {
            pvc = PackageViewController.getInstance();
        }
        this.conn = conn;
        this.packageName = packageName;
        this.client = client;
        // LONG priority, unlike the SHORT list and add jobs.
        setPriority(Job.LONG);
    }

    /**
     * Sets the ship destination, the ship option and the data set prefix.
     */
    public final void setOptions(String parDestination, String parOption, String parPrefix) {
        // The three values are stored as given and sent unchanged by run(); any not set stays
        // null.
        destination = parDestination;
        option = parOption;
        prefix = parPrefix;
    }

    @Override
    protected IStatus run(final IProgressMonitor monitor) {
        String actionText = Messages.ShipPackageJob_ShipPackage + " " + packageName; //$NON-NLS-1$
        ProcessedActionResponse response = null;
        PackageViewElement pve = null;
        try {
            UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + actionText); //$NON-NLS-1$ //$NON-NLS-2$
            pve = conn.getPackageList().getElement(packageName);
            // The package is marked as executing before the request, and each outcome below syncs
            // the view again.
            pvc.setRefreshForExecutingPkgs(pve);
            // Starts as "", not null, so a server error without a body builds the response from an
            // empty string.
            String resultJSON = ""; //$NON-NLS-1$
            try {
                resultJSON = client.packagenameShip(packageName).putAsJson(destination, option, prefix, String.class,
                        monitor);
            } catch (final WebApplicationException e) {
                Response errorResponse = e.getResponse();
                if (errorResponse.hasEntity()) {
                    resultJSON = errorResponse.readEntity(String.class);
                }
                response = new ProcessedActionResponse(resultJSON);
                // A server error refreshes the view with DEF_REFRESH and the error reply, where
                // NoParamPackageJob uses PKG_REFRESH.
                pvc.syncWithUI(PackageViewController.DEF_REFRESH, response, conn, pve);
                EndevorRestManager.logResult(response, conn.getConnectionName(), actionText, e);
                // Reported with INFO severity; the message ends with the raw JSON of the error.
                return new EndevorStatus(IStatus.INFO, actionText, actionText + Messages.Failed + "\n" + Messages.JSON //$NON-NLS-1$
                        + resultJSON, response);
            }
            // Only noticed after the ship request has returned; the view gets a default refresh
            // with no response.
            if (status == IStatus.CANCEL) {
                pvc.syncWithUI(PackageViewController.DEF_REFRESH, null, conn, pve);
                return new Status(status, actionText, actionText + Messages.Canceled);
            }
            // A null reply counts as no server answer; response is still null for the log.
            if (resultJSON == null) {
                EndevorRestManager.logResult(response, conn.getConnectionName(), actionText, null);
                return new EndevorStatus(status, actionText, UIPlugin.bind("PackageViewController.NoServer")); //$NON-NLS-1$
            }
            response = new ProcessedActionResponse(resultJSON);
            EndevorRestManager.logResult(response, conn.getConnectionName(), actionText, null);
            pvc.syncWithUI(PackageViewController.DEF_REFRESH, response, conn, pve);
        } catch (final Exception e) {
            // Any other failure refreshes the view with a fixed-code ActionResponse that has no
            // data, and returns INFO with the exception.
            pvc.syncWithUI(PackageViewController.DEF_REFRESH, new ActionResponse(Integer.toString(1000), null), conn, pve);
            EndevorRestManager.logResult(conn.getConnectionName(), actionText, e);
            return new Status(IStatus.INFO, actionText, actionText + Messages.Failed, e);
        }
        return new EndevorStatus(IStatus.OK, actionText, actionText + Messages.Ended, response);
    }

    @Override
    protected final void canceling() {
        super.canceling();
        status = IStatus.CANCEL;
        // Unlike the run texts, this log line does not include the package name.
        UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.ShipPackageJob_ShipPackage //$NON-NLS-1$ //$NON-NLS-2$
                + Messages.HasBeenCancelled);
    }

    @Override
    public void closeClient() {
        client.closeClient();
    }
}
