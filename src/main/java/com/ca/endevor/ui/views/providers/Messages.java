/*
 * Holds localized strings for the decorating label provider. NLS fills them from the messages
 * bundle when the class loads, giving each public static field the bundle value whose key equals
 * the field name.
 */
package com.ca.endevor.ui.views.providers;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.ca.endevor.ui.views.providers.messages"; //$NON-NLS-1$
    public static String EndevorDecoratingLabelProvider_LocalElementSourced;
    public static String EndevorDecoratingLabelProvider_ElementLocalVersionExists;
    public static String EndevorDecoratingLabelProvider_LocalElementStatusUnknown;
    public static String EndevorDecoratingLabelProvider_LocalElementStatusInConflict;
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {}
}
