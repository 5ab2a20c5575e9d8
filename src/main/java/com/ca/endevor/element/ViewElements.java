/*
 * Retrieves each selected element without signing it out and saves its text to a temporary file
 * that is deleted when the JVM exits. It then links that file into the workspace project of the
 * same name and opens the link in the Endevor browser. The page is captured in the constructor
 * through the active workbench window, so construction must happen where such a window exists.
 */
package com.ca.endevor.element;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.element.actionopts.RetrieveActionOptions;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.elements.RetrieveElementJob;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.editors.EndevorBrowser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Retrieves elements without signing them out and opens their text read-only in the Endevor browser.
 */
public class ViewElements implements IRunnableWithProgress {
  /**
   * Prefix of the temp file names, e.g. "VW_PAYROLL" followed by generated characters and the
   * extension.
   */
  private static final String VIEW_PREFIX = "VW_"; //$NON-NLS-1$

  private List<EndevorModelEntity> entityList;
  private IWorkbenchPage activePage;

  /**
   * @param entityList the elements to view
   */
  public ViewElements(List<EndevorModelEntity> entityList) {
    this.entityList = entityList;
    this.activePage = UIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();
  }

  @Override
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    monitor.beginTask(Messages.ViewElements_TaskName, entityList.size());
    for (EndevorModelEntity entity : entityList) {
      if (monitor.isCanceled()) {
        return;
      }
      if (entity instanceof BaseElement) {
        BaseElement e = (BaseElement) entity;
        monitor.setTaskName(Messages.bind(Messages.ViewElements_Viewing, e.getName()));
        viewElement(e);
      }
      monitor.worked(1);
    }
  }

  private void viewElement(BaseElement e) {
    Project p = e.getProject();
    // An element without a project is skipped silently.
    if (p == null) {
      return;
    }
    RetrieveActionOptions options = new RetrieveActionOptions();
    options.setNoSignout(true);
    RetrieveElementJob retrieveJob = new RetrieveElementJob(p.getConnectionObject(), e, options);
    EndevorPluginJobManager.getInstance().scheduleBlocking(retrieveJob);
    InputStream inputStream = retrieveJob.getStream();
    // A missing stream or a nonzero return code skips the element without any message.
    if (inputStream == null || retrieveJob.getReturnCode() != 0) {
      return;
    }
    String ext = TempFileManager.getTypeName(TempFileManager.FILE_TYPE_VIEW);
    File file;
    try {
      // Only for the temp file name: names longer than ten characters are cut to nine, e.g.
      // "ABCDEFGHIJK" gives "ABCDEFGHI", while a name of exactly ten stays whole.
      String name = e.getName().length() > 10 ? e.getName().substring(0, 9) : e.getName();
      file = File.createTempFile(VIEW_PREFIX + name, "." + ext); //$NON-NLS-1$
      FileUtils.saveFile(inputStream, file);
      file.deleteOnExit();
      inputStream.close();
    } catch (IOException ex) {
      UIPlugin.logError(ex);
      return;
    }
    // The workspace name keeps the full element name plus version and level, e.g. PAY at version
    // "01", level "02" with extension "txt" gives "PAY.v0102.txt".
    String name = e.getName() + ".v" + e.getVersion() + e.getLevel() + "." + ext; //$NON-NLS-1$ //$NON-NLS-2$
    IProject project = UIPlugin.getWorkspace().getRoot().getProject(p.getName());
    IFile fileResource;
    // Search projects link the file under a folder built from system, subsystem, stage and element
    // name, so the same name from different locations stays apart. Other projects use a folder
    // named after the element and also record the link with TempFileManager as a view file.
    if (p.isSearchProject()) {
      String dir = e.getSystem().getName() + "_" + e.getSubsystem().getName() + "_" //$NON-NLS-1$ //$NON-NLS-2$
          + e.getStage().getName() + "_" + e.getName(); //$NON-NLS-1$
      fileResource = FileUtils.getFileResourceLink(file, name, dir, project, true);
    } else {
      fileResource = FileUtils.getFileResourceLink(file, name, e.getName(), project, true);
      TempFileManager.getInstance().addFile(TempFileManager.FILE_TYPE_VIEW, fileResource, e, p);
    }
    EndevorBrowser.openResource(activePage, fileResource);
  }
}
