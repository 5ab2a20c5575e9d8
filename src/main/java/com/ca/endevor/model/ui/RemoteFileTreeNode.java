/*
 * Leaf remote node for one entry, named once from remoteEntry.getEseDirectory().getName().
 */
package com.ca.endevor.model.ui;

import com.ca.endevor.element.RemoteMapperEntry;

import java.util.Collections;
import java.util.Set;

/**
 * The node of a remote file tracked by a project.
 */
public class RemoteFileTreeNode extends AbstractRemoteProjectTreeNode {
  private RemoteMapperEntry remoteEntry;

  public RemoteFileTreeNode(RemoteMapperEntry remoteEntry) {
    super(remoteEntry.getEseDirectory().getName());
    this.remoteEntry = remoteEntry;
  }

  /**
   * Swapping the entry leaves the node name as the constructor set it.
   */
  public void setRemoteEntry(RemoteMapperEntry remoteEntry) {
    this.remoteEntry = remoteEntry;
  }

  /**
   * Ends the parent's recursive collection by returning just this entry in an immutable
   * one-element set.
   */
  @Override
  public Set<RemoteMapperEntry> getChildMapperEntries() {
    return Collections.singleton(remoteEntry);
  }
}
