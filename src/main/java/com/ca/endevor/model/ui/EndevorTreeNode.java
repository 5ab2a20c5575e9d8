package com.ca.endevor.model.ui;

import com.ca.endevor.model.IProcessIndicationElement;

import java.util.LinkedList;

/**
 * Base of the tree nodes: a name, a parent and the child nodes.
 */
public abstract class EndevorTreeNode implements IEndevorTreeNode, IProcessIndicationElement {
  private final String nodeName;
  private IEndevorTreeNode parent;
  /**
   * getChildren returns this list itself, so changing it changes the tree.
   */
  private LinkedList<IEndevorTreeNode> children = new LinkedList<IEndevorTreeNode>();

  protected EndevorTreeNode(String nodeName) {
    this.nodeName = nodeName;
  }

  @Override
  public String getNodeName() {
    return nodeName;
  }

  @Override
  public IEndevorTreeNode getParent() {
    return parent;
  }

  /**
   * @param parent the parent node
   */
  public void setParent(IEndevorTreeNode parent) {
    this.parent = parent;
  }

  @Override
  public LinkedList<IEndevorTreeNode> getChildren() {
    return children;
  }

  @Override
  public boolean hasChildren() {
    return !children.isEmpty();
  }

  /**
   * Adds the child unless a child of its kind and name is there already.
   * 
   * @param child the new child
   * @return the child that is in the tree
   */
  public EndevorTreeNode setChild(EndevorTreeNode child) {
    return setChild(child, true);
  }

  /**
   * Adds the child.
   * 
   * @param child the new child
   * @param keepExisting <code>true</code> to keep and return a child of the same kind and name
   * @return the child that is in the tree
   */
  public EndevorTreeNode setChild(EndevorTreeNode child, boolean keepExisting) {
    if (keepExisting) {
      for (IEndevorTreeNode node : children) {
        // A duplicate needs both the same class and the same name; nodes of other classes may
        // share a name.
        if (node.getClass() == child.getClass() && node.getNodeName().equals(child.getNodeName())) {
          // The given child is then dropped without a parent, so callers must use the returned
          // node.
          return (EndevorTreeNode) node;
        }
      }
    }
    child.setParent(this);
    children.add(child);
    return child;
  }

  /**
   * @param name the node name
   * @return the child of that name, or <code>null</code>
   */
  public IEndevorTreeNode findChild(String name) {
    for (IEndevorTreeNode node : children) {
      // Matches by name alone, whatever the class; the first match wins.
      if (node.getNodeName().equals(name)) {
        return node;
      }
    }
    return null;
  }

  @Override
  public void replaceChild(IEndevorTreeNode child) {
    for (int i = 0; i < children.size(); i++) {
      if (children.get(i).getNodeName().equals(child.getNodeName())) {
        // Replaces every child of that name, and does not set the new child's parent.
        children.set(i, child);
      }
    }
  }

  /**
   * Removes all child nodes.
   */
  public void resetChildren() {
    // Lists got earlier from getChildren keep the old children.
    children = new LinkedList<IEndevorTreeNode>();
  }

  /**
   * Replaces the child nodes.
   * 
   * @param newChildren the new child nodes
   */
  public void resetChildren(LinkedList<IEndevorTreeNode> newChildren) {
    // The list is adopted, not copied, and each member must be an EndevorTreeNode.
    children = newChildren;
    for (IEndevorTreeNode node : newChildren) {
      ((EndevorTreeNode) node).setParent(this);
    }
  }
}
