package com.ca.endevor.tests;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.Test;

import com.ca.endevor.model.Project;
import com.ca.endevor.ui.views.AbstractViewer;
import com.ca.endevor.ui.views.ESEView;

/** Jobs 9 and 10: add an edited copy as a new level; create elements empty and from a data set member. */
public class AddAndCreateTest {

    private static final String LIST = "ENDEVOR/env/DEV/stgnum/1/sys/FINANCE/subsys/ACCTPAY/type/COBOL/ele";
    private static final String PAYCALC = "ENDEVOR/env/DEV/stgnum/1/sys/FINANCE/subsys/ACCTPAY/type/COBOL/ele/PAYCALC";

    /** Job 9: the edited copy in the editor is saved and added to Endevor as a new level. */
    @Test
    public void addEditedCopy() throws Exception {
        Project project = RetrieveTest.project("PB2");
        TreeViewer tree = (TreeViewer) ((AbstractViewer) Gui.view("com.ca.endevor.ProjectView")).getViewer();
        Gui.select(tree, RetrieveTest.find(project.getProjectNode(), "PAYCALC"));
        Gui.execute("retrieveToLocalElementCommand");
        Gui.waitJobs();
        Gui.waitFor("the local file", () -> Gui.ui(() -> {
            tree.expandAll();
            return RetrieveTest.find(project.getProjectNode(), "PAYCALC.cbl") != null;
        }));
        Gui.view("com.ca.endevor.ProjectView");
        Gui.select(tree, RetrieveTest.find(project.getProjectNode(), "PAYCALC.cbl"));
        Gui.execute("openElementCommand");
        Gui.waitJobs();
        RetrieveTest.editorFile("PROGRAM-ID. PAYCALC.");
        String before = get(PAYCALC, "application/json");
        Gui.ui(() -> {
            IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            IDocument doc = ((ITextEditor) editor).getDocumentProvider().getDocument(editor.getEditorInput());
            doc.replace(doc.getLength(), 0, "      * CHANGED BY TEST B\n");
        });
        Gui.execute("addElementCommand");
        Gui.ok(Gui.dialog(MessageDialog.class)); // save the editor first: Yes
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        Object page = Gui.ui(() -> wizard.getCurrentPage());
        RetrieveTest.ccid(page, "btnOverrideCCIDComment", "textCCID", "textComment", "CHGB2", "ADD FROM TEST B");
        Display.getDefault().asyncExec(() -> Gui.press(wizard, IDialogConstants.FINISH_ID));
        Gui.ok(Gui.dialog(MessageDialog.class)); // not signed out to USER01 in the map: override, Yes
        Gui.closed(wizard);
        Gui.waitJobs();
        assertTrue(Gui.ui(() -> !PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().isDirty()));
        assertTrue(get(PAYCALC + "?search=no", "application/octet-stream").contains("CHANGED BY TEST B"));
        assertNotEquals(before, get(PAYCALC, "application/json"));
    }

    /** Job 10: an empty element created in the project, and a data set member added from the site explorer. */
    @Test
    public void createEmptyAndAddFromSiteExplorer() throws Exception {
        Project project = RetrieveTest.project("PB3");
        TreeViewer tree = (TreeViewer) ((AbstractViewer) Gui.view("com.ca.endevor.ProjectView")).getViewer();
        Gui.select(tree, project.getProjectNode());
        assertTrue(Gui.menu(tree).contains("Create Empty Element"));
        Gui.execute("createElementCommand", Map.of("createElementCommand.addStyle", "empty", "createElementCommand.remoteInput", "untracked"));
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        Object source = Gui.ui(() -> wizard.getCurrentPage());
        choose(Gui.field(source, "comboType", Combo.class), "COBOL");
        click(Gui.field(source, "btnFromSource", Button.class));
        Gui.press(wizard, IDialogConstants.NEXT_ID);
        finish(wizard, "NEWB1");
        Gui.waitFor("the workspace file", () -> ResourcesPlugin.getWorkspace().getRoot().getProject("PB3").getFile("NEWB1.cbl").exists());
        assertTrue(get(LIST, "application/json").contains("\"NEWB1\""));

        ESEView ese = (ESEView) Gui.view("com.ca.endevor.RSEView");
        Combo repo = Gui.field(ese, "comboRepo", Combo.class);
        Gui.waitFor("the connection in the combo", () -> Gui.ui(() -> repo.indexOf(Gui.CONNECTION) >= 0));
        choose(repo, Gui.CONNECTION);
        Combo path = Gui.field(ese, "comboPath", Combo.class);
        Gui.ui(() -> {
            path.setText("USER01.SOURCE.COBOL");
            path.notifyListeners(SWT.DefaultSelection, new Event());
        });
        Gui.waitJobs();
        Gui.waitFor("the members", () -> Gui.ui(() -> ese.getViewer().getTable().getItemCount() > 0));
        Gui.select(ese.getViewer(), Gui.ui(() -> Arrays.stream(ese.getViewer().getTable().getItems())
                .filter(i -> i.getText().equals("HELLO")).findFirst().get().getData()));
        assertTrue(Gui.menu(ese.getViewer()).contains("Add to Endevor"));
        Gui.execute("addFromESECommand");
        wizard = Gui.dialog(WizardDialog.class);
        source = Gui.ui(() -> wizard.getCurrentPage());
        choose(Gui.field(source, "comboProject", Combo.class), "PB3");
        choose(Gui.field(source, "comboType", Combo.class), "COBOL");
        Gui.press(wizard, IDialogConstants.NEXT_ID);
        finish(wizard, "NEWB2");
        Gui.waitFor("NEWB2 in Endevor", () -> {
            try {
                return get(LIST, "application/json").contains("\"NEWB2\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(get(LIST.replace("ele", "ele/NEWB2") + "?search=no", "application/octet-stream").contains("DISPLAY 'HELLO'"));
    }

    /** Names the element on the info page, gives CCID and comment, and finishes the wizard. */
    private static void finish(WizardDialog wizard, String name) {
        Object info = Gui.ui(() -> wizard.getCurrentPage());
        Gui.type(text(info, "textElementName"), name);
        RetrieveTest.ccid(info, "btnOverrideCCIDComment", "textCCID", "textComment", "CHGB3", "CREATE FROM TEST B");
        Gui.press(wizard, IDialogConstants.FINISH_ID);
        Gui.closed(wizard);
        Gui.waitJobs();
    }

    private static void choose(Combo combo, String item) {
        Gui.ui(() -> {
            combo.select(combo.indexOf(item));
            combo.notifyListeners(SWT.Selection, new Event());
        });
    }

    private static void click(Button button) {
        Gui.ui(() -> button.notifyListeners(SWT.Selection, new Event()));
    }

    static String get(String resource, String accept) throws Exception {
        return RetrieveTest.get(resource, accept);
    }

    static Text text(Object page, String name) {
        return Gui.field(page, name, Text.class);
    }
}
