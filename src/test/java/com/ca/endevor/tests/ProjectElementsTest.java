package com.ca.endevor.tests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.TreeViewer;
import org.junit.Test;

import com.ca.endevor.element.RemoteMapperEntry;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ese.ESEUSSPath;
import com.ca.endevor.model.ui.EndevorTreeNode;
import com.ca.endevor.model.ui.IEndevorTreeNode;

/** Job 23: add elements to a project, update their statuses, untrack remote files; the decorator shows states. */
public class ProjectElementsTest {

    /** The node named name below node, or null. */
    static IEndevorTreeNode find(IEndevorTreeNode node, String name) {
        if (name.equals(node.getNodeName())) {
            return node;
        }
        for (IEndevorTreeNode child : node.getChildren()) {
            IEndevorTreeNode found = find(child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Job 23: an element added to the project gets its local file, marked sourced, then changed after an edit. */
    @Test
    public void addToProjectAndUpdateStatuses() throws Exception {
        ProjectTest.selectStage("FINANCE", "ACCTREC", "QA", true);
        Project project = ProjectTest.newProject("PE5");
        TreeViewer view = ProjectTest.viewer("com.ca.endevor.ProjectView");
        Gui.select(view, find(project.getProjectNode(), "ARAGING.COBOL"));
        assertTrue(Gui.menu(view).contains("Add to Project"));
        Gui.execute("addToProjectElementCommand");
        Gui.waitJobs();
        IFile file = org.eclipse.core.resources.ResourcesPlugin.getWorkspace().getRoot().getProject("PE5").getFile("ARAGING.cbl");
        Gui.waitFor("the local file", () -> file.exists());
        assertTrue(new String(file.getContents().readAllBytes()).contains("ARAGING"));
        Gui.waitFor("the local file node", () -> ProjectTest.labels(view).contains("ARAGING.cbl"));
        Gui.waitFor("the level", () -> ProjectTest.labels(view).contains("ARAGING.COBOL : [0100]"));
        file.setContents(new ByteArrayInputStream("      * CHANGED\n".getBytes()), true, false, null);
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + Gui.PORT
                + "/EndevorService/rest/ENDEVOR/env/QA/stgnum/1/sys/FINANCE/subsys/ACCTREC/type/COBOL/ele/ARAGING").openConnection();
        c.setRequestMethod("PUT"); // another user's new level, which only the update shows
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XX");
        c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString((Gui.USER + ":" + Gui.PASSWORD).getBytes()));
        c.getOutputStream().write("--XX\r\nContent-Disposition: form-data; name=\"fromFile\"\r\n\r\n      * OTHER\n\r\n--XX--\r\n".getBytes());
        assertTrue(c.getResponseCode() == 200);
        Gui.select(ProjectTest.viewer("com.ca.endevor.ProjectView"), project.getProjectNode());
        assertTrue(Gui.menu(view).contains("Update Element Statuses"));
        Gui.execute("updateElementStatusCommand");
        Gui.waitJobs();
        Gui.waitFor("the changed mark", () -> ProjectTest.labels(view).contains("+ARAGING.cbl"));
        Gui.waitFor("the new level", () -> ProjectTest.labels(view).contains("ARAGING.COBOL : [0101]"));
    }

    /** Job 23: a tracked remote file shows under Remote files until it is untracked. */
    @Test
    public void untrackRemoteFile() {
        ProjectTest.selectStage("FINANCE", "ACCTREC", "QA", true);
        Project project = ProjectTest.newProject("PE6");
        ESEUSSPath dir = new ESEUSSPath("ARAGING", project.getConnectionObject(), "/u/user01");
        project.addRemoteFile(dir, new RemoteMapperEntry("ARAGING", "COBOL", "COBBATCH", dir, project));
        project.refreshElementsInViews();
        TreeViewer view = ProjectTest.viewer("com.ca.endevor.ProjectView");
        List<String> labels = ProjectTest.labels(view);
        assertTrue(labels.toString(), labels.contains("/u/user01") && labels.contains("ARAGING"));
        EndevorTreeNode remote = (EndevorTreeNode) find(project.getProjectNode(), "/u/user01");
        Gui.select(view, remote);
        assertTrue(Gui.menu(view).contains("Untrack Remote Files"));
        Gui.execute("untrackRemoteFilesCommand");
        Gui.waitJobs();
        assertFalse(ProjectTest.labels(view).contains("/u/user01"));
    }
}
