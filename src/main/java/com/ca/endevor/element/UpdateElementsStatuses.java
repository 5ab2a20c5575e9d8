package com.ca.endevor.element;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.ui.CADecorator;
import com.ca.endevor.ui.UIPlugin;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Updates the statuses of the local element files of a project against Endevor: each element is listed again;
 * a file is out of sync when the element has a level other than the one the file was taken at, changed when
 * its hash code differs from the one stored, unknown when the element is not found at the project's entry stage.
 */
public class UpdateElementsStatuses implements IRunnableWithProgress {
  private IWorkbenchPart wbp;
  private Project project;

  /**
   * @param wbp the part the command came from, refreshed afterwards
   * @param project the project whose files are updated
   */
  public UpdateElementsStatuses(IWorkbenchPart wbp, Project project) {
    this.wbp = wbp;
    this.project = project;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    TempFileManager tfm = TempFileManager.getInstance();
    List<IFile> files = TempFileManager.updateLocalFiles(project);
    monitor.beginTask(Messages.UpdateElementsStatuses_TaskName, files.size());
    for (IFile file : files) {
      if (monitor.isCanceled()) {
        break;
      }
      // Only files of the edit map that stand for an Element are updated. Every file still counts
      // as worked.
      BaseElement e = tfm.getElement(TempFileManager.FILE_TYPE_EDIT, file);
      if (e instanceof Element) {
        monitor.setTaskName(Messages.bind(Messages.UpdateElementsStatuses_Updating, e.getName()));
        // This relists the element first, so its level below is the current one.
        tfm.updateElement((Element) e, project);
        ListingMapperEntry entry = tfm.getListingMapperEntry(file);
        if (e.getVvll() == null) { // not at the entry stage, e.g. added to the project from up the map
          entry.setFileStatusFlag(StatusFlag.UNKNOWN);
        }
        // A null level returns early inside, so UNKNOWN is not joined by NOT_SYNCHRONIZED.
        entry.updateIfSynchronized();
        try {
          // force=true reads the file even when the workspace is out of step with the file system.
          tfm.updateFileStatus(file, FileUtils.getFileHashCode(file.getContents(true)));
        } catch (CoreException | IOException ex) {
          // A file that cannot be hashed is marked UNKNOWN, and the loop goes on.
          UIPlugin.logError(ex);
          entry.setFileStatusFlag(StatusFlag.UNKNOWN);
        }
      }
      monitor.worked(1);
    }
    // The map is written even after a cancel, keeping the flags set so far.
    tfm.serializeProjectFileMap(TempFileManager.FILE_TYPE_EDIT, project);
    project.refreshElementsInViews();
    ISelectionProvider provider = wbp.getSite().getSelectionProvider();
    // The decorator and viewer must be refreshed on the UI thread.
    Display.getDefault().asyncExec(() -> {
      CADecorator.refresh();
      if (provider instanceof Viewer) {
        ((Viewer) provider).refresh();
      }
    });
  }
}
