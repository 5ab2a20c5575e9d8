/*
 * Exercises three delete paths on project PCDEL: deleting an element through its options dialog,
 * deleting the local copy from the projects view, and writing a DELETE statement into a context
 * package's SCL. Element selection, dialog answers and server queries go through MoveAndSigninTest
 * helpers, and Gui polls for each result. The first test removes GLJOB, while the other two work
 * on GLCLOSE, and the last expects GLCLOSE to be still listed afterwards.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertTrue;

import org.eclipse.jface.dialogs.MessageDialog;
import org.junit.Test;

import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.LocalElementTreeNode;
import com.ca.endevor.ui.views.ProjectTreeView;

import com.ca.endevor.model.entities.Element;
import com.ca.endevor.ui.dialogs.DeleteActionOptionsDialog;

/** Delete from the element view of project PCDEL, and delete to a package. */
public class DeleteTest {

    /** Deleting GLJOB removes it from the element view and from the stand-in. */
    @Test
    public void deleteElementRemovesIt() {
        MoveAndSigninTest.select("PCDEL", "GLJOB");
        assertTrue(Gui.menu(MoveAndSigninTest.view().getViewer()).contains("Delete"));
        MoveAndSigninTest.answer("deleteElementCommand", DeleteActionOptionsDialog.class);
        Gui.waitFor("GLJOB gone from the view", () -> MoveAndSigninTest.element("GLJOB") == null);
        // The JCL element list of ACCTGL is read back from the server, so the check does not rest
        // on the view alone.
        assertTrue(MoveAndSigninTest.get("env/DEV/stgnum/1/sys/FINANCE/subsys/ACCTGL/type/JCL/ele").indexOf("GLJOB") < 0);
    }

    /** Delete on the local copy of GLCLOSE in the projects view deletes that file. */
    @Test
    public void deleteFromProjectRemovesLocalFile() {
        Element e = MoveAndSigninTest.select("PCDEL", "GLCLOSE");
        // Quick Edit creates the local copy that the rest of the test deletes, and waitJobs lets
        // it finish before the project tree is searched.
        Gui.execute("quickEditElementCommand");
        Gui.waitJobs();
        ProjectTreeView view = (ProjectTreeView) Gui.view("com.ca.endevor.ProjectView");
        // A one-element array lets the lambda below store the node it finds, since a lambda can
        // only capture effectively final locals.
        LocalElementTreeNode[] local = new LocalElementTreeNode[1];
        Gui.waitFor("the local copy", () -> (local[0] = find(e.getProject().getProjectNode())) != null);
        // The tree is fully expanded before the local node is selected, so that node has a tree
        // item to select.
        Gui.ui(() -> ((org.eclipse.jface.viewers.TreeViewer) view.getViewer()).expandAll());
        Gui.select(view.getViewer(), local[0]);
        assertTrue(Gui.menu(view.getViewer()).contains("Delete"));
        Gui.execute("deleteElementFromProjectCommand");
        // The project delete asks for confirmation in a MessageDialog, and OK lets it go ahead.
        MessageDialog d = Gui.dialog(MessageDialog.class);
        Gui.ok(d);
        Gui.waitFor("the file deleted", () -> !local[0].getLocalFile().exists());
    }

    /**
     * Depth-first search for the first local node whose file name starts with GLCLOSE; null when
     * the subtree has none, which keeps the waitFor above polling.
     */
    private static LocalElementTreeNode find(IEndevorTreeNode node) {
        if (node instanceof LocalElementTreeNode && ((LocalElementTreeNode) node).getLocalFile().getName().startsWith("GLCLOSE")) {
            return (LocalElementTreeNode) node;
        }
        for (IEndevorTreeNode child : node.getChildren()) {
            LocalElementTreeNode found = find(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** With a context package, Delete to Package writes the DELETE statement and keeps the element. */
    @Test
    public void deleteToPackageWritesScl() {
        Element e = MoveAndSigninTest.select("PCDEL", "GLCLOSE");
        // Setting a context package is what the Delete to Package menu check below relies on.
        e.getProject().setContextPackage("PKGCDEL");
        assertTrue(Gui.menu(MoveAndSigninTest.view().getViewer()).contains("Delete to Package"));
        MoveAndSigninTest.answer("toPackageDeleteElementCommand", DeleteActionOptionsDialog.class);
        Gui.waitFor("the SCL", () -> MoveAndSigninTest.scl(e.getProject()).contains("DELETE ELEMENT 'GLCLOSE'"));
        // Both the view and the server's COBOL element list must still hold GLCLOSE, since the
        // to-package delete only writes SCL.
        assertTrue(MoveAndSigninTest.element("GLCLOSE") != null
                && MoveAndSigninTest.get("env/DEV/stgnum/1/sys/FINANCE/subsys/ACCTGL/type/COBOL/ele").contains("\"GLCLOSE\""));
    }
}
