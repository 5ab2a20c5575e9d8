package com.ca.endevor.ui.editors;

import org.eclipse.jface.text.rules.IWhitespaceDetector;

/**
 * Detects the whitespace characters inside XML tags.
 */
public class XMLWhitespaceDetector implements IWhitespaceDetector {

  @Override
  public boolean isWhitespace(char c) {
    // Only ASCII space, tab, LF and CR count; form feed and Unicode spaces do not.
    return (c == ' ' || c == '\t' || c == '\n' || c == '\r');
  }
}
