/*
 * Bean that Jackson fills field by field from one change-level record, since field visibility is
 * ANY; the getters only read back what was bound. Text values stay null when their key is absent.
 */
package com.ca.endevor.service.beans;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * One change level of an element, as the Endevor web services return it in JSON.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ElementChangeLvlJsonBean {
  private String siteId;
  private String envName;
  private String sysName;
  private String sbsName;
  private String elmName;
  private String fullElmName;
  private String typeName;
  private String stgName;
  private String stgId;
  private String stgNum;
  private String elmVVLL;
  private String chgVVLL;
  private String chgDate;
  private String chgUsrid;
  private String ccid;
  private String comment;
  private String sync;
  /**
   * These three counts are int, so a missing key leaves 0 and cannot be told from a real zero; a
   * non-numeric string fails the whole binding.
   */
  private int numStmts;
  private int numInsert;
  private int numDelete;

  /**
   * Renaming a field changes the JSON key it binds, since binding goes by field name.
   */
  public String getEnvName() {return envName;}
  public String getSysName() {return sysName;}
  public String getSbsName() {return sbsName;}
  public String getElmName() {return elmName;}
  public String getFullElmName() {return fullElmName;}
  public String getTypeName() {return typeName;}
  public String getStgName() {return stgName;}
  public String getStgNum() {return stgNum;}
  public String getElmVVLL() {return elmVVLL;}
  public String getChgVVLL() {return chgVVLL;}
  public String getChgDate() {return chgDate;}
  public String getChgUsrid() {return chgUsrid;}
  public String getCcid() {return ccid;}
  public String getComment() {return comment;}
  public String getSync() {return sync;}
  public int getNumStmts() {return numStmts;}
  public int getNumInsert() {return numInsert;}
  public int getNumDelete() {return numDelete;}
}
