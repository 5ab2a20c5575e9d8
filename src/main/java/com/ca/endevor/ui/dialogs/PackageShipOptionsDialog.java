/*
 * Collects ship options for one package: a destination, a prefix and an Output or Backout choice.
 * On OK the typed strings and the chosen option are sent with the package id to
 * PackageViewController.shipPackage, and the dialog then closes. The title is built from the
 * package id, once in the constructor and again in create() after the title area exists.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PackageShipOptionsDialog extends TitleAreaDialog {

  private PackageViewElement pve;
  private String destination;
  private String option;
  private String prefix;

  private Text destination_fld;
  private Text prefix_fld;
  private Button btnOutput;
  private Button btnBackout;

  public PackageShipOptionsDialog(Shell parentShell, PackageViewElement pkg) {
    super(parentShell);
    pve = pkg;
    // create() sets the same title again after super.create() has built the title area.
    setTitle("Ship Package " + pve.getPkgId() + " Options");
  }

  /**
   * Create contents of the dialog.
   *
   * @param parent the parent composite
   * @return the control
   */
  @Override
  protected Control createDialogArea(Composite parent) {
    // The standard dialog composite from the superclass holds the options group.
    Composite container = (Composite) super.createDialogArea(parent);

    Group grpPackageShipOptions = new Group(container, SWT.NONE);
    grpPackageShipOptions.setLayout(new FormLayout());
    grpPackageShipOptions.setText("Package Ship Options");

    Label lblDestination = new Label(grpPackageShipOptions, SWT.NONE);
    FormData fd_lblDestination = new FormData();
    fd_lblDestination.top = new FormAttachment(0, 10);
    fd_lblDestination.left = new FormAttachment(0, 5);
    lblDestination.setLayoutData(fd_lblDestination);
    lblDestination.setText("Destination: ");

    destination_fld = new Text(grpPackageShipOptions, SWT.BORDER);
    FormData fd_destination_fld = new FormData();
    // The right edge is fixed at 423 px from the group's left edge, not stretched with the dialog.
    fd_destination_fld.right = new FormAttachment(0, 423);
    fd_destination_fld.top = new FormAttachment(0, 8);
    fd_destination_fld.left = new FormAttachment(lblDestination, 2);
    destination_fld.setLayoutData(fd_destination_fld);
    destination_fld.setFocus();

    Label lblPrefix = new Label(grpPackageShipOptions, SWT.NONE);
    FormData fd_lblPrefix = new FormData();
    fd_lblPrefix.top = new FormAttachment(lblDestination, +10);
    // The prefix label's right edge matches the destination label's, so the two label ends line
    // up.
    fd_lblPrefix.right = new FormAttachment(lblDestination, 0, SWT.RIGHT);
    lblPrefix.setLayoutData(fd_lblPrefix);
    lblPrefix.setText("Prefix: ");

    prefix_fld = new Text(grpPackageShipOptions, SWT.BORDER);
    FormData fd_prefix_fld = new FormData();
    fd_prefix_fld.right = new FormAttachment(0, 423);
    fd_prefix_fld.top = new FormAttachment(destination_fld, 8);
    // The prefix field starts at the same x as the destination field, 8 px below it.
    fd_prefix_fld.left = new FormAttachment(destination_fld, 0, SWT.LEFT);
    prefix_fld.setLayoutData(fd_prefix_fld);

    btnOutput = new Button(grpPackageShipOptions, SWT.RADIO);
    FormData fd_btnOutput = new FormData();
    fd_btnOutput.top = new FormAttachment(lblPrefix, 10);
    fd_btnOutput.left = new FormAttachment(0, 5);
    btnOutput.setLayoutData(fd_btnOutput);
    btnOutput.setText("Output");
    // Output starts selected; radio buttons sharing this group clear each other, so normally one
    // of the two stays selected.
    btnOutput.setSelection(true);

    btnBackout = new Button(grpPackageShipOptions, SWT.RADIO);
    FormData fd_btnBackout = new FormData();
    fd_btnBackout.top = new FormAttachment(lblPrefix, 10);
    fd_btnBackout.left = new FormAttachment(btnOutput, 30);
    btnBackout.setLayoutData(fd_btnBackout);
    btnBackout.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
      }
    });
    btnBackout.setText("Backout");

    return container;
  }

  /**
   * Creates the dialog and sets its title.
   */
  @Override
  public final void create() {
    super.create();
    setTitle("Ship Package " + pve.getPkgId() + " Options");
  }

  @Override
  protected final void okPressed() {
    destination= destination_fld.getText();
    prefix = prefix_fld.getText();
    // Output wins if it is selected; the last branch falls back to OUTPUT if neither radio reports
    // a selection.
    if (btnOutput.getSelection()) {
      option = "OUTPUT";
    }
    else if (btnBackout.getSelection()) {
      option = "BACKOUT";
    }
    else {
      option = "OUTPUT"; // Default Value
    }
    // Destination and prefix are sent exactly as typed, empty strings included; the dialog closes
    // after this call returns.
    PackageViewController.getInstance().shipPackage(pve.getPkgId(), destination, option, prefix);
    close();
  }
}
