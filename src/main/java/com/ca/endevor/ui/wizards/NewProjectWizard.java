/*
 * Builds a one-page wizard around NewProjectPage and hands finish and the finish check to that
 * page. setStage must be called before addPages, because the page constructor reads the stage's
 * location at once. A banner image is loaded from the plugin bundle, and a progress monitor is
 * requested for the workspace operation that creates the project.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.ui.StageTreeNode;
import com.ca.endevor.ui.UIPlugin;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * This wizard is for creating a new Endevor project
 * 
 */
public class NewProjectWizard extends Wizard implements INewWizard {

    public static final String WIZARD_ID = "com.ca.endevor.ui.wizards.new_project"; //$NON-NLS-1$

    private NewProjectPage projectPage;
    
    private StageTreeNode stage = null; 

    public NewProjectWizard() {
        super();
        this.setWindowTitle(UIPlugin.bind("newProject")); //$NON-NLS-1$
        initializeDefaultPageImageDescriptor();
        setNeedsProgressMonitor(true);
    }

    public void addPages() {
            // The page is created with finishing allowed; stage is null unless setStage was called
            // earlier.
            projectPage = new NewProjectPage(UIPlugin.bind("ProjectPage.login"), null, stage, true); //$NON-NLS-1$
            addPage(projectPage);
    }

    /**
     * The wizard can finish when its current page can finish.
     */
    public boolean canFinish() {
        // The current page is cast to AbstractWizardPage, so each page added to this wizard must
        // extend it.
        IWizardPage page = getContainer().getCurrentPage();
        AbstractWizardPage currentPage = (AbstractWizardPage)page;
        return currentPage.canFinish();
    }

    public void init(IWorkbench workbench, IStructuredSelection ss) {
    }

    protected void initializeDefaultPageImageDescriptor() {
        String sIconPath = "icons/large/"; //$NON-NLS-1$
        {
            try {
                // The banner is resolved relative to the bundle root; on a MalformedURLException
                // no default image is set.
                URL installURL = UIPlugin.getDefault().getBundle().getEntry("/");
                URL url = new URL(installURL, sIconPath + "newconnect_wizban.gif");
                ImageDescriptor desc = ImageDescriptor.createFromURL(url);
                setDefaultPageImageDescriptor(desc);
            } catch (MalformedURLException e) {
            }
        }
    }

    public boolean needsProgressMonitor() {
        return true;
    }

    public boolean performFinish() {
        // The page's result decides whether the wizard closes.
        return this.projectPage.finish();
    }
    
	public void setStage(StageTreeNode stage) {
		this.stage = stage;
	}
}
