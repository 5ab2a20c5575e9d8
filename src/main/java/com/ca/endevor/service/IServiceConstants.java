package com.ca.endevor.service;

/**
 * Holder for shared codes and query values. The private constructor prevents instances.
 */
public class IServiceConstants {

	/**
	 * Return code 20 is above ActionResponse.ERROR (12), so isError is true for it.
	 */
	public static final int BAD_USER_PWD_RETURN = 20;
	public static final int BAD_USER_PWD_REASON = 34;

    public static final String ICON_PATH = "icons/"; //$NON-NLS-1$
	// ---- Endevor Web Service constants
	public static final String SEARCH = "SEA"; //$NON-NLS-1$
	public static final String NO_SEARCH = "NOS"; //$NON-NLS-1$
	public static final String RETURN_FIRST = "FIR"; //$NON-NLS-1$
	/**
	 * RETURN_ALL and DATA_ALL share the text ALL, so a received value cannot be mapped back to
	 * just one of them.
	 */
	public static final String RETURN_ALL = "ALL"; //$NON-NLS-1$
	public static final String PHYSICAL = "PHY"; //$NON-NLS-1$
	public static final String LOGICAL = "LOG"; //$NON-NLS-1$
	public static final String DATA_ALL = "ALL"; //$NON-NLS-1$
	public static final String DATA_BASIC = "BAS"; //$NON-NLS-1$
	public static final String DATA_ELEMENT_SUMMARY = "ELE"; //$NON-NLS-1$
	public static final String DATA_COMPONENT_SUMMARY = "COMP"; //$NON-NLS-1$

    /*
     * A constants holder, not to be instantiated
     */
    private IServiceConstants() {}
}
