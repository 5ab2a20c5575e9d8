/*
 * Represents one element's location and version as a set of string fields, filled either from a
 * positional vector of values or from explicit arguments. Equality and hashing cover all sixteen
 * string fields but not the no-source flag. Ordering looks only at system, subsystem, environment
 * and stage name. equals and hashCode are synchronized and each carries a per-instance flag that
 * short-circuits a nested call made while that method is already running on the same object.
 */
package com.ca.endevor.model.entities;

import com.ca.endevor.element.Messages;

import java.io.Serializable;
import java.util.Vector;

public class ElementId implements Comparable<Object>, Serializable {

	/**
	 * Leaves every field null and the no-source flag false; the setters are expected to fill it
	 * afterwards.
	 */
	public ElementId () {
		
	}
	
	/**
	 * Reads fixed positions, so the vector must hold at least 108 entries (index 107 is the
	 * highest read) or get throws ArrayIndexOutOfBoundsException; the positions used are 1 to 17,
	 * 27 and 107.
	 */
	public ElementId (Vector<String> vec) {
		setCurDate(vec.get(13));
		setCurTime(vec.get(14));
		setElement(vec.get(6));
		setEnvironment(vec.get(2));
		setProcGrp(vec.get(12));
		setSignoutId(vec.get(15));
		setSite(vec.get(1));
		setStageId(vec.get(9));
		setStageName(vec.get(8));
		setStageNumber(vec.get(10));
		setStageRel(vec.get(11));
		setSubSystem(vec.get(4));
		setSystem(vec.get(3));
		setType(vec.get(7));
		// Version and level are each left-padded with one zero to two characters before joining,
		// for example version "1" and level "5" give "0105", and "12" with "3" gives "1203"; a
		// null at index 16 or 17 throws NullPointerException on length().
		String version = vec.get(16);
	    String level = vec.get(17);
	    
	    if (version.length() < 2) {
		      version = "0" + version;
	    }
	    if (level.length() < 2) {
		      level = "0" + level;
	    }
	    setVerLevel(version + level);
	    setCcid(vec.get(27));
	    boolean isnosource = false;
		  String tempNosource = null;
		  tempNosource = vec.get(107);
		  // Only the exact value "Y" sets the flag, so null, empty, "y" or "N" all leave it false.
		  if (null != tempNosource && !tempNosource.isEmpty() && "Y".equals(tempNosource)) {
				isnosource = true;
		  }
		  setNosource(isnosource);
	}
	
	/**
	 * Stores verLevel exactly as passed, without the padding the vector constructor applies, and
	 * leaves the no-source flag false.
	 */
	public ElementId (String curDate, String curTime, String element, String environment, String procGrp, String signoutId, String site, String stageId, String stageName, String stageNumber, String stageRel, String subSystem, String system, String type, String verLevel, String ccid) {
		this.curDate = curDate;
		this.curTime = curTime;
		this.element = element;
		this.environment = environment;
		this.procGrp = procGrp;
		this.signoutId = signoutId;
		this.site = site;
		this.stageId = stageId;
		this.stageName = stageName;
		this.stageNumber = stageNumber;
		this.stageRel = stageRel;
		this.subSystem = subSystem;
		this.system = system;
		this.type = type;
		this.verLevel = verLevel;
		this.ccid = ccid;
	}
	
	/**
	 * Through the vector constructor, curDate comes from index 13 and curTime from index 14.
	 */
	private String curDate;

	private String curTime;

	private String element;

	private String environment;
	
	private String procGrp;

	private String signoutId;

	private String site;

	private String stageId;

	private String stageName;

	private String stageNumber;

	private String stageRel;

	private String subSystem;

	private String system;

	private String type;

	/**
	 * Two-digit version followed by two-digit level.
	 */
	private String verLevel;
  
	/**
	 * Taken from vector index 27 and included in equals and hashCode like the other string fields.
	 */
	private String ccid;
	
	/**
	 * Set only by the vector constructor or setNosource, and left out of equals, hashCode and
	 * compareTo.
	 */
	private boolean nosource;

	public String getCurDate() {
		return curDate;
	}

	public void setCurDate(String curDate) {
		this.curDate = curDate;
	}
	public String getCurTime() {
		return curTime;
	}

	public void setCurTime(String curTime) {
		this.curTime = curTime;
	}
	public String getElement() {
		return element;
	}

	public void setElement(String element) {
		this.element = element;
	}
	
	public String getEnvironment() {
  	return environment;
	}

	public void setEnvironment(String environment) {
  	this.environment = environment;
	}

	public String getProcGrp() {
  	return procGrp;
	}

	public void setProcGrp(String procGrp) {
  	this.procGrp = procGrp;
	}
	
	public String getSignoutId() {
  	return signoutId;
	}
	
	public void setSignoutId(String signoutId) {
  	this.signoutId = signoutId;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}
	public String getStageId() {
		return stageId;
	}
	
	public void setStageId(String stageId) {
		this.stageId = stageId;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public String getStageNumber() {
		return stageNumber;
	}

	public void setStageNumber(String stageNumber) {
		this.stageNumber = stageNumber;
	}
	
	public String getStageRel() {
		return stageRel;
	}

	public void setStageRel(String stageRel) {
		this.stageRel = stageRel;
	}
	
	public String getSubSystem() {
  	return subSystem;
	}

	public void setSubSystem(String subSystem) {
  	this.subSystem = subSystem;
	}

	public String getSystem() {
  	return system;
	}

	public void setSystem(String system) {
  	this.system = system;
	}
	
	public String getType() {
  	return type;
	}

	public void setType(String type) {
  	this.type = type;
	}
	
	public String getVerLevel() {
  	return verLevel;
	}

	public void setVerLevel(String verLevel) {
  	this.verLevel = verLevel;
	}

	public String getCcid(){
	  	return ccid;
	}

	public void setCcid(String ccid){
		this.ccid = ccid;
	}

   /**
    * Holds the object currently being compared while equals runs, so a nested equals call on this
    * instance answers by identity with that object instead of comparing fields again.
    */
   private Object equalsCalc = null;
   public final synchronized boolean equals(Object obj) {
       if (!(obj instanceof ElementId)) return false;
       ElementId other = (ElementId) obj;
       if (this == obj) return true;
       // A nested call arriving while a comparison is in progress returns true only when it is
       // asked about the same object.
       if (equalsCalc != null) return (equalsCalc == obj);
       equalsCalc = obj;
       // Each field matches when both sides are null or both are equal strings; all sixteen string
       // fields must match.
       boolean equals = ((this.getCurDate()==null && other.getCurDate() == null) || (this.getCurDate()!=null && this.getCurDate().equals(other.getCurDate()))) &&
       ((this.getCurTime()==null && other.getCurTime() == null) || (this.getCurTime()!=null && this.getCurTime().equals(other.getCurTime()))) &&
       ((this.getElement()==null && other.getElement() == null) || (this.getElement()!=null && this.getElement().equals(other.getElement()))) &&         
       ((this.getEnvironment()==null && other.getEnvironment() == null) || (this.getEnvironment()!=null && this.getEnvironment().equals(other.getEnvironment()))) && 
       ((this.getProcGrp()==null && other.getProcGrp() == null) || (this.getProcGrp()!=null && this.getProcGrp().equals(other.getProcGrp()))) && 
       ((this.getSignoutId()==null && other.getSignoutId() == null) || (this.getSignoutId()!=null && this.getSignoutId().equals(other.getSignoutId()))) && 
       ((this.getSite()==null && other.getSite() == null) || (this.getSite()!=null && this.getSite().equals(other.getSite()))) && 
       ((this.getStageId()==null && other.getStageId() == null) || (this.getStageId()!=null && this.getStageId().equals(other.getStageId()))) && 
       ((this.getStageName()==null && other.getStageName() == null) || (this.getStageName()!=null && this.getStageName().equals(other.getStageName()))) && 
       ((this.getStageNumber()==null && other.getStageNumber() == null) || (this.getStageNumber()!=null && this.getStageNumber().equals(other.getStageNumber()))) && 
       ((this.getStageRel()==null && other.getStageRel() == null) || (this.getStageRel()!=null && this.getStageRel().equals(other.getStageRel()))) && 
       ((this.getSubSystem()==null && other.getSubSystem() == null) || (this.getSubSystem()!=null && this.getSubSystem().equals(other.getSubSystem()))) && 
       ((this.getSystem()==null && other.getSystem() == null) || (this.getSystem()!=null && this.getSystem().equals(other.getSystem()))) && 
       ((this.getType()==null && other.getType() == null) || (this.getType()!=null && this.getType().equals(other.getType()))) && 
       ((this.getVerLevel()==null && other.getVerLevel() == null) || (this.getVerLevel()!=null && this.getVerLevel().equals(other.getVerLevel()))) &&
       ((this.getCcid()==null && other.getCcid() == null) || (this.getCcid()!=null && this.getCcid().equals(other.getCcid())));
       // Cleared so the next top-level call compares fields again rather than taking the identity
       // shortcut.
       equalsCalc = null;
       return equals;
    }

    /**
     * True only while hashCode is running, so a nested call on this instance returns 0 instead of
     * recursing.
     */
    private boolean hashCodeCalc = false;
    public final synchronized int hashCode() {
      if (hashCodeCalc) return 0;
           hashCodeCalc = true;
           // Starts at 1 and adds each non-null field's string hash, letting int overflow wrap;
           // since addition ignores order, two ids with swapped values in two fields get the same
           // hash.
           int hashCode = 1;
           if (getCurDate() != null) hashCode += getCurDate().hashCode();
           if (getCurTime() != null) hashCode += getCurTime().hashCode();
           if (getElement() != null) hashCode += getElement().hashCode();
           if (getEnvironment() != null) hashCode += getEnvironment().hashCode();
           if (getProcGrp() != null) hashCode += getProcGrp().hashCode();
           if (getSignoutId() != null) hashCode += getSignoutId().hashCode();
           if (getSite() != null) hashCode += getSite().hashCode();
           if (getStageId() != null) hashCode += getStageId().hashCode();
           if (getStageName() != null) hashCode += getStageName().hashCode();
           if (getStageNumber() != null) hashCode += getStageNumber().hashCode();
           if (getStageRel() != null) hashCode += getStageRel().hashCode();
           if (getSubSystem() != null) hashCode += getSubSystem().hashCode();
           if (getSystem() != null) hashCode += getSystem().hashCode();
           if (getType() != null) hashCode += getType().hashCode();
           if (getVerLevel() != null) hashCode += getVerLevel().hashCode();
           if (getCcid() != null) hashCode += getCcid().hashCode();
           
           this.hashCodeCalc = false;
           return hashCode;
   }

   /**
    * Compares system, then subsystem, then environment, then stage name, returning the first
    * non-zero result; ids that share those four fields compare as 0 even when equals says they
    * differ, so a sorted set keeps only one of them.
    */
   public int compareTo(Object o) {
       if (!(o instanceof ElementId))
          throw new ClassCastException(
            Messages.ElementId_MustBeElementId);
       ElementId ele = (ElementId) o;
       //Priority is System-SubSystem-Environment-StageName
       int ret = 0;
       try {
           // A null in any of the four compared fields on this object throws NullPointerException,
           // which the ClassCastException handler below does not catch.
           ret = this.getSystem().compareTo(ele.getSystem());
           if (ret != 0)
               return ret;
           
           ret = this.getSubSystem().compareTo(ele.getSubSystem());
           if (ret != 0)
               return ret;
           
           ret = this.getEnvironment().compareTo(ele.getEnvironment());
           if (ret != 0)
               return ret;
           
           ret = this.getStageName().compareTo(ele.getStageName());
           if (ret != 0)
               return ret;
           
           return ret;
       } catch (ClassCastException e) {
           java.lang.System.out.println(e.getLocalizedMessage());
           e.printStackTrace();
       }
      return ret;
   }

public final boolean isNosource() {
	return nosource;
}

public final void setNosource(boolean nosource) {
	this.nosource = nosource;
}

/**
 * Fixed so serialized ElementId instances stay readable across builds that keep this class's
 * fields.
 */
private static final long serialVersionUID = -3098767781600713608L;
}
