/*
 * Creates packages through the Create Package wizard and takes them through cast, approve,
 * execute, backout, backin, ship, commit, deny, reset and delete using the package view's
 * commands. Results are checked in the package list, in the service's REST answers and in the log
 * view. create fills the wizard with SCL from a temporary file, run selects a package and executes
 * a command, and waitStatus lets jobs finish before polling the status. Each test uses its own new
 * package ID from PKGF01 to PKGF04, while refusalsAndMenus relies on PKGPAY01 and PKGINV02, which
 * no test here creates.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.ui.dialogs.BasicMessageDialog;
import com.ca.endevor.ui.dialogs.PackageCastOptionsDialog;
import com.ca.endevor.ui.dialogs.PackageNotesDialog;
import com.ca.endevor.ui.dialogs.PackageShipOptionsDialog;
import com.ca.endevor.ui.logview.StatusAdapter;
import com.ca.endevor.ui.views.LogView;

/** Creating a package and taking it through its life cycle. */
public class PackageLifeCycleTest {

    /** SCL that the stand-in accepts but leaves the elements alone with. */
    private static final String SCL = "ADD ELEMENT 'PKGFELM' FROM DSNAME 'USER01.SRC' MEMBER 'PKGFELM' "
            + "TO ENVIRONMENT 'DEV' SYSTEM 'FINANCE' SUBSYSTEM 'ACCTPAY' TYPE 'COBOL' .";

    /** Creates the package through the Create Package wizard (toolbar command), SCL from a local file. */
    static PackageViewElement create(String id, String note) throws Exception {
        // packages is called before the wizard opens, and the viewer it returns is polled later
        // for the new ID.
        TableViewer viewer = PackageListTest.packages();
        // The temporary file holds SCL, and its path is typed into the local-file field.
        File scl = File.createTempFile("pkgf", ".scl");
        Files.writeString(scl.toPath(), SCL);
        Gui.execute("CreatePackageCommand");
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        Object page = Gui.ui(() -> wizard.getCurrentPage());
        Gui.type(Gui.field(page, "packageid_fld", Control.class), id);
        Gui.type(Gui.field(page, "packageid_desc_fld", Control.class), "TEST PACKAGE " + id);
        Button local = Gui.field(page, "fromLocalFile_btn", Button.class);
        // In SWT, setSelection fires no event. Both radio choices are therefore set by hand, and a
        // Selection event is sent so that the page's own listener reacts to the local-file choice.
        Gui.ui(() -> {
            Gui.field(page, "fromPlaceHolderFile_btn", Button.class).setSelection(false);
            local.setSelection(true);
            local.notifyListeners(SWT.Selection, null);
        });
        Gui.type(Gui.field(page, "localPackage_fld", Control.class), scl.getPath());
        // Next leads to the notes page, whose notes1 field receives the note.
        Gui.press(wizard, IDialogConstants.NEXT_ID);
        Object notes = Gui.ui(() -> wizard.getCurrentPage());
        Gui.type(Gui.field(notes, "notes1", Control.class), note);
        Gui.press(wizard, IDialogConstants.FINISH_ID);
        Gui.closed(wizard);
        Gui.waitJobs();
        // The wizard closes before its job finishes, so the test waits for jobs and then for the
        // ID to appear in the view.
        Gui.waitFor("the new package", () -> PackageListTest.ids(viewer).contains(id));
        return pkg(id);
    }

    static PackageViewElement pkg(String id) {
        // The package is looked up in the controller's current package list, so the result
        // reflects the last refresh.
        return PackageViewController.getInstance().getConnection().getPackageList().getElement(id);
    }

    /** Runs the package command on the package as selected in the package view. */
    static void run(String command, String id) {
        TableViewer viewer = PackageListTest.packages();
        // Commands act on the view's selection, so the package is selected before the command
        // runs.
        Gui.select(viewer, pkg(id));
        Gui.execute(command);
    }

    static void waitStatus(String id, String status) {
        // Jobs are awaited first, then the status is polled, because the list may refresh after
        // the job ends.
        Gui.waitJobs();
        Gui.waitFor(id + " " + status, () -> status.equals(pkg(id).getStatus()));
    }

    /** The log view's text (messages and Endevor messages of each entry). */
    static String log() {
        LogView view = (LogView) Gui.view("com.ca.endevor.ui.views.logView");
        return Gui.ui(() -> {
            StringBuilder text = new StringBuilder();
            for (StatusAdapter entry : view.getLogEntries()) {
                text.append(entry.getStatus().getMessage()).append('\n');
                // Only EndevorStatus entries that carry a response add their message text. That
                // text is where codes such as PKMR501E appear.
                if (entry.getStatus() instanceof EndevorStatus && ((EndevorStatus) entry.getStatus()).getResponse() != null) {
                    text.append(((EndevorStatus) entry.getStatus()).getResponse().getMessagesAsText()).append('\n');
                }
            }
            return text.toString();
        });
    }

    /** The Create Package wizard defines the package with its SCL and notes. */
    @Test
    public void createPackage() throws Exception {
        PackageViewElement pkg = create("PKGF01", "FIRST NOTE");
        assertEquals("INEDIT", pkg.getStatus());
        assertEquals("TEST PACKAGE PKGF01", pkg.getDescription());
        // The service's JSON for the package must carry the note entered on the second wizard
        // page.
        String json = PackageListTest.get("packages/PKGF01");
        assertTrue(json, json.contains("FIRST NOTE"));
        assertTrue(PackageListTest.get("packages/PKGF01/SCL").contains("ADD ELEMENT 'PKGFELM'"));
    }

    /** The wizard refuses a missing, invalid or existing package ID and a missing description. */
    @Test
    public void createWizardChecksFields() {
        PackageListTest.packages();
        Gui.execute("CreatePackageCommand");
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        WizardPage page = (WizardPage) Gui.ui(() -> wizard.getCurrentPage());
        Control id = Gui.field(page, "packageid_fld", Control.class);
        // The three IDs are one with a wildcard, one that already exists (PKGPAY01) and an empty
        // one. The description is filled each time, so the error must come from the ID.
        for (String bad : new String[] {"PKGF*X", "PKGPAY01", ""}) {
            Gui.type(id, bad);
            Gui.type(Gui.field(page, "packageid_desc_fld", Control.class), "SOME TEXT");
            assertTrue(bad, Gui.ui(() -> page.getErrorMessage()) != null && !page.isPageComplete());
        }
        Gui.type(id, "PKGF04");
        assertTrue(Gui.ui(() -> page.isPageComplete()));
        // A valid ID with an empty description must fail again.
        Gui.type(Gui.field(page, "packageid_desc_fld", Control.class), "");
        assertTrue(Gui.ui(() -> page.getErrorMessage()) != null && !page.isPageComplete());
        Gui.press(wizard, IDialogConstants.CANCEL_ID);
        Gui.closed(wizard);
        // Cancel must create nothing, so the service's answer has no pkgId.
        assertFalse(PackageListTest.get("packages/PKGF04").contains("\"pkgId\""));
    }

    /** Cast, approve, execute, backout, backin, ship, commit; each offered only in its status. */
    @Test
    public void lifeCycle() throws Exception {
        create("PKGF02", "LIFE CYCLE");
        run("castPackageCommand", "PKGF02");
        PackageCastOptionsDialog cast = Gui.dialog(PackageCastOptionsDialog.class);
        // Backout is enabled at cast, and this package later goes through backout and backin.
        Gui.ui(() -> Gui.field(cast, "btnEnableBackout", Button.class).setSelection(true));
        Gui.ok(cast);
        waitStatus("PKGF02", "INAPPROVAL");
        run("approvePackageCommand", "PKGF02");
        Gui.ok(Gui.dialog(PackageNotesDialog.class));
        waitStatus("PKGF02", "APPROVED");
        run("executePackageCommand", "PKGF02");
        waitStatus("PKGF02", "EXECUTED");
        List<String> menu = Gui.menu(PackageListTest.packages());
        // Once executed, the package view's menu offers all four follow-up actions.
        assertTrue(menu.toString(), menu.containsAll(List.of("Backout", "Backin", "Ship", "Commit")));
        run("backoutPackageCommand", "PKGF02");
        Gui.waitJobs();
        // Backout and backin are tracked by the pkgBackedOut flag, Y after backout and N after
        // backin, while the status stays the same.
        Gui.waitFor("backed out", () -> "Y".equals(pkg("PKGF02").getPkgBackedOut()));
        run("backinPackageCommand", "PKGF02");
        Gui.waitJobs();
        Gui.waitFor("backed in", () -> "N".equals(pkg("PKGF02").getPkgBackedOut()));
        run("shipPackage", "PKGF02");
        PackageShipOptionsDialog ship = Gui.dialog(PackageShipOptionsDialog.class);
        Gui.type(Gui.field(ship, "destination_fld", Control.class), "DESTPRD1");
        Gui.ok(ship);
        Gui.waitJobs();
        // The ship record from the service must show the package as shipped.
        assertTrue(PackageListTest.get("packages/PKGF02/Ship").contains("\"shipped\":\"Y\""));
        run("commitPackageCommand", "PKGF02");
        waitStatus("PKGF02", "COMMITTED");
    }

    /** Deny with a note, browse the notes, reset, delete after confirming. */
    @Test
    public void denyResetDelete() throws Exception {
        create("PKGF03", "TO DENY");
        run("castPackageCommand", "PKGF03");
        PackageCastOptionsDialog cast = Gui.dialog(PackageCastOptionsDialog.class);
        DateTime end = Gui.field(cast, "execWindowEndDate", DateTime.class);
        // The original year is kept so the window can be restored after the check.
        int year = Gui.ui(() -> end.getYear());
        Gui.ui(() -> {
            end.setYear(2020); // a window that has ended: no cast
            end.notifyListeners(SWT.Selection, new Event());
        });
        Gui.type(Gui.field(cast, "notes2", Control.class), "CAST NOTE");
        // The dialog's buttons map, keyed by button ID, gives direct access to OK.
        Button ok = (Button) Gui.field(cast, "buttons", java.util.Map.class).get(IDialogConstants.OK_ID);
        // With an end date already past, OK stays disabled even after a note is typed.
        assertFalse("OK after a note", Gui.ui(() -> ok.isEnabled()));
        Gui.ui(() -> {
            end.setYear(year);
            end.notifyListeners(SWT.Selection, new Event());
        });
        Gui.ok(cast);
        waitStatus("PKGF03", "INAPPROVAL");
        // the approval list ends before the package's own refresh: Approve and Deny stay offered
        PackageViewController.getInstance().getListOfPackagesForApproval(null);
        Gui.waitJobs();
        // The package is refreshed last so that its own state is current when the menu is read.
        PackageViewController.getInstance().refreshPackage("PKGF03", null);
        Gui.waitJobs();
        TableViewer viewer = PackageListTest.packages();
        Gui.select(viewer, pkg("PKGF03"));
        assertTrue(Gui.menu(viewer).toString(), Gui.menu(viewer).containsAll(List.of("Approve", "Deny")));
        run("denyPackageCommand", "PKGF03");
        PackageNotesDialog deny = Gui.dialog(PackageNotesDialog.class);
        Gui.type(Gui.field(deny, "notes1", Control.class), "NOT THIS WEEK");
        Gui.ok(deny);
        waitStatus("PKGF03", "DENIED");
        run("browsePackageNotesCommand", "PKGF03");
        PackageNotesDialog notes = Gui.dialog(PackageNotesDialog.class);
        // Browsing the notes must show the text entered on deny.
        assertEquals("NOT THIS WEEK", Gui.ui(() -> Gui.field(notes, "notes1", Text.class).getText()));
        Gui.press(notes, IDialogConstants.CANCEL_ID);
        run("resetPackageCommand", "PKGF03");
        waitStatus("PKGF03", "INEDIT");
        run("deletePackageCommand", "PKGF03");
        // Answering No leaves the package in place, and the service still reports its pkgId.
        Gui.press(Gui.dialog(BasicMessageDialog.class), BasicMessageDialog.NO);
        Gui.waitJobs();
        assertTrue(PackageListTest.get("packages/PKGF03").contains("\"pkgId\""));
        run("deletePackageCommand", "PKGF03");
        // Answering Yes deletes it: it must leave both the view and the service.
        Gui.press(Gui.dialog(BasicMessageDialog.class), BasicMessageDialog.YES);
        Gui.waitJobs();
        Gui.waitFor("the package to go", () -> !PackageListTest.ids(PackageListTest.packages()).contains("PKGF03"));
        assertFalse(PackageListTest.get("packages/PKGF03").contains("\"pkgId\""));
    }

    /** Out-of-order actions are not offered, and the stand-in's refusal shows in the log view. */
    @Test
    public void refusalsAndMenus() {
        TableViewer viewer = PackageListTest.packages();
        Gui.select(viewer, pkg("PKGPAY01"));
        List<String> menu = Gui.menu(viewer);
        // PKGPAY01 offers only the editing actions, none of the later life-cycle steps.
        assertTrue(menu.toString(), menu.containsAll(List.of("Cast", "Edit SCL", "Update Package", "Delete Package")));
        assertFalse(menu.toString(), menu.contains("Execute") || menu.contains("Approve") || menu.contains("Commit")
                || menu.contains("Reset") || menu.contains("Backout"));
        // PKGINV02 offers Execute and Reset but not the editing actions.
        Gui.select(viewer, pkg("PKGINV02"));
        menu = Gui.menu(viewer);
        assertTrue(menu.toString(), menu.containsAll(List.of("Execute", "Reset")));
        assertFalse(menu.toString(), menu.contains("Cast") || menu.contains("Edit SCL") || menu.contains("Commit"));
        // Execute is run directly although the menu does not offer it, so the service's refusal
        // code must reach the log view.
        run("executePackageCommand", "PKGPAY01");
        Gui.waitJobs();
        Gui.waitFor("the refusal", () -> log().contains("PKMR501E"));
        run("backoutPackageCommand", "PKGINV02");
        Gui.waitJobs();
        Gui.waitFor("the refusal", () -> log().contains("PKMR801E"));
        // The refused backout must leave PKGINV02 at APPROVED.
        assertEquals("APPROVED", pkg("PKGINV02").getStatus());
    }
}
