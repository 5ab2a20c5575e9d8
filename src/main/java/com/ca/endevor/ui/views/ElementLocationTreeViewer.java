/*
 * Shows where an element sits as a tree whose single root node is built from the element's system,
 * with TreeNode supplying children, parents, names and images. Nodes below an element node are
 * shown only when the viewer is built with showDetails true.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.entities.BaseElement;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * Tree viewer to display Element location
 */
public class ElementLocationTreeViewer extends TreeViewer {
	
	private boolean showElementDetails;
	 
	public ElementLocationTreeViewer(Composite parent, int style, boolean showDetails) {
		super(parent, style);
		this.showElementDetails = showDetails;
	}
	
	/**
	 * Must be called before an input is set; it ends with a null input, which the content provider
	 * turns into an empty tree.
	 */
	public void initialize() {
		this.setContentProvider(new ITreeContentProvider() {
			
			@Override
			public Object[] getElements(Object inputElement) {
				if (inputElement == null) {
					return new Object[0];
				}
				// Any input other than a BaseElement yields no rows; a BaseElement yields one root
				// node built from its system.
				if (inputElement instanceof BaseElement) {
					BaseElement element = (BaseElement)inputElement;
					return new Object[] { new TreeNode(element.getSystem(), element, null) };
				}
				return new Object[0];
			}
			
			@Override
			public Object[] getChildren(Object parentElement) {
				if (parentElement == null) {
					return null;
				}
				// Without details the tree stops at the element node by reporting no children for
				// it.
				if (((TreeNode)parentElement).isElementNode() && !showElementDetails) {
					return null;
				}
				return ((TreeNode)parentElement).getChildren();
			}
			
			@Override
			public Object getParent(Object element) {
				if (element == null) {
					return null;
				}
				return ((TreeNode)element).getParent();
			}
			
			@Override
			public boolean hasChildren(Object element) {
				if (element == null) {
					return false;
				}
				if (element instanceof BaseElement && !showElementDetails) {
					return false;
				}
				TreeNode[] children = ((TreeNode)element).getChildren();
				if (children != null && children.length > 0 ) {
					return true;
				}
				return false;
			}
		});
		
		this.setLabelProvider(new LabelProvider() {
			@Override
			public Image getImage(Object element) {
				if (element == null) {
					return null;
				}
				return ((TreeNode)element).getImage();
			}
			
			@Override
			public String getText(Object element) {
				if (element == null) {
					return null;
				}
				return ((TreeNode)element).getName();
			}
		});
		
		this.setInput(null);
	}
}
