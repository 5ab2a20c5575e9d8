package com.ca.endevor.model.ui;

import com.ca.endevor.model.Project;

/**
 * A tree node that belongs to a project.
 */
public interface INodeInProject {

  /**
   * @return the project of the node
   */
  Project getProject();
}
