/*
 * Orders the rows of a JFace viewer holding PackageViewElement objects by one chosen column and
 * direction. A caller passes a column index to setColumn. A new index selects that column, and the
 * same index again flips the direction; getDirection then reports the direction as an SWT arrow
 * constant. The viewer calls compare for each pair of rows. It reads the chosen field from both
 * elements, turns null into an empty string, compares the texts and negates the result when the
 * direction is descending. The column index and the direction flag are the only state, and all
 * three methods share it.
 */
package com.ca.endevor.ui.views.sorting;

import com.ca.endevor.model.PackageViewElement;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

/**
 * Comparator class used for sorting rows in the package view table by the
 * selected column and sort direction.
 */

public class PackageViewComparator extends ViewerComparator {
    /**
     * The column property index.
     */
    private int propertyIndex;

    /**
     * Descending sort.
     */
    private static final int DESCENDING = 1;

    /**
     * Sorting direction. Default values
     */
    private int direction = DESCENDING;

    /**
     * Instantiates a new package view comparator.
     *
     */
    public PackageViewComparator() {
        // Index 0 matches no branch in compare. Until setColumn picks another column, every pair
        // of rows therefore compares as equal.
        this.propertyIndex = 0;
        // Repeats the field initializer, so every new comparator starts in the descending state.
        direction = DESCENDING;
    }

    /**
     * Gets the sort direction for table viewer.
     *
     * @return the direction
     */
    public final int getDirection() {
        // Maps the internal flag to SWT.DOWN when it is 1 and to SWT.UP when it is 0, the
        // constants an SWT table accepts as its sort direction.
        return direction == DESCENDING ? SWT.DOWN : SWT.UP;
    }

    /**
     * This method handles sorting order of the package raws. It supposed to be
     * called every time when the correspondent column header is clicked
     *
     * @param column
     *            - indicate column defined for TableColumn. Indexes starts with
     *            0
     */
    public final void setColumn(final int column) {
        // Example: with propertyIndex 3 and direction 1, a second call with 3 sets direction to 1
        // - 1 = 0, and a third call sets it back to 1. The flag only ever holds 0 or 1, which
        // getDirection and compare rely on.
        if (column == this.propertyIndex) {
            // Same column as last sort; toggle the direction
            direction = 1 - direction;
        } else {
            // New column; do an descending sort
            this.propertyIndex = column;
            // Switching to any other column always starts descending, whatever the previous
            // direction was. The index is not range-checked, so a value outside the compared
            // columns makes compare return 0 for every pair.
            direction = DESCENDING;
        }
    }

    /**
     * Normalizes a string value, replacing null with an empty string.
     *
     * @param str
     *            - the String
     * @return the string represents normalized string value
     */
    public final String getNormalizedValue(final String str) {
        // Null becomes "" so compareTo never runs on null. Because "" sorts before any non-empty
        // text, rows with a missing value come first in natural order and last once compare
        // negates the result for descending.
        if (str == null) {
            return "";
        }

        return str;
    }

    /**
     * Compares the data in two PackageViewElement objects.
     *
     *
     * @param e1
     *            - The first element
     * @param e2
     *            - The second element
     * @return The result of comparing the two PackageViewElement objects,
     *         positive, negative or zero.
     */
    @Override
    public final int compare(final Viewer viewer, final Object e1,
            final Object e2) {
        // Both casts assume every row in the viewer is a PackageViewElement; any other element
        // type throws ClassCastException here.
        final PackageViewElement p1 = (PackageViewElement) e1;
        final PackageViewElement p2 = (PackageViewElement) e2;
        // rc stays 0 when no branch matches, so such pairs compare as equal in either direction.
        int rc = 0;
        // The counter starts at 1 and advances once per failed test, so the n-th branch handles
        // propertyIndex n: 1 is the package id, 2 the status, 3 the site id, and so on. Inserting
        // or removing a branch shifts the index of every later column, so the branches must stay
        // in step with the indexes callers pass to setColumn.
        int index = 1;

        // index for the column
        if (this.propertyIndex == index++) {
            // Every branch compares with String.compareTo, which is lexicographic and
            // case-sensitive. Dates and numbers therefore sort by their text: "10" comes before
            // "9" because '1' precedes '9', and "a" sorts after "Z".
            rc = getNormalizedValue(p1.getPkgId()).compareTo(
                    getNormalizedValue(p2.getPkgId()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getStatus()).compareTo(
                    getNormalizedValue(p2.getStatus()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getSiteId()).compareTo(
                    getNormalizedValue(p2.getSiteId()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getDescription()).compareTo(
                    getNormalizedValue(p2.getDescription()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getPkgType()).compareTo(
                    getNormalizedValue(p2.getPkgType()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getShrOpt()).compareTo(
                    getNormalizedValue(p2.getShrOpt()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getBackoutFlag()).compareTo(
                    getNormalizedValue(p2.getBackoutFlag()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getWindowStartDate()).compareTo(
                    getNormalizedValue(p2.getWindowStartDate()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getWindowEndDate()).compareTo(
                    getNormalizedValue(p2.getWindowEndDate()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getCreateDate()).compareTo(
                    getNormalizedValue(p2.getCreateDate()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getCreateUsrid()).compareTo(
                    getNormalizedValue(p2.getCreateUsrid()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getUpdtDate()).compareTo(
                    getNormalizedValue(p2.getUpdtDate()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getUpdtUsrid()).compareTo(
                    getNormalizedValue(p2.getUpdtUsrid()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getSclDate()).compareTo(
                    getNormalizedValue(p2.getSclDate()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getSclUsrid()).compareTo(
                    getNormalizedValue(p2.getSclUsrid()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getCorrRcdExist()).compareTo(
                    getNormalizedValue(p2.getCorrRcdExist()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getEnterpriseCorr()).compareTo(
                    getNormalizedValue(p2.getEnterpriseCorr()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getNumberCorr()).compareTo(
                    getNormalizedValue(p2.getNumberCorr()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getCastRcdExist()).compareTo(
                    getNormalizedValue(p2.getCastRcdExist()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getCastDate()).compareTo(
                    getNormalizedValue(p2.getCastDate()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getCastUsrid()).compareTo(
                    getNormalizedValue(p2.getCastUsrid()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getApprGrpExists()).compareTo(
                    getNormalizedValue(p2.getApprGrpExists()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getApprDate()).compareTo(
                    getNormalizedValue(p2.getApprDate()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getExecBeginDate()).compareTo(
                    getNormalizedValue(p2.getExecBeginDate()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getExecEndDate()).compareTo(
                    getNormalizedValue(p2.getExecEndDate()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getExecUsrid()).compareTo(
                    getNormalizedValue(p2.getExecUsrid()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getExecRc()).compareTo(
                    getNormalizedValue(p2.getExecRc()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getAbnormalTerm()).compareTo(
                    getNormalizedValue(p2.getAbnormalTerm()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getBackoutRcdExist()).compareTo(
                    getNormalizedValue(p2.getBackoutRcdExist()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getPkgBackedOut()).compareTo(
                    getNormalizedValue(p2.getPkgBackedOut()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getPkgBackinBackoutBegun()).compareTo(
                    getNormalizedValue(p2.getPkgBackinBackoutBegun()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getPkgBackoutStatus()).compareTo(
                    getNormalizedValue(p2.getPkgBackoutStatus()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getBackoutDate()).compareTo(
                    getNormalizedValue(p2.getBackoutDate()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getBackoutUsrid()).compareTo(
                    getNormalizedValue(p2.getBackoutUsrid()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getBackinDate()).compareTo(
                    getNormalizedValue(p2.getBackinDate()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getBackinUsrid()).compareTo(
                    getNormalizedValue(p2.getBackinUsrid()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getCommitDate()).compareTo(
                    getNormalizedValue(p2.getCommitDate()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getCommitUsrid()).compareTo(
                    getNormalizedValue(p2.getCommitUsrid()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getExternalSaf()).compareTo(
                    getNormalizedValue(p2.getExternalSaf()));
        } else if (this.propertyIndex == index++) {
            // This column compares the text produced by the notes list's toString, not the
            // individual notes.
            rc = getNormalizedValue(p1.getNotesList().toString()).compareTo(
                    getNormalizedValue(p2.getNotesList().toString()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getCvalOpt()).compareTo(
                    getNormalizedValue(p2.getCvalOpt()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getPromPkg()).compareTo(
                    getNormalizedValue(p2.getPromPkg()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getPromRcdExist()).compareTo(
                    getNormalizedValue(p2.getPromRcdExist()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getIntPkgId()).compareTo(
                    getNormalizedValue(p2.getIntPkgId()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getPkgVersion()).compareTo(
                    getNormalizedValue(p2.getPkgVersion()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getPromPrevPkgid()).compareTo(
                    getNormalizedValue(p2.getPromPrevPkgid()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getPromTgtEnv()).compareTo(
                    getNormalizedValue(p2.getPromTgtEnv()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getPromTgtStgid()).compareTo(
                    getNormalizedValue(p2.getPromTgtStgid()));
        } else if (this.propertyIndex == index++) {
            rc = getNormalizedValue(p1.getCa7SchdDate()).compareTo(
                    getNormalizedValue(p2.getCa7SchdDate()));
        } else if (this.propertyIndex == index++) {
            // Branch 50 is the last one. A propertyIndex of 0 or above 50 falls through every test
            // and leaves rc at 0.
            rc = getNormalizedValue(p1.getChgOrdCorr()).compareTo(
                    getNormalizedValue(p2.getChgOrdCorr()));
        }

        // Negation turns natural ascending order into descending. For example, "A" against "B"
        // gives a negative rc, which becomes positive, so the "B" row sorts first. Ties stay 0 in
        // either direction.
        if (direction == DESCENDING) {
            rc = -rc;
        }

        // A negative value places the first element before the second, a positive value places it
        // after, and 0 treats the two as equal for the viewer's sort.
        return rc;
    }
}
