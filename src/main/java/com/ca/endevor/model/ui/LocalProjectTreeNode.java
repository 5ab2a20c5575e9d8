package com.ca.endevor.model.ui;

import com.ca.endevor.model.Messages;

/**
 * The node that holds the local files of a project.
 */
public class LocalProjectTreeNode extends EndevorTreeNode {

  public LocalProjectTreeNode() {
    // The name is fixed, so setChild with its default keeps one such node per parent.
    super(Messages.LocalProjectTreeNode_Name);
  }
}
