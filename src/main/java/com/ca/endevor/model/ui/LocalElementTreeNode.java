package com.ca.endevor.model.ui;

import org.eclipse.core.resources.IFile;

/**
 * The node of a local file of a project; linked to the node of its element if it has one.
 */
public class LocalElementTreeNode extends EndevorTreeNode implements IElementTreeNode {
  private IFile localFile;
  /**
   * Null while no element node is linked.
   */
  private ElementTreeNode elementNode;

  public LocalElementTreeNode(IFile localFile) {
    // The name is fixed here, so setLocalFile does not rename the node.
    super(localFile.getName());
    this.localFile = localFile;
  }

  @Override
  public IFile getLocalFile() {
    return localFile;
  }

  public void setLocalFile(IFile localFile) {
    this.localFile = localFile;
  }

  public ElementTreeNode getElementNode() {
    return elementNode;
  }

  public void setElementNode(ElementTreeNode elementNode) {
    this.elementNode = elementNode;
  }
}
