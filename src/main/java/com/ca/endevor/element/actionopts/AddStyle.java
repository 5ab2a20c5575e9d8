/*
 * Add modes; CREATE groups the three CREATE_ styles so one contains call tests them.
 */
package com.ca.endevor.element.actionopts;

import java.util.EnumSet;

public enum AddStyle  {
	DEFAULT,
	CREATE_EMPTY,
	CREATE_LOCAL,
	CREATE_REMOTE,
	BEFORE_GENERATE,
	BEFORE_MOVE,
	AFTER_MERGE;
	
	public static final EnumSet<AddStyle> CREATE = EnumSet.of(CREATE_EMPTY, CREATE_LOCAL, CREATE_REMOTE);
}
