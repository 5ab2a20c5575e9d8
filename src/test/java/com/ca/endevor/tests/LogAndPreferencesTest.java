/*
 * Drives the log view, the preference pages and the plug-in's resource bundle inside the running
 * workbench. The first test logs an error, narrows and restores the log level through the logging
 * page (level), sorts by clicking the message column and opens the entry's properties; rows reads
 * the messages back from the table. The second test changes the heartbeat time and a boolean
 * action option, then checks the running heartbeat and the preference store. The third scans the
 * plug-in's Java sources with regular expressions. Dialogs are opened through asyncExec because
 * opening one blocks, which leaves the test thread free to wait for the dialog and answer it.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.eclipse.core.runtime.FileLocator;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.Test;

import com.ca.endevor.model.Connection;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.logview.StatusAdapter;
import com.ca.endevor.ui.logview.StatusPropertyPage;
import com.ca.endevor.ui.views.LogView;

/** The log view and the preference pages. */
public class LogAndPreferencesTest {

    /**
     * Entries are matched by suffix, both in the table rows and in the StatusAdapter messages.
     */
    private static final String ERROR = "A TEST ERROR ENTRY";

    /** The log view lists the messages, filters them by the logging page, sorts by a column and shows an entry's properties. */
    @Test
    public void logViewFiltersSortsAndShowsProperties() {
        // A live connection makes sure some entries carry the connection name in brackets, which
        // the next checks rely on.
        Gui.connection();
        LogView log = (LogView) Gui.view("com.ca.endevor.ui.views.logView"); // it lists what is logged once it is open
        UIPlugin.logError(ERROR);
        // The entry may reach the table later than the logError call, so the test polls for it.
        Gui.waitFor("the entries", () -> rows(log).stream().anyMatch(s -> s.endsWith(ERROR)));
        List<String> all = rows(log);
        assertTrue(all.toString(), all.stream().anyMatch(s -> s.contains("[" + Gui.CONNECTION + "]")));
        // With errors only, the list must still hold ERROR and be strictly shorter, so at least
        // one logged entry must not be an error.
        level(log, "m_errorsButton");
        List<String> errors = rows(log);
        assertTrue(errors.toString(), errors.stream().anyMatch(s -> s.endsWith(ERROR)) && errors.size() < all.size());
        // Going back to all levels must restore exactly the row count seen before any filtering.
        level(log, "m_errorsWarningsInfoButton");
        assertEquals(all.size(), rows(log).size());

        // A Selection event on the header of column 2, the message column, sorts ascending, and
        // the result must equal the natural String order of all.
        Gui.ui(() -> log.getTableTreeViewer().getTable().getColumn(2).notifyListeners(SWT.Selection, new Event()));
        List<String> sorted = new ArrayList<>(all);
        sorted.sort(null);
        assertEquals(sorted, rows(log));
        // A second click reverses the order, so the first row must be the largest message, for
        // example "B" before "A".
        Gui.ui(() -> log.getTableTreeViewer().getTable().getColumn(2).notifyListeners(SWT.Selection, new Event()));
        assertEquals(sorted.get(sorted.size() - 1), rows(log).get(0));

        // If several entries end with ERROR, the last one stays selected because each setSelection
        // replaces the previous one.
        Gui.ui(() -> {
            for (StatusAdapter entry : log.getLogEntries()) {
                if (entry.getStatus().getMessage().endsWith(ERROR)) {
                    log.getTableTreeViewer().setSelection(new StructuredSelection(entry));
                }
            }
        });
        IAction properties = Gui.field(log, "propertiesAction", IAction.class);
        // The action opens a blocking dialog, so it is queued on the display and the test then
        // waits for the PreferenceDialog.
        Display.getDefault().asyncExec(properties::run);
        PreferenceDialog dialog = Gui.dialog(PreferenceDialog.class);
        Object page = Gui.ui(() -> dialog.getSelectedPage());
        assertTrue(String.valueOf(page), page instanceof StatusPropertyPage);
        assertTrue(Gui.ui(() -> Gui.field(page, "messageArea", Text.class).getText()).contains(ERROR));
        Gui.ok(dialog);
        Gui.closed(dialog);
    }

    /** The heartbeat time of the connection page restarts the heartbeats with it; the action options page stores the defaults the actions read. */
    @Test
    public void preferencePagesStoreWhatTheJobsUse() {
        Connection conn = Gui.connection();
        PreferenceDialog dialog = preferences("com.ca.endevor.CAPreferencesConnection");
        Gui.ui(() -> Gui.field(dialog.getSelectedPage(), "spinnerMaxTime", Spinner.class).setSelection(30));
        Gui.ok(dialog);
        Gui.closed(dialog);
        // The page stores minutes, but the restarted heartbeat keeps milliseconds: 30 × 60000 =
        // 1800000. The test waits until a live heartbeat holds that value.
        Gui.waitFor("the restarted heartbeat", () -> conn.getHeartBeat() != null && conn.getHeartBeat().isAlive()
                && Gui.field(conn.getHeartBeat(), "maxTime", Integer.class) == 30 * 60000);
        assertEquals(30, UIPlugin.getDefault().getPreferenceStore().getInt("pref_connection_mfa_heartbeat_max_time"));
        // Resetting the key keeps the 30-minute value out of later tests.
        UIPlugin.getDefault().getPreferenceStore().setToDefault("pref_connection_mfa_heartbeat_max_time"); // for the other tests

        boolean was = UIPlugin.getDefault().getPreferenceStore().getBoolean("pref_ao_gen_override_signout");
        // In round 0 the page shows was, is flipped and saves !was. In round 1 it shows !was and
        // flips back, so the store ends at was. After each OK the store must differ from what the
        // page showed.
        for (int i = 0; i < 2; i++) {
            PreferenceDialog options = preferences("com.ca.endevor.CAPreferencesActionOptions");
            Button button = Gui.field(Gui.ui(() -> options.getSelectedPage()), "btn_OverrideSignoutGen", Button.class);
            assertEquals(i == 1 ? !was : was, Gui.ui(() -> button.getSelection()));
            Gui.ui(() -> button.setSelection(!button.getSelection()));
            Gui.ok(options);
            Gui.closed(options);
            assertNotEquals(i == 1 ? !was : was, UIPlugin.getDefault().getPreferenceStore().getBoolean("pref_ao_gen_override_signout"));
        }
        // These two pages only need to build a control, and Cancel leaves the store unchanged.
        for (String id : new String[] { "com.ca.endevor.preferences", "com.ca.endevor.EndevorPreferencesPage" }) {
            PreferenceDialog page = preferences(id);
            assertNotNull(id, Gui.ui(() -> ((IPreferencePage) page.getSelectedPage()).getControl()));
            Gui.press(page, IDialogConstants.CANCEL_ID);
            Gui.closed(page);
        }
    }

    /** Every key the plug-in's sources pass to UIPlugin.bind or getResourceString (as text or constant) is in its resource bundle. */
    @Test
    public void everyBoundKeyIsInTheResources() throws IOException {
        // Derived from the bundle location: if the bundle file is P/target/classes, its parent is
        // P/target, and the sibling src/main/java is P/src/main/java.
        Path sources = FileLocator.getBundleFile(UIPlugin.getDefault().getBundle()).toPath().getParent().resolveSibling("src/main/java");
        // The lookahead captures group 1 without consuming it. That group is either a quoted
        // literal, quotes included, or a single word such as a constant name.
        Pattern call = Pattern.compile("UIPlugin\\s*\\.\\s*(?:bind|getResourceString)\\s*\\(\\s*(?=(\"[^\"]*\"|\\w+))");
        List<String> missing = new ArrayList<>();
        try (Stream<Path> files = Files.walk(sources)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java")).toList()) {
                String code = Files.readString(file);
                for (Matcher m = call.matcher(code); m.find();) {
                    String key = m.group(1);
                    // A word argument is resolved only through an assignment NAME = "..." in the
                    // same file. Without one, key becomes null and the call is skipped.
                    if (!key.startsWith("\"")) { // a constant of the class, else a Messages text
                        Matcher constant = Pattern.compile("\\b" + key + "\\s*=\\s*(\"[^\"]*\")").matcher(code);
                        key = constant.find() ? constant.group(1) : null;
                    }
                    // The surrounding quotes are stripped before the bundle lookup: "\"x.y\""
                    // becomes "x.y".
                    if (key != null && !UIPlugin.getDefault().getResourceBundle().containsKey(key.substring(1, key.length() - 1))) {
                        missing.add(file.getFileName() + ": " + key);
                    }
                }
            }
        }
        // Comparing against an empty list makes a failure print every missing file and key at
        // once.
        assertEquals(List.of(), missing);
    }

    /** Opens the preference page as Window > Preferences does. */
    private static PreferenceDialog preferences(String id) {
        // Passing only id as the filter shows that single page. It has no parent shell and is
        // opened asynchronously because open blocks.
        Display.getDefault().asyncExec(() -> PreferencesUtil.createPreferenceDialogOn(null, id, new String[] { id }, null).open());
        return Gui.dialog(PreferenceDialog.class);
    }

    /** Chooses the log level on the logging page opened from the log view's tool bar. */
    private static void level(LogView log, String button) {
        IAction action = Gui.field(log, "preferencesAction", IAction.class);
        Display.getDefault().asyncExec(action::run);
        PreferenceDialog dialog = Gui.dialog(PreferenceDialog.class);
        Object page = Gui.ui(() -> dialog.getSelectedPage());
        Gui.ui(() -> {
            // Exactly one of the three level buttons ends up selected, the one named by button,
            // and the others are cleared.
            for (String name : List.of("m_errorsButton", "m_errorsWarningsButton", "m_errorsWarningsInfoButton")) {
                Gui.field(page, name, Button.class).setSelection(name.equals(button));
            }
        });
        Gui.ok(dialog);
        Gui.closed(dialog);
    }

    /** The messages the log view shows, in its order. */
    private static List<String> rows(LogView log) {
        return Gui.ui(() -> {
            List<String> rows = new ArrayList<>();
            for (TableItem item : log.getTableTreeViewer().getTable().getItems()) {
                // Column 2 holds the message, and getItems returns the rows in their displayed
                // order.
                rows.add(item.getText(2));
            }
            return rows;
        });
    }
}
