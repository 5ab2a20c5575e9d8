/*
 * Handles the repository view's menu commands. Each execute call reads the active part's selection
 * and sorts the selected items into the last stage node and a list of repository node names. It
 * then dispatches on the command id to open dialogs and wizards, refresh repositories, or remove a
 * repository together with its projects. Execute stores the workbench part and selection provider
 * in fields, and every private helper takes its parent shell from that stored part, so the helpers
 * only work after execute has set it.
 */
package com.ca.endevor.commands;

import com.ca.endevor.element.DeleteProjects;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.ui.RepositoryTreeNode;
import com.ca.endevor.model.ui.StageTreeNode;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.SearchDialog;
import com.ca.endevor.ui.dialogs.SearchHistoryDialog;
import com.ca.endevor.ui.views.providers.RepositoryViewContentProvider;
import com.ca.endevor.ui.views.providers.RepositoryViewLabelProvider;
import com.ca.endevor.ui.wizards.NewProjectWizard;
import com.ca.endevor.ui.wizards.NewRepositoryWizard;
import com.ca.endevor.ui.wizards.RemoveConnectionWizard;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * This class handles the RepositoryView commands
 * 
 */
public class RepositoryCommandHandler extends AbstractHandler {

    /**
     * Overwritten at the start of every execute call; each helper uses this part's site shell as
     * the parent of the dialog or wizard it opens.
     */
    private IWorkbenchPart wbp;
    private ISelectionProvider selectionProvider;

    /**
     * Method that handles the execution of the repository view commands
     * 
     * @param event
     *            - The execution event
     */
    public final Object execute(ExecutionEvent event) throws ExecutionException {
        wbp = HandlerUtil.getActivePart(event);
        selectionProvider = wbp.getSite().getSelectionProvider();
        ISelection selection = selectionProvider.getSelection();

        // When several stage nodes are selected, only the last one in iteration order is kept. It
        // stays null when none is selected, and addProject then receives that null.
        StageTreeNode domain = null;

        // For a missing or non-structured selection, only the command id is printed and null is
        // returned, so no command action runs.
        if (null == selection || !(selection instanceof IStructuredSelection)) {
            // leave if there is no selection or it has the wrong type
            System.out.println(event.getCommand().getId());
            return null;
        }

        IStructuredSelection strucSelection = (IStructuredSelection) selection;
        ArrayList<String> repositoryList = new ArrayList<String>();
        // Items that are neither stage nor repository nodes are skipped. Repository names keep
        // selection order, and the same name appears twice if it is selected twice.
        for (Iterator<?> iterator = strucSelection.iterator(); iterator.hasNext();) {
            Object item = iterator.next();

            if (item instanceof StageTreeNode) {
                domain = (StageTreeNode) item;
            } else if (item instanceof RepositoryTreeNode) {
                RepositoryTreeNode repositoryNode = (RepositoryTreeNode) item;
                repositoryList.add(repositoryNode.getNodeName());
            }
        }

        String selectionValue = null;

        // The id drives the string switch below, which compares with equals. An id that matches no
        // case falls to default, and execute only prints it.
        String id = event.getCommand().getId();

        // performing actions according command id
        switch (id) {
        case "com.ca.endevor.ui.refreshRepository":
            refreshRepository(repositoryList);
            break;

        case "com.ca.endevor.ui.newRepository":
            newRepository();
            break;

        case "com.ca.endevor.ui.addNewProject":
            addProject(domain);
            break;

        case "com.ca.endevor.ui.removeRepositoryWithWizard":
            // Both remove commands use the label text of the first selected item, whatever its
            // type, rather than the repository list built above.
            selectionValue = getSelectionValue((IStructuredSelection) selection);
            removeRepositoryWithWizard(selectionValue);
            break;

        case "com.ca.endevor.ui.removeRepository":
            selectionValue = getSelectionValue((IStructuredSelection) selection);
            removeRepository(selectionValue);
            break;

        case "com.ca.endevor.ui.openSearchHistory":
            openSearchHistory();
            break;

        case "com.ca.endevor.ui.searchRepository":
            // Search receives the unfiltered selection, so the dialog sees every selected item,
            // not only repository nodes.
            searchRepository(selection);
            break;

        default:
            break;
        }

        Command cmd = event.getCommand();
        System.out.println(cmd.getId());
        return null;
    }

    /**
     * Method that opens the Search History Dialog
     */
    private void openSearchHistory() {
        SearchHistoryDialog dialog = new SearchHistoryDialog(wbp.getSite().getShell());
        dialog.open();
    }

    /**
     * Method that returns the value that was selected
     * 
     * @param selection
     *            - the selection
     * @return - The chosen value
     */
    private String getSelectionValue(IStructuredSelection selection) {
        // Returns the empty string when the selection has no items; otherwise it returns the label
        // provider's text for the first item.
        String selectionValue = "";
        IStructuredSelection currentSelection = selection;
        List<?> selList = currentSelection.toList();
        for (Iterator<?> iterator = selList.iterator(); iterator.hasNext();){
            Object curSelectionObj = iterator.next();
            RepositoryViewLabelProvider labelProvider = new RepositoryViewLabelProvider();
            selectionValue = labelProvider.getText(curSelectionObj);
            break; // currently only one value per wizard - thus leave the cycle
        }
        return selectionValue;
    }

    /**
     * Method that searches a repository
     * 
     * @param selection
     *            - the selection
     */
    private void searchRepository(ISelection selection) {
        SearchDialog dialog = new SearchDialog(wbp.getSite().getShell(), selection, false);
        dialog.open();
    }

    /**
     * Method that adds a new Repository
     */
    private void newRepository() {
        NewRepositoryWizard wizard = new NewRepositoryWizard();
        wizard.setWindowTitle(UIPlugin.bind("new"));
        WizardDialog dialog = new WizardDialog(wbp.getSite().getShell(), wizard);
        // The window gets a minimum page size of 450 by 200; the remove and add-project wizards
        // use the same values.
        dialog.setMinimumPageSize(450, 200);
        dialog.open();
    }

    /**
     * Method that removes a repository using the wizard
     * 
     * @param selectionValue
     *            - The selected value (repository name)
     */
    private void removeRepositoryWithWizard(String selectionValue) {
        RemoveConnectionWizard wizard = new RemoveConnectionWizard(selectionValue);
        wizard.setWindowTitle(UIPlugin.bind("remove"));
        WizardDialog dialog = new WizardDialog(wbp.getSite().getShell(), wizard);
        dialog.setMinimumPageSize(450, 200);
        dialog.open();
    }

    /**
     * Method that removes a selected repository
     * 
     * @param selectionValue
     *            - the selected repository name
     */
    private void removeRepository(String selectionValue) {
        // The question shows the repository name taken from the label; answering no leaves
        // projects and the connection untouched.
        boolean delete = MessageDialog.openQuestion(wbp.getSite().getShell(), "Remove Repository",
                "Remove repository " + selectionValue + "?"); //$NON-NLS-1$

        if (delete) {
            // Check if we need to delete some projects
            LinkedList<IProject> list = ProjectController.getInstance().getProjectsByHost(selectionValue);
            String projects = ""; //$NON-NLS-1$
            Iterator<IProject> iter = list.iterator();
            while (iter.hasNext()) {
                projects += "  " + iter.next().getName() + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
            }

            // Delete files and remove repository
            ProgressMonitorDialog dialog = new ProgressMonitorDialog(wbp.getSite().getShell());
            try {
                // The first true forks the work onto a separate thread and the second allows
                // cancelling; run returns only after the operation ends.
                dialog.run(true, true, new DeleteProjects(list));
            } catch (InvocationTargetException e) {
                // Both a failure inside the operation and a cancellation are only logged, and
                // execution continues to remove the connection.
                UIPlugin.logError(e);
            } catch (InterruptedException e) {
                UIPlugin.logError(e);
            }
            // Runs after the delete operation returns, whether it succeeded, failed or was
            // cancelled, so the connection is removed in every case where the user confirmed.
            RepositoryController.getInstance().removeConnection(selectionValue);
        }
    }

    /**
     * Method that refreshes the selected repositories
     */
    private void refreshRepository(ArrayList<String> repositoryList) {
        // Refreshes each name in selection order; an empty list, for example when only stage nodes
        // were selected, does nothing.
        for (String repositoryName : repositoryList) {
            RepositoryViewContentProvider.refresh(repositoryName);
        }
    }

    /**
     * Method that adds a new project
     * 
     * @param domain
     *            - the selected node
     */
    private void addProject(StageTreeNode domain) {
        NewProjectWizard wizard = new NewProjectWizard();
        // The stage may be null when the selection held no stage node, and it is passed to the
        // wizard unchanged.
        wizard.setStage(domain);
        wizard.setWindowTitle(UIPlugin.bind("newProject"));
        WizardDialog dialog = new WizardDialog(wbp.getSite().getShell(), wizard);
        dialog.setMinimumPageSize(450, 200);
        dialog.open();
    }
}
