/*
 * Runs one package cast as a background job against a REST data source, sending the package name,
 * notes and the options from setOptions in a single PUT. The constructor and setOptions are called
 * before the job runs; run then marks the package as executing, calls the service, turns the JSON
 * reply into a ProcessedActionResponse and pushes the result to the package view through the
 * shared PackageViewController. A cancel request only sets a flag that run reads once the REST
 * call has returned. Every exit path ends by reloading the list of packages awaiting approval for
 * the connection.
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

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class CastPackageJob extends Job implements RESTServiceJob {

    /**
     * Shared by every cast job and set on the first construction, so later jobs reuse the same
     * controller instance.
     */
    private static PackageViewController pvc;
    private Connection conn;
    private EndevorServiceRest.DatasourcePackages client;
    private String packageName;
    private String backout;
    private String validateComponents;
    private String ewfromdate;
    private String ewfromtime;
    private String ewtodate;
    private String ewtotime;
    private ArrayList<String> notesList = new ArrayList<String>();
    /**
     * Starts as INFO and becomes CANCEL only through canceling(); run uses it both as a cancel
     * flag and as the severity of the no-server status.
     */
    private int status = IStatus.INFO;

    /**
     * The notes list argument replaces the empty list from the field initializer, so a null
     * argument leaves notesList null.
     */
    public CastPackageJob(String name, Connection conn, String packageName, EndevorServiceRest.DatasourcePackages client,
               ArrayList<String> notesList) {
        super(name);
        if (pvc == null){
        	pvc = PackageViewController.getInstance();
		}
        this.client = client;
        this.conn = conn;
        this.packageName = packageName;
        this.setPriority(Job.LONG);
		this.notesList = notesList;
    }

    /**
     * Fields not set here are still null when run passes them to putAsJson.
     */
    public final void setOptions(String parBackout, String parValidateComponents, String parEwfromdate, String parEwfromtime, String parEwtodate, String parEwtotime) {
	  backout = parBackout;
	  validateComponents = parValidateComponents;
	  ewfromdate=parEwfromdate;
	  ewfromtime=parEwfromtime;
	  ewtodate=parEwtodate;
	  ewtotime=parEwtotime;
	}

    @Override
    protected IStatus run(final IProgressMonitor monitor) {
		ProcessedActionResponse response=null;
		PackageViewElement pve = null;

        try {
        	UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.CastPackageJob_CastPackage + " " + ((this.packageName == null) ? "" : this.packageName));
        	
        	String resultJSON = "";

        	// The element is looked up by name so the view can mark it as executing and later
        	// refresh that same element.
        	pve = conn.getPackageList().getElement(packageName);
        	pvc.setRefreshForExecutingPkgs(pve);
        	
        	try {
	        	resultJSON = client.packagenameCast(packageName, notesList).
	                    putAsJson(backout, validateComponents, ewfromdate, ewfromtime, ewtodate, ewtotime, String.class, monitor);
        	} catch (final WebApplicationException e) {
        		Response errorResponse = e.getResponse();
        		if (errorResponse.hasEntity()) {
        			resultJSON = errorResponse.readEntity(String.class);
        		}
				response = new ProcessedActionResponse(resultJSON);
        	    pvc.syncWithUI(PackageViewController.PKG_REFRESH, response, conn, pve);
				EndevorRestManager.logResult(response, conn.getConnectionName(), Messages.CastPackageJob_CastPackage + " " + packageName, e);
        		return new EndevorStatus(IStatus.INFO, Messages.CastPackageJob_PackageCast, Messages.CastPackageJob_PackageCast + Messages.Failed + "\n" + Messages.JSON
                   		 + resultJSON, response);
        	}
            // Cancelling does not interrupt the REST call; the flag is checked only after the call
            // has returned, and the view gets a default refresh with no response.
            if (status == IStatus.CANCEL) {
    	        pvc.syncWithUI(PackageViewController.DEF_REFRESH, null, conn, pve);
                return new Status(status, Messages.CastPackageJob_PackageCast, Messages.CastPackageJob_PackageCast + Messages.Canceled);
            } 
            // Reached when the client returns null rather than a JSON string; response is still
            // null here, so only the no-server message is reported.
            if (resultJSON == null) {
    			EndevorRestManager.logResult(response, conn.getConnectionName(), Messages.CastPackageJob_PackageCast + " " + packageName, null);
                return new EndevorStatus(status, Messages.CastPackageJob_PackageCast, UIPlugin.bind("PackageViewController.NoServer"));                	
            }
	        response = new ProcessedActionResponse(resultJSON);
			EndevorRestManager.logResult(response, conn.getConnectionName(), Messages.CastPackageJob_CastPackage + " " + packageName, null);
            // Once the cast succeeds the local SCL copy of the package is deleted; a failed delete
            // is only logged and does not change the job result.
            if (response.isSuccess()) {
    	        try {
					conn.getPackageList().deleteLocalSCL(packageName);
				} catch (CoreException e) {
   					EndevorRestManager.logResult(conn.getConnectionName(), Messages.CastPackageJob_AfterCastDeleteLocalSCL, e);
				}
        	}
	        pvc.syncWithUI(PackageViewController.PKG_REFRESH, response, conn, pve);
        } catch (final Exception e) {
	        pvc.syncWithUI(PackageViewController.DEF_REFRESH, new ActionResponse(Integer.toString(1000), null), conn, pve);
	        EndevorRestManager.logResult(conn.getConnectionName(), Messages.CastPackageJob_CastPackage + " " + ((this.packageName == null) ? "" : this.packageName), e);
            return new Status(IStatus.INFO, Messages.CastPackageJob_PackageCast, Messages.CastPackageJob_PackageCast + Messages.Failed, e);
        } 
        finally {
            // Runs on every path, including the early returns above, so the approval list is
            // reloaded whether the cast succeeded, failed or was cancelled.
            PackageViewController.getInstance().getListOfPackagesForApproval(conn);
        }
        return new EndevorStatus(IStatus.OK, Messages.CastPackageJob_PackageCast, 
        		Messages.CastPackageJob_PackageCast + Messages.Ended, response);
    }

    @Override
    protected final void canceling() {
        super.canceling();
        status = IStatus.CANCEL;
        UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.CastPackageJob_CastPackage + Messages.HasBeenCancelled);
    }

	@Override
	public void closeClient() {
		client.closeClient();
	}

}
