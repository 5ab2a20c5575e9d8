/*
 * Runs a background job that signs one element in by sending the JSON from SignIOActionOptions in
 * a PUT to the element's REST resource. The constructor builds the element-level client from the
 * element's environment, stage, system, subsystem and type. run parses the reply into a
 * ProcessedActionResponse and maps the outcome to a status. canceling only sets a flag that run
 * checks after the reply has been parsed.
 */
package com.ca.endevor.jobs.elements;

import com.ca.endevor.element.actionopts.SignIOActionOptions;
import com.ca.endevor.jobs.RESTServiceJob;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.entities.BaseElement;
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

public class SigninElementJob extends Job implements RESTServiceJob {
    private Connection conn;
    private EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle client;
    private BaseElement elem;
    /**
     * Supplies the JSON body of the sign-in request through getJSON.
     */
    private SignIOActionOptions options;
    /**
     * Set to CANCEL by canceling and read by run; it also serves as the severity of the no-server
     * status.
     */
    private int status = Status.INFO;

    public SigninElementJob(Connection conn, BaseElement e, SignIOActionOptions options) {

        super(Messages.SigninElementJob_SigninElement + " " + e.getName()); //$NON-NLS-1$

        this.conn = conn;
        this.elem = e;

        this.client = EndevorRestManager.getInstance()
                .eleAPIResource(conn, e.getEnvironment().getName(), 
                        e.getStage().getSequenceNumberAsString(),
                        e.getSystem().getName(), 
                        e.getSubsystem().getName(), 
                        e.getTypeName());
        
        this.options = options;
        setPriority(Job.SHORT);
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        ProcessedActionResponse response = null;
        String elementName = elem.getName();
        try {
            String resultJSON = ""; //$NON-NLS-1$

            UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.SigninElementJob_SigninElement + " " + (elementName == null ? "" : elementName)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

            try {
                // The reply body is read as a string; a WebApplicationException from the client is
                // handled below.
                resultJSON = client.element(elementName).putJson(options.getJSON(), String.class, monitor);

                // A null body counts as no answer from the server. response is still null when it
                // is logged, and the status takes whatever status holds at that moment, INFO or
                // CANCEL.
                if (resultJSON == null) {
                    EndevorRestManager.logResult(response, conn.getConnectionName(),  Messages.SigninElementJob_ElementSignin  + " " + elementName, null); //$NON-NLS-1$
                    return new EndevorStatus(status, Messages.SigninElementJob_ElementSignin,  UIPlugin.bind("PackageViewController.NoServer")); //$NON-NLS-1$
                }
                response = new ProcessedActionResponse(resultJSON);
                // The cancel check comes after the reply is parsed, so a sign-in that finished on
                // the server can still be reported as cancelled.
                if (status == Status.CANCEL) {
                    return new Status(status, Messages.SigninElementJob_ElementSignin, Messages.SigninElementJob_ElementSignin + Messages.Canceled);
                }
            } catch (WebApplicationException e) {
                Response errorResponse = e.getResponse();
                // An error with a body is logged and returned as an ERROR status that carries the
                // parsed response.
                if (errorResponse.hasEntity()) {
                    resultJSON = errorResponse.readEntity(String.class);
                    response = new ProcessedActionResponse(resultJSON);
                    EndevorRestManager.logResult(response, conn.getConnectionName(),  Messages.SigninElementJob_SigninElement + " " + elementName, e); //$NON-NLS-1$
                    return new EndevorStatus(Status.ERROR, Messages.SigninElementJob_ElementSignin,  Messages.SigninElementJob_ElementSignin + Messages.Ended, response);
                }
                // A bodyless error is rethrown, so the outer catch reports it as a failure.
                throw e;
            }
        } catch (Exception e) {
            EndevorRestManager.logResult(conn.getConnectionName(), Messages.SigninElementJob_SigninElement + " " 
                + (elementName == null ? " " : elementName), e); //$NON-NLS-1$ //$NON-NLS-2$
            // Every other failure is reported with INFO severity and the exception attached.
            return new Status(Status.INFO, Messages.SigninElementJob_ElementSignin, 
                    Messages.SigninElementJob_ElementSignin + Messages.Failed, e);
        }
        EndevorRestManager.logResult(response, conn.getConnectionName(),  Messages.SigninElementJob_SigninElement + " " + elementName, null); //$NON-NLS-1$
        // On success the parsed response travels inside the OK status.
        return new EndevorStatus(Status.OK, 
                Messages.SigninElementJob_ElementSignin, Messages.SigninElementJob_ElementSignin + Messages.Ended, response);
    }

    @Override
    protected void canceling() {
        super.canceling();
        status = Status.CANCEL;
        UIPlugin.logInfo("[" + conn.getConnectionName() + "] - "  //$NON-NLS-1$ //$NON-NLS-2$
                         + Messages.SigninElementJob_SigninElement + Messages.HasBeenCancelled);
    }

    @Override
    public void closeClient() {
        // Closes the client shared by every run of this job.
        this.client.closeClient();     
    }
}
