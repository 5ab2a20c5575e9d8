package com.ca.endevor.element;

/**
 * State flags of a local copy of an element.
 */
public enum StatusFlag {
	/** The state of the local copy could not be found out. */
	UNKNOWN,
	/** The element in Endevor has a level other than the one the local copy was taken from. */
	NOT_SYNCHRONIZED,
	/** The local copy was changed since it was taken. */
	FILE_CHANGED
}
