package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.ui.Messages;

import org.eclipse.jface.wizard.Wizard;

/**
 * Creates a package, or updates one when a package name is set: the package definition page,
 * then the notes page.
 */
public class CreatePackageWizard extends Wizard {

    private DefinePackagePage definePackagePage;
    private String packageName;
    private String modelPackageName;

    public CreatePackageWizard() {
        setWindowTitle(Messages.CreatePackageWizard_Title);
    }

    /**
     * Sets the package to update (the wizard then updates instead of creating).
     */
    public void setPackageName(String parPackageName) {
        packageName = parPackageName;
    }

    /**
     * Sets the package whose definition the new package copies.
     */
    public void setModelPackageName(String parModelPackageName) {
        modelPackageName = parModelPackageName;
    }

    @Override
    public void addPages() {
        definePackagePage = new DefinePackagePage();
        // setPackageName and setModelPackageName must be called before addPages, which is the only
        // place the pages receive these values.
        definePackagePage.setPackageName(packageName);
        definePackagePage.setModelPackage(modelPackageName);
        addPage(definePackagePage);
        addPage(new PackageNotesPage(packageName));
    }

    @Override
    public boolean performFinish() {
        // A null package name means create; otherwise the package is updated. The wizard always
        // closes, whatever the call reports.
        PackageViewController.getInstance().definePackage(definePackagePage.getDefinePackageParameters(),
                packageName == null);
        return true;
    }
}
