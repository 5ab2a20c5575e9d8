/*
 * Runs a background job that asks the REST element resource for a printable text view of one
 * element or of its components, and keeps the returned body as a buffered stream for the caller.
 * The constructor builds an element-level client from the element's inventory location, then turns
 * the browse type into a print type, a components flag and a nocc value. run uses those to pick
 * the element or components endpoint and fills the stream and a ProcessedActionResponse. Callers
 * read getStream and getReturnCode afterwards; canceling only sets a flag that run checks once the
 * request has returned.
 */
package com.ca.endevor.jobs.elements;

import com.ca.endevor.jobs.RESTServiceJob;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.Constants;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.List;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class PrintElementJob extends Job implements RESTServiceJob {
    private Connection conn;
    /**
     * Element-scoped REST resource, built once in the constructor from the element's environment,
     * stage number, system, subsystem and type; run only appends the element name to it.
     */
    private EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle client;
    private BaseElement                               elem; 
    private String                                    printType; 
    /**
     * Set by run only when a body is read; it stays null after a cancel or an error, and getStream
     * hands that null on.
     */
    private BufferedInputStream                       bufferedStream; 
    /**
     * Built from the Link headers on success or from the error JSON; it is null when no stream
     * came back, so getReturnCode depends on run having produced one.
     */
    private ProcessedActionResponse                   response;   
    private boolean                                   componentPrint;
    private String                                    version;
    private String                                    level;
    /**
     * Sent as the nocc query value; it is "yes" by default and set to null for listing prints by
     * findOutPrintType.
     */
    private String                                    nocc;
    /**
     * Starts as INFO and becomes CANCEL when canceling runs, possibly on another thread; run reads
     * it once, after the request returns.
     */
    private int                                       status = Status.INFO;
    
    public PrintElementJob(Connection conn, BaseElement e, int browseType, boolean needVVLL) {
        super(Messages.PrintElementJob_PrintElement + " " + e.getName()); //$NON-NLS-1$     
        this.conn = conn;
        this.elem = e;
        this.client = EndevorRestManager.getInstance()
                .eleAPIResource(conn, e.getEnvironment().getName(), 
                                e.getStage().getSequenceNumberAsString(),
                                e.getSystem().getName(), 
                                e.getSubsystem().getName(), 
                                e.getTypeName());     
        this.componentPrint = false;
        
        // Version and level are passed only when requested; otherwise both go to the request as
        // null.
        if (needVVLL) {
            this.version = e.getVersion();
            this.level = e.getLevel();
        } else {
            this.version = null;
            this.level = null;
        }
        this.nocc = "yes"; //$NON-NLS-1$
        setPriority(Job.SHORT);
        // Must come after nocc is set, because the listing case overwrites nocc.
        findOutPrintType(browseType);
    }
    
    @Override
    protected IStatus run(IProgressMonitor monitor) {
        // Clears the results of an earlier run, so a rescheduled job starts with no stream and no
        // response.
        response = null;
        bufferedStream = null;
        String elementName = elem.getName();
        
        try {
            String resultJSON = ""; //$NON-NLS-1$
        
            UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.PrintElementJob_PrintElement + " " + (elementName == null ? "": elementName)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            
            try {
                Response restResponse = null;
                // componentPrint, set by findOutPrintType, chooses between the element endpoint
                // and the element-components endpoint; both receive the same version, level, nocc
                // and printType values.
                if (!componentPrint) {
                    restResponse = client.element(elementName).getAsTextPlain(null,
                                                                            version, 
                                                                            level, 
                                                                            null,
                                                                            null,
                                                                            nocc, 
                                                                            null,
                                                                            printType, 
                                                                            null,
                                                                            null,
                                                                            null,
                                                                            null,
                                                                            Response.class, monitor);
                } else {
                    restResponse = client.elementComponents(elementName).getAsTextPlain(null,
                                                                                        version, 
                                                                                        level, 
                                                                                        null,
                                                                                        nocc, 
                                                                                        null,
                                                                                        printType, 
                                                                                        null,
                                                                                        null,
                                                                                        null,
                                                                                        null,
                                                                                        Response.class, monitor);                
                }
                if (restResponse.getStatus() >= 400) { // a Response is handed back as it came, errors included
                    throw new WebApplicationException(restResponse);
                }
                
                // Cancellation is checked only here, after the request has finished, so a
                // cancelled job drops the body without reading it.
                if (status == Status.CANCEL) {
                    return new Status(status, Messages.PrintElementJob_ElementPrint, Messages.PrintElementJob_ElementPrint + Messages.Canceled);
                }
            
                // The entity is wrapped as a raw stream and not read here; consuming it is left to
                // whoever calls getStream.
                InputStream resultStream = restResponse.readEntity(InputStream.class);    
                bufferedStream = new BufferedInputStream(resultStream);  
                // On this path ProcessedActionResponse is built from the Link headers alone.
                List<Object> links = restResponse.getHeaders().get("Link"); //$NON-NLS-1$            
                response = new ProcessedActionResponse(links);                        
            } catch (WebApplicationException e) {
                // Both a thrown error and the status check above end here. An error with a body
                // becomes an ERROR status carrying the parsed response; one without a body falls
                // through with bufferedStream still null.
                Response errorResponse = e.getResponse();
                if (errorResponse.hasEntity()) {
                    resultJSON = errorResponse.readEntity(String.class);    
                    response = new ProcessedActionResponse(resultJSON);
                    EndevorRestManager.logResult(response, conn.getConnectionName(), 
                            Messages.PrintElementJob_PrintElement + " " + elementName, e);  //$NON-NLS-1$
                
                    return new EndevorStatus(Status.ERROR, 
                                        Messages.PrintElementJob_ElementPrint, 
                                        Messages.PrintElementJob_ElementPrint + Messages.Ended, response);
                }
            }
        } catch (Exception e) {
            // Any other failure, including one raised while reading the error body, is logged and
            // reported with INFO severity and the exception attached.
            EndevorRestManager.logResult(conn.getConnectionName(), Messages.PrintElementJob_PrintElement + " " + (elementName == null ? "" : elementName), e);     //$NON-NLS-1$ //$NON-NLS-2$
            return new Status(Status.INFO, Messages.PrintElementJob_ElementPrint, Messages.PrintElementJob_ElementPrint + Messages.Failed, e);
        }
        
        if (bufferedStream == null) { //no stream was received, e.g. an error response without an entity
            response = null;
        }
        
        // Reached on success and after a bodyless error; in the second case response is null here.
        EndevorRestManager.logResult(response, conn.getConnectionName(), 
                                    Messages.PrintElementJob_PrintElement + " " + elementName, null); //$NON-NLS-1$
        // The OK status carries no response; callers get the data through getStream and
        // getReturnCode.
        return new EndevorStatus(Status.OK, 
                Messages.PrintElementJob_PackageListSCL, 
                Messages.PrintElementJob_PackageListSCL + Messages.Ended);
    }
    
    /**
     * Maps a browse type constant to printType, componentPrint and nocc. For example,
     * PRINT_ELEMENT_COMPONENTS_HISTORY sets componentPrint and falls into PRINT_ELEMENT_HISTORY,
     * giving the history print type. PRINT_LISTING gives listing and sets nocc to null.
     */
    private void findOutPrintType(int browseType) {
        // component variants set the flag and fall through to their base print type
        switch (browseType) {
            case Constants.PRINT_ELEMENT_COMPONENTS:
                componentPrint = true;
            case Constants.PRINT_ELEMENT:
                printType = Messages.PrintElementJob_browse;
                break;
            case Constants.PRINT_LISTING:
                printType = Messages.PrintElementJob_listing;
                nocc = null;
                break;
            case Constants.PRINT_MASTER:
                printType = Messages.PrintElementJob_master; 
                break;
            case Constants.PRINT_ELEMENT_COMPONENTS_HISTORY:
                componentPrint = true;
            case Constants.PRINT_ELEMENT_HISTORY:
                printType = Messages.PrintElementJob_history;
                break;
            case Constants.PRINT_ELEMENT_COMPONENTS_CHANGES:
                componentPrint = true;
            case Constants.PRINT_ELEMENT_CHANGES:
                printType = Messages.PrintElementJob_changes;      
                break;
            case Constants.PRINT_ELEMENT_COMPONENTS_SUMMARY:
                componentPrint = true;
            case Constants.PRINT_ELEMENT_SUMMARY:
                printType = Messages.PrintElementJob_summary;
                break;
            // PRINT_MEMBER leaves printType at its field default of null; any unknown value sets
            // it to null through default.
            case Constants.PRINT_MEMBER:
                break;
            default:
                printType = null; 
        }
    }
        
    /**
     * Reads the return code of the response built by the latest run, so run must have set one.
     */
    public final int getReturnCode() {
        return response.getIntReturnCode();
    }
    
    /**
     * Null until run reads a body; the same stream object is returned on every call.
     */
    public BufferedInputStream getStream() {
        return this.bufferedStream;
    }
    
    @Override
    protected void canceling() {
        super.canceling();
        status = Status.CANCEL;
        
        UIPlugin.logInfo("[" + conn.getConnectionName() + "] - "  //$NON-NLS-1$  //$NON-NLS-2$
                         + Messages.PrintElementJob_PrintElement + Messages.HasBeenCancelled);
    }
    
    @Override
    public void closeClient() {
        // Closes the client shared by every run of this job.
        this.client.closeClient();  
    }
}
