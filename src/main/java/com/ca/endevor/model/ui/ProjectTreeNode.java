package com.ca.endevor.model.ui;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;

/**
 * The node of a project: its children are the location (system) node, the local files node and the remote files
 * node.
 */
public class ProjectTreeNode extends EndevorTreeNode implements INodeInProject {
  private final Project project;

  public ProjectTreeNode(Project project) {
    // No name is stored. getNodeName reads the project each time, so renaming the project renames
    // the node.
    super(null);
    this.project = project;
  }

  @Override
  public String getNodeName() {
    return project.getName();
  }

  @Override
  public Project getProject() {
    return project;
  }

  /**
   * Starts rebuilding the project's nodes: drops the old child nodes.
   */
  public void refresh() {
    // Rebuilding starts with no children. refreshFinished ends it by removing this node from the
    // controller's processing elements.
    resetChildren();
  }

  /**
   * Ends rebuilding the project's nodes: stops the busy indication of the project.
   */
  public void refreshFinished() {
    ProjectController.getInstance().removeProcessingElement(this);
  }
}
