/*
 * Opens the remove-connection wizard for the connection node chosen in the repository tree view.
 * execute finds that view by id in the active page, reads the name of the first selected
 * RepositoryTreeNode and passes it to the wizard. The wizard runs in a modal dialog of at least
 * 450 by 200 pixels.
 */
package com.ca.endevor.commands;

import com.ca.endevor.model.ui.RepositoryTreeNode;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.RepositoryTreeView;
import com.ca.endevor.ui.wizards.RemoveConnectionWizard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class RemoveConnectionHandler extends AbstractHandler {
  /**
   * 
   * @see
   * org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands.ExecutionEvent)
   */
  public final Object execute(ExecutionEvent event) throws ExecutionException {
    IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    RepositoryTreeView rtView =
        (RepositoryTreeView) win.getActivePage().findView("com.ca.endevor.repositoryView");
    // Stays at this initial value when the selection is not structured or its first element is not
    // a repository node.
    String selectionValue = "";
    ISelection iSelection = rtView.getSelection();
    if (iSelection instanceof IStructuredSelection) {
      IStructuredSelection curSelection = (IStructuredSelection) iSelection;
      // With several nodes selected only the first one is used.
      Object selectionObj = curSelection.getFirstElement();
      if (selectionObj instanceof RepositoryTreeNode) {
        RepositoryTreeNode selectedNode = (RepositoryTreeNode) selectionObj;
        selectionValue = selectedNode.getNodeName();
      }
    }
    RemoveConnectionWizard remConWiz = new RemoveConnectionWizard(selectionValue);
    remConWiz.setWindowTitle(UIPlugin.bind("remove"));
    WizardDialog dialog = new WizardDialog(win.getShell(), remConWiz);
    dialog.setMinimumPageSize(450, 200);
    dialog.open();
    return null;
  }

  /**
   * Sets the enable state.
   * 
   * @param enabled the new enable state
   */
  public final void setEnableState(boolean enabled) {
    // Exposes the protected setBaseEnabled so outside code can enable or disable the command.
    super.setBaseEnabled(enabled);
  }
}
