/*
 * Shows the choices for resolving an element that is out of sync, either an Element or a Listing
 * Mapper entry, and reports the choice as the dialog's return code. Each constructor sets only one
 * of element or entry, and the message, title, tree input and auto-merge rules all branch on
 * whether entry is null. createDialogArea builds the controls from the bottom of the form upward,
 * sets the tree input, then calls initializeValues, which sets the default radios and runs
 * updateControls. Each merge radio reruns updateControls when its selection changes. okPressed
 * maps the selected radios to codes 0, 1, 3 or 4, while Cancel and closing the window give 2.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.element.ListingMapperEntry;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.ui.views.ElementLocationTreeViewer;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TreeViewer;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

/**
 * Provides user with the options on how to process re-generate or copy back
 * operations in case the remote element is out of sync. 
 *
 */
public class MergeChoicesDialog extends Dialog {

	/**
	 * Built as an ElementLocationTreeViewer in createDialogArea; tree is its SWT control and is
	 * used only for layout.
	 */
	private TreeViewer treeViewer;
	private Tree tree;
	/**
	 * Set only by the first constructor, so it is null when the dialog is built for a Listing
	 * Mapper entry.
	 */
	private Element element;
	/**
	 * Set only by the second constructor; a non-null entry switches the message, title, tree input
	 * and auto-merge options to the Listing Mapper behaviour.
	 */
	private ListingMapperEntry entry;
	/**
	 * When true, updateControls disables Do not merge, so the user can only merge or cancel.
	 */
	private boolean isExplicit;
	private boolean showElementDetails;

	private Button btnMergeUsingEditor;
	private Button btnAutoMerge;
	private Button btnDoNotMerge;
	/**
	 * Holds the two auto-merge radios; only its child buttons are enabled or disabled, because
	 * recursiveSetEnabled descends into composites without changing them.
	 */
	private Group grpAutoMergeOptions;
	private Button btnAMOptionAddToEndevor;
	private Button btnAMOptionUpdateLocal;

	/**
	 * Creates new dialog with provided parent's shell and out-of-sync element
	 * 
	 * @param parentShell - {@link Shell} shell
	 * @param element - out-of-sync element
	 * @param isExplicit - flag showing if the operation was explicitly initiated by the user
	 * @param showElementDetails - flag showing if the element details should be shown in the tree
	 */
	public MergeChoicesDialog(final Shell parentShell, final Element element, final boolean isExplicit, final boolean showElementDetails) {
		super(parentShell);
		this.element = element;
		this.isExplicit = isExplicit;
		this.showElementDetails = showElementDetails;
	}

	/**
	 * Creates new dialog with provided parent's shell and out-of-sync entry from Listing Mapper.
	 * 
	 * @param parentShell - {@link Shell} shell
	 * @param entry - out-of-sync entry from Listing mapper
	 * @param isExplicit - flag showing if the operation was explicitly initiated by the user
	 */
	public MergeChoicesDialog(final Shell parentShell, final ListingMapperEntry entry, final boolean isExplicit) {
		super(parentShell);
		this.entry = entry;
		this.isExplicit = isExplicit;
		/**
		 * In case we use MergeChoices for the entry from Listing Mapper, we always show element details
		 * in the tree
		 */ 
		this.showElementDetails = true;
	}
	
	/**
	 * Create contents of the dialog.
	 * 
	 * @param parent - {@link Composite} parent
	 */
	@Override
	protected Control createDialogArea(final Composite parent) {
		// Controls are laid out with FormLayout from the bottom up: each block attaches to the
		// block below it, so the fixed-height blocks stack upward and the message text takes
		// whatever height remains at the top.
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FormLayout());

		{
			grpAutoMergeOptions = new Group(container, SWT.NONE);
			grpAutoMergeOptions.setLayout(new FormLayout());
			grpAutoMergeOptions.setText("Auto-Merge Options (if not conflicting)");
			FormData fd_grpAutoMergeOptions = new FormData();
			// Anchored 6 px above the dialog bottom with its top 90 px up, so the group is always
			// 84 px tall whatever the dialog size.
			fd_grpAutoMergeOptions.bottom = new FormAttachment(100, -6);
			fd_grpAutoMergeOptions.top = new FormAttachment(100, -90);
			fd_grpAutoMergeOptions.left = new FormAttachment(0, 6);
			fd_grpAutoMergeOptions.right = new FormAttachment(100, -6);
			grpAutoMergeOptions.setLayoutData(fd_grpAutoMergeOptions);
			{
				// Radios deselect each other only on user clicks; code that selects one of these
				// must clear the other itself, as updateControls and initializeValues do.
				btnAMOptionAddToEndevor = new Button(grpAutoMergeOptions, SWT.RADIO);
				FormData fd_btnAMOptionAddToEndevor = new FormData();
				fd_btnAMOptionAddToEndevor.top = new FormAttachment(0, 8);
				fd_btnAMOptionAddToEndevor.left = new FormAttachment(0, 6);
				fd_btnAMOptionAddToEndevor.right = new FormAttachment(100, -6);
				btnAMOptionAddToEndevor.setText("Add updated Local Element to Endevor");
				btnAMOptionAddToEndevor.setLayoutData(fd_btnAMOptionAddToEndevor);
			}
			{
				btnAMOptionUpdateLocal = new Button(grpAutoMergeOptions, SWT.RADIO);
				FormData fd_btnAMOptionUpdateLocal = new FormData();
				fd_btnAMOptionUpdateLocal.top = new FormAttachment(btnAMOptionAddToEndevor, 6, SWT.BOTTOM);
				fd_btnAMOptionUpdateLocal.left = new FormAttachment(0, 6);
				fd_btnAMOptionUpdateLocal.right = new FormAttachment(100, -6);
				btnAMOptionUpdateLocal.setText("Only update Local Element");
				btnAMOptionUpdateLocal.setLayoutData(fd_btnAMOptionUpdateLocal);
			}
		}

		Group grpMergeOptions = new Group(container, SWT.NONE);
		grpMergeOptions.setLayout(new FormLayout());
		grpMergeOptions.setText("Merge Options");
		FormData fd_grpMergeOptions = new FormData();
		fd_grpMergeOptions.bottom = new FormAttachment(grpAutoMergeOptions, -6, SWT.TOP);
		// Top 115 px and bottom 6 px above the auto-merge group, giving a fixed height of 109 px.
		fd_grpMergeOptions.top = new FormAttachment(grpAutoMergeOptions, -115, SWT.TOP);
		fd_grpMergeOptions.left = new FormAttachment(0, 6);
		fd_grpMergeOptions.right = new FormAttachment(100, -6);
		grpMergeOptions.setLayoutData(fd_grpMergeOptions);

		btnAutoMerge = new Button(grpMergeOptions, SWT.RADIO);
		FormData fd_btnAutoMerge = new FormData();
		fd_btnAutoMerge.top = new FormAttachment(0, 8);
		fd_btnAutoMerge.left = new FormAttachment(0, 6);
		fd_btnAutoMerge.right = new FormAttachment(100, -6);
		btnAutoMerge.setText("Auto-merge (if conflicting, open in Compare editor)");
		btnAutoMerge.setLayoutData(fd_btnAutoMerge);
		// Rerunning updateControls on each change keeps the auto-merge options enabled only while
		// Auto-merge is chosen.
		btnAutoMerge.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				updateControls();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				updateControls();
			}
		});

		btnMergeUsingEditor = new Button(grpMergeOptions, SWT.RADIO);
		FormData fd_btnMergeUsingEditor = new FormData();
		fd_btnMergeUsingEditor.top = new FormAttachment(btnAutoMerge, 6, SWT.BOTTOM);
		fd_btnMergeUsingEditor.left = new FormAttachment(0, 6);
		fd_btnMergeUsingEditor.right = new FormAttachment(100, -6);
		btnMergeUsingEditor.setText("Merge (using Compare editor)");
		btnMergeUsingEditor.setLayoutData(fd_btnMergeUsingEditor);
		btnMergeUsingEditor.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				updateControls();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				updateControls();
			}
		});
		{
			btnDoNotMerge = new Button(grpMergeOptions, SWT.RADIO);
			FormData fd_btnDoNotMerge = new FormData();
			fd_btnDoNotMerge.top = new FormAttachment(btnMergeUsingEditor, 6, SWT.BOTTOM);
			fd_btnDoNotMerge.left = new FormAttachment(0, 6);
			fd_btnDoNotMerge.right = new FormAttachment(100, -6);
			btnDoNotMerge.setText("Do not merge");
			btnDoNotMerge.setLayoutData(fd_btnDoNotMerge);
			btnDoNotMerge.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					updateControls();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					updateControls();
				}
			});
		}

		treeViewer = new ElementLocationTreeViewer(container, SWT.BORDER | SWT.FULL_SELECTION,
				showElementDetails);
		tree = treeViewer.getTree();
		FormData fd_table = new FormData();
		fd_table.bottom = new FormAttachment(grpMergeOptions, -6, SWT.TOP);
		// Fixed height of 164 px (170 minus 6), directly above the merge options.
		fd_table.top = new FormAttachment(grpMergeOptions, -170, SWT.TOP);
		fd_table.left = new FormAttachment(0, 6);
		fd_table.right = new FormAttachment(100, -6);
		tree.setLayoutData(fd_table);

		Label lblSeparator = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
		FormData fd_lblSeparator = new FormData();
		// Only the top is attached, 6 px above the tree; the separator's height comes from its own
		// preferred size.
		fd_lblSeparator.top = new FormAttachment(tree, -6, SWT.TOP);
		fd_lblSeparator.right = new FormAttachment(100);
		fd_lblSeparator.left = new FormAttachment(0);
		lblSeparator.setLayoutData(fd_lblSeparator);			
		{
			Text lblMessage = new Text(container, SWT.MULTI | SWT.WRAP);
			FormData fd_lblMessage = new FormData();
			fd_lblMessage.top = new FormAttachment(0, 6);
			// Spans from 6 px below the dialog top to 6 px above the separator, so this is the
			// only block that stretches when the dialog is resized.
			fd_lblMessage.bottom = new FormAttachment(lblSeparator, -6);
			fd_lblMessage.left = new FormAttachment(0, 6);
			fd_lblMessage.right = new FormAttachment(100, -6);
			lblMessage.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
			lblMessage.setLayoutData(fd_lblMessage);
			// An entry reports its version and last level time, an element only its full name; the
			// field the constructor left null is never read here.
			if (entry != null)
				lblMessage.setText("Local Element retrieved from " + entry.getElement().getName()
						+ ".\n  VVLL: [" + entry.getElementVer()
						+ "] | Update Time: " + entry.getLastLevelTime()
						+ "\nhas been found out of sync with the Remote Element:");
			else
				lblMessage.setText("Element " + element.getFullName()
						+ "\nhas been found out of sync with the next occurrence in the lifecycle map:");
		}

		// Covers the whole area above the separator with the same info background as the message,
		// so the 6 px margins around the text share its colour.
		Composite infoComposite = new Composite(container, SWT.NONE);
		FormData fd_infoComposite = new FormData();
		fd_infoComposite.left = new FormAttachment(0);
		fd_infoComposite.right = new FormAttachment(100);
		fd_infoComposite.top = new FormAttachment(0);
		fd_infoComposite.bottom = new FormAttachment(lblSeparator);
		infoComposite.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		infoComposite.setLayoutData(fd_infoComposite);

		((ElementLocationTreeViewer) treeViewer).initialize();
		if (entry != null)
			treeViewer.setInput(entry.getElement());
		else
			treeViewer.setInput(element.getOutOfSyncElement());
		treeViewer.expandAll();

		// Must run after every radio exists, since updateControls reads and sets all of them.
		initializeValues();

		return container;
	}

	/**
	 * For an entry, auto-merge can only update locally: the auto-merge radios are disabled and
	 * Update Local is forced on, so Auto-merge plus Continue yields code 4. For an element, the
	 * auto-merge radios are enabled only while Auto-merge is selected. The isExplicit rule then
	 * applies in both cases.
	 */
	private void updateControls() {
		if (entry != null) {
			recursiveSetEnabled(grpAutoMergeOptions, false);
			btnAMOptionAddToEndevor.setSelection(false);
			btnAMOptionUpdateLocal.setSelection(true);
			grpAutoMergeOptions.setToolTipText("In case of Auto-Merge of Local Element, only local update is possible. Add to Endevor has to be done explicitly after merge.");
		} else {
			recursiveSetEnabled(grpAutoMergeOptions, btnAutoMerge.getSelection());
		}
		if (isExplicit)
			btnDoNotMerge.setEnabled(false);
	}

	/**
	 * Changes only leaf controls: for a composite it recurses into the children and returns
	 * without touching the composite itself, so for grpAutoMergeOptions it reaches just the two
	 * radios.
	 */
	private void recursiveSetEnabled(Control ctrl, boolean enabled) {
		if (ctrl instanceof Composite) {

			Composite comp = (Composite) ctrl;
			for (Control c : comp.getChildren()) {

				recursiveSetEnabled(c, enabled);
			}
			return;
		}

		ctrl.setEnabled(enabled);
	}

	/**
	 * This dialog is resizable.
	 */
	@Override
	protected boolean isResizable() {
		return true;
	}

	/**
	 * Configure shell to have a minimum size and to display the specified title
	 * 
	 * @param newShell - {@link Shell} this dialog will be placed upon
	 */
	@Override
	protected final void configureShell(final Shell newShell) {
		// configureShell runs before createDialogArea, so the title is taken from element or entry
		// rather than from any control.
		newShell.setMinimumSize(new Point(350, 520));
		super.configureShell(newShell);
		// set a title
		String elementName = entry == null ? element.getFullName() : entry.getElement().getName();
		newShell.setText("Merge Element " + elementName);
	}

	/**
	 * Create buttons
	 * 
	 * @param parent - {@link Composite}
	 */
	@Override
	protected final void createButtonsForButtonBar(final Composite parent) {

		// Passing true makes Continue the default button, so pressing Enter also reaches
		// okPressed.
		Button btnSelect = createButton(parent, IDialogConstants.OK_ID, "Continue", true);
		btnSelect.setText("Continue"); 
		btnSelect.setSelection(true);
		createButton(parent, IDialogConstants.CANCEL_ID, "Cancel", false);
	}

	/**
	 * Processes OK button
	 */
	@Override
	protected final void okPressed() {
		// Checked in this order, and the first match sets the code and closes: 0 for the Compare
		// editor, 3 for auto-merge adding to Endevor, 4 for auto-merge updating only locally, 1
		// for do not merge. If none matches, the dialog stays open.
		if (btnMergeUsingEditor.getSelection()) {
			setReturnCode(0);
			close();
			return;
		}
		if (btnAutoMerge.getSelection() && btnAMOptionAddToEndevor.getSelection()) {
			setReturnCode(3);
			this.close();
			return;
		}
		if (btnAutoMerge.getSelection() && btnAMOptionUpdateLocal.getSelection()) {
			setReturnCode(4);
			this.close();
			return;
		}
		if (btnDoNotMerge.getSelection()) {
			setReturnCode(1);
			this.close();
			return;
		}
	}

	/**
	 * Cancel was pressed
	 */
	@Override
	protected void cancelPressed() {
		// Code 2 marks cancel, distinct from the 0, 1, 3 and 4 that okPressed returns.
		setReturnCode(2);
		this.close();
	}

	/**
	 * Closing the window (Escape or close button) is treated as Cancel
	 */
	@Override
	protected void handleShellCloseEvent() {
		// Routes the window close through cancelPressed so it also returns 2.
		cancelPressed();
	}

	/**
	 * Initialize merge option values 
	 */
	private void initializeValues() {
		// Defaults to Auto-merge with Add to Endevor; the sibling radios are cleared explicitly
		// because selecting a radio in code does not deselect the others.
		btnAutoMerge.setSelection(true);
		btnMergeUsingEditor.setSelection(false);
		btnDoNotMerge.setSelection(false);

		btnAMOptionAddToEndevor.setSelection(true);
		// For an entry this at once replaces the Add to Endevor default with Update Local.
		updateControls();
	}
}
