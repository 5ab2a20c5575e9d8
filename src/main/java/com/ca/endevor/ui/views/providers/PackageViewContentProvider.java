/*
 * Supplies the package table with the packages of a Connection and keeps it current by listening
 * to PackageViewController events. The constructor subscribes and dispose unsubscribes.
 * inputChanged must run before any event arrives, because it stores the TableViewer that
 * propertyChange updates.
 */
package com.ca.endevor.ui.views.providers;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.IProcessIndicationElement;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.ui.views.PackageView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * Packages view content provider
 *
 */
public class PackageViewContentProvider implements IStructuredContentProvider, PropertyChangeListener  {
    
    /**
     * Null until inputChanged assigns it; propertyChange dereferences it for every event.
     */
    private TableViewer viewer = null;
    private PackageView pkgView;
       
    public PackageViewContentProvider(PackageView pkgView) {
        this.pkgView = pkgView;
        PackageViewController.getInstance().addPropertyChangeListener(this);
    }
    
    final public void dispose() {
        PackageViewController.getInstance().removePropertyChangeListener(this);        
    }
    
    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent event) {
        // A "packages" event carries the Connection to show; setting it as input makes the viewer
        // call getElements on it.
        if(event.getPropertyName().equals("packages")){
            Connection conn = (Connection) event.getNewValue();
            viewer.setInput(conn);
        }
        
        if (event.getPropertyName().equals("processing"))
        { //$NON-NLS-1$
            IProcessIndicationElement pve = (IProcessIndicationElement) event.getNewValue();
            // A "processing" event starts the busy indicator on the given element through the
            // controller.
            PackageViewController.getInstance().startIndicationOnElement(viewer, pve);
        }

        if(event.getPropertyName().equals("updatePackages")){            
            // The new value must be a PackageViewElement array; update relabels just those rows.
            PackageViewElement[] packages = (PackageViewElement[])event.getNewValue();
            viewer.update(packages, null);            
        }

        // Runs for every event, including names that none of the branches match.
        viewer.refresh();
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
     */
    public Object[] getElements(Object inputElement) {
        
        ArrayList<PackageViewElement> list = null;
        if(inputElement instanceof Connection)
        {            
            Connection conn = (Connection)inputElement;            
            // A null package list, or input that is not a Connection, ends up as an empty table.
            list = conn.getPackageList().getPackages();            
        }
        if(list==null) list = new ArrayList<PackageViewElement>();
        return list.toArray();
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    public void inputChanged(final Viewer parViewer, final Object oldInput, final Object newInput) {

        this.viewer = (TableViewer)parViewer;
        // After each input change the view, when one was supplied, is asked to redraw the
        // requested elements' details.
        if(pkgView != null){
            pkgView.reDrawRequestedElementsDetails();
        }
    }

}
