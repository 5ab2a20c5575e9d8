/*
 * Runs one package action that takes no options, through the shared packages client. The first
 * word of the job name selects the REST call, and only Approve and Deny also send the notes list.
 * run() looks up the package's view element, marks it as executing in the shared
 * PackageViewController, and sends the request. It then tells the controller to refresh the view:
 * PKG_REFRESH with the reply on success or server error, and DEF_REFRESH on cancel or any other
 * exception. The finally block reloads the packages awaiting approval after every outcome.
 * canceling() sets the status field that run() checks once the request has returned.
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

import java.util.ArrayList;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Package action without options. The job name starts with the action: Approve, Deny (both with
 * notes), Execute, Commit, Reset, Backout or Backin.
 */
public class NoParamPackageJob extends Job implements RESTServiceJob {

    /**
     * Static, so all instances share the controller; the first constructor call fills it from the
     * singleton.
     */
    private static PackageViewController pvc;
    private Connection conn;
    private EndevorServiceRest.DatasourcePackages client;
    private String packageName;
    private String action;
    private ArrayList<String> notesList;
    private int status = IStatus.INFO;

    public NoParamPackageJob(String name, Connection conn, String packageName,
            EndevorServiceRest.DatasourcePackages client) {
        // Actions other than Approve and Deny ignore the notes, so an empty list is enough.
        this(name, conn, packageName, client, new ArrayList<String>());
    }

    public NoParamPackageJob(String name, Connection conn, String packageName,
            EndevorServiceRest.DatasourcePackages client, ArrayList<String> notesList) {
        super(name);
        if (pvc == null) {
            pvc = PackageViewController.getInstance();
        }
        this.conn = conn;
        this.packageName = packageName;
        this.client = client;
        this.notesList = notesList;
        // The job name doubles as the action, so it must start with one of the action words,
        // exactly as written in request().
        this.action = name;
    }

    private String request(IProgressMonitor monitor) {
        // Only the text before the first space is matched, case-sensitively; e.g. "Approve PKG01"
        // calls packagenameApprove with the notes. Any other word throws IllegalArgumentException,
        // which run() handles as a generic failure.
        switch (action.split(" ")[0]) { //$NON-NLS-1$
        case "Approve": //$NON-NLS-1$
            return client.packagenameApprove(packageName, notesList).putAsJson(String.class, monitor);
        case "Deny": //$NON-NLS-1$
            return client.packagenameDeny(packageName, notesList).putAsJson(String.class, monitor);
        case "Execute": //$NON-NLS-1$
            return client.packagenameExecute(packageName).putAsJson(String.class, monitor);
        case "Commit": //$NON-NLS-1$
            return client.packagenameCommit(packageName).putAsJson(String.class, monitor);
        case "Reset": //$NON-NLS-1$
            return client.packagenameReset(packageName).putAsJson(String.class, monitor);
        case "Backout": //$NON-NLS-1$
            return client.packagenameBackout(packageName).putAsJson(String.class, monitor);
        case "Backin": //$NON-NLS-1$
            return client.packagenameBackin(packageName).putAsJson(String.class, monitor);
        default:
            throw new IllegalArgumentException(action);
        }
    }

    @Override
    protected IStatus run(final IProgressMonitor monitor) {
        // Fills the action template with the job name and the package name.
        String actionText = Messages.bind(Messages.NoParamPackageJob_Action, action, packageName);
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
                resultJSON = request(monitor);
            } catch (final WebApplicationException e) {
                Response errorResponse = e.getResponse();
                if (errorResponse.hasEntity()) {
                    resultJSON = errorResponse.readEntity(String.class);
                }
                response = new ProcessedActionResponse(resultJSON);
                // A server error still refreshes the package with the error reply.
                pvc.syncWithUI(PackageViewController.PKG_REFRESH, response, conn, pve);
                EndevorRestManager.logResult(response, conn.getConnectionName(), actionText, e);
                // Reported with INFO severity; the message ends with the raw JSON of the error.
                return new EndevorStatus(IStatus.INFO, actionText, actionText + Messages.Failed + "\n" + Messages.JSON //$NON-NLS-1$
                        + resultJSON, response);
            }
            // Only noticed after the request has returned; the view gets a default refresh with no
            // response, and a plain Status is returned.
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
            pvc.syncWithUI(PackageViewController.PKG_REFRESH, response, conn, pve);
        } catch (final Exception e) {
            // Any other failure, including an unknown action word, refreshes the view with a
            // fixed-code ActionResponse that has no data.
            pvc.syncWithUI(PackageViewController.DEF_REFRESH, new ActionResponse(Integer.toString(1000), null), conn, pve);
            EndevorRestManager.logResult(conn.getConnectionName(), actionText, e);
            return new Status(IStatus.INFO, actionText, actionText + Messages.Failed, e);
        } finally {
            // The finally block also runs before each early return above, so the approval list is
            // reloaded after every outcome.
            pvc.getListOfPackagesForApproval(conn);
        }
        return new EndevorStatus(IStatus.OK, actionText, actionText + Messages.Ended, response);
    }

    @Override
    protected final void canceling() {
        super.canceling();
        status = IStatus.CANCEL;
        UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " //$NON-NLS-1$ //$NON-NLS-2$
                + Messages.bind(Messages.NoParamPackageJob_Action, action, packageName) + Messages.HasBeenCancelled);
    }

    @Override
    public void closeClient() {
        client.closeClient();
    }
}
