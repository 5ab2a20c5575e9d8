/*
 * Gives workbench actions one static call per Endevor operation, each building the matching
 * runnable from the caller's element, file or project lists and handing it to runCommand.
 * runCommand shows a cancelable ProgressMonitorDialog over the part's shell, runs the runnable on
 * a worker thread and blocks until it ends. It logs any invocation or interruption error through
 * UIPlugin instead of rethrowing it. Several methods return early on an empty list so no dialog
 * appears. retrieveToMainframe and createElement bypass the dialog, and deleteElements asks for
 * confirmation before removing projects.
 */
package com.ca.endevor.commands;

import com.ca.endevor.element.AddElements;
import com.ca.endevor.element.AddProjectElements;
import com.ca.endevor.element.BrowseElement;
import com.ca.endevor.element.CompareAndMergeElements;
import com.ca.endevor.element.CreateElement;
import com.ca.endevor.element.DeleteElements;
import com.ca.endevor.element.DeleteProjects;
import com.ca.endevor.element.GenerateElements;
import com.ca.endevor.element.GetSummary;
import com.ca.endevor.element.ListComponents;
import com.ca.endevor.element.MoveElements;
import com.ca.endevor.element.PreloadTypeAndPGrp;
import com.ca.endevor.element.RemoteMapperEntry;
import com.ca.endevor.element.RetrieveAndOpenElements;
import com.ca.endevor.element.RevertElements;
import com.ca.endevor.element.SigninElements;
import com.ca.endevor.element.UpdateElementsStatuses;
import com.ca.endevor.element.ViewElements;
import com.ca.endevor.element.ViewListings;
import com.ca.endevor.element.actionopts.AddStyle;
import com.ca.endevor.jobs.ElementRetrieveJob;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 
 * Static entry points for invoking the Endevor commands.
 * 
 */
public class EndevorCommands {
  /**
   * 
   * Not instantiable.
   * 
   */
  private EndevorCommands() {}

  /**
   * Use this method to get the List of Endevor Listings
   * 
   * @param wbp
   */
  public static final void listListings(IWorkbenchPart wbp) {
    // Without an active page there is nowhere to show listings, so the command is dropped
    // silently.
    IWorkbenchPage wbPage = wbp.getSite().getWorkbenchWindow().getActivePage();
    if (wbPage == null) {
      return;
    }
    // The part's selection provider is assumed to be a JFace Viewer; ViewListings receives it
    // together with the page.
    Viewer view = (Viewer) wbp.getSite().getSelectionProvider();
    runCommand(new ViewListings(view, wbPage), wbp);
  }

  /**
   * This method used for listing the components of an Endevor Entity object
   * 
   * @param wbp
   * @param entityList
   */
  public static final void listComponents(IWorkbenchPart wbp, List<EndevorModelEntity> entityList) {
    ListComponents runnable = new ListComponents(entityList);
    runCommand(runnable, wbp);
  }

  /**
   * To get the summary of Endevor elements
   * 
   * @param wbp
   * @param endevorEntityList
   * @param summaryType
   */
  public static final void listSummary(IWorkbenchPart wbp,
      ArrayList<EndevorModelEntity> endevorEntityList, int summaryType) {
    GetSummary runnable = new GetSummary(endevorEntityList, summaryType);
    runCommand(runnable, wbp);
  }

  /**
   * 
   * @param wbp
   * @param elementList
   * @param browseType
   */
  public static final void browseElement(IWorkbenchPart wbp, List<EndevorModelEntity> elementList,
      int browseType) {
    BrowseElement runnable = new BrowseElement(elementList, browseType);
    runCommand(runnable, wbp);
  }

  /**
   * @param wbp
   * @param elementList
   * @param retrieveFlag
   */
  public static final void retrieveLocal(IWorkbenchPart wbp,
      ArrayList<EndevorModelEntity> elementList, int retrieveFlag) {
    // An empty selection returns before any progress dialog is opened.
    if (elementList.isEmpty()) {
      return;
    }
    RetrieveAndOpenElements runnable = new RetrieveAndOpenElements(elementList, retrieveFlag);
    runCommand(runnable, wbp);
  }

  /**
   * @param fileList
   * @param retrieveFlag
   */
  public static final void openElement(IWorkbenchPart wbp, ArrayList<IFile> fileList,
      int retrieveFlag) {
    // Same early return as retrieveLocal, but here the runnable is built from local workspace
    // files rather than model entities.
    if (fileList.isEmpty()) {
      return;
    }
    RetrieveAndOpenElements runnable = new RetrieveAndOpenElements(fileList, retrieveFlag);
    runCommand(runnable, wbp);
  }

  /**
   * @param elementList
   * @param preMergeCheck
   * @param mergeType
   */
  public static final void compareElementLocal(List<EndevorModelEntity> elementList,
      boolean preMergeCheck,
      int mergeType,
      IWorkbenchPart wbp) {
    // compare type 0: against the local copy
    runCommand(new CompareAndMergeElements(elementList, CompareAndMergeElements.COMPARE_TYPE_LOCAL, preMergeCheck, mergeType),
        wbp);
  }

  /**
   * Same as compareElementLocal except that the runnable is built with the out-of-sync compare
   * type; preMergeCheck and mergeType are passed through unchanged.
   */
  public static final void compareElementOutOfSync(List<EndevorModelEntity> elementList,
      boolean preMergeCheck,
      int mergeType,
      IWorkbenchPart wbp) {
    // compare type 1: out-of-sync comparison
    runCommand(new CompareAndMergeElements(elementList, CompareAndMergeElements.COMPARE_TYPE_OUTOFSYNC, preMergeCheck, mergeType),
        wbp);
  }

  /**
   * @param wbp
   * @param elementList
   * @param toPackage
   */
  public static final void deleteElements(IWorkbenchPart wbp, List<EndevorModelEntity> elementList,
      List<IFile> fileList,
      List<IProject> projectList,
      boolean toPackage) {
    // Elements and local files are deleted in one runnable; elementList must be non-null, while a
    // null fileList is allowed and treated as empty.
    if (elementList.size() > 0 || (fileList != null && fileList.size() > 0)) {
      runCommand(new DeleteElements(elementList, fileList, toPackage), wbp);
    }

    // Projects are handled only after the element delete has finished, because runCommand blocks
    // until its runnable ends, and only once the user confirms in a modal dialog; declining skips
    // just the project part.
    if (projectList != null && projectList.size() > 0) {
      boolean deleteConfirmed = MessageDialog.openConfirm(
          Display.getDefault().getActiveShell(),
          Messages.ElementActionHandler_DeleteTitle,
          Messages.ElementActionHandler_DeleteMessage);
      if (deleteConfirmed) {
        runCommand(new DeleteProjects(projectList), wbp);
      }
    }

  }

  /**
   * @param wbp
   * @param elementList
   * @param toPackage
   */
  public static final void generateElement(IWorkbenchPart wbp, List<EndevorModelEntity> elementList,
      boolean toPackage) {
    if (elementList.size() <= 0) {
      return;
    }
    // Type and processor group data are preloaded in a separate blocking run so they are in place
    // before generation starts; a failure there is only logged, and generation still runs.
    runCommand(new PreloadTypeAndPGrp(elementList), wbp);
    runCommand(new GenerateElements(elementList, toPackage), wbp);
  }

  /**
   * @param wbp
   * @param elementList
   * @param toPackage
   */
  public static final void moveElements(IWorkbenchPart wbp, List<EndevorModelEntity> elementList,
      boolean toPackage) {
    if (elementList.size() <= 0) {
      return;
    }
    runCommand(new MoveElements(elementList, toPackage), wbp);
  }

  /**
   * @param wbp
   * @param elementList
   */
  public static final void addToProject(IWorkbenchPart wbp, List<EndevorModelEntity> elementList) {
    if (elementList.size() <= 0) {
      return;
    }
    runCommand(new AddProjectElements(elementList), wbp);
  }

  /**
   * @param elementList
   */
  public static final void retrieveToMainframe(ArrayList<EndevorModelEntity> elementList) {
    // Scheduled as an Eclipse user job, so progress is reported by the platform and this method
    // returns at once without blocking the caller.
    Job save = new ElementRetrieveJob(elementList);
    save.setUser(true);
    save.schedule();
  }

  /**
   * @param wbp
   * @param elementList
   */
  public static final void add(IWorkbenchPart wbp, ArrayList<EndevorModelEntity> elementList) {
    // No empty-list check is made here, so AddElements is run even for an empty list.
    runCommand(new AddElements(elementList), wbp);
  }

  /**
   * @param wbp
   * @param endevorEntityList
   */
  public static final void viewElement(IWorkbenchPart wbp,
      List<EndevorModelEntity> endevorEntityList) {
    runCommand(new ViewElements(endevorEntityList), wbp);
  }

  /**
   * @param wbp
   * @param elementList
   */
  public static final void signIn(IWorkbenchPart wbp, ArrayList<EndevorModelEntity> elementList) {
    if (elementList.isEmpty()) {
      return;
    }
    runCommand(new SigninElements(elementList), wbp);
  }

  public static final void updateElementStatuses(IWorkbenchPart wbp, List<IProject> projectList) {
    if (projectList.isEmpty()) {
      return;
    }
    // Only the first project of the list is used, and it must be a Project instance for the cast
    // to succeed.
    runCommand(new UpdateElementsStatuses(wbp, (Project) projectList.get(0)), wbp);
  }

  public static final void createElement(IWorkbenchPart wbp, List<IProject> projectList,
      Set<RemoteMapperEntry> optionList,
      AddStyle addStyle) {
    // Creation needs exactly one target project; zero or several selected projects make the call a
    // no-op.
    if (projectList.size() != 1) {
      return;
    }
    // The set of mapper entries is copied into a new list, so the runnable sees them in the set's
    // iteration order.
    CreateElement createElement =
        new CreateElement(new ArrayList<RemoteMapperEntry>(optionList), (Project) projectList.get(0),
            addStyle);

    // Started through the runnable's own runAsJob rather than runCommand, so the blocking progress
    // dialog is not used.
    createElement.runAsJob();

  }

  /**
   * @param wbp
   * @param elementList
   */
  public static final void revertElement(IWorkbenchPart wbp, ArrayList<EndevorModelEntity> elementList) {
    runCommand(new RevertElements(elementList), wbp);
  }

  /**
   * @param runnable
   * @param wbp
   */
  private static void runCommand(IRunnableWithProgress runnable, IWorkbenchPart wbp) {
    // The dialog is parented to the invoking part's shell so it stays modal to that window.
    Shell shell = wbp.getSite().getShell();
    ProgressMonitorDialog dialog = new ProgressMonitorDialog(shell);
    try {
      // The first argument forks the runnable onto a non-UI thread and the second enables the
      // Cancel button; run returns only after the runnable finishes or is cancelled.
      dialog.run(true, true, runnable);
    } catch (InvocationTargetException ex) {
      // Failures raised inside the runnable arrive wrapped here and are logged, not shown or
      // rethrown, so callers never see them.
      UIPlugin.logError(ex);
    } catch (InterruptedException ex) {
      // Cancellation or interruption is logged the same way and the caller continues normally.
      UIPlugin.logError(ex);
    }
  }
}
