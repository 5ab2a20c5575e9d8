/*
 * Environment tree node named from the location, holding a sequence number that is 0 until set.
 */
package com.ca.endevor.model.ui;

/**
 * The node of an environment; its children are stages.
 */
public class EnvironmentTreeNode extends EndevorTreeNode {
  private int environmentSequenceNumber;

  /**
   * The location's environment must not be null; its name is read here.
   */
  public EnvironmentTreeNode(LocationDescriptor location) {
    super(location.getEnvironmentName());
  }

  public int getEnvironmentSequenceNumber() {
    return environmentSequenceNumber;
  }

  public void setEnvironmentSequenceNumber(int environmentSequenceNumber) {
    this.environmentSequenceNumber = environmentSequenceNumber;
  }
}
