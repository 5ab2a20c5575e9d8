package com.ca.endevor.ui.views;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.part.ViewPart;

/**
 * The basic abstract viewer class which is compatible with Viewers
 */
public abstract class AbstractViewer extends ViewPart {

    /**
     * Stays null until setViewer is called, so callers of getViewer must handle null.
     */
    protected StructuredViewer viewer = null;

    /**
     * Returns viewer.
     * 
     * @return viewer
     */
    public StructuredViewer getViewer() {
        return viewer;
    }

    /**
     * Sets the viewer.
     * 
     * @param viewer the viewer to set
     */
    public void setViewer(StructuredViewer viewer) {
        this.viewer = viewer;
    }
}
