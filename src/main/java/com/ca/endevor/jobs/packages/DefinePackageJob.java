/*
 * Defines a new package or updates an existing one through the package REST service, building a
 * multipart form from DefinePackageParameters in setOptions and sending it in run. setOptions must
 * come before run, because it also creates the REST client; without it run returns a no-client
 * status. run POSTs when creating and PUTs when updating, parses the JSON reply and, on success,
 * either deletes the local SCL file or copies a template SCL into the connection's package folder,
 * then refreshes the package view. When the package name is the placeholder "<Generic ID>", the
 * server picks the name, and run reads it back from the C1MSGS1 report file of the reply.
 */
package com.ca.endevor.jobs.packages;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.jobs.RESTServiceJob;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.DefinePackageParameters;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.service.ActionResponse;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.media.multipart.file.FileDataBodyPart;

public class DefinePackageJob extends Job implements RESTServiceJob {

  /**
   * Matches the report line naming a server-generated package, capturing the name as group
   * "pkgname"; for "  10:15:30  ENMP090I  ABC initiating creation of 'PKG1'" the group is PKG1.
   * The whole line has to match, since the code uses matches() rather than find().
   */
  private static final String RPT_ENMP090I_PATTERN = "\\s+[0-9][0-9]:[0-9][0-9]:[0-9][0-9]\\s+ENMP090I\\s+\\S+ initiating creation of '(?<pkgname>.*)'\\s*";

  /**
   * Shared by every define job and set when the first one is constructed.
   */
  private static PackageViewController pvc;
  private Connection conn;
  private EndevorServiceRest.DatasourcePackages client;
  private String packageName;
  private DefinePackageParameters parms;
  private FormDataMultiPart formDataMultiPart;
  /**
   * True sends a POST that creates the package; false sends a PUT that updates the named package.
   */
  private boolean doCreate;
  /**
   * Chosen in setOptions: when true, a successful define deletes the local SCL file; when false, a
   * template SCL may be copied to the local folder instead.
   */
  private boolean deleteLocalSCL;
  private int status = IStatus.INFO;

  public DefinePackageJob(String name, Connection conn, String packageName) {
    super(name);
    if (pvc == null) {
      pvc = PackageViewController.getInstance();
    }
    this.conn = conn;
    this.packageName = packageName;
    this.setPriority(Job.SHORT);
  }

  /**
   * Each parameter becomes a form field only when it is non-null and non-empty, so empty strings
   * are treated as absent and the server applies its own defaults.
   */
  public final void setOptions(DefinePackageParameters defineParms, boolean parDoCreate, boolean parDeleteLocalSCL) {
    boolean isAppendValid = false;
    parms = defineParms;
    client = EndevorRestManager.getInstance().packageAPIResource(conn);
    formDataMultiPart = new FormDataMultiPart();
    formDataMultiPart.setMediaType(MediaType.MULTIPART_FORM_DATA_TYPE);
    if (parms.getPkgType() != null && !parms.getPkgType().isEmpty()) {
      formDataMultiPart.field("type", parms.getPkgType());
    }
    if (parms.isSharablePkg() != null && !parms.isSharablePkg().isEmpty()) {
      formDataMultiPart.field("sharable", parms.isSharablePkg());
    }
    if (parms.isEnableBackout() != null && !parms.isEnableBackout().isEmpty()) {
      formDataMultiPart.field("backout", parms.isEnableBackout());
    }
    // A source for the package content (copy-from package, import data set or member, or an SCL
    // file) makes the append flag meaningful, so each of these sets isAppendValid.
    if (parms.getCpyPkgId() != null && !parms.getCpyPkgId().isEmpty()) {
      formDataMultiPart.field("fromPackage", parms.getCpyPkgId());
      isAppendValid = true;
    }
    if (parms.getImportDsn() != null && !parms.getImportDsn().isEmpty()) {
      formDataMultiPart.field("fromDSN", parms.getImportDsn());
      isAppendValid = true;
    }
    if (parms.getImportMember() != null && !parms.getImportMember().isEmpty()) {
      formDataMultiPart.field("fromMember", parms.getImportMember());
      isAppendValid = true;
    }
    if (parms.isValidateSCL() != null && !parms.isValidateSCL().isEmpty()) {
      formDataMultiPart.field("validateSCL", parms.isValidateSCL());
    }
    if (parms.isPromPkg() != null && !parms.isPromPkg().isEmpty()) {
      formDataMultiPart.field("promotion", parms.isPromPkg());
    }
    if (parms.getEwFromDate() != null && !parms.getEwFromDate().isEmpty()) {
      formDataMultiPart.field("ewfromdate", parms.getEwFromDate());
    }
    if (parms.getEwFromTime() != null && !parms.getEwFromTime().isEmpty()) {
      formDataMultiPart.field("ewfromtime", parms.getEwFromTime());
    }
    if (parms.getEwToDate() != null && !parms.getEwToDate().isEmpty()) {
      formDataMultiPart.field("ewtodate", parms.getEwToDate());
    }
    if (parms.getEwToTime() != null && !parms.getEwToTime().isEmpty()) {
      formDataMultiPart.field("ewtotime", parms.getEwToTime());
    }
    if (parms.getDescription() != null && !parms.getDescription().isEmpty()) {
      formDataMultiPart.field("description", parms.getDescription());
    }
    if (parms.getSclFilePath() != null && !parms.getSclFilePath().isEmpty()) {
      // The SCL file goes as a binary file part named "sclfile" rather than as a text field.
      FileDataBodyPart sclfileDataBodyPart = new FileDataBodyPart("sclfile", new File(parms.getSclFilePath()), MediaType.APPLICATION_OCTET_STREAM_TYPE);
      formDataMultiPart.bodyPart(sclfileDataBodyPart);
      isAppendValid = true;
    }
    // Append is sent only alongside a content source; for example append "Y" with just a
    // description set adds no append field.
    if (parms.isAppend2Pkg() != null && !parms.isAppend2Pkg().isEmpty() && isAppendValid) { 
      formDataMultiPart.field("append", parms.isAppend2Pkg()); //$NON-NLS-1$
    }
    if (parms.getNotes() != null && !parms.getNotes().isEmpty()) { 
      formDataMultiPart.field("notesfile", parms.getNotes()); //$NON-NLS-1$
    }
    try {
      // A failure on close is only logged; the options are still stored and the form is sent as
      // built.
      formDataMultiPart.close();
    } catch (IOException e) {
      EndevorRestManager.logResult(conn.getConnectionName(), Messages.DefinePackageJob_DefinePackage, e);
    }
    doCreate = parDoCreate;
    deleteLocalSCL = parDeleteLocalSCL;
  }

  @Override
  protected IStatus run(final IProgressMonitor monitor) {
	// client is created only by setOptions, so a job run without it ends here with a no-client
	// message.
	if (this.client == null) {
	  return new EndevorStatus(status, Messages.DefinePackageJob_PackageDefine, 
			          UIPlugin.bind("PackageViewController.NoRESTClientMsg"));
	}
	ProcessedActionResponse response = null;
	PackageViewElement pve = null;
	try {
	  UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.DefinePackageJob_DefinePackage + " " + ((this.packageName == null) ? "" : this.packageName));
	  
      // A package that does not yet exist has no element in the list, so pve can be null and the
      // executing marker is skipped.
      pve = conn.getPackageList().getElement(packageName);
      if (pve != null) {
  	    pvc.setRefreshForExecutingPkgs(pve);
      }

      String resultJSON = "";
	  try {
		if (doCreate) {
			String requestPackageName = packageName;
			// The placeholder name is sent as a single space so that the server generates the
			// package ID.
			if ((packageName != null) && (packageName.equals("<Generic ID>"))){
				requestPackageName = " ";
			}
			resultJSON = client.packagename(requestPackageName).postMultipartFormDataAsJson(formDataMultiPart, String.class, monitor);
		} else {
		  resultJSON = client.packagename(packageName).putMultipartFormDataAsJson(formDataMultiPart, String.class, monitor);
		}
	  } catch (final WebApplicationException e) {
       // For an HTTP error the server's JSON body, when present, becomes the response, and the job
       // reports INFO with that response rather than an error status.
       Response errorResponse = e.getResponse();
       if (errorResponse.hasEntity()) {
			 resultJSON = errorResponse.readEntity(String.class);
	   }

	   response = new ProcessedActionResponse(resultJSON);
		if (pve != null) {
		  pvc.syncWithUI(PackageViewController.DEF_REFRESH, response, conn, pve);
		}
		EndevorRestManager.logResult(response, conn.getConnectionName(), Messages.DefinePackageJob_DefinePackage + " " + packageName, e);
		return new EndevorStatus(IStatus.INFO, Messages.DefinePackageJob_PackageDefine, Messages.DefinePackageJob_PackageDefine + Messages.Failed + "\n" + Messages.JSON
		   		  + resultJSON, response);
	  }
	  // The cancel flag is read only after the request returns, so the server may already have
	  // acted on the define.
	  if (status == IStatus.CANCEL) {
	  	pvc.syncWithUI(PackageViewController.DEF_REFRESH, null, conn, pve);
	    return new Status(status, Messages.DefinePackageJob_PackageDefine, Messages.DefinePackageJob_PackageDefine + Messages.Canceled);
	  }
	  if (resultJSON == null ) {
		EndevorRestManager.logResult(response, conn.getConnectionName(), Messages.DefinePackageJob_PackageDefine + " " + packageName, null);
		return new EndevorStatus(status, Messages.DefinePackageJob_PackageDefine, UIPlugin.bind("PackageViewController.NoServer"));
	  }
	  response = new ProcessedActionResponse(resultJSON);
	  // For a generated ID the real name is read back from the reply's report, so the later
	  // logging, file handling and view refresh use the server's name.
	  if ((packageName != null) && (packageName.equals("<Generic ID>"))){
		  packageName = getNameForGenpkgID(response);
	  }
	  EndevorRestManager.logResult(response, conn.getConnectionName(), Messages.DefinePackageJob_DefinePackage + " " + packageName, null);
      if (response.isSuccess()) {
    	if (deleteLocalSCL) {  
          try {
			conn.getPackageList().deleteLocalSCL(packageName);
          } catch (Exception e) {
   	        EndevorRestManager.logResult(conn.getConnectionName(), Messages.DefinePackageJob_AfterDefineDeleteLocalSCL, e);			
          }
    	}
    	else if (parms.isTemplateSCL()) {   // copy template to local SCL
          final String pathToPkgFolder = conn.getPackagePath().getLocation().toString();
          String pkgFilePath = pathToPkgFolder +File.separator + packageName;
          try {
   	        File tmpFile = new File(parms.getSclFilePath());
   	        File pkgFile = new File(pkgFilePath);
   	        FileUtils.copyFile(tmpFile, pkgFile);
          } catch (Exception e) {
   	        EndevorRestManager.logResult(conn.getConnectionName(), Messages.DefinePackageJob_AfterDefineCopySCLFromTmpToLocal, e);				  
          }
    	}
    	// A newly created package has no view element yet, so a stand-alone element holding only
    	// its ID is built for the view refresh.
    	if (pve == null) {
    		pve = new PackageViewElement();
    		pve.setPkgId(packageName);
    	}
    	pvc.syncWithUI(PackageViewController.PKG_REFRESH, response, conn, pve);
      }
	} catch (final Exception e) {
		// Any other failure refreshes the view with a synthetic response code of "1000" and
		// returns INFO carrying the exception.
		pvc.syncWithUI(PackageViewController.DEF_REFRESH, new ActionResponse(Integer.toString(1000), null), conn, pve);
		EndevorRestManager.logResult(conn.getConnectionName(), Messages.DefinePackageJob_DefinePackage + " " + ((this.packageName == null) ? "" : this.packageName), e);
		return new Status(IStatus.INFO, Messages.DefinePackageJob_PackageDefine, Messages.DefinePackageJob_PackageDefine + Messages.Failed, e);
	}
	return new EndevorStatus(IStatus.OK, Messages.DefinePackageJob_PackageDefine, 
			Messages.DefinePackageJob_PackageDefine + Messages.Ended, response);
  }

  @Override
  protected final void canceling() {
      super.canceling();
      status = IStatus.CANCEL;
      UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.DefinePackageJob_DefinePackage + Messages.HasBeenCancelled);
  }

  /**
   * Scans the report file line by line and returns the name from the first line that fully matches
   * the pattern; read or parse errors are printed and not rethrown.
   */
  private String getNameForGenpkgID(ProcessedActionResponse response) {
	  File report;
	  try {
		report = response.getFileC1MSGS1();
		try (BufferedReader br = new BufferedReader(new FileReader(report));) {
			for (String line = br.readLine(); line != null; line = br.readLine()) {
				final Pattern pattern = Pattern.compile(RPT_ENMP090I_PATTERN);
				final Matcher matcher = pattern.matcher(line);
				if (matcher.matches()){
					br.close();
					return matcher.group("pkgname");
				}
			}			
		} catch (Exception e) {
			  e.printStackTrace();
		}
	  } catch (Exception e1) {
		  e1.printStackTrace();
	  }
	  // When no line matches or the report cannot be read, the current name, still "<Generic ID>",
	  // is returned unchanged.
	  return packageName;

  }

  @Override
  public void closeClient() {
	client.closeClient();	
  }	


}
