package com.ca.endevor.model.ui;

/**
 * The node of a subsystem; its children are environments.
 */
public class SubSystemTreeNode extends EndevorTreeNode {

  public SubSystemTreeNode(LocationDescriptor location) {
    super(location.getSubsystemName());
  }

  /**
   * @return the sort rank of the node: subsystems keep the order in which they were added
   */
  public int getSequenceNum() {
    // Every subsystem gets the same rank, so ranking never reorders them.
    return 0;
  }
}
