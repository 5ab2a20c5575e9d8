package com.ca.endevor.element;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.element.actionopts.AddActionOptions;
import com.ca.endevor.element.actionopts.AddStyle;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.ui.ICAUIConstants;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.wizards.AddElementWizard;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Adds the local copies of elements to Endevor (a new level at the entry stage of their project).
 */
public class AddElements implements IRunnableWithProgress {
  private List<EndevorModelEntity> elementList;
  private AddStyle addStyle;
  /**
   * Set inside the syncExec lambda on the UI thread and read afterwards on the calling thread. A
   * lambda cannot assign a local.
   */
  private int status;

  /**
   * @param elementList the elements whose local copies are added
   */
  public AddElements(List<EndevorModelEntity> elementList) {
    this(elementList, AddStyle.DEFAULT);
  }

  /**
   * @param elementList the elements whose local copies are added, may be null when only
   *          {@link #addElement(BaseElement, IProgressMonitor)} is used
   * @param addStyle what the add is done for
   */
  public AddElements(List<EndevorModelEntity> elementList, AddStyle addStyle) {
    this.elementList = elementList;
    this.addStyle = addStyle;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    // run needs a non-null elementList. Only direct calls to addElement may pass null.
    monitor.beginTask(Messages.AddElements_TaskName, elementList.size());
    for (EndevorModelEntity entity : elementList) {
      if (monitor.isCanceled()) {
        // Cancelling stops before the next element. Elements added so far stay added.
        return;
      }
      // Entries that are not BaseElements are skipped but still count one unit of work.
      if (entity instanceof BaseElement) {
        monitor.setTaskName(Messages.bind(Messages.AddElements_Adding, ((BaseElement) entity).getName()));
        addElement((BaseElement) entity, monitor);
      }
      monitor.worked(1);
    }
  }

  /**
   * Adds the local copy of an element to Endevor. The add options come from the preferences and, if they ask
   * for it, from the add element wizard.
   *
   * @param e the element
   * @param monitor the progress monitor, or null to add in a background job
   */
  public void addElement(BaseElement e, IProgressMonitor monitor) {
    IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
    Project prj = e.getProject();
    // An element found by a search is added through the project the search came from. Its local
    // copy is also looked up under that project.
    if (prj.isSearchProject()) {
      prj = (Project) ProjectController.getInstance().getProject(prj.getOriginalSearchProjectName());
    }
    TempFileManager tfm = TempFileManager.getInstance();
    // Only an Element can have a local copy here, so any other BaseElement is logged and skipped.
    IFile file = e instanceof Element ? tfm.getFile(TempFileManager.FILE_TYPE_EDIT, (Element) e, prj) : null;
    if (file == null) {
      UIPlugin.logError(Messages.bind(Messages.AddElements_NoLocalCopy, e.getName()));
      return;
    }
    Type type = prj.getType(e.getTypeName());
    // The cast to Element below holds because a non-null file implies e is an Element. An unknown
    // type gives no processor group.
    AddActionOptions options = new AddActionOptions(e.getName(), type,
        type == null ? null : type.getProcessorGroupByName(((Element) e).getProcGroupName()));
    options.updateDefaultCcidComment(prj);
    options.setEnvironment(e.getEnvironment().getName());
    options.setSystem(e.getSystem().getName());
    options.setSubsystem(e.getSubsystem().getName());
    options.setStage(prj.getEntryStage());
    options.setGenerateAfterAdd(store.getBoolean("pref_ao_add_generate_afterwards")); //$NON-NLS-1$
    options.setOverrideSignout(store.getBoolean("pref_ao_add_override_signout")); //$NON-NLS-1$
    options.setFromLocalInfo(file.getLocation().removeLastSegments(1).toOSString(), file.getName());
    // False when called from addChangesBefore, whose list is null, so the dialog treats the add as
    // a single one.
    boolean multiple = elementList != null && elementList.size() > 1;
    final Project project = prj;
    // The dialogs must run on the UI thread. syncExec waits for the answer, so status is set
    // before it is read below.
    Display.getDefault().syncExec(() -> {
      if (store.getBoolean("pref_ao_add_always_open_ao_dialog")) { //$NON-NLS-1$
        status = new WizardDialog(Display.getDefault().getActiveShell(),
            new AddElementWizard(project, options, e, false, multiple, addStyle)).open();
      } else {
        status = UIPlugin.getDefault().determineOverride(e, multiple, options, false);
      }
    });
    // The options can also decline the add, even when the dialog returned OK.
    if (status == Window.CANCEL || !options.isAddToEndevor()) {
      return;
    }
    Integer hashCode;
    try {
      // The hash is taken right before the add, so it reflects the content being sent.
      hashCode = FileUtils.getFileHashCode(file.getLocation().toFile());
    } catch (IOException ex) {
      UIPlugin.logError(ex);
      return;
    }
    EndevorStatus result = tfm.addToEndevorFromLocal(prj, file, hashCode, options, monitor);
    // With a null monitor the error report and the file map saving below are left out.
    if (monitor == null) {
      return; // added by a background job
    }
    if (result == null || result.getSeverity() == IStatus.ERROR) {
      UIPlugin.displayErrorMessage(Messages.AddElements_Add, e.getName(),
          result == null || result.getResponse() == null ? null : result.getResponse().getMessagesAsText());
    }
    // The file map is saved even when the add failed.
    tfm.serializeProjectFileMap(TempFileManager.FILE_TYPE_EDIT, prj);
  }

  /**
   * Adds the changed local copy of an element to Endevor before another action, as the preference asks: 0
   * prompts the user, 1 always adds, 2 never adds.
   */
  static void addChangesBefore(Element e, String prefKey, AddStyle style, IProgressMonitor monitor) {
    TempFileManager tfm = TempFileManager.getInstance();
    IFile file = tfm.getFile(TempFileManager.FILE_TYPE_EDIT, e, e.getProject());
    // With no local copy, or an unchanged one, the preference is not read and nothing is added.
    if (file == null || !tfm.getFileStatus(TempFileManager.FILE_TYPE_EDIT, file).contains(StatusFlag.FILE_CHANGED)) {
      return;
    }
    int pref = UIPlugin.getDefault().getPreferenceStore().getInt(prefKey);
    // An array so the lambda can set it. Any value other than ALWAYS, or PROMPT answered yes,
    // means no add.
    boolean[] add = { pref == ICAUIConstants.ALWAYS };
    if (pref == ICAUIConstants.PROMPT) {
      Display.getDefault().syncExec(() -> add[0] = MessageDialog.openQuestion(Display.getDefault().getActiveShell(),
          Messages.AddElements_AddChangesTitle, Messages.bind(Messages.AddElements_AddChangesMessage, e.getName())));
    }
    if (add[0]) {
      // A null list makes the add count as a single one.
      new AddElements(null, style).addElement(e, monitor);
    }
  }
}
