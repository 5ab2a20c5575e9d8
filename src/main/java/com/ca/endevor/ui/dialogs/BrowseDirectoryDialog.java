/*
 * Lets the user browse directories of a remote repository connection and choose entries.
 * createDialogArea builds a repository label, a refresh button, a path combo with saved history,
 * an ESETableViewer and a progress bar. The viewer reports back through the IViewerContainer
 * methods: update shows the current path and busy state, and selectionCallback stores the chosen
 * entries and enables Select. okPressed closes the dialog only when something is selected, and
 * getSelectedDirs then hands that list to the caller.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.core.utils.EclipseUtils;
import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ese.ESEDirectory;
import com.ca.endevor.ui.IViewerContainer;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.ESETableViewer;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * Provides UI to browse Endevor Repository datasets and directories and return
 * resulting list of ESEDirectory
 * 
 * 
 */
public class BrowseDirectoryDialog extends Dialog
		implements IViewerContainer<List<ESEDirectory>> {

	/**
	 * Dialog-settings key under which the combo's path history is saved and restored.
	 */
	private static final String COMBO_PATH_KEY = "dialog_ese_path"; //$NON-NLS-1$
	/**
	 * Passed as the history limit both when adding to the combo and when saving its state.
	 */
	private static final int HISTORY_MAX = 10;
	/**
	 * These ids serve as both button ids and return codes; 0 and 1 are the values JFace's Dialog
	 * treats as OK and Cancel, so super.buttonPressed routes them to okPressed and cancelPressed.
	 */
	public static final int OK = 0;
	public static final int CANCEL = 1;
	/**
	 * When a button with this id is pressed, buttonPressed sets it as the return code and closes.
	 */
	public static final int CANCEL_ALL = 6;
	private Connection repo;
	/**
	 * The latest selection reported by the viewer; it is null until selectionCallback runs.
	 */
	private List<ESEDirectory> selectedDirs;
	private TableViewer tableViewer;
	private Table table;
	private Combo comboPath;
	private ProgressBar progressBar;
	private Button btnSelect;
	private Label lblRepoName;
	private String initialDir;

	/**
	 * @wbp.parser.constructor
	 */
	public BrowseDirectoryDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * repo feeds both the table viewer and the repository label; initialDir may be null or empty,
	 * which leaves the restored combo text in place.
	 */
	public BrowseDirectoryDialog(Shell parentShell, Connection repo, String initialDir) {
		super(parentShell);
		this.repo = repo;
		this.initialDir = initialDir;
	}


	@Override
	protected Control createDialogArea(Composite parent) {
		// FormLayout attaches each control to its neighbours: the label at top left, refresh under
		// it, the combo to its right stretching to the edge, the table below, and the progress bar
		// at the bottom.
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FormLayout());

		// Connection name label and name field
		Label lblRepository = new Label(container, SWT.NONE);
		FormData fd_lblRepository = new FormData();
		fd_lblRepository.top = new FormAttachment(0, 10);
		fd_lblRepository.left = new FormAttachment(0, 10);
		lblRepository.setLayoutData(fd_lblRepository);
		lblRepository.setText(Messages.BrowseDirectoryDialog_lblRepository_text); 

		lblRepoName = new Label(container, SWT.NONE);
		FormData fd_lblRepoName = new FormData();
		// Aligning bottoms keeps the name on the label's row; its text is filled in by
		// initializeValues.
		fd_lblRepoName.bottom = new FormAttachment(lblRepository, 0, SWT.BOTTOM);
		fd_lblRepoName.left = new FormAttachment(lblRepository, 6);
		lblRepoName.setLayoutData(fd_lblRepoName);
		lblRepoName.setText(""); //$NON-NLS-1$

		Button btnRefresh = new Button(container, SWT.NONE);
		FormData fd_btnRefresh = new FormData();
		fd_btnRefresh.top = new FormAttachment(lblRepository, 6);
		fd_btnRefresh.left = new FormAttachment(lblRepository, 0, SWT.LEFT);
		btnRefresh.setLayoutData(fd_btnRefresh);
		btnRefresh.setImage(UIPlugin.getDefault().getImage("view/refresh.gif")); //$NON-NLS-1$
		// Refresh acts on mouse-up and reloads whatever path is in the combo, with appendToCurrent
		// false so the text replaces the current directory.
		btnRefresh.addMouseListener(new MouseListener() {

			@Override
			public void mouseUp(MouseEvent event) {
				addPathToComboItems();
				changeDirectory((ESETableViewer) tableViewer, comboPath.getText(), false);
			}

			@Override
			public void mouseDown(MouseEvent event) {
			}

			@Override
			public void mouseDoubleClick(MouseEvent event) {
			}
		});

		comboPath = new Combo(container, SWT.NONE);
		FormData fd_comboPath = new FormData();
		
		fd_comboPath.right = new FormAttachment(100, -6);
		fd_comboPath.top = new FormAttachment(lblRepository, 6);
		fd_comboPath.left = new FormAttachment(btnRefresh, 6);
		comboPath.setLayoutData(fd_comboPath);
		// Loads the saved path history from the plug-in's dialog settings into the combo.
		EclipseUtils.restoreComboState(UIPlugin.getDefault().getDialogSettings(),
				COMBO_PATH_KEY, comboPath);		
		comboPath.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
			
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				addPathToComboItems();
				changeDirectory((ESETableViewer) tableViewer, comboPath.getText(), false);			
			}

		});

		// ESE Table Viewer
		tableViewer = new ESETableViewer(container,
				SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER, repo, false, this);
		// The viewer gets repo and this dialog as its container, which is how update and the
		// selection callbacks are reached.
		table = tableViewer.getTable();
		FormData fd_table = new FormData();
		 
		fd_table.top = new FormAttachment(btnRefresh, 6);
		fd_table.left = new FormAttachment(lblRepository, 0, SWT.LEFT);
		fd_table.right = new FormAttachment(100, -6);
		table.setLayoutData(fd_table);

		// Progress bar
		progressBar = new ProgressBar(container, SWT.SMOOTH | SWT.INDETERMINATE); 
		// The table's bottom can be attached only once the progress bar exists; the table then
		// fills the space between the refresh row and the bar.
		fd_table.bottom = new FormAttachment(progressBar, -6);

		FormData fd_progressBar = new FormData();
		fd_progressBar.bottom = new FormAttachment(100, -10);
		fd_progressBar.left = new FormAttachment(lblRepository, 0, SWT.LEFT);
		fd_progressBar.right = new FormAttachment(comboPath, 0, SWT.RIGHT);
		progressBar.setLayoutData(fd_progressBar);
		// PAUSED is the idle look; update switches the state while the viewer reports work in
		// progress.
		progressBar.setState(SWT.PAUSED);

		((ESETableViewer) tableViewer).initialize();
		// Runs after the viewer's initialize, so a non-empty initialDir overrides any combo text
		// set up to this point.
		initializeValues();
		
		return container;
	}

	/**
	 * Change current directory to path specified by parameter, or append
	 * 
	 * @param eseViewer - parent Viewer
	 * @param path
	 *            - canonical directory name to switch to
	 * @param appendToCurrent
	 *            - boolean flag to append path to current directory
	 */
	private void changeDirectory(ESETableViewer eseViewer, String path, boolean appendToCurrent) {
		eseViewer.changeDirectory(path, appendToCurrent);
	}
	
	/*
	 * Add current path to combo, save it to dialog settings
	 */
	private void addPathToComboItems() {

		// Paths that WSUtils sees as dataset names are uppercased in the combo first, so both the
		// saved history and the following changeDirectory call get the uppercase form.
		if (WSUtils.isDirectoryNameDSN(comboPath.getText())) {
			comboPath.setText(comboPath.getText().toUpperCase());
		}

		EclipseUtils.addToComboItems(comboPath, HISTORY_MAX);
		// History is saved each time a path is used, not only when the dialog closes.
		EclipseUtils.saveComboState(UIPlugin.getDefault().getDialogSettings(),
				COMBO_PATH_KEY, comboPath, HISTORY_MAX);
	}
	

	/**
	 * @return the selectedDirs
	 */
	public final List<ESEDirectory> getSelectedDirs() {
		return selectedDirs;
	}

	@Override
	protected final void configureShell(Shell newShell) {
		// Sets a minimum of 350 by 450 pixels for the resizable shell.
		newShell.setMinimumSize(new Point(350, 450));
		super.configureShell(newShell);
		newShell.setText("Browse Remote Directory"); //$NON-NLS-1$
	}


	@Override
	protected final boolean isResizable() {
		// Resizing works with the FormLayout attachments, so the table grows with the shell.
		return true;
	}

	@Override
	protected final void createButtonsForButtonBar(Composite parent) {
	  
		// Select uses id OK, so pressing it goes through okPressed; it starts disabled until
		// selectionCallback sees a selection with no folders.
		btnSelect = createButton(parent, OK, "Select", false); //$NON-NLS-1$
		btnSelect.setText("Select"); //$NON-NLS-1$

		btnSelect.setSelection(true);
		btnSelect.setEnabled(false);
		createButton(parent, CANCEL, "Cancel", false); //$NON-NLS-1$
	}

	@Override
	protected final void buttonPressed(int buttonId) {
		// super handles the OK and Cancel ids first; CANCEL_ALL is then handled here.
		super.buttonPressed(buttonId);
		if (buttonId == CANCEL_ALL) {
			setReturnCode(CANCEL_ALL);
			close();
		}
	}


	@Override
	protected final void okPressed() {
		// With no selection the press is ignored and the dialog stays open.
		if (selectedDirs != null && !selectedDirs.isEmpty()) {
			super.okPressed();
		}
	}

	private void initializeValues() {
		progressBar.setState(SWT.PAUSED);
		if (initialDir != null && !initialDir.isEmpty()) {
			comboPath.setText(initialDir);
			comboPath.setFocus();
		}
		lblRepoName.setText(repo.getConnectionName());
	}

	protected final int performApply() {
		return OK;
	}

	@Override
	public final void update(Object updateData, boolean isInProgress) {
		// updateData must be the current directory as a String; any other type throws
		// ClassCastException.
		String currentDirectory = (String) updateData;
		// The null check covers calls made before createDialogArea has built the combo.
		if (comboPath != null) {
			comboPath.setText(currentDirectory);
		}
		if (isInProgress) {
			// SWT.NONE has the same value as SWT.NORMAL, so the bar shows its normal running state
			// while busy and PAUSED otherwise.
			progressBar.setState(SWT.NONE);
		} else {
			progressBar.setState(SWT.PAUSED);
		}
	}


	@Override
	public final void doubleClickCallback(List<ESEDirectory> parSelectedDir) {
		// A double-click accepts only while Select is enabled, that is, when the selection holds
		// no folder; okPressed then applies its own non-empty check.
		if (btnSelect.isEnabled()) {
			okPressed();
		}
	}


	@Override
	public final void selectionCallback(List<ESEDirectory> parSelectedDirs) {
		selectedDirs = parSelectedDirs;
		// A null list disables Select; otherwise any folder or up-folder entry disables it and
		// returns early.
		if (selectedDirs == null) {
			btnSelect.setEnabled(false);
		} else {
			// folders cannot be selected, only their contents
			for (Object obj : selectedDirs) {
				ESEDirectory selectedObject = (ESEDirectory) obj;
				if (selectedObject.isFolder() || selectedObject.isUpFolder()) {
					btnSelect.setEnabled(false);
					return;
				}
			}
			// Reached only when no entry is a folder, e.g. three plain entries; an empty list also
			// gets here and enables Select, though okPressed then ignores the press.
			btnSelect.setEnabled(true);
		}
	}
}
