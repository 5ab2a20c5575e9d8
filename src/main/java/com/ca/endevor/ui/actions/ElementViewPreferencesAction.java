/*
 * Opens a column-set dialog for choosing the Element View's columns. init builds a single
 * ColumnSetDialog from the view's shell, the view itself and the default element columns. Each run
 * reopens that same instance, so init must come before run.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.ui.dialogs.ColumnSetDialog;
import com.ca.endevor.ui.views.ElementView;
import com.ca.endevor.ui.views.ViewColumn;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Action for showing ColumnSetDialog for defining Element Columns
 * 
 * 
 */
public class ElementViewPreferencesAction implements IViewActionDelegate {

	private ColumnSetDialog dialog = null;
	private ElementView elementView = null;

	public final void run(IAction action) {
		dialog.open();
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public final void init(IViewPart view) {
		elementView = (ElementView) view;
		// The defaults are read once, here, not on each run.
		dialog = new ColumnSetDialog(view.getViewSite().getShell(), elementView,
				ViewColumn.elementViewdefaults());
	}
}
