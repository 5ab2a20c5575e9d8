/*
 * Shows a single-selection list of the projects kept in the search history, each labelled with its
 * search info text. OK or a double-click makes the chosen project the active search project and
 * refreshes its content. The list viewer is created in createDialogArea and read in okPressed, so
 * okPressed depends on the dialog area having been built.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.SearchHistory;
import com.ca.endevor.ui.views.providers.ProjectTreeViewContentProvider;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Lists the searches run earlier (SearchDialog) and runs the chosen one again.
 */
public class SearchHistoryDialog extends Dialog {

    private ListViewer listViewer;

    public SearchHistoryDialog(Shell parentShell) {
        super(parentShell);
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(Messages.SearchHistoryDialog_Title);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        new Label(container, SWT.NONE).setText(Messages.SearchHistoryDialog_Message);
        listViewer = new ListViewer(container, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        // The hints give the list a starting size of 500 by 200 pixels; the grab flags and
        // isResizable let it grow when the user enlarges the dialog.
        data.widthHint = 500;
        data.heightHint = 200;
        listViewer.getList().setLayoutData(data);
        listViewer.setContentProvider(ArrayContentProvider.getInstance());
        listViewer.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                // Every item is cast to Project; the only input is the list set below from
                // SearchHistory.getProjects.
                return ((Project) element).getSearchInfo().constructInfoBarText();
            }
        });
        listViewer.setInput(SearchHistory.getProjects());
        // Double-click goes through okPressed, so it acts exactly like the OK button, including
        // closing the dialog.
        listViewer.addDoubleClickListener(event -> okPressed());
        return container;
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected void okPressed() {
        // With nothing selected getFirstElement returns null, the instanceof test fails, and the
        // dialog simply closes without changing the active search.
        Object selected = ((IStructuredSelection) listViewer.getSelection()).getFirstElement();
        if (selected instanceof Project) {
            // show the search again and fetch its elements anew
            ProjectController.getInstance().setSearchProjectActive((Project) selected);
            // The project is made active before its content is refreshed through the project tree
            // provider.
            ProjectTreeViewContentProvider.refresh((Project) selected, false);
        }
        super.okPressed();
    }
}
