/*
 * Feeds ElementChangeLvl rows from an ElementSummaryModel into a table viewer. The provider
 * listens on ElementSummaryModel.INSTANCE from construction and on each model set as input; a
 * "summary" event scrolls to the top and sets the event source as input again, which runs
 * inputChanged and then getElements. inputChanged stores the viewer that propertyChange uses, so
 * it must run before any event arrives. getInitialInput schedules retrieve jobs for the projects
 * and hands back an empty list.
 */
package com.ca.endevor.ui.views.providers;

import com.ca.endevor.jobs.ElementTableRetrieveJob;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.model.ElementSummaryModel;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.entities.ElementChangeLvl;
import com.ca.endevor.ui.views.ElementSummaryView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Table;

/**
 * Provides data used in the Element Summary view and refreshes the viewer when the summary model changes.
 * 
 * @see ElementSummaryModel
 */
public class ElementSummaryViewContentProvider implements IStructuredContentProvider, PropertyChangeListener {

    /**
     * Set in inputChanged and used unchecked in propertyChange.
     */
    private TableViewer viewer = null;

    /**
     * View told to redraw its search details when new input arrives; null disables that.
     */
    private ElementSummaryView elementViewToNotify;

    public ElementSummaryViewContentProvider() {
        // Registers on the singleton before any input exists; dispose removes only this
        // registration.
        ElementSummaryModel.INSTANCE.addPropertyChangeListener(this);
    }

    public final void dispose() {
        ElementSummaryModel.INSTANCE.removePropertyChangeListener(this);
    }

    @Override
    public void propertyChange(final PropertyChangeEvent event) {

        Table tbl = viewer.getTable();
        // Only "summary" events reload the table.
        if (event.getPropertyName().equals("summary")) {
            ElementSummaryModel model = (ElementSummaryModel) event.getSource();
            tbl.setTopIndex(0);
            viewer.setInput(model);
        }
    }

    @Override
    public Object[] getElements(final Object inputElement) {

        LinkedList<ElementChangeLvl> summary = null;

        if (inputElement instanceof ElementSummaryModel) {
            summary = ((ElementSummaryModel) inputElement).getSummary();
        }

        // Non-model input or a null summary both give an empty array.
        if (summary == null) {
            summary = new LinkedList<ElementChangeLvl>();
        }
        return summary.toArray();
    }

    @Override
    public void inputChanged(final Viewer parViewer, final Object oldInput, final Object newInput) {
        // The viewer must be a TableViewer, and inputs must be ElementSummaryModels, or the casts
        // throw.
        viewer = (TableViewer) parViewer;

        if (oldInput != null) {
            ElementSummaryModel oldmodel = (ElementSummaryModel) oldInput;
            oldmodel.removePropertyChangeListener(this);
        }
        if (newInput != null) {
            ElementChangeLvl summaryg = null;
            ElementSummaryModel newmodel = (ElementSummaryModel) newInput;
            newmodel.addPropertyChangeListener(this);
            // The first summary entry decides whether the view is redrawn.
            if (newmodel.getSummary() != null && newmodel.getSummary().size() > 0) {
                summaryg = newmodel.getSummary().get(0);
            }
            // Redraw needs a registered view and a first entry whose name is not null.
            if (elementViewToNotify != null && summaryg != null && summaryg.getName() != null) {
                this.elementViewToNotify.reDrawSearchDetails(summaryg);
            }
        }
    }

    /**
     * Always returns a new empty list; the rows come only through the jobs it schedules.
     */
    public LinkedList<ElementChangeLvl> getInitialInput() {

        LinkedList<ElementChangeLvl> empty = new LinkedList<ElementChangeLvl>();
        String[] list = ProjectController.getInstance().getProjectList(false);
        Project current = (Project) ProjectController.getInstance().getSelectedProject();
        Job tableJob = null;

        if (current != null) {
            tableJob = new ElementTableRetrieveJob((current));
            // The selected project's job alone gets SHORT priority and the non-user flag.
            tableJob.setPriority(Job.SHORT);
            tableJob.setUser(false);
            EndevorPluginJobManager.getInstance().schedule(tableJob);
        }

        for (int i = 0; i < list.length; i++) {
            IProject p = ProjectController.getInstance().getProject(list[i]);
            // Each project that does not report isCurrent gets a job with default settings; the
            // cast to Project throws for other IProject types.
            if (!p.isCurrent()) {
                tableJob = new ElementTableRetrieveJob((Project) p);
                EndevorPluginJobManager.getInstance().schedule(tableJob);
            }
        }

        return empty;
    }

    public final void notifyOnContentChange(final ElementSummaryView parElementSummaryView) {
        // Registers the view that inputChanged tells to redraw.
        elementViewToNotify = parElementSummaryView;
    }

}
