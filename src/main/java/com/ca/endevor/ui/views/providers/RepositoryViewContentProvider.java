/*
 * Feeds the repository tree from IEndevorTreeNode children and keeps it refreshed from
 * RepositoryController events. getInitialInput builds the root from the controller and attaches
 * the view's listener to every connection. inputChanged stores the TreeViewer used by
 * propertyChange and refreshViewer. refreshNode swaps one child of the stored root and refreshes
 * on the UI thread. The static refresh schedules an InventoryRetrieveJob for a connection unless
 * one is already found for it.
 */
package com.ca.endevor.ui.views.providers;

import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.InventoryRetrieveJob;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.IProcessIndicationElement;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.ui.IEndevorTreeNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;

/**
 * @see org.eclipse.jface.viewers.ITreeContentProvider
 *
 */
public class RepositoryViewContentProvider implements ITreeContentProvider, PropertyChangeListener  {

    private TreeViewer viewer = null;
    /**
     * Set by getInitialInput; refreshNode needs it, so getInitialInput must be called first.
     */
    private IEndevorTreeNode root = null;
    /**
     * The view's own listener, attached to connections rather than to the controller.
     */
    private PropertyChangeListener viewPcs   = null;   
    
    /**
     * Constructor
     */
    public RepositoryViewContentProvider(final PropertyChangeListener view){
        viewPcs = view;
        // Only this provider subscribes to the controller; dispose removes it.
        RepositoryController.getInstance().addPropertyChangeListener(this);                     
    }

    /**
     * Returns the children of the indicated parent element.
     */
    public Object[] getChildren(final Object parentElement) {

        if (parentElement instanceof IEndevorTreeNode) {
            IEndevorTreeNode parentNode = (IEndevorTreeNode) parentElement;
            return parentNode.getChildren().toArray();
        } 
        return null;
    }

    /**
     * Returns the parent of the indicated element
     */
    public Object getParent(final Object child) {
        if (child instanceof IEndevorTreeNode) {
            IEndevorTreeNode childNode = (IEndevorTreeNode) child;
            return childNode.getParent();      
        } 

        return null;       
    }

    /**
     * Returns true when the element has child nodes 
     */
    public boolean hasChildren(final Object element) {
        
        if (element instanceof IEndevorTreeNode) {
            return ((IEndevorTreeNode) element).hasChildren();
        } 
        return false;
    }

    /**
     * Returns the elements - will be invoked when setting the initial input or setInput(Object) 
     * @see IStructuredContentProvider#getElements(Object)
     */
    public Object[] getElements(final Object inputElement) {
        IEndevorTreeNode rootNode = (IEndevorTreeNode)inputElement;        
        // The input must be an IEndevorTreeNode; its children become the top-level items.
        return rootNode.getChildren().toArray();
    }

    
    /**
     * Disposes any resources
     */
    public void dispose() {
        
        RepositoryController.getInstance().removePropertyChangeListener(this);        
    }

    /**
     * Notifies this content provider that the given viewer's input has been switched to a different element
     */
    public void inputChanged(final Viewer parViewer, final Object oldInput, final Object newInput) {
        this.viewer = (TreeViewer)parViewer;
    }
    
    protected void removeListenerFrom(IEndevorTreeNode node){
        
        Iterator<IEndevorTreeNode> iterator = node.getChildren().iterator();
        while(iterator.hasNext()){
            
            IEndevorTreeNode aNode = iterator.next();
            removeListenerFrom(aNode);
        }
    
    }
    
    
    protected void addListenerTo(IEndevorTreeNode node){
        
        Iterator<IEndevorTreeNode> iterator = node.getChildren().iterator();
        while(iterator.hasNext()){            
            IEndevorTreeNode aNode = iterator.next();
            addListenerTo(aNode);
        }    
    }
    
    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(final PropertyChangeEvent event) {
        // Processing events start the busy indicator and "refresh" events redraw the tree; other
        // names are ignored. Both branches use the viewer stored by inputChanged.
        if (event.getPropertyName().equals("processing")) { //$NON-NLS-1$
            IProcessIndicationElement node = (IProcessIndicationElement) event.getNewValue();
            RepositoryController.getInstance().startIndicationOnElement(viewer, node);            
        }       
        if(event.getPropertyName().equals("refresh")){
            viewer.refresh();            
        }
    }
    

    public IEndevorTreeNode getInitialInput() {
        root = RepositoryController.getInstance().fetchRootNode();
        String[] list = RepositoryController.getInstance().getConnectionNames();
        // Subscribes the view listener to the connection behind each name the controller lists.
        for (int i = 0; i < list.length; i++) {
            Connection conn = RepositoryController.getInstance().getConnection(list[i]);        
            conn.addPropertyChangeListener(viewPcs);
        }
        return root;
    }

    public void refreshNode(IEndevorTreeNode newNode) {
        // A null node is ignored; otherwise it replaces a child of the root via replaceChild and
        // the viewer redraws.
        if(newNode != null){
            root.replaceChild(newNode);
            refreshViewer();            
        }
    }

    public void refreshViewer() {
        // SWT widgets may only be touched on the UI thread, so the refresh is posted there and
        // runs later, which lets callers on other threads use this method.
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                viewer.refresh();
            }
        });
    }

    public static void refresh(final String connectionName)
    {
        // A null name does nothing.
        if (connectionName != null)
        {
            Connection conn = RepositoryController.getInstance().getConnection(connectionName);        
            // The family key is the prefix plus the connection name. The job is scheduled only if
            // none of that family is found, so a refresh already queued or running is not doubled.
            Job[] runningJobs = Job.getJobManager().find("InventoryRetrieveJob" + conn.getConnectionName());
            if (runningJobs.length == 0)
            {
                Job retrieveJob = new InventoryRetrieveJob(conn);
                // Runs as a system job through the plugin's job manager.
                retrieveJob.setUser(false);
                EndevorPluginJobManager.getInstance().schedule(retrieveJob);
            }
        }
    }
 
}
