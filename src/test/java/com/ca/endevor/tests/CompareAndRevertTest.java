/*
 * Tests compare, merge, mark as merged and revert on elements selected in the Endevor views. The
 * compare command first shows the merge choices dialog. mergeInEditor takes the compare-editor
 * route there, and compareEditor waits until the active editor holds an EndevorCompareInput. text
 * reads one side of that input through a private field. local waits until the project tree has the
 * local copy's node, then expands the tree and selects that node, which later commands act on.
 * Local copies are checked through TempFileManager's listing mapper entry, which holds the copy's
 * level and status flags.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.CompareViewerPane;
import org.eclipse.compare.IStreamContentAccessor;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

import com.ca.endevor.element.ListingMapperEntry;
import com.ca.endevor.element.StatusFlag;
import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.LocalElementTreeNode;
import com.ca.endevor.ui.actions.MarkAsMergedAction;
import com.ca.endevor.ui.dialogs.BasicMessageDialog;
import com.ca.endevor.ui.dialogs.CommonAncestorsDialog;
import com.ca.endevor.ui.dialogs.MergeChoicesDialog;
import com.ca.endevor.ui.editors.EndevorCompareInput;
import com.ca.endevor.ui.views.ElementView;
import com.ca.endevor.ui.views.ProjectTreeView;

/** Compare and merge with Endevor, revert the local copy. */
public class CompareAndRevertTest {

    /**
     * The element out of sync with the next one on the map opens in the compare editor from the chosen ancestor,
     * the local copy the compare retrieves shown beside the next one's text.
     */
    @Test
    public void compareOutOfSync() throws Exception {
        SummaryAndViewTest.select("BENCALC");
        IFile copy = ResourcesPlugin.getWorkspace().getRoot().getProject("PDD").getFile("BENCALC.cbl");
        if (copy.exists()) {
            // The local copy is removed so the compare has to retrieve it again. The left side is
            // later compared with that fresh file.
            copy.delete(true, null); // the compare retrieves the local copy
        }
        assertTrue(Gui.menu(((ElementView) Gui.view("com.ca.endevor.ElementView")).getViewer()).contains("Compare with Endevor"));
        Gui.execute("compareElementCommand");
        mergeInEditor();
        CommonAncestorsDialog ancestors = Gui.dialog(CommonAncestorsDialog.class);
        TableViewer table = Gui.field(ancestors, "tableViewer", TableViewer.class);
        assertEquals(2, (int) Gui.ui(() -> table.getTable().getItemCount())); // 0100 and 0101 of stage 2 are older than the base 0102
        // Row 1 is chosen; the ancestor label check below shows it is level 0100.
        Gui.select(table, Gui.ui(() -> table.getTable().getItem(1).getData()));
        Gui.ok(ancestors);
        CompareEditorInput input = compareEditor();
        assertTrue(input.getCompareConfiguration().getRightLabel(null).startsWith("Next on Map: 0101"));
        assertTrue(input.getCompareConfiguration().getAncestorLabel(null).startsWith("Ancestor: 0100"));
        // The left side must match the retrieved local file byte for byte, as read with the
        // default charset.
        assertEquals(new String(copy.getContents().readAllBytes()), text(input, "leftItem"));
        assertTrue(text(input, "rightItem").contains("PROGRAM-ID. BENCALC."));
    }

    /** A local copy that Endevor went past is merged in the compare editor and marked as merged. */
    @Test
    public void compareLocalAndMarkAsMerged() throws Exception {
        SummaryAndViewTest.select("BENJOB");
        Gui.execute("retrieveToLocalElementCommand");
        Gui.waitJobs();
        IFile file = local("BENJOB.").getLocalFile();
        // After this update the remote element is at 0101, as the Remote label check below shows,
        // so the local copy is behind.
        SummaryAndViewTest.put("BENJOB", "JCL", "multipart/form-data; boundary=XX", "--XX\r\nContent-Disposition: form-data; name=\"fromFile\""
                + "\r\n\r\n//BENJOB   JOB (ACCT),'BENEFITS'\n//STEP2    EXEC PGM=BENPRNT\n\r\n--XX--\r\n"); // another user's update
        ProjectTreeView view = (ProjectTreeView) Gui.view("com.ca.endevor.ProjectView");
        Gui.select(view.getViewer(), SummaryAndViewTest.project().getProjectNode());
        // The project node is selected and its private refresh action is run, so the tree reloads
        // the local copy's status.
        Gui.ui(() -> Gui.field(view, "m_refreshAction", Action.class).run());
        Gui.waitJobs();
        local("BENJOB.");
        // The refresh must have flagged the copy NOT_SYNCHRONIZED before the compare runs.
        assertTrue(TempFileManager.getInstance().getListingMapperEntry(file).getFileStatus().contains(StatusFlag.NOT_SYNCHRONIZED));
        Gui.execute("compareElementCommand");
        mergeInEditor();
        CompareEditorInput input = compareEditor();
        assertTrue(input.getCompareConfiguration().getRightLabel(null).startsWith("Remote: 0101"));
        IAction[] merged = new IAction[1];
        Gui.waitFor("the Mark as Merged button", () -> Gui.ui(() -> { // the editor fills its tool bar once it shows
            ToolBarManager bar = CompareViewerPane.getToolBarManager(Gui.field(input, "pane", Composite.class));
            // A null tool bar is treated as empty, so the poll just tries again.
            for (IContributionItem item : bar == null ? new IContributionItem[0] : bar.getItems()) {
                if (item instanceof ActionContributionItem && ((ActionContributionItem) item).getAction() instanceof MarkAsMergedAction) {
                    merged[0] = ((ActionContributionItem) item).getAction();
                }
            }
            return merged[0] != null;
        }));
        // Marking as merged moves the entry to the remote level 0101 and clears its status flags.
        Gui.ui(() -> merged[0].run());
        ListingMapperEntry entry = TempFileManager.getInstance().getListingMapperEntry(file);
        assertEquals("0101", entry.getElementVer());
        assertTrue(entry.getFileStatus().isEmpty());
    }

    /** Revert puts the Endevor text back into the edited local copy. */
    @Test
    public void revert() throws Exception {
        SummaryAndViewTest.select("BENPRNT");
        Gui.execute("retrieveToLocalElementCommand");
        Gui.waitJobs();
        IFile file = local("BENPRNT.cbl").getLocalFile();
        String endevor = new String(file.getContents().readAllBytes());
        // setContents with force true and no local history replaces the copy with text unlike
        // Endevor's.
        file.setContents(new ByteArrayInputStream("EDITED\n".getBytes()), true, false, null);
        Gui.waitJobs();
        // The edited copy's node is selected, because revert acts on the selection.
        local("BENPRNT.cbl");
        Gui.execute("revertElementCommand");
        Gui.ok(Gui.dialog(BasicMessageDialog.class));
        Gui.waitJobs();
        // The test waits until the file exists before reading it back.
        Gui.waitFor("the reverted copy", file::exists);
        assertEquals(endevor, new String(file.getContents().readAllBytes()));
        // After the revert the copy must equal the saved Endevor text and have no status flags
        // left.
        assertTrue(TempFileManager.getInstance().getListingMapperEntry(file).getFileStatus().isEmpty());
    }

    /** An explicit merge cannot be skipped; cancelling the merge choices or the revert leaves all as it was. */
    @Test
    public void cancelLeavesAllAsItWas() throws Exception {
        // All editors are closed without saving, so the later null check of the active editor only
        // sees what the cancelled compare opened.
        Gui.ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false));
        SummaryAndViewTest.select("BENCALC");
        Gui.execute("compareElementCommand");
        MergeChoicesDialog merge = Gui.dialog(MergeChoicesDialog.class);
        // For this element the "do not merge" choice is disabled, so it cannot be skipped.
        assertFalse(Gui.ui(() -> Gui.field(merge, "btnDoNotMerge", Button.class).isEnabled()));
        Gui.press(merge, IDialogConstants.CANCEL_ID);
        Gui.waitJobs();
        assertNull(Gui.ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor()));
        SummaryAndViewTest.select("BENCALC");
        Gui.execute("retrieveToLocalElementCommand");
        Gui.waitJobs();
        IFile file = local("BENCALC.cbl").getLocalFile();
        file.setContents(new ByteArrayInputStream("EDITED\n".getBytes()), true, false, null);
        Gui.waitJobs();
        local("BENCALC.cbl");
        Gui.execute("revertElementCommand");
        // Cancelling the revert dialog must leave the edited text in place.
        Gui.press(Gui.dialog(BasicMessageDialog.class), IDialogConstants.CANCEL_ID);
        Gui.waitJobs();
        assertEquals("EDITED\n", new String(file.getContents().readAllBytes()));
    }

    /** Chooses "Merge (using Compare editor)" in the merge choices, the editors of earlier compares closed. */
    private static void mergeInEditor() {
        MergeChoicesDialog merge = Gui.dialog(MergeChoicesDialog.class);
        Gui.ui(() -> {
            // Earlier editors are closed so the active editor that compareEditor finds comes from
            // this compare. The auto-merge choice is turned off and the editor choice on.
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
            Gui.field(merge, "btnAutoMerge", Button.class).setSelection(false);
            Gui.field(merge, "btnMergeUsingEditor", Button.class).setSelection(true);
        });
        Gui.ok(merge);
    }

    private static CompareEditorInput compareEditor() {
        Gui.waitJobs();
        Gui.waitFor("the compare editor", () -> Gui.ui(() -> {
            IEditorPart ed = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            return ed != null && ed.getEditorInput() instanceof EndevorCompareInput;
        }));
        // The cast matches the type the wait above checked: an EndevorCompareInput is used as a
        // CompareEditorInput.
        return Gui.ui(() -> (CompareEditorInput) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().getEditorInput());
    }

    /** The text of the compare editor's side held in that field. */
    private static String text(CompareEditorInput input, String side) throws Exception {
        // side names a private field of the input, such as "leftItem" or "rightItem", that holds
        // an IStreamContentAccessor. Its bytes are decoded with the default charset.
        return new String(Gui.field(input, side, IStreamContentAccessor.class).getContents().readAllBytes());
    }

    /** The node of the local copy in the project view, selected. */
    private static LocalElementTreeNode local(String fileName) {
        ProjectTreeView view = (ProjectTreeView) Gui.view("com.ca.endevor.ProjectView");
        LocalElementTreeNode[] found = new LocalElementTreeNode[1];
        // found[0] lets the polling lambda keep the node it finds; the search is repeated until
        // the node appears.
        Gui.waitFor("the local copy " + fileName, () -> (found[0] = find(SummaryAndViewTest.project().getProjectNode(), fileName)) != null);
        Gui.ui(() -> ((TreeViewer) view.getViewer()).expandAll());
        Gui.select(view.getViewer(), found[0]);
        return found[0];
    }

    private static LocalElementTreeNode find(IEndevorTreeNode node, String fileName) {
        // A prefix match lets "BENJOB." match a local BENJOB file with any extension. The search
        // is depth-first in child order and returns the first hit, or null if none matches.
        if (node instanceof LocalElementTreeNode && ((LocalElementTreeNode) node).getLocalFile().getName().startsWith(fileName)) {
            return (LocalElementTreeNode) node;
        }
        for (IEndevorTreeNode child : node.getChildren()) {
            LocalElementTreeNode hit = find(child, fileName);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }
}
