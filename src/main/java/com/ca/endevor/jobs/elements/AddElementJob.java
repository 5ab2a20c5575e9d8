/*
 * Adds one element through the REST element resource of the entry stage of the environment named
 * in the add options, by posting the prepared multipart form. It then reads that element back and
 * keeps the elmVVLL value of the first returned row for getVvllForElement. The status field is
 * shared with canceling(): canceling() sets it to CANCEL, and run() checks it only after the post
 * has returned. A WebApplicationException yields an ERROR status that carries the server's error
 * body. Any other exception yields an INFO status. closeClient() releases the element client once
 * the caller is done with the job.
 */
package com.ca.endevor.jobs.elements;

import com.ca.endevor.element.actionopts.AddActionOptions;
import com.ca.endevor.jobs.RESTServiceJob;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;

import java.util.List;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;

/**
 * Adds an element to the entry stage of the location given in the add options, from the multipart form
 * (source file or data set / USS file and add options); then reads the VVLL of the new level.
 */
public class AddElementJob extends Job implements RESTServiceJob {
	private Connection conn;
	private EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle client;
	private FormDataMultiPart formDataMultiPart;
	private String elementName;
	private String vvllForElement;
	/**
	 * Severity of the status returned when no server answer arrives; it starts as INFO and becomes
	 * CANCEL once canceling() runs.
	 */
	private int status = IStatus.INFO;

	public AddElementJob(String name, FormDataMultiPart formDataMultiPart, AddActionOptions addOptions, Connection conn) {
		super(name);
		this.conn = conn;
		this.formDataMultiPart = formDataMultiPart;
		this.elementName = addOptions.getElementName();
		// The stage number is not taken from the add options but from the entry stage of their
		// environment, so the add always goes to that environment's entry stage.
		String stgNum = conn.findEnvironment(addOptions.getEnvironment()).findEntryStage().getSequenceNumberAsString();
		this.client = EndevorRestManager.getInstance().eleAPIResource(conn, addOptions.getEnvironment(), stgNum,
				addOptions.getSystem(), addOptions.getSubsystem(), addOptions.getTypeName());
		setPriority(Job.SHORT);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		ProcessedActionResponse response = null;
		// Prefix used in every log line of this run, e.g. the add message followed by " PROG01"
		// for element PROG01.
		String action = Messages.AddElementJob_AddElement + " " + elementName; //$NON-NLS-1$
		try {
			UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + action); //$NON-NLS-1$ //$NON-NLS-2$
			String resultJSON = null;
			try {
				// A null result counts as no server answer; response is still null here, so the
				// log call below gets no response.
				resultJSON = client.element(elementName).postMultipartFormDataAsJson(formDataMultiPart, String.class, monitor);
				if (resultJSON == null) {
					EndevorRestManager.logResult(response, conn.getConnectionName(), action, null);
					return new EndevorStatus(status, Messages.AddElementJob_ElementAdd, UIPlugin.bind("PackageViewController.NoServer")); //$NON-NLS-1$
				}
				response = new ProcessedActionResponse(resultJSON);
				// Cancellation is only noticed after the post has returned, so the add may already
				// be done on the server; the level read is then skipped and vvllForElement stays
				// null.
				if (status == IStatus.CANCEL) {
					return new EndevorStatus(status, Messages.AddElementJob_ElementAdd, Messages.AddElementJob_ElementAdd + Messages.Canceled, response);
				}
				// the level just added
				String levelJSON = client.element(elementName).getAsJson("BAS", null, "NOS", "FIR", null, String.class, monitor); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				List<Map<String, Object>> data = new ProcessedActionResponse(levelJSON).getData();
				// Only the first row counts; vvllForElement stays null if the read returns no rows
				// or that row has no elmVVLL.
				if (data != null && !data.isEmpty() && data.get(0).get("elmVVLL") != null) { //$NON-NLS-1$
					vvllForElement = data.get(0).get("elmVVLL").toString(); //$NON-NLS-1$
				}
			} catch (WebApplicationException e) {
				Response errorResponse = e.getResponse();
				// With no error body, resultJSON keeps what it held before the exception: null if
				// the post failed, or the add's reply if the level read failed.
				if (errorResponse.hasEntity()) {
					resultJSON = errorResponse.readEntity(String.class);
				}
				response = new ProcessedActionResponse(resultJSON);
				EndevorRestManager.logResult(response, conn.getConnectionName(), action, e);
				return new EndevorStatus(IStatus.ERROR, Messages.AddElementJob_ElementAdd, Messages.AddElementJob_ElementAdd + Messages.Failed, response);
			}
		} catch (Exception e) {
			EndevorRestManager.logResult(conn.getConnectionName(), action, e);
			return new EndevorStatus(IStatus.INFO, Messages.AddElementJob_ElementAdd, Messages.AddElementJob_ElementAdd + Messages.Failed, e);
		}
		// On success the response logged and returned is the add reply, not the level read.
		EndevorRestManager.logResult(response, conn.getConnectionName(), action, null);
		return new EndevorStatus(IStatus.OK, Messages.AddElementJob_ElementAdd, Messages.AddElementJob_ElementAdd + Messages.Ended, response);
	}

	/**
	 * @return The VVLL of the element after the add, null if the add failed
	 */
	public String getVvllForElement() {
		// Also null if the level read found no elmVVLL, or if the job was canceled after the post.
		return vvllForElement;
	}

	/**
	 * Called by the job framework when a cancel is requested; the new status only takes effect at
	 * run()'s check after the post.
	 */
	@Override
	protected void canceling() {
		super.canceling();
		status = IStatus.CANCEL;
		UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.AddElementJob_AddElement + Messages.HasBeenCancelled); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void closeClient() {
		client.closeClient();
	}
}
