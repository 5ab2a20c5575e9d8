/*
 * Holds one package of the package view as plain string values, plus a few flags that callers set
 * after the row is read. getNotesList always returns exactly eight trimmed lines, whatever the
 * stored note list holds. Identity rests on the package ID alone, so list lookups such as contains
 * match a refreshed copy of a package to the one already shown. PackageList uses this to mark
 * packages eligible for approval.
 */
package com.ca.endevor.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One Endevor package as shown in the package view. It is filled by Jackson from a row of the
 * package list returned by the REST service: each field takes the JSON property of the same name.
 */
public class PackageViewElement implements IProcessIndicationElement {

    /** Number of note lines of a package. */
    private static final int NOTES_COUNT = 8;

    /**
     * Record values stay exactly as received, dates and user IDs included, with no parsing; each
     * is null until set.
     */
    private String pkgId, status, siteId, description, pkgType, shrOpt,
            backoutFlag, windowStartDate, windowEndDate, createDate, createUsrid, updtDate,
            updtUsrid, sclDate, sclUsrid, corrRcdExist, enterpriseCorr, numberCorr,
            castRcdExist, castDate, castUsrid, apprGrpExists, apprDate, execBeginDate,
            execEndDate, execUsrid, execRc, abnormalTerm, backoutRcdExist, pkgBackedOut,
            pkgBackinBackoutBegun, pkgBackoutStatus, backoutDate, backoutUsrid, backinDate, backinUsrid,
            commitDate, commitUsrid, externalSaf, cvalOpt, promPkg, promRcdExist,
            intPkgId, pkgVersion, promPrevPkgid, promTgtEnv, promTgtStgid, ca7SchdDate,
            chgOrdCorr;

    /**
     * This starts empty rather than null, and setNotes keeps it non-null, so getNotesList never
     * has to test the list itself.
     */
    private List<String> notes = new ArrayList<String>();
    /**
     * The default of 0 reads as success until a caller reports an action's result.
     */
    private int execStatus;
    /**
     * This flag is only stored through setEmptyNotes and is never computed from the notes list.
     */
    private boolean emptyNotes;
    /**
     * PackageList.updatePackageApproverStatus sets this from approvalList.contains, which works
     * through equals on the package ID.
     */
    private boolean eligibleForApproval;

    /**
     * Returns the eight note lines of the package, a blank line as an empty string.
     *
     * @return the note lines
     */
    public List<String> getNotesList() {
        List<String> list = new ArrayList<String>(NOTES_COUNT);
        for (int i = 0; i < NOTES_COUNT; i++) {
            // Missing or null entries become "" and lines past the eighth are dropped; for
            // example, notes ["A ", null] give ["A", "", "", "", "", "", "", ""].
            list.add((i < notes.size() && notes.get(i) != null) ? notes.get(i).trim() : ""); //$NON-NLS-1$
        }
        // A new list is built on each call, so changing it leaves the stored notes untouched.
        return list;
    }

    /**
     * Sets the note lines (JSON property "notes").
     *
     * @param parNotes the note lines
     */
    public void setNotes(List<String> parNotes) {
        // The caller's list is kept by reference, and null is replaced by an empty list to keep
        // the invariant above.
        notes = (parNotes == null) ? new ArrayList<String>() : parNotes;
    }

    public boolean areNotesEmpty() {
        return emptyNotes;
    }

    public void setEmptyNotes(boolean parEmptyNotes) {
        emptyNotes = parEmptyNotes;
    }

    /**
     * @return whether the current user may approve or deny the package
     */
    public boolean isEligibleForApproval() {
        return eligibleForApproval;
    }

    public void setEligibleForApproval(boolean parEligible) {
        eligibleForApproval = parEligible;
    }

    /**
     * @return 0 when the last action on the package succeeded, otherwise its error code
     */
    public int getExecStatus() {
        return execStatus;
    }

    public void setExecStatus(int parExecStatus) {
        execStatus = parExecStatus;
    }

    public void setPkgId(String parPkgId) {
        // Changing the ID changes equals and hashCode, so it must not change while the element
        // sits in a hash-based set or map.
        pkgId = parPkgId;
    }

    /**
     * Packages are the same when their IDs are: a refreshed package replaces the one in the view.
     */
    @Override
    public boolean equals(Object obj) {
        // Objects.equals makes two elements with a null ID equal, and instanceof lets subclass
        // instances compare equal too.
        return obj instanceof PackageViewElement && Objects.equals(pkgId, ((PackageViewElement) obj).pkgId);
    }

    @Override
    public int hashCode() {
        // This stays consistent with equals: a null ID hashes to 0.
        return Objects.hashCode(pkgId);
    }

    // Getters of the package record

    public String getPkgId() {
        // PackageList.findPackage compares names against this value, so an element with a null ID
        // is never found by name.
        return pkgId;
    }

    public String getStatus() {
        // The raw status string; PackageFilter.Status lists the status names the filter requests.
        return status;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getDescription() {
        return description;
    }

    public String getPkgType() {
        return pkgType;
    }

    public String getShrOpt() {
        return shrOpt;
    }

    public String getBackoutFlag() {
        return backoutFlag;
    }

    public String getWindowStartDate() {
        return windowStartDate;
    }

    public String getWindowEndDate() {
        return windowEndDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateUsrid() {
        return createUsrid;
    }

    public String getUpdtDate() {
        return updtDate;
    }

    public String getUpdtUsrid() {
        return updtUsrid;
    }

    public String getSclDate() {
        return sclDate;
    }

    public String getSclUsrid() {
        return sclUsrid;
    }

    public String getCorrRcdExist() {
        return corrRcdExist;
    }

    public String getEnterpriseCorr() {
        return enterpriseCorr;
    }

    public String getNumberCorr() {
        return numberCorr;
    }

    public String getCastRcdExist() {
        return castRcdExist;
    }

    public String getCastDate() {
        return castDate;
    }

    public String getCastUsrid() {
        return castUsrid;
    }

    public String getApprGrpExists() {
        return apprGrpExists;
    }

    public String getApprDate() {
        return apprDate;
    }

    public String getExecBeginDate() {
        return execBeginDate;
    }

    public String getExecEndDate() {
        return execEndDate;
    }

    public String getExecUsrid() {
        return execUsrid;
    }

    public String getExecRc() {
        return execRc;
    }

    public String getAbnormalTerm() {
        return abnormalTerm;
    }

    public String getBackoutRcdExist() {
        return backoutRcdExist;
    }

    public String getPkgBackedOut() {
        return pkgBackedOut;
    }

    public String getPkgBackinBackoutBegun() {
        return pkgBackinBackoutBegun;
    }

    public String getPkgBackoutStatus() {
        return pkgBackoutStatus;
    }

    public String getBackoutDate() {
        return backoutDate;
    }

    public String getBackoutUsrid() {
        return backoutUsrid;
    }

    public String getBackinDate() {
        return backinDate;
    }

    public String getBackinUsrid() {
        return backinUsrid;
    }

    public String getCommitDate() {
        return commitDate;
    }

    public String getCommitUsrid() {
        return commitUsrid;
    }

    public String getExternalSaf() {
        return externalSaf;
    }

    public String getCvalOpt() {
        return cvalOpt;
    }

    public String getPromPkg() {
        return promPkg;
    }

    public String getPromRcdExist() {
        return promRcdExist;
    }

    public String getIntPkgId() {
        return intPkgId;
    }

    public String getPkgVersion() {
        return pkgVersion;
    }

    public String getPromPrevPkgid() {
        return promPrevPkgid;
    }

    public String getPromTgtEnv() {
        return promTgtEnv;
    }

    public String getPromTgtStgid() {
        return promTgtStgid;
    }

    public String getCa7SchdDate() {
        return ca7SchdDate;
    }

    public String getChgOrdCorr() {
        // Like every other record getter, this returns the stored string unchanged, or null if it
        // was never set.
        return chgOrdCorr;
    }

}
