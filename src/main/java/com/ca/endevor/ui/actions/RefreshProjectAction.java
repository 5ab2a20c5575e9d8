/*
 * Refreshes the project tree nodes the user has selected. selectionChanged keeps the latest
 * structured selection in m_selection and sets the action's enabled state. run then walks that
 * selection and asks ProjectTreeViewContentProvider to refresh each node by its name. Nothing is
 * refreshed when there is no active workbench window. Debug messages are built only when debug
 * logging is on.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.core.utils.CAException;
import com.ca.endevor.model.ui.ProjectTreeNode;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.providers.ProjectTreeViewContentProvider;

import java.util.Iterator;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Action for performing Refresh Project operation in Project Tree
 * 
 * 
 */
public class RefreshProjectAction extends AbstractActionDelegate {

	private static final Logger LOGGER = Logger
			.getLogger(RefreshProjectAction.class);

	/**
	 * Set only by selectionChanged for structured selections; any other selection leaves the
	 * previous value in place, so run always acts on the last structured one.
	 */
	protected IStructuredSelection m_selection;

	@Override
	public final void run(IAction action) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("run(IAction) - start");
		}
		IWorkbench wb = PlatformUI.getWorkbench();
		IWorkbenchWindow win = wb.getActiveWorkbenchWindow();
		if (win == null) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("run(IAction action=" + action + ") - end");
			}
			return;
		}
		for (@SuppressWarnings("rawtypes")
		Iterator iterator = m_selection.iterator(); iterator.hasNext();) {
			// Every selected element must be a ProjectTreeNode; any other type throws
			// ClassCastException.
			ProjectTreeNode pNode = (ProjectTreeNode) iterator.next();
			String nodeName = pNode.getNodeName();
			ProjectTreeViewContentProvider.refresh(nodeName, true);
		}
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("run(IAction action=" + action + ") - end");
		}
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("selectionChanged(IAction, ISelection) - start");
		}
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			m_selection = structuredSelection;
			if (action != null) {
				try {
					// The current enabled state is ANDed in, so once the action is disabled this
					// call keeps it disabled. isEnabled is not overridden here, so the base class
					// returns true and the result equals the current state.
					action.setEnabled(action.isEnabled() && isEnabled());
				} catch (CAException e) {
					LOGGER.error("selectionChanged(IAction, ISelection)", e); //$NON-NLS-1$
					action.setEnabled(false);
					UIPlugin.log(e.getStatus());
				}
			}
		}
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("selectionChanged(IAction action=" + action
					+ ", ISelection selection=" + selection + ") - end");
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public void init(IWorkbenchWindow window) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("init(IWorkbenchWindow) - start");
		}
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("init(IWorkbenchWindow window=" + window + ") - end");
		}
	}
}
