package com.ca.endevor.element;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.core.utils.IOUtils;
import com.ca.endevor.element.actionopts.ActionOption;
import com.ca.endevor.element.actionopts.RetrieveActionOptions;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.elements.RetrieveElementJob;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.BasicMessageDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Runs as a progress operation: each Element in the list is retrieved into the workspace, and each
 * IFile is opened directly without a retrieve; the bit flags passed to the constructor choose
 * compare or replace behaviour.
 */
public class RetrieveAndOpenElements implements IRunnableWithProgress {
  private static final Logger LOGGER = Logger.getLogger(RetrieveAndOpenElements.class);
  private List<?> elementList;
  private Set<Project> projectsToSerialize;
  // action options flag set at the creation of the RetrieveElements object
  private int retrieveFlag = 0;
  private boolean messageResult;
  /**
   * Written inside Display.syncExec runnables and read by the worker thread afterwards; 0 is the
   * OK answer and 1 is a cancel.
   */
  private int status; // result of the dialogs opened from the retrieveElement method
  /**
   * Keeps the override-signout-for-all answer across the elements of one instance, so the dialog
   * choice carries over to the next element.
   */
  private ActionOption.OveSignType oveSignToAll;
  public static final String COBOL_EDITOR_ID =
      "com.ibm.systemz.cobol.editor.jface.editor.CobolEditorID";
  public static final String COBOL_CONTENT_TYPE = "COBOL Source File";

  // public flags for use in the constructor
  public static final int NONE = 0x0;
  /**
   * These are bit values meant to be combined with |; for example, REPLACE | COMPARE_FLAG gives
   * 0x6, and each bit is tested with &.
   */
  public static final int REPLACE = 0x2;
  public static final int COMPARE_FLAG = 0x4;
  public static final int RETRIEVE_FLAG = 0x8;

  // file used for the remote compare functions
  // it is created in the retrieve element method and handed out through the getters
  private File tempCompFile;

  private RetrieveAndOpenElements() {
    projectsToSerialize = new HashSet<Project>();
    oveSignToAll = ActionOption.OveSignType.NONE;
  }

  /**
   * The constructor which sets the action end options flag.
   * 
   * @param flag -- a flag from this class to set the actions and options
   * 
   */
  public RetrieveAndOpenElements(int flag) {
    this();
    retrieveFlag = flag;
  }

  /**
   * The constructor which sets the action end options flag and the elements to retrieve.
   * 
   * @param list -- List of elements to retrieve
   * @param flag -- A flag from this class to set the actions and options
   */
  public RetrieveAndOpenElements(List<?> list, int flag) {
    this(flag);
    elementList = list;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
   */
  public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    // run requires the list constructor, because the flag-only constructor leaves elementList
    // null.
    Iterator<?> iterator = elementList.iterator();
    monitor.beginTask(Messages.RetrieveElements_RetrievingElement, elementList.size());
    
    // Cancellation is checked only between elements, so the current retrieve or open always
    // finishes first.
    while (iterator.hasNext() && !monitor.isCanceled()) {
      Object o = iterator.next();

      if (o instanceof Element) {
        Element e = (Element) o;

        monitor.setTaskName(Messages.bind(Messages.RetrieveElements_RetrievingElement,
            e.getName()));
        retrieveElement(e, null, monitor, false);
        // File maps of repository search projects are not serialized.
        if (e.getProject().getProjectType() != Project.REPOSITORY_SEARCH) {
          projectsToSerialize.add(e.getProject());
        }
        
        monitor.worked(1);
      }
      
      // Local files are only opened; they are neither retrieved nor added to the set of projects
      // to serialize.
      if (o instanceof IFile) { // no need to retrieve, just open the file
        IFile localFile = (IFile) o;
        monitor.setTaskName(Messages.bind(Messages.RetrieveAndOpenElements_TaskName,
              localFile.getName()));
        openResource(localFile, monitor);
      }
    }

    // search projects do not hold files, so the file map is kept in the 'original' project
    // and serialized from there
    for (Project prj : projectsToSerialize) {
      Project projectToSerialize = prj;
      if (prj.isSearchProject()) {
        projectToSerialize =
            (Project) ProjectController.getInstance().getProject(prj.getOriginalSearchProjectName());
      }

      TempFileManager.getInstance().serializeProjectFileMap(TempFileManager.FILE_TYPE_EDIT, projectToSerialize);
    }
  }

  /**
   * Get the details of the element, get local path of the element and retrieve it. Then save the
   * retrieved data to file
   * 
   * @param e -- the element to retrieve
   * @param fileResource -- the file to write to
   * @param monitor -- ProgressMonitor for the current Runnable
   * @param isAddToProject -- boolean which determines if we want to retrieve or add element
   * 
   * @return IFile -- the retrieved file
   */
  public IFile retrieveElement(BaseElement e, IFile fileResource, IProgressMonitor monitor,
      boolean isAddToProject) {
    // Returns null when there is no element, no project, no known type, a cancelled dialog, or a
    // failed retrieve.
    if (e == null)
      return null;
    Project project = e.getProject();
    if (project == null)
      return null;
    // a search project is resolved to the project it was created from
    if (project.getProjectType() == Project.PROJECT_SEARCH) {
      String originalProjectName = project.getOriginalSearchProjectName();
      project =
          (Project) ProjectController.getInstance()
              .getProject(originalProjectName);
    }
    // a given file resource means only the status of an existing file is refreshed
    boolean isStatusUpdate = (fileResource != null);
    // When more than one element is being processed, the override dialog can offer a choice that
    // applies to all of them.
    boolean multipleElements = (elementList != null) && (elementList.size() > 1);
    File path = null;
    File file = null;
    String name = null;
    EnumSet<StatusFlag> fileStatus = EnumSet.noneOf(StatusFlag.class);
    Connection conn =
        RepositoryController.getInstance().getConnection(project.getConnection());
    RetrieveActionOptions options = new RetrieveActionOptions();
    TempFileManager tfm = TempFileManager.getInstance();
    options.updateDefaultCcidComment(project);
    options.setOverrideSignoutForAll(oveSignToAll);
    if (!isStatusUpdate) {
      Type type = null;
      
      if (project.getProjectType() == Project.REPOSITORY_SEARCH) {
        type = conn.loadAndGetType(e.getTypeName(), e.getEnvironment().getName(),
            e.getStage().getSequenceNumberAsString(), e.getSystem().getName());
      } else {
        type = project.getType(e.getTypeName(), e.getStage().getSequenceNumberAsString(), 0);
      }
      String extension = null;
      if (type != null)
        extension = type.getExtension();
      // The local name is the element name plus the type extension; for example, PROG1 with
      // extension cbl gives "PROG1.cbl". If the type is unknown, this name is used only for the
      // lookup below.
      name = e.getName() + "." + extension; //$NON-NLS-1$
      
      fileResource = tfm.getFile(TempFileManager.FILE_TYPE_EDIT, name, project);
      fileStatus = tfm.getFileStatus(TempFileManager.FILE_TYPE_EDIT, fileResource);
      // if the Retrieve Option -> Compare or Replace was not set to the RetrieveElements constructor and the file
      // exists and its status is not UNKNOWN, open the local copy and do not generate
      // a new one
      if (((retrieveFlag & COMPARE_FLAG) != COMPARE_FLAG) &&
          ((retrieveFlag & REPLACE) != REPLACE) && (fileResource != null) // file exists
          && !fileStatus.contains(StatusFlag.UNKNOWN)) {
        // A missing type does not block reopening an existing local copy; it only logs a warning.
        if (type == null)
          UIPlugin.logWarning(Messages.bind(Messages.RetrieveElements_UnknownType,
              conn.getConnectionName(), e.getTypeName()));
        openResource(fileResource, monitor);
        return fileResource;
      }
      else if (type == null) { // unable to determine type
        UIPlugin.logError(Messages.bind(Messages.RetrieveElements_UnknownType,
            conn.getConnectionName(), e.getTypeName()));
        return null;
      }
      // An UNKNOWN local copy is kept and compared, so the element is retrieved without signing it
      // out or overriding the signout.
      if (fileStatus.contains(StatusFlag.UNKNOWN)) {
        options.setNoSignout(true);
        options.setOverrideSignout(false);
      }
      else {
        options.setNoSignout(false);
        options.setOverrideSignoutForAll(oveSignToAll);
      }
      // use dialog to get action options regarding override signout
      final BaseElement finalElem = e;
      // syncExec blocks this worker thread until the dialog is answered, so status can be read
      // right after the call.
      Display.getDefault().syncExec(new Runnable() {
        public void run() {
          status =
              UIPlugin.getDefault().determineOverride(finalElem, multipleElements, options, true);
          if (status == 0) {
            oveSignToAll = options.getOverrideSignoutForAll();
          }
        }
      });
      if (status == 1) { // failed sign out or user canceled
        return null;
      }
    }
    else {
      // A status refresh never signs the element out; it reuses the name of the existing file.
      options.setNoSignout(true);
      options.setOverrideSignout(false);
      name = fileResource.getName();
      fileStatus = tfm.getFileStatus(TempFileManager.FILE_TYPE_EDIT, fileResource);
    }
    // extract relevant file information and build the path for the file
    IWorkspace workspace = ResourcesPlugin.getWorkspace();
    IWorkspaceRoot root = workspace.getRoot();
    IProject currentProject = root.getProject(project.getName());
    // The path is the workspace root location followed by the project's full path; for example,
    // "/ws" + "/PRJ" gives "/ws/PRJ", and the file becomes "/ws/PRJ/PROG1.cbl".
    path = new File(root.getLocation().toPortableString() + currentProject.getFullPath());
    file = new File(path.getAbsolutePath() + File.separator + name);
    // set local path for creating returned inputstream and retrieve the element
    options.setLocalPath(file.getAbsolutePath());
    RetrieveElementJob retrieveJob = new RetrieveElementJob(conn, e, options);
    // The stream and return code are read immediately after this call, so the call has to wait
    // until the job is finished.
    EndevorPluginJobManager.getInstance().scheduleBlocking(retrieveJob);
    // the job may deliver null instead of an inputstream
    InputStream resultStream = retrieveJob.getStream();
    // A stream with a non-zero return code counts as a failure and falls through to the final
    // return null.
    if ((resultStream != null) && (retrieveJob.getReturnCode() == 0)) { // retrieve was successful
      if (UIPlugin.needOverrideSignout(e, true)) {
        if (options.isOverrideSignout()) {
          if (e instanceof Element) {
            TempFileManager.getInstance().updateElement((Element) e, project);
          }
        }
      }
      File comparedFile = null;
      // Compare mode writes the retrieved data only to a temporary file, which the getters expose;
      // the workspace file and file map are left unchanged.
      if ((retrieveFlag & COMPARE_FLAG) != 0) {
        tempCompFile = IOUtils.writeToTempFile(resultStream, project.getName());
        return fileResource;
      } else {
        try {
          // mkdir creates only the last directory level, and if it cannot be created nothing is
          // written.
          if (!(path.exists() && path.isDirectory()) && !path.mkdir()) {
            return null;
          }
          Integer hashCode = null;
          // Only an existing file combined with REPLACE asks for confirmation before the local
          // copy is overwritten.
          if (file.exists() && (retrieveFlag & REPLACE) != 0) {

            /*
             * if replace flag is set then prompt user for confirmation to overwrite file.
             */
            String title = Messages.RetrieveAndOpenElements_ElementExistsDialogTitle;
            String text =
                Messages.bind(Messages.RetrieveAndOpenElements_ElementExistsDialogMessage,
                    file.getName());
            Display.getDefault().syncExec(new Runnable() {
              public void run() {
                BasicMessageDialog dialog = new BasicMessageDialog(MessageDialog.QUESTION, title,
                    text, false);
                status = dialog.open();
              }
            });

            /*
             * If user opts for cancel then stop here
             */

            if (status == 1) {
              return null;
            }

            /*
             * user opted for ok so proceed with replacing the existing file
             */

            boolean deleteFile = file.delete();

            // A failed delete is only logged here; the exists check below then stops the retrieve.
            if (!deleteFile) {

              LOGGER
                  .warn(new StringBuilder("RetrieveAndOpenElements failed to delete file: ")
                      .append(file.getAbsolutePath()).toString());
            }

          }

          // new, add, or retrieve operation; otherwise the existing file with UNKNOWN status
          // or a status update is compared against the retrieved data
          if ((!file.exists() || (fileResource == null) ||
              !fileStatus.contains(StatusFlag.UNKNOWN)) && !isStatusUpdate) {
            fileResource =
                FileUtils.getFileResource(file, currentProject, false);
            // If the file is still on disk at this point, it is reported as a conflict with local
            // resources and is not overwritten.
            if (file.exists()) {
              String message =
                  Messages.bind(Messages.RetrieveElements_ProblemWithLocalResources,
                      project.getName());
              UIPlugin.logError(Messages.bind(Messages.RetrieveElements_ResourcesExist,
                  e.getName()));
              // open a message dialog to notify public user
              UIPlugin.displayErrorMessage(Messages.RetrieveElements_Retrieve, e.getName(), message);
              return null;
            }
            FileUtils.saveFile(resultStream, file); // store element's data to the
            // file
            try { // the file was written outside the workspace, which must see its content
              fileResource.refreshLocal(IResource.DEPTH_ZERO, null);
            } catch (CoreException e1) {
              UIPlugin.logError(e1);
            }
            // the hash code is only calculated for projects not of type 1
            if (project.getProjectType() != Project.REPOSITORY_SEARCH) {
              hashCode = FileUtils.getFileHashCode(file);
            }
            if (isAddToProject) { // get all the details from the project to which we are adding element
              Project originalProject = e.getProject();
              if (e.getProject().isSearchProject()) {
                originalProject =
                    (Project) ProjectController.getInstance().getProject(
                        e.getProject().getOriginalSearchProjectName());
              }
              // The map entry refers to the element in its original project, not the search
              // project it was found through.
              Element newElement = new Element(e.getName(), e.getTypeName(), originalProject);
              e = newElement;
            }
            tfm.addFile(TempFileManager.FILE_TYPE_EDIT, fileResource, e, project);
            // Without a hash, as for repository search projects, no file details or status are
            // stored.
            if (hashCode != null) { // set file details and update status
              tfm.setFileDetails(fileResource, hashCode, null, null, null);
              tfm.updateFileStatus(fileResource, hashCode);
            }
          }
          else { // the local file is kept; the retrieved data only goes to a temporary file
            // The retrieved data goes to a temporary file only so its hash can be computed; the
            // local file stays unchanged.
            comparedFile = File.createTempFile(name, ".cmp");
            FileUtils.saveFile(resultStream, comparedFile);
            hashCode = FileUtils.getFileHashCode(comparedFile);
            // The hash of the retrieved copy is recorded as the remote version, and the local
            // file's own hash then sets the status.
            if (hashCode != null) { // update retrieved version of the file, and
              // set
              // hash code of new local resource
              TempFileManager.getInstance().setFileDetails(fileResource, hashCode,
                  e.getVvll(), e.getElmLastLLDate(), null);
              tfm.updateFileStatus(fileResource, FileUtils.getFileHashCode(file));
            }
          }
          
          // Only repository search projects open the newly retrieved file here; other projects
          // just refresh their element views.
          if (project.getProjectType() != Project.REPOSITORY_SEARCH) {
            // refresh the related element in view
            project.refreshElementsInViews();
          }
          else {
            // the workspace project needs to be refreshed for the new file to be available
            IProject eclipseProject = root.getProject(project.getName());
            try {
              eclipseProject.refreshLocal(IResource.DEPTH_ONE, monitor);
            } catch (CoreException e1) {
              e1.printStackTrace();
            }
            openResource(fileResource, monitor); // open file in editor
          }
        } catch (IOException ex) {
          UIPlugin.logError(ex);
          return null;
        }
        finally {
          // The temporary compare file stays on disk until the JVM exits.
          if (comparedFile != null && comparedFile.exists()) {
            comparedFile.deleteOnExit();
          }
        }
        return fileResource;

      }

    }

    return null;
  }

  /**
   * Perform the get dependencies job and set the return element list as the component list for the
   * given element.
   * 
   * element: The element for which we are to get the dependencies.
   */
  private void setComponentListForElement(Element ele, IProgressMonitor monitor,
      boolean isGetDependencies) {
    // Declining dependencies clears any component list already stored on the element.
    if (!isGetDependencies)
      ele.setComponents(null);
    else {
      monitor.setTaskName(Messages.bind(Messages.GetDependencies_ProgressMessage, ele.getName()));
      ListComponents listCommponents = new ListComponents();
      listCommponents.getComponents(ele, null); // this method sets the component list for ele
    }
  }

  /**
   * @param resource -- the file to open
   * @param monitor -- progressMonitor from the run method
   */
  public final void openResource(final IFile resource, IProgressMonitor monitor) {
    // The dependency question is asked synchronously, but the editor is opened asynchronously, so
    // this method returns before the editor is open.
    Display display = Display.getDefault();
    final IFileEditorInput ei = new FileEditorInput(resource);

    try {
      IEditorDescriptor tempDesc = null;
      // Opening a file must not prompt the user to choose an editor.
      tempDesc = IDE.getEditorDescriptor(resource, true, false);
      final IEditorDescriptor editorDesc = tempDesc; // temp descriptor must be 'final' for
      // access from the display method
      final BaseElement baseEle =
          TempFileManager.getInstance().getElement(TempFileManager.FILE_TYPE_EDIT, resource);
      // check if it is a COBOL program which uses components
      IContentType contentType =
          Platform.getContentTypeManager().findContentTypeFor(resource.getName());
      // The dependency question applies only to files that both open in the COBOL editor and have
      // the COBOL content type.
      if (editorDesc.getId().equals(COBOL_EDITOR_ID) && contentType != null) {
        if (contentType.getName().equals(COBOL_CONTENT_TYPE)) {
          if (baseEle instanceof Element) {
            Element ele = (Element) baseEle;
            if (ele.isUsingComponents()) { // ask user if they want to get
              // dependencies
              Display.getDefault().syncExec(new Runnable() {
                public void run() {
                  messageResult =
                      MessageDialog.openQuestion(Display.getDefault().getActiveShell(),
                          Messages.GetDependencies_DialogTitle, Messages.GetDependencies_DialogMessage);
                }
              });
              setComponentListForElement(ele, monitor, messageResult);
            } else {
              // log why no component list is available for the element
              String message =
                  Messages.bind(Messages.RetrieveAndOpenElements_NoCompListMessage, ele.getName());
              // A non-empty generate user id leads to the contact-admin hint; otherwise the
              // message says the element was not generated.
              if ((ele.getBean().getGenerateUsrid() != null)
                  && !ele.getBean().getGenerateUsrid().equals("")) {
                message += Messages.RetrieveAndOpenElements_ContactAdmin;
              }
              else {
                message +=
                    Messages.bind(Messages.RetrieveAndOpenElements_ElementNotGenerated,
                        ele.getName());
              }
              UIPlugin.logInfo(message);
            }
          }
        }
      }
      // Editors must be opened on the UI thread; asyncExec queues the work without blocking the
      // worker.
      display.asyncExec(new Runnable() {
        public void run() {
          IWorkbenchPage activePage =
              UIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();
          try {
            EndevorFileEditorInput editorInput = new EndevorFileEditorInput(resource);
            // A file mapped to the browser descriptor is opened in the Endevor editor instead.
            if (editorDesc.getId().equals(
                "com.ca.endevor.ui.editors.EndevorBrowser")) {
              activePage.openEditor(editorInput,
                  "com.ca.endevor.ui.editors.EndevorEditor"); //$NON-NLS-1$
            } else
              activePage.openEditor(editorInput, editorDesc.getId());
          } catch (PartInitException e) {
            // As a last resort a plain FileEditorInput is used; if that also fails, the first
            // exception is logged instead of the second.
            try {
              // if we cannot properly open the editor using the above methods,
              // try
              // 'this' version
              // if that fails log the error from the original open
              activePage.openEditor(ei,
                  "com.ca.endevor.ui.editors.EndevorEditor"); //$NON-NLS-1$
            } catch (PartInitException e1) {
              UIPlugin.logError(e);
            }
          }
        }
      });

    } catch (PartInitException e) {
      UIPlugin.logError(e);
    }
  }


  /**
   * @return the file holding the retrieved data for a remote compare
   */
  public final File getRemoteCompareFile() {
    return tempCompFile;
  }

  /**
   * @return the path of the remote compare file, or null if there is none
   */
  public final String getRemoteCompareFilePath() {
    // Stays null until a run with COMPARE_FLAG has retrieved an element successfully.
    String tempFile = null;
    if (tempCompFile != null) {
      tempFile = tempCompFile.toString();
    }
    return tempFile;
  }
  
  /**
   * Set bitset-based flags to handle different events during action (e.g retrieve)
   * @param retrieveFlag for retrieve
   */
  public void setRetrieveFlag(int retrieveFlag) {
    // Replaces every bit that was set before; it does not add to them.
    this.retrieveFlag = retrieveFlag;
  }

}
