/*
 * Groups shared constants: length limits for user input fields, numeric codes for print and
 * summary requests, file sync states and package actions, and the package status strings. The
 * class cannot be instantiated, so its members are used only through static access.
 */
package com.ca.endevor.model;

/**
 * Holds constants used by the program.
 */
public class Constants {

    /**
     * Constants holds only static fields.
     */
    private Constants() {
        // prevent allocations
    }

    public static final String COPYRIGHT = "Copyright \\u00A9 2019 Example Corp.";

    /**
     * Length limits for the user id, password, data set name, member, path and file name fields.
     */
    public static final int MAX_USERID_LEN = 8;

    public static final int MAX_PWD_LEN = 100;

    public static final int MAX_DSN_LEN = 44;

    public static final int MAX_MBR_LEN = 10;

    public static final int MAX_PATH_LEN = 768;

    public static final int MAX_FILE_LEN = 255;

    /**
     * Length limits for the location, element, processor group, package, CCID and comment fields
     * that follow.
     */
    public static final int MAX_ENV_LEN = 8;

    public static final int MAX_SYS_LEN = 8;

    public static final int MAX_SUB_LEN = 8;

    public static final int MAX_STGID_LEN = 1;

    public static final int MAX_STGNUM_LEN = 1;

    public static final int MAX_STG_LEN = 8;

    public static final int MAX_TYPE_LEN = 8;

    public static final int MAX_ELM_LEN = 255;

    public static final int MAX_PROCGRP_LEN = 8;

    public static final int MAX_PKG_NAME_LEN = 16;

    public static final int MAX_CCID_LEN = 12;

    public static final int MAX_COMMENT_LEN = 40;

    public static final int MAX_PKG_COMMENT_LEN = 50;

    /**
     * Max size of SCL file's line.
     */
    public static final int MAX_SCL_LINE_LEN = 72;

    /**
     * Print request codes run from 1 to 11, each distinct.
     */
    public static final int PRINT_ELEMENT = 1;

    public static final int PRINT_LISTING = 2;

    public static final int PRINT_MASTER = 3;

    public static final int PRINT_ELEMENT_HISTORY = 4;

    public static final int PRINT_ELEMENT_CHANGES = 5;

    public static final int PRINT_ELEMENT_SUMMARY = 6;

    public static final int PRINT_ELEMENT_COMPONENTS = 7;

    public static final int PRINT_ELEMENT_COMPONENTS_HISTORY = 8;

    public static final int PRINT_ELEMENT_COMPONENTS_CHANGES = 9;

    public static final int PRINT_ELEMENT_COMPONENTS_SUMMARY = 10;

    public static final int PRINT_MEMBER = 11;

    /**
     * The summary codes distinguish element summaries from component summaries.
     */
    public static final int SUMMARY_ELEMENT = 0;

    public static final int SUMMARY_COMPONENT = 1;

    /**
     * The sync states use 1, 2 and 4, so no two share a bit.
     */
    public static final int SYNCHRONIZED = 1;

    public static final int FILE_CHANGED = 2;

    public static final int UNKNOWN = 4;

    /**
     * Package action codes reuse values that FILE_CHANGED and UNKNOWN also hold, so the two groups
     * cannot be told apart once stored in one variable.
     */
    public static final int BROWSE_PACKAGE_NOTES = 2;

    public static final int APPROVE_PACKAGE = 3;

    public static final int DENY_PACKAGE = 4;

    /**
     * Package status texts. Connection.updateProjectPackages compares INEDIT ignoring case, so a
     * status reported as inedit still matches.
     */
    public static final String PACKAGE_INEDIT = "INEDIT";

    public static final String PACKAGE_INAPPROVAL = "INAPPROVAL";

    public static final String PACKAGE_APPROVED = "APPROVED";

    public static final String PACKAGE_INEXECUTION = "INEXECUTION";

    public static final String PACKAGE_EXECUTED = "EXECUTED";

    public static final String PACKAGE_COMMITTED = "COMMITTED";

    public static final String PACKAGE_DENIED = "DENIED";

    public static final String PACKAGE_EXECFAILED = "EXECFAILED";

    public static final String PACKAGE_STANDARD = "STANDARD";

}
