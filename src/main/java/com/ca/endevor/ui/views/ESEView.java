/*
 * Lists the ESE directories of one repository connection in a table, with a repository selector, a
 * path combo backed by saved history, a refresh button and a progress bar. The view listens to
 * RepositoryController for its whole life and rebuilds the repository list when connections or
 * inventory change. Choosing a repository hands its Connection to the ESETableViewer and empties
 * the table. Enter in the path combo or a refresh click first records the path, then asks the
 * viewer to load it; the viewer reports back through update, which sets the path text and the
 * progress state.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.core.utils.EclipseUtils;
import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.ese.ESEDirectory;
import com.ca.endevor.ui.IViewerContainer;
import com.ca.endevor.ui.UIPlugin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Table;

/**
 * The view to work with ESE directories
 * @see com.ca.endevor.ui.views.AbstractTableViewer
 */
public class ESEView extends AbstractTableViewer implements PropertyChangeListener,
															IViewerContainer<List<ESEDirectory>> {

	/**
	 * Dialog-settings key under which the path history is restored at creation and saved after
	 * each load request.
	 */
	private static final String COMBO_PATH_KEY = "view_ese_path"; //$NON-NLS-1$
	private static final int HISTORY_MAX = 10;
	
	/**
	 * Repositories combobox instance
	 */
	private Combo comboRepo;
	
	private Combo comboPath;
	private ProgressBar progressBar;
	
	public ESEView() {
		// Registers before any widget exists, so propertyChange can fire while comboRepo is still
		// null; dispose removes the registration.
		RepositoryController.getInstance().addPropertyChangeListener(this);
	}
	
	@Override
	public void dispose() {
		RepositoryController.getInstance().removePropertyChangeListener(this);
		super.dispose();
	}
	
	@Override
	public final void createViewer(Composite parent) {
		Composite compositeMain = new Composite(parent, SWT.NONE);
		compositeMain.setLayout(new FormLayout());
		
		Label lblRepository = new Label(compositeMain, SWT.NONE);
		FormData fd_lblRepository = new FormData();
		fd_lblRepository.left = new FormAttachment(0, 10);
		fd_lblRepository.top = new FormAttachment(0,10);
		lblRepository.setLayoutData(fd_lblRepository);
		lblRepository.setText("Repository: "); //$NON-NLS-1$
		
		comboRepo = new Combo(compositeMain, SWT.NONE);
		FormData fd_comboRepo = new FormData();
		// The combo spans from 5 pixels after the label to 155 pixels past the label's right edge,
		// giving it a fixed width whatever the view width.
		fd_comboRepo.right = new FormAttachment(lblRepository, 155, SWT.RIGHT);
		fd_comboRepo.top = new FormAttachment(lblRepository, -2, SWT.TOP);
		fd_comboRepo.left = new FormAttachment(lblRepository, 5);
		comboRepo.setLayoutData(fd_comboRepo);
		comboRepo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Looks the connection up by its displayed name; the table is cleared so rows from
				// the previously selected repository are not left showing.
				Connection selectedRepo = RepositoryController.getInstance().getConnection(comboRepo.getText());
				((ESETableViewer)viewer).setRepository(selectedRepo);
				((ESETableViewer)viewer).cleanTable();
			}
		});
		
		Button btnRefresh = new Button(compositeMain, SWT.NONE);
		btnRefresh.setImage(UIPlugin.getDefault().getImage("view/refresh.gif")); //$NON-NLS-1$
		FormData fd_btnRefresh = new FormData();
		fd_btnRefresh.top = new FormAttachment(comboRepo, 5);
		fd_btnRefresh.left = new FormAttachment(lblRepository, 0, SWT.LEFT);
		btnRefresh.setLayoutData(fd_btnRefresh);
		btnRefresh.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseUp(MouseEvent e) {
				// Acts on mouse release: the typed path is first added to the saved history, then
				// handed to the viewer with appendToCurrent false.
				addPathToComboItems();
				changeDirectory((ESETableViewer)viewer, comboPath.getText(), false);
			}
			
			@Override
			public void mouseDown(MouseEvent e) {
				
			}
			
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				
			}
		});
		
		comboPath = new Combo(compositeMain, SWT.NONE);		
		FormData fd_comboPath = new FormData();
		fd_comboPath.top = new FormAttachment(comboRepo, 5);
		fd_comboPath.left = new FormAttachment(btnRefresh, 5);
		fd_comboPath.right = new FormAttachment(100, -10);
		comboPath.setLayoutData(fd_comboPath);
		
		// Fills the path combo from history saved earlier, before any listener is attached.
		EclipseUtils.restoreComboState(UIPlugin.getDefault().getDialogSettings(), COMBO_PATH_KEY, comboPath);
		
		comboPath.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
			}
			// Only default selection, typically Enter in the text field, triggers a load; picking
			// a history entry from the list just fills in the text.
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				addPathToComboItems();
				changeDirectory((ESETableViewer)viewer, comboPath.getText(), false);
			}
		});
		
		progressBar = new ProgressBar(compositeMain, SWT.SMOOTH | SWT.INDETERMINATE);
		FormData fd_progressBar = new FormData();		
		fd_progressBar.bottom = new FormAttachment(100, -10);
		fd_progressBar.right = new FormAttachment(comboPath, 0, SWT.RIGHT);
		fd_progressBar.left = new FormAttachment(lblRepository, 0, SWT.LEFT);
		progressBar.setLayoutData(fd_progressBar);
		progressBar.setState(SWT.PAUSED);
			
		// Passing this view as container lets the viewer call update with its current directory
		// and progress state.
		viewer = new ESETableViewer(compositeMain, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION, null, false, this);
		Table tableDirectory = viewer.getTable();

		FormData fd_tableDirectory = new FormData();
		fd_tableDirectory.bottom = new FormAttachment(progressBar, -6);
		fd_tableDirectory.top = new FormAttachment(btnRefresh, 6);
		fd_tableDirectory.left = new FormAttachment(lblRepository, 0, SWT.LEFT);
		fd_tableDirectory.right = new FormAttachment(100, -10);
		tableDirectory.setLayoutData(fd_tableDirectory);
		
		
		((ESETableViewer)viewer).initialize();
		
		initializeRepoCombo();
		createContextMenu();
		
		// Publishes table selection to the workbench so other parts and menu contributions can
		// react to selected directories.
		getSite().setSelectionProvider(viewer);		
	}
	
	private void createContextMenu() {
		MenuManager menuManager = new MenuManager();
		Menu menu = menuManager.createContextMenu(viewer.getTable());
		viewer.getTable().setMenu(menu);
		getSite().registerContextMenu(menuManager, viewer);		
	}
	
	/**
	 * Forwards both arguments to the viewer; every caller in this view passes false, so the path
	 * is handed over as entered.
	 */
	private void changeDirectory(ESETableViewer eseViewer, String path, boolean appendToCurrent) {
		eseViewer.changeDirectory(path, appendToCurrent);
	}
	
	private void initializeRepoCombo() {
			// The previous text is re-applied only if that name is still among the refreshed
			// connection names.
			String currentItem = comboRepo.getText();
			
			comboRepo.setItems(RepositoryController.getInstance().getConnectionNames());
			
			int currentIndex = comboRepo.indexOf(currentItem);
			if (currentIndex >= 0) {
				comboRepo.setText(currentItem);
			}
	}
	
	
	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public final void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		if (prop.equals("connection") || prop.equals("inventory")) { //$NON-NLS-1$ //$NON-NLS-2$
			// Events may come from a non-UI thread, so the combo is rebuilt asynchronously on the
			// display thread; by then the controls may not exist yet or may be disposed, hence the
			// check.
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					if (comboRepo != null && !comboRepo.isDisposed()) {
						initializeRepoCombo();
					}
				}
			});
		}
	}
	
	private void addPathToComboItems () {
		// Names that WSUtils recognises as data set names are upper-cased before being stored, so
		// a recognised name typed as a.b.c is saved and loaded as A.B.C.
		if (WSUtils.isDirectoryNameDSN(comboPath.getText())) {
			comboPath.setText(comboPath.getText().toUpperCase());
		}
		EclipseUtils.addToComboItems(comboPath, HISTORY_MAX);
		EclipseUtils.saveComboState(UIPlugin.getDefault().getDialogSettings(), COMBO_PATH_KEY, comboPath, HISTORY_MAX);
	}

	@Override
	public final void update(Object updateData, boolean isInProgress) {
		// updateData must be the directory path as a String; any other type fails this cast.
		String currentDirectory = (String) updateData;
		if (comboPath != null) {
			comboPath.setText(currentDirectory);
		}	
		
		// NORMAL animates the indeterminate bar, PAUSED freezes it.
		if (isInProgress) {
			progressBar.setState(SWT.NORMAL);
		} else {
			progressBar.setState(SWT.PAUSED);
		}
	}

	@Override
	public void doubleClickCallback(List<ESEDirectory> selectedDir) { }

	@Override
	public void selectionCallback(List<ESEDirectory> selectedDir) { }
}
