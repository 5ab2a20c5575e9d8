package com.ca.endevor.ui.editors;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WhitespaceRule;

/**
 * Scans inside XML tags, marking quoted strings and whitespace.
 */
public class XMLTagScanner extends RuleBasedScanner {

  public XMLTagScanner(ColorManager manager) {

    IToken string = new Token(
      new TextAttribute(manager.getColor(IXMLColorConstants.STRING)));

    // Rules are tried in array order. A quote starts a string that ends at the matching quote or
    // at line end, and a backslash escapes the next character.
    IRule[] rules = new IRule[3];

    // Add rule for double quotes
    rules[0] = new SingleLineRule("\"", "\"", string, '\\');

    // Add a rule for single quotes
    rules[1] = new SingleLineRule("'", "'", string, '\\');

    // Add generic whitespace rule.
    rules[2] = new WhitespaceRule(new XMLWhitespaceDetector());

    setRules(rules);
  }
}
