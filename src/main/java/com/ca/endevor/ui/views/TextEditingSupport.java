/*
 * Base for table columns edited as free text; each instance creates one TextCellEditor on the
 * viewer's table and returns it for every row.
 */
package com.ca.endevor.ui.views;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TextCellEditor;

abstract class TextEditingSupport extends AddSourceEditingSupport {

	protected final TextCellEditor editor;
	
	TextEditingSupport(AddSourceTableViewer viewer) {
		super(viewer);
		editor = new TextCellEditor(viewer.getTable());
	}
	
	@Override
	protected CellEditor getCellEditor(Object element) {
		return editor;
	}

}
