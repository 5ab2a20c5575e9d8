/*
 * Hands the log view's current entries to the viewer each time it asks, ignoring the viewer input,
 * so refreshing the viewer re-reads getLogEntries.
 */
package com.ca.endevor.ui.views.providers;

import com.ca.endevor.ui.views.LogView;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Provides the entries of the log view.
 */
public class LogViewContentProvider implements IStructuredContentProvider {

	private final LogView logView;

	public LogViewContentProvider(LogView logView) {
		this.logView = logView;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		return logView.getLogEntries();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
