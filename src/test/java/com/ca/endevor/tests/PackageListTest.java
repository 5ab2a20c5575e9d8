/*
 * Drives the package view through its widgets and checks the package IDs its table shows, and also
 * calls the REST service on the local host over HTTP. packages() is the common setup: it opens the
 * connection, selects it in the repository view and waits until PKGPAY01 is listed. ids() reads
 * the table back, and http() and get() read or change packages on the server directly, so a test
 * can make changes the view has not yet seen. The tests share the one connection;
 * packageFilterOfConnection removes the connection it adds, and assignToProject uses ProjectTest
 * helpers to create project PF1 first.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.dialogs.FilteredList;
import org.junit.Test;

import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.ui.dialogs.ColumnSetDialog;
import com.ca.endevor.ui.views.PackageView;
import com.ca.endevor.ui.views.RepositoryTreeView;

/** The packages view lists the packages of the selected connection. */
public class PackageListTest {

    /** The package view's viewer, showing the packages of the connection STANDIN. */
    static TableViewer packages() {
        Gui.connection();
        RepositoryTreeView repo = (RepositoryTreeView) Gui.view("com.ca.endevor.repositoryView");
        // Selecting the connection's node in the repository tree makes the package view load that
        // connection's packages; the wait then polls ids() until PKGPAY01 is listed instead of
        // reading the table once.
        Gui.select(repo.getViewer(), RepositoryController.getInstance().fetchRepositoryNode(Gui.CONNECTION));
        PackageView view = (PackageView) Gui.view("com.ca.endevor.PackageView");
        Gui.waitFor("the packages", () -> ids(view.getViewer()).contains("PKGPAY01"));
        return view.getViewer();
    }

    /** The package IDs as the table shows them, in its order. */
    static List<String> ids(TableViewer viewer) {
        // Items are read from the SWT table, not the model, so the list follows the view's current
        // filter and sort order; each item's data must be a PackageViewElement or the cast throws.
        return Gui.ui(() -> {
            List<String> ids = new ArrayList<>();
            for (TableItem item : viewer.getTable().getItems()) {
                ids.add(((PackageViewElement) item.getData()).getPkgId());
            }
            return ids;
        });
    }

    /** What the stand-in answers to the request for the path under /EndevorService/rest/ENDEVOR/. */
    static String http(String method, String path, String description) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + Gui.PORT
                    + "/EndevorService/rest/ENDEVOR/" + path).openConnection();
            c.setRequestMethod(method);
            // Basic authentication: the header value is the Base64 form of Gui.USER, a colon and
            // Gui.PASSWORD.
            c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder()
                    .encodeToString((Gui.USER + ":" + Gui.PASSWORD).getBytes()));
            if (description != null) { // a package definition, as a multipart form
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
                // The body holds a single form field named description between boundary markers B
                // and ends with the closing --B--; it is written before getResponseCode, which
                // sends the request.
                c.getOutputStream().write(("--B\r\nContent-Disposition: form-data; name=\"description\"\r\n\r\n"
                        + description + "\r\n--B--\r\n").getBytes());
            }
            // For status 400 and above the error stream is read, so the server's error text comes
            // back as the result instead of an IOException from getInputStream.
            java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            return new String(in.readAllBytes());
        } catch (java.io.IOException e) {
            // I/O failures become an AssertionError, so the calling test fails without declaring
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    /**
     * A GET with no body: the null description skips the multipart block.
     */
    static String get(String path) {
        return http("GET", path, null);
    }

    /**
     * Sends a Selection event straight to the widget's listeners, as a click would; a Button's
     * checked state is not changed by this and must be set before, as filterSortColumnsRefresh
     * does.
     */
    private static void click(Widget widget) {
        Gui.ui(() -> widget.notifyListeners(SWT.Selection, new Event()));
    }

    /** Quick filter, sorting, column set and refresh change what the package view shows. */
    @Test
    public void filterSortColumnsRefresh() {
        TableViewer viewer = packages();
        PackageView view = (PackageView) Gui.view("com.ca.endevor.PackageView");
        Text id = Gui.field(view, "packageid_fld", Text.class);
        Gui.type(id, "PKGINV");
        // The quick filter runs on a KeyUp event sent after the text is set; with PKGINV typed,
        // PKGINV02 is expected to be the only ID left.
        Gui.ui(() -> id.notifyListeners(SWT.KeyUp, new Event()));
        assertEquals(List.of("PKGINV02"), ids(viewer));
        // Clearing the field and sending KeyUp again brings back the full list before the Approved
        // filter is tried.
        Gui.type(id, "");
        Gui.ui(() -> id.notifyListeners(SWT.KeyUp, new Event()));
        Button approved = Gui.field(view, "btnApproved", Button.class);
        // The checked state is set before the event so the listener reads the button as checked;
        // the list should then hold PKGINV02 but not PKGPAY01.
        Gui.ui(() -> approved.setSelection(true));
        click(approved);
        assertTrue(ids(viewer).toString(), ids(viewer).contains("PKGINV02") && !ids(viewer).contains("PKGPAY01"));
        Gui.ui(() -> approved.setSelection(false));
        click(approved);
        // Clicking the header of column 2, the status column, sorts by it.
        TableColumn status = Gui.ui(() -> viewer.getTable().getColumn(2));
        click(status);
        List<String> sorted = ids(viewer);
        assertTrue(sorted.toString(), sorted.indexOf("PKGPAY01") < sorted.indexOf("PKGINV02")); // INEDIT first
        click(status);
        // A second click on the same header reverses the order: the check passes when PKGPAY01 and
        // PKGINV02 swap places, whichever came first after the first click.
        assertEquals(sorted.indexOf("PKGPAY01") < sorted.indexOf("PKGINV02"), ids(viewer).indexOf("PKGPAY01") > ids(viewer).indexOf("PKGINV02"));
        Gui.execute("packageViewPreferencesCommand");
        ColumnSetDialog columns = Gui.dialog(ColumnSetDialog.class);
        Table table = Gui.field(columns, "table", Table.class);
        Gui.ui(() -> {
            table.getItem(4).setChecked(false); // DESCRIPTION
            // The event's item field tells the listener which row was unchecked, as a user's click
            // on that checkbox would.
            Event e = new Event();
            e.item = table.getItem(4);
            table.notifyListeners(SWT.Selection, e);
        });
        Gui.ok(columns);
        // A column left out of the column set is expected to stay in the table with width 0, so
        // index 4 still exists.
        assertEquals(0, (int) Gui.ui(() -> viewer.getTable().getColumn(4).getWidth()));
        // PKGF09 is created on the server behind the view, so only the refresh below can make it
        // appear.
        http("POST", "packages/PKGF09", "MADE ELSEWHERE");
        // The package view is brought forward first so the refresh command acts on it.
        Gui.view("com.ca.endevor.PackageView");
        Gui.execute("packageViewRefreshCommand");
        Gui.waitJobs();
        Gui.waitFor("the refreshed list", () -> ids(viewer).contains("PKGF09"));
    }

    /** The package filter of the New Connection wizard decides which packages the connection lists. */
    @Test
    public void packageFilterOfConnection() {
        Gui.connection();
        Gui.view("com.ca.endevor.repositoryView");
        Gui.execute("newConnectionCommand");
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        Gui.NewConnection.fill(wizard, "PKGFCONN", Gui.PASSWORD);
        Gui.press(wizard, IDialogConstants.NEXT_ID);
        // The wait lasts until the page after the first reports itself complete, as a sign that
        // the configurations have been read.
        Gui.waitFor("the configurations", () -> Gui.ui(() -> wizard.getCurrentPage().isPageComplete()));
        // The filter page is reached through the current page's filterPage field; the pattern
        // PKGINV* should leave only PKGINV02 for this connection.
        Object filter = Gui.field(Gui.ui(() -> wizard.getCurrentPage()), "filterPage", Object.class);
        Gui.type(Gui.field(filter, "packageNameFilterFiled", Control.class), "PKGINV*");
        Gui.press(wizard, IDialogConstants.FINISH_ID);
        Gui.waitFor("the connection", () -> RepositoryController.getInstance().getConnection("PKGFCONN") != null);
        Gui.waitJobs();
        RepositoryTreeView repo = (RepositoryTreeView) Gui.view("com.ca.endevor.repositoryView");
        Gui.select(repo.getViewer(), RepositoryController.getInstance().fetchRepositoryNode("PKGFCONN"));
        PackageView view = (PackageView) Gui.view("com.ca.endevor.PackageView");
        // equals rather than contains, so any other package shown makes the wait time out.
        Gui.waitFor("only PKGINV02", () -> ids(view.getViewer()).equals(List.of("PKGINV02")));
        Gui.view("com.ca.endevor.repositoryView");
        Gui.execute("removeRepository"); // leave the other tests one connection
        // Button 0 of the confirmation dialog confirms the removal.
        Gui.press(Gui.dialog(org.eclipse.jface.dialogs.MessageDialog.class), 0);
        Gui.waitFor("the removal", () -> RepositoryController.getInstance().getConnection("PKGFCONN") == null);
    }

    /** An INEDIT package is assigned to a project of the connection as its context package. */
    @Test
    public void assignToProject() {
        // The ACCTPAY entry stage is selected because newProject needs a selected entry stage to
        // make PF1.
        ProjectTest.selectStage("FINANCE", "ACCTPAY", "DEV", true);
        ProjectTest.newProject("PF1");
        TableViewer viewer = packages();
        Gui.select(viewer, PackageLifeCycleTest.pkg("PKGINV02"));
        // The context menu is checked for both packages: Assign to Project is missing for PKGINV02
        // and offered for PKGPAY01.
        assertFalse(Gui.menu(viewer).contains("Assign to Project"));
        Gui.select(viewer, PackageLifeCycleTest.pkg("PKGPAY01"));
        assertTrue(Gui.menu(viewer).contains("Assign to Project"));
        Gui.execute("assigntoProjectCommand");
        ElementListSelectionDialog dialog = Gui.dialog(ElementListSelectionDialog.class);
        // PF1 is selected through the dialog's fFilteredList field, not by typing in its filter.
        Gui.ui(() -> Gui.field(dialog, "fFilteredList", FilteredList.class).setSelection(new Object[] {"PF1"}));
        Gui.ok(dialog);
        Gui.waitJobs();
        // After the jobs finish, PKGPAY01 must be PF1's context package, and the wait below checks
        // that its SCL exists locally.
        assertEquals("PKGPAY01", ((Project) ProjectController.getInstance().getProject("PF1")).getContextPackage());
        Gui.waitFor("the local SCL", () -> PackageViewController.getInstance().getConnection().getPackageList().hasLocalSCL("PKGPAY01"));
    }
}
