/*
 * Wizard page that lists the known connection names, preselects the one passed in, and on finish
 * removes the chosen connection after deleting every project registered under it. finish() builds
 * a confirmation message that lists those projects and runs DeleteProjects under a progress
 * dialog. It removes the connection only after that run completes without an exception. canFinish
 * reports whether any connection existed when the list was built.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.element.DeleteProjects;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.LinkedList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

public class RemoveConnectionPage extends AbstractWizardPage {
	public static final String PAGE_ID = "com.ca.endevor.removePage"; //$NON-NLS-1$
	private Composite composite = null;
	private List connectList;
	private String name = null;
	private boolean allowFinish;
	private String currentSelection;

	public RemoveConnectionPage(String sTitle, ImageDescriptor titleImage, boolean allowFinish, String selectionValue) {
		super(PAGE_ID, sTitle, titleImage);
		this.allowFinish = allowFinish;
		currentSelection = selectionValue;
		setDescription(UIPlugin.bind("CARemovePage.description"));
	}

	public RemoveConnectionPage(String title, ImageDescriptor titleImage, String selectionValue) {
		this(title, titleImage, false, selectionValue);

	}

	@Override
	public void createControl(Composite parent) {
		// The constructor's allowFinish is overwritten here; Finish is enabled only when at least
		// one connection name exists.
		allowFinish = false;
		composite = createComposite(parent, 2);

		// Two empty labels fill the first row of the two-column grid, so the caption and the list
		// share the second row.
		createLabel(composite, "");
		createLabel(composite, "");
		createLabel(composite, UIPlugin.bind("CALoginPage.connect"));

		connectList = new List(composite, SWT.SINGLE);
		int widthHint = 300;
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// The width hint works out to 300 / 4 = 75 px; FILL_HORIZONTAL lets the list grow beyond
		// it.
		data.widthHint = widthHint / 4;
		connectList.setLayoutData(data);
		RepositoryController controller = RepositoryController.getInstance();
		if (controller.getConnectionNames().length != 0) {
			allowFinish = true;
		}
		connectList.setItems(controller.getConnectionNames());
		int selectionIndex = controller.getItemIndex(currentSelection);
		connectList.select(selectionIndex);
		connectList.setSelection(selectionIndex);
		// nothing is selected when the list is empty or the selection is unknown
		if (connectList.getSelectionIndex() >= 0) {
			// Prefills name from the preselected item, so finish works without the user clicking
			// the list.
			name = connectList.getItem(connectList.getSelectionIndex());
		}
		connectList.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				name = connectList.getItem(connectList.getSelectionIndex());

			}

			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		setControl(composite);
		updateWidgetEnablements();
		updateWidgetEnablements();
	}

	@Override
	public boolean finish() {
		// With no selection, the localized no-selection text is used as the connection name for
		// both the project lookup and the message.
		String connectionName = name;
		if ( connectionName == null || connectionName.length() == 0) {
			connectionName = UIPlugin.bind( "RemoveRepository.NoSelection" );
		}
		LinkedList<IProject> list = ProjectController.getInstance().getProjectsByHost( connectionName );
		Iterator<IProject> iter = list.iterator();
		String projects = "";
		while ( iter.hasNext() ) {
			// Each project name goes on its own line, indented by two spaces, for the confirmation
			// text.
			projects += "  " + iter.next().getName() + "\n"; 
		}
		MessageDialog msg_dialog;
		String message = UIPlugin.bind( "RemoveRepository.Msg", connectionName );
		// When projects would be deleted, the dialog is a warning whose default button is Cancel;
		// otherwise it is a plain confirmation that defaults to OK.
		if (!projects.equals("")) {
			message += "\n\n" + UIPlugin.bind("RemoveRepository.MsgProjects", new Object[] {connectionName, projects });
			msg_dialog = new MessageDialog(composite.getShell(), UIPlugin.bind("RemoveRepository.Confirm"), null, message, MessageDialog.WARNING, new String[] { "OK", "Cancel" }, MessageDialog.CANCEL);
		}
		else {
			msg_dialog = new MessageDialog(composite.getShell(), UIPlugin.bind( "RemoveRepository.Confirm"), null, message, MessageDialog.CONFIRM, new String[] { "OK","Cancel" }, MessageDialog.OK);
		}
		if (msg_dialog.open() == Window.OK) {
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(composite.getShell());
			try {
				// Runs forked and cancelable. On either exception the error is logged and false
				// keeps the wizard open with the connection still present.
				dialog.run(true, true, new DeleteProjects(list));
			} catch (InvocationTargetException e1) {
				UIPlugin.logError(e1);
				return false;
			} catch (InterruptedException e1) {
				UIPlugin.logError(e1);
				return false;
			}
			RepositoryController.getInstance().removeConnection(connectionName);
		}
		// This is also true when the user chose Cancel, so the wizard closes without removing
		// anything.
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
