/*
 * Gives the repository tree its labels, icons and stage tooltips. Repository nodes show the
 * controller's busy-indicator frame while being processed. Other nodes map by type to a bundled
 * image, checked in a fixed order where the first match wins. Unlisted node types make getImage
 * throw, and getText labels tree nodes by name and anything else as "unknown".
 */
package com.ca.endevor.ui.views.providers;

import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.ui.EnvironmentTreeNode;
import com.ca.endevor.model.ui.IElementTreeNode;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.RepositoryTreeNode;
import com.ca.endevor.model.ui.StageTreeNode;
import com.ca.endevor.model.ui.SubSystemTreeNode;
import com.ca.endevor.model.ui.SystemTreeNode;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Resource;

/**
 * @see org.eclipse.jface.viewers.ILabelProvider
 *
 */
public class RepositoryViewLabelProvider extends ColumnLabelProvider {

    
    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.viewers.CellLabelProvider#getToolTipText(java.lang.Object)
     */
    public String getToolTipText(final Object element)
    {
        // Only stage nodes have a tooltip; for everything else null is returned, which shows none.
        String result = null;
        if(element instanceof StageTreeNode)
        {
            StageTreeNode stageNode = (StageTreeNode)element;
            result = stageNode.getToolTip();
        }
        return result;
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.LabelProvider#getImage(java.lang.Object)
     */
    public Image getImage(final Object element) {

        // Checked first, so a repository node never reaches the type-to-icon branches below.
        if(element instanceof RepositoryTreeNode) {
    
            RepositoryTreeNode repositoryNode = (RepositoryTreeNode)element;
            // while the repository is being processed, show the busy indicator
            if(RepositoryController.getInstance().isElementProcessing(repositoryNode)) {
                // The current frame is used only when it is an Image; otherwise the plain
                // repository icon is shown.
                Resource resource = RepositoryController.getInstance().getCurrentResource();
                if(resource instanceof Image)
                    return (Image) resource;                
            }
            
            return UIPlugin.getDefault().getImage("small/repository.png"); //$NON-NLS-1$
            
        } else if(element instanceof EnvironmentTreeNode) {
                           
            return UIPlugin.getDefault().getImage("small/environment.png");//$NON-NLS-1$
            
        } else if (element instanceof SystemTreeNode) {
            
            return UIPlugin.getDefault().getImage("small/system.png");//$NON-NLS-1$
            
        } else if (element instanceof SubSystemTreeNode) {
            
            return UIPlugin.getDefault().getImage("small/subsystem.png");//$NON-NLS-1$
            
        } else if (element instanceof IElementTreeNode) {
            
            return UIPlugin.getDefault().getImage("small/element.png");//$NON-NLS-1$
           
        } else if(element instanceof StageTreeNode) {
            
            StageTreeNode stg = (StageTreeNode) element;
            // Entry stages get stage_a; all others get stage_b.
            if(stg.isEntry()) return UIPlugin.getDefault().getImage("small/stage_a.png");//$NON-NLS-1$
            return UIPlugin.getDefault().getImage("small/stage_b.png");    //$NON-NLS-1$
        }
        
        // Reached for any other type; a null element instead fails with NullPointerException
        // inside unknownElement.
        throw unknownElement(element); 
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
     */
    public String getText(final Object element) {

        // Any tree node is labelled by its node name; other objects get "unknown".
        if (element instanceof IEndevorTreeNode) {
            return ((IEndevorTreeNode) element).getNodeName();
        }
        
        return "unknown";             
    }

    /**
     * Construct an unknown element exception
     * @param element the element that cannot be found
     * @return a runtime exception for the provided element
     */
    protected final RuntimeException unknownElement(final Object element) {
        // Returns rather than throws, so the caller decides to throw.
        return new RuntimeException("Unknown type of element in tree of type " + element.getClass().getName());
    }
    
}
