package com.ca.endevor.model;

import com.ca.endevor.model.entities.ElementChangeLvl;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedList;

/**
 * Holds the change levels of the last summarized element for the Summary view; listeners are told of a new
 * summary through the "summary" property.
 */
public final class ElementSummaryModel {

    /**
     * Single shared model for the Summary view.
     */
    public static final ElementSummaryModel INSTANCE = new ElementSummaryModel();

    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private LinkedList<ElementChangeLvl> summary;

    private ElementSummaryModel() {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    public LinkedList<ElementChangeLvl> getSummary() {
        // Returns the held list itself; null before the first setSummary.
        return summary;
    }

    /**
     * Sets the summary levels and notifies the listeners.
     */
    public void setSummary(LinkedList<ElementChangeLvl> levels) {
        summary = levels;
        // With a null old value, PropertyChangeSupport always fires. The new value is the model,
        // so listeners read getSummary.
        pcs.firePropertyChange("summary", null, this); //$NON-NLS-1$
    }
}
