/*
 * Feeds the projects tree from IEndevorTreeNode children and refreshes it in response to
 * property-change events. It listens to ProjectController, EndevorPluginJobManager and each
 * project's "map" property. It keeps the project subscriptions in step as "Project" events add or
 * remove projects. inputChanged stores the TreeViewer that propertyChange refreshes, so input must
 * be set before events arrive. The static refresh methods schedule a background ProjectRetrieveJob
 * per project, skipping it when one is already found for that project.
 */
package com.ca.endevor.ui.views.providers;

import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.ProjectRetrieveJob;
import com.ca.endevor.model.IProcessIndicationElement;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.RootTreeNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * @see org.eclipse.jface.viewers.ITreeContentProvider
 *
 */
public class ProjectTreeViewContentProvider implements ITreeContentProvider, PropertyChangeListener  {

    private static final Logger LOGGER = Logger.getLogger(ProjectTreeViewContentProvider.class);    
    private TreeViewer viewer = null;
    
    /**
     * Constructor
     */
    public ProjectTreeViewContentProvider(){
        
        // Only projects already registered at construction get a "map" listener here; projects
        // added later are subscribed when their "Project" event arrives.
        ProjectController.getInstance().addPropertyChangeListener(this);
        EndevorPluginJobManager.getInstance().addPropertyChangeListener(this);                
        Iterator<IProject> iter = ProjectController.getInstance().getIterator();
        while (iter.hasNext()) {
            Project p = (Project)iter.next();            
            p.addPropertyChangeListener("map", this);
            
        }
        
    }

    /**
     * When the tree viewer loads, get the instance of the viewer.
     * @param viewer  the viewer
     */
    synchronized private void setViewer(final TreeViewer viewer) 
    {
        // Shares the provider's monitor with propertyChange, so the viewer cannot be replaced
        // while an event is being handled.
        this.viewer = viewer;
    }
    
    /**
     * Returns the child contained in the indicated parent.  
     */
    public Object[] getChildren(final Object parentElement) {
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("getChildren(parentElement) - start"); //$NON-NLS-1$
        }

        if (parentElement instanceof IEndevorTreeNode) {
            IEndevorTreeNode parentNode = (IEndevorTreeNode) parentElement;
            // Children are copied to a fresh array. Non-node parents fall through and return null,
            // and only that path logs the end message.
            return parentNode.getChildren().toArray();
        }
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("getChildren(parentElement) - end"); //$NON-NLS-1$
        }
        return null;
    }

    /**
     * Returns the parent of the indicated element
     */
    public Object getParent(final Object element) {
        if (element instanceof IEndevorTreeNode) {
            IEndevorTreeNode treeNode = (IEndevorTreeNode)element;
            return treeNode.getParent();
        } 
        return null;        
    }

    /**
     * Return true when the element has child nodes.
     */
    public boolean hasChildren(final Object element)
    {
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("hasChildren(Element) - start"); //$NON-NLS-1$
        }

        if (element instanceof IEndevorTreeNode) {
            IEndevorTreeNode ele = (IEndevorTreeNode)element;
            boolean children = ele.hasChildren();
            if (LOGGER.isDebugEnabled())
            {
                LOGGER.debug("getChildren(parentElement) - end " + ele.getNodeName().toString() + " " + children); //$NON-NLS-1$
            }

            return children;
        }
        return false;
    }

    /**
     * Return the elements - will be invoked when setting the initial input or setInput(Object). 
     */
    public Object[] getElements(final Object inputElement) {
        // The input must be an IEndevorTreeNode, or this throws ClassCastException. The input node
        // itself is not shown; only its children become top-level items.
        return ((IEndevorTreeNode) inputElement).getChildren().toArray(); 
    }
    
    /**
     * Disposes any resources
     */
    public void dispose() {        
        ProjectController.getInstance().removePropertyChangeListener(this);
        Iterator<IProject> iter = ProjectController.getInstance().getIterator();
        // Unsubscribes only from projects currently held by the controller.
        while (iter.hasNext()) {
            Project p = (Project)iter.next();
            p.removePropertyChangeListener("map", this);
        }
        EndevorPluginJobManager.getInstance().removePropertyChangeListener(this);             
    }
    
    /**
     * Notifies this content provider that the given viewer's input has been switched to a different element.
     */
    public void inputChanged(final Viewer parViewer, final Object oldInput, final Object newInput) {
        // Both inputs must be RootTreeNode or null; their names are read only for the debug
        // message.
        RootTreeNode oi = (RootTreeNode)oldInput;
        RootTreeNode ni = (RootTreeNode)newInput;
        String ois = ""; //$NON-NLS-1$
        String nis = ""; //$NON-NLS-1$
        if(oi!=null && oi.getNodeName() != null) ois = oi.getNodeName().toString();
        if(ni!=null && ni.getNodeName()!=null )nis = ni.getNodeName().toString();
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("inputChanged() - start " + ois + "to " + nis); //$NON-NLS-1$
        }
        TreeViewer tv = (TreeViewer)parViewer;
        
        setViewer(tv);
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("inputChanged() - end "); //$NON-NLS-1$
        }
    }
    
    /**
     * Event names are matched one by one. "projectName" and "refresh" are checked separately after
     * the chain, so they trigger a refresh even though no branch above handles them.
     */
    public synchronized void propertyChange(final PropertyChangeEvent event) {
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("propertyChange(Event) - start " + event.toString()); //$NON-NLS-1$
        }

        if(event.getPropertyName().equals("map")){
            Project prj = (Project)event.getNewValue();
            if(prj!=null){
                // Fetches the project's entry stage nodes before the refresh; a null project skips
                // the fetch but still refreshes.
                prj.fetchEntryStageNodes();
            }
            viewer.refresh();
        } else if(event.getPropertyName().equals("Project")){
            // A removed project is unsubscribed from and detached from the root node.
            if(event.getOldValue()!=null){
                Project prj = (Project)event.getOldValue();                
                prj.removePropertyChangeListener("map", this);
                ProjectController.getInstance().fetchRootNode().removeChild(prj);
            }
            if(event.getNewValue()!=null) {
                Project prj = (Project)event.getNewValue();                  
                // A new project is only subscribed to; this branch does not add it to the root
                // node.
                prj.addPropertyChangeListener("map", this);
            }
            viewer.refresh();
        } else if (event.getPropertyName().equals("processing")) { //$NON-NLS-1$
            IProcessIndicationElement node = (IProcessIndicationElement) event.getNewValue();
            // Starts the busy indicator without a refresh. The label provider shows the
            // indicator's frames while the element is processing.
            ProjectController.getInstance().startIndicationOnElement(viewer, node);            
        } else if(event.getPropertyName().equals("path")){
            viewer.refresh();           
        }                
        if(event.getPropertyName().equals("projectName") || event.getPropertyName().equals("refresh")){
            viewer.refresh();
        }
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("propertyChange(Event) - end"); //$NON-NLS-1$
        }
    }
    
    
    /**
     * Performs the indicated refresh - used by projects tree view popup menu.
     * @param projectname  the name of the project.
     */
    public static void refresh(final String projectname, final boolean forceProcAndTypeRetrieve) {
        if (LOGGER.isDebugEnabled())
        {
            // projectname must be non-null, since toString is called on it when debug logging is
            // on.
            LOGGER.debug("refresh(project =" + projectname.toString() + ") - start"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        IProject prj = ProjectController.getInstance().getProject(projectname);
        // If the lookup yields null, the overload throws NullPointerException at prj.getName().
        ProjectTreeViewContentProvider.refresh(prj, forceProcAndTypeRetrieve);
         
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("refresh(project =" + projectname.toString() + ") - end"); //$NON-NLS-1$ //$NON-NLS-2$
        }

    }

    /**
     * Performs refresh - used by projects tree viewer.
     * @param prj  the entire project.
     */
    public static void refresh(final IProject prj, final boolean forceProcAndTypeRetrieve) {
        // The cast requires the Project implementation of IProject.
        Project project = (Project) prj;
        // The job family key is the fixed prefix plus the project name; for example, project PAY
        // gives "ProjectMapRetrieveJobPAY". A new retrieve job is scheduled only when the job
        // manager finds none belonging to that family, so repeated refreshes do not stack.
        Job[] runningJobs = Job.getJobManager().find("ProjectMapRetrieveJob"+prj.getName());
        if (runningJobs.length == 0)
        {
            Job retrieveJob = new ProjectRetrieveJob(project, forceProcAndTypeRetrieve);
            // Marked as a system job rather than a user-initiated one, and scheduled through the
            // plugin's job manager.
            retrieveJob.setUser(false);
            EndevorPluginJobManager.getInstance().schedule(retrieveJob);
        }
    }
}
