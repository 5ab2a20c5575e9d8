/*
 * Drives the workbench through pass-ticket sign-on and password re-prompting, on a connection made
 * for each test by RepositoryTest.newConnection. The first test checks the ticket, MFA flag and
 * heartbeat, renews the ticket, then clears the credentials and answers the prompt first wrongly
 * and then rightly. The second clears the credentials at once, empties the password and cancels
 * every prompt. Both reach the credentials dialog the same way: select the first node under an HR
 * DEV stage in the repository tree, run searchRepository and accept the search dialog.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.ui.EndevorTreeNode;
import com.ca.endevor.ui.dialogs.CredentialsDialog;
import com.ca.endevor.ui.dialogs.SearchDialog;
import com.ca.endevor.ui.views.RepositoryTreeView;

/** The session of a connection. */
public class SessionTest {

    /** A pass ticket signs on and the heartbeat renews it; once the password is gone the credentials dialog asks again and rejects a wrong one. */
    @Test
    public void passTicketHeartbeatAndCredentials() {
        Gui.connection();
        Connection conn = RepositoryTest.newConnection("ASESSION");
        String ticket = conn.getPassTicket();
        assertFalse(ticket == null || ticket.isEmpty());
        assertTrue(conn.isMfaEnabled());
        assertTrue(conn.getHeartBeat().isAlive());
        // The expected interval is 60 * 60000 - 60000 = 3,540,000 ms, one minute under an hour,
        // read from the heartbeat's refreshInterval field by name.
        assertEquals(60 * 60000 - 60000, (int) Gui.field(conn.getHeartBeat(), "refreshInterval", Integer.class));
        assertEquals(0, EndevorRestManager.getInstance().authenticationCallForPassTicket(conn).getIntReturnCode()); // the renewal
        // The ticket read before the renewal must differ from the one now held, so the call
        // replaced the connection's ticket.
        assertNotEquals(ticket, conn.getPassTicket());

        conn.clearCredentials(); // as the heartbeat does at its maximum time
        RepositoryTreeView view = (RepositoryTreeView) Gui.view("com.ca.endevor.repositoryView");
        EndevorTreeNode hr = (EndevorTreeNode) RepositoryController.getInstance().fetchRepositoryNode("ASESSION").findChild("HR");
        Gui.select(view.getViewer(), ((EndevorTreeNode) hr.findChild("PAYROLL")).findChild("DEV").getChildren().getFirst());
        Gui.execute("searchRepository");
        SearchDialog search = Gui.dialog(SearchDialog.class);
        Gui.ok(search);
        // With the credentials cleared, accepting the search brings up the credentials dialog.
        CredentialsDialog credentials = Gui.dialog(CredentialsDialog.class);
        Gui.type(Gui.field(credentials, "text_UserPassword", Text.class), "NOTIT");
        Gui.ok(credentials);
        // A wrong password must leave an error message and keep the dialog's shell open.
        assertNotNull(Gui.ui(() -> credentials.getErrorMessage()));
        assertNotNull(credentials.getShell());
        Gui.type(Gui.field(credentials, "text_UserPassword", Text.class), Gui.PASSWORD);
        Gui.ok(credentials);
        Gui.closed(credentials);
        Gui.waitJobs();
        assertEquals(Gui.PASSWORD, conn.getUserPassword());
        assertFalse(conn.getPassTicket().isEmpty());
        assertTrue(conn.getHeartBeat().isAlive());
    }

    /** The credentials dialog keeps OK off for an empty password; Cancel leaves the password empty and runs nothing. */
    @Test
    public void credentialsEmptyAndCancelled() {
        Gui.connection();
        Connection conn = RepositoryTest.newConnection("ACANCEL");
        conn.clearCredentials();
        RepositoryTreeView view = (RepositoryTreeView) Gui.view("com.ca.endevor.repositoryView");
        EndevorTreeNode hr = (EndevorTreeNode) RepositoryController.getInstance().fetchRepositoryNode("ACANCEL").findChild("HR");
        Gui.select(view.getViewer(), ((EndevorTreeNode) hr.findChild("BENEFIT")).findChild("DEV").getChildren().getFirst());
        Gui.execute("searchRepository");
        Gui.ok(Gui.dialog(SearchDialog.class));
        CredentialsDialog credentials = Gui.dialog(CredentialsDialog.class);
        Text password = Gui.field(credentials, "text_UserPassword", Text.class);
        Gui.type(password, "X");
        // Typing X and then clearing the text makes the dialog handle an edit that empties the
        // password, not only its first empty state.
        Gui.type(password, "");
        assertNotNull(Gui.ui(() -> credentials.getErrorMessage()));
        // OK must stay disabled while the password is empty; the button is read from the dialog's
        // buttonOK field.
        assertFalse(Gui.ui(() -> Gui.field(credentials, "buttonOK", Button.class).isEnabled()));
        Gui.press(credentials, IDialogConstants.CANCEL_ID);
        Gui.closed(credentials);
        Gui.sleep(1000); // the list job asks once more when it is scheduled; Cancel again
        Gui.ui(() -> {
            for (Shell shell : Display.getDefault().getShells()) {
                // Only visible shells whose data is a CredentialsDialog are cancelled; if no
                // second prompt has opened, nothing is pressed.
                if (shell.isVisible() && shell.getData() instanceof CredentialsDialog) {
                    Gui.press((CredentialsDialog) shell.getData(), IDialogConstants.CANCEL_ID);
                }
            }
        });
        Gui.waitJobs();
        // With every prompt cancelled, the password cleared earlier stays the empty string.
        assertEquals("", conn.getUserPassword());
    }
}
