/*
 * Feeds a TreeViewer with a project's node tree: the input is a Project, its one root is the
 * project node, and children and parents come from IEndevorTreeNode. The provider listens on the
 * ProjectController for "searchProjectViews" to switch the viewer input, and on the current input
 * project for "map" to refresh the tree. Registration follows the input: inputChanged moves the
 * project listener from the old input to the new one, and dispose removes both listeners.
 */
package com.ca.endevor.ui.views.providers;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.ui.views.ElementTreeView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;

/**
 * Provides the map tree of the selected project (its project node and the location, element, local and remote
 * nodes below it) to the map view, following the project selection.
 */
public class ElementTreeViewContentProvider implements ITreeContentProvider, PropertyChangeListener {

    private final ElementTreeView treeView;
    private TreeViewer viewer;

    public ElementTreeViewContentProvider(ElementTreeView view) {
        treeView = view;
        // Registered with the controller singleton at construction and removed only in dispose, so
        // each instance must be disposed to stop receiving events.
        ProjectController.getInstance().addPropertyChangeListener(this);
    }

    @Override
    public Object[] getElements(Object inputElement) {
        if (inputElement instanceof Project) {
            // Exactly one root per project; any other input, null included, gives an empty tree.
            return new Object[] { ((Project) inputElement).getProjectNode() };
        }
        return new Object[0];
    }

    @Override
    public Object[] getChildren(Object parentElement) {
        if (parentElement instanceof IEndevorTreeNode) {
            return ((IEndevorTreeNode) parentElement).getChildren().toArray();
        }
        return new Object[0];
    }

    @Override
    public Object getParent(Object element) {
        if (element instanceof IEndevorTreeNode) {
            return ((IEndevorTreeNode) element).getParent();
        }
        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        return element instanceof IEndevorTreeNode && ((IEndevorTreeNode) element).hasChildren();
    }

    @Override
    public void inputChanged(Viewer parViewer, Object oldInput, Object newInput) {
        // Kept because events arrive outside the viewer's own calls; the cast requires a
        // TreeViewer since propertyChange calls expandToLevel.
        viewer = (TreeViewer) parViewer;
        if (oldInput instanceof Project) {
            ((Project) oldInput).removePropertyChangeListener(this);
        }
        if (newInput instanceof Project) {
            ((Project) newInput).addPropertyChangeListener(this);
            // A new project input also makes the view redraw the details of its requested
            // elements.
            treeView.reDrawRequestedElementsDetails((Project) newInput);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Events may arrive before any input is set or after the widget is gone; both cases are
        // ignored.
        if (viewer == null || viewer.getControl().isDisposed()) {
            return;
        }
        if ("searchProjectViews".equals(event.getPropertyName())) { //$NON-NLS-1$
            // Setting the input calls inputChanged, which moves the project listener; the tree is
            // then opened four levels deep.
            viewer.setInput(event.getNewValue());
            viewer.expandToLevel(4);
        } else if ("map".equals(event.getPropertyName()) && event.getNewValue() == viewer.getInput()) { //$NON-NLS-1$
            final Project prj = (Project) event.getNewValue();
            // refresh after the projects view has rebuilt the nodes
            Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                    // Nodes of a search project are fetched here, and only when it has a location
                    // descriptor.
                    if (prj.isSearchProject() && prj.getLocationDescriptor() != null) {
                        // search projects are not in the projects view, which builds the nodes of the others
                        prj.fetchEntryStageNodes();
                    }
                    // Checked again because the control may be disposed between posting the
                    // runnable and running it.
                    if (!viewer.getControl().isDisposed()) {
                        viewer.refresh();
                        viewer.expandToLevel(4);
                    }
                }
            });
        }
    }

    @Override
    public void dispose() {
        ProjectController.getInstance().removePropertyChangeListener(this);
        // Also detaches from the current input project, since inputChanged only detaches when the
        // input is replaced.
        if (viewer != null && viewer.getInput() instanceof Project) {
            ((Project) viewer.getInput()).removePropertyChangeListener(this);
        }
    }
}
