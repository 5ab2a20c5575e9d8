/*
 * Asks the user to pick a common ancestor for an element. Two trees side by side show the current
 * element and the next element up the map, and a sortable table below, built by
 * AncestorTableViewer from the ancestor list, lists the candidates. The dialog is the table's
 * IViewerContainer: selection and double-click come back through selectionCallback and
 * doubleClickCallback, which store the chosen ElementChangeLvl and enable the Select button.
 * okPressed closes the dialog only once an ancestor is stored, and callers read it with
 * getSelectedAncestor. A checkbox toggles whether the table shows missing versions.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.ElementChangeLvl;
import com.ca.endevor.ui.IViewerContainer;
import com.ca.endevor.ui.views.AncestorTableViewer;
import com.ca.endevor.ui.views.ElementLocationTreeViewer;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerComparator;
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;

public class CommonAncestorsDialog extends Dialog implements IViewerContainer<ElementChangeLvl>{
	
	/**
	 * OK and CANCEL equal JFace's OK_ID and CANCEL_ID, so the Select and Cancel buttons are routed
	 * by Dialog.buttonPressed to okPressed and cancelPressed.
	 */
	public static final int OK = 0;
	public static final int CANCEL = 1;
	public static final int CANCEL_ALL = 6; 
			
	private Element currentElement;
	/**
	 * Shown in the right-hand tree as the next element on the map.
	 */
	private Element elementUpMap;
	/**
	 * Written only by the table callbacks; stays null until the table reports a selection.
	 */
	private ElementChangeLvl selectedAncestor;
	
	private List<ElementChangeLvl> ancestorList;
	
	private TableViewer tableViewer;
	private Table table;
	
	private Button btnSelect;
	private Button btnMissingVersions;
	
	/**
	 * Constructor of dialog UI.
	 * @param parentShell {@link Shell}
	 */
	public CommonAncestorsDialog(Shell parentShell) {
		// Leaves the element and ancestor fields unset.
		super(parentShell);
	}

	
	public CommonAncestorsDialog(Shell parentShell, Element currentElement, Element elementUpMap, List<ElementChangeLvl> ancestorList) {
		super(parentShell);
		this.currentElement = currentElement;
		this.elementUpMap = elementUpMap;
		this.ancestorList = ancestorList;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FormLayout());		
		
		Composite composite = new Composite(container, SWT.NONE);
		composite.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		FormData fd_composite = new FormData();
		fd_composite.top = new FormAttachment(0);
		fd_composite.left = new FormAttachment(0);
		fd_composite.right = new FormAttachment(100);
		// The info strip is fixed at 40px high across the full width, and the label below is
		// placed inside it with absolute bounds.
		fd_composite.bottom = new FormAttachment(0, 40);
		composite.setLayoutData(fd_composite);		
		
		Label lblInfo = new Label(composite, SWT.NONE);
		lblInfo.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		lblInfo.setBounds(10, 10, 684, 21);
		lblInfo.setText("Displaying possible ancestors for " + currentElement.getFullName() + " :");
		
		Label lblBarseparator = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
		FormData fd_separator = new FormData();
		fd_separator.top = new FormAttachment(composite, 0, SWT.BOTTOM);
		fd_separator.left = new FormAttachment(0);
		fd_separator.right = new FormAttachment(100);
		lblBarseparator.setLayoutData(fd_separator);
		
		lblBarseparator.setText("");

		Group grpYourElement = new Group(container, SWT.NONE);
		FormData fd_grpYourElement = new FormData();
		fd_grpYourElement.top = new FormAttachment(lblBarseparator, 6, SWT.BOTTOM);
		// Both groups run from 6px to 235px below the separator, so they have equal height. The
		// left group spans 554px from x=6, and the right group starts 6px past the left group's
		// right edge and spans 556px. Each tree fits inside at 536px wide.
		fd_grpYourElement.bottom = new FormAttachment(lblBarseparator, 235, SWT.BOTTOM);
		fd_grpYourElement.left = new FormAttachment(0, 6);
		fd_grpYourElement.right = new FormAttachment(0, 560);
		grpYourElement.setLayoutData(fd_grpYourElement);
		grpYourElement.setText(" Your Element");
		
		ElementLocationTreeViewer treeViewerYourElement = new ElementLocationTreeViewer(grpYourElement, SWT.BORDER, true);
		Tree treeYourElement = treeViewerYourElement.getTree();
		treeYourElement.setBounds(10, 20, 536, 200);
		
		treeViewerYourElement.initialize();
		
		treeViewerYourElement.setInput(currentElement);
		treeViewerYourElement.expandAll();
		
		Group grpOutofsyncElement = new Group(container, SWT.NONE);
		FormData fd_grpOutofsyncElement = new FormData();
		fd_grpOutofsyncElement.top = new FormAttachment(lblBarseparator, 6, SWT.BOTTOM);
		fd_grpOutofsyncElement.bottom = new FormAttachment(lblBarseparator, 235, SWT.BOTTOM);
		fd_grpOutofsyncElement.left = new FormAttachment(grpYourElement, 6, SWT.RIGHT);
		fd_grpOutofsyncElement.right = new FormAttachment(grpYourElement, 562, SWT.RIGHT);
		grpOutofsyncElement.setLayoutData(fd_grpOutofsyncElement);
		grpOutofsyncElement.setText(" Next Element On Map");
		
		ElementLocationTreeViewer treeViewerNextElementOnMap = new ElementLocationTreeViewer(grpOutofsyncElement, SWT.BORDER, true);
		Tree treeNextElementOnMap = treeViewerNextElementOnMap.getTree();
		treeNextElementOnMap.setBounds(10, 20, 536, 200);
		
		treeViewerNextElementOnMap.initialize();

		treeViewerNextElementOnMap.setInput(elementUpMap);
		treeViewerNextElementOnMap.expandAll();

		btnMissingVersions = new Button(container, SWT.CHECK);
		FormData fd_btnMissingVersions = new FormData();
		fd_btnMissingVersions.top = new FormAttachment(grpYourElement, 6);
		fd_btnMissingVersions.left = new FormAttachment(grpYourElement, 10, SWT.LEFT);
		btnMissingVersions.setLayoutData(fd_btnMissingVersions);
		btnMissingVersions.setText("Display missing versions");
		// Both selection events pass the checkbox state to the table and refresh it so the filter
		// applies again.
		btnMissingVersions.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				((AncestorTableViewer) tableViewer).setDisplayMissing(btnMissingVersions.getSelection());
				tableViewer.refresh();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				((AncestorTableViewer) tableViewer).setDisplayMissing(btnMissingVersions.getSelection());
				tableViewer.refresh();
			}
		});
		
		//Create the TableViewer!
		tableViewer = new AncestorTableViewer(container, SWT.BORDER | SWT.FULL_SELECTION, this, currentElement, ancestorList);
		table = tableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		// A plain ViewerComparator sorts rows by their label text.
		tableViewer.setComparator(new ViewerComparator());	//Comparator accepts sorting
		
		FormData fd_table = new FormData();
		// The table fills all remaining space below the checkbox, down to 10px from the bottom.
		fd_table.top = new FormAttachment(btnMissingVersions, 6);
		fd_table.bottom = new FormAttachment(100, -10);
		fd_table.right = new FormAttachment(100, -10);
		fd_table.left = new FormAttachment(0, 10);
		table.setLayoutData(fd_table);

		((AncestorTableViewer) tableViewer).initialize();

		return container;
	}
	
	public ElementChangeLvl getSelectedAncestor() {
		return selectedAncestor;
	}

	@Override
	protected final void configureShell(Shell newShell) {
		newShell.setMinimumSize(new Point(820, 500));
		super.configureShell(newShell);
		newShell.setText("Select Common Ancestor");
	}
	
	@Override
	protected final boolean isResizable() {
		return true;
	}
	
	@Override
	protected final void createButtonsForButtonBar(Composite parent) {
		// Select starts disabled and is enabled only when selectionCallback receives a non-null
		// ancestor.
		btnSelect = createButton(parent, OK, "Select", false);
		btnSelect.setText("Select");
		btnSelect.setSelection(true);
		btnSelect.setEnabled(false);
		createButton(parent, CANCEL, "Cancel", false);
	}
	
	@Override
	protected final void okPressed() {
		// With no ancestor stored, the press is ignored and the dialog stays open.
		if (selectedAncestor != null) {
			super.okPressed();
		}
	}

	@Override
	public void update(Object updateData, boolean isInProgress) {
		// nothing to do here
	}

	@Override
	public void selectionCallback(ElementChangeLvl selection) {
		// A null selection, such as a cleared row, disables Select again.
		selectedAncestor = selection;
		btnSelect.setEnabled(selection != null);
	}

	
	@Override
	public void doubleClickCallback(ElementChangeLvl selection) {
		// A double-click both selects the row and presses Select; a null selection leaves the
		// dialog open.
		selectedAncestor = selection;
		btnSelect.setEnabled(selection != null);
		if (selection != null) {
			okPressed();
		}
	}

}
