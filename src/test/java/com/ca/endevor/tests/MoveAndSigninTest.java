package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.ui.dialogs.MoveActionOptionsDialog;
import com.ca.endevor.ui.views.ElementView;

/** Move and sign-in from the element view of a project on FINANCE/ACCTGL, and of a repository search. */
public class MoveAndSigninTest {

    /** Moving GLPOST sends it one stage up: it leaves the project's stage 1 and is at DEV stage 2. */
    @Test
    public void moveElementGoesOneStageUp() {
        // select waits for GLPOST in the view, so it must still be at stage 1 of the shared PCMOVE
        // project when this runs.
        select("PCMOVE", "GLPOST");
        answer("moveElementCommand", MoveActionOptionsDialog.class);
        // The view updates after the job, so poll until the element is gone.
        Gui.waitFor("GLPOST to leave stage 1", () -> element("GLPOST") == null);
        // The move is confirmed on the server side: the stage-2 list must name GLPOST.
        assertTrue(get("env/DEV/stgnum/2/sys/FINANCE/subsys/ACCTGL/type/COBOL/ele").contains("GLPOST"));
    }

    /** With a context package, Move to Package writes the MOVE statement into the package's SCL. */
    @Test
    public void moveToPackageWritesScl() {
        Element e = select("PCMOVE", "GLCLOSE");
        // The context package is set before the menu is read, which must then offer Move to
        // Package.
        e.getProject().setContextPackage("PKGCMOVE");
        assertTrue(Gui.menu(view().getViewer()).contains("Move to Package"));
        answer("toPackageMoveElementCommand", MoveActionOptionsDialog.class);
        // The SCL file is written after the job, so poll until it holds the statement.
        Gui.waitFor("the SCL", () -> scl(e.getProject()).contains("MOVE ELEMENT 'GLCLOSE'"));
        assertTrue(scl(e.getProject()), scl(e.getProject()).contains("STAGE NUMBER 1"));
    }

    /**
     * Sign-in of GLREC and GLCLOSE, both signed out to USER01 by a retrieve and selected in a repository
     * search's element list, leaves both signed out to no one.
     */
    @Test
    public void signInClearsSignout() {
        String at = "env/DEV/stgnum/1/sys/FINANCE/subsys/ACCTGL/type/";
        get(at + "COPYBOOK/ele/GLREC");
        get(at + "COBOL/ele/GLCLOSE");
        // Both must be signed out before the sign-in, or the empty result below would prove
        // nothing.
        assertEquals("USER01 USER01", signout("GLREC") + " " + signout("GLCLOSE"));
        ElementListTest.listStage("FINANCE", "ACCTGL", "DEV", 0);
        // Names alone could match another project's rows, so wait until the view shows the
        // search's copies.
        Gui.waitFor("the search's elements", () -> element("GLREC") != null && element("GLREC").getProject().isSearchProject());
        Gui.select(view().getViewer(), element("GLREC"), element("GLCLOSE"));
        Gui.execute("signInElementCommand");
        Gui.waitFor("the sign-in of both", () -> signout("GLREC").isEmpty() && signout("GLCLOSE").isEmpty());
    }

    /** The user the stand-in has the element of DEV stage 1 of FINANCE/ACCTGL signed out to, "" for no one. */
    private static String signout(String name) {
        // [^}]* keeps the match inside one JSON object, so signoutId must follow elmName in the
        // same element. \w* allows "" for no one.
        Matcher m = Pattern.compile("\"elmName\":\"" + name + "\"[^}]*\"signoutId\":\"(\\w*)\"")
                .matcher(get("env/DEV/stgnum/1/sys/FINANCE/subsys/ACCTGL/type/*/ele"));
        assertTrue(name, m.find());
        return m.group(1);
    }

    /** Creates (once) the project on DEV stage 1 of FINANCE/ACCTGL, shows its elements and selects one. */
    static Element select(String project, String name) {
        Gui.connection();
        // The project is created once per workbench. Later calls reuse it, so the CCID and comment
        // apply only to the first call.
        if (!ProjectController.getInstance().contains(project)) {
            ProjectTest.selectStage("FINANCE", "ACCTGL", "DEV", true);
            Gui.execute("addNewProject");
            WizardDialog wizard = Gui.dialog(WizardDialog.class);
            Object page = Gui.ui(() -> wizard.getCurrentPage());
            Gui.type(Gui.field(page, "nameField", Control.class), project);
            Gui.type(Gui.field(page, "ccidText", Control.class), "CHGC01");
            Gui.type(Gui.field(page, "commentField", Control.class), "TEST C");
            // FINISH does nothing on an incomplete page, so completeness is checked first.
            assertTrue(Gui.ui(() -> wizard.getCurrentPage().isPageComplete()));
            Gui.press(wizard, IDialogConstants.FINISH_ID);
            Gui.closed(wizard);
        }
        ProjectController.getInstance().setSelectedProject(ProjectController.getInstance().getProject(project));
        view();
        // Let the listing jobs finish before polling the view.
        Gui.waitJobs();
        Gui.waitFor(name + " in the element view", () -> element(name) != null);
        Element e = element(name);
        Gui.select(view().getViewer(), e);
        return e;
    }

    static ElementView view() {
        return (ElementView) Gui.view("com.ca.endevor.ElementView");
    }

    /** The element of that name the element view shows, or null. */
    static Element element(String name) {
        ElementView view = view();
        // Every row's data must be an Element, or the cast fails.
        return Gui.ui(() -> Arrays.stream(view.getViewer().getTable().getItems()).map(TableItem::getData)
                .map(Element.class::cast).filter(e -> e.getName().equals(name)).findFirst().orElse(null));
    }

    /** Runs the command on the selection and answers its action options dialog with OK. */
    static void answer(String command, Class<? extends Dialog> type) {
        Gui.execute(command);
        Dialog d = Gui.dialog(type);
        Gui.ok(d);
        Gui.closed(d);
        Gui.waitJobs();
    }

    /** The local SCL of the project's context package. */
    static String scl(Project p) {
        try {
            java.io.File f = p.getConnectionObject().getPackageList().getSCLFile(p.getContextPackage()).getLocation().toFile();
            // A missing file gives "", so callers that poll with contains just retry.
            return f.isFile() ? Files.readString(f.toPath()) : "";
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A plain GET on the stand-in (the answer body, also for an error status). */
    static String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Gui.PORT
                    + "/EndevorService/rest/ENDEVOR/" + path).openConnection();
            // Basic authentication: Base64 of USER:PASSWORD in UTF-8.
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                    .encodeToString((Gui.USER + ":" + Gui.PASSWORD).getBytes(StandardCharsets.UTF_8)));
            // The Accept header follows the path: print= asks for text/plain, lists ending in /ele
            // ask for JSON, and anything else asks for octet-stream.
            c.setRequestProperty("Accept", path.contains("print=") ? "text/plain" : path.endsWith("/ele") ? "application/json" : "application/octet-stream");
            // At status 400 and above getInputStream throws, so the error stream is read to return
            // the body anyway.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
