/*
 * Abstract base for combo-box cells in an AddSourceTableViewer, holding one
 * ComboBoxViewerCellEditor per instance. Its choices are set as an array through
 * updateEditorItems, and each concrete column is a subclass.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.entities.ProcessorGroup;
import com.ca.endevor.model.entities.Type;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.jface.viewers.LabelProvider;

abstract class ComboBoxEditingSupport extends AddSourceEditingSupport {

	protected final ComboBoxViewerCellEditor editor;

	ComboBoxEditingSupport(AddSourceTableViewer viewer) {
		super(viewer);
		editor = new ComboBoxViewerCellEditor(viewer.getTable());
		editor.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				// Null shows as an empty entry and Type or ProcessorGroup by name. Anything else
				// falls back to the default LabelProvider text.
				if (element == null) {
					return "";
				}
				if (element instanceof Type) {
					return ((Type) element).getName();
				}
				if (element instanceof ProcessorGroup) {
					return ((ProcessorGroup) element).getName();
				}
				return super.getText(element);
			}
		});
		editor.setContentProvider(new ArrayContentProvider());
	}

	/**
	 * Replaces every choice at once; the ArrayContentProvider makes each array entry one combo
	 * item.
	 */
	public void updateEditorItems(Object[] items) {
		editor.setInput(items);
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return editor;
	}
}
