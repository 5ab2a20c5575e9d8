package com.ca.endevor.ui.actions;

import com.ca.endevor.core.utils.CAException;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.actions.ActionDelegate;

/**
 * Abstract Action Delegate for common operations
 * 
 * 
 */
public abstract class AbstractActionDelegate extends
		ActionDelegate implements IObjectActionDelegate,
		IWorkbenchWindowActionDelegate {

	/**
	 * Only the part's shell is looked up here; this base class keeps no reference to the part or
	 * the shell.
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		targetPart.getSite().getShell();
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	/**
	 * Execute action
	 */
	public abstract void run(IAction action);

	/**
	 * Determinate if action is enabled or not
	 * 
	 * @return <code>true</code> - if action is enabled, otherwise
	 *         <code>false</code>
	 * @throws CAException
	 *             - if exceptional error occurred
	 */
	protected boolean isEnabled() throws CAException {
		// Subclasses override this to restrict enablement; the base class always allows it.
		return true;
	}

	/**
	 * Non-structured selections leave the enabled state unchanged; otherwise the action is enabled
	 * exactly when isEnabled() returns true.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		if (!(selection instanceof IStructuredSelection)) {
			return;
		}
		if (action != null) {
			try {
				action.setEnabled(isEnabled());
			} catch (CAException e) {
				// A failing enablement check disables the action and logs its status instead of
				// propagating the exception.
				action.setEnabled(false);
				UIPlugin.log(e.getStatus());
			}
		}
	}

}
