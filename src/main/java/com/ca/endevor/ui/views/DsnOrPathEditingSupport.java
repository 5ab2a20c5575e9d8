/*
 * Lets the user edit the source location cell of an AddActionOptions row, reading and writing the
 * DSN or USS path field according to the row's source kind, while rows that come from a local file
 * are shown but cannot be edited.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.element.actionopts.AddActionOptions;

class DsnOrPathEditingSupport extends TextEditingSupport {

    DsnOrPathEditingSupport(AddSourceTableViewer viewer) {
        super(viewer);
    }

    @Override
    protected Object getValue(Object element) {
        // The field is chosen in priority order: local file path, then DSN, then USS path. If none
        // of the kinds is set, the cell shows an empty string.
        AddActionOptions options = (AddActionOptions)element;
        if (options.isFromLocal()) {
            return options.getFromFilePath();
        }
        else if (options.isFromDSN()) {
            return options.getFromDSN();
        }
        else if (options.isFromUSS()) {
            return options.getFromUSSPath();
        }
        else {
            return "";
        }
    }

    @Override
    protected void setValue(Object element, Object userInputValue) {
        AddActionOptions options = (AddActionOptions)element;
        String inputString = (String)userInputValue;
        // Each matching source kind receives the typed text. The element is then passed to
        // viewer.updateItem so the changed row is redrawn.
        if (options.isFromLocal()) {
            options.setFromFilePath(inputString);
        }
        if (options.isFromDSN()) {
            options.setFromDSN(inputString);
        }
        if (options.isFromUSS()) {
            options.setFromUSSPath(inputString);
        }
        viewer.updateItem(element);
    }

    @Override
    protected boolean canEdit(Object element) {
        AddActionOptions options = (AddActionOptions)element;
        // Only DSN and USS sources are editable; local and unset rows return false.
        if (options.isFromDSN() || options.isFromUSS()) {
            return true;
        } else {
            return false;
        }
    }
}
