/*
 * Single-page wizard that hosts a RemoveConnectionPage, passing the caller's selection for
 * preselection, and delegates Finish and finish state to it. That page deletes the connection's
 * projects and then the connection itself.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.ui.UIPlugin;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class RemoveProjectWizard extends Wizard implements INewWizard {

	public static final String WIZARD_ID = "com.ca.endevor.ui.wizards.new_connection"; //$NON-NLS-1$
	/**
	 * Typed as RemoveConnectionPage, so finishing deletes the projects under the selected
	 * connection before removing it.
	 */
	private RemoveConnectionPage removePage;

	private String currentSelection;

	public RemoveProjectWizard( String selectionValue ) {
		super();
		setWindowTitle(UIPlugin.bind("new"));
		initializeDefaultPageImageDescriptor();
		setNeedsProgressMonitor(true);	
		currentSelection = selectionValue;
	}

	/**
	 * Adding the page to the wizard.
	 */
	@Override
	public void addPages() {
		removePage = new RemoveConnectionPage( UIPlugin.bind("RemoveConnectionWizard.description"),  null, true, currentSelection);
		addPage(removePage);
	}

	@Override
	public boolean canFinish() {
		IWizardPage page  = getContainer().getCurrentPage();
		// The cast requires the current page to be an AbstractWizardPage.
		AbstractWizardPage currentPage = (AbstractWizardPage) page;
		return currentPage.canFinish();	
	}

	/**
	 * No setup is done here; the selection comes through the constructor.
	 */
	public void init(IWorkbench workbench, IStructuredSelection ss) {
	}

	/**
	 * Initializes this wizard's default page image descriptor from the plug-in bundle.
	 */
	protected void initializeDefaultPageImageDescriptor() {
		// The banner image path is relative to the bundle root; a MalformedURLException leaves the
		// default page image unset.
		String sIconPath = "icons/large/";
		try {
			URL installURL = UIPlugin.getDefault().getBundle().getEntry("/");
			URL url = new URL(installURL, sIconPath + "newconnect_wizban.gif"); //$NON-NLS-1$ //$NON-NLS-2$
			ImageDescriptor desc = ImageDescriptor.createFromURL(url);
			setDefaultPageImageDescriptor(desc);
		} catch (MalformedURLException e) {
			// Ignore.
		}
	}

	@Override
	public boolean needsProgressMonitor() {
		// Fixed at true regardless of what setNeedsProgressMonitor stored.
		return true;
	}

	/**
	 * This method is called when 'Finish' button is pressed in the wizard.
	 */
	@Override
	public boolean performFinish() {
		// The wizard closes when this returns true.
		return removePage.finish();
	}

}
