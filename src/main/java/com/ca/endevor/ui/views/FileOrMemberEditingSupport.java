/*
 * Cell editing for a table column whose value is the source name of an AddActionOptions row: the
 * local file name, the data set member or the USS file, chosen by the row's source kind.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.element.actionopts.AddActionOptions;

class FileOrMemberEditingSupport extends TextEditingSupport
{
    FileOrMemberEditingSupport(AddSourceTableViewer viewer)
    {
        super(viewer);
    }

    @Override
    protected Object getValue(Object element)
    {
        AddActionOptions options = (AddActionOptions) element;

        // The first matching kind wins; a row with no kind set shows an empty string.
        if (options.isFromLocal())
        {
            return options.getFromFileName();
        }
        if (options.isFromDSN())
        {
            return options.getFromMember();
        }
        if (options.isFromUSS())
        {
            return options.getFromUSSFile();
        }
        return "";
    }

    @Override
    protected void setValue(Object element, Object userInputValue)
    {
        AddActionOptions options = (AddActionOptions) element;
        String inputString = (String) userInputValue;

        // Every matching kind is written, not only the first, and then updateItem redraws the row.
        if (options.isFromLocal())
        {
            options.setFromFileName(inputString);
        }
        if (options.isFromDSN())
        {
            options.setFromMember(inputString);
        }
        if (options.isFromUSS())
        {
            options.setFromUSSFile(inputString);
        }

        viewer.updateItem(element);
    }

    @Override
    protected boolean canEdit(Object element)
    {
        AddActionOptions options = (AddActionOptions) element;

        // Local rows show their file name but cannot be edited here; only DSN and USS rows can.
        if (options.isFromDSN() || options.isFromUSS())
        {
            return true;
        }
        return false;
    }
}
