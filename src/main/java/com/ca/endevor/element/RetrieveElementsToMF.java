package com.ca.endevor.element;

import com.ca.endevor.core.utils.EndevorUtils;
import com.ca.endevor.element.actionopts.ActionOption;
import com.ca.endevor.element.actionopts.RetrieveActionOptions;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.elements.RetrieveElementJob;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.model.ese.ESEDirectory;
import com.ca.endevor.model.ese.ESEDsname;
import com.ca.endevor.model.ese.ESEUSSPath;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.RetrieveActionOptionsDialog;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * A class that allows for the retrieval of multiple elements.
 * 
 * This job class is to be added to the progress service inside a workspace action or job method. It
 * will iterate through the list of elements to retrieve.
 * 
 */
public class RetrieveElementsToMF implements IRunnableWithProgress {

    /**
     * 0 means OK; this is set only when the dialog is shown, and later elements reuse the first
     * answer.
     */
    private int dialogStatus = 0;
    private EndevorStatus endevorStatus = null;
    // list of elements to retrieve
    private List<EndevorModelEntity> elementList;
    /**
     * Stays null until the first element; after that the dialog is never shown again for this
     * instance, so the options chosen once apply to every element.
     */
    private RetrieveActionOptionsDialog aod = null;
    private RetrieveActionOptions options;
    private ActionOption.OveSignType oveSignToAll = ActionOption.OveSignType.NONE;

    /**
     * Instantiate these members as empty. The constructors with parameters will allow the calling
     * methods to pass in the appropriate values
     */
    public RetrieveElementsToMF() {

    }

    public RetrieveElementsToMF(List<EndevorModelEntity> list) {
        this();
        elementList = list;

    }

    // Needed for RunnableWithProgress
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // run requires the list constructor, because the no-argument constructor leaves
        // elementList null.
        monitor.beginTask(Messages.RetrieveElementsToMF_TaskName, elementList.size());
        // projects whose remote file map has to be serialized after the retrieve
        Set<Project> projectsToSerialize = new HashSet <>();
        // Elements are retrieved in type sequence order, not list order.
        Iterator<BaseElement> iterator = EndevorUtils.orderByTypeSequence(elementList).iterator();
    
        while (iterator.hasNext() && !monitor.isCanceled()) {
            BaseElement be = iterator.next();
            if (be instanceof Element) { // if retrieving just fetch the element info and then retrieve
                Element e = (Element) be;
                monitor.setTaskName(Messages.bind(Messages.RetrieveElements_RetrievingElement,
                    e.getName()));
                // A null result stops the whole batch, and getStatus then returns null.
                endevorStatus = retrieveElement(e, projectsToSerialize, monitor);
                // stop when the retrieve did not succeed
                if (endevorStatus == null) {
                    break;
                }
                monitor.worked(1);
            }
        }
    
        // serialize the remote file map of every project that got a tracked remote file
        projectsToSerialize.stream().forEach(project -> {
                project.serializeRemoteFileMap();
                project.refreshElementsInViews();
            }
          );
    }
    
    private EndevorStatus retrieveElement(Element e, Set<Project> projectsToSerialize,
        IProgressMonitor monitor) {
      // extract the project that the element belongs to
      Project project =  e.getProject();
      if(project  == null) {
          return null;
      }
      boolean multipleElements = (elementList != null) && (elementList.size() > 1);
   
      if (aod == null) { // the options chosen in the dialog for the first element serve all of them
        options = new RetrieveActionOptions();
        options.updateDefaultCcidComment(project);
      }
      options.setOverrideSignoutForAll(oveSignToAll); // if user has clicked to override sign out for all
      if (aod == null) { // sync operation
        dialogStatus = 0;
        Display.getDefault().syncExec(new Runnable() {
          public void run() {
            aod =
                new RetrieveActionOptionsDialog(Display.getDefault().getActiveShell(), e, options,
                    multipleElements);
            aod.setElement(e);
            dialogStatus = aod.open();
            // remember the override sign out choice for the following elements
            if (dialogStatus == 0) {
              oveSignToAll = options.getOverrideSignoutForAll();
            }
          }
        });
      }
      if (dialogStatus == 0) { // true for OK (0)
        // Create and configure a new job to retrieve the specified element
       
        RetrieveElementJob retrieveJob =
            new RetrieveElementJob(project.getConnectionObject(), e, options);
        
        EndevorPluginJobManager.getInstance().scheduleBlocking(retrieveJob);
        // get the service status so we can give the user an indication of how the job ran
        EndevorStatus tempStatus = (EndevorStatus) retrieveJob.getResult();
       
        // A null or cancelled job result returns null, which ends the batch.
        if ((tempStatus != null) && (tempStatus.getSeverity() != IStatus.CANCEL)) { // retrieve was not cancelled
          // if user wants to override signout we need to set the connector of the element
          // to the actual element in case there are dependencies to be recalculated
          if (UIPlugin.needOverrideSignout(e, true)) {
            if (options.isOverrideSignout()) {
              TempFileManager.getInstance().updateElement(e, project);
            }
          }
          // WORK WITH THE RETURNED STATUS DETAILS--depending on the severity we will
          // notify user and/or proceed
          if (tempStatus.getSeverity() == IStatus.ERROR) {
            if (dialogStatus == 1) { // the user cancelled from the action options dialog,
              // so set the Cancel flag for the monitor
              monitor.setCanceled(true);
            }
            return null;  
          }
          
          /*
           * The retrieve with Track Remote File keeps only a record of the file that represents
           * the Element on the ESE.
           */
          //If the Element is retrieved and the Track Remote File is specified
          if(options.isTrackRemoteFile()) {
            //create the Remote Directory descriptor
            ESEDirectory newDir = null;
            // If both a DSN and a USS path are given, the USS path below replaces the DSN
            // directory.
            if(options.getDsn() != null && !options.getDsn().isEmpty()) {
              newDir = new ESEDsname(project.getConnectionObject(), options.getDsn(), e.getName());
            }
            if(options.getUssPath() != null && !options.getUssPath().isEmpty()) {
              newDir = new ESEUSSPath(e.getName(), project.getConnectionObject(), options.getUssPath());
            }
            //If the Directory was initialised
            if(newDir != null) {
              //Create the record for the Remote File to be tracked
              RemoteMapperEntry newEntry = 
                  new RemoteMapperEntry(e.getName(), e.getTypeName(), e.getProcGroupName(), newDir, project);
              //Add the new Record to the Project
              project.addRemoteFile(newDir, newEntry);
            }
            //Mark that Project needs to be Serialized
            projectsToSerialize.add(project);
          }
          return tempStatus;
        }
         
          return null;
        
      } else {
        // This status is not null, so the loop keeps going; because aod is already set, every
        // later element also returns this cancel status without being retrieved.
        return new EndevorStatus(IStatus.CANCEL, Messages.ElementRetrieve, Messages.RetrieveElements_RetrieveCanceled);
      }
    }

    /**
     * @return the endevorStatus
     */
    public final EndevorStatus getStatus() {
        // Holds the status of the last element processed, or null if the loop stopped early.
        return endevorStatus;
    }
}
