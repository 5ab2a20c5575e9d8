package com.ca.endevor.ui.views;

import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.model.entities.Environment;
import com.ca.endevor.model.entities.Stage;
import com.ca.endevor.model.entities.SubSystem;
import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * <p>Tree node for displaying an element and its location hierarchy
 */
class TreeNode {
	private TreeNode parent;
	private List<TreeNode> children;
	private String name;	
	private Image image;
	private boolean isElementNode;

	/**
	 * Constructs a TreeNode object for displaying the TreeModel in the View
	 * @param entity EndevorModelEntity
	 * @param baseElement BaseElement
	 * @param parent TreeNode
	 */
	TreeNode(EndevorModelEntity entity, BaseElement baseElement, TreeNode parent) {
		// The name is set from the entity first; element nodes overwrite it below.
		this(entity.getName(), parent);
		
		if(entity instanceof BaseElement) {
			// Gives "name.type", e.g. name PROG1 and type COBOL give "PROG1.COBOL". A null name
			// appears as "null".
			name = new StringBuilder(String.valueOf(baseElement.getName())).append(".").append(baseElement.getTypeName()).toString();
			
	      image = UIPlugin.getDefault().getImage("small/element.png");
	      isElementNode = true;
	      // Child nodes for last/base level, CCID and comment
	      if(baseElement instanceof Element) {
			Element element = (Element) baseElement;
			addChild(new TreeNode(new StringBuilder("Last: [").append(element.getVvll()).append("] | Update Time: ").append(element.getElmLastLLDate()).toString(), this));
			addChild(new TreeNode(new StringBuilder("Base: [").append(element.getBaseVVLL()).append("] | Update Time: ").append(element.getBaseDate()).toString(), this));
			// A null or empty CCID shows as "CCID: " with nothing after it.
			String ccid = "";
			if(element.getCCID() != null && !element.getCCID().isEmpty()) {
				ccid = element.getCCID();
			}
			addChild(new TreeNode(new StringBuilder("CCID: ").append(ccid).toString(), this));
			String comment = "";
			if(element.getBean().getElmLastLLComment() != null && !element.getBean().getElmLastLLComment().isEmpty()) {
				comment = element.getBean().getElmLastLLComment();
			}
			addChild(new TreeNode(new StringBuilder("Comment: ").append(comment).toString(), this));
	      }
	      
		}
    // Each level builds the next from the same baseElement: System, SubSystem, Environment, Stage,
    // then the element node. The result is a single path.
    if(entity instanceof com.ca.endevor.model.entities.System) {
    	image = UIPlugin.getDefault().getImage("small/system.png");
    	addChild(new TreeNode(baseElement.getSubsystem(), baseElement, this));
    }
    if(entity instanceof SubSystem) {
    	image = UIPlugin.getDefault().getImage("small/subsystem.png");
    	addChild(new TreeNode(baseElement.getEnvironment(), baseElement, this));
    }
    if(entity instanceof Environment) {
    	image = UIPlugin.getDefault().getImage("small/environment.png");
    	addChild(new TreeNode(baseElement.getStage(), baseElement, this));
    }
    if(entity instanceof Stage) {
    	image = UIPlugin.getDefault().getImage("small/stage_b.png");
    	addChild(new TreeNode(baseElement, baseElement, this));
    }
	}
	
	TreeNode(String name, TreeNode parent) {
		this.parent = parent;
		this.name = name;
		// Children stay null until the first addChild, so leaves report null from getChildren
		// rather than an empty array.
		this.children = null;
		isElementNode = false;
	}
	
	/**
	 * Adds a child TreeNode object to it's parent TreeNode object
	 * @param child TreeNode
	 */
	private void addChild(TreeNode child) {
		if(children == null)
			children = new ArrayList<TreeNode>();
		
		children.add(child);
	}
	
	/**
	 * Gets the child's parent
	 */
	public TreeNode getParent() {
		return parent;
	}
	
	/**
	 * Gets the children of the TreeNode object if it is not null
	 */
	public TreeNode[] getChildren() {
		if(children == null)
			return null;
		// Returns a new array, so callers cannot change the child list through it.
		return children.toArray(new TreeNode[children.size()]);
	}
	
	/**
	 * <p>Getter Method: to obtain the element's name in the tree
	 * this is basically a node getter
	 */
	public String getName() { return name; }
	
	/**
	 * <p>Getter Method: get the node's associated image
	 */
	public Image getImage() { 
		return image; 
	}
	
	public boolean isElementNode() {
		return isElementNode;
	}
}
