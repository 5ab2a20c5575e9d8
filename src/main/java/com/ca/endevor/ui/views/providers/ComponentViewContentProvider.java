/*
 * Supplies Component rows to a table viewer from a ComponentModel, keeping only input or output
 * components as setFilter allows. The provider listens on the singleton ComponentModel.INSTANCE
 * from construction and on whichever model becomes the viewer input; a "component" event scrolls
 * the table to the top and sets the event source as input again, which runs inputChanged and then
 * getElements. propertyChange uses the viewer that inputChanged stores, so inputChanged must run
 * first. getInitialInput only schedules background retrieve jobs for the projects and returns an
 * empty list.
 */
package com.ca.endevor.ui.views.providers;

import com.ca.endevor.jobs.ElementTableRetrieveJob;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.model.Component;
import com.ca.endevor.model.ComponentModel;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.ui.views.ComponentView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedList;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Table;

public class ComponentViewContentProvider implements IStructuredContentProvider, PropertyChangeListener {

    /**
     * Set in inputChanged; propertyChange dereferences it without a check.
     */
    private TableViewer viewer = null;
    /**
     * Optional view to redraw on new input; null means no redraw.
     */
    private ComponentView componentViewToNotify;
    /**
     * Both flags start true, so input and output components are both listed.
     */
    private boolean includeInput = true;
    private boolean includeOutput = true;

    public ComponentViewContentProvider() {
        // Listens on the singleton even before any input is set.
        ComponentModel.INSTANCE.addPropertyChangeListener(this);
    }

    /**
     * Only the INSTANCE registration is removed here; the input model's registration is dropped in
     * inputChanged when that input is replaced.
     */
    public final void dispose() {
        ComponentModel.INSTANCE.removePropertyChangeListener(this);
    }

    @Override
    public void propertyChange(final PropertyChangeEvent event) {
        Table tbl = viewer.getTable();
        // Other property names are ignored.
        if (event.getPropertyName().equals("component")) {
            ComponentModel model = (ComponentModel) event.getSource();
            // Scrolls to the first row before the new rows are loaded.
            tbl.setTopIndex(0);
            viewer.setInput(model);
        }
    }

    @Override
    public Object[] getElements(final Object inputElement) {
        ComponentModel componentModel;
        ArrayList<Component> components = null;
        ArrayList<Component> list = new ArrayList<Component>();

        if (inputElement instanceof ComponentModel) {
            componentModel = (ComponentModel) inputElement;
            components = componentModel.getComponents();
            // A model with a null list yields no rows.
            if (components == null) {
                return new Object[0];
            }

            // Type 1 = input component, type 2 = output component
            for (Component component : components) {
                // Null components and components without a type are skipped.
                if (component!=null && component.getComponentType()!=null ){
                    // E.g. with includeInput true and includeOutput false only input components
                    // are kept; types other than the two constants are never listed.
                    if (component.getComponentType().intValue() == Component.INPUT_COMPONENT && includeInput) {
                        list.add(component);
                    }
                    
                    if (component.getComponentType().intValue() == Component.OUTPUT_COMPONENT && includeOutput) {
                        list.add(component);
                    }
                }
            }
        }
        // Input that is not a ComponentModel yields an empty array.
        return list.toArray();
    }

    @Override
    public void inputChanged(final Viewer parViewer, final Object oldInput, final Object newInput) {
        // The viewer must be a TableViewer, and old and new inputs must be ComponentModels, or the
        // casts throw.
        viewer = (TableViewer) parViewer;

        if (oldInput != null) {
            ComponentModel oldmodel = (ComponentModel) oldInput;
            oldmodel.removePropertyChangeListener(this);

        }

        if (newInput != null) {
            Component cmp = null;

            ComponentModel newmodel = (ComponentModel) newInput;

            newmodel.addPropertyChangeListener(this);

            // The first component serves only as a non-empty check for the redraw below.
            if (newmodel.getComponents() != null && newmodel.getComponents().size() != 0) {
                cmp = newmodel.getComponents().get(0);
            }

            // Redraws only when a view is registered, the list has a non-null first entry and the
            // model has a component source.
            if (componentViewToNotify != null && (cmp != null && newmodel.getComponentSource() != null)) {
                this.componentViewToNotify.reDrawSearchDetails(newmodel);
            }

        }

    }

    /**
     * Always returns a new empty list; the scheduled jobs' results are not used here.
     */
    public LinkedList<Component> getInitialInput() {

        LinkedList<Component> empty = new LinkedList<Component>();
        String[] list = ProjectController.getInstance().getProjectList(false);
        Project current = (Project) ProjectController.getInstance().getSelectedProject();
        Job tableJob = null;

        if (current != null) {
            tableJob = new ElementTableRetrieveJob((current));
            // Only the selected project's job gets SHORT priority and the non-user flag; other
            // jobs keep the defaults.
            tableJob.setPriority(Job.SHORT);
            tableJob.setUser(false);
            EndevorPluginJobManager.getInstance().schedule(tableJob);
        }

        for (int i = 0; i < list.length; i++) {
            IProject p = ProjectController.getInstance().getProject(list[i]);
            // Projects reporting isCurrent are skipped in this loop; each other project is cast to
            // Project and gets its own job.
            if (!p.isCurrent()) {
                tableJob = new ElementTableRetrieveJob((Project) p);
                EndevorPluginJobManager.getInstance().schedule(tableJob);
            }
        }

        return empty;
    }

    public final void notifyOnContentChange(final ComponentView parComponentView) {
        componentViewToNotify = parComponentView;
    }

    /**
     * Takes effect on the next getElements call; the viewer is not refreshed here.
     */
    public final void setFilter(final boolean parIncludeInput, final boolean parIncludeOutput) {
        this.includeInput = parIncludeInput;
        this.includeOutput = parIncludeOutput;
    }

}
