/*
 * Drives the repository view of a running workbench through the Gui helper. The first test checks
 * that the connection's tree expands level by level, that a refresh fetches the inventory again,
 * and that the property page shows the connection's settings. The second test checks that three
 * remove commands each drop a connection. newConnection builds connections by walking the New
 * Connection wizard and waiting until the node has children. expand opens a node and returns its
 * item labels. Both tests call Gui.connection() first so the shared connection Gui.CONNECTION
 * exists; removals work only on this test's own connections, so the shared one survives, as the
 * last assertion checks.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.dialogs.PropertyDialogAction;
import org.junit.Test;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.RepositoryNodePropertyPage;
import com.ca.endevor.model.entities.ProcessorGroup;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.model.ui.EndevorTreeNode;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.RepositoryTreeNode;
import com.ca.endevor.model.ui.StageTreeNode;
import com.ca.endevor.ui.views.RepositoryTreeView;

/** The repository tree, its refresh and property page; removing connections. */
public class RepositoryTest {

    /** Nodes show on expansion down to the stages, types and processor groups load, refresh reloads, properties show the connection. */
    @Test
    public void treeExpandsRefreshesAndShowsProperties() {
        Connection conn = Gui.connection();
        RepositoryTreeView view = (RepositoryTreeView) Gui.view("com.ca.endevor.repositoryView");
        TreeViewer viewer = view.getViewer();
        RepositoryTreeNode repo = RepositoryController.getInstance().fetchRepositoryNode(Gui.CONNECTION);
        // expand returns labels in the order the tree shows them, so this asserts the order as
        // well as the names.
        assertEquals(List.of("FINANCE", "HR"), expand(viewer, repo));
        EndevorTreeNode finance = (EndevorTreeNode) repo.findChild("FINANCE");
        assertEquals(List.of("ACCTPAY", "ACCTREC", "ACCTGL"), expand(viewer, finance));
        // DEV is reached through the model with findChild, but the viewer only has its item once
        // the parent subsystem is expanded, so the parent is opened first and DEV second.
        IEndevorTreeNode dev = ((EndevorTreeNode) finance.findChild("ACCTPAY")).findChild("DEV");
        assertEquals(List.of("DEV", "QA"), expand(viewer, dev.getParent()));
        assertEquals(List.of("1", "2"), expand(viewer, dev));
        assertTrue(dev.getChildren().getFirst() instanceof StageTreeNode);
        // Expanding down to a stage must leave the connection's type sequence loaded.
        assertTrue(conn.isTypeSequenceLoaded());
        List<String> types = new ArrayList<>();
        // loadAndGetTypes takes environment, stage and system in that order; names are collected
        // so that a failed containsAll prints the whole list.
        for (Type t : conn.loadAndGetTypes("DEV", "1", "FINANCE")) {
            types.add(t.getName());
            if ("COBOL".equals(t.getName())) {
                List<String> groups = new ArrayList<>();
                // Only the COBOL type's processor groups are checked; the other types are just
                // recorded.
                for (ProcessorGroup g : t.getProcessorGroups(true)) {
                    groups.add(g.getName());
                }
                assertTrue(groups.toString(), groups.containsAll(List.of("COBBATCH", "COBCICS")));
            }
        }
        assertTrue(types.toString(), types.containsAll(List.of("COBOL", "COPYBOOK", "JCL")));

        // The refresh runs as a job in the family "InventoryRetrieveJob" plus the connection name;
        // the listener records each finished job's result so the test waits for that family alone,
        // not for any job.
        List<String> done = new ArrayList<>();
        JobChangeAdapter listener = new JobChangeAdapter() {
            @Override
            public void done(IJobChangeEvent event) {
                if (event.getJob().belongsTo("InventoryRetrieveJob" + Gui.CONNECTION)) {
                    done.add(event.getResult().toString());
                }
            }
        };
        // The listener is registered before the refresh command runs; otherwise a fast job could
        // finish unseen and the waitFor would time out.
        Job.getJobManager().addJobChangeListener(listener);
        Gui.select(viewer, repo);
        Gui.execute("refreshRepository");
        Gui.waitFor("the refresh", () -> !done.isEmpty());
        // Removed before waitJobs so that later jobs add nothing; waitJobs then lets follow-up
        // work settle before the tree is read.
        Job.getJobManager().removeJobChangeListener(listener);
        Gui.waitJobs();
        // The node is fetched again from the controller rather than reusing repo, so the check
        // holds whether or not the refresh replaced the node object.
        assertEquals(List.of("FINANCE", "HR"), expand(viewer, RepositoryController.getInstance().fetchRepositoryNode(Gui.CONNECTION)));

        Gui.select(viewer, repo);
        assertTrue(Gui.menu(viewer).contains("Properties"));
        // The property dialog is modal, so it is opened with asyncExec and this thread then picks
        // it up through Gui.dialog; calling run directly would block until the dialog closed.
        Display.getDefault().asyncExec(() -> new PropertyDialogAction(view.getSite(), viewer).run());
        PreferenceDialog dialog = Gui.dialog(PreferenceDialog.class);
        // The page's fields are looked up by name (connectField, usernameField and so on), so
        // renaming them in RepositoryNodePropertyPage breaks these checks.
        Object page = Gui.ui(() -> dialog.getSelectedPage());
        assertTrue(page instanceof RepositoryNodePropertyPage);
        assertEquals(Gui.CONNECTION, Gui.ui(() -> Gui.field(page, "connectField", Text.class).getText()));
        assertEquals(Gui.USER, Gui.ui(() -> Gui.field(page, "usernameField", Text.class).getText()));
        // Only the ":" plus Gui.PORT part of the URL is asserted.
        assertTrue(Gui.ui(() -> Gui.field(page, "uRLField", Text.class).getText()).contains(":" + Gui.PORT));
        assertEquals("ENDEVOR", Gui.ui(() -> Gui.field(page, "dataSourceField", Text.class).getText()));
        assertEquals("Endevor stand-in configuration", Gui.ui(() -> Gui.field(page, "configurationDetails", Text.class).getText()));
        // Gui.closed waits for the shell to go before the test ends.
        Gui.press(dialog, IDialogConstants.CANCEL_ID);
        Gui.closed(dialog);
    }

    /** RemoveRepository (after a No), removeRepositoryWithWizard (with its project) and removeConnectionCommand remove the chosen connection. */
    @Test
    public void removeConnections() throws Exception {
        Gui.connection();
        RepositoryTreeView view = (RepositoryTreeView) Gui.view("com.ca.endevor.repositoryView");
        // The heartbeat thread is kept so the test can check that removal also stops it.
        Thread beat = newConnection("AREMOVE1").getHeartBeat();
        Gui.select(view.getViewer(), RepositoryController.getInstance().fetchRepositoryNode("AREMOVE1"));
        assertTrue(Gui.menu(view.getViewer()).contains("Remove Connection"));
        Gui.execute("removeRepository");
        // Button index 0 is Yes and 1 is No on this confirmation.
        Gui.press(Gui.dialog(MessageDialog.class), 1); // No keeps it
        Gui.waitJobs();
        assertNotNull(RepositoryController.getInstance().getConnection("AREMOVE1"));
        // The view is activated again so the second removeRepository acts on the view's selection,
        // which is still AREMOVE1.
        Gui.view("com.ca.endevor.repositoryView");
        Gui.execute("removeRepository");
        Gui.press(Gui.dialog(MessageDialog.class), 0); // Yes
        // Removal completes in the background, so the connection and its tree node are polled
        // together until both are gone.
        Gui.waitFor("the removal", () -> RepositoryController.getInstance().getConnection("AREMOVE1") == null // then its node
                && RepositoryController.getInstance().fetchRepositoryNode("AREMOVE1") == null);
        Gui.waitFor("its heartbeat to end", () -> !beat.isAlive());

        Connection two = newConnection("AREMOVE2");
        // A stage under HR/PAYROLL/DEV of the new connection supplies the location for a project
        // bound to AREMOVE2.
        StageTreeNode stage = (StageTreeNode) ((EndevorTreeNode) ((EndevorTreeNode) RepositoryController.getInstance()
                .fetchRepositoryNode("AREMOVE2").findChild("HR")).findChild("PAYROLL")).findChild("DEV").getChildren().getFirst();
        // The project ties AREMOVE2 to a workspace project, so the wizard removal can be checked
        // to delete that project too.
        assertTrue(Gui.ui(() -> ProjectController.getInstance().createProject("APROJ2", two, "C1", "A PROJECT",
                stage.getLocationDesc(), "", "", true)));
        Gui.waitJobs();
        Gui.select(view.getViewer(), RepositoryController.getInstance().fetchRepositoryNode("AREMOVE2"));
        Gui.execute("removeRepositoryWithWizard");
        finishRemoval("AREMOVE2");
        // getProjectList returns an array, wrapped with List.of to test membership; the
        // controller's list and the workspace must both lose APROJ2.
        assertFalse(List.of(ProjectController.getInstance().getProjectList(false)).contains("APROJ2"));
        assertFalse(ResourcesPlugin.getWorkspace().getRoot().getProject("APROJ2").exists());

        // removeConnectionCommand opens the same removal wizard, so finishRemoval serves both
        // routes.
        newConnection("AREMOVE3");
        Gui.select(view.getViewer(), RepositoryController.getInstance().fetchRepositoryNode("AREMOVE3"));
        Gui.execute("removeConnectionCommand");
        finishRemoval("AREMOVE3");
        assertNotNull(RepositoryController.getInstance().getConnection(Gui.CONNECTION));
    }

    /**
     * Completes the removal wizard opened for the selected node. It checks that the wizard
     * preselected that connection in connectList, presses Finish, confirms with OK, and waits
     * until the connection and its tree node are gone.
     */
    private static void finishRemoval(String name) {
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        Object page = Gui.ui(() -> wizard.getCurrentPage());
        org.eclipse.swt.widgets.List list = Gui.field(page, "connectList", org.eclipse.swt.widgets.List.class);
        assertEquals(name, Gui.ui(() -> list.getSelection()[0]));
        // Pressing Finish on this thread would block before the OK below could be reached, so it
        // is pressed from a separate thread while this one answers the MessageDialog.
        new Thread(() -> Gui.press(wizard, IDialogConstants.FINISH_ID)).start(); // Finish waits for the confirmation
        Gui.press(Gui.dialog(MessageDialog.class), 0); // OK
        Gui.closed(wizard);
        Gui.waitFor("the removal", () -> RepositoryController.getInstance().getConnection(name) == null);
        assertNull(RepositoryController.getInstance().fetchRepositoryNode(name));
    }

    /** A connection of this test's own, made through the New Connection wizard. */
    static Connection newConnection(String name) {
        Gui.view("com.ca.endevor.repositoryView");
        Gui.execute("newConnectionCommand");
        WizardDialog wizard = Gui.dialog(WizardDialog.class);
        Gui.NewConnection.fill(wizard, name, Gui.PASSWORD);
        Gui.press(wizard, IDialogConstants.NEXT_ID);
        Gui.waitFor("the configurations", () -> Gui.ui(() -> wizard.getCurrentPage().isPageComplete()));
        Gui.press(wizard, IDialogConstants.FINISH_ID);
        Gui.waitFor("the connection", () -> RepositoryController.getInstance().getConnection(name) != null);
        Gui.waitJobs();
        Gui.waitFor("its tree", () -> RepositoryController.getInstance().fetchRepositoryNode(name).hasChildren());
        return RepositoryController.getInstance().getConnection(name);
    }

    /** Expands the node in the viewer as a click would and returns the labels of the items shown under it. */
    private static List<String> expand(TreeViewer viewer, Object node) {
        return Gui.ui(() -> {
            viewer.setExpandedState(node, true);
            List<String> labels = new ArrayList<>();
            for (TreeItem item : ((TreeItem) viewer.testFindItem(node)).getItems()) {
                labels.add(item.getText());
            }
            return labels;
        });
    }
}
