package com.ca.endevor.model.ui;

import com.ca.endevor.element.RemoteMapperEntry;

/**
 * The node of a data set that holds remote files (members) of a project.
 */
public class RemoteProjectDsnTreeNode extends AbstractRemoteProjectTreeNode {
  /**
   * This entry is not part of getChildMapperEntries, which collects only the entries of the child
   * nodes.
   */
  private RemoteMapperEntry sequentialDsn;

  public RemoteProjectDsnTreeNode(String dsname) {
    super(dsname);
  }

  /**
   * @return the entry of the data set itself if it is sequential, otherwise <code>null</code>
   */
  public RemoteMapperEntry getSequentialDsn() {
    return sequentialDsn;
  }

  public void setSequentialDsn(RemoteMapperEntry sequentialDsn) {
    this.sequentialDsn = sequentialDsn;
  }
}
