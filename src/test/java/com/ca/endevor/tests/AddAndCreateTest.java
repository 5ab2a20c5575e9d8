/*
 * Drives the workbench through the Gui helper as a user would. Each test selects a node, runs a
 * command by its id, and answers the dialogs and wizard pages that follow. Wizard widgets are
 * reached by their private field names, so renaming a field breaks these tests. Each test then
 * checks Endevor itself through get, a REST read that asks for a JSON element list or the
 * element's raw text. The pattern is always the same: run a command, wait for jobs, then wait for
 * or assert the result. The helpers finish, pickType, choose and click stand in for the user's
 * clicks and typing.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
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
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.ui.views.AbstractViewer;
import com.ca.endevor.ui.views.ESEView;

/** Add an edited copy as a new level; create elements empty and from a data set member. */
public class AddAndCreateTest {

    /**
     * LIST is the REST path of the COBOL element list in the ACCTPAY subsystem; a quoted name in
     * its JSON means that element exists. PAYCALC is the path of that one element.
     */
    private static final String LIST = "ENDEVOR/env/DEV/stgnum/1/sys/FINANCE/subsys/ACCTPAY/type/COBOL/ele";
    private static final String PAYCALC = "ENDEVOR/env/DEV/stgnum/1/sys/FINANCE/subsys/ACCTPAY/type/COBOL/ele/PAYCALC";

    /** The edited copy in the editor is saved and added to Endevor as a new level. */
    @Test
    public void addEditedCopy() throws Exception {
        // Each test works in a project of its own name: PB2, PB3 or PB4.
        Project project = RetrieveTest.project("PB2");
        TreeViewer tree = (TreeViewer) ((AbstractViewer) Gui.view("com.ca.endevor.ProjectView")).getViewer();
        Gui.select(tree, RetrieveTest.find(project.getProjectNode(), "PAYCALC"));
        Gui.execute("retrieveToLocalElementCommand");
        Gui.waitJobs();
        // The tree is expanded again on each poll, before the search for the retrieved PAYCALC.cbl
        // node.
        Gui.waitFor("the local file", () -> Gui.ui(() -> {
            tree.expandAll();
            return RetrieveTest.find(project.getProjectNode(), "PAYCALC.cbl") != null;
        }));
        Gui.view("com.ca.endevor.ProjectView");
        Gui.select(tree, RetrieveTest.find(project.getProjectNode(), "PAYCALC.cbl"));
        Gui.execute("openElementCommand");
        Gui.waitJobs();
        RetrieveTest.editorFile("PROGRAM-ID. PAYCALC.");
        // The element's JSON is taken before the add, so the last assertion can show that the add
        // changed it.
        String before = get(PAYCALC, "application/json");
        Gui.ui(() -> {
            IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            IDocument doc = ((ITextEditor) editor).getDocumentProvider().getDocument(editor.getEditorInput());
            // Replacing zero characters at offset getLength() appends a line. This makes the
            // editor dirty, which is why the add asks to save first.
            doc.replace(doc.getLength(), 0, "      * CHANGED BY TEST B\n");
        });
        Gui.execute("addElementCommand");
        Gui.ok(Gui.dialog(MessageDialog.class)); // save the editor first: Yes
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        Object page = Gui.ui(() -> wizard.getCurrentPage());
        RetrieveTest.ccid(page, "btnOverrideCCIDComment", "textCCID", "textComment", "CHGB2", "ADD FROM TEST B");
        // asyncExec queues the press and returns at once. That lets the test go on to answer the
        // override dialog that appears during the finish.
        Display.getDefault().asyncExec(() -> Gui.press(wizard, IDialogConstants.FINISH_ID));
        Gui.ok(Gui.dialog(MessageDialog.class)); // not signed out to USER01 in the map: override, Yes
        Gui.closed(wizard);
        Gui.waitJobs();
        // The editor is no longer dirty because the save prompt was answered Yes.
        assertTrue(Gui.ui(() -> !PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().isDirty()));
        // With search=no and octet-stream, the element's own text is fetched. It must contain the
        // line the test added.
        assertTrue(get(PAYCALC + "?search=no", "application/octet-stream").contains("CHANGED BY TEST B"));
        assertNotEquals(before, get(PAYCALC, "application/json"));
    }

    /** An empty element created in the project, and a data set member added from the site explorer. */
    @Test
    public void createEmptyAndAddFromSiteExplorer() throws Exception {
        Project project = RetrieveTest.project("PB3");
        TreeViewer tree = (TreeViewer) ((AbstractViewer) Gui.view("com.ca.endevor.ProjectView")).getViewer();
        Gui.select(tree, project.getProjectNode());
        assertTrue(Gui.menu(tree).contains("Create Empty Element"));
        // The parameters choose the empty add style and the untracked remote input.
        Gui.execute("createElementCommand", Map.of("createElementCommand.addStyle", "empty", "createElementCommand.remoteInput", "untracked"));
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        Object source = Gui.ui(() -> wizard.getCurrentPage());
        choose(Gui.field(source, "comboType", Combo.class), "COBOL");
        // The source row is created by btnFromSource after the type combo is set, so the row takes
        // COBOL.
        click(Gui.field(source, "btnFromSource", Button.class));
        Gui.press(wizard, IDialogConstants.NEXT_ID);
        finish(wizard, "NEWB1");
        Gui.waitFor("the workspace file", () -> ResourcesPlugin.getWorkspace().getRoot().getProject("PB3").getFile("NEWB1.cbl").exists());
        assertTrue(get(LIST, "application/json").contains("\"NEWB1\""));

        ESEView ese = (ESEView) Gui.view("com.ca.endevor.RSEView");
        Combo repo = Gui.field(ese, "comboRepo", Combo.class);
        // The repository combo fills later, so the test waits until the connection name is in it
        // before selecting it.
        Gui.waitFor("the connection in the combo", () -> Gui.ui(() -> repo.indexOf(Gui.CONNECTION) >= 0));
        choose(repo, Gui.CONNECTION);
        Combo path = Gui.field(ese, "comboPath", Combo.class);
        Gui.ui(() -> {
            path.setText("USER01.SOURCE.COBOL");
            // DefaultSelection is the event SWT sends when Enter is pressed in a combo; here it
            // makes the view list the members of the typed data set.
            path.notifyListeners(SWT.DefaultSelection, new Event());
        });
        Gui.waitJobs();
        Gui.waitFor("the members", () -> Gui.ui(() -> ese.getViewer().getTable().getItemCount() > 0));
        // The member row is found by its text HELLO. get() throws if no row has that text, which
        // fails the test.
        Gui.select(ese.getViewer(), Gui.ui(() -> Arrays.stream(ese.getViewer().getTable().getItems())
                .filter(i -> i.getText().equals("HELLO")).findFirst().get().getData()));
        assertTrue(Gui.menu(ese.getViewer()).contains("Add to Endevor"));
        Gui.execute("addFromESECommand");
        WizardDialog add = Gui.dialog(WizardDialog.class);
        Object from = Gui.ui(() -> add.getCurrentPage());
        choose(Gui.field(from, "comboProject", Combo.class), "PB3");
        pickType(from, 0, "COBOL");
        Gui.press(add, IDialogConstants.NEXT_ID);
        finish(add, "NEWB2");
        // get throws a checked Exception, which this poll lambda cannot pass on. It is wrapped in
        // an AssertionError so the failure still ends the test.
        Gui.waitFor("NEWB2 in Endevor", () -> {
            try {
                return get(LIST, "application/json").contains("\"NEWB2\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The replace turns the path ending ".../COBOL/ele" into ".../COBOL/ele/NEWB2". LIST has
        // "ele" only at its end.
        assertTrue(get(LIST.replace("ele", "ele/NEWB2") + "?search=no", "application/octet-stream").contains("DISPLAY 'HELLO'"));
    }

    /** A source without a type, and a missing CCID, keep the wizard from going on; Cancel adds nothing. */
    @Test
    public void createNeedsTypeAndValidCcid() throws Exception {
        Project project = RetrieveTest.project("PB4");
        TreeViewer tree = (TreeViewer) ((AbstractViewer) Gui.view("com.ca.endevor.ProjectView")).getViewer();
        Gui.select(tree, project.getProjectNode());
        Gui.execute("createElementCommand", Map.of("createElementCommand.addStyle", "empty", "createElementCommand.remoteInput", "untracked"));
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        WizardPage source = (WizardPage) Gui.ui(() -> wizard.getCurrentPage());
        click(Gui.field(source, "btnFromSource", Button.class));
        // Pressing btnFromSource with no type chosen sets an error message on the page and leaves
        // it incomplete.
        Gui.waitFor("the source check", () -> Gui.ui(() -> source.getErrorMessage() != null));
        assertFalse(Gui.ui(() -> source.isPageComplete()));
        pickType(source, 0, "COBOL");
        Gui.waitFor("the source page to complete", () -> Gui.ui(() -> source.isPageComplete()));
        Gui.press(wizard, IDialogConstants.NEXT_ID);
        WizardPage info = (WizardPage) Gui.ui(() -> wizard.getCurrentPage());
        Gui.type(text(info, "textElementName"), "NEWB3");
        // An empty CCID with override on is what the info page must reject.
        RetrieveTest.ccid(info, "btnOverrideCCIDComment", "textCCID", "textComment", "", "NO CCID");
        assertTrue(Gui.ui(() -> info.getErrorMessage() != null && !info.isPageComplete())); // a CCID is required
        // Cancel is pressed after an error was shown. The final list check proves nothing was
        // added.
        Gui.press(wizard, IDialogConstants.CANCEL_ID);
        Gui.closed(wizard);
        Gui.waitJobs();
        assertFalse(get(LIST, "application/json").contains("\"NEWB3\""));
    }

    /** Names the element on the info page, gives CCID and comment, and finishes the wizard. */
    private static void finish(WizardDialog wizard, String name) {
        Gui.waitJobs(); // as the user, wait for the wizard to show the sources
        Object info = Gui.ui(() -> wizard.getCurrentPage());
        Gui.type(text(info, "textElementName"), name);
        RetrieveTest.ccid(info, "btnOverrideCCIDComment", "textCCID", "textComment", "CHGB3", "CREATE FROM TEST B");
        Gui.press(wizard, IDialogConstants.FINISH_ID);
        Gui.closed(wizard);
        Gui.waitJobs();
    }

    /** Picks the type in the Type cell of the source table's row, as the user does in its drop-down. */
    private static void pickType(Object page, int row, String name) {
        TableViewer sources = Gui.field(page, "tableViewer", TableViewer.class);
        // The cell editor is reached through three private fields in turn: typeViewerColumn, then
        // editingSupport, then editor.
        ComboBoxViewerCellEditor type = Gui.field(Gui.field(Gui.field(sources, "typeViewerColumn", Object.class), "editingSupport", Object.class), "editor", ComboBoxViewerCellEditor.class);
        Gui.waitFor("the source row", () -> Gui.ui(() -> sources.getElementAt(row) != null));
        Gui.ui(() -> {
            // Column 3 is the Type column; editElement activates its combo editor for that row.
            sources.editElement(sources.getElementAt(row), 3);
            // The type is chosen from the editor's input by name. findFirst().get() throws
            // NoSuchElementException if no type has that name.
            type.getViewer().setSelection(new StructuredSelection(Arrays.stream((Object[]) type.getViewer().getInput())
                    .filter(t -> ((Type) t).getName().equals(name)).findFirst().get()));
            // DefaultSelection on the combo control applies the chosen value, as pressing Enter
            // does.
            type.getControl().notifyListeners(SWT.DefaultSelection, new Event());
        });
        Gui.waitJobs(); // as the user, wait for the table to show the type
    }

    private static void choose(Combo combo, String item) {
        Gui.ui(() -> {
            // If the item is missing, indexOf gives -1, which SWT's select ignores. The listeners
            // are then notified with nothing selected.
            combo.select(combo.indexOf(item));
            // A programmatic select sends no event, so Selection is sent by hand to make the page
            // react.
            combo.notifyListeners(SWT.Selection, new Event());
        });
    }

    private static void click(Button button) {
        // Only the listeners are notified; the button's own selection state is not changed.
        Gui.ui(() -> button.notifyListeners(SWT.Selection, new Event()));
    }

    static String get(String resource, String accept) throws Exception {
        return RetrieveTest.get(resource, accept);
    }

    static Text text(Object page, String name) {
        return Gui.field(page, name, Text.class);
    }
}
