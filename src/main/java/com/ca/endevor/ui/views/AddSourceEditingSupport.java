package com.ca.endevor.ui.views;

import org.eclipse.jface.viewers.EditingSupport;

/**
 * EditingSupport class used to enforce structured access to the individual columns of the
 * AddSourceTableViewer for functionality
 */
abstract class AddSourceEditingSupport extends EditingSupport {

    protected final AddSourceTableViewer viewer;

    AddSourceEditingSupport(AddSourceTableViewer viewer) {
        // The typed reference lets subclasses call AddSourceTableViewer methods without casting
        // the viewer EditingSupport holds.
        super(viewer);
        this.viewer = viewer;
    }

    /**
     * Checks to see if the cell can be edited.
     * 
     * @param element the element to compare
     * @return whether the cell is editable or not
     */
    protected boolean canEdit(Object element) {
        // By default every cell is editable. Subclasses override this to refuse edits on
        // particular rows.
        return true;
    }

}
