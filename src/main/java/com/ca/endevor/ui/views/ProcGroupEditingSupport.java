/*
 * Supplies the combo-box cell editor for the processor group column of the add-source table, where
 * each row is an AddActionOptions whose chosen type decides which groups are offered.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.core.utils.EndevorUtils;
import com.ca.endevor.element.actionopts.AddActionOptions;
import com.ca.endevor.model.entities.Type;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;

/**
 * The class to support the Processor Group editing
 *
 */
class ProcGroupEditingSupport extends ComboBoxEditingSupport {
	ProcGroupEditingSupport(AddSourceTableViewer viewer) {
		super(viewer);
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		Type selectedType = ((AddActionOptions)element).getType();
		// Without a chosen type there are no groups to offer, so no editor is returned.
		if(selectedType == null) {
			return null;
		}
		List<String> procGroupsNames = new ArrayList<>(1 /*for none item*/ + 
				selectedType.getProcessorGroups(false).size());
		EndevorUtils.fillListWithProcGrpNames(selectedType, procGroupsNames, true);
		// The same editor field is returned for every row and is refilled each time with the group
		// names of that row's type.
		editor.setInput(procGroupsNames);
		return editor;
	}

	@Override
	protected Object getValue(Object element) {
		return ((AddActionOptions) element).getProcessGroupName();
	}

	@Override
	protected void setValue(Object element, final Object userInputValue) {
		AddActionOptions options = ((AddActionOptions) element);
		Type selectedType = options.getType();
		// The chosen name is looked up among the processor groups of the row's type and the result
		// is stored as the group id. Then updateItem redraws the row with the new value.
		options.setProcessGroupId(selectedType.getProcessorGroupByName((String) userInputValue));
		viewer.updateItem(element);
	}
}
