package com.ca.endevor.ui.views.sorting;

import com.ca.endevor.model.ui.ElementTreeNode;
import com.ca.endevor.model.ui.EndevorTreeNode;
import com.ca.endevor.model.ui.EnvironmentTreeNode;
import com.ca.endevor.model.ui.LocalProjectTreeNode;
import com.ca.endevor.model.ui.StageTreeNode;
import com.ca.endevor.model.ui.SubSystemTreeNode;
import com.ca.endevor.model.ui.SystemTreeNode;

import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Element Tree Comparator used when displaying Endevor element trees .
 */
public class ElementTreeSorter extends ViewerComparator{

	/**
	 * Returns the category of the given element. The category is a number used
	 * to allocate elements to bins; the bins are arranged in ascending
	 * numeric order. The elements within a bin are arranged via a second
	 * level sort criterion.
	 * <p>
	 *     In this case, the category is derived from the tree node type.
	 * </p>
	 *
	 * @param element the element
	 * @return the category
	 */
	public int category(final Object element) {

		// assign the appropriate category value to the element
		int category = 0; // 0 is no recognized category

		// Later matches override earlier ones, so the last matching type wins
		if (element instanceof LocalProjectTreeNode) {
			// Local projects share category 0 with unrecognized elements, so both sort first.
			category = 0;
		}
		if (element instanceof SystemTreeNode) {
			category = 1;
		}
		if (element instanceof SubSystemTreeNode) {
			category = 2;
		}
		if (element instanceof EnvironmentTreeNode) {
			category = 3;
		}
		if (element instanceof StageTreeNode) {
			category = 4;
		}
		if (element instanceof ElementTreeNode) {
			category = 5;
		}
		return category;
	}


	public int compare(Viewer viewer, Object e1, Object e2) {
		// Only the first element is checked; when it is not a tree node the pair compares equal.
		if (!(e1 instanceof EndevorTreeNode)) {
            return 0;
        }
        int cat1 = category(e1);
        int cat2 = category(e2);

        if (cat1 != cat2) {
            // Categories run from 0 to 5, so a system (1) sorts before a subsystem (2) whatever
            // their names.
            return cat1 - cat2;
        }

        String nodeName1 = ((EndevorTreeNode) e1).getNodeName();
        String nodeName2 = ((EndevorTreeNode) e2).getNodeName();

        // Label provider text is preferred so names sort as displayed; otherwise the node name is
        // used.
        if(viewer != null && viewer instanceof ContentViewer){
        	IBaseLabelProvider prov = ((ContentViewer)viewer).getLabelProvider();
        	if(prov instanceof ILabelProvider){
        		ILabelProvider lprov = (ILabelProvider) prov;
	        	nodeName1 = lprov.getText(e1);
	        	nodeName2 = lprov.getText(e2);

			}else{
	        	nodeName1 = ((EndevorTreeNode) e1).getNodeName();
	            nodeName2 = ((EndevorTreeNode) e2).getNodeName();
			}
        }else{
        	nodeName1 = ((EndevorTreeNode) e1).getNodeName();
            nodeName2 = ((EndevorTreeNode) e2).getNodeName();
        }

        // A missing name becomes empty and so sorts before any other name.
        if (nodeName1 == null) {
            nodeName1 = ""; //$NON-NLS-1$
        }
        if (nodeName2 == null) {
            nodeName2 = ""; //$NON-NLS-1$
        }

        // Environments order by sequence number alone; their names are not consulted.
        if (e1 instanceof EnvironmentTreeNode &&
				e2 instanceof EnvironmentTreeNode) {
        	return ((EnvironmentTreeNode)e1).getEnvironmentSequenceNumber() - ((EnvironmentTreeNode)e2).getEnvironmentSequenceNumber();
        }

		if (e1 instanceof StageTreeNode &&
				e2 instanceof StageTreeNode) {
			// Integer.MIN_VALUE on either stage skips the sequence number and falls back to name
			// order.
			if(((StageTreeNode)e1).getSequenceNum() != Integer.MIN_VALUE && ((StageTreeNode)e2).getSequenceNum() != Integer.MIN_VALUE){
				return ((StageTreeNode)e1).getSequenceNum() - ((StageTreeNode)e2).getSequenceNum();
			}
		}

        if (e1 instanceof SubSystemTreeNode &&
				e2 instanceof SubSystemTreeNode) {
        	return ((SubSystemTreeNode)e1).getSequenceNum() - ((SubSystemTreeNode)e2).getSequenceNum();
        }

        	// Name order is case-sensitive String order, so "Z" sorts before "a".
        	return nodeName1.compareTo(nodeName2);
	}
}
