/*
 * Tests project creation, trees, refresh, properties and removal, and supplies helpers used by the
 * other test classes. selectStage opens the connection, waits for its inventory and selects one
 * stage node; newProject drives the New Project wizard on that stage and returns the Project the
 * controller holds under the name; viewer reaches a view's TreeViewer by reflection; labels
 * expands a tree and lists every item's text. newProject needs an entry stage selected, so callers
 * run selectStage first.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.ProjectNodePropertyPage;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.ui.EndevorTreeNode;
import com.ca.endevor.model.ui.RepositoryTreeNode;
import com.ca.endevor.model.ui.StageTreeNode;

/** New project, its trees, refresh and properties; remove project. */
public class ProjectTest {

    /** Selects the stage node (entry or not) of system/subsystem/environment in the repository view. */
    static TreeViewer selectStage(String sys, String sub, String env, boolean entry) {
        Gui.connection();
        TreeViewer view = viewer("com.ca.endevor.repositoryView");
        RepositoryTreeNode repo = RepositoryController.getInstance().fetchRepositoryNode(Gui.CONNECTION);
        Gui.waitFor("the inventory", () -> repo.hasChildren());
        // Nodes are found by name in the order system, subsystem, environment; the first stage
        // child whose isEntry equals entry is chosen, and get() throws NoSuchElementException if
        // none matches.
        EndevorTreeNode envNode = (EndevorTreeNode) ((EndevorTreeNode) ((EndevorTreeNode) repo.findChild(sys)).findChild(sub)).findChild(env);
        Object stage = envNode.getChildren().stream().filter(s -> ((StageTreeNode) s).isEntry() == entry).findFirst().get();
        // Expanding to the stage gives it a tree item, so the selection below can reach it.
        Gui.ui(() -> view.expandToLevel(stage, 0));
        Gui.select(view, stage);
        return view;
    }

    static TreeViewer viewer(String id) {
        Object view = Gui.view(id);
        // getViewer is looked up by name on the view's runtime class, so any view with a public
        // getViewer returning a TreeViewer works; for other views the reflection or the cast
        // throws.
        return Gui.ui(() -> (TreeViewer) view.getClass().getMethod("getViewer").invoke(view));
    }

    /** Makes a project through the New Project wizard on the selected entry stage. */
    static Project newProject(String name) {
        return newProject(name, false);
    }

    /** Makes a project as newProject does, showing the elements of the whole map when wholeMap. */
    static Project newProject(String name, boolean wholeMap) {
        Gui.execute("addNewProject");
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        Object page = Gui.ui(() -> wizard.getCurrentPage());
        Gui.type(Gui.field(page, "nameField", Control.class), name);
        Gui.type(Gui.field(page, "commentField", Control.class), "PE TEST");
        Gui.type(Gui.field(page, "ccidText", Control.class), "PECCID");
        if (wholeMap) { // the wizard filters the elements to the project's location
            Button filter = Gui.field(page, "elemFrmProjectChkbox", Button.class);
            Gui.ui(() -> {
                filter.setSelection(false);
                // The checkbox is cleared and a Selection event sent so the wizard drops its
                // filter and offers the whole map.
                filter.notifyListeners(SWT.Selection, new Event());
            });
        }
        Gui.press(wizard, IDialogConstants.FINISH_ID);
        // The wizard must close and jobs finish before the controller is asked for the project;
        // the assertion fails if the name is missing.
        Gui.closed(wizard);
        Gui.waitJobs();
        assertTrue(ProjectController.getInstance().contains(name));
        return (Project) ProjectController.getInstance().getProject(name);
    }

    /** The labels of all items of the tree, expanded, as the user sees them. */
    static List<String> labels(TreeViewer viewer) {
        // The tree is fully expanded before reading, since items below collapsed nodes may not
        // exist yet.
        Gui.waitJobs();
        return Gui.ui(() -> {
            viewer.expandAll();
            List<String> labels = new ArrayList<>();
            collect(viewer.getTree().getItems(), labels);
            return labels;
        });
    }

    /**
     * Parents come before their children, so the list follows the tree from top to bottom.
     */
    private static void collect(TreeItem[] items, List<String> labels) {
        for (TreeItem item : items) {
            labels.add(item.getText());
            collect(item.getItems(), labels);
        }
    }

    /** A new project shows its elements, local files after a refresh, the map, and its properties. */
    @Test
    public void newProjectShowsTreesAndProperties() throws Exception {
        TreeViewer repo = selectStage("HR", "PAYROLL", "DEV", true);
        assertTrue(Gui.menu(repo).contains("New Project"));
        Project project = newProject("PE1");
        TreeViewer view = viewer("com.ca.endevor.ProjectView");
        // The connection name in parentheses comes with decoration, so this wait also covers the
        // decorator.
        Gui.waitFor("the decorated project", () -> labels(view).contains("PE1 (STANDIN)"));
        List<String> labels = labels(view);
        assertTrue(labels.toString(), labels.containsAll(List.of("PE1 (STANDIN)", "HR", "PAYROLL", "DEV", "Local files", "Remote files")));
        assertTrue(labels.toString(), labels.stream().anyMatch(l -> l.startsWith("PAYJOB")));
        // NOTES.txt is made in the workspace, not by the plug-in, and PAYJOB gets a new level on
        // the server; the refresh must show both, the element at level 0101.
        ResourcesPlugin.getWorkspace().getRoot().getProject("PE1").getFile("NOTES.txt")
                .create(new ByteArrayInputStream("x".getBytes()), true, null);
        Gui.putElement("DEV/stgnum/1/sys/HR/subsys/PAYROLL/type/JCL/ele/PAYJOB", "multipart/form-data; boundary=XX", // another user's
                "--XX\r\nContent-Disposition: form-data; name=\"fromFile\"\r\n\r\n//PAYJOB JOB\n\r\n--XX--\r\n"); // new level, which only the refresh shows
        Gui.select(view, project.getProjectNode());
        assertTrue(Gui.menu(view).contains("Refresh Project"));
        // The refresh runs through the view's m_refreshAction field; the menu is only checked for
        // the entry.
        Gui.ui(() -> Gui.field(Gui.view("com.ca.endevor.ProjectView"), "m_refreshAction", Action.class).run());
        Gui.waitFor("the local file", () -> labels(view).stream().anyMatch(l -> l.contains("NOTES.txt")));
        Gui.waitFor("the new level", () -> labels(view).stream().anyMatch(l -> l.startsWith("PAYJOB") && l.contains("0101")));
        // The map view should show the project and the element as PAYJOB.JCL.
        List<String> map = labels(viewer("com.ca.endevor.MapView"));
        assertTrue(map.toString(), map.contains("PE1 (STANDIN)") && map.stream().anyMatch(l -> l.startsWith("PAYJOB.JCL")));

        Gui.view("com.ca.endevor.ProjectView");
        Gui.select(view, project.getProjectNode());
        Gui.execute("org.eclipse.ui.file.properties");
        PreferenceDialog properties = Gui.dialog(PreferenceDialog.class);
        // The properties dialog must open on ProjectNodePropertyPage, showing the project's system
        // as HR.
        Object page = Gui.ui(() -> properties.getSelectedPage());
        assertTrue(page instanceof ProjectNodePropertyPage);
        assertEquals("HR", Gui.ui(() -> Gui.field(page, "systemText", Text.class).getText()));
        Gui.type(Gui.field(page, "ccidText", Text.class), "PECCID2");
        Gui.ok(properties);
        Gui.closed(properties);
        // Confirming the dialog stores the new CCID on the Project object.
        assertEquals("PECCID2", project.getCCID());
    }

    /** Removing a project deletes it from the projects view and the workspace. */
    @Test
    public void removeProject() {
        selectStage("HR", "PAYROLL", "QA", true);
        Project project = newProject("PE2");
        TreeViewer view = viewer("com.ca.endevor.ProjectView");
        Gui.select(view, project.getProjectNode());
        assertTrue(Gui.menu(view).toString(), Gui.menu(view).contains("Delete"));
        // The command asks for confirmation; after OK the project must be gone from the
        // controller, the workspace and the tree.
        Gui.execute("deleteElementFromProjectCommand");
        Gui.ok(Gui.dialog(MessageDialog.class));
        Gui.waitJobs();
        assertFalse(ProjectController.getInstance().contains("PE2"));
        assertFalse(ResourcesPlugin.getWorkspace().getRoot().getProject("PE2").exists());
        assertFalse(labels(view).toString(), labels(view).contains("PE2 (STANDIN)"));
    }

    /** The wizard wants a new name, and only an entry stage offers it. */
    @Test
    public void newProjectNeedsNewNameAndEntryStage() {
        // On a stage that is not an entry stage the menu has no New Project.
        assertFalse(Gui.menu(selectStage("HR", "PAYROLL", "DEV", false)).contains("New Project"));
        selectStage("HR", "PAYROLL", "DEV", true);
        // PE1 is reused if an earlier test made it, otherwise PE3 is made, so the test works in
        // any order.
        String existing = ProjectController.getInstance().contains("PE1") ? "PE1" : newProject("PE3").getName();
        selectStage("HR", "PAYROLL", "DEV", true);
        Gui.execute("addNewProject");
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        WizardPage page = (WizardPage) Gui.ui(() -> wizard.getCurrentPage());
        assertFalse(Gui.ui(() -> page.isPageComplete()));
        // The name is typed in lower case and still rejected, with the error holding it between
        // spaces, e.g. " pe1 ", so the clash check ignores case.
        Gui.type(Gui.field(page, "nameField", Control.class), existing.toLowerCase());
        String error = Gui.ui(() -> page.getErrorMessage());
        assertTrue(error, error.contains(" " + existing.toLowerCase() + " "));
        assertFalse(Gui.ui(() -> page.isPageComplete()));
        // The page stays incomplete with name and comment and completes only once the CCID is
        // typed as well.
        Gui.type(Gui.field(page, "nameField", Control.class), "PE4");
        Gui.type(Gui.field(page, "commentField", Control.class), "PE TEST");
        assertFalse(Gui.ui(() -> page.isPageComplete()));
        Gui.type(Gui.field(page, "ccidText", Control.class), "PECCID");
        assertTrue(Gui.ui(() -> page.isPageComplete()));
        // Cancelling must leave no project PE4.
        Gui.press(wizard, IDialogConstants.CANCEL_ID);
        Gui.closed(wizard);
        assertFalse(ProjectController.getInstance().contains("PE4"));
    }
}
