package com.ca.endevor.model;

import com.ca.endevor.model.entities.Element;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

/**
 * Holds the components of the last listed element for the Components view; listeners are told of a new list
 * through the "component" property.
 */
public final class ComponentModel {

    /**
     * Single shared model for the Components view.
     */
    public static final ComponentModel INSTANCE = new ComponentModel();

    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private ArrayList<Component> components;
    private Element componentSource;

    private ComponentModel() {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    public ArrayList<Component> getComponents() {
        // Returns the held list itself; null before the first setComponents.
        return components;
    }

    /**
     * @return the element whose components are held
     */
    public Element getComponentSource() {
        return componentSource;
    }

    /**
     * Sets the components of an element and notifies the listeners.
     */
    public void setComponents(Element source, ArrayList<Component> list) {
        componentSource = source;
        components = list;
        // With a null old value, PropertyChangeSupport always fires. The new value is the model,
        // so listeners read getComponents.
        pcs.firePropertyChange("component", null, this); //$NON-NLS-1$
    }
}
