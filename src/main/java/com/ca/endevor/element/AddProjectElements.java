/*
 * Retrieves each Element of the list into its project, using a RetrieveAndOpenElements runner
 * built with NONE, and collects the project of every element whose retrieve returns a result. A
 * search project is replaced by the project named as its original. Only after the loop is each
 * collected project's edit file map serialized and its views refreshed, once per project.
 */
package com.ca.endevor.element;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.EndevorModelEntity;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Adds elements to their project: each element is retrieved into the project and its local copy is mapped to
 * the project's location.
 */
public class AddProjectElements implements IRunnableWithProgress {
  private List<EndevorModelEntity> elementList;

  /**
   * @param elementList the elements to add to their project
   */
  public AddProjectElements(List<EndevorModelEntity> elementList) {
    this.elementList = elementList;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    RetrieveAndOpenElements retrieve = new RetrieveAndOpenElements(elementList, RetrieveAndOpenElements.NONE);
    // A set, so a project shared by many elements is serialized and refreshed once.
    Set<Project> projects = new HashSet<>();
    monitor.beginTask(Messages.AddProjectElements_TaskName, elementList.size());
    for (EndevorModelEntity entity : elementList) {
      if (monitor.isCanceled()) {
        // Break rather than return, so projects already retrieved into are still saved and
        // refreshed.
        break;
      }
      if (entity instanceof Element) {
        Element e = (Element) entity;
        monitor.setTaskName(Messages.bind(Messages.AddProjectElements_Adding, e.getName()));
        // A null result marks a failed retrieve, and its project is then not collected.
        if (retrieve.retrieveElement(e, null, monitor, true) != null) {
          Project prj = e.getProject();
          projects.add(prj.isSearchProject()
              ? (Project) ProjectController.getInstance().getProject(prj.getOriginalSearchProjectName()) : prj);
        }
      }
      monitor.worked(1);
    }
    for (Project prj : projects) {
      TempFileManager.getInstance().serializeProjectFileMap(TempFileManager.FILE_TYPE_EDIT, prj);
      prj.refreshElementsInViews();
    }
  }
}
