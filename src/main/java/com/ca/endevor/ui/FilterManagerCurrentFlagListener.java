/*
 * Copies the source Button's selection state into the current flag of FilterManager's static
 * additional criteria, only when FilterManager.canPerformChange accepts the event; a non-Button
 * source would make the cast throw.
 */
package com.ca.endevor.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class FilterManagerCurrentFlagListener extends SelectionAdapter {
    final FilterManager.FilterOptionsDialog dialog;

    FilterManagerCurrentFlagListener(final FilterManager.FilterOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if (FilterManager.canPerformChange(e)) {
            FilterManager.getAdditionalCriteria().setCurrentFlag(((Button) e.getSource()).getSelection());
        }
    }
}
