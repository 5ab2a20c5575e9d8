/*
 * Holds the localized strings of the commands package; the static block fills each public field
 * from the messages bundle entry whose key equals the field name.
 */
package com.ca.endevor.commands;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  private static final String BUNDLE_NAME = "com.ca.endevor.commands.messages"; //$NON-NLS-1$

  public static String ElementActionHandler_DeleteMessage;

  public static String ElementActionHandler_DeleteTitle;

  public static String ElementCommandHandler_EditedElements;
  public static String ElementCommandHandler_SaveTitle;
  public static String ElementCommandHandler_SaveMessage;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages() {}
}
