/*
 * Opens the Element View's filter configuration dialog. init takes the view's table viewer and
 * builds the dialog once through FilterManager on the view's shell. Each run reopens that same
 * dialog instance, so init must come before run.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.ui.FilterManager;
import com.ca.endevor.ui.views.ElementView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Action for showing the filter configuration dialog of the Element View
 * 
 * 
 */
public class ElementViewFilterConfigAction implements IViewActionDelegate {

	private Dialog dialog = null;
	private TableViewer viewer = null;
	private ElementView elementView = null;

	public final void run(IAction action) {
		dialog.open();
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public final void init(IViewPart view) {
		// The cast throws ClassCastException if this delegate is contributed to any other kind of
		// view.
		elementView = (ElementView) view;
		viewer = elementView.getViewer();
		dialog = FilterManager.createConfigDialog(view.getViewSite().getShell(),
				viewer);
	}
}
