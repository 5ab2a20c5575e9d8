/*
 * Edits the type column through the inherited combo editor, filled with the given types; it reads
 * and writes the Type of AddActionOptions rows.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.element.actionopts.AddActionOptions;
import com.ca.endevor.model.entities.Type;

/**
 * Type field must be picked from the dropdown.
 */
class TypeEditingSupport extends ComboBoxEditingSupport {	
	
	TypeEditingSupport(AddSourceTableViewer viewer, Type[] types) {
		super(viewer);
		editor.setInput(types);
	}

	@Override
	protected Object getValue(Object element) {
		return ((AddActionOptions)element).getType();
	}

	@Override
	protected void setValue(Object element, Object value) { 
		((AddActionOptions)element).setType((Type)value);
		// Redraws the row so the chosen type shows at once.
		viewer.updateItem(element);
	}
	
}
