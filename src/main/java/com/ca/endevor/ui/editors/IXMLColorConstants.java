package com.ca.endevor.ui.editors;

import org.eclipse.swt.graphics.RGB;

/**
 * Colors of the XML scanners.
 */
public interface IXMLColorConstants {
  /**
   * Medium green; fields of an interface are implicitly public static final.
   */
  RGB STRING = new RGB(0, 128, 0);
}
