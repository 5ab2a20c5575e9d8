/*
 * Supplies a flat list of a project's map elements to the element view. It listens on the
 * ProjectController for "searchProjectViews" to switch the input and on the input project for
 * "map" to refresh, moving the project listener in inputChanged and removing both in dispose.
 */
package com.ca.endevor.ui.views.providers;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.ui.views.ElementView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Provides the elements of the selected project to the element view: follows the project selection and
 * refreshes when the project's elements are fetched again.
 */
public class ElementViewContentProvider implements IStructuredContentProvider, PropertyChangeListener {

    private final ElementView elementView;
    private Viewer viewer;

    public ElementViewContentProvider(ElementView view) {
        elementView = view;
        ProjectController.getInstance().addPropertyChangeListener(this);
    }

    @Override
    public Object[] getElements(Object inputElement) {
        if (inputElement instanceof Project) {
            // The list is fetched from the project on every call, so each refresh re-reads it; a
            // null list shows as empty.
            LinkedList<Element> elements = ((Project) inputElement).fetchMapElementsList();
            if (elements != null) {
                return elements.toArray();
            }
        }
        return new Object[0];
    }

    @Override
    public void inputChanged(Viewer parViewer, Object oldInput, Object newInput) {
        viewer = parViewer;
        if (oldInput instanceof Project) {
            ((Project) oldInput).removePropertyChangeListener(this);
        }
        if (newInput instanceof Project) {
            ((Project) newInput).addPropertyChangeListener(this);
            // A new project input also makes the view redraw the details of its requested
            // elements.
            elementView.reDrawRequestedElementsDetails((Project) newInput);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Events before any input or after disposal of the control are ignored.
        if (viewer == null || viewer.getControl().isDisposed()) {
            return;
        }
        if ("searchProjectViews".equals(event.getPropertyName())) { //$NON-NLS-1$
            viewer.setInput(event.getNewValue());
        } else if ("map".equals(event.getPropertyName()) && event.getNewValue() == viewer.getInput()) { //$NON-NLS-1$
            // The refresh runs at once on the calling thread, unlike the tree provider, which
            // defers it with asyncExec.
            viewer.refresh();
        }
    }

    @Override
    public void dispose() {
        ProjectController.getInstance().removePropertyChangeListener(this);
        // Detaches from the project still shown, because inputChanged only detaches when the input
        // is replaced.
        if (viewer != null && viewer.getInput() instanceof Project) {
            ((Project) viewer.getInput()).removePropertyChangeListener(this);
        }
    }
}
