package com.ca.endevor.model.ui;

import com.ca.endevor.model.Project;

/**
 * The invisible root of the repository tree and of the project tree.
 */
public class RootTreeNode extends EndevorTreeNode {

  public RootTreeNode() {
    // The name is empty rather than null, so name comparisons on the root do not throw.
    super(""); //$NON-NLS-1$
  }

  /**
   * Removes the node of the project.
   * 
   * @param project the project
   */
  public void removeChild(Project project) {
    // Removes by equals, and does nothing if the project's node is not a child.
    getChildren().remove(project.getProjectNode());
  }
}
