package com.ca.endevor.model.ui;

/**
 * The node of a USS path that holds remote files of a project.
 */
public class RemoteProjectUssTreeNode extends AbstractRemoteProjectTreeNode {

  public RemoteProjectUssTreeNode(String path) {
    // The whole path is the name, so setChild merges nodes only for identical path strings.
    super(path);
  }
}
