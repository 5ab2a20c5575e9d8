package com.ca.endevor.ui.editors;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Creates and caches the colors of the XML scanners.
 */
public class ColorManager {

  /**
   * Keyed by RGB value, so equal RGBs share one Color instance.
   */
  private Map<RGB, Color> colorTable = new HashMap<RGB, Color>(10);

  /**
   * Returns the color of the given RGB, creating it on first use.
   */
  public Color getColor(RGB rgb) {
    Color color = colorTable.get(rgb);
    if (color == null) {
      // Display.getCurrent() is null off the UI thread, so call this only from the UI thread.
      color = new Color(Display.getCurrent(), rgb);
      colorTable.put(rgb, color);
    }
    return color;
  }
}
