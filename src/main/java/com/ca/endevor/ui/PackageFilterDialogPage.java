/*
 * Builds a form for choosing which packages to load and converts between its widgets and a
 * PackageFilter. createControl must run first, because it creates every widget field that the
 * other methods read or set. After that, initializeDefaults or setPackageFilter fills the widgets,
 * and getPackageFilter reads them back into a new filter. The form has a name text field, eight
 * status check boxes in three columns, and three read-only combos for type, promotion and
 * enterprise. It also has a separate Do not load check box. The combos are mapped to enum
 * constants only by item text when reading and by item index when writing.
 */
package com.ca.endevor.ui;

import com.ca.endevor.model.PackageFilter;
import com.ca.endevor.model.PackageFilter.EnterprisePackage;
import com.ca.endevor.model.PackageFilter.PackagePromotion;
import com.ca.endevor.model.PackageFilter.PackageType;
import com.ca.endevor.model.PackageFilter.Status;

import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class PackageFilterDialogPage extends DialogPage
{
  /**
   * Sits outside the group, directly in the container, and its state becomes the first
   * PackageFilter argument in getPackageFilter.
   */
  private Button btnDoNotLoad;
  private Group grpCaEndevorScm_1;

  /**
   * Free-text name filter limited to 16 characters by createControl; getPackageFilter and
   * setPackageFilter read and write it as it stands.
   */
  private Text packageNameFilterFiled;
  private Button btnInedit;

  private Button btnInapproval;
  private Button btnApproved;
  private Button btnDenied;
  private Button btnInexecution;
  private Button btnExecuted;
  private Button btnCommitted;
  private Button btnExecfailed;
  /**
   * The three combos hold fixed item lists, and the text checks in getPackageFilter and the
   * indexes in setPackageFilter depend on those lists, so they must be changed together.
   */
  private Combo enterprisePkg_combo;
  private Combo packagePromotion_combo;
  private Combo packageType_combo;
  private Label lblPackagePromotion;
  private Label lblEnterprisePackage;

  public PackageFilterDialogPage()
  {

  }

  /**
   * Lays out every widget with FormLayout attachments, chaining each control to the one above or
   * beside it so whole rows and columns move together.
   */
  public final void createControl(Composite composite)
  {
    // The page's control is the composite passed in, not the container created on the next line.
    setControl(composite);
    Composite container = new Composite(composite, SWT.NONE);
    FormLayout fl_composite = new FormLayout();
    container.setLayout(fl_composite);
    grpCaEndevorScm_1 = new Group(container, SWT.NONE);
    FormData fd_grpCaEndevorScm_1 = new FormData();
    // The group is inset 20 pixels from the top and 30 pixels on each side; it has no bottom
    // attachment, so its height comes from its contents.
    fd_grpCaEndevorScm_1.top = new FormAttachment(0, 20);
    fd_grpCaEndevorScm_1.left = new FormAttachment(0, 30);
    fd_grpCaEndevorScm_1.right = new FormAttachment(100, -30);
    grpCaEndevorScm_1.setLayoutData(fd_grpCaEndevorScm_1);
    grpCaEndevorScm_1.setText("CA Endevor SCM Packages");
    grpCaEndevorScm_1.setLayout(new FormLayout());
    Label lblPackageNameFilter = new Label(grpCaEndevorScm_1, SWT.NONE);
    FormData fd_lblPackageNameFilter = new FormData();
    fd_lblPackageNameFilter.top = new FormAttachment(0, 15);
    fd_lblPackageNameFilter.left = new FormAttachment(0, 15);
    lblPackageNameFilter.setLayoutData(fd_lblPackageNameFilter);
    lblPackageNameFilter.setText("Package Name Filter:");
    packageNameFilterFiled = new Text(grpCaEndevorScm_1, SWT.BORDER);
    FormData fd_packageNameFilterFiled = new FormData();
    fd_packageNameFilterFiled.width = 50;
    // Attached 5 pixels right of the label and stretched to 15 pixels from the group's right edge,
    // so the field widens with the dialog.
    fd_packageNameFilterFiled.left = new FormAttachment(lblPackageNameFilter, 5);
    fd_packageNameFilterFiled.right = new FormAttachment(100, -15);
    fd_packageNameFilterFiled.top = new FormAttachment(0, 12);
    packageNameFilterFiled.setLayoutData(fd_packageNameFilterFiled);
    packageNameFilterFiled.setTextLimit(16);

    Label lblPackageStatus = new Label(grpCaEndevorScm_1, SWT.NONE);
    FormData fd_lblPackageStatus = new FormData();
    fd_lblPackageStatus.top = new FormAttachment(lblPackageNameFilter, 12);
    fd_lblPackageStatus.left = new FormAttachment(0, 15);
    lblPackageStatus.setLayoutData(fd_lblPackageStatus);
    lblPackageStatus.setText("Package Status:");
    this.btnInedit = new Button(grpCaEndevorScm_1, SWT.CHECK);
    FormData fd_btnInedit = new FormData();
    fd_btnInedit.top = new FormAttachment(lblPackageStatus, 6);
    fd_btnInedit.left = new FormAttachment(0, 30);
    btnInedit.setLayoutData(fd_btnInedit);
    btnInedit.setText("INEdit");

    this.btnInapproval = new Button(grpCaEndevorScm_1, SWT.CHECK);
    FormData fd_btnInapproval = new FormData();
    // The second status column starts 170 pixels right of InEdit's left edge and shares its top;
    // Approved and Denied stack under it by copying its left edge.
    fd_btnInapproval.left = new FormAttachment(btnInedit, 170, SWT.LEFT);
    fd_btnInapproval.top = new FormAttachment(btnInedit, 0, SWT.TOP);
    btnInapproval.setLayoutData(fd_btnInapproval);
    btnInapproval.setText("INApproval");

    this.btnApproved = new Button(grpCaEndevorScm_1, SWT.CHECK);
    FormData fd_btnApproved = new FormData();
    fd_btnApproved.left = new FormAttachment(btnInapproval, 0, SWT.LEFT);
    fd_btnApproved.top = new FormAttachment(btnInapproval, 6);
    btnApproved.setLayoutData(fd_btnApproved);
    btnApproved.setText("Approved");

    this.btnDenied = new Button(grpCaEndevorScm_1, SWT.CHECK);
    FormData fd_btnDenied = new FormData();
    fd_btnDenied.top = new FormAttachment(btnApproved, 6);
    fd_btnDenied.left = new FormAttachment(btnApproved, 0, SWT.LEFT);
    btnDenied.setLayoutData(fd_btnDenied);
    btnDenied.setText("Denied");

    this.btnInexecution = new Button(grpCaEndevorScm_1, SWT.CHECK);
    FormData fd_btnInexecution = new FormData();
    // The third column starts 100 pixels past InApproval's right edge and stops 25 pixels short of
    // the group edge; Executed, Committed and EXECFailed align to its left edge below it.
    fd_btnInexecution.left = new FormAttachment(btnInapproval, 100);
    fd_btnInexecution.top = new FormAttachment(btnInedit, 0, SWT.TOP);
    fd_btnInexecution.right = new FormAttachment(100, -25);
    btnInexecution.setLayoutData(fd_btnInexecution);
    btnInexecution.setText("INExecution");

    this.btnExecuted = new Button(grpCaEndevorScm_1, SWT.CHECK);
    FormData fd_btnExecuted = new FormData();
    fd_btnExecuted.left = new FormAttachment(btnInexecution, 0, SWT.LEFT);
    fd_btnExecuted.top = new FormAttachment(btnInexecution, 6);
    btnExecuted.setLayoutData(fd_btnExecuted);
    btnExecuted.setText("Executed");

    this.btnCommitted = new Button(grpCaEndevorScm_1, SWT.CHECK);
    FormData fd_btnCommitted = new FormData();
    fd_btnCommitted.top = new FormAttachment(btnExecuted, 6);
    fd_btnCommitted.left = new FormAttachment(btnInexecution, 0, SWT.LEFT);
    btnCommitted.setLayoutData(fd_btnCommitted);
    btnCommitted.setText("Committed");

    this.btnExecfailed = new Button(grpCaEndevorScm_1, SWT.CHECK);
    FormData fd_btnExecfailed = new FormData();
    fd_btnExecfailed.top = new FormAttachment(btnCommitted, 6);
    fd_btnExecfailed.left = new FormAttachment(btnInexecution, 0, SWT.LEFT);
    btnExecfailed.setLayoutData(fd_btnExecfailed);
    btnExecfailed.setText("EXECFailed");

    Label lblPackageType = new Label(grpCaEndevorScm_1, SWT.NONE);
    FormData fd_lblPackageType = new FormData();
    // The type, promotion and enterprise labels share this row's top and sit over the first,
    // second and third status columns.
    fd_lblPackageType.top = new FormAttachment(btnExecfailed, 12);
    fd_lblPackageType.left = new FormAttachment(btnInedit, 0, SWT.LEFT);
    lblPackageType.setLayoutData(fd_lblPackageType);
    lblPackageType.setText("Package Type");

    packageType_combo = new Combo(grpCaEndevorScm_1, SWT.READ_ONLY);

    // This item order fixes the indexes that setPackageFilter selects: 0 is All, 1 is Standard, 2
    // is Emergency.
    packageType_combo.setItems(new String[] {"All", "Standard", "Emergency"});
    FormData fd_packageType_combo = new FormData();
    fd_packageType_combo.top = new FormAttachment(lblPackageType, 6);
    fd_packageType_combo.left = new FormAttachment(lblPackageType, 0, SWT.LEFT);
    packageType_combo.setLayoutData(fd_packageType_combo);

    lblPackagePromotion = new Label(grpCaEndevorScm_1, SWT.NONE);
    lblPackagePromotion.setText("Promotion Package");
    FormData fd_lblPackagePromotion = new FormData();
    fd_lblPackagePromotion.left = new FormAttachment(btnInapproval, 0, SWT.LEFT);
    fd_lblPackagePromotion.top = new FormAttachment(lblPackageType, 0, SWT.TOP);
    lblPackagePromotion.setLayoutData(fd_lblPackagePromotion);

    packagePromotion_combo = new Combo(grpCaEndevorScm_1, SWT.READ_ONLY);

    // Index 0 is All, 1 is Promotion and 2 is Exclude, matching the indexes setPackageFilter
    // selects.
    packagePromotion_combo.setItems(new String[] {"All", "Promotion", "Exclude"}); // Package
                                                                                   // promotion
                                                                                   // filter
    FormData fd_packagePromotion_combo = new FormData();
    fd_packagePromotion_combo.top = new FormAttachment(lblPackagePromotion, 6);
    fd_packagePromotion_combo.left = new FormAttachment(lblPackagePromotion, 0, SWT.LEFT);
    packagePromotion_combo.setLayoutData(fd_packagePromotion_combo);

    lblEnterprisePackage = new Label(grpCaEndevorScm_1, SWT.NONE);
    lblEnterprisePackage.setText("Enterprise Package");
    FormData fd_lblEnterprisePackage = new FormData();
    fd_lblEnterprisePackage.left = new FormAttachment(btnInexecution, 0, SWT.LEFT);
    fd_lblEnterprisePackage.top = new FormAttachment(lblPackageType, 0, SWT.TOP);
    lblEnterprisePackage.setLayoutData(fd_lblEnterprisePackage);

    enterprisePkg_combo = new Combo(grpCaEndevorScm_1, SWT.READ_ONLY);
    // Index 0 is All, 1 is Enterprise and 2 is Exclude, matching the indexes setPackageFilter
    // selects.
    enterprisePkg_combo.setItems(new String[] {"All", "Enterprise", "Exclude"});

    FormData fd_enterprisePkg_combo = new FormData();
    fd_enterprisePkg_combo.top = new FormAttachment(lblEnterprisePackage, 6);
    fd_enterprisePkg_combo.left = new FormAttachment(lblEnterprisePackage, 0, SWT.LEFT);
    enterprisePkg_combo.setLayoutData(fd_enterprisePkg_combo);

    btnDoNotLoad = new Button(container, SWT.CHECK);
    FormData fd_btnDoNotLoad = new FormData();
    fd_btnDoNotLoad.left = new FormAttachment(0, 30);
    // Placed 10 pixels below the group's bottom edge, so this check box follows the group however
    // tall it grows.
    fd_btnDoNotLoad.top = new FormAttachment(grpCaEndevorScm_1, 10, SWT.BOTTOM);
    btnDoNotLoad.setLayoutData(fd_btnDoNotLoad);
    btnDoNotLoad.setText("Do not load Packages");
    btnDoNotLoad.setToolTipText("Disables loading of packages at the time of Repository refresh.");
    // Tab order visits the name field and then the status boxes row by row: InEdit, InApproval and
    // InExecution, then Approved and Executed, then Denied and Committed.
    grpCaEndevorScm_1.setTabList(new Control[] {packageNameFilterFiled, btnInedit, btnInapproval,
        btnInexecution, btnApproved, btnExecuted, btnDenied, btnCommitted});

  }

  /**
   * Checks every status box and selects index 0 (All) in each combo; the Do not load box and the
   * name field are left unchanged. It needs the widgets from createControl.
   */
  public final void initializeDefaults()
  {
    btnInedit.setSelection(true);
    btnInapproval.setSelection(true);
    btnApproved.setSelection(true);
    btnInexecution.setSelection(true);
    btnExecuted.setSelection(true);
    btnDenied.setSelection(true);
    btnCommitted.setSelection(true);
    btnExecfailed.setSelection(true);
    this.packageType_combo.select(0);
    this.packagePromotion_combo.select(0);
    this.enterprisePkg_combo.select(0);
  }

  public final PackageFilter getPackageFilter()
  {
    // Arguments follow the Status constructor's order, which puts committed before denied, unlike
    // the order of the widget fields.
    Status currentStatus =
        new Status(btnInedit.getSelection(), btnInapproval.getSelection(),
            btnApproved.getSelection(), btnInexecution.getSelection(),
            btnExecuted.getSelection(), btnCommitted.getSelection(), btnDenied.getSelection(),
            btnExecfailed.getSelection());

    String tempSel = null;
     // Only the exact labels Standard and Emergency change the result; any other text, including
     // All, keeps PackageType.A. For example, choosing Emergency yields E.
     tempSel = this.packageType_combo.getText();
    PackageType packageType = PackageType.A;
    if (tempSel.equals("Standard"))
    {
      packageType = PackageType.S;
    }
    else if (tempSel.equals("Emergency"))
    {
      packageType = PackageType.E;
    }

    // Same scheme for promotion: Promotion gives P, Exclude gives X, and anything else stays A.
    tempSel = this.packagePromotion_combo.getText();
    PackagePromotion packagePromotion = PackagePromotion.A;
    if (tempSel.equals("Promotion"))
    {
      packagePromotion = PackagePromotion.P;
    }
    else if (tempSel.equals("Exclude"))
    {
      packagePromotion = PackagePromotion.X;
    }

    // Exclude maps to EnterprisePackage.X here, a different enum from the promotion one even
    // though the label is the same.
    String enterprisePkgselection = this.enterprisePkg_combo.getText();
    EnterprisePackage enterprisePackage = EnterprisePackage.A;
    if (enterprisePkgselection.equals("Enterprise"))
    {
      enterprisePackage = EnterprisePackage.E;
    }
    else if (enterprisePkgselection.equals("Exclude"))
    {
      enterprisePackage = EnterprisePackage.X;
    }

    // The name is passed as typed, so an empty field produces an empty string rather than null.
    return new PackageFilter(btnDoNotLoad.getSelection(), packageNameFilterFiled.getText(),
        currentStatus, packageType, packagePromotion, enterprisePackage);
  }

  /**
   * Set the state in the dialog page based on the filter values.
   * 
   * @param filter - state in the object to set or update the UI.
   */
  public final void setPackageFilter(PackageFilter filter)
  {
    // Needs the widgets from createControl and a filter whose status, name and three enum getters
    // return non-null values, because each is dereferenced or passed to setText directly.
    btnDoNotLoad.setSelection(filter.isDoNotLoad());
    btnInedit.setSelection(filter.getPackageStatus().isInedit());
    btnInapproval.setSelection(filter.getPackageStatus().isInapproval());
    btnApproved.setSelection(filter.getPackageStatus().isApproved());
    btnInexecution.setSelection(filter.getPackageStatus().isInexecution());
    btnExecuted.setSelection(filter.getPackageStatus().isExecuted());
    btnDenied.setSelection(filter.getPackageStatus().isDenied());
    btnCommitted.setSelection(filter.getPackageStatus().isCommitted());
    btnExecfailed.setSelection(filter.getPackageStatus().isExecfailed());
    this.packageNameFilterFiled.setText(filter.getPackageName());
    // Indexes mirror the setItems order in createControl: S selects 1, E selects 2, and any other
    // type, such as A, selects 0 (All).
    if (filter.getPackageType().equals(PackageType.S))
    {
      this.packageType_combo.select(1);
    }
    else if (filter.getPackageType().equals(PackageType.E))
    {
      this.packageType_combo.select(2);
    }
    else
    {
      this.packageType_combo.select(0);
    }
    // P selects Promotion at index 1, X selects Exclude at index 2, and any other value selects
    // All.
    if (filter.getPackagePromotion().equals(PackagePromotion.P))
    {
      this.packagePromotion_combo.select(1);
    }
    else if (filter.getPackagePromotion().equals(PackagePromotion.X))
    {
      this.packagePromotion_combo.select(2);
    }
    else
    {
      this.packagePromotion_combo.select(0);
    }
    // E selects Enterprise at index 1, X selects Exclude at index 2, and any other value selects
    // All.
    if (filter.getEnterprisePackage().equals(EnterprisePackage.E))
    {
      this.enterprisePkg_combo.select(1);
    }
    else if (filter.getEnterprisePackage().equals(EnterprisePackage.X))
    {
      this.enterprisePkg_combo.select(2);
    }
    else
    {
      this.enterprisePkg_combo.select(0);
    }
  }
}
