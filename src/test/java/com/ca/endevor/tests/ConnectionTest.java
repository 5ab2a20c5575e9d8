/*
 * Drives the New Connection wizard through Gui and checks the outcome in RepositoryController and
 * the repository tree view. The first test uses Gui.connection(), which makes or reuses the shared
 * connection named Gui.CONNECTION, and then walks FINANCE, ACCTPAY and DEV once the repository
 * node has children. The second test opens its own wizard, so it first calls Gui.view to make the
 * repository view the active part for the command. It expects the failed finish to register no
 * connection under WRONG, and it cancels the wizard before it ends.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.junit.Test;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.ui.EndevorTreeNode;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.RepositoryTreeNode;
import com.ca.endevor.model.ui.StageTreeNode;
import com.ca.endevor.ui.views.RepositoryTreeView;

/**
 * A new connection through the New Connection wizard lists the stand-in's configuration and
 * loads the repository tree; a wrong password or an empty field is reported on the page.
 */
public class ConnectionTest {

    @Test
    public void newConnectionLoadsRepositoryTree() {
        // If an earlier test already made the connection, it is returned as is, so this test does
        // not always go through the wizard itself.
        Connection connection = Gui.connection();
        assertEquals("ENDEVOR", connection.getConfigName()); //$NON-NLS-1$
        RepositoryTreeView view = (RepositoryTreeView) Gui.view("com.ca.endevor.repositoryView"); //$NON-NLS-1$
        RepositoryTreeNode node = RepositoryController.getInstance().fetchRepositoryNode(Gui.CONNECTION);
        assertNotNull(node);
        // The tree fills in the background, so findChild below could find nothing without this
        // wait, which polls every 100 ms for up to a minute.
        Gui.waitFor("the inventory", () -> node.hasChildren()); //$NON-NLS-1$
        EndevorTreeNode system = (EndevorTreeNode) node.findChild("FINANCE"); //$NON-NLS-1$
        IEndevorTreeNode env = ((EndevorTreeNode) system.findChild("ACCTPAY")).findChild("DEV"); //$NON-NLS-1$ //$NON-NLS-2$
        // getFirst throws if DEV has no children, so an empty environment fails here rather than
        // on the instanceof check.
        assertTrue(env.getChildren().getFirst() instanceof StageTreeNode);
        assertTrue(Gui.ui(() -> view.getViewer().getTree().getItemCount() > 0));
        Gui.select(view.getViewer(), node);
        // The full label list is the assertion message, so a failure shows what the pop-up
        // actually offered.
        assertTrue(Gui.menu(view.getViewer()).toString(), Gui.menu(view.getViewer()).contains("Refresh")); //$NON-NLS-1$
    }

    @Test
    public void wrongPasswordAndEmptyFieldAreReported() {
        Gui.view("com.ca.endevor.repositoryView"); //$NON-NLS-1$
        Gui.execute("newConnectionCommand"); //$NON-NLS-1$
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        // An empty password should leave the first page incomplete and showing an error, which the
        // next two assertions check.
        Gui.NewConnection.fill(wizard, "WRONG", ""); //$NON-NLS-1$ //$NON-NLS-2$
        WizardPage first = (WizardPage) Gui.ui(() -> wizard.getCurrentPage());
        assertFalse(Gui.ui(() -> first.isPageComplete()));
        assertNotNull(Gui.ui(() -> first.getErrorMessage()));
        Gui.NewConnection.fill(wizard, "WRONG", "NOTIT"); //$NON-NLS-1$ //$NON-NLS-2$
        // With a non-empty password the wizard can advance, and the rejection is only expected
        // after Finish, as an error on the second page.
        Gui.press(wizard, IDialogConstants.NEXT_ID);
        Gui.waitFor("the configurations", () -> Gui.ui(() -> wizard.getCurrentPage().isPageComplete())); //$NON-NLS-1$
        Gui.press(wizard, IDialogConstants.FINISH_ID);
        WizardPage second = (WizardPage) Gui.ui(() -> wizard.getCurrentPage());
        Gui.waitFor("the error", () -> Gui.ui(() -> second.getErrorMessage()) != null); //$NON-NLS-1$
        // The failed finish must not register a connection under the name that was typed.
        assertNull(RepositoryController.getInstance().getConnection("WRONG")); //$NON-NLS-1$
        // Cancel takes Gui.press's cancelPressed path, and closed waits for the shell to go, so
        // later tests do not find this wizard still open.
        Gui.press(wizard, IDialogConstants.CANCEL_ID);
        Gui.closed(wizard);
    }
}
