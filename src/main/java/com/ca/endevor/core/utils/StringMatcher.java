package com.ca.endevor.core.utils;

import java.util.regex.Pattern;

/**
 * Matches strings against a pattern with the wildcards <code>*</code> (any characters) and <code>?</code> (one
 * character).
 */
public class StringMatcher {

	private final Pattern regex;

	/**
	 * @param pattern the pattern, with the wildcards * and ?
	 * @param ignoreCase whether the case is ignored
	 * @param ignoreWildCards whether * and ? are plain characters
	 */
	public StringMatcher(String pattern, boolean ignoreCase, boolean ignoreWildCards) {
		StringBuilder sb = new StringBuilder();
		// The lookarounds split before and after each wildcard so it becomes its own part, e.g.
		// "A*B?" gives "A", "*", "B", "?". Other parts are quoted so regex characters match
		// literally. An empty pattern matches only the empty string.
		for (String part : pattern.split("((?<=[*?])|(?=[*?]))")) { //$NON-NLS-1$
			if (!ignoreWildCards && "*".equals(part)) { //$NON-NLS-1$
				sb.append(".*"); //$NON-NLS-1$
			} else if (!ignoreWildCards && "?".equals(part)) { //$NON-NLS-1$
				sb.append('.');
			} else if (!part.isEmpty()) {
				sb.append(Pattern.quote(part));
			}
		}
		// DOTALL lets the wildcards match line terminators too.
		regex = Pattern.compile(sb.toString(), (ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0)
				| Pattern.DOTALL);
	}

	/**
	 * @param text the string to match
	 * @return whether the whole string matches the pattern (a <code>null</code> string never matches)
	 */
	public boolean match(String text) {
		return text != null && regex.matcher(text).matches();
	}
}
