/*
 * Lets the user choose which columns of an element or package viewer's table are shown, listing
 * each viewer column as a checkable row with its name and width. createDialogArea snapshots every
 * viewer column into viewColumns, at the same index as the viewer column and the row. A hidden
 * column (width 0) takes its width from the defaults array instead of the live column. Check
 * changes update the snapshot, and okPressed writes it back to the viewer, hiding unchecked
 * columns by setting their width to zero. Restore Defaults swaps in the defaults, reorders the
 * viewer columns and applies the result at once through okPressed.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.ui.FilterManager;
import com.ca.endevor.ui.views.ElementView;
import com.ca.endevor.ui.views.PackageView;
import com.ca.endevor.ui.views.ViewColumn;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Dialog to edit the column sets in the {@link ElementView} or {@link PackageView}.
 */
public class ColumnSetDialog extends Dialog {
	
	private static final int NAME_COL_WIDTH = 145;
	private static final int WIDTH_COL_WIDTH = 55;
	
	/**
	 * Rows whose column text matches one of these names are shown greyed, and the selection
	 * listener checks them again whenever they are unchecked, so they stay visible.
	 */
	private static final String[] PROTECTED_NAMES = new String[] { "FULL ELM NAME", "PKG ID" };

	private Table table;
	private TableViewer viewer = null;
	/**
	 * Set only by the element-view constructor; configureShell and okPressed test it for null to
	 * tell the two views apart.
	 */
	private ElementView elementView = null;
	
	private ViewColumn[] viewColumns;
	/**
	 * Indexed like viewColumns and must have at least as many entries as the viewer has columns,
	 * because hidden columns read their width from it.
	 */
	private ViewColumn[] viewColumnDefaults;
	
	/**
	 * Constructor of dialog for element view columns.
	 * @param parentShell the parent {@link Shell}.
	 * @param view the element view whose columns will be edited.
	 * @param defaults the default view columns to use for the Restore Defaults button.
	 */
	public ColumnSetDialog(Shell parentShell, ElementView view, ViewColumn[] defaults) {
		super(parentShell);
		this.viewer = view.getViewer();
		this.elementView = view;
		// Sized from the viewer's column count at construction; the entries themselves are created
		// later in createDialogArea.
		this.viewColumns = new ViewColumn[viewer.getTable().getColumnCount()];
		setShellStyle(SWT.TITLE | SWT.RESIZE);
		this.viewColumnDefaults = defaults;
	}

	/**
	 * Constructor of dialog for package view columns.
	 * @param parentShell the parent {@link Shell}.
	 * @param view the package view whose columns will be edited.
	 * @param defaults the default view columns to use for the Restore Defaults button.
	 */
	public ColumnSetDialog(Shell parentShell, PackageView view, ViewColumn[] defaults) {
		super(parentShell);
		this.viewer = view.getViewer();
		this.viewColumns = new ViewColumn[viewer.getTable().getColumnCount()];
		setShellStyle(SWT.TITLE | SWT.RESIZE);
		this.viewColumnDefaults = defaults;
	}
	
	@Override
	protected final void configureShell(Shell newShell) {
		newShell.setMinimumSize(new Point(250, 300));
		super.configureShell(newShell);
		if (elementView != null) {
			newShell.setText("Preferences - Element View");
		}
		else {
			newShell.setText("Preferences - Package View");
		}
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FormLayout());
		this.createControls(container);
		
		TableColumn name = new TableColumn(table, SWT.NONE);
		name.setText("Column");
		name.setWidth(NAME_COL_WIDTH);
		TableColumn[] tableColumns = viewer.getTable().getColumns();
		 //Populates table with columns from viewer.getTable
		for (int i = 0; i < tableColumns.length; i++) {
			TableItem tableItem = new TableItem(table, SWT.NONE);
			TableColumn tableColumn = tableColumns[i];
			
			viewColumns[i] = new ViewColumn();
			viewColumns[i].setColumnName(tableColumn.getText());
			viewColumns[i].setColumnTooltip(tableColumn.getToolTipText());
			// A width above zero counts as visible. For example, a column at width 0 gets the
			// default width and an unchecked row, so checking it later restores the default width
			// rather than zero.
			if (tableColumn.getWidth() > 0) {
				viewColumns[i].setColumnWidth(tableColumn.getWidth());
				viewColumns[i].setVisibility(true);
				tableItem.setChecked(true);
			}
			else {
				viewColumns[i].setColumnWidth(viewColumnDefaults[i].getColumnWidth());
				viewColumns[i].setVisibility(false);
				tableItem.setChecked(false);
			}
			
			// populateItem(TableColumn) finds the snapshot by the column's index in the viewer
			// table, which is i here.
			tableItem.setText(populateItem(tableColumns[i]));
			// set certain columns to grey and protected from the user
			for (String protect: PROTECTED_NAMES) {
				if (protect.equals(tableColumn.getText())) {
					tableItem.setGrayed(true);
				}
			}
		}
		// Checks if user tries to check a grey item
		table.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (event.item instanceof TableItem) {
					TableItem item = (TableItem) event.item;
					// A protected row that was just unchecked is forced back to checked before the
					// snapshot is updated, so its visibility stays true.
					if (!item.getChecked()) {
						for (String protect: PROTECTED_NAMES) {
							if (protect.equals(item.getText())) {
								item.setChecked(true);
							}
						}
					}
					// The row index equals the snapshot index because rows were added in viewer
					// column order.
					int index = table.indexOf(item);
					viewColumns[index].setVisibility(item.getChecked());
					item.setText(populateItem(viewColumns[index]));
				}
			}
			
		});
		
	    return container;
	}

	protected final void createControls(Composite parent) {
		this.table = new Table(parent, SWT.BORDER | SWT.CHECK | SWT.FULL_SELECTION);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		FormData fd_table = new FormData();
		// The table fills the area with 10px margins and leaves 40px at the bottom for the Restore
		// Defaults button, which is placed 6px below it and spans its width.
		fd_table.bottom = new FormAttachment(100, -40);
		fd_table.right = new FormAttachment(100, -10);
		fd_table.top = new FormAttachment(0, 10);
		fd_table.left = new FormAttachment(0,10);
		table.setLayoutData(fd_table);
		
		Button btnRestoreDefaults = new Button(parent, SWT.NONE);
		FormData fd_btnRestoreDefaults = new FormData();
		fd_btnRestoreDefaults.right = new FormAttachment(table, 0, SWT.RIGHT);
		fd_btnRestoreDefaults.top = new FormAttachment(table, 6);
		fd_btnRestoreDefaults.left = new FormAttachment(table, 0, SWT.LEFT);
		btnRestoreDefaults.setLayoutData(fd_btnRestoreDefaults);
		btnRestoreDefaults.setText("Restore Defaults");
		btnRestoreDefaults.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				restoreDefaults();
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {	
			}
		});		
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// create OK and Cancel buttons by default
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL,
				false);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(280, 320);
	}
	
	@Override
	protected void okPressed() {
		// Check for which view this is and which functionality to pull from
		if (elementView != null) {
			ViewColumn[] elementViewColumns = elementView.getViewcolumns();
			for (int i=0; i < table.getItemCount(); i++) {
				TableColumn currentColumn = viewer.getTable().getColumn(i);
				if (table.getItem(i).getChecked()) {
					// Columns 0 to 2 keep whatever resizable setting they already had.
					if (i > 2) { 
						/** The first three columns are never made resizable */
						currentColumn.setResizable(true);
					}
					currentColumn.setWidth(viewColumns[i].getColumnWidth());
					elementViewColumns[i].setVisibility(true);
				}
				else {
					currentColumn.setResizable(false);
					if (currentColumn.getWidth() > 0) {
						viewColumns[i].setColumnWidth(currentColumn.getWidth());
					}
					currentColumn.setWidth(0);
					elementViewColumns[i].setVisibility(false);
				}
			}
			FilterManager.compareTableWithActiveFilters();
			super.okPressed();
		}
		else {
			for (int i=0; i < table.getItemCount(); i++) {
				TableColumn currentColumn = viewer.getTable().getColumn(i);
				if (table.getItem(i).getChecked()) {
					// In the package view only the first column is left out of this step.
					if (i > 0) {
						currentColumn.setResizable(true);
					}
					currentColumn.setWidth(viewColumns[i].getColumnWidth());
				}
				else {
					currentColumn.setResizable(false);
					if (currentColumn.getWidth() > 0) {
						viewColumns[i].setColumnWidth(currentColumn.getWidth());
					}
					currentColumn.setWidth(0);
				}
			}
			super.okPressed();
		}
	}
	
	private String[] populateItem(TableColumn column) {
		return populateItem(viewColumns[viewer.getTable().indexOf(column)]);
	}
	
	/**
	 * A hidden column shows "0" whatever width is stored. For example, a column named NAME with
	 * width 120 and visibility false yields {"NAME", "0"}.
	 */
	private String[] populateItem(ViewColumn column) {
		String name = column.getColumnName();
		String width = "0";
		if (column.isVisibility()) {
			width = Integer.toString(column.getColumnWidth());
		}
		
		return new String[] { name, width };
	}
	
	private void restoreDefaults() {
		// Each default's getIndex value goes into position i of order, which is passed to
		// setColumnOrder, so the defaults must hold a permutation of the viewer's column indices.
		viewColumns = viewColumnDefaults.clone();
		int[] order = new int[viewColumnDefaults.length];
		for (int i = 0; i < viewColumns.length; i++) {
			TableItem tableItem = table.getItem(i);
			tableItem.setText(populateItem(viewColumns[i]));
			
			order[i] = viewColumns[i].getIndex();
			if (viewColumns[i].isVisibility()) {
				tableItem.setChecked(true);
			}
			else {
				tableItem.setChecked(false);
			}
		}
		viewer.getTable().setColumnOrder(order);
		// Applies the restored widths and visibility and closes the dialog straight away.
		okPressed();
	}
}
