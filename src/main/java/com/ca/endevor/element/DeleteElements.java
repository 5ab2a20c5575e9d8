/*
 * Works in two phases. First, for each Element, it builds delete options from the project's
 * default CCID and comment and the override-signout preference, lets a dialog change them when
 * asked, then either calls the REST delete through GenerateElements.request and drops the element
 * from its project's list, or writes a DELETE statement into the package SCL. Second, when local
 * files are given and the user confirms, each file leaves the temp file manager and is deleted
 * from the workspace, and every project that owned one has its file map saved and its views
 * refreshed.
 */
package com.ca.endevor.element;

import com.ca.endevor.element.actionopts.DeleteActionOptions;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.DeleteActionOptionsDialog;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;

/**
 * Deletes Endevor elements (or writes their DELETE statements into the SCL of the project's package) and
 * deletes local element files from their projects.
 */
public class DeleteElements implements IRunnableWithProgress {
  private List<EndevorModelEntity> elementList;
  private List<IFile> fileList;
  private boolean toPackage;
  /**
   * Written inside syncExec lambdas on the UI thread and read afterwards on the calling thread; a
   * field because a lambda cannot assign a local variable.
   */
  private int status;

  /**
   * @param elementList the Endevor elements to delete
   * @param fileList the local files to delete, may be null
   * @param toPackage true to add the action to the package of the element's project instead of running it
   */
  public DeleteElements(List<EndevorModelEntity> elementList, List<IFile> fileList, boolean toPackage) {
    this.elementList = elementList;
    this.fileList = fileList;
    this.toPackage = toPackage;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
    boolean multiple = elementList.size() > 1;
    // Stays false until the first statement reaches the package SCL, so only that first write may
    // replace the SCL.
    boolean append = false;
    // One unit per element plus one per file: 3 elements and 2 files give 5.
    monitor.beginTask(Messages.DeleteElements_TaskName, elementList.size() + (fileList == null ? 0 : fileList.size()));
    for (EndevorModelEntity entity : elementList) {
      if (monitor.isCanceled()) {
        return;
      }
      if (!(entity instanceof Element)) {
        // Entries that are not Elements are skipped without advancing the monitor.
        continue;
      }
      Element e = (Element) entity;
      Project prj = e.getProject();
      monitor.setTaskName(Messages.bind(Messages.DeleteElements_Deleting, e.getName()));
      DeleteActionOptions options = new DeleteActionOptions();
      options.updateDefaultCcidComment(prj);
      options.setOverrideSignout(store.getBoolean("pref_ao_del_override_signout")); //$NON-NLS-1$
      // Reset for each element so that, without the dialog, the delete goes ahead with the
      // preference values.
      status = DeleteActionOptionsDialog.OK;
      if (toPackage || store.getBoolean("pref_ao_del_always_open_ao_dialog")) { //$NON-NLS-1$
        Display.getDefault().syncExec(() -> status = new DeleteActionOptionsDialog(
            Display.getDefault().getActiveShell(), options, multiple, toPackage ? prj.getContextPackage() : null).open());
      }
      // Any other dialog result stops the whole run, while CANCEL only skips this element.
      if (status != DeleteActionOptionsDialog.OK && status != DeleteActionOptionsDialog.OVERWRITE
          && status != DeleteActionOptionsDialog.CANCEL) {
        return; // cancel all
      }
      if (status != DeleteActionOptionsDialog.CANCEL) {
        if (toPackage) {
          // The statement replaces the SCL only on the first write with OVERWRITE; for example
          // OVERWRITE on the first element replaces, and every later element appends.
          GenerateElements.writePackageSCL(prj, GenerateElements.sclStatement("DELETE", e, options, //$NON-NLS-1$
              options.isOverrideSignout() ? " OVERRIDE SIGNOUT" : ""), //$NON-NLS-1$ //$NON-NLS-2$
              append || status != DeleteActionOptionsDialog.OVERWRITE);
          append = true;
        } else if (GenerateElements.request(e, Messages.DeleteElements_Delete,
            client -> client.deleteAsJson(options.getOverrideSignoutAsQuery(), options.getCcidAsQuery(),
                options.getCommentAsQuery(), null, null, null, null, null, null, String.class, monitor)) != null) {
          prj.removeElementFromList(e, true);
        }
      }
      monitor.worked(1);
    }
    if (fileList == null || fileList.isEmpty()) {
      return;
    }
    // Status is reused here: 0 when the user confirms, 1 otherwise.
    Display.getDefault().syncExec(() -> status = MessageDialog.openConfirm(Display.getDefault().getActiveShell(),
        Messages.DeleteElements_DeleteFilesTitle, Messages.bind(Messages.DeleteElements_DeleteFilesMessage,
            fileList.size())) ? 0 : 1);
    if (status != 0) {
      return;
    }
    TempFileManager tfm = TempFileManager.getInstance();
    Set<Project> projects = new HashSet<>();
    for (IFile file : fileList) {
      // The project is looked up before the file is removed; a file with no project is still
      // deleted but adds nothing to refresh.
      com.ca.endevor.model.IProject prj = tfm.getProject(TempFileManager.FILE_TYPE_EDIT, file);
      if (prj != null) {
        projects.add((Project) prj);
      }
      tfm.removeFile(file, false);
      try {
        file.delete(true, monitor);
      } catch (CoreException ex) {
        // A failed delete is logged and the loop goes on with the next file.
        UIPlugin.logError(ex);
      }
      monitor.worked(1);
    }
    for (Project prj : projects) {
      tfm.serializeProjectFileMap(TempFileManager.FILE_TYPE_EDIT, prj);
      prj.refreshElementsInViews();
    }
  }
}
