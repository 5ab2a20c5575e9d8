package com.ca.endevor.model.ui;

import com.ca.endevor.model.Messages;

/**
 * The node that holds the remote files of a project, grouped by data set and USS path.
 */
public class RemoteProjectTreeNode extends AbstractRemoteProjectTreeNode {

  public RemoteProjectTreeNode() {
    // The name is fixed. For getChildMapperEntries, every child must be an
    // AbstractRemoteProjectTreeNode.
    super(Messages.RemoteProjectTreeNode_Name);
  }
}
