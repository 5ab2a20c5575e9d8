/*
 * Checks that three REST failures reach the log view as error entries rather than exceptions: a
 * listing the server rejects, a listing after the credentials stopped working, and a listing sent
 * to a port where nothing listens. Each case goes through list, which types a path into the site
 * explorer's path combo, waits for a new error entry tagged with the connection name, and checks
 * that the explorer's table stayed empty. The connection GREST is made fresh through the wizard
 * and removed at the end of the test.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.junit.Test;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.ui.logview.StatusAdapter;
import com.ca.endevor.ui.views.ESEView;
import com.ca.endevor.ui.views.LogView;

/**
 * A refusal, a 401 and no answer at all are reported in the log view (with the server's return
 * code and messages), not thrown; the site explorer then lists nothing.
 */
public class RestErrorTest {

    @Test
    public void refusalUnauthorizedAndNoAnswerAreLogged() throws Exception {
        Connection conn = connection("GREST");
        LogView log = (LogView) Gui.view("com.ca.endevor.ui.views.logView");
        ESEView view = (ESEView) Gui.view("com.ca.endevor.RSEView");
        Combo repo = Gui.field(view, "comboRepo", Combo.class);
        // The combo is filled in the background, so the test waits for the name to appear;
        // notifyListeners is needed because setText alone fires no Selection event.
        Gui.waitFor("the connection in the combo", () -> Gui.ui(() -> repo.indexOf("GREST") >= 0));
        Gui.ui(() -> {
            repo.setText("GREST");
            repo.notifyListeners(SWT.Selection, new Event());
        });

        EndevorStatus refused = (EndevorStatus) list(log, view, "USER01.NONE.X");
        assertEquals(IStatus.ERROR, refused.getSeverity());
        // The path USER01.NONE.X must come back with return code 12 and message API0057E.
        assertEquals(12, refused.getReturnCode());
        assertTrue(refused.getResponse().getMessagesAsText(), refused.getResponse().getMessagesAsText().contains("API0057E"));

        // Clearing the pass ticket as well forces the next request to log in with the wrong
        // password, which must give return code 20 and API0034E.
        conn.setUserPassword("NOTIT"); // the password changed on the host and the ticket is gone
        conn.setPassTicket(null);
        EndevorStatus unauthorized = (EndevorStatus) list(log, view, "USER01.JCL");
        assertEquals(20, unauthorized.getReturnCode());
        assertTrue(unauthorized.getResponse().getMessagesAsText().contains("API0034E"));

        // Port 0 makes the OS pick a free port; closing the socket when the try ends leaves that
        // port unused.
        try (ServerSocket free = new ServerSocket(0)) {
            conn.setPort(String.valueOf(free.getLocalPort()));
        } // nothing listens there now
        IStatus none = list(log, view, "USER01.JCL");
        assertEquals(IStatus.ERROR, none.getSeverity());
        assertTrue(none.getMessage(), none.getMessage().contains("No response from the Endevor server"));
        RepositoryController.getInstance().removeConnection("GREST");
    }

    /** Lists the path in the site explorer; answers the first new log entry of the connection. */
    private static IStatus list(LogView log, ESEView view, String path) {
        // Entries logged before the request are recorded first, so only entries created by this
        // listing count; a match also needs ERROR severity and "[GREST]" in its message.
        List<StatusAdapter> before = Arrays.asList(Gui.ui(() -> log.getLogEntries()));
        Combo box = Gui.field(view, "comboPath", Combo.class);
        Gui.ui(() -> {
            box.setText(path);
            // DefaultSelection is the event a combo sends on Enter, which the explorer takes as
            // the request to list.
            box.notifyListeners(SWT.DefaultSelection, new Event());
        });
        Gui.waitJobs();
        // A one-element array lets the lambda hand the status back out.
        IStatus[] found = new IStatus[1];
        Gui.waitFor("a log entry", () -> {
            for (StatusAdapter entry : Gui.ui(() -> log.getLogEntries())) {
                if (!before.contains(entry) && entry.getStatus().getSeverity() == IStatus.ERROR
                        && entry.getStatus().getMessage().contains("[GREST]")) {
                    found[0] = entry.getStatus();
                    return true;
                }
            }
            return false;
        });
        // Every failure must leave the explorer's table with zero rows.
        assertEquals(0, (int) Gui.ui(() -> view.getViewer().getTable().getItemCount()));
        return found[0];
    }

    /** An extra connection to the stand-in, made through the New Connection wizard. */
    private static Connection connection(String name) {
        Gui.connection();
        Gui.view("com.ca.endevor.repositoryView");
        Gui.execute("newConnectionCommand");
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        Gui.NewConnection.fill(wizard, name, Gui.PASSWORD);
        Gui.press(wizard, IDialogConstants.NEXT_ID);
        Gui.waitFor("the configurations", () -> Gui.ui(() -> wizard.getCurrentPage().isPageComplete()));
        Gui.press(wizard, IDialogConstants.FINISH_ID);
        Gui.waitFor("the connection", () -> RepositoryController.getInstance().getConnection(name) != null);
        Gui.waitJobs();
        return RepositoryController.getInstance().getConnection(name);
    }
}
