/*
 * Copies the source Button's selection state into the retrieve flag of FilterManager's static
 * additional criteria, only when FilterManager.canPerformChange accepts the event; a non-Button
 * source would make the cast throw.
 */
package com.ca.endevor.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class FilterManagerRetrieveFlagListener extends SelectionAdapter {
    final FilterManager.FilterOptionsDialog dialog;

    FilterManagerRetrieveFlagListener(final FilterManager.FilterOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if (FilterManager.canPerformChange(e)) {
            FilterManager.getAdditionalCriteria().setRetrieveFlag(((Button) e.getSource()).getSelection());
        }
    }
}
