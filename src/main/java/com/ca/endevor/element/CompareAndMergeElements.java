/*
 * Compares elements against another version of themselves and, when asked, merges them. run walks
 * a list and, for each Element, either compares a local edited copy with its remote version or
 * compares a project-stage element with the element it is out of sync with further up the map.
 * Each path waits on list and retrieve jobs to find and fetch a common ancestor level. It then
 * either auto-merges three ways into the local workspace file or opens an Eclipse compare editor
 * on the UI thread. Dialogs run through Display.syncExec and write the chosen merge type into a
 * shared field, which later elements reuse unless their own dialog replaces it.
 */
package com.ca.endevor.element;

import com.ca.endevor.core.IConstants;
import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.element.actionopts.AddStyle;
import com.ca.endevor.element.actionopts.ListElementActionOptions;
import com.ca.endevor.element.actionopts.RetrieveActionOptions;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.elements.ListElementsJob;
import com.ca.endevor.jobs.elements.RetrieveElementJob;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.ElementChangeLvl;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.actions.MarkAsMergedAction;
import com.ca.endevor.ui.dialogs.CommonAncestorsDialog;
import com.ca.endevor.ui.dialogs.DialogResult;
import com.ca.endevor.ui.dialogs.MergeChoicesDialog;
import com.ca.endevor.ui.editors.EndevorCompareInput;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.compare.CompareUI;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.team.core.mapping.DelegatingStorageMerger;
import org.eclipse.team.core.mapping.IStorageMerger;

/**
 * Holds the inputs for one pass over a list of entities; all work happens in run, which reports
 * progress to the given IProgressMonitor.
 */
public class CompareAndMergeElements implements IRunnableWithProgress {
  /**
   * Values for compareType: run sends COMPARE_TYPE_LOCAL to compareLocal and
   * COMPARE_TYPE_OUTOFSYNC to compareOutOfSync, and any other value skips every element.
   */
  public static final int COMPARE_TYPE_LOCAL = 0;
  public static final int COMPARE_TYPE_OUTOFSYNC = 1;

  /**
   * Charset the text merger uses to read and write content during auto-merge.
   */
  public static final String AUTO_MERGE_ENCODING = "UTF-8";

  private List<EndevorModelEntity> elementList;
  private int compareType;
  /**
   * When true, a MergeChoicesDialog is shown before comparing, for local entries only when they
   * are out of sync, and its result replaces mergeType.
   */
  private boolean preMergeCheck;
  /**
   * Keeps the constructor value until a dialog overwrites it; it is compared with
   * IConstants.CANCEL_MERGE_ID, AUTO_MERGE_ONLY_LOCAL and AUTO_MERGE_WITH_ADD.
   */
  private int mergeType;

  public CompareAndMergeElements(List<EndevorModelEntity> elementList, int compareType, boolean preMergeCheck,
      int mergeType) {
    this.elementList = elementList;
    this.compareType = compareType;
    this.preMergeCheck = preMergeCheck;
    this.mergeType = mergeType;
  }

  @Override
  public final void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    // A null list ends the run before any task is started.
    if (elementList == null) {
      return;
    }

    monitor.beginTask(Messages.CompareElements, elementList.size());
    Iterator<?> it = elementList.iterator();
    // Cancel is checked only between elements, so an element already being compared finishes its
    // retrieves and dialogs.
    while (it.hasNext() && !monitor.isCanceled()) {
      Object obj = it.next();
      // Entities that are not an Element are skipped and do not advance the monitor.
      if (obj instanceof Element) {
        Element e = (Element) obj;

        switch (compareType) {
        case COMPARE_TYPE_LOCAL:
          compareLocal(e, monitor);
          break;
        case COMPARE_TYPE_OUTOFSYNC:
          compareOutOfSync(e, monitor);
          break;
        default:
          break;
        }

        monitor.worked(1);
      }
    }
  }

  /**
   * Compares the edited workspace copy of an element with its current remote version. The
   * comparison is three-way when a common ancestor level is found, and the method can auto-merge
   * the remote changes into the copy.
   */
  private void compareLocal(Element element, IProgressMonitor monitor) {
    Project project = element.getProject();
    // Looks up the edit-type temp file and its listing mapper entry. Without an entry there is no
    // local version to compare, so the element is logged and skipped.
    Map.Entry<IFile, ListingMapperEntry> hashMapEntry = TempFileManager.getInstance()
        .getHashMapEntry(TempFileManager.FILE_TYPE_EDIT, element, project);
    if (hashMapEntry == null) {
      UIPlugin.logError("Compare and Merge of Local Element " + element.getFullName() + " has failed!" + "\n"
          + "Message: Missing Listing mapper entry for Local Element!");
      return;
    }

    final IFile localResource = hashMapEntry.getKey();
    final ListingMapperEntry entry = hashMapEntry.getValue();

    if (preMergeCheck && entry.getFileStatus().contains(StatusFlag.NOT_SYNCHRONIZED)) {
      // syncExec blocks this thread until the dialog closes on the UI thread, so mergeType is set
      // before the cancel check below.
      Display.getDefault().syncExec(new Runnable() {
        @Override
        public void run() {
          MergeChoicesDialog mergeDialog = new MergeChoicesDialog(Display.getDefault().getActiveShell(), entry, true);
          mergeType = mergeDialog.open();
        }
      });

      //In case of  MergeDialog cancel action (merge type == 2)
      if (mergeType == IConstants.CANCEL_MERGE_ID)
        return;
    }

    //find the common ancestor between the local element version and the mapped element under the mapped stage
    ElementChangeLvl ancestor = findCommonAncestorLocal(entry);

    File ancestorFile = null;
    if (ancestor != null) {
      // ***************************************************************
      //                       Retrieve ancestor                      *
      // ***************************************************************
      RetrieveActionOptions options = new RetrieveActionOptions();
      // Retrieves with the no-signout option set, because this copy is only read for the compare
      // or merge.
      options.setNoSignout(true);

      // The task is restarted with one extra unit when an ancestor must be retrieved, giving 3
      // units instead of 2.
      monitor.beginTask(Messages.CompareElements, 3);
      monitor.subTask("Retrieve ancestor of " + ancestor.getName() + " ...");
      RetrieveElementJob retrieveAncestorJob = new RetrieveElementJob(project.getConnectionObject(), ancestor, options);
      EndevorPluginJobManager.getInstance().scheduleBlocking(retrieveAncestorJob);

      InputStream inputAncestor = retrieveAncestorJob.getStream();
      try {
        // The ancestor content goes into a temp file because the compare input and the merger take
        // file paths. On an IOException the ancestor is dropped, and the flow continues as a
        // two-way compare.
        ancestorFile = File.createTempFile("ancestor", null);
        FileUtils.saveFile(inputAncestor, ancestorFile);
      } catch (IOException e) {
        UIPlugin.logError("Retrieve of ancestor for Local Element " + element.getFullName() + " has failed! "
            + "Reverting to two-way merge." + "\n" + "Message: " + e.getMessage(), e);
        ancestorFile = null; // reverting to two way merge
      }
      monitor.worked(1);
    } else {
      monitor.beginTask(Messages.CompareElements, 2);
    }

    RetrieveAndOpenElements retrieve = new RetrieveAndOpenElements(RetrieveAndOpenElements.COMPARE_FLAG);

    // The type is looked up by the element's type and stage names; its extension, when known, is
    // used only to build the name shown in the progress message.
    Type type = project.getType(element.getTypeName(), element.getStage().getName(), 0);
    String extension = null;
    if (type != null)
      extension = type.getExtension();

    String elementName = element.getName() + "." + extension;
    monitor.subTask("Retrieve Remote Element " + elementName + " ....");

    // ***************************************************************
    //                       Retrieve remote element                      *
    // ***************************************************************
    retrieve.retrieveElement(element, null, monitor, false);

    // With a null or empty path nothing further happens for this element.
    final String remoteCompareFilePath = retrieve.getRemoteCompareFilePath();

    if (remoteCompareFilePath != null && !remoteCompareFilePath.isEmpty()) {
      final String ancestorFilePath = ancestorFile != null ? ancestorFile.getAbsolutePath() : null;

      // Auto-merge here needs both AUTO_MERGE_ONLY_LOCAL and a saved ancestor file; without an
      // ancestor the compare editor always opens. Code 0 marks the entry merged. Code 1 opens the
      // editor; this is the text merger's conflict code, and Status.CANCEL_STATUS also carries it.
      // Any other code is logged.
      if (mergeType == IConstants.AUTO_MERGE_ONLY_LOCAL && ancestorFile != null) {
        IStatus mergeStatus = performAutoMerge(localResource, remoteCompareFilePath, ancestorFilePath);
        if (mergeStatus.getCode() == IStatus.OK) {
          // merge works fine, mark as merged
          // we need to mark it as merged in order to get rid of the out of sync environment
          MarkAsMergedAction.markAsMerged(entry, retrieve.getRemoteCompareFile());
        } else if (mergeStatus.getCode() != 1) {
          UIPlugin.logError("Auto-Merge of element " + localResource.getName() + " has failed!" + "\n"
              + "Message: " + mergeStatus.getMessage(), mergeStatus.getException());
        } else {
          //merge was canceled, open the compare editor instead
          Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
              EndevorCompareInput compareInput = new EndevorCompareInput(localResource, remoteCompareFilePath, entry,
                  ancestorFilePath, ancestor);
              CompareUI.openCompareEditor(compareInput);
            }
          });
        }
      } else {
        // ***************************************************************
        //                        Compare                               *
        // ***************************************************************
        Display.getDefault().syncExec(new Runnable() {
          @Override
          public void run() {
            EndevorCompareInput compareInput = new EndevorCompareInput(localResource, remoteCompareFilePath, entry,
                ancestorFilePath, ancestor);
            CompareUI.openCompareEditor(compareInput);
          }
        });
      }
    }
  }

  /**
   * Compares a project-stage element with the element it is out of sync with up the map. It uses
   * the same ancestor, auto-merge and compare-editor steps as compareLocal, but both sides come
   * from retrieves unless an edit copy already exists.
   */
  private void compareOutOfSync(final Element projectElement, IProgressMonitor monitor) {
    Element elementUpMap = projectElement.getOutOfSyncElement();

    if (preMergeCheck) {
      // Unlike compareLocal, the dialog is shown whenever preMergeCheck is set, and it is built on
      // the element itself rather than on a mapper entry.
      Display.getDefault().syncExec(new Runnable() {
        @Override
        public void run() {
          MergeChoicesDialog mergeDialog = new MergeChoicesDialog(Display.getDefault().getActiveShell(), projectElement,
              true, false);
          mergeType = mergeDialog.open();
        }
      });

      //In case of  MergeDialog cancel action (merge type == 2)
      if (mergeType == IConstants.CANCEL_MERGE_ID)
        return;
    }

    Project project = projectElement.getProject();
    // May open CommonAncestorsDialog when several older levels qualify; a null result leads to a
    // two-way compare.
    ElementChangeLvl ancestor = findCommonAncestor(projectElement);
    RetrieveActionOptions options = new RetrieveActionOptions();
    options.setNoSignout(true);

    File ancestorFile = null;
    if (ancestor != null) {
      monitor.beginTask(Messages.CompareElements, 3);
      // ***************************************************************
      //                       Retrieve ancestor                      *
      // ***************************************************************
      monitor.subTask("Retrieve ancestor of " + ancestor.getName() + " ...");
      RetrieveElementJob retrieveAncestorJob = new RetrieveElementJob(project.getConnectionObject(), ancestor, options);
      EndevorPluginJobManager.getInstance().scheduleBlocking(retrieveAncestorJob);

      InputStream inputAncestor = retrieveAncestorJob.getStream();
      try {
        // On an IOException here the failure is only printed, and ancestorFile keeps whatever
        // value it had already reached.
        ancestorFile = File.createTempFile("ancestor", null);
        FileUtils.saveFile(inputAncestor, ancestorFile);
      } catch (IOException e) {
        e.printStackTrace();
      }
      monitor.worked(1);
    } else {
      monitor.beginTask(Messages.CompareElements, 2);
    }

    // ***************************************************************
    //                         Retrieve Upmap next occurrence       *
    // ***************************************************************
    monitor.subTask("Retrieve next occurrence of " + elementUpMap.getFullName() + " on map ...");
    // Retrieves the up-map element with the same no-signout options used for the ancestor.
    RetrieveElementJob retrieveUpMapJob = new RetrieveElementJob(project.getConnectionObject(), elementUpMap, options);
    EndevorPluginJobManager.getInstance().scheduleBlocking(retrieveUpMapJob);

    InputStream inputElmUpMap = retrieveUpMapJob.getStream();

    File upMapFile = null;
    try {
      upMapFile = File.createTempFile("upmap", null);
      FileUtils.saveFile(inputElmUpMap, upMapFile);
    } catch (IOException e) {
      e.printStackTrace();
    }
    monitor.worked(1);

    monitor.subTask("Fetch/Retrieve project element " + projectElement.getFullName() + " ...");
    // An existing edit copy in the workspace is used first, so local edits take part in the merge;
    // otherwise the element is retrieved with RETRIEVE_FLAG.
    IFile projectElementResource = TempFileManager.getInstance().getFile(TempFileManager.FILE_TYPE_EDIT, projectElement, project);
    if (projectElementResource == null) {
      RetrieveAndOpenElements retrieve = new RetrieveAndOpenElements(RetrieveAndOpenElements.RETRIEVE_FLAG);
      projectElementResource = retrieve.retrieveElement(projectElement, null, monitor, false);
    }
    monitor.worked(1);

    // The paths are held in final locals so that the UI runnable below can capture them.
    final String upMapFilePath = upMapFile.getAbsolutePath();
    final String ancestorFilePath = ancestorFile != null ? ancestorFile.getAbsolutePath() : null;

    final IFile localResource = projectElementResource;

    // Here auto-merge depends on the ancestor level rather than on the saved file, and
    // AUTO_MERGE_WITH_ADD also qualifies. On success with WITH_ADD the merged element is then
    // added. Any failure other than code 1 is logged and returns without an editor, while code 1
    // falls through to the compare editor.
    if ((mergeType == IConstants.AUTO_MERGE_ONLY_LOCAL || mergeType == IConstants.AUTO_MERGE_WITH_ADD) && ancestor != null) {
      IStatus mergeStatus = performAutoMerge(localResource, upMapFilePath, ancestorFilePath);
      if (mergeStatus.getCode() == IStatus.OK) {
        // merge succeeded
        if (mergeType == IConstants.AUTO_MERGE_WITH_ADD) {
          performMergeAdd(projectElement, elementUpMap);
        }
        return;
      } else if (mergeStatus.getCode() != 1) {
        UIPlugin.logError("Auto-Merge of element " + localResource.getName() + " has failed!" + "\n" + "Message: "
            + mergeStatus.getMessage(), mergeStatus.getException());
        return;
      } //merge was canceled, open the compare editor instead
    }

    //compare
    Display.getDefault().syncExec(new Runnable() {
      @Override
      public void run() {
        EndevorCompareInput compareInput = new EndevorCompareInput(localResource, projectElement, upMapFilePath,
            elementUpMap, ancestorFilePath, ancestor);
        CompareUI.openCompareEditor(compareInput);
      }
    });
  }

  /**
   * Find the common ancestor between the local version of an element and its version on the mapped environment
   *
   * @param entry a {@link ListingMapperEntry} which map a local {@link Element},with a version
   *          {@link ListingMapperEntry#getElementVer}, to an {@link Element} on its mapped stage.
   * @return the {@link ElementChangeLvl} of the mapped element, or null when there is no common ancestor
   */
  private ElementChangeLvl findCommonAncestorLocal(ListingMapperEntry entry) {
    // A null entry yields null, which the caller treats as having no ancestor.
    if (entry == null)
      return null;

    // Lists the change levels of the mapped element. The entry's element version and last-level
    // time must be non-null, because equals is called on them.
    Element elementToCheck = (Element) entry.getElement();

    ListElementActionOptions options = new ListElementActionOptions();
    options.setData("ELE");
    options.setSearch(false);

    ListElementsJob<ElementChangeLvl> listJob = new ListElementsJob<>(elementToCheck, options, true,
        ElementChangeLvl.class);
    EndevorPluginJobManager.getInstance().scheduleBlocking(listJob);

    List<ElementChangeLvl> projectElementChanges = listJob.getElemList();

    String searchVvll = entry.getElementVer();
    String searchDate = entry.getLastLevelTime();

    //if current highest version is equal to that found in local file then the local is an unchanged copy.
    if (projectElementChanges.size() > 0) {
      ElementChangeLvl firstChange = projectElementChanges.get(0);
      // Example: if the newest listed level has VVLL 0105 and the entry also records 0105, the
      // local copy came from the current level, so null is returned and the comparison is two-way.
      if (searchVvll.equals(firstChange.getBean().getElmVVLL())) {
        return null;
      }
    }

    // Otherwise the ancestor is the level whose change VVLL and last-level date both match the
    // ones the local copy records. The first match in list order wins.
    for (ElementChangeLvl changeLvl : projectElementChanges) {
      if (searchVvll.equals(changeLvl.getChangeVvll()) && searchDate.equals(changeLvl.getElmLastLLDate())) {
        return changeLvl;
      }
    }
    return null;
  }

  /**
   * Find the common ancestor between the 2 versions of an element
   *
   * @param projectElement version of an element from the project stage
   * @return {@link ElementChangeLvl} of type {@link ElementChangeLvl} the bean of which will be used in Retrieve
   *         request
   */
  private ElementChangeLvl findCommonAncestor(Element projectElement) {
    // Lists the up-map element's change levels with search enabled, unlike the local lookup.
    final Element elementUpMap = projectElement.getOutOfSyncElement();

    ListElementActionOptions optionsM = new ListElementActionOptions();
    optionsM.setData("ELE");
    optionsM.setSearch(true);
    ListElementsJob<ElementChangeLvl> listJob = new ListElementsJob<>(elementUpMap, optionsM, true,
        ElementChangeLvl.class);
    EndevorPluginJobManager.getInstance().scheduleBlocking(listJob);
    List<ElementChangeLvl> changesElementUpMap = listJob.getElemList();

    final List<ElementChangeLvl> ancestorList = new ArrayList<>();
    // The project element's base VVLL and date must be non-null, because equals is called on them
    // below.
    String searchVvll = projectElement.getBaseVVLL();
    String searchDate = projectElement.getBaseDate();

    for (ElementChangeLvl changeLvl : changesElementUpMap) {
      if (searchVvll.equals(changeLvl.getChangeVvll()) && searchDate.equals(changeLvl.getElmLastLLDate())) {
        return changeLvl;
      } else {
        // older levels are candidates for the common ancestor
        if (Integer.parseInt(searchVvll) > Integer.parseInt(changeLvl.getChangeVvll())) {
          ancestorList.add(changeLvl);
        }
      }
    }

    //commonAncestor found
    if (ancestorList.size() == 1) {
      return ancestorList.get(0);
    } else if (ancestorList.isEmpty()) {
      return null; //no common ancestor
    } else {
      final DialogResult<ElementChangeLvl> dialogResult = new DialogResult<>();
      Display.getDefault().syncExec(new Runnable() {
        @Override
        public void run() {
          CommonAncestorsDialog ancestorDialog = new CommonAncestorsDialog(Display.getDefault().getActiveShell(),
              projectElement, elementUpMap, ancestorList);
          dialogResult.setReturnCode(ancestorDialog.open());
          // Return code 1 is the JFace cancel code, so on cancel no selected ancestor is stored in
          // the result.
          if (dialogResult.getReturnCode() != 1) { //ok pressed
            dialogResult.setDialogResult(ancestorDialog.getSelectedAncestor());
          }
        }
      });
      return dialogResult.getDialogResult();
    }
  }

  /**
   * Adds the local element through AddElements with AddStyle.AFTER_MERGE; in this class it runs
   * after a successful auto-merge with AUTO_MERGE_WITH_ADD.
   */
  public static void performMergeAdd(BaseElement localElement, BaseElement elementUpMap) {
    AddElements add = new AddElements(null, AddStyle.AFTER_MERGE);
    add.addElement(localElement, null);
  }

  /**
   * Perform Automatic Merge between the NEXT element from UpMap and the ACTUAL element from local workspace.
   *
   * @param localResource the local workspace file, which receives the merged result
   * @param remoteCompareFilePath path of the file holding the other version
   * @param ancestorFilePath path of the file holding the common ancestor
   */
  private IStatus performAutoMerge(IFile localResource, String remoteCompareFilePath, String ancestorFilePath) {
    // Starts as OK, so OK is returned unless the merge, an exception or a missing merger replaces
    // it.
    IStatus mergeStatus = Status.OK_STATUS;
    // Gets a text merger from the Team framework. If none is available, CANCEL_STATUS is returned,
    // and its code 1 makes callers open the compare editor.
    IStorageMerger merger = DelegatingStorageMerger.createTextMerger();
    if (merger != null) {
      File tmp = null;
      try {
        // The merge is written to a temp file first, so the local resource changes only when the
        // merge succeeds.
        tmp = FileUtils.createTempFile("");
        try (OutputStream outStream = new FileOutputStream(tmp)) {
          LocalFileStorage upMapFileStorage = new LocalFileStorage(remoteCompareFilePath);
          LocalFileStorage ancestorFileStorage = new LocalFileStorage(ancestorFilePath);

          // Runs a three-way merge with the ancestor as base, the local resource as target and the
          // other version as the incoming side, all read as UTF-8.
          mergeStatus = merger.merge(outStream, CompareAndMergeElements.AUTO_MERGE_ENCODING, ancestorFileStorage,
              localResource, upMapFileStorage, null);

          outStream.flush();

          if (mergeStatus.getCode() == IStatus.OK) {
            // copy the merged result into the local resource
            boolean overWriteOriginal = false;
            // The merged temp file is copied into the workspace resource with the overwrite flag
            // set to false.
            FileUtils.copyToResource(tmp, localResource, overWriteOriginal);
          }
        }
      } catch (Exception e) {
        // Any exception, including a failed copy, becomes a status with code IStatus.ERROR (4).
        // Callers log that code rather than opening the editor.
        UIPlugin.logError("Auto-Merge of element " + localResource.getName() + " has failed!", e);
        mergeStatus = new Status(IStatus.ERROR, UIPlugin.PLUGIN_ID, IStatus.ERROR, e.getMessage(), e);
      } finally {
        if (tmp != null) {
          // Once the temp file exists, it is deleted on every path, whether the merge succeeded or
          // failed.
          FileUtils.deleteFile(tmp);
        }
      }
    } else
      mergeStatus = Status.CANCEL_STATUS;

    return mergeStatus;
  }

}
