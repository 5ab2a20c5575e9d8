/*
 * Drives an Eclipse compare editor with a local workspace file on the left and Endevor content
 * from a temporary file on the right, plus an optional ancestor for a three-way view. Each of the
 * two public constructors fixes the compare type. That type decides which tool bar action
 * findContentViewer adds and what handleDispose cleans up. In out-of-sync mode a left-side change
 * sets addNeeded, and either the tool bar action or a prompt on close calls performMergeAdd. On
 * dispose the right and ancestor temporary files are deleted, and for a local compare an empty
 * Temp folder in the project is removed.
 */
package com.ca.endevor.ui.editors;

import com.ca.endevor.element.CompareAndMergeElements;
import com.ca.endevor.element.ListingMapperEntry;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.ElementChangeLvl;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.actions.MarkAsMergedAction;
import com.ca.endevor.ui.dialogs.BasicMessageDialog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.io.FileUtils;
import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.CompareViewerPane;
import org.eclipse.compare.CompareViewerSwitchingPane;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.Splitter;
import org.eclipse.compare.structuremergeviewer.DiffNode;
import org.eclipse.compare.structuremergeviewer.Differencer;
import org.eclipse.compare.structuremergeviewer.ICompareInput;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.team.ui.synchronize.SaveableCompareEditorInput;

/**
 * A class representing a CompareEditorInput for comparing and merging Elements.
 */
public class EndevorCompareInput extends SaveableCompareEditorInput {

  /**
   * These are the values of compareType. LOCAL_COMPARE adds the mark-as-merged action, while
   * OUT_OF_SYNC_COMPARE adds the add-to-Endevor action and enables the prompt on close.
   */
  public static final int LOCAL_COMPARE = 0;
  public static final int OUT_OF_SYNC_COMPARE = 1;

  private int                      compareType;
  /**
   * Null means a two-way compare. The constructors set it only when ancestor data is given.
   */
  private EndevorCompareItem       ancestorItem;
  private ITypedElement            leftItem;
  private EndevorCompareItem       rightItem;
  private CompareViewerSwitchingPane pane;

  /**
   * Project-side Element, set only by the out-of-sync constructor and passed to performMergeAdd.
   */
  private Element localElement;

  /**
   * Listing entry, set only by the local constructor. It supplies the labels, the merge action and
   * the project whose Temp folder is removed on dispose.
   */
  private ListingMapperEntry entry;
  /**
   * True after a left-side change in out-of-sync mode, until the add action runs. handleDispose
   * checks it to decide whether to prompt.
   */
  private boolean addNeeded;

  /**
   * Create an EndevorCompareInput of given type.
   *
   * @param compareType
   */
  public EndevorCompareInput(int compareType) {
    super(new CompareConfiguration(), null);

    this.compareType = compareType;

    ancestorItem = null;
    addNeeded = false;

    // Only the local file on the left may be edited; the right-side Endevor content stays
    // read-only.
    getCompareConfiguration().setLeftEditable(true);
    getCompareConfiguration().setRightEditable(false);

    // Sets the compare configuration's IGNORE_WHITESPACE property to true, so the viewers start
    // out ignoring whitespace-only differences.
    getCompareConfiguration().setProperty("IGNORE_WHITESPACE", Boolean.valueOf(true));
  }

  /**
   * Create an EndevorCompareInput of type LOCAL_COMPARE.
   *
   * @param localResource
   * @param remoteFilePath
   * @param entry
   * @param ancestorFilePath
   * @param ancestorElement
   */
  public EndevorCompareInput(IFile localResource,
                             String remoteFilePath,
                             ListingMapperEntry entry,
                             String ancestorFilePath,
                             ElementChangeLvl ancestorElement) {

    // Chains to the type constructor first so the configuration is set up before labels are placed
    // on it.
    this(LOCAL_COMPARE);

    this.entry = entry;

    leftItem = createFileElement(localResource);

    rightItem = new EndevorCompareItem(UIPlugin.bind("EndevorCompareInput.LocalAndRemoteTitle"),
                                       remoteFilePath,
                                       entry.getElement());

    getCompareConfiguration().setLeftLabel(
      "Local: " + entry.getElementVer() + " Update Time: "
      + entry.getLastLevelTime());

    getCompareConfiguration().setRightLabel(
      "Remote: " + entry.getElement().getVvll() + " Update Time: "
      + entry.getElement().getElmLastLLDate());

    // A non-null path also requires a non-null ancestorElement, whose version and date make up the
    // ancestor label.
    if (ancestorFilePath != null) {

      ancestorItem = new EndevorCompareItem("Ancestor", ancestorFilePath, ancestorElement);

      getCompareConfiguration().setAncestorLabel(
        "Ancestor: " + ancestorElement.getVvll() + " Update Time: "
        + ancestorElement.getElmLastLLDate());
    }
  }

  /**
   * Create an EndevorCompareInput of type OUT_OF_SYNC_COMPARE.
   *
   * @param localResource
   * @param projectElement
   * @param upMapFilePath
   * @param upMapElement
   * @param ancestorFilePath
   * @param ancestorElement
   */
  public EndevorCompareInput(IFile localResource,
                             Element projectElement,
                             String upMapFilePath,
                             Element upMapElement,
                             String ancestorFilePath,
                             ElementChangeLvl ancestorElement) {

    this(OUT_OF_SYNC_COMPARE);

    localElement = projectElement;

    leftItem = createFileElement(localResource);

    rightItem = new EndevorCompareItem(UIPlugin.bind("EndevorCompareInput.OutOfSyncTitle"),
                                       upMapFilePath, upMapElement);

    getCompareConfiguration().setLeftLabel(
      "Project: " + projectElement.getVvll() + " Update Time: "
      + projectElement.getElmLastLLDate());

    getCompareConfiguration().setRightLabel(
      "Next on Map: " + upMapElement.getVvll() + " Update Time: "
      + upMapElement.getElmLastLLDate());

    // Here the ancestor depends on the element rather than the path, so any non-null
    // ancestorElement must come with a path.
    if (ancestorElement != null) {

      ancestorItem = new EndevorCompareItem("Ancestor", ancestorFilePath, ancestorElement);

      getCompareConfiguration().setAncestorLabel(
        "Ancestor: " + ancestorElement.getVvll() + " Update Time: "
        + ancestorElement.getElmLastLLDate());
    }
  }

  /**
   * Builds the compare input: a three-way conflicting node when an ancestor
   * is present, otherwise a two-way node.
   *
   * @param pm ignored
   *
   * @return the created DiffNode
   *
   * @throws InvocationTargetException
   * @throws InterruptedException
   */
  protected ICompareInput prepareCompareInput(IProgressMonitor pm)
                                       throws InvocationTargetException,
                                              InterruptedException {

    // The CONFLICTING | CHANGE kind shows the node as a three-way conflict against the ancestor.
    // Without an ancestor, a plain two-way node is built.
    if (ancestorItem != null)
      return new DiffNode(Differencer.CONFLICTING | Differencer.CHANGE, ancestorItem, leftItem, rightItem);

    return new DiffNode(leftItem, rightItem);
  }

  /**
   * Adds the merge or add-to-Endevor action to the content pane's tool bar, which a new content viewer fills anew.
   */
  public final Viewer findContentViewer(Viewer oldViewer, ICompareInput input, Composite parent) {

    Viewer contents = super.findContentViewer(oldViewer, input, parent);

    // A tool bar manager is fetched only when a new viewer was created. A reused viewer keeps its
    // existing actions, so adding them again would duplicate buttons.
    ToolBarManager toolBarManager = contents == oldViewer ? null : CompareViewerPane.getToolBarManager(parent);

    if (toolBarManager != null) {

      if ( compareType== LOCAL_COMPARE) {
        // The merge action receives the listing entry and the right-side temporary file.
        MarkAsMergedAction mergeElementsAction = new MarkAsMergedAction(
      		  UIPlugin.getResourceString("CompareEditor.Merge"),
      		  UIPlugin.getDefault().getImageDescriptor("small/conflict_synch.png"),
      		  this.entry, rightItem.getFile());

        toolBarManager.add(mergeElementsAction);
      }

      if (compareType == OUT_OF_SYNC_COMPARE) {

        Action action = new Action(UIPlugin.bind("EndevorCompareInput.AddToEndevor"),
                                   UIPlugin.getDefault().getImageDescriptor("small/add.png")) {

          public void run() {
            // Adds the project Element against the next-on-map Element, then clears addNeeded so
            // closing the editor does not prompt a second time.
            CompareAndMergeElements.performMergeAdd(localElement, rightItem.getElement());

            addNeeded = false;
          }
        };

        toolBarManager.add(action);
      }

      // Forces the tool bar to refresh so the newly added action appears.
      toolBarManager.update(true);
    }
    return contents;
  }

  /* (non-Javadoc)
   * @see org.eclipse.compare.CompareEditorInput#handleDispose()
   */
  protected final void handleDispose() {

    // This is true only in out-of-sync mode, after a left change that was not followed by the add
    // action.
    if (addNeeded) {

      String dialogNotAddedTitle = UIPlugin.bind("EndevorCompareInput.NotAddedToEndevorTitle");
      String dialogNotAddedMessage = UIPlugin.bind("EndevorCompareInput.NotAddedToEndevorMessage");

      BasicMessageDialog dialogNotAdded = new BasicMessageDialog(MessageDialog.QUESTION, dialogNotAddedTitle,
                                                                 dialogNotAddedMessage, false);
      int status = dialogNotAdded.open();

      // Any answer other than OK leaves the content unadded.
      if (status == Window.OK)
        CompareAndMergeElements.performMergeAdd(localElement, rightItem.getElement());
    }

    try {
      // Deletes the right-side temporary file that was created for this compare.
      if(rightItem.getFile().exists() && rightItem.getFile() != null)
        FileUtils.forceDelete(rightItem.getFile());

      if (compareType == LOCAL_COMPARE) {

        IWorkspace      workspace     = ResourcesPlugin.getWorkspace();
        IWorkspaceRoot  root          = workspace.getRoot();
        IProject        eclipseProject= root.getProject(entry.getProjectName());

        if (eclipseProject != null) {
          // Joins the workspace root location with the project's full path, so /ws and /PROJ give
          // /ws/PROJ, and Temp is placed under that.
          File projectPath = new File(root.getLocation().toPortableString() + eclipseProject.getFullPath());
          File tempDir = new File(projectPath.toString() + File.separator + "Temp");
          // The Temp folder is removed only when it exists and is empty; if any file remains in
          // it, the folder is kept.
          if(tempDir.exists() && tempDir != null && tempDir.list() != null && tempDir.list().length == 0)
            FileUtils.deleteDirectory(tempDir);
        }
      }

      if (ancestorItem != null && ancestorItem.getFile().exists() && ancestorItem.getFile() != null)
          FileUtils.forceDelete(ancestorItem.getFile());

    } catch (Exception e) {
      // A failure in any deletion skips the deletions after it but is only logged, so
      // super.handleDispose below still runs.
      UIPlugin.logError(UIPlugin.bind("EndevorCompareInput.TempDirNotFoundError"), e);
    }

    super.handleDispose();
  }

  /* (non-Javadoc)
   * @see org.eclipse.compare.CompareEditorInput#createContentViewerSwitchingPane
   *      (org.eclipse.compare.Splitter, int, org.eclipse.compare.CompareEditorInput)
   */
  protected final CompareViewerSwitchingPane createContentViewerSwitchingPane(
                                                              Splitter          parent,
                                                              int               style,
                                                              CompareEditorInput cei) {
    // Keeps the created pane in a field before returning it to the framework.
    pane = super.createContentViewerSwitchingPane(parent, style, cei);
    return pane;
  }

  /**
   * If the left-hand item has changed, we need to mark that we should add.
   */
  protected void fireInputChange() {
    // Sets addNeeded on every input change: true in out-of-sync mode, false in local mode.
    addNeeded = compareType == OUT_OF_SYNC_COMPARE;
  }
}
