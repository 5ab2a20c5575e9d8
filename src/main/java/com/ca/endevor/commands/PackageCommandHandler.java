/*
 * Runs the package view's commands, chosen by the command id of the execution event. execute
 * collects every PackageViewElement in the view's structured selection. A first switch handles the
 * commands that ignore the selection (column settings, refresh, the create wizard) and returns at
 * once. Any other id is applied to each selected package in turn, either through the
 * PackageViewController singleton or by opening a modal dialog for that package. Unknown ids fall
 * through both switches and do nothing.
 */
package com.ca.endevor.commands;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.Constants;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.ui.dialogs.ColumnSetDialog;
import com.ca.endevor.ui.dialogs.PackageCastOptionsDialog;
import com.ca.endevor.ui.dialogs.PackageNotesDialog;
import com.ca.endevor.ui.dialogs.PackageShipOptionsDialog;
import com.ca.endevor.ui.views.PackageView;
import com.ca.endevor.ui.views.ViewColumn;
import com.ca.endevor.ui.wizards.CreatePackageWizard;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.handlers.HandlerUtil;

public class PackageCommandHandler extends AbstractHandler {
  /**
   * 
   * @see
   * org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands.ExecutionEvent)
   */
  public final Object execute(ExecutionEvent event) throws ExecutionException {
    IWorkbenchPart wbp = HandlerUtil.getActivePart(event);
    IWorkbenchWindow wbw = HandlerUtil.getActiveWorkbenchWindow(event);
    // Without an active window there is no shell for the dialogs, so the command ends here.
    if (wbw == null) {
      return null;
    }

    Shell shell = wbw.getShell();

    // The active part must adapt to PackageView; its viewer's selection drives the per-package
    // commands.
    PackageView pkgv = (PackageView) wbp.getAdapter(PackageView.class);
    ISelection selection = pkgv.getViewer().getSelection();
    List<PackageViewElement> pkgList = new ArrayList<PackageViewElement>();

    if (selection != null && selection instanceof IStructuredSelection) {
      IStructuredSelection strucSelection = (IStructuredSelection) selection;
      for (Iterator<?> iterator = strucSelection.iterator(); iterator.hasNext();) {
        Object element = iterator.next();
        // Non-package entries in the selection are ignored, so a mixed selection acts only on its
        // packages.
        if (element instanceof PackageViewElement) {
          PackageViewElement pkg = (PackageViewElement) element;
          pkgList.add(pkg);
        }
      }
    }

    // commands that do not depend on the selected packages
    switch (event.getCommand().getId()) {
      case "com.ca.endevor.ui.packageViewPreferencesCommand":
        // Opens the column-set dialog preloaded with the package view's default columns.
        ColumnSetDialog clmnSetDialog = new ColumnSetDialog(shell, pkgv, ViewColumn.packageViewdefaults());
        clmnSetDialog.open();
        return null;
      case "com.ca.endevor.ui.packageViewRefreshCommand":
        int status = PackageViewController.getInstance().refreshPackageList(null, false);
        if (status == PackageViewController.REFRESH_OK) {
          //refresh packages for approval only if package list refresh successfull
          PackageViewController.getInstance().getListOfPackagesForApproval(null);
        }
        return null;

      // This id differs from the per-package createPackageCommand below only by letter case, and a
      // switch on strings is case-sensitive, so the two reach different branches: this one opens
      // the wizard, the other calls createPackage for each selected package.
      case "com.ca.endevor.ui.CreatePackageCommand":
        CreatePackageWizard wizard = new CreatePackageWizard();
        WizardDialog createDialog = new WizardDialog(shell, wizard); 
        createDialog.open();
        return null;
      default:
        break;
    }

    // Each command below runs once per selected package, in selection order; with an empty
    // selection the loop does nothing.
    for (Iterator<?> iterator = pkgList.iterator(); iterator.hasNext();) {
      PackageViewElement pkg = (PackageViewElement) iterator.next();
      // The connection is read from the controller on each pass; only the SCL update and project
      // assignment branches use it.
      Connection currentConnection = PackageViewController.getInstance().getConnection();
      switch (event.getCommand().getId()) {

        case "com.ca.endevor.ui.editSCLPackageCommand":
          // The false flag distinguishes edit from the revert command further down, which calls
          // the same method with true.
          PackageViewController.getInstance().editSCLPackage(pkg.getPkgId(), false);
          break;

        case "com.ca.endevor.ui.browseSCLPackageCommand":
          PackageViewController.getInstance().browseSCLPackage(pkg.getPkgId());
          break;

        case "com.ca.endevor.ui.commitPackageCommand":
          PackageViewController.getInstance().commitPackage(pkg.getPkgId());
          break;
        case "com.ca.endevor.ui.backoutPackageCommand":
          PackageViewController.getInstance().backoutPackage(pkg.getPkgId());
          break;

        case "com.ca.endevor.ui.backinPackageCommand":
          PackageViewController.getInstance().backinPackage(pkg.getPkgId());
          break;

        case "com.ca.endevor.ui.updatePackageCommand":
          PackageViewController.getInstance().updatePackage(pkg.getPkgId());
          break;

        case "com.ca.endevor.ui.updateSCLPackageCommand":
          IFolder folder = currentConnection.getPackagePath();
          // Builds the local SCL file path from the connection's package folder plus the package
          // id, e.g. a folder at /ws/pkgs and id PKG1 give /ws/pkgs/PKG1 on a system whose
          // separator is '/'.
          String packagePath = folder.getRawLocation().makeAbsolute().toString() + File.separator + pkg.getPkgId();
          PackageViewController.getInstance().updatePackageSCL(pkg.getPkgId(), packagePath);
          break;

        case "com.ca.endevor.ui.approvePackageCommand":
          // Approve, deny and browse-notes share PackageNotesDialog and differ only in the
          // Constants mode passed in; each needs the package name set before open.
          PackageNotesDialog pnda = new PackageNotesDialog(shell, Constants.APPROVE_PACKAGE);
          pnda.setPackageName(pkg.getPkgId());
          pnda.open();
          break;

        case "com.ca.endevor.ui.denyPackageCommand":
          PackageNotesDialog pndd = new PackageNotesDialog(shell, Constants.DENY_PACKAGE);
          pndd.setPackageName(pkg.getPkgId());
          pndd.open();
          break;

        case "com.ca.endevor.ui.browsePackageNotesCommand":
          PackageNotesDialog pndb = new PackageNotesDialog(shell, Constants.BROWSE_PACKAGE_NOTES);
          pndb.setPackageName(pkg.getPkgId());
          pndb.open();
          break;
        case "com.ca.endevor.ui.castPackageCommand":
          // The cast and ship options dialogs take the whole package element rather than just its
          // id.
          PackageCastOptionsDialog pcod = new PackageCastOptionsDialog(shell, pkg);
          pcod.open();
          break;

        case "com.ca.endevor.ui.shipPackage":
          PackageShipOptionsDialog psod = new PackageShipOptionsDialog(shell, pkg);
          psod.open();
          break;

        case "com.ca.endevor.ui.executePackageCommand":
          PackageViewController.getInstance().executePackage(pkg.getPkgId());
          break;

        case "com.ca.endevor.ui.deletePackageCommand":
          PackageViewController.getInstance().deletePackage(pkg.getPkgId());
          break;

        case "com.ca.endevor.ui.resetPackageCommand":
          PackageViewController.getInstance().resetPackage(pkg.getPkgId());
          break;

        case "com.ca.endevor.ui.createPackageCommand":
          PackageViewController.getInstance().createPackage(pkg.getPkgId());
          break;

        case "com.ca.endevor.ui.revertSCLPackageCommand":
          PackageViewController.getInstance().editSCLPackage(pkg.getPkgId(), true);
          break;
          
        case "com.ca.endevor.ui.assigntoProjectCommand":
          ElementListSelectionDialog dialog = new ElementListSelectionDialog(shell, new LabelProvider());
          
          // Only projects on the current connection's host are offered, listed by name.
          LinkedList<IProject> projectList =
          ProjectController.getInstance().getProjectsByHost(currentConnection.getConnectionName());
          String projects[] = new String[projectList.size()];
          for (int i  = 0; i < projectList.size(); i++) {
            projects[i] = projectList.get(i).getName(); 
          }
          dialog.setElements(projects);
          dialog.setTitle("Selet Project to assign selected package");
             
          // Cancelling returns from execute at once, so packages later in the selection are not
          // processed.
          if (dialog.open() != Window.OK) {
            return false;
          }
          Object[] result = dialog.getResult();
          // Only the first chosen project is used; it is looked up again by name and given this
          // package as its context package.
          String prjName=result[0].toString();
          Project prj=(Project) ProjectController.getInstance().getProject(prjName);
          prj.setContextPackage(pkg.getPkgId());
          // and refresh when finished
          PackageViewController.getInstance().getSCLPackage(pkg.getPkgId(), false, true, true);
          break;
        default:
          break;
      }
    }
    return null;
  }
}
