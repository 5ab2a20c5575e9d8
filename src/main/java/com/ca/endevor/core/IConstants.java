package com.ca.endevor.core;

/**
 * Holder for int constants. It is never instantiated.
 */
public class IConstants {

    // Merge Selection Identifiers
    public final static int MERGE_IN_EDITOR = 0;
    public final static int DO_NOT_MERGE = 1;
    public final static int CANCEL_MERGE_ID = 2;
    public final static int AUTO_MERGE_WITH_ADD = 3;
    public final static int AUTO_MERGE_ONLY_LOCAL = 4;
    /**
     * 9 marks an unknown merge type, apart from the 0 to 4 range of real choices.
     */
    public final static int MERGE_TYPE_UNKNOWN = 9;

    private IConstants () {
    	// Private - instances of this class not allowed.
    }
}
