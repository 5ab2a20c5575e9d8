/*
 * Dispatches the element, project and remote-file commands of the Endevor views. execute gathers
 * input from two sources: the active text editor's Endevor file input and the active part's
 * structured selection. It sorts each selected item by type into remote entities, local files,
 * local elements, projects and remote mapper entries, then switches on the command id to hand
 * those collections to the matching EndevorCommands call. Nothing is dispatched unless at least
 * one source supplied input. mergeElementLists joins local and remote elements for the add, revert
 * and view commands.
 */
package com.ca.endevor.commands;

import com.ca.endevor.core.IConstants;
import com.ca.endevor.element.EndevorFileEditorInput;
import com.ca.endevor.element.RemoteMapperEntry;
import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.element.actionopts.AddStyle;
import com.ca.endevor.model.Constants;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.model.ui.AbstractRemoteProjectTreeNode;
import com.ca.endevor.model.ui.ElementTreeNode;
import com.ca.endevor.model.ui.LocalElementTreeNode;
import com.ca.endevor.model.ui.LocalProjectTreeNode;
import com.ca.endevor.model.ui.ProjectTreeNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.handlers.HandlerUtil;

public class ElementCommandHandler  extends AbstractHandler {

    /**
     * Reset from the event on every execute call; later cases pass it on as the part that owns
     * dialogs and operations.
     */
    private IWorkbenchPart wbp;
    private ISelectionProvider selectionProvider;

    @SuppressWarnings("unchecked")
    @Override
    public final Object execute(ExecutionEvent event) throws ExecutionException {
        wbp = HandlerUtil.getActivePart(event);
        selectionProvider = wbp.getSite().getSelectionProvider();
        ISelection selection = selectionProvider.getSelection();
        // Set when the editor holds an Endevor file or the selection is structured; an empty
        // structured selection still counts, so commands can run with empty lists.
        boolean selectionAvailable = false;
        // Stays null unless the active part is a TextEditor; only the add case reads it, to offer
        // saving unsaved edits first.
        TextEditor editor = null;

        ArrayList<EndevorModelEntity> endevorEntityList = new ArrayList<>();
        ArrayList<IFile> fileList = new ArrayList<>();
        ArrayList<EndevorModelEntity> localElementList = new ArrayList<>();
        // Sets, so selecting several nodes of one project or repeating a mapper entry yields each
        // once, as judged by equals and hashCode.
        Set<IProject> projectList = new HashSet<>();
        Set<RemoteMapperEntry> optionList = new HashSet<>();

        if (wbp instanceof TextEditor){
            editor = (TextEditor) wbp;
            IEditorInput input = editor.getEditorInput();
            if (input instanceof EndevorFileEditorInput) {
                EndevorFileEditorInput endevorFile = (EndevorFileEditorInput) input;
                selectionAvailable = true;
                // The element being edited is found through the temp file manager from the
                // editor's file and is placed ahead of any selected entities.
                endevorEntityList.add(TempFileManager.getInstance().getEditElement(endevorFile.getFile()));
            }

        }

        if (selection != null && selection instanceof IStructuredSelection) {
            IStructuredSelection strucSelection = (IStructuredSelection) selection;
            selectionAvailable = true;

            for (Iterator<?> iterator = strucSelection.iterator(); iterator
                    .hasNext();) {
                Object item = iterator.next();

                // Each item goes into the first matching branch, so branch order matters for a
                // type that matches more than one check; items of no listed type are ignored.
                if (item instanceof EndevorModelEntity) {
                    EndevorModelEntity entity = (EndevorModelEntity) item;
                    endevorEntityList.add(entity);
                } else if (item instanceof ElementTreeNode) {
                    ElementTreeNode elmNode = (ElementTreeNode) item;
                    endevorEntityList.add(elmNode.getElement());
                } else if (item instanceof LocalElementTreeNode) {
                    LocalElementTreeNode localElmNode = (LocalElementTreeNode) item;
                    ElementTreeNode remoteElemNode = localElmNode.getElementNode();
                    fileList.add(localElmNode.getLocalFile());
                    if (remoteElemNode != null && remoteElemNode.getElement() != null) {
                        localElementList.add(remoteElemNode.getElement());
                    } else {
                        localElementList.add(TempFileManager.getInstance().getEditElement(localElmNode.getLocalFile()));
                    }
                } else if (item instanceof ProjectTreeNode) {
                    ProjectTreeNode projectNode = (ProjectTreeNode) item;
                    projectList.add(projectNode.getProject());
                } else if (item instanceof LocalProjectTreeNode) {
                    LocalProjectTreeNode localProjectNode = (LocalProjectTreeNode) item;
                    // The project is reached through the parent node, which is cast to
                    // ProjectTreeNode, so the parent must be of that type.
                    ProjectTreeNode projectNode = (ProjectTreeNode) localProjectNode.getParent();
                    projectList.add(projectNode.getProject());
                } else if (item instanceof AbstractRemoteProjectTreeNode) {
                    AbstractRemoteProjectTreeNode remoteFileNode = (AbstractRemoteProjectTreeNode) item;
                    // A remote project node contributes both its child mapper entries, used by
                    // create and untrack, and its project.
                    optionList.addAll(remoteFileNode.getChildMapperEntries());
                    projectList.add(remoteFileNode.getProject());
                }
            }
        }


        if (!selectionAvailable) {
            return null;
        }

        // Unknown ids fall to the default and do nothing; every path returns null.
        switch(event.getCommand().getId()) {
        case "com.ca.endevor.ui.retrieveElementCommand":
            EndevorCommands.retrieveToMainframe(endevorEntityList);
            break;
        case "com.ca.endevor.ui.retrieveToLocalElementCommand":
        case "com.ca.endevor.ui.quickEditElementCommand":
            // Retrieve-to-local and quick-edit share one call with the same mode value.
            EndevorCommands.retrieveLocal(wbp, endevorEntityList, 2);
            break;
        case "com.ca.endevor.ui.openElementCommand":
            EndevorCommands.openElement(wbp, fileList, 0);
            break;
        case "com.ca.endevor.ui.addElementCommand":
            // Local elements come first, then any remote entities not already among them.
            ArrayList<EndevorModelEntity> mergedList = mergeElementLists(
                    localElementList, endevorEntityList);
            // The save prompt appears only when the active part is a dirty editor and there is
            // something to add; it names the single element, or uses the generic text for several.
            if (editor != null && editor.isDirty() && !mergedList.isEmpty()) {
                String saveText = mergedList.get(0).getName();

                if (mergedList.size() > 1) {
                    saveText = Messages.ElementCommandHandler_EditedElements;
                }

                String title = Messages.ElementCommandHandler_SaveTitle;
                String message = Messages.bind(Messages.ElementCommandHandler_SaveMessage, saveText);
                MessageDialog dialog = new MessageDialog(wbp.getSite().getShell(),
                        title, null, message, MessageDialog.QUESTION,
                        new String[] {"Yes", "No"}, 1); //$NON-NLS-1$ //$NON-NLS-2$

                int status = dialog.open();

                // MessageDialog.OK equals 0, the index of "Yes", so only "Yes" saves; "No" or
                // closing the dialog skips the save, and the add runs either way.
                if (status == MessageDialog.OK) {
                    editor.doSave(null);
                }
            }
            EndevorCommands.add(wbp, mergedList);
            break;
        case "com.ca.endevor.ui.createElementCommand":
            AddStyle addStyle = null;
            // The add style comes from a command parameter; an unrecognised value falls back to an
            // empty element.
            switch(event.getParameter("createElementCommand.addStyle")) {
            case "local":
                addStyle = AddStyle.CREATE_LOCAL;
                break;
            case "empty":
                addStyle = AddStyle.CREATE_EMPTY;
                break;
            case "remote":
                addStyle = AddStyle.CREATE_REMOTE;
                String addRemoteType = event.getParameter("createElementCommand.remoteInput");
                // For "untracked" the collected mapper entries are replaced by an empty set, so
                // the create receives none of them.
                if (addRemoteType.equals("untracked")) {
                    optionList = new HashSet<>();
                }
                break;
            default:
                addStyle = AddStyle.CREATE_EMPTY;
                break;
            }

            // The project set is copied into a list because the call takes a list.
            EndevorCommands.createElement(wbp, new ArrayList<>(projectList), optionList, addStyle);
            break;
        case "com.ca.endevor.ui.moveElementCommand":
            EndevorCommands.moveElements(wbp, endevorEntityList, false);
            break;
        case "com.ca.endevor.ui.toPackageMoveElementCommand":
            EndevorCommands.moveElements(wbp, endevorEntityList, true);
            break;
        case "com.ca.endevor.ui.signInElementCommand":
            EndevorCommands.signIn(wbp, endevorEntityList);
            break;
        case "com.ca.endevor.ui.generateElementCommand":
            EndevorCommands.generateElement(wbp, endevorEntityList, false);
            break;
        case "com.ca.endevor.ui.toPackageGenerateElementCommand":
            EndevorCommands.generateElement(wbp, endevorEntityList, true);
            break;
        case "com.ca.endevor.ui.listListingElementCommand":
            EndevorCommands.listListings(wbp);
            break;
        case "com.ca.endevor.ui.listComponentsElementCommand":
            EndevorCommands.listComponents(wbp, endevorEntityList);
            break;
        case "com.ca.endevor.ui.deleteElementCommand":
            // Both plain delete commands pass the entity, file and project lists with false; the
            // package variant passes only the entities, null lists and true.
            EndevorCommands.deleteElements(wbp, endevorEntityList, fileList, new ArrayList<>(projectList), false);
            break;
        case "com.ca.endevor.ui.deleteElementFromProjectCommand":
            EndevorCommands.deleteElements(wbp, endevorEntityList, fileList, new ArrayList<>(projectList), false);
            break;
        case "com.ca.endevor.ui.toPackageDeleteElementCommand":
            EndevorCommands.deleteElements(wbp, endevorEntityList, null, null, true);
            break;
        case "com.ca.endevor.ui.compareElementCommand":
            // Local and remote elements are compared by separate calls, each skipped when its list
            // is empty, so a mixed selection runs both.
            if (!localElementList.isEmpty()) {
                EndevorCommands.compareElementLocal(localElementList, true, IConstants.MERGE_TYPE_UNKNOWN, wbp);
            }
            if (!endevorEntityList.isEmpty()) {
                EndevorCommands.compareElementOutOfSync(endevorEntityList, true, IConstants.MERGE_TYPE_UNKNOWN, wbp);
            }
            break;
        case "com.ca.endevor.ui.revertElementCommand":
            // Revert and view work on the merged list, so local and remote selections are handled
            // together.
            EndevorCommands.revertElement(wbp, mergeElementLists(
                    localElementList, endevorEntityList));
            break;
        case "com.ca.endevor.ui.browseElementCommand":
            EndevorCommands.browseElement(wbp, endevorEntityList, Constants.PRINT_ELEMENT);
            break;
        case "com.ca.endevor.ui.browseElementSummaryElementCommand":
            EndevorCommands.browseElement(wbp, endevorEntityList, Constants.PRINT_ELEMENT_SUMMARY);
            break;
        case "com.ca.endevor.ui.browseComponentSummaryElementCommand":
            EndevorCommands.browseElement(wbp, endevorEntityList, Constants.PRINT_ELEMENT_COMPONENTS_SUMMARY);
            break;
        case "com.ca.endevor.ui.browseMemberCommand":
            EndevorCommands.browseElement(wbp, endevorEntityList, Constants.PRINT_MEMBER);
            break;
        case "com.ca.endevor.ui.browseComponentElementCommand":
            EndevorCommands.browseElement(wbp, endevorEntityList, Constants.PRINT_ELEMENT_COMPONENTS);
            break;
        case "com.ca.endevor.ui.browseComponentHistoryElementCommand":
            EndevorCommands.browseElement(wbp, endevorEntityList, Constants.PRINT_ELEMENT_COMPONENTS_HISTORY);
            break;
        case "com.ca.endevor.ui.browseComponentChangesElementCommand":
            EndevorCommands.browseElement(wbp, endevorEntityList, Constants.PRINT_ELEMENT_COMPONENTS_CHANGES);
            break;
        case "com.ca.endevor.ui.browseElementHistoryElementCommand":
            EndevorCommands.browseElement(wbp, endevorEntityList, Constants.PRINT_ELEMENT_HISTORY);
            break;
        case "com.ca.endevor.ui.browseElementChangesElementCommand":
            EndevorCommands.browseElement(wbp, endevorEntityList, Constants.PRINT_ELEMENT_CHANGES);
            break;
        case "com.ca.endevor.ui.browseElementMasterElementCommand":
            EndevorCommands.browseElement(wbp, endevorEntityList, Constants.PRINT_MASTER);
            break;
        case "com.ca.endevor.ui.summaryElementLevelsElementCommand":
            EndevorCommands.listSummary(wbp, endevorEntityList, Constants.SUMMARY_ELEMENT);
            break;
        case "com.ca.endevor.ui.sumaryComponentLevelElementCommand":
            EndevorCommands.listSummary(wbp, endevorEntityList, Constants.SUMMARY_COMPONENT);
            break;
        case "com.ca.endevor.ui.addToProjectElementCommand":
            EndevorCommands.addToProject(wbp, endevorEntityList);
            break;
        case "com.ca.endevor.ui.viewElementCommand":
            EndevorCommands.viewElement(wbp, mergeElementLists(
                    localElementList, endevorEntityList));
            break;
        case "com.ca.endevor.ui.untrackRemoteFilesCommand":
            // Each mapper entry removes its ESE directory from the project it belongs to; only
            // afterwards are the collected projects refreshed, so views show the removal.
            optionList.stream().forEach(remoteDir -> {
                remoteDir.getProject().removeRemoteFile(remoteDir.getEseDirectory());
            });

            projectList.stream().forEach(project -> {
                ((Project) project).refreshElementsInViews();
            });

            break;
        case "com.ca.endevor.ui.updateElementStatusCommand":
            EndevorCommands.updateElementStatuses(wbp, new ArrayList<>(projectList));
            break;
        default:
            break;
        }

        return null;
    }

    private ArrayList<EndevorModelEntity> mergeElementLists(
            ArrayList<EndevorModelEntity> localElementList,
            ArrayList<EndevorModelEntity> endevorEntityList) {
        // Keeps order and drops remote entities equal to one already present; for example local
        // [A, B] and remote [B, C] give [A, B, C]. Repeats inside the local list are kept, and
        // each contains check scans the whole list so far.
        ArrayList<EndevorModelEntity> finalList = new ArrayList<>();

        finalList.addAll(localElementList);
        for (EndevorModelEntity entity:endevorEntityList) {
            if (!finalList.contains(entity)) {
                finalList.add(entity);
            }
        }

        return finalList;
    }
}
