/*
 * Chooses the icon and label for each node of the Endevor map tree. getImage tests the node
 * against a fixed chain of types, where the first match wins, and picks a bundled image through
 * UIPlugin. Project nodes may instead show the busy-indicator frame held by ProjectController, and
 * element nodes take their image from their own element model. getText returns the node name for
 * tree nodes and "unknown" for anything else. A node type missing from the image chain makes
 * getImage throw, so a new node class needs its own branch here.
 */
package com.ca.endevor.ui.views.providers;

import com.ca.endevor.model.IProcessIndicationElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.ui.ElementTreeNode;
import com.ca.endevor.model.ui.EnvironmentTreeNode;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.LocalElementTreeNode;
import com.ca.endevor.model.ui.LocalProjectTreeNode;
import com.ca.endevor.model.ui.ProjectTreeNode;
import com.ca.endevor.model.ui.RemoteFileTreeNode;
import com.ca.endevor.model.ui.RemoteProjectDsnTreeNode;
import com.ca.endevor.model.ui.RemoteProjectTreeNode;
import com.ca.endevor.model.ui.RemoteProjectUssTreeNode;
import com.ca.endevor.model.ui.StageTreeNode;
import com.ca.endevor.model.ui.SubSystemTreeNode;
import com.ca.endevor.model.ui.SystemTreeNode;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Resource;

/**
 * Label provider for Endevor Map Viewer. 
 */
public class EndevorMapLabelProvider extends LabelProvider {
        
    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.LabelProvider#getImage(java.lang.Object)
     */
    @Override
    public Image getImage(Object element) {
        
        // The branches are tested top to bottom and the first matching type decides the icon.
        if(element instanceof EnvironmentTreeNode) {
            
            return UIPlugin.getDefault().getImage("small/environment.png"); //$NON-NLS-1$
            
        } else if(element instanceof ProjectTreeNode) {
            
            // while the project is being processed, show the busy indicator
            if(element != null) {
                // Assumes every ProjectTreeNode is also an IProcessIndicationElement; otherwise
                // this cast throws ClassCastException.
                IProcessIndicationElement processingElement = (IProcessIndicationElement) element;
                if(ProjectController.getInstance().isElementProcessing(processingElement)) {                
                    // While the project is processing, the controller's current resource is the
                    // frame to draw. If that resource is not an Image, the code falls through to
                    // the normal project icons.
                    Resource resource = ProjectController.getInstance().getCurrentResource();
                    if(resource instanceof Image)
                        return (Image) resource;                
                }
            }
            IEndevorTreeNode node = (IEndevorTreeNode) element;
            // There are three states. A node with children gets projectFull. A childless node
            // whose project still lists map elements gets projectEntryStgEmpty. Anything else,
            // including a name with no matching project, gets projectEmpty.
            if(node.hasChildren()){                
                return UIPlugin.getDefault().getImage("small/projectFull.png"); //$NON-NLS-1$ 
            } else {
                // Looks the project up by the node's name; when no project matches, the result is
                // null, which leads to the empty icon.
                Project prj = (Project) (ProjectController.getInstance().getProject(node.getNodeName()));
                if(prj != null && prj.fetchMapElementsList().size() > 0){
                    return UIPlugin.getDefault().getImage("small/projectEntryStgEmpty.png"); ////$NON-NLS-1$                    
                } else {
                    return UIPlugin.getDefault().getImage("small/projectEmpty.png"); //$NON-NLS-1$
                }
            }          
            
        } else if (element instanceof LocalProjectTreeNode) {
            IEndevorTreeNode node = (IEndevorTreeNode) element;
            if (node.hasChildren())
                return UIPlugin.getDefault()
                        .getImage("small/project_loc_file.png");
            else
                return UIPlugin.getDefault()
                        .getImage("small/project_loc.png");
        } else if (element instanceof RemoteProjectTreeNode) {
            return UIPlugin.getDefault().getImage("small/BrokerGroup_sml.GIF");
        } else if (    element instanceof RemoteProjectUssTreeNode
                    || element instanceof RemoteProjectDsnTreeNode) {
            return UIPlugin.getDefault().getImage("small/Promote_sml.GIF");
        } else if (element instanceof SystemTreeNode) {
            
            return UIPlugin.getDefault().getImage("small/system.png"); //$NON-NLS-1$
            
        } else if (element instanceof SubSystemTreeNode) {
            
            return UIPlugin.getDefault().getImage("small/subsystem.png"); //$NON-NLS-1$
            
        } else if (element instanceof ElementTreeNode){
            
            ElementTreeNode ele = (ElementTreeNode) element;
            // The image is decorated by the element model itself rather than chosen from the
            // bundle.
            return ele.getElement().getElementNameDecorImage();
            
        } else if (element instanceof LocalElementTreeNode) {
            return UIPlugin.getDefault().getImage("small/element.png");
        } else if (element instanceof RemoteFileTreeNode) {
            return UIPlugin.getDefault().getImage("small/element.png");
        } else if (element instanceof StageTreeNode) {
            
            StageTreeNode stg = (StageTreeNode) element;
            // Entry stages get stage_a; all other stages get stage_b.
            if(stg.isEntry()) 
                return UIPlugin.getDefault().getImage("small/stage_a.png"); //$NON-NLS-1$
            return UIPlugin.getDefault().getImage("small/stage_b.png"); //$NON-NLS-1$
        }
        
        // Reached when no branch matched. A null element also lands here, and unknownElement then
        // throws NullPointerException from element.getClass() before any RuntimeException is
        // built.
        throw unknownElement(element); 
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
     */
    @Override
    public String getText(Object element) {

        // Any IEndevorTreeNode, including project nodes, is labelled with its node name; every
        // other object shows the literal "unknown".
        if(element instanceof ProjectTreeNode || element instanceof IEndevorTreeNode) {
            return ((IEndevorTreeNode) element).getNodeName();
        }                                    
        
        return "unknown";             
    }

    /**
     * Construct an unknown element exception
     * @param element the element that cannot be found
     * @return a runtime exception for the provided element
     */
    protected final RuntimeException unknownElement(Object element) {
        // Only builds the exception; callers throw it themselves, as getImage does.
        return new RuntimeException("Unknown type of element in tree of type " + element.getClass().getName());
    }
}
