package com.ca.endevor.model.ui;

import com.ca.endevor.element.RemoteMapperEntry;
import com.ca.endevor.model.Project;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of the nodes of the remote files (data set members, USS files) tracked by a project.
 */
public abstract class AbstractRemoteProjectTreeNode extends EndevorTreeNode implements INodeInProject {
  /**
   * Null until setProject is called; the constructor takes only a name.
   */
  private Project project;

  protected AbstractRemoteProjectTreeNode(String nodeName) {
    super(nodeName);
  }

  @Override
  public Project getProject() {
    return project;
  }

  public void setProject(Project project) {
    this.project = project;
  }

  /**
   * @return the remote file entries under this node
   */
  public Set<RemoteMapperEntry> getChildMapperEntries() {
    // Every child must be an AbstractRemoteProjectTreeNode, or the cast throws. A node with no
    // children yields an empty set, and an entry reached twice appears once.
    Set<RemoteMapperEntry> entries = new HashSet<RemoteMapperEntry>();
    for (IEndevorTreeNode child : getChildren()) {
      entries.addAll(((AbstractRemoteProjectTreeNode) child).getChildMapperEntries());
    }
    return entries;
  }
}
