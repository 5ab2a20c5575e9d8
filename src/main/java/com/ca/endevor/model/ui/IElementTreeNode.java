package com.ca.endevor.model.ui;

import org.eclipse.core.resources.IFile;

/**
 * A tree node that stands for an element and may have a local file.
 */
public interface IElementTreeNode extends IEndevorTreeNode {

  /**
   * @return the local file of the element, or <code>null</code>
   */
  IFile getLocalFile();
}
