package com.ca.endevor.element;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.element.actionopts.AddActionOptions;
import com.ca.endevor.element.actionopts.AddStyle;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.wizards.AddElementWizard;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Creates new elements with the add element wizard: empty or from local files (a local copy is created in the
 * project and added to Endevor) or from data set members and USS files (added to Endevor, then retrieved).
 */
public class CreateElement {
  private List<?> sourceList;
  private Project project;
  private AddStyle addStyle;

  /**
   * @param sourceList the sources the wizard starts with (see {@link AddElementWizard}), may be empty
   * @param project the target project, or null to choose it in the wizard
   * @param addStyle CREATE_EMPTY, CREATE_LOCAL or CREATE_REMOTE
   */
  public CreateElement(List<?> sourceList, Project project, AddStyle addStyle) {
    this.sourceList = sourceList;
    this.project = project;
    this.addStyle = addStyle;
  }

  /**
   * Opens the add element wizard and creates the elements it defines in a background job.
   */
  public void runAsJob() {
    AddElementWizard wizard = new AddElementWizard(project, sourceList, addStyle);
    // Nothing is created unless the wizard ends with OK.
    if (new WizardDialog(Display.getDefault().getActiveShell(), wizard).open() != Window.OK) {
      return;
    }
    // The creation runs outside the UI thread. Failures reach the user through
    // displayErrorMessage.
    Job job = new Job(Messages.CreateElement_TaskName) {
      @Override
      protected IStatus run(IProgressMonitor monitor) {
        createElements(wizard.getProject(), wizard.getOptionList(), monitor);
        // Reports cancel whenever it was requested, even after some elements were created.
        return monitor.isCanceled() ? Status.CANCEL_STATUS : Status.OK_STATUS;
      }
    };
    // Marks the job as started by the user, so Eclipse shows its progress to the user.
    job.setUser(true);
    job.schedule();
  }

  private void createElements(Project prj, List<AddActionOptions> optionList, IProgressMonitor monitor) {
    TempFileManager tfm = TempFileManager.getInstance();
    IProject eclipseProject = UIPlugin.getWorkspace().getRoot().getProject(prj.getName());
    for (AddActionOptions options : optionList) {
      if (monitor.isCanceled()) {
        break;
      }
      monitor.setTaskName(Messages.bind(Messages.CreateElement_Creating, options.getElementName()));
      // New elements always go to the project's entry stage location.
      Element element = new Element(options.getElementName(), prj.getLocationWithEntryStage(), options.getType(), prj);
      EndevorStatus result = null;
      // Mainframe sources are added first. They are retrieved only if the add did not end in an
      // error and the options ask for a local copy.
      if (options.isFromDSN() || options.isFromUSS()) {
        result = tfm.addToEndevorFromMF(prj, element, options, monitor);
        if (result != null && result.getSeverity() != IStatus.ERROR && options.isRetrieveToLocal()) {
          new RetrieveAndOpenElements(RetrieveAndOpenElements.NONE).retrieveElement(element, null, monitor, false);
        }
      } else {
        // the local copy: an empty file or a copy of the chosen file
        File file = new File(eclipseProject.getLocation().toFile(),
            options.getElementName() + "." + options.getType().getExtension()); //$NON-NLS-1$
        try {
          // A local source is copied into the project. Otherwise an empty file is made, and an
          // existing file is kept as it is.
          if (options.isFromLocal()) {
            FileUtils.copyFile(new File(options.getFromFilePath(), options.getFromFileName()), file);
          } else if (!file.exists() && !file.createNewFile()) {
            throw new IOException(file.getPath());
          }
        } catch (IOException ex) {
          UIPlugin.logError(Messages.bind(Messages.CreateElement_FileNotCreated, file.getPath()), ex);
          // A local copy that cannot be made skips the element with a log entry only; no error
          // dialog is shown.
          continue;
        }
        IFile fileResource = FileUtils.getFileResource(file, eclipseProject, false);
        // The copy is registered before the add, so it stays mapped when the add is declined or
        // fails.
        tfm.addFile(TempFileManager.FILE_TYPE_EDIT, fileResource, element, prj);
        if (!options.isAddToEndevor()) {
          // Not adding skips the error report below, since result is still null.
          continue;
        }
        // The add reads the new project copy, not the originally chosen file.
        options.setFromLocalInfo(file.getParent(), file.getName());
        try {
          result = tfm.addToEndevorFromLocal(prj, fileResource, FileUtils.getFileHashCode(file), options, monitor);
        } catch (IOException ex) {
          // result stays null, so the error is also shown to the user below.
          UIPlugin.logError(ex);
        }
      }
      if (result == null || result.getSeverity() == IStatus.ERROR) {
        UIPlugin.displayErrorMessage(Messages.CreateElement_Create, options.getElementName(),
            result == null || result.getResponse() == null ? null : result.getResponse().getMessagesAsText());
      }
    }
    // Saved and refreshed once after the loop, also after a cancel.
    tfm.serializeProjectFileMap(TempFileManager.FILE_TYPE_EDIT, prj);
    prj.refreshElementsInViews();
  }
}
