/*
 * Extends the list options with two optional strings, data and whereCcidChange, both null by
 * default, and adds them to the equality check.
 */
package com.ca.endevor.element.actionopts;

public class ListElementActionOptions extends ListActionOptions {
	private String data = null;
	private String whereCcidChange = null;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getWhereCcidChange() {
		return whereCcidChange;
	}

	public void setWhereCcidChange(String whereCcidChange) {
		this.whereCcidChange = whereCcidChange;
	}

	@Override
	public boolean areSameOptions(ActionOption options) {
		if (!(options instanceof ListElementActionOptions))
			return false;
		if (!super.areSameOptions(options))
			return false;
		ListElementActionOptions listOptions = (ListElementActionOptions) options;
		// Null matches only null; otherwise the strings must be equal, so data null against data X
		// returns false. The base flags are checked first through super.
		if (data == null) {
			if (listOptions.getData() != null)
				return false;
		} else if (!data.equals(listOptions.getData()))
			return false;
		if (whereCcidChange == null) {
			if (listOptions.getWhereCcidChange() != null)
				return false;
		} else if (!whereCcidChange.equals(listOptions.getWhereCcidChange()))
			return false;
		return true;
	}

}
