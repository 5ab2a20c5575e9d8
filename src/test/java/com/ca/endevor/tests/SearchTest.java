/*
 * Runs repository searches from the repository view and checks which element names the element
 * view then lists. The cases are a name pattern under a subsystem or a stage, a rerun from the
 * search history, a located search with Search Map, a pattern with no hits, and a search on a
 * connection restored from a memento before any refresh. search opens the search dialog on the
 * current selection and types the pattern; found waits for jobs and returns the element view's
 * names sorted. The last test also samples the UI thread's stack to check that it idles in
 * Display.sleep while the credentials dialog is open.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.XMLMemento;
import org.junit.Test;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.ui.EndevorTreeNode;
import com.ca.endevor.model.ui.ProjectTreeNode;
import com.ca.endevor.ui.RepositorySearchCombo;
import com.ca.endevor.ui.dialogs.CredentialsDialog;
import com.ca.endevor.ui.dialogs.SearchDialog;
import com.ca.endevor.ui.dialogs.SearchHistoryDialog;
import com.ca.endevor.ui.views.ElementView;
import com.ca.endevor.ui.views.RepositoryTreeView;

/** Repository search and the search history. */
public class SearchTest {

    /** The pop-up's searchRepository finds the elements by name pattern under the chosen subsystem or stage; openSearchHistory reruns an earlier search. */
    @Test
    public void searchAndRerunFromHistory() {
        Gui.connection();
        Gui.view("com.ca.endevor.ProjectView"); // shows the search's busy node
        RepositoryTreeView view = (RepositoryTreeView) Gui.view("com.ca.endevor.repositoryView");
        EndevorTreeNode finance = (EndevorTreeNode) RepositoryController.getInstance().fetchRepositoryNode(Gui.CONNECTION)
                .findChild("FINANCE");
        EndevorTreeNode acctpay = (EndevorTreeNode) finance.findChild("ACCTPAY");
        Gui.select(view.getViewer(), acctpay);
        assertTrue(Gui.menu(view.getViewer()).contains("Search"));
        // found sorts the names, so the expected list is in alphabetical order.
        assertEquals(List.of("PAYCALC", "PAYREC"), search("PAY*"));
        ProjectTreeNode searched = ProjectController.getInstance().getSearchProjectDisplayed().getProjectNode();
        // The next search starts only after the first search's busy mark on the search project
        // node has cleared.
        Gui.waitFor("the search's busy mark to end", () -> !ProjectController.getInstance().isElementProcessing(searched));
        Gui.view("com.ca.endevor.repositoryView");
        // getLast picks the last stage under DEV, where INVOICE is the only element expected.
        Gui.select(view.getViewer(), acctpay.findChild("DEV").getChildren().getLast());
        assertEquals(List.of("INVOICE"), search("*"));

        Gui.view("com.ca.endevor.repositoryView");
        Gui.select(view.getViewer(), RepositoryController.getInstance().fetchRepositoryNode(Gui.CONNECTION));
        assertTrue(Gui.menu(view.getViewer()).contains("Search History"));
        Gui.execute("openSearchHistory");
        SearchHistoryDialog history = Gui.dialog(SearchHistoryDialog.class);
        ListViewer list = Gui.field(history, "listViewer", ListViewer.class);
        // Index 1 is used below, so at least two entries must exist; with newest first, index 0 is
        // the "*" search and index 1 is PAY*, whose results are checked again.
        assertTrue(Gui.ui(() -> list.getList().getItemCount()) >= 2); // newest first: ours lead
        Gui.ui(() -> list.setSelection(new StructuredSelection(list.getElementAt(1))));
        Gui.ok(history);
        Gui.closed(history);
        assertEquals(List.of("PAYCALC", "PAYREC"), found());
    }

    /** A location chosen in the combos with Search Map also finds the elements up the map; a pattern matching nothing lists nothing. */
    @Test
    public void searchMapAndNoMatch() {
        Gui.connection();
        RepositoryTreeView view = (RepositoryTreeView) Gui.view("com.ca.endevor.repositoryView");
        Gui.select(view.getViewer(), RepositoryController.getInstance().fetchRepositoryNode(Gui.CONNECTION));
        Gui.execute("searchRepository");
        SearchDialog dialog = Gui.dialog(SearchDialog.class);
        Gui.ui(() -> {
            // Each combo is set by name inside one UI call; an empty warningText then shows that
            // the location is complete.
            Gui.field(dialog, "searchSys", RepositorySearchCombo.class).select("FINANCE");
            Gui.field(dialog, "searchSubSys", RepositorySearchCombo.class).select("ACCTPAY");
            Gui.field(dialog, "searchEnv", RepositorySearchCombo.class).select("DEV");
            Gui.field(dialog, "searchStage", RepositorySearchCombo.class).select("1");
        });
        assertEquals("", Gui.ui(() -> Gui.field(dialog, "warningText", Label.class).getText()));
        Button map = Gui.field(dialog, "searchButton", Button.class);
        assertTrue(Gui.ui(() -> map.isEnabled()));
        // The box is ticked without a Selection event, so only its state changes before OK.
        Gui.ui(() -> map.setSelection(true));
        Gui.ok(dialog);
        Gui.closed(dialog);
        // containsAll rather than equals, because searching up the map may add further elements.
        assertTrue(found().containsAll(List.of("INVOICE", "PAYCALC", "PAYREC")));
        Gui.view("com.ca.endevor.repositoryView");
        Gui.select(view.getViewer(), RepositoryController.getInstance().fetchRepositoryNode(Gui.CONNECTION));
        // With the repository node selected, NOSUCH* must return an empty list.
        assertEquals(List.of(), search("NOSUCH*"));
    }

    /**
     * A connection as the start loads it from the workspace (no inventory, no password) searches before any Refresh:
     * while the credentials dialog waits, the search's busy node leaves the UI thread idle; then the search lists.
     */
    @Test
    public void searchBeforeRefreshAfterRestart() {
        // Only connectionName is changed, so the restored connection keeps everything else saved
        // from the shared one under its own name.
        XMLMemento saved = XMLMemento.createWriteRoot("Repositories");
        Gui.connection().saveToMemento(saved);
        IMemento memento = saved.getChild("Repository");
        memento.putString("connectionName", "ARESTART"); // a connection of this test's own
        Connection restored = new Connection();
        restored.loadFromMemento(memento);
        Gui.ui(() -> RepositoryController.getInstance().addConnection(restored, false));
        Gui.view("com.ca.endevor.ProjectView"); // shows the busy node
        RepositoryTreeView view = (RepositoryTreeView) Gui.view("com.ca.endevor.repositoryView");
        Object node = RepositoryController.getInstance().fetchRepositoryNode("ARESTART");
        // The tree receives the node in the background, so the test waits for testFindItem before
        // selecting it.
        Gui.waitFor("its node in the tree", () -> Gui.ui(() -> view.getViewer().testFindItem(node) != null));
        Gui.select(view.getViewer(), node);
        Gui.execute("searchRepository");
        SearchDialog dialog = Gui.dialog(SearchDialog.class);
        Gui.type(Gui.field(dialog, "searchElement", Text.class), "AR*");
        Gui.ok(dialog);
        // The restored connection has no password, so OK on the search brings up the credentials
        // dialog; the busy mark must already be set while it waits.
        CredentialsDialog credentials = Gui.dialog(CredentialsDialog.class);
        ProjectTreeNode busy = ProjectController.getInstance().getSearchProjectDisplayed().getProjectNode();
        Gui.waitFor("the busy node", () -> ProjectController.getInstance().isElementProcessing(busy));
        // The samples are taken while the credentials dialog is still open; at least 10 of the 20
        // must find the UI thread in Display.sleep.
        int asleep = uiAsleep();
        Gui.type(Gui.field(credentials, "text_UserPassword", Text.class), Gui.PASSWORD);
        Gui.ok(credentials);
        Gui.closed(credentials);
        assertEquals(List.of("ARAGING", "ARREC"), found());
        assertTrue(asleep + " of 20 looks found the UI thread asleep", asleep >= 10);
    }

    /** How many of 20 looks at the UI thread, 100 ms apart, find it asleep in its event loop. */
    private static int uiAsleep() {
        int asleep = 0;
        for (int i = 0; i < 20; i++) {
            Gui.sleep(100);
            for (StackTraceElement frame : Display.getDefault().getThread().getStackTrace()) {
                if (frame.getClassName().equals(Display.class.getName()) && frame.getMethodName().equals("sleep")) {
                    asleep++;
                    break;
                }
            }
        }
        return asleep;
    }

    /** Runs the search dialog on the selected node with the element pattern and returns the names found. */
    private static List<String> search(String pattern) {
        Gui.execute("searchRepository");
        SearchDialog dialog = Gui.dialog(SearchDialog.class);
        Gui.type(Gui.field(dialog, "searchElement", Text.class), pattern);
        Gui.ok(dialog);
        Gui.closed(dialog);
        return found();
    }

    /** The element names the element view shows once its list is fetched. */
    private static List<String> found() {
        ElementView elements = (ElementView) Gui.view("com.ca.endevor.ElementView");
        // Jobs are awaited first so the list has been fetched; each item's data is an Element, and
        // sort(null) uses natural String order so callers can compare against sorted lists.
        Gui.waitJobs();
        return Gui.ui(() -> {
            List<String> names = new ArrayList<>();
            for (TableItem item : elements.getViewer().getTable().getItems()) {
                names.add(((Element) item.getData()).getName());
            }
            names.sort(null);
            return names;
        });
    }
}
