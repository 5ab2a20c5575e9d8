/*
 * Wraps a processor-group bean and, on construction, resolves its system, stage and type through
 * the connection using the bean's environment, system, stage number and type names. Groups match
 * when name, system and stage match, and sort by name.
 */
package com.ca.endevor.model.entities;

import com.ca.endevor.model.Connection;
import com.ca.endevor.service.beans.ProcessorGroupJsonBean;

import java.util.Objects;

public class ProcessorGroup extends EndevorModelEntity implements Comparable<ProcessorGroup> {

  private Type type;
  private System system;
  private Stage stage;
  private ProcessorGroupJsonBean procGrpBean;
  
  public ProcessorGroup(ProcessorGroupJsonBean bean, Connection repository) {
    procGrpBean = bean;
    // A null bean leaves name, system, stage and type all null.
    if (bean != null)
    {
      name = bean.getProcGrpName();
      system = repository.findSystem(bean.getEnvName(), bean.getSysName());
      // The stage number text is parsed as an int, so a non-numeric value throws
      // NumberFormatException.
      stage = repository.findStage(bean.getEnvName(), Integer.parseInt(bean.getStgNum()));
      type = repository.getOrCreateType(bean.getTypeName(), bean.getEnvName(), bean.getStgNum(), bean.getSysName());
    }
  }
  
  public Type getType() {
    return type;
  }
  
  public System getSystem() {
    return system;
  }
  
  public Stage getStage() {
    return stage;
  }
  
  public ProcessorGroupJsonBean getBean() {
    return procGrpBean;
  }

  public boolean isGeneric() {
    return false;
  }

  public boolean isSameEndevorEntity(EndevorModelEntity entity) {
    if (entity == null || !(entity instanceof ProcessorGroup))
      return false;
    
    ProcessorGroup compareProcGrp = (ProcessorGroup) entity;
    
    // Names are compared null-tolerantly, but system and stage must be non-null here; the type
    // does not take part in the match.
    if (!Objects.equals(this.name, compareProcGrp.getName()))
    {
      return false;
    }
    
    if (!this.system.isSameEndevorEntity(compareProcGrp.getSystem()))
    {
      return false;
    }
    
    if (!this.stage.isSameEndevorEntity(compareProcGrp.getStage()))
    {
      return false;
    }
    
    return true;
  }

  @Override
  public final void copyEntity(EndevorModelEntity entity) {
    // Copying is not supported for processor groups.
  }

  /**
   * Sorts by name; a null name on this group throws NullPointerException.
   */
  public int compareTo(ProcessorGroup o) {
    return getName().compareTo(o.getName());
  }

}
