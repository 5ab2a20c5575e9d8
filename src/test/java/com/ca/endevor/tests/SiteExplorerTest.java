/*
 * Checks the site explorer view after choosing the test connection in its repository combo: paths
 * typed into the path combo list a partitioned data set's members, a sequential data set and a USS
 * home folder, and a double-click on a folder row opens it. list clears the viewer, submits a path
 * with Enter and waits for rows; names reads each row's first-column text.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

import com.ca.endevor.model.ese.ESEDirectory;
import com.ca.endevor.ui.views.ESEView;

/**
 * The site explorer lists the members of a data set, a sequential data set and USS folders.
 */
public class SiteExplorerTest {

    @Test
    public void listsMembersSequentialDataSetAndUssFolders() {
        Gui.connection();
        ESEView view = (ESEView) Gui.view("com.ca.endevor.RSEView");
        Combo repo = Gui.field(view, "comboRepo", Combo.class);
        // The connection may not be in the combo yet, so the test waits for it before choosing it.
        Gui.waitFor("the connection in the combo", () -> Gui.ui(() -> repo.indexOf(Gui.CONNECTION) >= 0));
        Gui.ui(() -> {
            repo.setText(Gui.CONNECTION);
            // setText alone sends no Selection event, so one is fired to make the view switch
            // connection.
            repo.notifyListeners(SWT.Selection, new Event());
        });
        TableViewer viewer = view.getViewer();
        assertTrue(list(view, "user01.source.cobol").containsAll(List.of("HELLO", "TAXRATE"))); // others retrieve here too
        // The path was typed in lower case but the path combo shows it upper-cased.
        assertEquals("USER01.SOURCE.COBOL", Gui.ui(() -> Gui.field(view, "comboPath", Combo.class).getText()));
        assertEquals(List.of("(sequential data set)"), list(view, "USER01.NOTES.TXT"));
        List<String> home = list(view, "/u/user01");
        // In a folder listing .. must come first; the listing itself is the failure message.
        assertTrue(home.toString(), home.get(0).equals("..") && home.containsAll(List.of("src", "readme.txt")));
        Gui.ui(() -> {
            // The index of src in names is its table row, since names reads the rows in table
            // order.
            TableItem src = viewer.getTable().getItem(home.indexOf("src"));
            viewer.getTable().setSelection(src);
            Event e = new Event();
            e.item = src;
            viewer.getTable().notifyListeners(SWT.DefaultSelection, e); // double-click opens the folder
        });
        Gui.waitJobs();
        Gui.waitFor("the sub-folder", () -> names(viewer).containsAll(List.of("..", "util", "hello.cbl")));
        assertEquals("/u/user01/src", Gui.ui(() -> Gui.field(view, "comboPath", Combo.class).getText()));
        assertTrue(((ESEDirectory) Gui.ui(() -> viewer.getElementAt(names(viewer).indexOf("util")))).isFolder());
    }

    /** Types the path into the path box and presses Enter; answers the names listed. */
    private static List<String> list(ESEView view, String path) {
        Combo box = Gui.field(view, "comboPath", Combo.class);
        Gui.ui(() -> {
            // Emptying the viewer first stops the wait below from passing on the previous path's
            // rows.
            view.getViewer().setInput(null);
            box.setText(path);
            // DefaultSelection is the event Enter sends in a combo, so this submits the typed
            // path.
            box.notifyListeners(SWT.DefaultSelection, new Event());
        });
        Gui.waitJobs();
        Gui.waitFor("the listing of " + path, () -> !names(view.getViewer()).isEmpty());
        return names(view.getViewer());
    }

    private static List<String> names(TableViewer viewer) {
        return Gui.ui(() -> {
            List<String> names = new ArrayList<>();
            for (TableItem item : viewer.getTable().getItems()) {
                names.add(item.getText());
            }
            return names;
        });
    }
}
