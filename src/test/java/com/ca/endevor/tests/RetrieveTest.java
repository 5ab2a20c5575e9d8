/*
 * Exercises retrieving elements from the FINANCE/ACCTPAY/DEV stage. It retrieves to a host data
 * set through the retrieve options dialog and checks that an empty target is rejected. It also
 * retrieves into a local project, opens the file in the editor, and uses quick edit from the
 * element view. Results are checked outside the UI: get reads the server's REST directory listing
 * with basic authentication, and editorFile reads the active editor's document. project builds a
 * project through the New Project wizard and waits until its element nodes exist; find looks nodes
 * up by name prefix.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.Test;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.ui.views.AbstractViewer;
import com.ca.endevor.model.ui.EndevorTreeNode;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.ui.dialogs.RetrieveActionOptionsDialog;
import com.ca.endevor.ui.views.ElementView;

/** Retrieve an element to a data set, to the workspace, and open it in the editor. */
public class RetrieveTest {

    /** The element retrieved from the element view lands as a member of the data set. */
    @Test
    public void retrieveToDataSet() throws Exception {
        ElementView view = ElementListTest.listStage("FINANCE", "ACCTPAY", "DEV", 0);
        // The row is picked by the index of PAYCALC in names(view), so that list must follow table
        // order; getData gives the model object the viewer selects.
        Object paycalc = Gui.ui(() -> view.getViewer().getTable().getItem(ElementListTest.names(view).indexOf("PAYCALC")).getData());
        Gui.select(view.getViewer(), paycalc);
        assertTrue(Gui.menu(view.getViewer()).contains("Retrieve to Data Set"));
        Gui.execute("retrieveElementCommand");
        RetrieveActionOptionsDialog options = Gui.dialog(RetrieveActionOptionsDialog.class);
        // The data set is typed in lower case, while the check below queries USER01.SOURCE.COBOL
        // in upper case.
        Gui.type(Gui.field(options, "combo_remoteLocation", Combo.class), "user01.source.cobol");
        ccid(options, "btn_OverrideCCIDCom", "text_ccid", "text_comment", "CHGB1", "RETRIEVE FOR TEST B");
        Gui.ok(options);
        Gui.closed(options);
        Gui.waitJobs();
        String members = get("ENDEVOR/directory?dsname=USER01.SOURCE.COBOL", "application/json");
        // The quotes make the match exact, so a member such as PAYCALC2 would not count.
        assertTrue(members, members.contains("\"PAYCALC\"") && members.contains("\"HELLO\""));
    }

    /** An empty target is reported and keeps the dialog open; Cancel retrieves nothing. */
    @Test
    public void retrieveNeedsTarget() throws Exception {
        ElementView view = ElementListTest.listStage("FINANCE", "ACCTPAY", "DEV", 0);
        Gui.select(view.getViewer(), Gui.ui(() -> view.getViewer().getTable().getItem(ElementListTest.names(view).indexOf("PAYREC")).getData()));
        Gui.execute("retrieveElementCommand");
        RetrieveActionOptionsDialog options = Gui.dialog(RetrieveActionOptionsDialog.class);
        Gui.type(Gui.field(options, "combo_remoteLocation", Combo.class), "");
        // OK is pressed with asyncExec because the error MessageDialog it raises is modal, and
        // this thread must stay free to find and close that dialog.
        Display.getDefault().asyncExec(() -> Gui.ok(options));
        MessageDialog error = Gui.dialog(MessageDialog.class);
        Gui.ok(error);
        Gui.closed(error);
        // A non-null shell means the options dialog stayed open after the error.
        assertTrue(Gui.ui(() -> options.getShell() != null));
        Gui.press(options, IDialogConstants.CANCEL_ID);
        Gui.closed(options);
        Gui.waitJobs();
        // After Cancel, PAYREC must be absent from the data set.
        assertFalse(get("ENDEVOR/directory?dsname=USER01.SOURCE.COBOL", "application/json").contains("\"PAYREC\""));
    }

    /** Retrieve puts the element's text into the project, open shows it in the editor; quick edit opens a search hit. */
    @Test
    public void retrieveToLocalOpenAndQuickEdit() throws Exception {
        Project project = project("PB1");
        TreeViewer tree = (TreeViewer) ((AbstractViewer) Gui.view("com.ca.endevor.ProjectView")).getViewer();
        Gui.select(tree, find(project.getProjectNode(), "PAYCALC"));
        assertTrue(Gui.menu(tree).contains("Retrieve"));
        Gui.execute("retrieveToLocalElementCommand");
        // The file is the element name plus the .cbl extension; the test waits for it on disk and
        // for the jobs before reading its text.
        IFile file = ResourcesPlugin.getWorkspace().getRoot().getProject("PB1").getFile("PAYCALC.cbl");
        Gui.waitFor("the retrieved file", () -> file.getLocation().toFile().exists());
        Gui.waitJobs();
        assertTrue(new String(Files.readAllBytes(file.getLocation().toFile().toPath())).contains("PROGRAM-ID. PAYCALC."));
        // The tree is expanded on every poll so that the node for the new local file can appear
        // before find looks for it.
        Gui.waitFor("the local file", () -> Gui.ui(() -> {
            tree.expandAll();
            return find(project.getProjectNode(), "PAYCALC.cbl") != null;
        }));
        Gui.view("com.ca.endevor.ProjectView");
        // find matches by prefix, so "PAYCALC" alone would return the element node first; the full
        // file name selects the local file.
        Gui.select(tree, find(project.getProjectNode(), "PAYCALC.cbl"));
        Gui.execute("openElementCommand");
        Gui.waitJobs();
        assertEquals(file, editorFile("PROGRAM-ID. PAYCALC."));
        assertEquals("com.ca.endevor.ui.editors.EndevorEditor", Gui.ui(() -> PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage().getActiveEditor().getSite().getId()));
        // Editors are closed without saving so that the quick-edit editor becomes the active one.
        Gui.ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false));

        ElementView view = ElementListTest.listStage("FINANCE", "ACCTPAY", "DEV", 0);
        Gui.select(view.getViewer(), Gui.ui(() -> view.getViewer().getTable().getItem(ElementListTest.names(view).indexOf("PAYREC")).getData()));
        Gui.execute("quickEditElementCommand");
        Gui.waitJobs();
        // Only the PAYREC. prefix of the opened file's name is checked.
        assertTrue(editorFile("PAY-RECORD").getName().startsWith("PAYREC."));
    }

    /** Makes the project on FINANCE/ACCTPAY's entry stage through the New Project wizard. */
    static Project project(String name) {
        ProjectTest.selectStage("FINANCE", "ACCTPAY", "DEV", true);
        Gui.execute("addNewProject");
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        Gui.type(Gui.field(Gui.ui(() -> wizard.getCurrentPage()), "nameField", Control.class), name);
        Gui.press(wizard, IDialogConstants.FINISH_ID);
        Gui.closed(wizard);
        Gui.waitJobs();
        // Jobs are awaited first so the controller already knows the project when getProject is
        // called.
        Project project = (Project) ProjectController.getInstance().getProject(name);
        // the nodes are built on the UI thread, which may still wait there for the types of the elements
        Gui.waitFor("its element nodes", () -> find(project.getProjectNode(), "PAYCALC") != null);
        return project;
    }

    /** Ticks the dialog's override CCID/comment box and types both. */
    static void ccid(Object dialog, String box, String ccidField, String commentField, String ccid, String comment) {
        Button override = Gui.field(dialog, box, Button.class);
        Gui.ui(() -> {
            override.setSelection(true);
            override.notifyListeners(SWT.Selection, new Event());
        });
        Gui.type(Gui.field(dialog, ccidField, Text.class), ccid);
        Gui.type(Gui.field(dialog, commentField, Text.class), comment);
    }

    /** The file of the active editor, which shows the element's text. */
    static IFile editorFile(String name) {
        Gui.waitFor("the editor", () -> Gui.ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor()) != null);
        return Gui.ui(() -> {
            IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            String text = ((ITextEditor) editor).getDocumentProvider().getDocument(editor.getEditorInput()).get();
            assertTrue(editor.getSite().getId() + text, text.contains(name));
            return editor.getEditorInput().getAdapter(IFile.class);
        });
    }

    /** The first node under the given one whose name starts with the text. */
    static IEndevorTreeNode find(IEndevorTreeNode node, String name) {
        if (node.getNodeName() != null && node.getNodeName().startsWith(name)) {
            return node;
        }
        for (IEndevorTreeNode child : ((EndevorTreeNode) node).getChildren()) {
            IEndevorTreeNode found = find(child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A plain GET on the stand-in's REST API. */
    static String get(String resource, String accept) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + Gui.PORT + "/EndevorService/rest/" + resource).openConnection();
        http.setRequestProperty("Accept", accept);
        http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((Gui.USER + ":" + Gui.PASSWORD).getBytes(StandardCharsets.UTF_8)));
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
