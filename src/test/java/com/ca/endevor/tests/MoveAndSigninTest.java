package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.ui.EndevorTreeNode;
import com.ca.endevor.model.ui.RepositoryTreeNode;
import com.ca.endevor.ui.dialogs.MoveActionOptionsDialog;
import com.ca.endevor.ui.views.ElementView;
import com.ca.endevor.ui.views.RepositoryTreeView;

/** Jobs 11 and 12: move and sign-in from the element view of a project on FINANCE/ACCTGL. */
public class MoveAndSigninTest {
    @org.junit.After public void dump() { // DEBUG
        for (Object o : Gui.field(com.ca.endevor.ui.UIPlugin.getEndevorLog(), "messageQueue", java.util.Vector.class)) { org.eclipse.core.runtime.IStatus st = (org.eclipse.core.runtime.IStatus) o; System.out.println("LOG " + st); if (st.getException() != null) st.getException().printStackTrace(System.out); }
    }

    /** Job 11: moving GLPOST sends it one stage up; the element view then lists it at DEV stage 2. */
    @Test
    public void moveElementGoesOneStageUp() {
        Element e = select("PCMOVE", "GLPOST");
        System.out.println("DEBUG menu " + Gui.menu(((ElementView) Gui.view("com.ca.endevor.ElementView")).getViewer()) + " sel " + Gui.ui(() -> ((ElementView) Gui.view("com.ca.endevor.ElementView")).getViewer().getSelection()) + " part " + Gui.ui(() -> org.eclipse.ui.PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart()));
        new Thread(() -> { try { new com.ca.endevor.element.MoveElements(new java.util.ArrayList<>(java.util.List.of(e)), false).run(new org.eclipse.core.runtime.NullProgressMonitor()); } catch (Throwable t) { System.out.println("DEBUG THROWN"); t.printStackTrace(System.out); } System.out.println("DEBUG END"); }).start();
        MoveActionOptionsDialog d = Gui.dialog(MoveActionOptionsDialog.class);
        Gui.ok(d);
        Gui.closed(d);
        Gui.waitJobs();
        Gui.waitFor("GLPOST at stage 2", () -> "2".equals(element("GLPOST").getStage().getSequenceNumberAsString()));
    }

    /** Creates (once) the project on DEV stage 1 of FINANCE/ACCTGL, shows its elements and selects one. */
    static Element select(String project, String name) {
        Gui.connection();
        if (!ProjectController.getInstance().contains(project)) {
            RepositoryTreeView repo = (RepositoryTreeView) Gui.view("com.ca.endevor.repositoryView");
            RepositoryTreeNode node = RepositoryController.getInstance().fetchRepositoryNode(Gui.CONNECTION);
            Gui.waitFor("the inventory", () -> node.hasChildren());
            EndevorTreeNode dev = (EndevorTreeNode) ((EndevorTreeNode) ((EndevorTreeNode) node.findChild("FINANCE"))
                    .findChild("ACCTGL")).findChild("DEV");
            Gui.select(repo.getViewer(), dev.getChildren().getFirst());
            Gui.execute("addNewProject");
            WizardDialog wizard = Gui.dialog(WizardDialog.class);
            Gui.type(Gui.field(Gui.ui(() -> wizard.getCurrentPage()), "nameField", Control.class), project);
            Gui.press(wizard, IDialogConstants.FINISH_ID);
            Gui.closed(wizard);
        }
        ProjectController.getInstance().setSelectedProject(ProjectController.getInstance().getProject(project));
        ElementView view = (ElementView) Gui.view("com.ca.endevor.ElementView");
        Gui.waitJobs();
        Gui.waitFor(name + " in the element view", () -> element(name) != null);
        Element e = element(name);
        Gui.select(view.getViewer(), e);
        return e;
    }

    /** The element of that name the element view shows, or null. */
    static Element element(String name) {
        ElementView view = (ElementView) Gui.view("com.ca.endevor.ElementView");
        return Gui.ui(() -> Arrays.stream(view.getViewer().getTable().getItems()).map(TableItem::getData)
                .map(Element.class::cast).filter(e -> e.getName().equals(name)).findFirst().orElse(null));
    }
}
