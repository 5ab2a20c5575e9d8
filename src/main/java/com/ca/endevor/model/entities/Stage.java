/*
 * Models a stage, either backed by a bean or generic when no bean is set, named by the bean's
 * stage number. After construction updateAllInfo resolves its environment, next environment and
 * next stage through the connection, so the stage it points to must already be registered there.
 * equals and hashCode keep the inherited identity behaviour, while isSameEndevorEntity and
 * compareTo compare by content.
 */
package com.ca.endevor.model.entities;

import com.ca.endevor.element.Messages;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.service.beans.StageJsonBean;

public class Stage extends EndevorModelEntity implements Comparable<Object> {
	
	private Environment environment;
	private Environment nextEnvironment;
	
	private Stage nextStage;
	
	private StageJsonBean stageBean;
	
	public Stage (StageJsonBean bean, Connection repository){
		// The stage number from the bean becomes the name, so a stage numbered "1" is named "1".
		this(bean.getStgNum());
	  stageBean = bean;
	}
	
	public Stage(String name){
	  this.name = name;
	}

  @Override
  public void copyEntity(EndevorModelEntity entity) {
   if (entity == null || !(entity instanceof Stage)) {
      return;
    } else {
      // Copies name, environment and bean, but not the next environment or next stage.
      Stage stageToCopy = (Stage) entity;
      this.name = stageToCopy.getName();
      this.environment = stageToCopy.getEnvironment();
      this.stageBean = stageToCopy.getBean();
    } 
    
  }

	/**
	 * Throws NullPointerException for a generic stage and NumberFormatException for non-numeric
	 * stage numbers.
	 */
	public int getSequenceNumber() {
		return Integer.parseInt(stageBean.getStgNum());
	}
	
	public String getSequenceNumberAsString()
	{
	  // A generic stage has no bean, so its name stands in for the number.
	  if (stageBean == null)
	  {
	    return name;
	  }
	  return stageBean.getStgNum();
	}
	
	public LocationDescriptor locationDescriptor() {
		return new LocationDescriptor(environment, null, null, this);
	}

  /**
   * Resolves environment, next environment and next stage in that order; a generic stage keeps
   * whatever it already had.
   */
  public void updateAllInfo(Connection repository) {
    if (!isGeneric()) this.environment = repository.findEnvironment(stageBean.getEnvName());
    updateEnvironments(repository);
    updateNextStage(repository);

  }

  private void updateEnvironments(Connection repository)
  {
    if (isGeneric() )
    {
      return ;
    }
    
    this.environment = repository.findEnvironment(stageBean.getEnvName());
    
    String nextEnvLocal = stageBean.getNextEnv();
    if (nextEnvLocal != null && !(nextEnvLocal.isEmpty()))
    {
      // Left unchanged when the bean has no next environment, so an earlier value stays.
      this.nextEnvironment = repository.findEnvironment(stageBean.getNextEnv());
    }
  }
  
  private void updateNextStage(Connection repository)
  {
    if (isGeneric())
    {
      return;
    }
    String nextEnvLocal = stageBean.getNextEnv();
    String nextStageLocal = stageBean.getNextStgNum();
    // Both the next environment and the next stage number must be present; the number must parse
    // as an int.
    if (nextEnvLocal != null && nextStageLocal != null && !(nextEnvLocal.isEmpty()) && !(nextStageLocal.isEmpty()))
    {
      int nextStageNum = Integer.parseInt(nextStageLocal);
      this.nextStage = repository.findStage(nextEnvLocal, nextStageNum);
    }
  }

public Environment getEnvironment() {
  	return environment;
	}

	public void setEnvironment(Environment environment) {
  	this.environment = environment;
	}
	
	public Environment getNextEnvironment() {
	  return nextEnvironment;
	}
	
	public Stage getNextStage()
	{
	  return nextStage;
	}

	public StageJsonBean getBean() {
	  return stageBean;
	}
	
	public boolean isStopStage() {
    // Uses "Y" for the stop flag but "true" for the entry flag below; a null bean throws
    // NullPointerException.
    return "Y".equals(stageBean.getStopAtStg());
	}
	
  public boolean isEntryStage() {
    return "true".equals(stageBean.getEntryStg());
  }
  
  /**
   * Keeps the inherited identity equality and hash, so two Stage objects with equal beans are
   * still unequal here.
   */
  public synchronized boolean equals(Object obj) {
    return super.equals(obj);
  }

  public synchronized int hashCode() {
    return super.hashCode();
  }

	public int compareTo (Object o){
		if (!(o instanceof Stage)) {
		      throw new ClassCastException(Messages.Stage_MustBeStage);
		}
		Stage compare = (Stage)o;
		int ret = 0;
		// Compares eight bean fields in turn (site, environment, stage name, stage id, title, MCF
		// name, entry flag, stop flag); a null bean or a null field on this stage throws
		// NullPointerException.
		ret = stageBean.getSiteId().compareTo(compare.getBean().getSiteId());
        if (ret !=0)
          return ret;
        ret=stageBean.getEnvName().compareTo(compare.getBean().getEnvName());
        if (ret !=0)
            return ret;
         ret=stageBean.getStgName().compareTo(compare.getBean().getStgName());
         if (ret !=0)
            return ret;
         ret=stageBean.getStgId().compareTo(compare.getBean().getStgId());
         if (ret !=0)
             return ret;
        ret=stageBean.getTitle().compareTo(compare.getBean().getTitle());
        if (ret !=0)
            return ret;
        ret=stageBean.getMcfDsn().compareTo(compare.getBean().getMcfDsn());
        if (ret !=0)
            return ret;
        ret=stageBean.getEntryStg().compareTo(compare.getBean().getEntryStg());
        if (ret !=0)
            return ret;
        ret=stageBean.getStopAtStg().compareTo(compare.getBean().getStopAtStg());
        if (ret !=0)
            return ret;

		return ret;
	}

  @Override
  public boolean isGeneric() {
    if (stageBean == null )
    {
      return true;
    }
    return false;
  }

@Override
public synchronized boolean isSameEndevorEntity(EndevorModelEntity entity) {
    if (entity == null || !(entity instanceof Stage)) {
        return false;
    } else {
    	Stage compareStage = (Stage) entity;
		if (!name.equals(compareStage.getName())) {
			return false;
		} else if( !(getEnvironment().isSameEndevorEntity(compareStage.getEnvironment()))) {
			return false;
		}
    }
    return true;
  }
}
