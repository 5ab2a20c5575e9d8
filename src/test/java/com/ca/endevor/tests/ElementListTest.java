/*
 * Checks the element view after a repository search on a stage node, with listStage running that
 * search and names reading the rows. The quick filter text is reached through FilterManager's
 * static pairs array by reflection. The filter and column dialogs are opened through toolbar,
 * which runs the button's action asynchronously so that Gui.dialog can find and answer the window
 * it opens. Each step undoes the filter it set, so the later size and sorting checks see the full
 * list again. FilterTest uses listStage and names as well.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.ui.EndevorTreeNode;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.ui.FilterManager;
import com.ca.endevor.ui.dialogs.ColumnSetDialog;
import com.ca.endevor.ui.dialogs.SearchDialog;
import com.ca.endevor.ui.views.ElementView;
import com.ca.endevor.ui.views.RepositoryTreeView;

/**
 * The elements of a stage node of the repository view are listed in the element view; the
 * quick filter, the filter dialog, the column set and a click on a column header change what is shown.
 */
public class ElementListTest {

    /** List, quick filter, filter dialog, column set, sorting. */
    @Test
    public void stageElementsAreListedFilteredAndSorted() throws Exception {
        ElementView view = listStage("FINANCE", "ACCTPAY", "DEV", 0);
        Table table = view.getViewer().getTable();
        // Other tests may have added elements here, so only inclusion and exclusion are asserted,
        // never the exact list.
        List<String> all = names(view); // NEWB* when the create test ran before
        assertTrue(all.toString(), all.containsAll(Arrays.asList("PAYCALC", "PAYREC")) && !all.contains("INVOICE"));

        // FilterManager keeps its quick filter controls in a private static array, read here by
        // reflection; the ELEMENT index picks the one for names, and its text field is the Text
        // that gets typed into.
        java.lang.reflect.Field pairs = FilterManager.class.getDeclaredField("pairs");
        pairs.setAccessible(true);
        Text quick = Gui.field(((Object[]) pairs.get(null))[FilterManager.ELEMENT], "text", Text.class);
        Gui.ui(() -> {
            quick.setText("PAYC");
            // setText alone sends no KeyUp, so one is fired to make the filter apply.
            quick.notifyListeners(SWT.KeyUp, new Event());
        });
        // PAYC leaves only PAYCALC of the listed elements.
        assertEquals(Arrays.asList("PAYCALC"), names(view));
        Gui.ui(() -> {
            quick.setText("");
            quick.notifyListeners(SWT.KeyUp, new Event());
        });

        // The filter dialog is a nested class not imported here, so it is loaded by name and
        // narrowed to Dialog for toolbar.
        Class<? extends Dialog> filterDialog = Class.forName("com.ca.endevor.ui.FilterManager$FilterOptionsDialog").asSubclass(Dialog.class);
        Dialog filters = toolbar(view, "Filter", filterDialog);
        // Only the TYPE text is set; with COPY the assertion expects PAYREC alone to remain.
        Gui.type(Gui.field(filters, "filterTexts", Text[].class)[FilterManager.TYPE], "COPY");
        Gui.ok(filters);
        assertEquals(Arrays.asList("PAYREC"), names(view));
        filters = toolbar(view, "Filter", filterDialog);
        // Clearing the type text and confirming restores the full list, compared by size with the
        // first listing.
        Gui.type(Gui.field(filters, "filterTexts", Text[].class)[FilterManager.TYPE], "");
        Gui.ok(filters);
        assertEquals(all.size(), names(view).size());

        ColumnSetDialog columns = toolbar(view, "Columns", ColumnSetDialog.class);
        Table set = Gui.field(columns, "table", Table.class);
        // Each row is unchecked and a Selection event carrying that item is sent, so the dialog's
        // listener sees the change; rows 3 and 13 are then checked as table columns 3 and 13.
        for (int row : new int[] { 3, 13 }) { // FULL ELM NAME is protected, TYPE NAME is not
            Gui.ui(() -> {
                set.getItem(row).setChecked(false);
                Event click = new Event();
                click.item = set.getItem(row);
                set.notifyListeners(SWT.Selection, click);
            });
        }
        Gui.ok(columns);
        // Column 3 keeps a width even though it was unchecked, while column 13 is hidden by a
        // width of zero.
        assertTrue(Gui.ui(() -> table.getColumn(3).getWidth() > 0));
        assertEquals(0, (int) Gui.ui(() -> table.getColumn(13).getWidth()));

        // Two clicks on the header of column 3: the first is expected to give descending order,
        // the second ascending, each compared with a naturally sorted copy of what is shown.
        for (int click = 0; click < 2; click++) {
            Gui.ui(() -> table.getColumn(3).notifyListeners(SWT.Selection, new Event()));
            List<String> shown = names(view);
            List<String> expected = sorted(shown);
            if (click == 0) {
                java.util.Collections.reverse(expected);
            }
            assertEquals(expected, shown);
        }
    }

    /** Runs the search on the stage node as a user would, and returns the element view once it lists. */
    static ElementView listStage(String system, String subsystem, String env, int stage) {
        // Makes or reuses the shared connection first, so the repository node exists.
        Gui.connection();
        RepositoryTreeView repo = (RepositoryTreeView) Gui.view("com.ca.endevor.repositoryView");
        EndevorTreeNode root = (EndevorTreeNode) RepositoryController.getInstance().fetchRepositoryNode(Gui.CONNECTION);
        Gui.waitFor("the inventory", () -> root.hasChildren());
        IEndevorTreeNode node = ((EndevorTreeNode) ((EndevorTreeNode) root.findChild(system)).findChild(subsystem))
                .findChild(env).getChildren().get(stage);
        Gui.select(repo.getViewer(), node);
        // The search command acts on the selected node; its dialog is accepted as it opens, and
        // waitJobs lets the search job and its queued UI updates finish before the element view is
        // read.
        Gui.execute("searchRepository");
        SearchDialog search = Gui.dialog(SearchDialog.class);
        Gui.ok(search);
        Gui.closed(search);
        Gui.waitJobs();
        ElementView view = (ElementView) Gui.view("com.ca.endevor.ElementView");
        // Returns only once a row is present, so an empty stage times out here after a minute.
        Gui.waitFor("the elements", () -> !names(view).isEmpty());
        return view;
    }

    static List<String> names(ElementView view) {
        return Gui.ui(() -> {
            List<String> names = new ArrayList<>();
            for (TableItem item : view.getViewer().getTable().getItems()) {
                // Each row's data is expected to be an Element, and names come in table order,
                // which the sort check relies on.
                names.add(((Element) item.getData()).getName());
            }
            return names;
        });
    }

    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        // A null comparator sorts the strings in their natural order.
        copy.sort(null);
        return copy;
    }

    /** Presses the view's tool bar button and returns the dialog it opens. */
    private static <T extends org.eclipse.jface.window.Window> T toolbar(ElementView view, String label, Class<T> type) {
        Gui.ui(() -> {
            for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems()) {
                if (item instanceof ActionContributionItem && label.equals(((ActionContributionItem) item).getAction().getText())) {
                    // The action runs later through asyncExec because a dialog it opens blocks;
                    // run inside this syncExec, it would keep the test thread from going on to
                    // find that dialog.
                    Display.getDefault().asyncExec(() -> ((ActionContributionItem) item).getAction().run());
                    return;
                }
            }
            // Reached only when no tool bar button has that label, and Gui.ui turns it into a test
            // failure.
            throw new AssertionError("no tool bar button " + label);
        });
        return Gui.dialog(type);
    }
}
