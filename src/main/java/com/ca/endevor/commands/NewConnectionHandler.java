/*
 * Opens the new-repository wizard in a modal dialog on the active workbench window's shell when
 * the command runs, and lets callers toggle the handler's enabled state.
 */
package com.ca.endevor.commands;

import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.wizards.NewRepositoryWizard;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * The Class NewConnectionHandler.
 * 
 */
public class NewConnectionHandler extends AbstractHandler {
  
  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.core.commands.AbstractHandler#execute(org.eclipse. core. commands.ExecutionEvent)
   */
  public final Object execute(ExecutionEvent event) throws ExecutionException {
    IWorkbench workbench = PlatformUI.getWorkbench();
    NewRepositoryWizard newRepoWiz = new NewRepositoryWizard();
    // The wizard title comes from UIPlugin's bound text for the "new" key.
    newRepoWiz.setWindowTitle(UIPlugin.bind("new"));
    IWorkbenchWindow win = workbench.getActiveWorkbenchWindow();
    // With no active window, the wizard built above is discarded and nothing is opened.
    if (win == null) {
      return null;
    }
    // construct and create the wizard dialog
    WizardDialog dialog = new WizardDialog(win.getShell(), newRepoWiz);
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
    // Exposes the protected setBaseEnabled so code outside the handler can enable or disable the
    // command.
    super.setBaseEnabled(enabled);
  }
}
