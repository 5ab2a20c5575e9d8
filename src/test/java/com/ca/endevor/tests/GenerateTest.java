/*
 * Runs generate, generate to package, list listings and list components from project PCGEN's
 * element view, and checks each result on the server or in the workbench. MoveAndSigninTest
 * selects the elements and answers the generate options dialog, while Gui waits for each outcome.
 * The listing and components tests generate GLPOST themselves first, so they do not rely on
 * generateElement having run. cancelGeneratesNothing expects no listing for GLCLOSE, which no test
 * here generates directly.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.Test;

import com.ca.endevor.model.entities.Element;
import com.ca.endevor.ui.dialogs.GenerateActionOptionsDialog;
import com.ca.endevor.ui.views.ComponentView;

/** Generate, its listing and its components, from the element view of project PCGEN. */
public class GenerateTest {

    /** Generating GLPOST makes the stand-in hold its listing. */
    @Test
    public void generateElement() {
        MoveAndSigninTest.select("PCGEN", "GLPOST");
        MoveAndSigninTest.answer("generateElementCommand", GenerateActionOptionsDialog.class);
        // The listing is read from the element's print=LISTING resource on the server and polled
        // until it holds the GENERATE LISTING text.
        Gui.waitFor("the listing", () -> MoveAndSigninTest.get(
                "env/DEV/stgnum/1/sys/FINANCE/subsys/ACCTGL/type/COBOL/ele/GLPOST?print=LISTING").contains("GENERATE LISTING"));
    }

    /** With a context package, Generate to Package writes the GENERATE statement into its SCL; a second one appends. */
    @Test
    public void generateToPackageWritesScl() {
        Element e = MoveAndSigninTest.select("PCGEN", "GLCLOSE");
        // A context package is what the Generate to Package menu check below relies on.
        e.getProject().setContextPackage("PKGCGEN");
        assertTrue(Gui.menu(MoveAndSigninTest.view().getViewer()).contains("Generate to Package"));
        MoveAndSigninTest.answer("toPackageGenerateElementCommand", GenerateActionOptionsDialog.class);
        Gui.waitFor("the SCL", () -> MoveAndSigninTest.scl(e.getProject()).contains("GENERATE ELEMENT 'GLCLOSE'"));
        // A second element goes to the same package; the last assertion checks that GLCLOSE's
        // statement is still there, so the SCL is appended to, not replaced.
        MoveAndSigninTest.select("PCGEN", "GLPOST");
        MoveAndSigninTest.answer("toPackageGenerateElementCommand", GenerateActionOptionsDialog.class);
        Gui.waitFor("the appended SCL", () -> MoveAndSigninTest.scl(e.getProject()).contains("GENERATE ELEMENT 'GLPOST'"));
        assertTrue(MoveAndSigninTest.scl(e.getProject()).contains("GENERATE ELEMENT 'GLCLOSE'"));
    }

    /** List Listings opens the generate listing of GLPOST in an editor. */
    @Test
    public void listListingOpensListing() {
        MoveAndSigninTest.select("PCGEN", "GLPOST");
        MoveAndSigninTest.answer("generateElementCommand", GenerateActionOptionsDialog.class);
        MoveAndSigninTest.select("PCGEN", "GLPOST"); // as listed again after the generate
        Gui.execute("listListingElementCommand");
        // Editors are matched only by a name starting with GLPOST.
        Gui.waitFor("the listing editor", () -> Gui.ui(() -> Arrays.stream(PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage().getEditorReferences()).map(IEditorReference::getName)
                .anyMatch(n -> n.startsWith("GLPOST"))));
        String text = Gui.ui(() -> {
            for (IEditorReference r : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences()) {
                if (r.getName().startsWith("GLPOST")) {
                    // The editor input is expected to be a workspace file, and its bytes are
                    // decoded with the platform charset.
                    return new String(((FileEditorInput) r.getEditorInput()).getFile().getContents().readAllBytes());
                }
            }
            // Empty when no matching editor is left, which makes the assertion below fail.
            return "";
        });
        assertTrue(text, text.contains("GENERATE LISTING"));
    }

    /** List Components shows GLREC as an input of GLPOST; the input filter hides it again. */
    @Test
    public void listComponentsAndFilters() {
        MoveAndSigninTest.select("PCGEN", "GLPOST");
        MoveAndSigninTest.answer("generateElementCommand", GenerateActionOptionsDialog.class);
        MoveAndSigninTest.select("PCGEN", "GLPOST"); // as listed again after the generate
        assertTrue(Gui.menu(MoveAndSigninTest.view().getViewer()).contains("List Components"));
        Gui.execute("listComponentsElementCommand");
        Gui.waitFor("the components view", () -> Gui.ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                .getActivePage().findView(ComponentView.ID) != null));
        ComponentView view = (ComponentView) Gui.view(ComponentView.ID);
        Gui.waitFor("GLREC among the components", () -> names(view).contains("GLREC"));
        // The input filter is the tool bar item with that ID, and running its action is expected
        // to hide input components such as GLREC.
        Gui.ui(() -> ((ActionContributionItem) view.getViewSite().getActionBars().getToolBarManager()
                .find("com.ca.endevor.componentInputFilter")).getAction().run());
        // names gives every cell as one string, which also serves as the failure message.
        assertTrue(names(view), !names(view).contains("GLREC"));
    }

    /** Cancel in the dialog generates nothing. */
    @Test
    public void cancelGeneratesNothing() {
        MoveAndSigninTest.select("PCGEN", "GLCLOSE");
        Gui.execute("generateElementCommand");
        GenerateActionOptionsDialog d = Gui.dialog(GenerateActionOptionsDialog.class);
        // Cancel takes Gui.press's cancelPressed path; waitJobs then lets any job that did start
        // finish before the server is asked.
        Gui.press(d, IDialogConstants.CANCEL_ID);
        Gui.closed(d);
        Gui.waitJobs();
        // The assertion expects the server's NO LISTING FOUND answer, showing that the cancel
        // started no generate.
        assertTrue(MoveAndSigninTest.get("env/DEV/stgnum/1/sys/FINANCE/subsys/ACCTGL/type/COBOL/ele/GLCLOSE?print=LISTING")
                .contains("NO LISTING FOUND"));
    }

    /**
     * Joins every cell of every row, each followed by a space, so a contains check can match a
     * name in any column.
     */
    private static String names(ComponentView view) {
        return Gui.ui(() -> {
            StringBuilder b = new StringBuilder();
            for (TableItem item : view.getViewer().getTable().getItems()) {
                for (int i = 0; i < view.getViewer().getTable().getColumnCount(); i++) {
                    b.append(item.getText(i)).append(' ');
                }
            }
            return b.toString();
        });
    }
}
