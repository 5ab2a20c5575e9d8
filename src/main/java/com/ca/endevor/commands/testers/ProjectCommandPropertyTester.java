package com.ca.endevor.commands.testers;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ui.INodeInProject;

import org.eclipse.core.expressions.PropertyTester;

/**
 * This class contains the tests for projects
 * 
 */
public class ProjectCommandPropertyTester extends PropertyTester {

    /**
     * property checker method that creates the test cases for the context menu
     * in different views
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

        // Only nodes that belong to a project supply one; any other receiver leaves it null.
        if (receiver instanceof INodeInProject) {
            INodeInProject pNode = (INodeInProject) receiver;
            project = pNode.getProject();
        }

        switch (property) {
        case "isProjectActive":
            // isProjectActive is false when no project is known, and any other property always
            // tests false.
            if (project == null){
                return false;
            }
            return project.isActive();
        default:
            break;
        }

        return false;
    }
}
