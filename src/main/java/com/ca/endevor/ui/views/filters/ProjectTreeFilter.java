package com.ca.endevor.ui.views.filters;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.ui.ElementTreeNode;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.ProjectTreeNode;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Custom filter for controlling what is displayed in the Project view. Filters elements by the signout userid and/or by the
 * project CCID.
 * 
 */
public class ProjectTreeFilter extends ViewerFilter {

    /**
     * Cache key for connectionUser. The user is looked up again only when the connection name
     * changes, so a new user name on the same connection is not picked up.
     */
    private String prevConnectionName = "";
    private String connectionUser = null;

    // Inactive by default
    private boolean filterActive = false;

    private boolean filterByUserid = false;
    private boolean filterByCCID = false;

    /**
     * When both criteria are enabled, an element must pass both. When inactive, everything is
     * shown.
     */
    @Override
    public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
        boolean result = true;
        if (filterActive) {
            if (filterByUserid) {
                result = filterElementByUserid(element);
                if (!result) {
                    return result; // false = filter it out
                }
            }
            if (filterByCCID) {
                result = filterElementByCCID(element);
                if (!result) {
                    return result; // false = filter it out
                }
            }
        }
        return true;
    }

    /**
     * Return true if the element belongs to the user defined in the connection properties for the current project. This method also caches
     * the connection username between calls to avoid repetitive look ups.
     * 
     */
    private boolean filterElementByUserid(final Object element) {
        //First we get the project to find the connection
        ProjectTreeNode projectNode = getProjectNode((IEndevorTreeNode) element);
        // Runs for every node type, before the ElementTreeNode check. Every node therefore needs a
        // ProjectTreeNode ancestor, or getProjectNode returns null and this throws.
        IProject project = ProjectController.getInstance().getProject(projectNode.getNodeName());
        String connectionName = project.getConnection();
        if (!connectionName.equals(prevConnectionName)) {
            prevConnectionName = connectionName;
            Connection connection = RepositoryController.getInstance().getConnection(connectionName);
            connectionUser = connection.getUserName();
        }
        if (element instanceof ElementTreeNode) {
            ElementTreeNode elementNode = (ElementTreeNode) element;
            String elementSignoutUser = elementNode.getSignout();
            // Exact, case-sensitive comparison; a null signout hides the element.
            return connectionUser.equals(elementSignoutUser); // Return based on userid matching
        }

        // All other node types are allowed to be displayed
        return true;
    }

    /**
     * Return true if the element belongs to the project CCID as defined in the project. This method will compare case sensitive based on the
     * preference setting.
     * 
     */
    private boolean filterElementByCCID(final Object element) {
        if (element instanceof ElementTreeNode) {

            // Get the case sensitive preference for comparing the ccid
            IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
            // Read on every check, so a preference change applies at the next refresh.
            boolean ccidCaseSensitive = store.getBoolean("pref_casesensitive_ccid");

            // First we get the project node so that we can get the ccid
            ProjectTreeNode projectNode = getProjectNode((IEndevorTreeNode) element);
            IProject project = ProjectController.getInstance().getProject(projectNode.getNodeName());
            String pCCID = project.getCCID();

            ElementTreeNode elementNode = (ElementTreeNode) element;
            String elementCCID = elementNode.getCCID();

            return compareCCID(ccidCaseSensitive, pCCID, elementCCID);
        }

        // All other node types are allowed to be displayed
        return true;
    }

    /**
     * Return true if the CCIDs are equal with the given case sensitivity.
     * 
     */
    private boolean compareCCID(final boolean casesensitive, final String ccid1, final String ccid2) {
        // ccid1 is the project CCID and must be non-null; a null element CCID gives false.
        if (casesensitive) {
            return ccid1.equals(ccid2);
        } else {
            return ccid1.equalsIgnoreCase(ccid2);
        }
    }

    /**
     * Enables or disables filtering.
     */
    public void setActive(final boolean activeFlag) {
        // Leaves the userid and CCID choices unchanged.
        this.filterActive = activeFlag;
    }

    /**
     * Enables or disables filtering on userid and/or CCID
     */
    public void setSelections(final boolean filterActiveFlag, final boolean filterUserid, final boolean filterCCID) {
        this.filterActive = filterActiveFlag;
        this.filterByUserid = filterUserid;
        this.filterByCCID = filterCCID;
    }

    /**
     * Returns the project node that the current node belongs to by traversing up the tree.
     */
    public final ProjectTreeNode getProjectNode(final IEndevorTreeNode parElement) {
        IEndevorTreeNode element = parElement;
        // Navigate up the tree until you get the project node
        while ((element != null) && (!(element instanceof ProjectTreeNode))) {
            element = element.getParent();
        }
        if (element != null)
            return (ProjectTreeNode) element;
        else
            return null;
    }
}
