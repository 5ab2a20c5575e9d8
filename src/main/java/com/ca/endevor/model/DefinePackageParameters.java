/*
 * Holds the options for defining an Endevor package, filled either through the short or the full
 * constructor or through setters afterwards. Most getters return the stored value as is, but the
 * flag getters and getPkgType turn stored values into the text forms the rest of the program
 * consumes ("yes"/"no" and one-letter type codes). No field is validated, so nulls and any stopRc
 * value are kept unchanged.
 */
package com.ca.endevor.model;

public class DefinePackageParameters {
  
  /**
   * Sets only the package id; every other field keeps the Java default (null, false or 0), and
   * templateSCL is set to false explicitly.
   */
  public DefinePackageParameters(String pkgId) {
    this.pkgId = pkgId;
    setTemplateSCL(false);
  }
  
  public DefinePackageParameters(String pkgId, String description, String pkgType,
      boolean promPkg, boolean sharablePkg, boolean enableBackout, boolean append2Pkg,
      int stopRc, String ewFromDate, String ewFromTime, String ewToDate,
      String ewToTime, String cpyPkgId, String importDsn, String importMember,
      String parSclFilePath, boolean validateSCL, String notes, boolean templateSCL) {
    // Chaining to the one-argument constructor first sets templateSCL to false; the last
    // assignment below then replaces it with the passed value.
    this(pkgId);
    this.description = description;
    this.pkgType = pkgType;
    this.promPkg = promPkg;
    this.sharablePkg = sharablePkg;
    this.enableBackout = enableBackout;
    this.append2Pkg = append2Pkg;
    this.stopRc = stopRc;
    this.ewFromDate = ewFromDate;
    this.ewFromTime = ewFromTime;
    this.ewToDate = ewToDate;
    this.ewToTime = ewToTime;
    this.cpyPkgId = cpyPkgId;
    this.importDsn = importDsn;
    this.importMember = importMember;
    // The parameter parSclFilePath is stored in the sclFilePath field.
    this.sclFilePath = parSclFilePath;
    this.validateSCL = validateSCL;
    this.notes = notes;
    this.templateSCL = templateSCL;
  }

  public final String getPkgId() {
    return pkgId;
  }

  public final void setPkgId(String pkgId) {
    this.pkgId = pkgId;
  }

  public final String getDescription() {
    return description;
  }

  public final void setDescription(String description) {
    this.description = description;
  }

  /**
   * Maps the stored display name to a one-letter code with a case-sensitive match, so "Standard"
   * gives "S" and "Emergency" gives "E". Null, "standard" or any other text gives an empty string
   * rather than null.
   */
  public final String getPkgType() {
    if (pkgType == null) {
      return "";
    }
    if (pkgType.equals("Standard")) {
      return "S";
    }
    else if (pkgType.equals("Emergency")) {
      return "E";
    } 
    return "";
  }

  public final void setPkgType(String pkgType) {
    this.pkgType = pkgType;
  }

  /**
   * Flags are stored as booleans but read back as the strings "yes" or "no", so this is-prefixed
   * getter returns a String, not a boolean; for example setPromPkg(true) makes it return "yes".
   */
  public final String isPromPkg() {
    return promPkg ? "yes" : "no";
  }

  public final void setPromPkg(boolean promPkg) {
    this.promPkg = promPkg;
  }

  public final String isSharablePkg() {
    return sharablePkg ? "yes" : "no";
  }

  public final void setSharablePkg(boolean sharablePkg) {
    this.sharablePkg = sharablePkg;
  }

  public final String isEnableBackout() {
    return enableBackout ? "yes" : "no";
  }

  public final void setEnableBackout(boolean enableBackout) {
    this.enableBackout = enableBackout;
  }

  public final String isAppend2Pkg() {
    return append2Pkg ? "yes" : "no";
  }

  public final void setAppend2Pkg(boolean append2Pkg) {
    this.append2Pkg = append2Pkg;
  }

  public final int getStopRc() {
    return stopRc;
  }

  public final void setStopRc(int stopRc) {
    this.stopRc = stopRc;
  }

  public final String getEwFromDate() {
    return ewFromDate;
  }

  public final void setEwFromDate(String ewFromDate) {
    this.ewFromDate = ewFromDate;
  }

  public final String getEwFromTime() {
    return ewFromTime;
  }

  public final void setEwFromTime(String ewFromTime) {
    this.ewFromTime = ewFromTime;
  }

  public final String getEwToDate() {
    return ewToDate;
  }

  public final void setEwToDate(String ewToDate) {
    this.ewToDate = ewToDate;
  }

  public final String getEwToTime() {
    return ewToTime;
  }

  public final void setEwToTime(String ewToTime) {
    this.ewToTime = ewToTime;
  }

  public final String getCpyPkgId() {
    return cpyPkgId;
  }
 
  public final void setCpyPkgId(String cpyPkgId) {
    this.cpyPkgId = cpyPkgId;
  }
 
  public final String getImportDsn() {
      return importDsn;
  }

  public final void setImportDsn(String importDsn) {
      this.importDsn = importDsn;
  }

  public final String getImportMember() {
      return importMember;
  }

  public final void setImportMember(String importMember) {
      this.importMember = importMember;
  }

  public String getSclFilePath() {
    return sclFilePath;
  }

  public void setSclFilePath(String sclFilePath) {
    this.sclFilePath = sclFilePath;
  }

  /**
   * Follows the same "yes"/"no" pattern as the other flags, but unlike most accessors here it is
   * not final.
   */
  public String isValidateSCL() {
    return validateSCL ? "yes" : "no";
  }

  public void setValidateSCL(boolean validateSCL) {
    this.validateSCL = validateSCL;
  }
 
  public final String getNotes() {
    return notes;
  }

  public final void setNotes(String notes) {
    this.notes = notes;
  }

  /**
   * Unlike the other flags, templateSCL is returned as a raw boolean.
   */
  public boolean isTemplateSCL() {
    return templateSCL;
  }

  public void setTemplateSCL(boolean templateSCL) {
    this.templateSCL = templateSCL;
  }

  /**
   * The setters for pkgType and for the boolean flags store raw values, which their getters
   * convert on each read.
   */
  private String pkgId, description, pkgType;
  private boolean promPkg, sharablePkg, enableBackout, append2Pkg;
  private int stopRc;
  private String ewFromDate, ewFromTime, ewToDate, ewToTime, cpyPkgId,
          importDsn, importMember, sclFilePath, notes;
  private boolean validateSCL, templateSCL;

}
