/*
 * Models a subsystem, either backed by a bean or generic when built from a name alone.
 * updateAllInfo sets its parent system by looking it up through the connection, and clears the
 * next-subsystem link. Repository and location are reached through that parent system, so they
 * need it set first.
 */
package com.ca.endevor.model.entities;

import com.ca.endevor.element.Messages;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.service.beans.SubsystemJsonBean;

public class SubSystem extends EndevorModelEntity implements Comparable<Object>
{
	private System system = null;
	private SubSystem nextSubSystem = null;
	private SubsystemJsonBean subSysBean;

	public SubSystem (String name) {
		this.name = name;
	}
	
	public SubSystem(SubsystemJsonBean bean, Connection repository) {
		// The bean's subsystem name becomes the name; a null bean throws NullPointerException.
		this(bean.getSbsName());
		subSysBean = bean;
	}

	public LocationDescriptor locationDescriptor() {
		// Throws NullPointerException until the system is set, directly or by updateSystem.
		return new LocationDescriptor(system.getEnvironment(), system, this, null);
	}
	
	public System getSystem() {
		return system;
	}

	public void setSystem(System system) {
		this.system = system;
	}
	
	public void updateSystem (Connection repository) {
	  // Needs a bean, so calling it on a generic subsystem throws NullPointerException.
	  this.system = repository.findSystem(subSysBean.getEnvName(), subSysBean.getSysName());
	}
	
	public void updateNextSubSystem (Connection repository) {
	  // Always clears the link; the connection argument is not read.
	  this.nextSubSystem = null;
	}
	
	public void updateAllInfo(Connection repository) {
	  updateNextSubSystem(repository);
	  updateSystem(repository);
	}
	
	public Connection getRepository() {
		return system.getRepository();
	}
	
	public SubSystem getNextSubSystem() {
		return nextSubSystem;
	}
	
	public SubsystemJsonBean getBean(){
	  return subSysBean;
	}
	
	public int compareTo (Object o){
		// Compares system name, subsystem name, environment and stage name in turn; both
		// subsystems need beans with non-null fields.
		if (!(o instanceof SubSystem)) {
		      throw new ClassCastException(Messages.SubSystem_MustBeSubsystem);
		    }
		SubSystem compareSubSys = (SubSystem)o;
		SubsystemJsonBean compare = compareSubSys.getBean();
		int ret=0;
	    ret=subSysBean.getSysName().compareTo(compare.getSysName());
	    if (ret !=0)
	    	return ret;
	    ret=subSysBean.getSbsName().compareTo(compare.getSbsName());
	    if (ret !=0)
	       return ret;
		ret=subSysBean.getEnvName().compareTo(compare.getEnvName());
	    if (ret !=0)
	        return ret;
	    ret=subSysBean.getStgName().compareTo(compare.getStgName());
	    if (ret !=0)
	    	return ret;
	    return ret;
	}

  @Override
  public boolean isGeneric() {
    if (subSysBean == null)
    {
      return true;
    }
    return false;
  }

@Override
public synchronized boolean isSameEndevorEntity(EndevorModelEntity entity) {
	if (entity == null || !(entity instanceof SubSystem)) {
		return false;
	} else {
		SubSystem compareSubSystem = (SubSystem) entity;
		if (!name.equals(compareSubSystem.getName())) {
			return false;
		} else if (getSystem() != null && 
				!(getSystem().isSameEndevorEntity(compareSubSystem.getSystem())))
			return false;
	}
    return true;
}

@Override
public void copyEntity(EndevorModelEntity entity) {
	if (entity == null || !(entity instanceof SubSystem)) {
		return;
	} else {
		// Copies name, system, next subsystem and bean by reference.
		SubSystem subsysToCopy = (SubSystem) entity;
		this.name = subsysToCopy.getName();
		this.system = subsysToCopy.getSystem();
		this.nextSubSystem = subsysToCopy.getNextSubSystem();
		this.subSysBean = subsysToCopy.getBean();
	} 
}

}
