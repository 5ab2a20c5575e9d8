/*
 * Hides Log Console entries below a severity level that is read once from two boolean preferences
 * when the filter is built. Later preference changes do not affect an existing instance, and
 * elements that are not StatusAdapter are always hidden.
 */
package com.ca.endevor.ui.views.filters;

import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.logview.StatusAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Custom filter for controlling what is displayed in the Log Console view.
 * 
 */
public class EndevorLogFilter extends ViewerFilter {
	private static final int ERRORS_FILTER = 1;
	private static final int ERRORS_WARNINGS_FILTER = 2;
	private static final int ERRORS_WARNINGS_INFO_FILTER = 3;

	/**
	 * Fixed in the constructor to one of the three levels above.
	 */
	private int type;

	/**
	 * Constructs a log filter using the severity level chosen in the preferences.
	 * 
	 */
	public EndevorLogFilter() {

		IPreferenceStore prefStore = doGetPreferenceStore();
		// The errors-only preference is checked first, so it wins when both preferences are true.
		if (prefStore.getBoolean("pref_errors_label")) {
			type = ERRORS_FILTER;
		} else {
			if (prefStore.getBoolean("pref_errors_warnings_label")) {
				type = ERRORS_WARNINGS_FILTER;
			} else { // Show errors, warnings, and info messages
				type = ERRORS_WARNINGS_INFO_FILTER;
			}
		}
	}

	@Override
	public final boolean select(final Viewer viewer, final Object parentElement, final Object element) {
		if (element instanceof StatusAdapter) {
			int severity = ((StatusAdapter) element).getStatus().getSeverity();
			switch (type) {
			case ERRORS_FILTER:
				if (severity == IStatus.ERROR)
					return true;
				else
					return false;
			case ERRORS_WARNINGS_FILTER:
				// Anything but INFO passes, so WARNING and ERROR show, and so do OK and CANCEL
				// statuses.
				if (severity != IStatus.INFO)
					return true;
				else
					return false;
			case ERRORS_WARNINGS_INFO_FILTER:
				return true;
			default:
				return true;
			}
		}

		// Non-status elements are never shown.
		return false;
	}
	  private IPreferenceStore doGetPreferenceStore() {
	        return UIPlugin.getDefault().getPreferenceStore();
	    }	
}
