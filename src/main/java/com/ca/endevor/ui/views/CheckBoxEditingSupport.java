/*
 * Edits the retrieve-to-local flag of an AddActionOptions row through a checkbox cell in an
 * AddSourceTableViewer. Only rows marked as from DSN or from USS can be edited.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.element.actionopts.AddActionOptions;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.swt.SWT;

class CheckBoxEditingSupport extends AddSourceEditingSupport {

	protected final CheckboxCellEditor editor;

	CheckBoxEditingSupport(AddSourceTableViewer viewer) {
		super(viewer);
		editor = new CheckboxCellEditor(viewer.getTable(), SWT.CHECK);
	}

	@Override
	protected boolean canEdit(Object element) {
		AddActionOptions options = (AddActionOptions) element;
		// Rows from neither source stay read-only.
		if (!options.isFromDSN() && !options.isFromUSS()) {
			return false;
		}
		return true;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return editor;
	}

	@Override
	protected Object getValue(Object element) {
		return ((AddActionOptions) element).isRetrieveToLocal();
	}

	@Override
	protected void setValue(Object element, Object value) {
		((AddActionOptions) element).setRetrieveToLocal(((Boolean) value));
		viewer.updateItem(element);
	}
}
