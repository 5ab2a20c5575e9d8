/*
 * Bean that Jackson fills from one element-list record by writing the private fields directly,
 * since field visibility is ANY; each getter then returns the bound value untouched. Every
 * property is a String, counts and dates included, so any parsing is the caller's job, and a key
 * missing from the JSON leaves its field null. No annotation here relaxes the handling of unknown
 * keys, so that behaviour rests on the mapper's settings.
 */
package com.ca.endevor.service.beans;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * One element of an element list, as the Endevor web services return it in JSON.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ElementJsonBean {
  /**
   * Binding goes through the implicit no-argument constructor; adding a constructor with
   * parameters removes it and breaks deserialization unless a no-argument one is also written.
   */
  private String siteIdF;
  /**
   * Field names are the JSON keys in both directions: with visibility ANY these fields are also
   * what serialization writes, so a rename changes both the key read and the key written.
   */
  private String envName;
  /**
   * A name and its F-suffixed twin, such as envName and envNameF, are separate keys bound
   * independently; one can be present while the other stays null.
   */
  private String envNameF;
  private String sysName;
  private String sysNameF;
  private String sbsName;
  private String sbsNameF;
  private String elmName;
  private String fullElmName;
  private String elmF;
  private String typeName;
  private String typeNameF;
  private String stgName;
  private String stgId;
  /**
   * Stage values stay text; LocationDescriptor's name-based constructor parses its stage argument
   * with Integer.parseInt, which throws NumberFormatException for null, blank or non-numeric
   * input.
   */
  private String stgNum;
  private String stgNumF;
  private String stgSeqNum;
  private String sideId;
  private String elmVVLL;
  private String vvllF;
  private String relId;
  private String procGrpName;
  private String updtDate;
  private String nosource;
  private String signoutId;
  private String lockedDate;
  /**
   * The pkgId fields with O and S suffixes are distinct keys; each getter returns its own field
   * and never falls back to pkgId.
   */
  private String pkgId;
  private String pkgIdO;
  private String pkgIdS;
  private String pkgExecDateO;
  private String pkgExecDateS;
  private String backedOutO;
  /**
   * The elmLastLL counts are Strings, unlike the int counts of ElementChangeLvlJsonBean, so an
   * absent value stays null here and can be told apart from zero.
   */
  private String elmLastLLDate;
  private String elmLastLLCcid;
  private String elmLastLLComment;
  private String elmLastLLUsrid;
  private String elmLastLLStmtsNum;
  private String elmLastLLInsertCnt;
  private String elmLastLLDeleteCnt;
  private String elmBaseDate;
  private String elmBaseMbr;
  private String elmBaseStmtsNum;
  private String elmDeltaFormat;
  private String elmDeltaMbrName;
  private String baseVVLL;
  private String baseUserid;
  private String baseComment;
  private String baseCompressed;
  /**
   * The cmpnt fields are keys of their own; none is computed from the elm fields, and each is kept
   * as received.
   */
  private String cmpntVVLL;
  private String cmpntBaseVVLL;
  private String cmpntDate;
  private String cmpntMbr;
  private String cmpntBaseStmtsCnt;
  private String cmpntLastLLDate;
  private String cmpntLastLLStmtsCnt;
  private String cmpntLastLLInsertCnt;
  private String cmpntLastLLDeleteCnt;
  private String cmpntDeltaFormat;
  private String cmpntDeltaMbrName;
  private String cmpntListCopied;
  private String cmpntListLoc;
  private String cmpntListMonitor;
  /**
   * No date or time field is parsed or validated; an unexpected format passes through to callers
   * unchanged.
   */
  private String generateDate;
  private String generateUsrid;
  private String generateCcid;
  private String generateComment;
  private String lastProcDate;
  private String procName;
  private String procFlg;
  private String procFailed;
  private String failedLit;
  /**
   * procRC and endevorRC are text, so comparing them as strings orders "12" before "4"; parse to
   * int before comparing.
   */
  private String procRC;
  private String endevorRC;
  private String lastAct;
  private String lastActDate;
  private String lastActUserid;
  private String lastActCcid;
  private String lastActComment;
  private String lastActModElm;
  /**
   * The fields ending in F or T here are plain keys like the rest; no suffix changes how they
   * bind.
   */
  private String actThatUpdtF;
  private String addUpdtDsnPathF;
  private String addUpdtMbrFileF;
  private String moveDate;
  private String moveUsrid;
  private String retrDate;
  private String retrUsrid;
  private String retrCcid;
  private String retrComment;
  private String retrDsnPathT;
  private String retrMbrFileT;
  /**
   * userData is held as one string with no length or content check.
   */
  private String userData;

  /**
   * Getters neither trim nor default, so padding or empty strings in the JSON reach callers as
   * sent.
   */
  public String getSiteIdF() {return siteIdF;}
  public String getEnvName() {return envName;}
  public String getEnvNameF() {return envNameF;}
  public String getSysName() {return sysName;}
  public String getSysNameF() {return sysNameF;}
  public String getSbsName() {return sbsName;}
  public String getSbsNameF() {return sbsNameF;}
  public String getElmName() {return elmName;}
  public String getFullElmName() {return fullElmName;}
  public String getElmF() {return elmF;}
  public String getTypeName() {return typeName;}
  public String getTypeNameF() {return typeNameF;}
  public String getStgName() {return stgName;}
  public String getStgId() {return stgId;}
  /**
   * Returns the text as bound; compare it with another stage number only after parsing, since "01"
   * and "1" differ as strings.
   */
  public String getStgNum() {return stgNum;}
  public String getStgNumF() {return stgNumF;}
  public String getStgSeqNum() {return stgSeqNum;}
  public String getSideId() {return sideId;}
  public String getElmVVLL() {return elmVVLL;}
  public String getVvllF() {return vvllF;}
  public String getRelId() {return relId;}
  public String getProcGrpName() {return procGrpName;}
  public String getUpdtDate() {return updtDate;}
  public String getNosource() {return nosource;}
  public String getSignoutId() {return signoutId;}
  public String getLockedDate() {return lockedDate;}
  public String getPkgId() {return pkgId;}
  public String getPkgIdO() {return pkgIdO;}
  public String getPkgIdS() {return pkgIdS;}
  public String getPkgExecDateO() {return pkgExecDateO;}
  public String getPkgExecDateS() {return pkgExecDateS;}
  public String getBackedOutO() {return backedOutO;}
  public String getElmLastLLDate() {return elmLastLLDate;}
  public String getElmLastLLCcid() {return elmLastLLCcid;}
  public String getElmLastLLComment() {return elmLastLLComment;}
  public String getElmLastLLUsrid() {return elmLastLLUsrid;}
  public String getElmLastLLStmtsNum() {return elmLastLLStmtsNum;}
  public String getElmLastLLInsertCnt() {return elmLastLLInsertCnt;}
  public String getElmLastLLDeleteCnt() {return elmLastLLDeleteCnt;}
  public String getElmBaseDate() {return elmBaseDate;}
  public String getElmBaseMbr() {return elmBaseMbr;}
  public String getElmBaseStmtsNum() {return elmBaseStmtsNum;}
  public String getElmDeltaFormat() {return elmDeltaFormat;}
  public String getElmDeltaMbrName() {return elmDeltaMbrName;}
  public String getBaseVVLL() {return baseVVLL;}
  public String getBaseUserid() {return baseUserid;}
  public String getBaseComment() {return baseComment;}
  public String getBaseCompressed() {return baseCompressed;}
  public String getCmpntVVLL() {return cmpntVVLL;}
  public String getCmpntBaseVVLL() {return cmpntBaseVVLL;}
  public String getCmpntDate() {return cmpntDate;}
  public String getCmpntMbr() {return cmpntMbr;}
  public String getCmpntBaseStmtsCnt() {return cmpntBaseStmtsCnt;}
  public String getCmpntLastLLDate() {return cmpntLastLLDate;}
  public String getCmpntLastLLStmtsCnt() {return cmpntLastLLStmtsCnt;}
  public String getCmpntLastLLInsertCnt() {return cmpntLastLLInsertCnt;}
  public String getCmpntLastLLDeleteCnt() {return cmpntLastLLDeleteCnt;}
  public String getCmpntDeltaFormat() {return cmpntDeltaFormat;}
  public String getCmpntDeltaMbrName() {return cmpntDeltaMbrName;}
  public String getCmpntListCopied() {return cmpntListCopied;}
  public String getCmpntListLoc() {return cmpntListLoc;}
  public String getCmpntListMonitor() {return cmpntListMonitor;}
  public String getGenerateDate() {return generateDate;}
  public String getGenerateUsrid() {return generateUsrid;}
  public String getGenerateCcid() {return generateCcid;}
  public String getGenerateComment() {return generateComment;}
  public String getLastProcDate() {return lastProcDate;}
  public String getProcName() {return procName;}
  public String getProcFlg() {return procFlg;}
  public String getProcFailed() {return procFailed;}
  public String getFailedLit() {return failedLit;}
  public String getProcRC() {return procRC;}
  public String getEndevorRC() {return endevorRC;}
  public String getLastAct() {return lastAct;}
  public String getLastActDate() {return lastActDate;}
  public String getLastActUserid() {return lastActUserid;}
  public String getLastActCcid() {return lastActCcid;}
  public String getLastActComment() {return lastActComment;}
  public String getLastActModElm() {return lastActModElm;}
  public String getActThatUpdtF() {return actThatUpdtF;}
  public String getAddUpdtDsnPathF() {return addUpdtDsnPathF;}
  public String getAddUpdtMbrFileF() {return addUpdtMbrFileF;}
  public String getMoveDate() {return moveDate;}
  public String getMoveUsrid() {return moveUsrid;}
  public String getRetrDate() {return retrDate;}
  public String getRetrUsrid() {return retrUsrid;}
  public String getRetrCcid() {return retrCcid;}
  public String getRetrComment() {return retrComment;}
  public String getRetrDsnPathT() {return retrDsnPathT;}
  public String getRetrMbrFileT() {return retrMbrFileT;}
  public String getUserData() {return userData;}
}
