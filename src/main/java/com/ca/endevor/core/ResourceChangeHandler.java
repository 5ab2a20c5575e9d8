/*
 * Listens for workspace changes and walks only post-change deltas with a new DeltaTracker; other
 * event types are ignored.
 */
package com.ca.endevor.core;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.runtime.CoreException;

public class ResourceChangeHandler implements IResourceChangeListener {

    public final void resourceChanged(IResourceChangeEvent event) {

        switch (event.getType()) {

            case IResourceChangeEvent.POST_CHANGE:
                try {
                    event.getDelta().accept(new DeltaTracker());
                } catch (CoreException e) {
                    // A failed walk is printed, not rethrown.
                    e.printStackTrace();
                }
            default:
            	return;
        }
    }
};
