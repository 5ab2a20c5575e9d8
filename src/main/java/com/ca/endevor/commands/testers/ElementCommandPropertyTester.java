package com.ca.endevor.commands.testers;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.ElementChangeLvl;

import org.eclipse.core.expressions.PropertyTester;

/**
 * This class contains the tests for the context menu of elements (Element or
 * ElementChangeLvl)
 * 
 */
public class ElementCommandPropertyTester extends PropertyTester {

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
        // canCompare starts true, so a receiver that is not an Element keeps it true.
        boolean canCompare = true;
        boolean canAddToProject = false;
        boolean hasComponents = false;
        if (receiver instanceof Element) {
            Element elm = (Element) receiver;
            // Only an Element receiver sets the project, so searchProjectElement and isToPackage
            // test false for any other receiver.
            project = elm.getProject();
            hasComponents = elm.isUsingComponents();
            canAddToProject = findIfCanAddToProject(elm);
            // Comparing needs an out of sync counterpart of the element.
            if (elm.getOutOfSyncElement() == null){
                canCompare = false;
            }
        }
        if (receiver instanceof ElementChangeLvl) {
            ElementChangeLvl summary = (ElementChangeLvl) receiver;
            hasComponents = summary.isComponent();
            canAddToProject = findIfCanAddToProject(summary);
        }

        switch (property) {
        case "searchProjectElement":
            if (project == null){
                return false;
            }
            if (project.getProjectType() != Project.REPOSITORY_SEARCH){
                return true;
            }
            return false;
        case "isToPackage":
            if (project == null){
                return false;
            }
            // isToPackage needs a context package that is neither null nor empty.
            if (project.getContextPackage() != null && !project.getContextPackage().isEmpty()){
                return true;
            }
            return false;
        case "hasComponents":
            return hasComponents;
        case "canAddToProject":
            return canAddToProject;
        case "canCompare":
            return canCompare;
        default:
            break;
        }

        return false;
    }

    /**
     * Method that finds if the element can be added to the project
     * 
     * @param element
     *            - the element
     * @return - true if the element is not at the project's entry location
     */
    private boolean findIfCanAddToProject(BaseElement element) {
        Project project = element.getProject();
        if (project == null || project.getProjectType() == Project.REPOSITORY_SEARCH){
            return false;
        }

        // For a search project the entry location is taken from the project the search was made
        // from, looked up by its name.
        Project originalProject = project;
        if (project.isSearchProject()){
            originalProject = (Project) ProjectController.getInstance().getProject(
                    project.getOriginalSearchProjectName());
        }

        // An element already at the project's entry stage location cannot be added to the project
        // again.
        if (originalProject.getLocationWithEntryStage().isSameLocation(element.getLocation(), true, true, true, true)) {
            return false;
        }
        return true;
    }
}
