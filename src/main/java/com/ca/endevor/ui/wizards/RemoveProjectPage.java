/*
 * Wizard page that lists connection names and, once the user clicks one and confirms, removes that
 * connection through RepositoryController. Nothing is preselected, so name stays null until a
 * selection event fires, and finish() will not complete until then. canFinish reports whether any
 * connection existed when the list was built.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

public class RemoveProjectPage extends AbstractWizardPage {
	public static final String PAGE_ID = "com.ca.endevor.removePage"; //$NON-NLS-1$
	private Composite composite = null;
	private List connectList;
	private String name = null;
	private boolean allowFinish;
	
	public RemoveProjectPage(String sTitle, ImageDescriptor titleImage, boolean allowFinish) {
		super(PAGE_ID, sTitle, titleImage);
		this.allowFinish = allowFinish;
		setDescription(UIPlugin.bind("CARemovePage.description"));
	}

	public RemoveProjectPage(String title, ImageDescriptor titleImage) {
		this(title, titleImage, false);
		
	}

	@Override
	public void createControl(Composite parent) {
		// Overrides the constructor's flag: Finish is enabled only if at least one connection name
		// exists.
		allowFinish = false;
		composite = createComposite(parent, 2);

		createLabel(composite, "");
		createLabel(composite, "");
		createLabel(composite, UIPlugin.bind("CALoginPage.connect"));
		
		connectList = new List(composite, SWT.SINGLE);
		int widthHint = 300;
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = widthHint / 4;
		connectList.setLayoutData(data);
		RepositoryController controller = RepositoryController.getInstance();
		if ( controller.getConnectionNames().length != 0 ) {
			allowFinish = true;
		}
	    connectList.setItems(controller.getConnectionNames());
		connectList.addSelectionListener(new SelectionListener(){
			
			public void widgetSelected(SelectionEvent e) {
				// This is the only place name is set, so it records whichever connection the user
				// last selected.
				name = connectList.getItem(connectList.getSelectionIndex());
			
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			   widgetSelected( e );
			}
		} );
		setControl(composite);
		updateWidgetEnablements();
		updateWidgetEnablements();
	}

	@Override
	public boolean finish() {
		
		if ( name == null ) {
			// Returning false keeps the wizard open when nothing was picked.
			return false;
		}
		// Returns true whether or not the user confirms, so cancelling the dialog still closes the
		// wizard.
		if ( MessageDialog.openConfirm(composite.getShell(), "Remove Connection", "Confirm Connection removal" ) ) {
			RepositoryController.getInstance().removeConnection(name);
		}
		
		return true;
	}
	
	@Override
	public boolean canFinish() {
		return allowFinish;
	}

	@Override
	public void setVisible(boolean bVisible) {
		super.setVisible(bVisible);
	}

}
