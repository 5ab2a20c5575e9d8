/*
 * Lets the user edit the element-name cell of an AddSourceTableViewer row, reading and writing the
 * AddActionOptions element name.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.element.actionopts.AddActionOptions;

class ElementNameEditingSupport extends TextEditingSupport {

	ElementNameEditingSupport(AddSourceTableViewer viewer) {
		super(viewer);
	}
	
	@Override
	protected Object getValue(Object element) {
		return ((AddActionOptions)element).getElementName();
	}

	@Override
	protected void setValue(Object element, Object userInputValue) {
		((AddActionOptions)element).setElementName((String)userInputValue);
		// Redraws only this row so the new name shows at once.
		viewer.updateItem(element);		
	}

}
