/*
 * Runs a background job that retrieves one element through the REST element resource, either as a
 * body stream kept for the caller or into a dataset or USS target named in the options. The
 * three-argument constructor resolves the element's name, location, version and level from a
 * BaseElement or a Component; the two-argument one sets only the connection, options and priority.
 * run picks the stream path or the target path from the options, turns the reply into a
 * ProcessedActionResponse and returns it inside the status. canceling sets a flag that run checks
 * after the request returns.
 */
package com.ca.endevor.jobs.elements;

import com.ca.endevor.element.actionopts.RetrieveActionOptions;
import com.ca.endevor.jobs.RESTServiceJob;
import com.ca.endevor.model.Component;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.EndevorModelEntity;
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
import org.eclipse.core.runtime.jobs.Job;

public class RetrieveElementJob extends Job implements RESTServiceJob {
	private Connection conn;
    /**
     * Stays null unless the entity constructor finds a BaseElement or a Component.
     */
    private EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle client;
    private String 										name;
    private String                                      version;
    private String										level;
    private RetrieveActionOptions                       options;
    /**
     * Filled only on the local-path branch of run; it is null after a retrieve into a dataset or
     * USS target.
     */
    private BufferedInputStream                         bufferedResultStream; 
    private ProcessedActionResponse                     response;
    /**
     * Written by canceling and read by run after the request returns; it is also used as the
     * severity of the no-server status.
     */
    private int                                         status = IStatus.INFO;
      
    /**
     * Runs the two-argument constructor first, then fills name, client, version and level from the
     * entity. The job name is set at the end, once the element name is known.
     */
    public RetrieveElementJob (Connection conn, EndevorModelEntity entity, RetrieveActionOptions options) {
        this(conn, options);
        this.client = null;
        if (entity instanceof BaseElement) {
        	BaseElement e = (BaseElement)entity;
        	this.name = e.getName();
        	this.client = EndevorRestManager.getInstance()
        			.eleAPIResource(conn, e.getEnvironment().getName(), 
        					e.getStage().getSequenceNumberAsString(),
        					e.getSystem().getName(), 
        					e.getSubsystem().getName(), 
        					e.getTypeName());            
        	this.version = e.getVersion();
        	this.level = e.getLevel();
        }       
        // A Component gives its location as plain strings rather than as nested entities.
        if (entity instanceof Component) {
        	Component c = (Component)entity;
        	this.name = c.getElementName();
        	this.client = EndevorRestManager.getInstance()
        			.eleAPIResource(conn, c.getEnv(), 
        					        c.getStg(),
        					        c.getSystem(), 
        					        c.getSubsystem(), 
        					        c.getType());
        	this.version = c.getVersion();
        	this.level = c.getLevel();
        }
        // Checked only when assertions are enabled; if the entity matches neither type, client
        // stays null.
        assert (this.client != null);
        this.setName(Messages.RetrieveElementJob_RetrieveElement + " " + name); //$NON-NLS-1$
    }
    
    /**
     * Leaves name, client, version and level unset and gives the job an empty name.
     */
    public RetrieveElementJob (Connection conn, RetrieveActionOptions options) {
        super(""); //$NON-NLS-1$
        this.conn = conn;
        this.options = options;
        setPriority(Job.INTERACTIVE);    
    }
    
    @Override
    protected IStatus run(IProgressMonitor monitor) {       
       response = null;
       String resultJSON = ""; //$NON-NLS-1$
    
       try {
           UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.RetrieveElementJob_RetrieveElement + " " + name); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
       
           try {
        	   //If neither dsn nor uss is set, the element is retrieved as a stream using the local path from the options.
        	   String dsn = options.getDsn();
        	   String uss = options.getUssPath();

        	   String member = null;
        	   String ussFile = null;
        	   
        	   // dsn takes precedence. If both dsn and uss are given, the name becomes the member
        	   // and ussFile stays null, although uss is still sent with the request.
        	   if (dsn != null && !dsn.isEmpty()) {
        		   member = name;
        	   } else if (uss != null && !uss.isEmpty()) {
        		   ussFile = name;
        	   }
        	   
        	   if (member == null && ussFile == null) {
        		   // this means that we get the localPath from options
        		   Response restResponse = client.element(name).getAsOctetStream(null,
            			   null,
            			   null,
            			   null,
            			   options.getLocalPath(),
            			   options.getOverrideSignoutAsQuery(),
            			   options.getNoSignoutAsQuery(),
            			   options.getCcidAsQuery(),
            			   options.getCommentAsQuery(),
            			   version,
            			   level,
            			   options.getSearchAsQuery(),
            			   null,
            			   null,
            			   null,
            			   null,
            			   null,
            			   null,
            			   Response.class, monitor);
            	   
        		   // Only this branch keeps a body stream. The response is built from the Link
        		   // headers, and resultJSON keeps its empty initial value.
        		   InputStream resultStream = restResponse.readEntity(InputStream.class);
        		   bufferedResultStream = new BufferedInputStream(resultStream);
        		   List<Object> links = restResponse.getHeaders().get("Link"); //$NON-NLS-1$
        		   response = new ProcessedActionResponse(links);
        	   } else {
        		   //either dsn or uss is set, the element is retrieved to that target
        		   resultJSON = client.element(name).getAsOctetStream(
        				   dsn,
        				   member,
        				   uss,
        				   ussFile,
        				   null,
        				   options.getOverrideSignoutAsQuery(),
        				   options.getNoSignoutAsQuery(),
        				   options.getCcidAsQuery(),
        				   options.getCommentAsQuery(),
        				   version,
        				   level,
        				   options.getSearchAsQuery(),
        				   options.getReplaceMemberAsQuery(),
        				   null,
        				   null,
        				   null,
        				   null,
        				   null,
        				   String.class, monitor);
        		   
        		   // A null or empty body yields a default ProcessedActionResponse, but a null
        		   // body also triggers the no-server return below.
        		   if (resultJSON != null && !resultJSON.isEmpty()) {
        			   response = new ProcessedActionResponse(resultJSON);
        		   } else {
        			   response = new ProcessedActionResponse();
        		   }
        	   } 
    		   // Cancellation is noticed only after the request has returned, on either branch.
    		   if (status == IStatus.CANCEL) {
    			   return new EndevorStatus(status, Messages.RetrieveElementJob_ElementRetrieve, Messages.RetrieveElementJob_ElementRetrieve + Messages.Canceled);
    		   }

    		   // Only the target branch can leave resultJSON null. Because the cancel check comes
    		   // first, status is still INFO here.
    		   if (resultJSON == null) {
    			   EndevorRestManager.logResult(response, conn.getConnectionName(), 
    					   Messages.RetrieveElementJob_ElementRetrieve + " " + name, null); //$NON-NLS-1$
    			   return new EndevorStatus(status, Messages.RetrieveElementJob_ElementRetrieve, UIPlugin.bind("PackageViewController.NoServer")); //$NON-NLS-1$
    		   }
           } catch (WebApplicationException e) {
        	   Response errorResponse = e.getResponse();
        	   if (errorResponse.hasEntity()) {
        		   resultJSON = errorResponse.readEntity(String.class);    
        		   response = new ProcessedActionResponse(resultJSON);
        		   EndevorRestManager.logResult(response, conn.getConnectionName(), 
        				   Messages.RetrieveElementJob_RetrieveElement + " " + name, e);  //$NON-NLS-1$
        		   return new EndevorStatus(IStatus.ERROR, Messages.RetrieveElementJob_ElementRetrieve, Messages.RetrieveElementJob_ElementRetrieve + Messages.Ended, response);
        	   }
        	   // A bodyless error is rethrown, so the outer catch reports it as a failure.
        	   throw e;
           }
       } catch (Exception e) {
           // Any failure other than an error with a body ends here and is reported with INFO
           // severity and the exception attached.
           EndevorRestManager.logResult(conn.getConnectionName(), Messages.RetrieveElementJob_RetrieveElement + " ", e);    //$NON-NLS-1$
           return new EndevorStatus(IStatus.INFO, Messages.RetrieveElementJob_ElementRetrieve, Messages.RetrieveElementJob_ElementRetrieve + Messages.Failed, e);
       }
    
       EndevorRestManager.logResult(response, conn.getConnectionName(), Messages.RetrieveElementJob_RetrieveElement + " " + name, null); //$NON-NLS-1$
       // A successful retrieve returns the parsed response inside the status; the stream, if any,
       // comes from getStream.
       return new EndevorStatus(IStatus.OK, Messages.RetrieveElementJob_ElementRetrieve, Messages.RetrieveElementJob_ElementRetrieve + Messages.Ended, response);
    }
    
    public InputStream getStream() {
        return this.bufferedResultStream;
    }
    
    /**
     * Reads the return code of the response set by the latest run.
     */
    public final int getReturnCode() {
        return response.getIntReturnCode();
    }
    
    @Override
    protected void canceling() {
        super.canceling();
        // Only records the request; run sees it after its REST call returns.
        status = IStatus.CANCEL;
        UIPlugin.logInfo("[" + conn.getConnectionName() + "] - "  //$NON-NLS-1$ //$NON-NLS-2$
                         + Messages.RetrieveElementJob_RetrieveElement + Messages.HasBeenCancelled);
    }
    
    @Override
    public void closeClient() {
        this.client.closeClient();     
    }    
}
