/*
 * For each Element, first adds a changed local copy to Endevor as the preference asks, then builds
 * generate options from the preferences and the element's processor group and lets the dialog or
 * determineOverride settle them. It then either sends the generate through request and updates the
 * element's local copy, or writes a GENERATE statement into the package SCL. The static helpers
 * request, sclStatement and writePackageSCL are also called by DeleteElements, so a change to
 * their contract affects both actions.
 */
package com.ca.endevor.element;

import com.ca.endevor.element.actionopts.ActionOption;
import com.ca.endevor.element.actionopts.AddStyle;
import com.ca.endevor.element.actionopts.GenerateActionOptions;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.GenerateActionOptionsDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import javax.ws.rs.WebApplicationException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;

/**
 * Generates Endevor elements, or writes their GENERATE statements into the SCL of the project's package.
 */
public class GenerateElements implements IRunnableWithProgress {
  private List<EndevorModelEntity> elementList;
  private boolean toPackage;
  /**
   * Set inside the syncExec lambda on the UI thread and read after it returns.
   */
  private int status;

  /**
   * @param elementList the elements to generate
   * @param toPackage true to add the action to the package of the element's project instead of running it
   */
  public GenerateElements(List<EndevorModelEntity> elementList, boolean toPackage) {
    this.elementList = elementList;
    this.toPackage = toPackage;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
    boolean multiple = elementList.size() > 1;
    boolean append = false;
    monitor.beginTask(Messages.GenerateElements_TaskName, elementList.size());
    for (EndevorModelEntity entity : elementList) {
      if (monitor.isCanceled()) {
        return;
      }
      if (!(entity instanceof Element)) {
        continue;
      }
      Element e = (Element) entity;
      Project prj = e.getProject();
      monitor.setTaskName(Messages.bind(Messages.GenerateElements_Generating, e.getName()));
      // Runs before the options are built, so any changed local copy reaches Endevor before the
      // element is generated.
      AddElements.addChangesBefore(e, "pref_ao_gen_add_changes_before", AddStyle.BEFORE_GENERATE, monitor); //$NON-NLS-1$
      GenerateActionOptions options = new GenerateActionOptions();
      options.updateDefaultCcidComment(prj);
      options.setGenerateInPlace(store.getBoolean("pref_ao_gen_gen_in_place")); //$NON-NLS-1$
      options.setGenerateNoSource(store.getBoolean("pref_ao_gen_nosource")); //$NON-NLS-1$
      options.setOverrideSignout(store.getBoolean("pref_ao_gen_override_signout")); //$NON-NLS-1$
      // A missing processor group name becomes an empty string.
      options.setProcGroup(Objects.toString(e.getProcGroupName(), "")); //$NON-NLS-1$
      // In package mode the dialog always opens and is given the project's context package.
      boolean openDialog = toPackage || store.getBoolean("pref_ao_gen_always_open_ao_dialog"); //$NON-NLS-1$
      Display.getDefault().syncExec(() -> {
        if (openDialog) {
          GenerateActionOptionsDialog dialog = new GenerateActionOptionsDialog(Display.getDefault().getActiveShell(),
              options, multiple, toPackage ? prj.getContextPackage() : null);
          dialog.setElement(e, prj);
          status = dialog.open();
        } else {
          status = UIPlugin.getDefault().determineOverride(e, multiple, options, true);
        }
      });
      // CANCEL_ALL ends the whole run, CANCEL below skips only this element, and every other
      // result proceeds.
      if (status == GenerateActionOptionsDialog.CANCEL_ALL) {
        return;
      }
      if (status != GenerateActionOptionsDialog.CANCEL) {
        if (toPackage) {
          // Options are appended in a fixed order; copyback, nosource and a group override of X
          // give " COPYBACK NOSOURCE PROCESSOR GROUP EQ 'X'".
          String opts = options.getCopybackAsQuery().equals("yes") ? " COPYBACK" : ""; //$NON-NLS-1$ //$NON-NLS-2$
          opts += options.isGenerateNoSource() ? " NOSOURCE" : ""; //$NON-NLS-1$ //$NON-NLS-2$
          opts += options.isOverrideSignout() ? " OVERRIDE SIGNOUT" : ""; //$NON-NLS-1$ //$NON-NLS-2$
          opts += options.isProcGroupOverride() ? " PROCESSOR GROUP EQ '" + options.getProcGroup() + "'" : ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          writePackageSCL(prj, sclStatement("GENERATE", e, options, opts), //$NON-NLS-1$
              append || status != GenerateActionOptionsDialog.OVERWRITE);
          append = true;
        } else if (request(e, Messages.GenerateElements_Generate,
            client -> client.putJson(options.getJSON(), String.class, monitor)) != null) {
          // Runs only when request returned a response, that is after a generate without error.
          TempFileManager.getInstance().updateElement(e, prj);
        }
      }
      monitor.worked(1);
    }
  }

  /**
   * Sends a request for an element to the element resource of its location and logs the result; a failure is
   * also shown to the user.
   *
   * @return the response, or null if the request failed
   */
  static ProcessedActionResponse request(BaseElement e, String action,
      Function<EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle.Element, String> call) {
    Connection conn = e.getProject().getConnectionObject();
    String logAction = action + " " + e.getName(); //$NON-NLS-1$
    // The client targets the element's location; when none can be built, null is returned with no
    // log and no message.
    EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle client =
        EndevorRestManager.getInstance().eleAPIResource(conn, e.getEnvironment().getName(),
            e.getStage().getSequenceNumberAsString(), e.getSystem().getName(), e.getSubsystem().getName(),
            e.getTypeName());
    if (client == null) {
      return null;
    }
    ProcessedActionResponse response = null;
    UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + logAction); //$NON-NLS-1$ //$NON-NLS-2$
    try {
      // The element resource for the name is passed to the caller's request; a non-null body is
      // parsed into the response.
      String result = call.apply(client.element(e.getName()));
      if (result != null) {
        response = new ProcessedActionResponse(result);
      }
      // A null body leaves the response null, which is logged here and shown as an error below.
      EndevorRestManager.logResult(response, conn.getConnectionName(), logAction, null);
    } catch (WebApplicationException ex) {
      try {
        // The error body is parsed so the server's messages reach the log and the user; an
        // unreadable body leaves the response null.
        response = new ProcessedActionResponse(ex.getResponse().readEntity(String.class));
      } catch (Exception ex1) {
        response = null;
      }
      EndevorRestManager.logResult(response, conn.getConnectionName(), logAction, ex);
    } catch (Exception ex) {
      EndevorRestManager.logResult(conn.getConnectionName(), logAction, ex);
    } finally {
      // Closed on every path, including after an exception.
      client.closeClient();
    }
    // Failures are shown here once and turned into null, so callers only test for null.
    if (response == null || response.isError()) {
      UIPlugin.displayErrorMessage(action, e.getName(), response == null ? null : response.getMessagesAsText());
      return null;
    }
    return response;
  }

  /**
   * @return the SCL statement of an element action, ended by a period
   */
  static String sclStatement(String action, BaseElement e, ActionOption options, String actionOptions) {
    // The query forms decide whether CCID and COMMENT appear, but the plain values are written,
    // each placed in single quotes as it is.
    String ccid = options.getCcidAsQuery() == null ? "" : " CCID '" + options.getCcid() + "'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    String comment = options.getCommentAsQuery() == null ? "" : " COMMENT '" + options.getComment() + "'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    String opts = ccid + comment + actionOptions;
    // With no CCID, comment or options, element A of environment E, system S, subsystem SS, type T
    // and stage number 1 gives "DELETE ELEMENT 'A'\n  FROM ENVIRONMENT 'E' SYSTEM 'S' SUBSYSTEM
    // 'SS'\n  TYPE 'T' STAGE NUMBER 1 .\n"; the OPTIONS line is added only when the options are
    // not empty.
    return action + " ELEMENT '" + e.getName() + "'\n  FROM ENVIRONMENT '" + e.getEnvironment().getName() //$NON-NLS-1$ //$NON-NLS-2$
        + "' SYSTEM '" + e.getSystem().getName() + "' SUBSYSTEM '" + e.getSubsystem().getName() //$NON-NLS-1$ //$NON-NLS-2$
        + "'\n  TYPE '" + e.getTypeName() + "' STAGE NUMBER " + e.getStage().getSequenceNumberAsString() //$NON-NLS-1$ //$NON-NLS-2$
        + (opts.isEmpty() ? "" : "\n  OPTIONS" + opts) + " .\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  /**
   * Writes an SCL statement into the local SCL of the package of a project and opens it.
   *
   * @param append false to replace the SCL held so far
   */
  static void writePackageSCL(Project prj, String scl, boolean append) {
    Connection conn = prj.getConnectionObject();
    // The SCL file is looked up in the connection's package list by the project's context package.
    IFile sclFile = conn.getPackageList().getSCLFile(prj.getContextPackage());
    File file = sclFile.getLocation().toFile();
    // With append false the writer truncates the file, so the statement replaces everything held
    // before.
    try (FileWriter writer = new FileWriter(file, append)) {
      // the appended statement starts on a line of its own
      if (append && file.length() > 0 && !new String(Files.readAllBytes(file.toPath())).endsWith("\n")) { //$NON-NLS-1$
        writer.write("\n"); //$NON-NLS-1$
      }
      writer.write(scl);
    } catch (IOException ex) {
      UIPlugin.logError(ex);
      // A failed write skips the refresh, the log entry and opening the SCL.
      return;
    }
    try {
      // The file was written through java.io, so the workspace resource is refreshed to see the
      // new content.
      sclFile.refreshLocal(IResource.DEPTH_ZERO, null);
    } catch (CoreException ex) {
      UIPlugin.logError(ex);
    }
    UIPlugin.logInfo(Messages.bind(Messages.GenerateElements_AddedToPackage, prj.getContextPackage(), scl));
    // Opens the SCL on the UI thread without waiting, so callers on other threads are not blocked.
    Display.getDefault().asyncExec(() -> conn.openPackageSCL(sclFile));
  }
}
