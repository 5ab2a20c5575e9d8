/*
 * Filters the Endevor Map tree by full-match regular expressions taken from a Project. Project
 * nodes and direct children of a project node always show. The Project is captured from
 * parentElement whenever it is a Project and kept in a field, so later calls with other parents
 * reuse the last one; until one is seen, all other nodes are hidden. Each node type is checked
 * only against its own pattern, patterns are compiled anew on every call, and node types not
 * listed pass.
 */
package com.ca.endevor.ui.views.filters;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ui.ElementTreeNode;
import com.ca.endevor.model.ui.EnvironmentTreeNode;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.ProjectTreeNode;
import com.ca.endevor.model.ui.StageTreeNode;
import com.ca.endevor.model.ui.SubSystemTreeNode;
import com.ca.endevor.model.ui.SystemTreeNode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Custom filter for controlling what is displayed in the Endevor Map view. Filters the tree nodes based on the
 * environment, system, subsystem, element and stage patterns of the project.
 */
public class EndevorMapViewFilter extends ViewerFilter {

    /**
     * Last Project seen as a parent element; shared by all later select calls.
     */
    private Project filter = null;

    /**
     * Holds only the latest Matcher; each check in select replaces it.
     */
    private Matcher match = null;

    /**
     * Constructs an Endevor Map view filter.
     * 
     */
    public EndevorMapViewFilter() {
    }

    @Override
    public boolean select(Viewer viewer, Object parentElement, Object element) {
        boolean select = false;
        // Children of a project node skip all pattern checks.
        if (parentElement instanceof ProjectTreeNode) {
            return true;
        }
        if (element instanceof ProjectTreeNode) {
            return true;
        }
        // Remembered for later calls whose parent is a tree node rather than a Project.
        if (parentElement instanceof Project) {
            filter = (Project) parentElement;
        }
        if (filter == null) {
            return false;
        }
        if (!(element instanceof IEndevorTreeNode)) {
            return false;
        }
        //check if any of the filters are not set
        if (!filtersValidated()) {
            return false;
        }
        IEndevorTreeNode node = (IEndevorTreeNode) element;
        if (node instanceof EnvironmentTreeNode) {
            // The environment name is used as a regex, and matches() needs the whole node name to
            // fit, e.g. "DEV.*" accepts "DEV1" but "DEV" does not; an invalid regex makes compile
            // throw PatternSyntaxException.
            Pattern envPattern = Pattern.compile(filter.getEnvironmentName());
            match = envPattern.matcher(node.getNodeName());
            select = match.matches();
            if (!select) {
                return select;
            }
        }
        if (node instanceof SystemTreeNode) {
            Pattern systemPattern = Pattern.compile(filter.getSystemName());
            match = systemPattern.matcher(node.getNodeName());
            select = match.matches();
            if (!select) {
                return select;
            }
        }
        if (node instanceof SubSystemTreeNode) {
            Pattern subsysPattern = Pattern.compile(filter.getSubsystemName());
            match = subsysPattern.matcher(node.getNodeName());
            select = match.matches();
            if (!select) {
                return select;
            }

        }
        if (node instanceof ElementTreeNode) {
            // The element pattern comes from the Project already compiled, unlike the other
            // checks.
            match = filter.getElePattern().matcher(node.getNodeName());
            select = match.matches();
            if (!select) {
                return select;
            }
        }
        if (node instanceof StageTreeNode) {
            // The stage number is also taken as a regex and must match the whole node name.
            Pattern stagePattern = Pattern.compile(filter.getStageNum());
            match = stagePattern.matcher(node.getNodeName());
            select = match.matches();
            if (!select) {
                return select;
            }
        }
        // Nodes of any other type, or ones that passed their own check, are shown.
        return true;
    }

    /**
     * Returns true if all filters have been set otherwise false.
     * 
     * @return boolean value
     */
    public final boolean filtersValidated() {
        // Dereferences filter, so it must be set first; select only calls this after its null
        // check.
        if ((filter.getEnvironmentName() == null) || (filter.getSystemName() == null) || (filter.getSubsystemName() == null)
                || (filter.getElePattern() == null) || (filter.getTypPattern() == null) || (filter.getStageNum() == null)) {
            return false;
        }
        return true;
    }

}
