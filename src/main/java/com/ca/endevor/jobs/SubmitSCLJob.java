package com.ca.endevor.jobs;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;

import java.io.File;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.media.multipart.file.FileDataBodyPart;

/**
 * Submits SCL statements of a category (element, package, ...) to Endevor; the reply (e.g. the stream of a
 * PRINT ... TO LOCALFILE) is read as the given class.
 *
 * @param <T> Class the reply is read as
 */
public class SubmitSCLJob<T> extends Job implements RESTServiceJob {
	private Connection conn;
	private EndevorServiceRest.DatasourceScl client;
	private String scl;
	private String category;
	private File sclFile;
	private Class<T> outputClass;
	private T output;
	/**
	 * Used only as the cancel flag and the severity of a missing reply; failures use fixed
	 * severities.
	 */
	private int status = IStatus.INFO;

	/**
	 * @param conn Connection
	 * @param scl SCL statements
	 * @param category SCL category, e.g. "element"
	 * @param sclFile File holding the SCL statements, sent instead of the text when not null
	 * @param outputClass Class the reply is read as
	 */
	public SubmitSCLJob(Connection conn, String scl, String category, File sclFile, Class<T> outputClass) {
		super(Messages.SubmitSCLJob_SubmitSCL);
		this.conn = conn;
		this.client = EndevorRestManager.getInstance().submitSCLAPIResource(conn);
		this.scl = scl;
		this.category = category;
		this.sclFile = sclFile;
		this.outputClass = outputClass;
		setPriority(Job.SHORT);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		ProcessedActionResponse response = null;
		String action = Messages.SubmitSCLJob_SubmitSCL;
		// The form is closed when the try ends, on every path.
		try (FormDataMultiPart form = new FormDataMultiPart()) {
			// The SCL text is logged even when the file is what gets sent.
			UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + action + ": " + scl); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			form.field("category", category); //$NON-NLS-1$
			if (sclFile != null) {
				// The file goes as an octet-stream part under the same "statement" name the text
				// field uses.
				form.bodyPart(new FileDataBodyPart("statement", sclFile, MediaType.APPLICATION_OCTET_STREAM_TYPE)); //$NON-NLS-1$
			} else {
				form.field("statement", scl); //$NON-NLS-1$
			}
			try {
				// The reply is read as outputClass and kept for getOutput.
				output = client.postMultipartFormDataAs(form, outputClass, monitor);
			} catch (WebApplicationException e) {
				Response errorResponse = e.getResponse();
				String resultJSON = errorResponse.hasEntity() ? errorResponse.readEntity(String.class) : null;
				response = new ProcessedActionResponse(resultJSON);
				EndevorRestManager.logResult(response, conn.getConnectionName(), action, e);
				// HTTP errors are always ERROR, while other exceptions are reported as INFO below.
				return new EndevorStatus(IStatus.ERROR, action, action + Messages.Failed, response);
			}
			// canceling runs on another thread during the call; a reply arriving after it is
			// discarded.
			if (status == IStatus.CANCEL) {
				return new EndevorStatus(status, action, action + Messages.Canceled);
			}
			// No reply and no exception is reported as no reply from the server.
			if (output == null) {
				EndevorRestManager.logResult(response, conn.getConnectionName(), action, null);
				return new EndevorStatus(status, action, UIPlugin.bind("PackageViewController.NoServer")); //$NON-NLS-1$
			}
			// Only a String reply is parsed as an action response; any other class, such as a
			// stream, gets an empty response.
			response = (output instanceof String) ? new ProcessedActionResponse((String) output) : new ProcessedActionResponse();
		} catch (Exception e) {
			EndevorRestManager.logResult(conn.getConnectionName(), action, e);
			return new EndevorStatus(IStatus.INFO, action, action + Messages.Failed, e);
		}
		// Logged after the form has been closed.
		EndevorRestManager.logResult(response, conn.getConnectionName(), action, null);
		return new EndevorStatus(IStatus.OK, action, action + Messages.Ended, response);
	}

	/**
	 * @return The reply read as the given class, null if there was none
	 */
	public T getOutput() {
		return output;
	}

	@Override
	protected void canceling() {
		super.canceling();
		status = IStatus.CANCEL;
		UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.SubmitSCLJob_SubmitSCL + Messages.HasBeenCancelled); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void closeClient() {
		client.closeClient();
	}
}
