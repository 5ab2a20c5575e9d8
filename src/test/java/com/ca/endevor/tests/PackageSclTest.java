/*
 * Runs the SCL commands on package PKGPAY01 and the package update wizard, then checks the local
 * SCL file, the editors the commands open and what the REST server returns through
 * PackageListTest.get. editor() waits for an active editor, returns its input name and file
 * contents, then closes every editor, so each command's editor is read once and the next read
 * waits for a new one. The first test relies on PackageListTest.packages() for the connection and
 * view, the second on MoveAndSigninTest to select an element and answer the move dialog.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.ui.dialogs.BasicMessageDialog;
import com.ca.endevor.ui.dialogs.MoveActionOptionsDialog;

/** Editing, updating, browsing and reverting the SCL of a package, and updating the package. */
public class PackageSclTest {

    /**
     * The result is the editor input's name, a newline, then the file's contents, e.g.
     * "PKGPAY01\n" followed by the SCL; the input must adapt to IFile.
     */
    private static String editor() {
        Gui.waitFor("an editor", () -> Gui.ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                .getActivePage().getActiveEditor()) != null);
        String title = Gui.ui(() -> {
            IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            String name = editor.getEditorInput().getName() + "\n"
                    + new String(editor.getEditorInput().getAdapter(org.eclipse.core.resources.IFile.class).getContents().readAllBytes());
            // Closing all editors without saving means edits in them are dropped and the next
            // editor() call waits for a fresh one.
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
            return name;
        });
        return title;
    }

    /** Edit, update, browse and revert the SCL of PKGPAY01, then update the package. */
    @Test
    public void editUpdateBrowseRevertScl() throws Exception {
        // Editors left open by earlier tests are closed so editor() reads the one this test's
        // command opens.
        Gui.ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false));
        PackageListTest.packages();
        // The local SCL file is named by the package ID inside the connection's package folder.
        File local = new File(PackageViewController.getInstance().getConnection().getPackagePath().getLocation().toFile(),
                "PKGPAY01");
        PackageLifeCycleTest.run("editSCLPackageCommand", "PKGPAY01");
        assertTrue(editor().startsWith("PKGPAY01\n"));
        assertTrue(Files.readString(local.toPath()).contains("MOVE ELEMENT 'PAYCALC'"));
        // A marker line is appended locally; the update command then sends it and the wait polls
        // the server's SCL until it holds the marker.
        Files.writeString(local.toPath(), Files.readString(local.toPath()) + "\n* PKGF EDIT\n");
        PackageLifeCycleTest.run("updateSCLPackageCommand", "PKGPAY01");
        Gui.press(Gui.dialog(BasicMessageDialog.class), BasicMessageDialog.NO);
        Gui.waitJobs();
        Gui.waitFor("the new SCL", () -> PackageListTest.get("packages/PKGPAY01/SCL").contains("PKGF EDIT"));
        // Overwriting the local file lets browse show which copy it opens: button 1 picks the
        // remote SCL, named "PKGPAY01." rather than "PKGPAY01", and holding PKGF EDIT but not
        // LOCAL ONLY.
        Files.writeString(local.toPath(), "* LOCAL ONLY\n");
        PackageLifeCycleTest.run("browseSCLPackageCommand", "PKGPAY01");
        Gui.press(Gui.dialog(BasicMessageDialog.class), 1); // the remote SCL
        String remote = editor();
        assertTrue(remote, remote.startsWith("PKGPAY01.") && remote.contains("PKGF EDIT") && !remote.contains("LOCAL ONLY"));
        // Revert replaces the local file with the server's SCL, so the marker from the update
        // comes back.
        PackageLifeCycleTest.run("revertSCLPackageCommand", "PKGPAY01");
        editor();
        assertTrue(Files.readString(local.toPath()).contains("PKGF EDIT"));
        PackageLifeCycleTest.run("updatePackageCommand", "PKGPAY01");
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        Object define = Gui.ui(() -> wizard.getCurrentPage());
        Button window = Gui.field(define, "btnSetPackageExecution", Button.class);
        Gui.ui(() -> {
            // SWT months count from zero, so 2 here and in getMonth below is March; the checkbox
            // gets selected and a Selection event so its listener turns the execution window on.
            Gui.field(define, "packageExecWindow_FromDate", DateTime.class).setDate(2027, 2, 15); // March
            Gui.field(define, "packageExecWindow_ToDate", DateTime.class).setDate(2027, 2, 20);
            window.setSelection(true);
            window.notifyListeners(SWT.Selection, new Event());
        });
        Gui.press(wizard, IDialogConstants.NEXT_ID);
        Text note2 = Gui.field(Gui.ui(() -> wizard.getCurrentPage()), "notes2", Text.class);
        assertEquals("", Gui.ui(() -> note2.getText())); // a blank note stays blank
        Gui.ui(() -> note2.append("PKGF NOTE")); // typed at the end of the field, the only change
        assertTrue(Gui.ui(() -> wizard.getCurrentPage().getWizard().canFinish()));
        Gui.press(wizard, IDialogConstants.FINISH_ID);
        Gui.closed(wizard);
        Gui.waitJobs();
        // The server's package record should hold the note followed by an empty field, written as
        // "PKGF NOTE","".
        Gui.waitFor("the note", () -> PackageListTest.get("packages/PKGPAY01").contains("\"PKGF NOTE\",\"\""));
        // Updating the package must not send the LOCAL ONLY text to the server's SCL.
        assertFalse(PackageListTest.get("packages/PKGPAY01/SCL").contains("LOCAL ONLY"));
        Gui.waitFor("the window", () -> PackageLifeCycleTest.pkg("PKGPAY01").getWindowStartDate().startsWith("2027-03-15"));
        PackageLifeCycleTest.run("updatePackageCommand", "PKGPAY01"); // the update shows the window as it stands
        WizardDialog again = Gui.dialog(WizardDialog.class);
        DateTime from = Gui.field(Gui.ui(() -> again.getCurrentPage()), "packageExecWindow_FromDate", DateTime.class);
        // A month of 2 shows the reopened wizard loaded the saved window, not a default date.
        assertEquals(2, (int) Gui.ui(() -> from.getMonth()));
        Gui.press(again, IDialogConstants.CANCEL_ID);
        Gui.closed(again);
    }

    /** Move to Package with Append starts its statement on a new line after SCL without a final newline. */
    @Test
    public void appendStartsOnNewLine() throws Exception {
        Gui.ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false));
        Element e = MoveAndSigninTest.select("PCMOVE", "GLCLOSE");
        // PKGSAPP becomes the context package, so the move adds its statement to that package's
        // SCL file.
        e.getProject().setContextPackage("PKGSAPP");
        File local = e.getProject().getConnectionObject().getPackageList().getSCLFile("PKGSAPP").getLocation().toFile();
        // The file ends without a newline; the expected text has the MOVE statement starting on
        // the line after it.
        Files.writeString(local.toPath(), "* NO FINAL NEWLINE");
        MoveAndSigninTest.answer("toPackageMoveElementCommand", MoveActionOptionsDialog.class);
        String scl = editor(); // the package's SCL as opened after the write
        assertTrue(scl, scl.startsWith("PKGSAPP\n* NO FINAL NEWLINE\nMOVE ELEMENT 'GLCLOSE'"));
    }
}
