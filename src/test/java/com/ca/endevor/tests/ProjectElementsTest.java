/*
 * Checks the project element commands against workspace files and the status flags that
 * TempFileManager keeps for each local file. find() walks a project tree by node name, file()
 * resolves a workspace file, status() reads its flags, and newLevel() puts a new element level on
 * the server so the plug-in sees a change it did not make. The first test builds two projects,
 * edits a local copy, adds new server levels, then runs Update Element Statuses on each and
 * compares flags and levels; the second retrieves to a USS path and untracks it.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

import com.ca.endevor.element.StatusFlag;
import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.ui.EndevorTreeNode;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.ui.dialogs.MergeChoicesDialog;
import com.ca.endevor.ui.dialogs.RetrieveActionOptionsDialog;
import com.ca.endevor.ui.views.ElementView;

/** Add elements to a project, update their statuses, untrack remote files; the decorator shows states. */
public class ProjectElementsTest {

    /** The node named name below node, or null. */
    static IEndevorTreeNode find(IEndevorTreeNode node, String name) {
        // Depth-first and pre-order: a node is tested before its children, children in order, and
        // the first match wins. Names are matched by getNodeName, e.g. "ARAGING.COBOL", not the
        // label shown with its level.
        if (name.equals(node.getNodeName())) {
            return node;
        }
        for (IEndevorTreeNode child : node.getChildren()) {
            IEndevorTreeNode found = find(child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static IFile file(String project, String name) {
        return ResourcesPlugin.getWorkspace().getRoot().getProject(project).getFile(name);
    }

    private static EnumSet<StatusFlag> status(IFile file) {
        return TempFileManager.getInstance().getListingMapperEntry(file).getFileStatus();
    }

    /** Another user's new level of the element at QA stage 1 of FINANCE/ACCTREC, straight on the stand-in. */
    private static void newLevel(String type, String name) throws IOException {
        // The path gives environment QA, stage number 1, system, subsystem, type and element; the
        // body is one multipart field, fromFile, holding one line of source.
        Gui.putElement("QA/stgnum/1/sys/FINANCE/subsys/ACCTREC/type/" + type + "/ele/" + name, "multipart/form-data; boundary=XX",
                "--XX\r\nContent-Disposition: form-data; name=\"fromFile\"\r\n\r\n      * OTHER\n\r\n--XX--\r\n");
    }

    /**
     * An element added to the project gets its local file; Update Element Statuses marks each copy by its
     * state: unchanged with a new level in Endevor out of sync on its base, edited changed, added from up the map unknown.
     */
    @Test
    public void addToProjectAndUpdateStatuses() throws Exception {
        ProjectTest.selectStage("FINANCE", "ACCTREC", "DEV", true);
        Project upMap = ProjectTest.newProject("PE7", true); // ARAGING and ARREC are up the map, at QA
        Gui.select(ProjectTest.viewer("com.ca.endevor.ProjectView"), upMap.getProjectNode()); // the element view follows it
        ElementView elements = (ElementView) Gui.view("com.ca.endevor.ElementView");
        Object[][] qa = new Object[1][];
        // qa is a one-slot array so the lambda can keep the filtered items; the wait ends once
        // exactly two table elements belong to upMap and sit in QA.
        Gui.waitFor("the elements up the map", () -> (qa[0] = Gui.ui(() -> Arrays.stream(elements.getViewer().getTable().getItems())
                .map(TableItem::getData).filter(o -> ((Element) o).getProject() == upMap
                        && "QA".equals(((Element) o).getEnvironment().getName())).toArray())).length == 2);
        Gui.select(elements.getViewer(), qa[0]);
        Gui.execute("addToProjectElementCommand");
        Gui.waitJobs();
        // ARAGING's copy is edited locally and ARREC gets a new level on the server, so the two
        // should end with different flags.
        IFile edited = file("PE7", "ARAGING.cbl");
        IFile unknown = file("PE7", "ARREC.cpy");
        Gui.waitFor("the local files", () -> edited.exists() && unknown.exists());
        // setContents with force true and keepHistory false replaces the file even if the
        // workspace is out of step with the disk.
        edited.setContents(new ByteArrayInputStream("      * CHANGED\n".getBytes()), true, false, null);
        newLevel("COPYBOOK", "ARREC");

        // The second project, PE5, is made on the QA entry stage, where ARAGING.COBOL is in the
        // project's own location.
        ProjectTest.selectStage("FINANCE", "ACCTREC", "QA", true);
        Project project = ProjectTest.newProject("PE5");
        TreeViewer view = ProjectTest.viewer("com.ca.endevor.ProjectView");
        Gui.select(view, find(project.getProjectNode(), "ARAGING.COBOL"));
        assertTrue(Gui.menu(view).contains("Add to Project"));
        Gui.execute("addToProjectElementCommand");
        Gui.waitJobs();
        IFile file = file("PE5", "ARAGING.cbl");
        Gui.waitFor("the local file", () -> file.exists());
        assertTrue(new String(file.getContents().readAllBytes()).contains("ARAGING"));
        Gui.waitFor("the local file node", () -> ProjectTest.labels(view).contains("ARAGING.cbl"));
        // The label shows the element's level after the name, here [0100] before the new level is
        // added.
        Gui.waitFor("the level", () -> ProjectTest.labels(view).contains("ARAGING.COBOL : [0100]"));
        newLevel("COBOL", "ARAGING"); // another user's new level, which only the update shows

        // Each project node is selected before the command, so Update Element Statuses runs once
        // for upMap and once for project.
        for (Project p : List.of(upMap, project)) {
            Gui.select(ProjectTest.viewer("com.ca.endevor.ProjectView"), p.getProjectNode());
            assertTrue(Gui.menu(view).contains("Update Element Statuses"));
            Gui.execute("updateElementStatusCommand");
            Gui.waitJobs();
        }
        assertTrue(status(edited).contains(StatusFlag.FILE_CHANGED));
        assertTrue(status(unknown).contains(StatusFlag.UNKNOWN));
        Gui.waitFor("the new level", () -> ProjectTest.labels(view).contains("ARAGING.COBOL : [0101]"));
        // The flag set must equal NOT_SYNCHRONIZED alone, and the copy's base stays 0100 while the
        // tree shows 0101: the local copy is on the older level.
        assertEquals(EnumSet.of(StatusFlag.NOT_SYNCHRONIZED), status(file));
        assertEquals("0100", TempFileManager.getInstance().getListingMapperEntry(file).getElementVer());
        Gui.select(ProjectTest.viewer("com.ca.endevor.ProjectView"), find(project.getProjectNode(), "ARAGING.cbl"));
        Gui.execute("compareElementCommand");
        // Comparing an out-of-sync file opens the merge choice dialog, which is cancelled.
        Gui.press(Gui.dialog(MergeChoicesDialog.class), IDialogConstants.CANCEL_ID); // the out-of-sync merge
        Gui.waitJobs();
    }

    /** An element retrieved to a USS path with tracking shows under Remote files until it is untracked. */
    @Test
    public void untrackRemoteFile() {
        ProjectTest.selectStage("FINANCE", "ACCTREC", "QA", true);
        Project project = ProjectTest.newProject("PE6");
        TreeViewer view = ProjectTest.viewer("com.ca.endevor.ProjectView");
        Gui.select(view, find(project.getProjectNode(), "ARAGING.COBOL"));
        Gui.execute("retrieveElementCommand");
        RetrieveActionOptionsDialog options = Gui.dialog(RetrieveActionOptionsDialog.class);
        // The remote location is typed into the options combo; the file should then show under a
        // /u/user01/ node in the project tree.
        Gui.type(Gui.field(options, "combo_remoteLocation", Combo.class), "/u/user01");
        Gui.ok(options); // Track Remote File is checked
        Gui.closed(options);
        Gui.waitJobs();
        List<String> labels = ProjectTest.labels(view);
        assertTrue(labels.toString(), labels.contains("/u/user01/") && labels.contains("ARAGING"));
        // The node name keeps the trailing slash that the label shows.
        EndevorTreeNode remote = (EndevorTreeNode) find(project.getProjectNode(), "/u/user01/");
        Gui.select(view, remote);
        assertTrue(Gui.menu(view).contains("Untrack Remote Files"));
        Gui.execute("untrackRemoteFilesCommand");
        Gui.waitJobs();
        // After untracking, the /u/user01/ node must be gone from the tree.
        assertFalse(ProjectTest.labels(view).contains("/u/user01/"));
    }
}
