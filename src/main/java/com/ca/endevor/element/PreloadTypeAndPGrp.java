/*
 * Loads the connection's types and processor groups for each selected element ahead of the
 * generate options dialog. For every element it loads the types at the element's environment,
 * stage and system, and the processor groups of its type there. For projects that are not
 * repository searches it loads the groups once more at the project's own location.
 */
package com.ca.endevor.element;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.EndevorModelEntity;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Loads the types and processor groups the generate options dialog shows for the elements, so that the dialog
 * does not wait for the server.
 */
public class PreloadTypeAndPGrp implements IRunnableWithProgress {
  private List<EndevorModelEntity> elementList;

  /**
   * @param elementList the elements about to be generated
   */
  public PreloadTypeAndPGrp(List<EndevorModelEntity> elementList) {
    this.elementList = elementList;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    monitor.beginTask(Messages.PreloadTypeAndPGrp_TaskName, elementList.size());
    for (EndevorModelEntity entity : elementList) {
      if (monitor.isCanceled()) {
        // Cancelling returns at once; later elements stay unloaded, while anything already loaded
        // is kept.
        return;
      }
      if (entity instanceof Element) {
        Element e = (Element) entity;
        Project prj = e.getProject();
        Connection conn = prj.getConnectionObject();
        String env = e.getEnvironment().getName();
        String sys = e.getSystem().getName();
        monitor.setTaskName(Messages.bind(Messages.PreloadTypeAndPGrp_Loading, e.getName()));
        conn.loadAndGetTypes(env, e.getStage().getName(), sys);
        conn.loadAndGetProcessorGroups(e.getTypeName(), env, e.getStage().getName(), sys);
        // For other project types, the same type's groups are also loaded at the project's
        // environment, entry stage and system. For example, an element found at stage 2 gets
        // groups for both stage 2 and the entry stage.
        if (prj.getProjectType() != Project.REPOSITORY_SEARCH) {
          conn.loadAndGetProcessorGroups(e.getTypeName(), prj.getEnvironmentName(), prj.getEntryStage(),
              prj.getSystemName());
        }
      }
      // Every entity counts toward progress, Element or not, so the total matches the size given
      // to beginTask.
      monitor.worked(1);
    }
  }
}
