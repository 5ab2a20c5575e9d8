package com.ca.endevor.model.ui;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.model.entities.Environment;
import com.ca.endevor.model.entities.Stage;
import com.ca.endevor.model.entities.SubSystem;
import com.ca.endevor.model.entities.System;

/**
 * A location in Endevor: environment, system, subsystem and stage. Parts that are not given are
 * <code>null</code>.
 */
public class LocationDescriptor {
  /**
   * Any part may be null; the name getters and getRepository then throw.
   */
  private Environment environment;
  private System system;
  private SubSystem subsystem;
  private Stage stage;

  public LocationDescriptor(Environment environment, System system, SubSystem subsystem, Stage stage) {
    this.environment = environment;
    this.system = system;
    this.subsystem = subsystem;
    this.stage = stage;
  }

  /**
   * Builds the location from the names of its parts, found in the connection's inventory.
   * 
   * @param stage the stage number
   */
  public LocationDescriptor(String environment, String system, String subsystem, String stage, Connection conn) {
    // The stage is looked up by number, so "2" becomes 2. A non-numeric stage string throws
    // NumberFormatException.
    this(conn.findEnvironment(environment), conn.findSystem(environment, system),
        conn.findSubSystem(environment, system, subsystem), conn.findStage(environment, Integer.parseInt(stage)));
  }

  public Environment getEnvironment() {
    return environment;
  }

  public void setEnvironment(Environment environment) {
    this.environment = environment;
  }

  public System getSystem() {
    return system;
  }

  public void setSystem(System system) {
    this.system = system;
  }

  public SubSystem getSubsystem() {
    return subsystem;
  }

  public void setSubsystem(SubSystem subsystem) {
    this.subsystem = subsystem;
  }

  public Stage getStage() {
    return stage;
  }

  public void setStage(Stage stage) {
    this.stage = stage;
  }

  public String getEnvironmentName() {
    return environment.getName();
  }

  public String getSystemName() {
    return system.getName();
  }

  public String getSubsystemName() {
    return subsystem.getName();
  }

  /**
   * @return the stage number, the name of the stage entity
   */
  public String getStageName() {
    return stage.getName();
  }

  /**
   * @return the connection of the location's environment
   */
  public Connection getRepository() {
    // The connection is reached through the environment, so the environment must be set.
    return environment.getRepository();
  }

  /**
   * @return <code>true</code> if both locations name the same environment, system, subsystem and stage
   */
  public boolean isSameLocation(LocationDescriptor other) {
    return isSameLocation(other, true, true, true, true);
  }

  /**
   * Compares the chosen parts of two locations by name.
   * 
   * @return <code>true</code> if the chosen parts have the same names
   */
  public boolean isSameLocation(LocationDescriptor other, boolean checkEnvironment, boolean checkSystem,
      boolean checkSubsystem, boolean checkStage) {
    // Unchecked parts are ignored, so (other, true, true, false, false) matches two locations
    // whose environment and system names agree. other must not be null.
    return (!checkEnvironment || isSame(environment, other.environment))
        && (!checkSystem || isSame(system, other.system))
        && (!checkSubsystem || isSame(subsystem, other.subsystem))
        && (!checkStage || isSame(stage, other.stage));
  }

  private static boolean isSame(EndevorModelEntity entity, EndevorModelEntity otherEntity) {
    // Two missing parts match, and a missing part never matches a present one.
    if (entity == null || otherEntity == null) {
      return entity == otherEntity;
    }
    // Names are compared exactly, case included.
    return entity.getName().equals(otherEntity.getName());
  }
}
