/*
 * Builds and validates a wizard page that collects the settings for defining a package: ID,
 * description, type, option flags, an optional execution window and, when creating, where the
 * package SCL comes from. Call setPackageName or setModelPackage before createControl, because
 * createControl reads them. A non-null packageName switches to update mode, which leaves out the
 * append, validate and SCL import controls and fills the fields from that package. Edit listeners
 * run validateFields, which sets the shared valid flags, and then updatePageComplete, which reads
 * them. getDefinePackageParameters reads the widgets and the notes from the PackageNotesPage that
 * follows into one DefinePackageParameters.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.core.utils.DateUtils;
import com.ca.endevor.model.DefinePackageParameters;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class DefinePackagePage extends WizardPage {
	/**
	 * Starting value of the To date widget; DateTime.setDate takes a zero-based month, the same
	 * index that formatDate later passes to MONTHS.getValue.
	 */
	private static final int FUTURE_YEAR = 2079;
	private static final int FUTURE_MONTH = 11;
	private static final int FUTURE_DAY = 31;
	/**
	 * Chosen SCL import source. It decides which inputs processRadionButtons enables, which check
	 * validateFields runs and which fields getDefinePackageParameters reads. It stays UNSELECTED
	 * until createControl sets TEMPLATE in create mode.
	 */
	private SCLSOURCE			sclSource = SCLSOURCE.UNSELECTED;
	/**
	 * validateFields sets these flags and updatePageComplete and setWizardCompleted read them;
	 * validSCLsource only affects completion in create mode.
	 */
	private boolean				validPackageID = false;
	private boolean				validDescription = false;
	private boolean				validSCLsource = false;
	private PackageViewController pvc = null;
	private Text packageid_fld;
	private Text packageid_desc_fld;
	private Text dsn_fld;
	private Text member_fld;
	private Text localPackage_fld;
	private Combo packageType_combo;
	private Button btnPromotionPackage;
	private Button btnSharablePackage;
	private Button btnVlidateSCL;
	private Button btnEnableBackout;
	private Button btnAppendToPackage;
	private Button fromPackageID_btn;
	private Button fromDsn_btn;
	private Button fromLocalFile_btn;
	private Button fromPlaceHolderFile_btn;
	private Button btnBrowse;
	private Button btnGenericPackageId;
	private Spinner stopRC_sp;
	private DateTime packageExecWindow_FromDate;
	private DateTime packageExecWindow_FromTime;
	private DateTime packageExecWindow_ToDate;
	private DateTime packageExecWindow_ToTime;
	private Label lblFrom;
	private Label lblTo;
	private Combo inputPackage_combo;
	/**
	 * Path returned by the Browse dialog, or null if the dialog was cancelled.
	 */
	private String localpath;
	/**
	 * The combo label provider assigns this each time it renders an element, so it holds the
	 * element labelled last.
	 */
	private PackageViewElement pkgelm;
	private Button btnSetPackageExecution;
	/**
	 * IDs of the packages already on the connection, built by initializePackageNames and used by
	 * validateFields to reject duplicates.
	 */
	private HashSet<String>	packageNamesSet;
	
	/**
	 * Accepts 1 to 16 characters from letters, digits, @, $, # and space. For example "PKG#01"
	 * matches and "PKG-01" fails on the hyphen. The verify listener upper-cases typed text, so
	 * lowercase input never reaches this check.
	 */
	private final Pattern pkgNamePattern = Pattern.compile("\\A[A-Za-z0-9@$# ]{1,16}\\Z"); //$NON-NLS-1$

	/**
	 * Non-null puts the page in update mode for this existing package; it is also the one ID the
	 * duplicate check lets through.
	 */
	private String packageName;
	/**
	 * Non-null copies the description, options and window of this package into a new definition in
	 * copy mode.
	 */
	private String modelPackageName;
	
	/**
	 * Create the wizard page.
	 */
	public DefinePackagePage() {
		super("wizardPage"); //$NON-NLS-1$
		
		// The field is null at this point, so the controller is always fetched. The title reads
		// the connection name, so the controller must already hold a connection when the page is
		// built.
		if (pvc == null)
			pvc = PackageViewController.getInstance();
		
		setTitle(Messages.bind(Messages.CreatePackageWizard_DefinePackagePage_Title, pvc.getConnection().getConnectionName()));
		setDescription(Messages.CreatePackageWizard_DefinePackagePage_Description);
		setImageDescriptor(UIPlugin.getDefault().getImageDescriptor("create_package_75.png")); //$NON-NLS-1$

		if (pvc == null)
			pvc = PackageViewController.getInstance();
	}

	/**
	 * Create contents of the wizard page.
	 * @param parent
	 */
	public void createControl(Composite parent) {
		// Builds the groups top to bottom with FormLayout attachments. Widgets used only in create
		// mode exist only when packageName is null. Fields are filled from an existing or model
		// package only after every widget exists, and the page ends incomplete.
		final Composite container = new Composite(parent, SWT.NONE);
		
		setControl(container);

		FormLayout fl_container = new FormLayout();
		container.setLayout(fl_container);
		
		container.setSize(600, 800);
		
		final Group grpPackageIdentification = new Group(container, SWT.NONE);
		grpPackageIdentification.setText("Package identification"); //$NON-NLS-1$
		FormLayout fl_grpPackageIdentification = new FormLayout();
		grpPackageIdentification.setLayout(fl_grpPackageIdentification);
		FormData fd_grpPackageIdentification = new FormData();
		fd_grpPackageIdentification.right = new FormAttachment(100, -15);
		fd_grpPackageIdentification.top = new FormAttachment(0, 15);
		fd_grpPackageIdentification.left = new FormAttachment(0, 15);
		
		final Label lblPackageId = new Label(grpPackageIdentification, SWT.NONE);
		FormData fd_lblPackageId = new FormData();
		fd_lblPackageId.top = new FormAttachment(0, 15);
		fd_lblPackageId.left = new FormAttachment(0, 15);
		lblPackageId.setLayoutData(fd_lblPackageId);
		lblPackageId.setText("Package ID: "); //$NON-NLS-1$
		
		packageid_fld = new Text(grpPackageIdentification, SWT.BORDER);
		FormData fd_packageid_fld = new FormData();
		fd_packageid_fld.bottom = new FormAttachment(lblPackageId, 2, SWT.BOTTOM);
		fd_packageid_fld.width = 150;
		fd_packageid_fld.left = new FormAttachment(lblPackageId, 10);
		packageid_fld.setLayoutData(fd_packageid_fld);
		// Matches the 16-character upper bound of pkgNamePattern.
		packageid_fld.setTextLimit(16);
		
		// Each edit revalidates everything and recomputes completion; the other text fields and
		// the combo use the same pair.
		packageid_fld.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				validateFields();
				updatePageComplete();
			}
		});
		// Upper-cases text before it is inserted, so typing "abc" stores "ABC". The generic
		// placeholder is left as is so its mixed case still passes the special case in
		// isPkgNameValid.
		packageid_fld.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				if (!e.text.equals("<Generic ID>")) { //$NON-NLS-1$
					e.text = e.text.toUpperCase();
				}
			}
		});
		final Label lblDescription = new Label(grpPackageIdentification, SWT.NONE);
		FormData fd_lblDescription = new FormData();
		fd_lblDescription.top = new FormAttachment(lblPackageId, 12);
		fd_lblDescription.left = new FormAttachment(lblPackageId, 0, SWT.LEFT);
		lblDescription.setLayoutData(fd_lblDescription);
		lblDescription.setText("Description:"); //$NON-NLS-1$
		
		packageid_desc_fld = new Text(grpPackageIdentification, SWT.BORDER);
		FormData fd_packageid_desc_fld = new FormData();
		fd_packageid_desc_fld.bottom = new FormAttachment(100, -15);
		fd_packageid_desc_fld.top = new FormAttachment(lblDescription, 0, SWT.TOP);
		fd_packageid_desc_fld.left = new FormAttachment(packageid_fld, 0, SWT.LEFT);
		fd_packageid_desc_fld.right = new FormAttachment(100, -15);
		packageid_desc_fld.setLayoutData(fd_packageid_desc_fld);
		// The description is limited to 50 characters; validateFields only checks that it is not
		// empty.
		packageid_desc_fld.setTextLimit(50);
		grpPackageIdentification.setLayoutData(fd_grpPackageIdentification);

		packageid_desc_fld.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				validateFields();
				updatePageComplete();
			}
		});
		Group grpPackageOptions = new Group(container, SWT.NONE);
		grpPackageOptions.setText("Package Options"); //$NON-NLS-1$
		FormLayout fl_grpSclFile = new FormLayout();
		grpPackageOptions.setLayout(fl_grpSclFile);
		FormData fd_grpPackageOptions = new FormData();
		fd_grpPackageOptions.top = new FormAttachment(grpPackageIdentification, 15);
		fd_grpPackageOptions.right = new FormAttachment(grpPackageIdentification, 0, SWT.RIGHT);
		fd_grpPackageOptions.left = new FormAttachment(0, 15);
		// In update mode the options group gets a fixed bottom 230 pixels below the identification
		// group instead of growing from its contents.
		if (packageName != null)  {
			fd_grpPackageOptions.bottom = new FormAttachment(grpPackageIdentification, 230);
		}
		grpPackageOptions.setLayoutData(fd_grpPackageOptions);
		
		final Label lblPackageType = new Label(grpPackageOptions, SWT.NONE);
		FormData fd_lblPackageType = new FormData();
		fd_lblPackageType.right = new FormAttachment(0, 92);
		fd_lblPackageType.top = new FormAttachment(0, 15);
		fd_lblPackageType.left = new FormAttachment(0, 15);
		lblPackageType.setLayoutData(fd_lblPackageType);
		lblPackageType.setText("Package Type:"); //$NON-NLS-1$
		
		packageType_combo = new Combo(grpPackageOptions, SWT.READ_ONLY);
		// Index 0 is Standard and 1 is Emergency; initializeFieldsForUpdate and copyFields map
		// "STANDARD" to 0 and any other type to 1.
		packageType_combo.setItems(new String[] {"Standard", "Emergency"}); //$NON-NLS-1$ //$NON-NLS-2$
		FormData fd_packageType_combo = new FormData();
		fd_packageType_combo.width = 60;
		fd_packageType_combo.left = new FormAttachment(lblPackageType, 10);
		fd_packageType_combo.top = new FormAttachment(lblPackageType, -3, SWT.TOP);
		packageType_combo.setLayoutData(fd_packageType_combo);
		packageType_combo.select(0);
		// In update mode an option change can complete the wizard through setWizardCompleted
		// without editing ID or description. In create mode these listeners leave completion
		// unchanged.
		packageType_combo.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (packageName != null) {
					setWizardCompleted();
				}
			}
		});
		btnPromotionPackage = new Button(grpPackageOptions, SWT.CHECK);
		FormData fd_btnPromotionPackage = new FormData();
		fd_btnPromotionPackage.top = new FormAttachment(packageType_combo, 12);
		fd_btnPromotionPackage.left = new FormAttachment(lblPackageType, 0, SWT.LEFT);
		
		btnPromotionPackage.setLayoutData(fd_btnPromotionPackage);
		btnPromotionPackage.setText("Promotion Package"); //$NON-NLS-1$
		btnPromotionPackage.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (packageName != null) {
					setWizardCompleted();
				}
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		btnSharablePackage = new Button(grpPackageOptions, SWT.CHECK);
		FormData fd_btnSharablePackage = new FormData();
		fd_btnSharablePackage.top = new FormAttachment(btnPromotionPackage, 12);
		fd_btnSharablePackage.left = new FormAttachment(lblPackageType, 0, SWT.LEFT);
		btnSharablePackage.setLayoutData(fd_btnSharablePackage);
		btnSharablePackage.setText("Sharable Package"); //$NON-NLS-1$
		btnSharablePackage.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (packageName != null) {
					setWizardCompleted();
				}
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		final Label lblStopRc = new Label(grpPackageOptions, SWT.NONE);
		FormData fd_lblStopRc = new FormData();
		fd_lblStopRc.top = new FormAttachment(btnSharablePackage, 12);
		fd_lblStopRc.left = new FormAttachment(lblPackageType, 0, SWT.LEFT);
		lblStopRc.setLayoutData(fd_lblStopRc);
		lblStopRc.setText("Stop RC"); //$NON-NLS-1$
		// The Stop RC label and spinner are hidden, but getDefinePackageParameters still sends the
		// spinner value: 0 unless changed, at most 16.
		lblStopRc.setVisible(false);
		
		stopRC_sp = new Spinner(grpPackageOptions, SWT.BORDER);
		stopRC_sp.setMaximum(16);
		FormData fd_stopRC_sp = new FormData();
		fd_stopRC_sp.bottom = new FormAttachment(100, -15);
		fd_stopRC_sp.top = new FormAttachment(lblStopRc, -2, SWT.TOP);
		fd_stopRC_sp.left = new FormAttachment(lblStopRc, 10);
		stopRC_sp.setLayoutData(fd_stopRC_sp);
		stopRC_sp.setVisible(false);
		
		btnEnableBackout = new Button(grpPackageOptions, SWT.CHECK);
		FormData fd_btnEnableBackout = new FormData();
		fd_btnEnableBackout.bottom = new FormAttachment(btnPromotionPackage, 0, SWT.BOTTOM);
		// A bare percentage attachment places this second column at 40% of the group width.
		fd_btnEnableBackout.left = new FormAttachment(40);
		btnEnableBackout.setLayoutData(fd_btnEnableBackout);
		btnEnableBackout.setText("Enable Backout"); //$NON-NLS-1$
		btnEnableBackout.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (packageName != null) {
					setWizardCompleted();
				}
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {}
		});

		// Append to Package and Validate SCL exist only in create mode. getDefinePackageParameters
		// reads them only when packageName is null, and processRadionButtons runs only from
		// create-mode controls.
		if (packageName == null) {
			btnAppendToPackage = new Button(grpPackageOptions, SWT.CHECK);
			FormData fd_btnAppendToPackage = new FormData();
			fd_btnAppendToPackage.bottom = new FormAttachment(btnSharablePackage, 0, SWT.BOTTOM);
			fd_btnAppendToPackage.left = new FormAttachment(btnEnableBackout, 0, SWT.LEFT);
			btnAppendToPackage.setLayoutData(fd_btnAppendToPackage);
			btnAppendToPackage.setText("Append to Package"); //$NON-NLS-1$
		
			btnVlidateSCL = new Button(grpPackageOptions, SWT.CHECK);
			FormData fd_btnVlidateSCL = new FormData();
			fd_btnVlidateSCL.bottom = new FormAttachment(lblStopRc, 0, SWT.BOTTOM);
			fd_btnVlidateSCL.left = new FormAttachment(btnEnableBackout, 0, SWT.LEFT);
			btnVlidateSCL.setLayoutData(fd_btnVlidateSCL);
			btnVlidateSCL.setText("Validate SCL"); //$NON-NLS-1$
		}
		
		Group grpPackageExecutionWindow = new Group(container, SWT.NONE);
		grpPackageExecutionWindow.setText("Package Execution window"); //$NON-NLS-1$
		FormLayout fl_grpPackageExecutionWindow = new FormLayout();
		grpPackageExecutionWindow.setLayout(fl_grpPackageExecutionWindow);
		FormData fd_grpPackageExecutionWindow = new FormData();
		fd_grpPackageExecutionWindow.right = new FormAttachment(100, -15);
		fd_grpPackageExecutionWindow.top = new FormAttachment(grpPackageOptions, 15);
		fd_grpPackageExecutionWindow.left = new FormAttachment(grpPackageIdentification, 0, SWT.LEFT);
		grpPackageExecutionWindow.setLayoutData(fd_grpPackageExecutionWindow);
		
		// Added to the identification group after the execution group is built, and attached to
		// the right of the ID field.
		btnGenericPackageId = new Button(grpPackageIdentification, SWT.CHECK);
		FormData fd_btnGenericPackageId = new FormData();
		fd_btnGenericPackageId.top = new FormAttachment(lblPackageId, 0, SWT.TOP);
		fd_btnGenericPackageId.left = new FormAttachment(packageid_fld, 6);
		btnGenericPackageId.setLayoutData(fd_btnGenericPackageId);
		btnGenericPackageId.setText(Messages.DefinePackagePage_btnGenericPackageId_text);
		btnGenericPackageId.setSelection(false);
		btnGenericPackageId.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				super.widgetSelected(e);
				// Checked: shows the placeholder ID and locks the field. Unchecked: clears and
				// unlocks it, and the resulting empty ID fails validation with a missing-ID error.
				// setText already fires the modify listener, and the explicit calls below rerun
				// the same checks.
				if (btnGenericPackageId.getSelection()) {
					packageid_fld.setText("<Generic ID>"); //$NON-NLS-1$ // Generic id text
					packageid_fld.setEnabled(false);
				} else {
					packageid_fld.setText(""); //$NON-NLS-1$
					packageid_fld.setEnabled(true);
					packageid_fld.setMessage(""); //$NON-NLS-1$ 
				}
				validateFields();
				updatePageComplete();
			}
		});
		
		btnSetPackageExecution = new Button(grpPackageExecutionWindow, SWT.CHECK);
		btnSetPackageExecution.setLayoutData(new FormData());
		FormData fd_btnSetPackageExecution = new FormData();
		fd_btnSetPackageExecution.top = new FormAttachment(0, 13);
		fd_btnSetPackageExecution.left = new FormAttachment(0, 15);
		btnSetPackageExecution.setLayoutData(fd_btnSetPackageExecution);
		btnSetPackageExecution.setText("set Package execution window"); //$NON-NLS-1$
		btnSetPackageExecution.setSelection(false);
		btnSetPackageExecution.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Enables or disables the date and time widgets to match the checkbox before
				// completion is recomputed.
				executionWindowSwitch();
				super.widgetSelected(e);
				if (packageName != null) {
					setWizardCompleted();
				}
			}
		});
		
		lblFrom = new Label(grpPackageExecutionWindow, SWT.NONE);
		FormData fd_lblFrom = new FormData();
		fd_lblFrom.top = new FormAttachment(btnSetPackageExecution, 16);
		fd_lblFrom.left = new FormAttachment(btnSetPackageExecution, 10, SWT.LEFT);
		lblFrom.setLayoutData(fd_lblFrom);
		lblFrom.setText("From Date/Time:"); //$NON-NLS-1$
		
		packageExecWindow_FromDate = new DateTime(grpPackageExecutionWindow, SWT.DROP_DOWN);
		FormData fd_packageExecWindow_FromDate = new FormData();
		fd_packageExecWindow_FromDate.left = new FormAttachment(lblFrom, 10);
		fd_packageExecWindow_FromDate.top = new FormAttachment(lblFrom, -3, SWT.TOP);
		packageExecWindow_FromDate.setLayoutData(fd_packageExecWindow_FromDate);
		packageExecWindow_FromTime = new DateTime(grpPackageExecutionWindow, SWT.BORDER | SWT.TIME);
		FormData fd_packageExecWindow_FromTime = new FormData();
		fd_packageExecWindow_FromTime.left = new FormAttachment(packageExecWindow_FromDate, 12);
		fd_packageExecWindow_FromTime.top = new FormAttachment(lblFrom, -3, SWT.TOP);
		packageExecWindow_FromTime.setLayoutData(fd_packageExecWindow_FromTime);
		lblTo = new Label(grpPackageExecutionWindow, SWT.NONE);
		FormData fd_lblTo = new FormData();
		fd_lblTo.top = new FormAttachment(lblFrom, 12);
		fd_lblTo.left = new FormAttachment(lblFrom, 0, SWT.LEFT);
		lblTo.setLayoutData(fd_lblTo);
		lblTo.setText("To Date/Time: "); //$NON-NLS-1$
		
		packageExecWindow_ToDate = new DateTime(grpPackageExecutionWindow, SWT.DROP_DOWN);
		FormData fd_packageExecWindow_ToDate = new FormData();
		fd_packageExecWindow_ToDate.bottom = new FormAttachment(100, -15);
		fd_packageExecWindow_ToDate.top = new FormAttachment(lblTo, -3, SWT.TOP);
		fd_packageExecWindow_ToDate.left = new FormAttachment(packageExecWindow_FromDate, 0, SWT.LEFT);
		packageExecWindow_ToDate.setLayoutData(fd_packageExecWindow_ToDate);
		// The From widgets keep the current date and time that SWT DateTime starts with; only the
		// To date gets a fixed default.
		packageExecWindow_ToDate.setDate(FUTURE_YEAR, FUTURE_MONTH, FUTURE_DAY);
		packageExecWindow_ToTime = new DateTime(grpPackageExecutionWindow, SWT.BORDER | SWT.TIME);
		FormData fd_packageExecWindow_ToTime = new FormData();
		fd_packageExecWindow_ToTime.top = new FormAttachment(lblTo, -3, SWT.TOP);
		fd_packageExecWindow_ToTime.left = new FormAttachment(packageExecWindow_FromTime, 0, SWT.LEFT);
		packageExecWindow_ToTime.setLayoutData(fd_packageExecWindow_ToTime);
		// The window widgets start disabled to match the unchecked box.
		enableExecWindow(false);
		
		if (packageName == null) {
			Group grpImportPackageSCL = new Group(container, SWT.NONE);
			grpImportPackageSCL.setText("Package SCL import"); //$NON-NLS-1$
			FormLayout fl_grpImportPackageSCL = new FormLayout();
			grpImportPackageSCL.setLayout(fl_grpImportPackageSCL);
			FormData fd_grpImportPackageSCL = new FormData();
			fd_grpImportPackageSCL.top = new FormAttachment(grpPackageExecutionWindow, 15);
			fd_grpImportPackageSCL.right = new FormAttachment(100, -15);
			fd_grpImportPackageSCL.left = new FormAttachment(grpPackageIdentification, 0, SWT.LEFT);
			grpImportPackageSCL.setLayoutData(fd_grpImportPackageSCL);
			
			fromPackageID_btn = new Button(grpImportPackageSCL, SWT.RADIO);
			FormData fd_fromPackageID_btn = new FormData();
			fd_fromPackageID_btn.top = new FormAttachment(0, 12);
			fd_fromPackageID_btn.left = new FormAttachment(0, 15);
			fromPackageID_btn.setLayoutData(fd_fromPackageID_btn);
			fromPackageID_btn.setText("From Package ID: "); //$NON-NLS-1$
			fromPackageID_btn.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// sclSource must be set before processRadionButtons and validateFields, which
					// both branch on it; the other radio listeners follow the same order.
					sclSource = SCLSOURCE.PACKAGE;
					processRadionButtons();
					validateFields();
					updatePageComplete();
					super.widgetSelected(e);
				}
			});
			
			// Lists the connection's packages by ID. The combo is not read-only, so a typed ID is
			// also accepted, and the modify listener revalidates it.
			ComboViewer comboViewer = new ComboViewer(grpImportPackageSCL, SWT.NONE);
			inputPackage_combo = comboViewer.getCombo();
			FormData fd_combo = new FormData();
			fd_combo.width = 120;
			fd_combo.top = new FormAttachment(fromPackageID_btn, -3, SWT.TOP);
			fd_combo.left = new FormAttachment(fromPackageID_btn);
			fd_combo.bottom = new FormAttachment(100, -15);
			inputPackage_combo.setLayoutData(fd_combo);

			comboViewer.setContentProvider(ArrayContentProvider.getInstance());
			comboViewer.setLabelProvider(new LabelProvider() {
				@Override
				public String getText(Object element) {
					if( element instanceof PackageViewElement) {
						pkgelm = (PackageViewElement) element;
						return pkgelm.getPkgId();
					}
					return super.getText(element);
				}
			});
			// With no connection or no package list the combo stays empty, so the From Package ID
			// source can only be filled by typing.
			if ((pvc.getConnection() != null) && (pvc.getConnection().getPackageList() != null)) {
				comboViewer.setInput(pvc.getConnection().getPackageList().getPackages());
			} else {
				comboViewer.setInput(null);
			}

			// Choosing from the list also selects the From Package ID radio. Button.setSelection
			// does not fire that radio's listener, so this listener sets sclSource and reruns the
			// updates itself.
			inputPackage_combo.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					sclSource = SCLSOURCE.PACKAGE;
					fromPackageID_btn.setSelection(true);
					processRadionButtons();
					validateFields();
					updatePageComplete();
				}
			});

			inputPackage_combo.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					validateFields();
					updatePageComplete();
				}
			});

			fromDsn_btn = new Button(grpImportPackageSCL, SWT.RADIO);
			FormData fd_fromDsn_btn = new FormData();
			fd_fromDsn_btn.top = new FormAttachment(fromPackageID_btn, 12);
			fd_fromDsn_btn.left = new FormAttachment(0, 15);
			fromDsn_btn.setLayoutData(fd_fromDsn_btn);
			fromDsn_btn.setText("From DSN: "); //$NON-NLS-1$
			fromDsn_btn.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					sclSource = SCLSOURCE.DSN;
					processRadionButtons();
					validateFields();
					updatePageComplete();
					super.widgetSelected(e);
				}
			});
			
			member_fld = new Text(grpImportPackageSCL, SWT.BORDER);
			FormData fd_member_fld = new FormData();
			fd_member_fld.width = 100;
			fd_member_fld.top = new FormAttachment(fromDsn_btn, -3, SWT.TOP);
			fd_member_fld.right = new FormAttachment(100, -15);
			// Member names are limited to 8 characters and are not checked by validateFields.
			member_fld.setTextLimit(8);
			member_fld.setLayoutData(fd_member_fld);
			
			final Label lblMember = new Label(grpImportPackageSCL, SWT.NONE);
			FormData fd_lblMember = new FormData();
			// The member field is pinned to the right edge and its label to its left, so the DSN
			// field stretches between the radio and the label.
			fd_lblMember.right = new FormAttachment(member_fld, -10);
			fd_lblMember.top = new FormAttachment(fromDsn_btn, 0, SWT.TOP);
			lblMember.setLayoutData(fd_lblMember);
			lblMember.setText("Member"); //$NON-NLS-1$
			
			dsn_fld = new Text(grpImportPackageSCL, SWT.BORDER);
			FormData fd_dsn_fld = new FormData();
			fd_dsn_fld.right = new FormAttachment(lblMember, -10);
			fd_dsn_fld.width = 250;
			fd_dsn_fld.left = new FormAttachment(fromDsn_btn, 10);
			fd_dsn_fld.top = new FormAttachment(fromDsn_btn, -3, SWT.TOP);
			dsn_fld.setLayoutData(fd_dsn_fld);
			dsn_fld.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					validateFields();
					updatePageComplete();
				}
			});
			
			fromLocalFile_btn = new Button(grpImportPackageSCL, SWT.RADIO);
			FormData fd_fromLocalFile_btn = new FormData();
			fd_fromLocalFile_btn.top = new FormAttachment(fromDsn_btn, 12);
			fd_fromLocalFile_btn.left = new FormAttachment(0, 15);
			fromLocalFile_btn.setLayoutData(fd_fromLocalFile_btn);
			fromLocalFile_btn.setText("From Local File: "); //$NON-NLS-1$
			fromLocalFile_btn.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					sclSource = SCLSOURCE.LOCAL;
					processRadionButtons();
					validateFields();
					updatePageComplete();
					super.widgetSelected(e);
				}
			});

			localPackage_fld = new Text(grpImportPackageSCL, SWT.BORDER);
			FormData fd_localPackage_fld = new FormData();
			fd_localPackage_fld.left = new FormAttachment(fromLocalFile_btn);
			fd_localPackage_fld.top = new FormAttachment(fromLocalFile_btn, -3, SWT.TOP);
			localPackage_fld.setLayoutData(fd_localPackage_fld);
			localPackage_fld.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					validateFields();
					updatePageComplete();
				}
			});
			btnBrowse = new Button(grpImportPackageSCL, SWT.NONE);
			
			// The local path field can only attach to the Browse button after the button exists.
			fd_localPackage_fld.right = new FormAttachment(btnBrowse, -6);
			
			FormData fd_btnBrowse = new FormData();
			fd_btnBrowse.top = new FormAttachment(localPackage_fld, -3, SWT.TOP);
			fd_btnBrowse.right = new FormAttachment(100, -15);
			btnBrowse.setLayoutData(fd_btnBrowse);
			btnBrowse.setText("Browse ..."); //$NON-NLS-1$
			btnBrowse.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// open returns null on cancel, which leaves the field and the source
					// unchanged. Otherwise setText fires the field's modify listener and the
					// source switches to LOCAL.
					FileDialog dialog = new FileDialog(parent.getShell(), SWT.NONE);

					localpath = dialog.open();
					if (localpath != null) {
						localPackage_fld.setText(localpath);
						sclSource = SCLSOURCE.LOCAL;
						processRadionButtons();
						validateFields();
						updatePageComplete();
					}
				}
			});

			fromPlaceHolderFile_btn = new Button(grpImportPackageSCL, SWT.RADIO);
			FormData fd_fromPlaceHolderFile_btn = new FormData();
			fd_fromPlaceHolderFile_btn.top = new FormAttachment(fromLocalFile_btn, 12);
			fd_fromPlaceHolderFile_btn.left = new FormAttachment(0, 15);
			fd_fromPlaceHolderFile_btn.bottom = new FormAttachment(100, -15);
			fromPlaceHolderFile_btn.setLayoutData(fd_fromPlaceHolderFile_btn);
			fromPlaceHolderFile_btn.setText("Create Package without SCL "); //$NON-NLS-1$
			fromPlaceHolderFile_btn.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					sclSource = SCLSOURCE.TEMPLATE;
					processRadionButtons();
					validateFields();
					updatePageComplete();
					super.widgetSelected(e);
				}
			});
			
			// Preselects the radio matching the TEMPLATE source set at the end of createControl.
			fromPlaceHolderFile_btn.setSelection(true);
		}
		
		// Must run before the fills below. Their setText calls fire the ID modify listener, and
		// validateFields iterates packageNamesSet for any well-formed ID.
		initializePackageNames();
		if (packageName != null)
			initializeFieldsForUpdate();
		// In copy mode the ID stays empty and editable, so the user must enter a new one.
		if (modelPackageName != null)
			copyFields();
		
		// Create mode starts with the placeholder template source and disables the other inputs.
		// validSCLsource becomes true on the next validateFields run, because TEMPLATE reaches its
		// final branch.
		if (packageName == null) {
			sclSource = SCLSOURCE.TEMPLATE;
			processRadionButtons();
		}
		
		// Clears any completion set by modify events during the fills. In update mode
		// canFlipToNextPage still allows Next because packageName is set.
		setPageComplete(false);
	}

	/**
	 * Collects the page state into parameters. The window strings are filled only when the
	 * execution window box is checked, and the SCL source decides which of inputPkg, dsn and
	 * member, or lp is set. Every other source value stays null.
	 */
	public final DefinePackageParameters getDefinePackageParameters() {
		
		String			inputPkg = null;
		String			dsn = null;
		String			member = null;
		String			lp = null;
		boolean			appendToPackage = false;
		boolean			validateSCL = false;
		boolean			isFromTemplate = false;
		final String		ewfromdate;
		final String		ewfromtime;
		final String		ewtodate;
		final String		ewtotime;
		
		if( btnSetPackageExecution.getSelection() ) {
			// Day 5, month 2 and year 2024 with 14:07 become "5MAR24" and "14:07".
			ewfromdate = formatDate(packageExecWindow_FromDate.getDay(), packageExecWindow_FromDate.getMonth(), packageExecWindow_FromDate.getYear());
			ewfromtime = formatTime(packageExecWindow_FromTime.getHours(), packageExecWindow_FromTime.getMinutes());
			ewtodate =  formatDate(packageExecWindow_ToDate.getDay(), packageExecWindow_ToDate.getMonth(), packageExecWindow_ToDate.getYear());
			ewtotime = formatTime(packageExecWindow_ToTime.getHours(), packageExecWindow_ToTime.getMinutes());
		} else {
			ewfromdate = null;
			ewfromtime = null;
			ewtodate = null;
			ewtotime = null;
		}
		
		// Both flags stay false in update mode, where the checkboxes were never created.
		if (packageName == null) {
			appendToPackage = btnAppendToPackage.getSelection();
			validateSCL = btnVlidateSCL.getSelection();
		}
		
		String notes;
		
		// The page after this one must be a PackageNotesPage. When this page is not current, the
		// current page must itself be the notes page, or the cast fails.
		if (this == getContainer().getCurrentPage()) {
			notes = ((PackageNotesPage)getContainer().getCurrentPage().getNextPage()).getAllNotes(); 
		} else {
			notes = ((PackageNotesPage)getContainer().getCurrentPage()).getAllNotes();
		}
		
		// TEMPLATE writes a new temporary SCL file and passes its path as lp with isFromTemplate
		// set. If the write fails, the trace is printed and lp stays null. UNSELECTED leaves every
		// source field null.
		switch(sclSource) {
		case PACKAGE:
			inputPkg = inputPackage_combo.getText();
			break;
		case DSN:
			dsn = dsn_fld.getText();
			member = member_fld.getText();
			break;
		case LOCAL:
			lp = localPackage_fld.getText();
			break;
		case TEMPLATE:
			try {
				lp = getTemplate(packageid_fld.getText());
				isFromTemplate = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		default:
		}
		
		// The ID is passed as shown, so a generic request carries the "<Generic ID>" placeholder.
		return new DefinePackageParameters(packageid_fld.getText(),
				packageid_desc_fld.getText(),
				packageType_combo.getText(),
				btnPromotionPackage.getSelection(),
				btnSharablePackage.getSelection(),
				btnEnableBackout.getSelection(),
				appendToPackage,
				stopRC_sp.getSelection(),
				ewfromdate,
				ewfromtime,
				ewtodate,
				ewtotime,
				inputPkg,
				dsn,
				member,
				lp, 
				validateSCL,
				notes,
				isFromTemplate
		);
	}

	/**
	 * Zero-pads both parts to two digits, so 9 and 5 give "09:05".
	 */
	private String formatTime(final int hours, final int minutes) {
		StringBuilder sb;
		sb = new StringBuilder(String.format("%02d", hours));
		sb.append(":");
		sb.append(String.format("%02d", minutes));
		
		return sb.toString();
	}
	
	/**
	 * The day is unpadded, the month is its three-letter abbreviation by zero-based index and the
	 * year is its third and fourth characters, so 7, 0, 2024 gives "7JAN24". substring(2, 4) needs
	 * a year of at least four characters.
	 */
	private String formatDate(final int day, final int month, final int year) {
		StringBuilder sb;
		String stYear = Integer.toString(year);
		
		sb = new StringBuilder(String.valueOf(day));
		sb.append(MONTHS.getValue(month).toString());
		sb.append(stYear.substring(2, 4));
		
		return sb.toString();
	}
	
	/**
	 * Enables only the inputs of the chosen source. TEMPLATE also clears and disables Validate
	 * SCL. The default case for UNSELECTED disables every input but leaves Validate SCL as it was.
	 */
	private void processRadionButtons() {
		switch (sclSource) {
		case PACKAGE:
			inputPackage_combo.setEnabled(true);
			dsn_fld.setEnabled(false);
			member_fld.setEnabled(false);
			localPackage_fld.setEnabled(false);
			btnBrowse.setEnabled(false);
			btnVlidateSCL.setEnabled(true);
			break;
		case DSN:
			inputPackage_combo.setEnabled(false);
			dsn_fld.setEnabled(true);
			member_fld.setEnabled(true);
			localPackage_fld.setEnabled(false);
			btnBrowse.setEnabled(false);
			btnVlidateSCL.setEnabled(true);
			break;
		case LOCAL:
			inputPackage_combo.setEnabled(false);
			dsn_fld.setEnabled(false);
			member_fld.setEnabled(false);
			localPackage_fld.setEnabled(true);
			btnBrowse.setEnabled(true);
			btnVlidateSCL.setEnabled(true);
			break;
		case TEMPLATE:
			inputPackage_combo.setEnabled(false);
			dsn_fld.setEnabled(false);
			member_fld.setEnabled(false);
			localPackage_fld.setEnabled(false);
			btnBrowse.setEnabled(false);
			btnVlidateSCL.setEnabled(false);
			btnVlidateSCL.setSelection(false);
			break;
		default:
			inputPackage_combo.setEnabled(false);
			dsn_fld.setEnabled(false);
			member_fld.setEnabled(false);
			localPackage_fld.setEnabled(false);
			btnBrowse.setEnabled(false);
			break;
		}
	}
	
	/**
	 * Creates a new temporary file on each call and overwrites it with three "*" comment lines:
	 * the package ID, the connection user name and the time in yyyy/MM/dd HH:mm:ss form. Returns
	 * its canonical path. Any IOException reaches the caller.
	 */
	private String getTemplate(String parPackageName) throws IOException {
		try {
			File pkgSCLFile = File.createTempFile("ndrv-pkg", ".scl"); //$NON-NLS-1$ //$NON-NLS-2$
			try (FileWriter fileWriter = new FileWriter(pkgSCLFile, false)) {
				StringBuilder buffer = new StringBuilder();
				buffer.append("*   Template for package id: ");
				buffer.append( parPackageName );
				buffer.append("\n");
				buffer.append("*   Package creator: ");
				buffer.append(pvc.getConnection().getUserName());
				buffer.append("\n");
				buffer.append("*   Creation date:   ");
				DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); //$NON-NLS-1$
				Date date = new Date();
				buffer.append(dateFormat.format(date));
	
				fileWriter.write(buffer.toString());
				fileWriter.flush();
			} catch (IOException ex) {
				throw ex;
			}
			return pkgSCLFile.getCanonicalPath();
		} catch (IOException ex) {
			throw ex;
		}
	}

	/**
	 * Update-mode completion, which needs only a valid ID and description. It marks this page and
	 * the next page complete so the wizard can finish without visiting the notes page. It never
	 * marks either page incomplete.
	 */
	private void setWizardCompleted() {
		IWizardPage	currentPage = getContainer().getCurrentPage();
		
		if (!validPackageID || !validDescription) {
			return;
		}
		
		setPageComplete(true);
		
		if (currentPage != null)
			((WizardPage) currentPage.getNextPage()).setPageComplete(true);
	}
	
	/**
	 * Always clears completion first. Create mode then needs all three flags; update mode needs ID
	 * and description and hands off to setWizardCompleted. When a flag is false, the error set by
	 * validateFields stays shown.
	 */
	private void updatePageComplete() {
		setPageComplete(false);
		if (packageName == null) {
			if (validPackageID && validDescription && validSCLsource) {
				setMessage(null);
				setErrorMessage(null);
				setPageComplete(true);
			}
		} else {
			if (validPackageID && validDescription) {
				setMessage(null);
				setErrorMessage(null);
				setWizardCompleted();
			}
		}
	}
	
	/**
	 * Checks ID, then description, then SCL source, and stops at the first failure, so only one
	 * error shows. Flags for later checks keep their previous values after an early failure, but
	 * updatePageComplete still sees validPackageID false and keeps the page incomplete.
	 */
	private void validateFields() {
		setMessage(null);
		setErrorMessage(null);
		
		// Leaves every flag unchanged if called before the ID field exists.
		if( packageid_fld == null ) {
			return;
		}
		
		this.validPackageID = false;
		
		final String pkgID = packageid_fld.getText();

		if( pkgID.length() == 0 ) {
			setMessage(null);
			setErrorMessage("Missing Pakcage ID");
			return;
		}

		if( isPkgNameValid( pkgID ) == false ) {
			setMessage(null);
			setErrorMessage("The Package ID is not valid. Valid are characters, numerics and nationals (#, @, $)." ); //$NON-NLS-1$
			return;
		}

		// An exact, case-sensitive match with an existing ID is rejected unless it is packageName,
		// so in update mode the package's own ID passes.
		for (final String pkgname : packageNamesSet) {
			if (pkgname.equals(pkgID) && !pkgname.equals(packageName)) {
				setMessage(null);
				setErrorMessage("Entered Pakcage ID already exists, please change the Pakcage ID");
				return;
			}
		}

		this.validPackageID = true;
		
		// Guards calls made after the ID field exists but before the description field does.
		if( packageid_desc_fld == null ) {
			return;
		}
		
		this.validDescription = false;
		
		final String desc = packageid_desc_fld.getText();
		if( desc.length() == 0 ) {
			setMessage(null);
			setErrorMessage("Package Description is required");
			return;
		}
		
		this.validDescription = true;
		
		// PACKAGE, DSN and LOCAL need non-empty text in their own field; the DSN member is not
		// checked. UNSELECTED is never valid, and TEMPLATE, the final branch, is always valid.
		if( sclSource == SCLSOURCE.PACKAGE ) {
			if( inputPackage_combo.getText().isEmpty() ) {
				setMessage(null);
				setErrorMessage("Input Package id is missing");
				this.validSCLsource = false;
				return;
			}
			
			setMessage(null);
			setErrorMessage(null);
			this.validSCLsource = true;
		} else if( sclSource == SCLSOURCE.DSN ) {
			if( dsn_fld.getText().isEmpty() ) {
				setMessage(null);
				setErrorMessage("DSN name is missing");
				this.validSCLsource = false;
				return;
			}

			setMessage(null);
			setErrorMessage(null);
			this.validSCLsource = true;
		} else if( sclSource == SCLSOURCE.LOCAL ) {
			if( localPackage_fld.getText().isEmpty() ) {
				setMessage(null);
				setErrorMessage("Local Path is missing");
				this.validSCLsource = false;
				return;
			}
			
			setMessage(null);
			setErrorMessage(null);
			this.validSCLsource = true;
		} else if( sclSource == SCLSOURCE.UNSELECTED ) {
			this.validSCLsource = false;
			return;
		} else {
			this.validSCLsource = true;
			return;
		}
	}

	/**
	 * Keeps the enabled state of the window widgets in step with the checkbox.
	 */
	final void executionWindowSwitch() {
		
		if( btnSetPackageExecution.getSelection() ) {
			enableExecWindow(true);
		} else {
			enableExecWindow(false);
		}
	}
	
	/**
	 * Enables or disables the four date and time widgets and their two labels together.
	 */
	final void enableExecWindow( boolean enable ) {
		
		if( enable ) {
			packageExecWindow_FromDate.setEnabled(true);
			packageExecWindow_FromTime.setEnabled(true);
			packageExecWindow_ToDate.setEnabled(true);
			packageExecWindow_ToTime.setEnabled(true);
			lblFrom.setEnabled(true);
			lblTo.setEnabled(true);
		} else {
			packageExecWindow_FromDate.setEnabled(false);
			packageExecWindow_FromTime.setEnabled(false);
			packageExecWindow_ToDate.setEnabled(false);
			packageExecWindow_ToTime.setEnabled(false);
			lblFrom.setEnabled(false);
			lblTo.setEnabled(false);
		}	
	}
	
	/**
	 * Rebuilds the set on each call. With no connection or no package list it stays empty, so the
	 * duplicate check rejects nothing. The package collection is copied into a list before
	 * iterating.
	 */
	final void initializePackageNames() {
		packageNamesSet = new HashSet<String>();
		if ((pvc.getConnection() == null) || (pvc.getConnection().getPackageList() == null)) {
			return;
		}

		ArrayList<PackageViewElement> packages = new ArrayList<PackageViewElement>(pvc.getConnection().getPackageList().getPackages());

		for( PackageViewElement elm: packages ) {
			packageNamesSet.add( elm.getPkgId() );
		}
	}
	
    /**
     * The placeholder is accepted before the pattern, which has no '<' or '>' and would reject it.
     * Null and empty return false here, although validateFields already reports an empty ID
     * earlier.
     */
    private boolean isPkgNameValid(String pkgName) {
        if (pkgName == null || pkgName.isEmpty())
            return false;

		if (pkgName.equals("<Generic ID>")) { //$NON-NLS-1$
			return true;
		}

        Matcher m = pkgNamePattern.matcher(pkgName);
        return m.matches();
    }

    /**
     * packageName must name a package in the connection's list, since the looked-up element is
     * dereferenced directly. The ID and the generic box are locked. Promotion and backout are
     * checked for "Y" and sharable for "true". All four window widgets are updated by DateUtils
     * from the same element.
     */
    private void initializeFieldsForUpdate() {
    	PackageViewElement pkg = pvc.getConnection().getPackageList().getElement(packageName);
    	
    	packageid_fld.setText(pkg.getPkgId());
    	packageid_fld.setEnabled(false);
    	btnGenericPackageId.setEnabled(false);
    	packageid_desc_fld.setText(pkg.getDescription());
    	packageType_combo.select(pkg.getPkgType().equals("STANDARD") ? 0 : 1); //$NON-NLS-1$
    	btnPromotionPackage.setSelection(pkg.getPromPkg().equals("Y")); //$NON-NLS-1$
    	btnSharablePackage.setSelection(pkg.getShrOpt().equals("true")); //$NON-NLS-1$
    	btnEnableBackout.setSelection(pkg.getBackoutFlag().equals("Y")); //$NON-NLS-1$
    	DateUtils.updateDateWidget(packageExecWindow_FromDate, pkg);
    	DateUtils.updateTimeWidget(packageExecWindow_FromTime, pkg);
    	DateUtils.updateDateWidget(packageExecWindow_ToDate, pkg);
    	DateUtils.updateTimeWidget(packageExecWindow_ToTime, pkg);
    }

    /**
     * Same fill as initializeFieldsForUpdate except the ID, which is left blank and enabled.
     * modelPackageName must name a package in the list.
     */
    private void copyFields() {
    	PackageViewElement pkg = pvc.getConnection().getPackageList().getElement(modelPackageName);
    	
    	packageid_fld.setEnabled(true);
    	packageid_desc_fld.setText(pkg.getDescription());
    	packageType_combo.select(pkg.getPkgType().equals("STANDARD") ? 0 : 1); //$NON-NLS-1$
    	btnPromotionPackage.setSelection(pkg.getPromPkg().equals("Y")); //$NON-NLS-1$
    	btnSharablePackage.setSelection(pkg.getShrOpt().equals("true")); //$NON-NLS-1$
    	btnEnableBackout.setSelection(pkg.getBackoutFlag().equals("Y")); //$NON-NLS-1$
    	DateUtils.updateDateWidget(packageExecWindow_FromDate, pkg);
    	DateUtils.updateTimeWidget(packageExecWindow_FromTime, pkg);
    	DateUtils.updateDateWidget(packageExecWindow_ToDate, pkg);
    	DateUtils.updateTimeWidget(packageExecWindow_ToTime, pkg);
    }
    
	/**
	 * Maps the zero-based month from SWT DateTime to its abbreviation. An index outside 0 to 11
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private enum MONTHS {
		JAN, FEB, MAR, APR, MAY, JUN, JUL, AUG, SEP, OCT, NOV, DEC;
		public static MONTHS getValue(int i) {
			return MONTHS.values()[i];
		}
	}

	/**
	 * Import sources for package SCL. getValue maps an ordinal back to a constant and throws for
	 * an out-of-range index.
	 */
	protected enum SCLSOURCE {
		UNSELECTED, PACKAGE, DSN, LOCAL, TEMPLATE;
		public static SCLSOURCE getValue(int i) {
			return SCLSOURCE.values()[i];
		}
	}

	/**
	 * Must be called before createControl so the page is built in update mode.
	 */
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Must be called before createControl so copyFields runs during construction.
	 */
	public final void setModelPackage(String parModelPackageName) {
		modelPackageName = parModelPackageName;
	}

	/**
	 * Update mode always allows Next; create mode needs the page to be complete.
	 */
	public final boolean canFlipToNextPage() {
		return (packageName != null || isPageComplete());
	}
}
