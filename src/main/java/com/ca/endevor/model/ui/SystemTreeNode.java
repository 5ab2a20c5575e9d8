package com.ca.endevor.model.ui;

/**
 * The node of a system; its children are subsystems.
 */
public class SystemTreeNode extends EndevorTreeNode {

  public SystemTreeNode(LocationDescriptor location) {
    // The location must have a system, or getSystemName throws.
    super(location.getSystemName());
  }
}
