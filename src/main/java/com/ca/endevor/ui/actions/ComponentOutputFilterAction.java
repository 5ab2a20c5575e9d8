/*
 * Toggles the output-component filter of the Component View each time the view action runs. init
 * keeps the view only when it is a ComponentView, and run then switches that view's filter on or
 * off.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.model.Component;
import com.ca.endevor.ui.views.ComponentView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Action for enabling/disabling Output Component filter in Component View
 * 
 * 
 */
public class ComponentOutputFilterAction implements IViewActionDelegate {

	private ComponentView compView;

	private boolean active = true;

	public ComponentOutputFilterAction() {
	}

	public final void run(IAction action) {
		// active starts true, so the first run turns the filter off and the second turns it back
		// on; the state is kept here and never read back from the view.
		active = !active;
		compView.setFilterActive(Component.OUTPUT_COMPONENT, active);
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public final void init(IViewPart view) {
		if (view instanceof ComponentView) {
			compView = (ComponentView) view;
		}
	}
}
