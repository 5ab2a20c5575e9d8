package com.ca.endevor.model.ui;

import com.ca.endevor.model.entities.Element;

import org.eclipse.core.resources.IFile;

/**
 * The node of an element at a stage of a project, named "element.type".
 */
public class ElementTreeNode extends EndevorTreeNode implements IElementTreeNode {
  private Element element;
  private IFile localFile;

  public ElementTreeNode(Element element) {
    // The name is fixed here, so a later setElement does not rename the node. The element must not
    // be null.
    super(element.getName() + "." + element.getTypeName()); //$NON-NLS-1$
    this.element = element;
  }

  public Element getElement() {
    return element;
  }

  public void setElement(Element element) {
    this.element = element;
  }

  @Override
  public IFile getLocalFile() {
    return localFile;
  }

  public void setLocalFile(IFile localFile) {
    this.localFile = localFile;
  }

  /**
   * @return the version and level of the element
   */
  public String getVerlevel() {
    // These getters read the current element, so they throw if setElement was given null.
    return element.getVvll();
  }

  /**
   * @return the user the element is signed out to
   */
  public String getSignout() {
    return element.getSignout();
  }

  /**
   * @return the CCID of the element
   */
  public String getCCID() {
    return element.getCCID();
  }
}
