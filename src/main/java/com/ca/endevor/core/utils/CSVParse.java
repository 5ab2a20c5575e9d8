package com.ca.endevor.core.utils;

import java.util.Vector;

/**
 * Splits one comma-separated line, honouring double-quoted fields and doubled quotes inside them.
 */
public class CSVParse {

	/**
	 * Private constructor
	 */
	private CSVParse() { }

	/**
	 * Parse a line like:
	 * <pre>
	 * "str",str,"str",,"",""",""""
	 * </pre>
	 *
	 * @param line - line to parse
	 * @return Vector of strings
	 */
	public static Vector<String> parseLine(String line) {
		String strNewItem;
		// Blanks around the whole line are dropped first. An empty line gives an empty Vector.
		line = line.trim();
		Vector<String> vRet = new Vector<String>();
		int iStart;
		int iLength = line.length();
		if (iLength == 0) return vRet;

		boolean bInQuote = false;
		iStart = 0;

		for (int i=0; i<iLength; i++) {
			char c = line.charAt(i);
			switch(c) {
				case '"':
					if (bInQuote) {
						// if this is a doubled quote, then don't change mods
						if (i+1 < iLength) {
							// A quote followed by another quote is a literal quote. The pair is
							// skipped and the field stays open.
							if (line.charAt(i+1) != '"') {
								bInQuote = false;
								break; // should be follwed by a comma!
							} else i++; // skip over quote and don't look at it again.
						}
					}
					else {
						bInQuote = true;
						// The field text starts after the opening quote.
						iStart = i + 1;
					}
					break;
				case ',':
					// A leading comma yields an empty first field.
					if (i == 0) {
						vRet.addElement("");
						iStart = i + 1;
						break;
					}
					if (!bInQuote) {
						// Doubled quotes collapse, one quote is stripped from each end, then the
						// field is trimmed. x,"a""b", gives x, a"b and an empty last field.
						strNewItem = line.substring(iStart, i);
						iStart = i + 1;
						strNewItem = strNewItem.replace("\"\"", "\"");					// remove redundant quotes
						strNewItem = stripIfEndsWith(strNewItem, "\"");
						strNewItem = stripIfStartsWith(strNewItem, "\"");
						strNewItem = strNewItem.trim();
						vRet.addElement(strNewItem);
					}
					break;
			}
		}
		// iStart never exceeds iLength, so the last field is always added. It is empty when the
		// line ends in a comma.
		if (iStart <= iLength) {
			strNewItem = line.substring(iStart, iLength);
			strNewItem = strNewItem.replace("\"\"", "\"");					// remove redundant quotes
			strNewItem = stripIfEndsWith(strNewItem, "\"");
			strNewItem = stripIfStartsWith(strNewItem, "\"");
			strNewItem = strNewItem.trim();
			vRet.addElement(strNewItem);
		}
		return vRet;
	}

	/**
	 * stripIfStartsWith - remove the given prefix if the input starts with it
	 *
	 * @param strInput - string to strip
	 * @param strBegin - prefix to remove
	 * @return input without the prefix
	 */
	static String stripIfStartsWith(String strInput, String strBegin) {
		if (strInput.startsWith(strBegin)) {
			return strInput.substring(strBegin.length());
		}
		return strInput;
	}

	/**
	 * stripIfEndsWith - remove the given suffix if the input ends with it
	 *
	 * @param strInput - string to strip
	 * @param strEnd - suffix to remove
	 * @return input without the suffix
	 */
	static String stripIfEndsWith(String strInput, String strEnd) {
		if (strInput.endsWith(strEnd)) {
			return strInput.substring(0, strInput.length() - strEnd.length());
		}
		return strInput;
	}

}
