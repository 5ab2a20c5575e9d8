package com.ca.endevor.element;

import com.ca.endevor.model.entities.EndevorModelEntity;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Reverts the local copies of elements: the Endevor copy is retrieved again and replaces the local file, after
 * the user confirmed it.
 */
public class RevertElements implements IRunnableWithProgress {
  private List<EndevorModelEntity> elementList;

  /**
   * @param elementList the elements whose local copies are reverted
   */
  public RevertElements(List<EndevorModelEntity> elementList) {
    this.elementList = elementList;
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    // Runs the retrieve in REPLACE mode on this same thread with this same monitor. Confirmation
    // and replacement happen there.
    new RetrieveAndOpenElements(elementList, RetrieveAndOpenElements.REPLACE).run(monitor);
  }
}
