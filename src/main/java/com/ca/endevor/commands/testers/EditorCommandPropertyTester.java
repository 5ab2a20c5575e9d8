package com.ca.endevor.commands.testers;

import com.ca.endevor.element.EndevorFileEditorInput;
import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**
 * This class contains the tests for the context menu in Editor
 * 
 */
public class EditorCommandPropertyTester extends PropertyTester {

    /**
     * property checker method that creates the test cases for the context menu
     * in Editor
     * 
     * @param receiver
     *            - the receiver for the command
     * @param property
     *            - The property that needs to be checked
     * @param args
     *            - arguments
     * @param expectedValue
     *            - the expected values
     * @return - if the property check passes or not
     */
    public final boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
        Project project = null;
        boolean isFileEdit = false;
        // A text selection comes from an editor, so the project and edit state are read from the
        // active editor's input, not from the receiver.
        if (receiver instanceof TextSelection) {
            IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
            if (editor.getEditorInput() instanceof EndevorFileEditorInput) {
                EndevorFileEditorInput endevorFile = (EndevorFileEditorInput) editor.getEditorInput();
                IFile resource = endevorFile.getFile();
                project = (Project) ProjectController.getInstance().getProject(resource.getProject().getName());
                // The file counts as being edited when the temp file manager holds an edit element
                // for it.
                if (TempFileManager.getInstance().getEditElement(resource) != null) {
                    isFileEdit = true;
                }
            }
        }

        switch (property) {
        case "searchProjectElement":
            if (project == null){
                return false;
            }
            // Repository search projects are excluded; any other project type passes.
            if (project.getProjectType() != Project.REPOSITORY_SEARCH){
                return true;
            }
            return false;
        case "isFileEdit":
            return isFileEdit;
        default:
            break;
        }

        // Unknown properties, and receivers that are not text selections, test false.
        return false;
    }
}
