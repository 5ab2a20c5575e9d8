package com.ca.endevor.model.ui;

import com.ca.endevor.model.entities.Stage;

/**
 * The node of a stage of a mapped location (environment, system, subsystem, stage); in a project its children are
 * elements. The node is named by the stage number.
 */
public class StageTreeNode extends EndevorTreeNode {
  private final LocationDescriptor location;

  public StageTreeNode(LocationDescriptor location) {
    // Named by the stage entity's name, which is the stage number.
    super(location.getStageName());
    this.location = location;
  }

  public LocationDescriptor getLocationDesc() {
    return location;
  }

  /**
   * @return the stage number, "1" or "2"
   */
  public String getStageNumber() {
    return location.getStage().getSequenceNumberAsString();
  }

  /**
   * @return the stage number, or {@link Integer#MIN_VALUE} if the stage is not known
   */
  public int getSequenceNum() {
    Stage stage = location.getStage();
    // Without a bean the result is Integer.MIN_VALUE, which puts unknown stages before all known
    // ones in ascending order.
    return stage.getBean() == null ? Integer.MIN_VALUE : stage.getSequenceNumber();
  }

  /**
   * @return the stage name and title
   */
  public String getToolTip() {
    Stage stage = location.getStage();
    // Without a bean, the tooltip falls back to the stage name. With one, a stage QA titled Test
    // shows "QA - Test".
    if (stage.getBean() == null) {
      return location.getStageName();
    }
    return stage.getBean().getStgName() + " - " + stage.getBean().getTitle(); //$NON-NLS-1$
  }

  /**
   * @return <code>true</code> if the stage is the entry stage of its environment
   */
  public boolean isEntry() {
    return location.getStage().isEntryStage();
  }
}
