package com.ca.endevor.tests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

import com.ca.endevor.model.Component;
import com.ca.endevor.ui.views.ComponentView;
import com.ca.endevor.ui.views.LogView;

/** The browse reports and component members open in the Endevor browser. */
public class BrowseTest {

    /** Each element and component report of BENCALC opens in the Endevor browser with its text. */
    @Test
    public void browseReports() throws IOException {
        // Generated first so the component reports have a component list to show.
        SummaryAndViewTest.generate("BENCALC");
        // Each row: command id, suffix of the editor name, and the heading its text must contain.
        String[][] reports = { { "browseElementCommand", ".browse", "ELEMENT BROWSE" },
                { "browseElementMasterElementCommand", ".master", "ELEMENT MASTER" },
                { "browseElementHistoryElementCommand", ".history", "ELEMENT HISTORY" },
                { "browseElementChangesElementCommand", ".changes", "ELEMENT CHANGES" },
                { "browseElementSummaryElementCommand", ".summary", "ELEMENT SUMMARY" },
                { "browseComponentElementCommand", ".components", "COMPONENT LIST BROWSE" },
                { "browseComponentHistoryElementCommand", ".comp_history", "COMPONENT LIST HISTORY" },
                { "browseComponentChangesElementCommand", ".comp_changes", "COMPONENT LIST CHANGES" },
                { "browseComponentSummaryElementCommand", ".comp_summary", "COMPONENT LIST SUMMARY" } };
        for (String[] r : reports) {
            // Reselected on each pass so every command acts on BENCALC, not on the browser the
            // previous one opened.
            SummaryAndViewTest.select("BENCALC");
            Gui.execute(r[0]);
            String text = SummaryAndViewTest.editorText("BENCALC.v", r[1]);
            assertTrue(r[0] + ": " + text, text.contains(r[2]));
        }
    }

    /** Browse Member on a component row of the components view opens the member's text: BENCALC's load module. */
    @Test
    public void browseMember() throws IOException {
        SummaryAndViewTest.generate("BENCALC");
        SummaryAndViewTest.select("BENCALC");
        Gui.execute("listComponentsElementCommand");
        Gui.waitFor("the components view", () -> Gui.ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                .getActivePart()) instanceof ComponentView); // shown by the command, which then has run
        ComponentView view = (ComponentView) Gui.view(ComponentView.ID);
        Object[] load = new Object[1];
        // The array carries the found row out of the polled lambda; polling repeats until a
        // LOADLIB component is listed.
        Gui.waitFor("the load module", () -> (load[0] = Gui.ui(() -> Arrays.stream(view.getViewer().getTable().getItems())
                .map(TableItem::getData).filter(c -> ((Component) c).getDsn().endsWith(".LOADLIB")).findFirst().orElse(null))) != null);
        Gui.select(view.getViewer(), load[0]);
        assertTrue(Gui.menu(view.getViewer()).contains("Browse Member"));
        Gui.execute("browseMemberCommand");
        String text = SummaryAndViewTest.editorText("BENCALC", ".member");
        // Besides the build line, the member text carries VVLL 0101.
        assertTrue(text, text.contains("LOAD MODULE BENCALC BUILT FROM") && text.contains("VVLL 0101"));
    }

    /** A component report of an element never generated opens no browser and the error is logged. */
    @Test
    public void componentReportWithoutComponentList() {
        LogView log = (LogView) Gui.view("com.ca.endevor.ui.views.logView"); // it lists what is logged once it is open
        SummaryAndViewTest.select("BENPRNT");
        Gui.execute("browseComponentElementCommand");
        Gui.waitJobs();
        // No editor named BENPRNT….components may be open.
        assertFalse(Gui.ui(() -> Arrays.stream(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences())
                .anyMatch(r -> r.getName().startsWith("BENPRNT") && r.getName().endsWith(".components"))));
        Gui.waitFor("the error in the log", () -> Gui.ui(() -> Arrays.stream(log.getLogEntries()).anyMatch(
                e -> e.getStatus().getSeverity() == IStatus.ERROR && e.getStatus().getMessage().contains("BENPRNT"))));
    }
}
