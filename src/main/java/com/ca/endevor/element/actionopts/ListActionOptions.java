/*
 * Adds three list flags to ActionOption, each sent as a three-letter code: search as SEA or NOS,
 * return as ALL or FIR, and path as LOG or PHY. The defaults give NOS, ALL and LOG.
 */
package com.ca.endevor.element.actionopts;

public class ListActionOptions extends ActionOption {

	private boolean search = false;
	private boolean returnall = true;
	private boolean pathLogical = true;

	public boolean isSearch() {
		return search;
	}

	public void setSearch(boolean search) {
		this.search = search;
	}

	public String getSearchAsQuery() {
		if (search)
			return "SEA";
		else
			return "NOS";
	}

	public boolean isReturnall() {
		return returnall;
	}

	public void setReturnall(boolean returnall) {
		this.returnall = returnall;
	}

	public String getReturnAsQuery() {
		if (returnall)
			return "ALL";
		else
			return "FIR";
	}

	public boolean isPathLogical() {
		return pathLogical;
	}

	public void setPathLogical(boolean pathLogical) {
		this.pathLogical = pathLogical;
	}

	public String getPathAsQuery() {
		if (pathLogical)
			return "LOG";
		else
			return "PHY";
	}

	/**
	 * Compares only the three list flags, not the inherited ccid or comment; a null or non-list
	 * argument fails the instanceof test and returns false.
	 */
	public boolean areSameOptions(ActionOption options) {
		if (!(options instanceof ListActionOptions))
			return false;
		ListActionOptions listOptions = (ListActionOptions) options;
		if (search != listOptions.isSearch())
			return false;
		if (returnall != listOptions.isReturnall())
			return false;
		if (pathLogical != listOptions.isPathLogical())
			return false;
		return true;
	}
}
