package com.ca.endevor.element;

import com.ca.endevor.model.IProject;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Removes Endevor projects: their local files, their workspace projects and their entries in the project list.
 */
public class DeleteProjects implements IRunnableWithProgress {
  private List<IProject> projectList;

  /**
   * @param projectList the projects to remove
   */
  public DeleteProjects(List<IProject> projectList) {
    this.projectList = projectList;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    TempFileManager tfm = TempFileManager.getInstance();
    monitor.beginTask(Messages.DeleteProjects_TaskName, projectList.size());
    for (IProject prj : projectList) {
      monitor.setTaskName(Messages.bind(Messages.DeleteProjects_Deleting, prj.getName()));
      // The file map entries are dropped first, so no mapping is left to the deleted files.
      for (IFile file : tfm.getFilesForProject(TempFileManager.FILE_TYPE_EDIT, prj.getName())) {
        tfm.removeFile(file, false);
      }
      try {
        // The first true also deletes the project content on disk.
        UIPlugin.getWorkspace().getRoot().getProject(prj.getName()).delete(true, true, monitor);
      } catch (CoreException ex) {
        // A failed workspace delete is logged. The project is still removed from the list.
        UIPlugin.logError(ex);
      }
      ProjectController.getInstance().removeProject(prj.getName());
      UIPlugin.logInfo(Messages.bind(Messages.DeleteProjects_Deleted, prj.getName()));
      monitor.worked(1);
    }
  }
}
