package com.ca.endevor.model.ui;

import java.util.LinkedList;

/**
 * A node of the repository and project trees.
 */
public interface IEndevorTreeNode {

  /**
   * @return the name shown for the node
   */
  String getNodeName();

  /**
   * @return the parent node, <code>null</code> for a root
   */
  IEndevorTreeNode getParent();

  /**
   * @return the child nodes
   */
  LinkedList<IEndevorTreeNode> getChildren();

  /**
   * @return <code>true</code> if the node has child nodes
   */
  boolean hasChildren();

  /**
   * Replaces the child of the same name by the given node.
   * 
   * @param child the new child
   */
  void replaceChild(IEndevorTreeNode child);
}
