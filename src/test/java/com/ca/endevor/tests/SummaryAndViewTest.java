package com.ca.endevor.tests;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.Test;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.ui.editors.EndevorBrowser;
import com.ca.endevor.ui.views.ElementSummaryView;
import com.ca.endevor.ui.views.ElementView;

/** Summary of levels and view element. */
public class SummaryAndViewTest {
    /**
     * These are names already generated in this run. The set is static so it outlives a single
     * test instance.
     */
    private static final Set<String> generated = new HashSet<>();

    /** The project PDD on HR/BENEFIT, made once through the New Project wizard. */
    static Project project() {
        Gui.connection();
        // The project is made only once per run. Later callers reuse the existing PDD.
        if (ProjectController.getInstance().contains("PDD")) {
            return (Project) ProjectController.getInstance().getProject("PDD");
        }
        ProjectTest.selectStage("HR", "BENEFIT", "DEV", true);
        Gui.execute("addNewProject");
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        Object page = Gui.ui(() -> wizard.getCurrentPage());
        Gui.type(Gui.field(page, "nameField", Control.class), "PDD");
        Button filter = Gui.field(page, "elemFrmProjectChkbox", Button.class); // the whole map, to see out-of-sync elements
        Gui.ui(() -> {
            // setSelection sends no Selection event, so the page is told by hand that the checkbox
            // changed.
            filter.setSelection(false);
            filter.notifyListeners(SWT.Selection, new Event());
        });
        Gui.press(wizard, IDialogConstants.FINISH_ID);
        Gui.closed(wizard);
        Gui.waitJobs();
        return (Project) ProjectController.getInstance().getProject("PDD");
    }

    /** The element of the project's element list with that name at stage 1, selected in the element view. */
    static Element select(String name) {
        Project project = project();
        Gui.select(ProjectTest.viewer("com.ca.endevor.ProjectView"), project.getProjectNode()); // the element view follows it
        Gui.waitJobs(); // not the list an earlier test left in the view
        ElementView view = (ElementView) Gui.view("com.ca.endevor.ElementView");
        Gui.waitFor("the elements", () -> Gui.ui(() -> view.getViewer().getTable().getItemCount()) > 0);
        // Elements with this name can appear at more than one stage, and only the stage-1 one is
        // wanted. get() throws if there is none.
        Element e = Gui.ui(() -> Arrays.stream(view.getViewer().getTable().getItems()).map(TableItem::getData)
                .map(Element.class::cast)
                .filter(o -> name.equals(o.getName()) && o.getStage().getSequenceNumber() == 1).findFirst().get());
        Gui.select(view.getViewer(), e);
        return e;
    }

    /** Generates the element at DEV/1 HR/BENEFIT once, straight on the stand-in, so that it has components. */
    static void generate(String name) throws IOException {
        // Set.add answers false for a name already generated, so the PUT is sent at most once per
        // name.
        if (generated.add(name)) {
            put(name, "COBOL", "application/json", "{\"action\":\"generate\"}");
        }
    }

    /** A PUT on the element at DEV/1 HR/BENEFIT straight on the stand-in, as another client would do. */
    static void put(String name, String type, String contentType, String body) throws IOException {
        // For BENCALC the path is DEV/stgnum/1/sys/HR/subsys/BENEFIT/type/COBOL/ele/BENCALC.
        Gui.putElement("DEV/stgnum/1/sys/HR/subsys/BENEFIT/type/" + type + "/ele/" + name, contentType, body);
    }

    /** The text of the active editor once one whose name starts and ends so opened. */
    static String editorText(String start, String end) {
        Gui.waitJobs();
        // Both the start and the end of the name are checked, because an editor from an earlier
        // test may still be active.
        Gui.waitFor("the editor " + start + end, () -> Gui.ui(() -> {
            IEditorPart ed = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            return ed != null && ed.getEditorInput().getName().startsWith(start) && ed.getEditorInput().getName().endsWith(end);
        }));
        return Gui.ui(() -> {
            ITextEditor ed = (ITextEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            return ed.getDocumentProvider().getDocument(ed.getEditorInput()).get();
        });
    }

    /** The element levels fill the summary view; a level row's pop-up fills it with the component levels. */
    @Test
    public void summaryOfLevels() throws IOException {
        generate("BENCALC");
        select("BENCALC");
        Gui.execute("summaryElementLevelsElementCommand");
        Gui.waitFor("the summary view", () -> Gui.ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                .getActivePart()) instanceof ElementSummaryView); // shown by the command, which then has run
        ElementSummaryView view = (ElementSummaryView) Gui.view(ElementSummaryView.ID);
        // Each row is column 0 and column 7, newest level first. For example, "0101 CHG0100" is
        // followed by "0100 INIT".
        Gui.waitFor("the element levels", () -> rows(view).equals(List.of("0101 CHG0100", "0100 INIT")));
        Gui.select(view.getViewer(), Gui.ui(() -> view.getViewer().getTable().getItem(0).getData()));
        assertTrue(Gui.menu(view.getViewer()).contains("Component Summary of Levels"));
        Gui.execute("sumaryComponentLevelElementCommand");
        // For the component level, column 7 is empty, so the row ends in a space.
        Gui.waitFor("the component level", () -> rows(view).equals(List.of("0101 ")));
    }

    private static List<String> rows(ElementSummaryView view) {
        return Gui.ui(() -> Arrays.stream(view.getViewer().getTable().getItems()).map(i -> i.getText(0) + " " + i.getText(7)).toList());
    }

    /** View element opens the Endevor text in the Endevor browser. */
    @Test
    public void viewElement() {
        select("BENPRNT");
        Gui.execute("viewElementCommand");
        // The view opens in an editor whose input name starts with the element name and ends in
        // ".view".
        assertTrue(editorText("BENPRNT", ".view").contains("PROGRAM-ID. BENPRNT."));
        assertTrue(Gui.ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor() instanceof EndevorBrowser));
    }
}
