/*
 * Shows and edits the target location, type, processor group, CCID, comment and add options for
 * one or more elements being added, then copies those values into every AddActionOptions held by
 * the owning AddElementWizard. createControl builds the widgets and then calls initializeValues,
 * which first runs updateData to fill fields from the wizard's first options and target location,
 * then applies stored preferences and, for the DEFAULT and AFTER_MERGE add styles, fills the
 * system, subsystem and processor group combos. Listeners on the check boxes and the CCID and
 * comment fields enable dependent widgets, revalidate input and recompute page completion through
 * the shared validCCID and validComment flags. The wizard later calls updateAddElementParameters
 * to push the page values into the options and get an override code, and updatePreferenceStore to
 * persist the user's choices.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.core.utils.EndevorUtils;
import com.ca.endevor.core.utils.TextUtils;
import com.ca.endevor.element.actionopts.AddActionOptions;
import com.ca.endevor.element.actionopts.AddStyle;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.Environment;
import com.ca.endevor.model.entities.ProcessorGroup;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * @class AddElementInfoPage
 * 
 *        The first tab of Add Element Wizard
 */
public class AddElementInfoPage extends WizardPage {
    private Text textElementName;
    private Text textEnvironment;
    private Text textStage;
    private Text textTypeDesc;
    private Text textProcGroupDesc;
    private Combo comboSystem;
    private Combo comboSubsystem;
    private Combo comboProcGroup;
    private Combo comboType;
    private Button btnAddToEndevor;
    private Button btnGenerateAfterAdd;
    private Button btnOverrideSignout;
    /**
     * Source of the CCID, description, project type and element lookups; replaced whenever
     * updateData receives a non-null project.
     */
    private Project project; // get CCID and Comment
    /**
     * Taken from the project's connection when a project exists; supplies the current user name
     * for the signout check and loads processor groups for descriptions.
     */
    private Connection conn; // get Username
    /**
     * Set in createControl from getWizard, so every method that reads it only works after the
     * controls have been created.
     */
    private AddElementWizard wizard;
    /**
     * Both flags start true so the page counts as complete before any CCID or comment edit
     * triggers validateFields.
     */
    private boolean validCCID = true;
    private boolean validComment = true;
    private Button btnRememberOptions;
    private Button btnAlwaysOpenAODialog;
    private IPreferenceStore store;
    private Group grpCcidcomment;
    private Button btnOverrideCCIDComment;
    private Label labelCCID;
    private Text textCCID;
    private Label labelComment;
    private Text textComment;
    private Group grpTruncateLines;
    private Button btnTruncateAlways;
    private Button btnTruncateOnlySpaces;
    private Button btnTruncateNever;
    /**
     * Recomputed in updateData as true only when every option's type is binary; disables the
     * truncate radios and stops the truncate preference from being overwritten.
     */
    private boolean isOnlyBinary;

    /**
     * Create the wizard page.
     */
    public AddElementInfoPage() {
        // The store is read for option defaults and validation rules; with project left null,
        // updateData ignores calls until a project is supplied.
        super("wizardPage"); //$NON-NLS-1$
        setTitle(Messages.AddElementInfoPage_title);
        setDescription(Messages.AddElementInfoPage_description);

        // for preferences
        store = UIPlugin.getDefault().getPreferenceStore();

        project = null;
        conn = null;
    }

    /**
     * Prefers the project's own connection over the passed repository connection, so repo is used
     * only when prj is null.
     */
    public AddElementInfoPage(Project prj, Connection repo) {
        this();
        project = prj;
        if (project != null) {
            conn = project.getConnectionObject();
        } else {
            conn = repo;
        }
    }

    /**
     * Create contents of the wizard.
     * 
     * @param parent
     */
    @Override
    public void createControl(final Composite parent) {
        // Wraps the page in a vertically scrolling composite so the tall form stays reachable in
        // small wizard dialogs.
        ScrolledComposite scrolledComposite = new ScrolledComposite(parent,
                SWT.BORDER | SWT.V_SCROLL);
        scrolledComposite.setExpandVertical(true);
        scrolledComposite.setExpandHorizontal(true);

        Composite container = new Composite(scrolledComposite, SWT.NULL);
        // setControl must run before getWizard is cast below; the cast assumes this page belongs
        // to an AddElementWizard, and the wizard field is read by initializeValues and updateData.
        setControl(container);
        wizard = (AddElementWizard) getWizard();
        container.setLayout(new FormLayout());

        // Element group
        Group grpElement = new Group(container, SWT.NONE);
        FormData fd_grpElement = new FormData();
        // FormAttachment(100, -10) pins the right edge 10 pixels inside the parent's right edge;
        // (0, 10) pins the top and left 10 pixels in.
        fd_grpElement.right = new FormAttachment(100, -10);
        fd_grpElement.top = new FormAttachment(0, 10);
        fd_grpElement.left = new FormAttachment(0, 10);
        grpElement.setLayoutData(fd_grpElement);
        grpElement.setText(Messages.AddElementInfoPage_Element_grp);
        grpElement.setLayout(new FormLayout());

        // Element Name label
        Label lblElementName = new Label(grpElement, SWT.NONE);
        FormData fd_lblElementName = new FormData();
        fd_lblElementName.top = new FormAttachment(0, 10);
        fd_lblElementName.left = new FormAttachment(0, 7);
        lblElementName.setLayoutData(fd_lblElementName);
        lblElementName.setText(Messages.AddElementInfoPage_ElementName_text);

        // Element Name Text
        textElementName = new Text(grpElement, SWT.BORDER);
        FormData fd_textElementName = new FormData();
        // Attaching to the label's top with -3 raises the bordered field slightly so its text
        // lines up with the label text.
        fd_textElementName.top = new FormAttachment(lblElementName, -3, SWT.TOP);
        fd_textElementName.right = new FormAttachment(100, -10);
        fd_textElementName.left = new FormAttachment(lblElementName, 20);
        textElementName.setLayoutData(fd_textElementName);

        // Type label
        Label lblType = new Label(grpElement, SWT.NONE);
        FormData fd_lblType = new FormData();
        fd_lblType.top = new FormAttachment(lblElementName, 10, SWT.BOTTOM);
        fd_lblType.left = new FormAttachment(lblElementName, 0, SWT.LEFT);
        lblType.setLayoutData(fd_lblType);
        lblType.setText(Messages.AddElementInfoPage_Type_combo);

        // Type combo
        comboType = new Combo(grpElement, SWT.NONE);
        FormData fd_comboType = new FormData();
        fd_comboType.top = new FormAttachment(lblType, -3, SWT.TOP);
        fd_comboType.left = new FormAttachment(textElementName, 0, SWT.LEFT);
        // Attaching the right edge to the combo's own left edge plus 150 gives the type combo a
        // fixed width of 150 pixels, which the other left-column fields copy through their right
        // attachments.
        fd_comboType.right = new FormAttachment(comboType, 150, SWT.LEFT);
        comboType.setLayoutData(fd_comboType);

        // Type Desc label
        Label lblTypeDesc = new Label(grpElement, SWT.NONE);
        FormData fd_lblTypeDesc = new FormData();
        fd_lblTypeDesc.top = new FormAttachment(lblType, 0, SWT.TOP);
        // The description label sits 70 pixels right of the type combo, and later labels in the
        // right column reuse its left edge.
        fd_lblTypeDesc.left = new FormAttachment(comboType, 70);
        lblTypeDesc.setLayoutData(fd_lblTypeDesc);
        lblTypeDesc.setText(Messages.AddElementInfoPage_Description_lbl);

        // Type Desc text
        textTypeDesc = new Text(grpElement, SWT.BORDER);
        FormData fd_textTypeDesc = new FormData();
        fd_textTypeDesc.right = new FormAttachment(100, -10);
        fd_textTypeDesc.top = new FormAttachment(comboType, 0, SWT.TOP);
        fd_textTypeDesc.left = new FormAttachment(lblTypeDesc, 10);
        textTypeDesc.setLayoutData(fd_textTypeDesc);
        textTypeDesc.setEditable(false);

        // Processor Group label
        Label lblProcessorGroup = new Label(grpElement, SWT.NONE);
        FormData fd_lblProcessorGroup = new FormData();
        fd_lblProcessorGroup.left = new FormAttachment(lblElementName, 0, SWT.LEFT);
        fd_lblProcessorGroup.top = new FormAttachment(lblTypeDesc, 10, SWT.BOTTOM);
        lblProcessorGroup.setLayoutData(fd_lblProcessorGroup);
        lblProcessorGroup.setText(Messages.AddElementInfoPage_ProcGroup_combo);

        // Processor Group combo
        comboProcGroup = new Combo(grpElement, SWT.NONE);
        FormData fd_comboProcGroup = new FormData();
        fd_comboProcGroup.top = new FormAttachment(lblProcessorGroup, -3, SWT.TOP);
        fd_comboProcGroup.left = new FormAttachment(textElementName, 0, SWT.LEFT);
        fd_comboProcGroup.right = new FormAttachment(comboType, 0, SWT.RIGHT);
        comboProcGroup.setLayoutData(fd_comboProcGroup);
        // Choosing a processor group refreshes its description text through getProcDescription.
        comboProcGroup.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                getProcDescription();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

        // Processor Group Desc label
        Label lblProcGrpDesc = new Label(grpElement, SWT.NONE);
        FormData fd_lblProcGrpDesc = new FormData();
        fd_lblProcGrpDesc.top = new FormAttachment(lblProcessorGroup, 0, SWT.TOP);
        fd_lblProcGrpDesc.left = new FormAttachment(lblTypeDesc, 0, SWT.LEFT);
        lblProcGrpDesc.setLayoutData(fd_lblProcGrpDesc);
        lblProcGrpDesc.setText(Messages.AddElementInfoPage_Description_lbl);

        // Proc Group Desc text
        textProcGroupDesc = new Text(grpElement, SWT.BORDER);
        FormData fd_textProcGroupDesc = new FormData();
        fd_textProcGroupDesc.right = new FormAttachment(100, -10);
        fd_textProcGroupDesc.top = new FormAttachment(comboProcGroup, 0, SWT.TOP);
        fd_textProcGroupDesc.left = new FormAttachment(textTypeDesc, 0, SWT.LEFT);
        textProcGroupDesc.setLayoutData(fd_textProcGroupDesc);
        textProcGroupDesc.setEditable(false);

        // Environment label
        Label lblEnvironment = new Label(grpElement, SWT.NONE);
        FormData fd_lblEnvironment = new FormData();
        fd_lblEnvironment.left = new FormAttachment(lblElementName, 0, SWT.LEFT);
        fd_lblEnvironment.top = new FormAttachment(lblProcGrpDesc, 10, SWT.BOTTOM);
        lblEnvironment.setLayoutData(fd_lblEnvironment);
        lblEnvironment.setText(Messages.AddElementInfoPage_Environment_lbl);

        // Environment text
        textEnvironment = new Text(grpElement, SWT.BORDER);
        FormData fd_textEnvironment = new FormData();
        fd_textEnvironment.top = new FormAttachment(lblEnvironment, -3, SWT.TOP);
        fd_textEnvironment.left = new FormAttachment(textElementName, 0, SWT.LEFT);
        fd_textEnvironment.right = new FormAttachment(comboType, 0, SWT.RIGHT);
        textEnvironment.setLayoutData(fd_textEnvironment);
        textEnvironment.setEditable(false);

        // System lbl
        Label lblSystem = new Label(grpElement, SWT.NONE);
        FormData fd_lblSystem = new FormData();
        fd_lblSystem.top = new FormAttachment(lblEnvironment, 0, SWT.TOP);
        fd_lblSystem.left = new FormAttachment(lblTypeDesc, 0, SWT.LEFT);
        lblSystem.setLayoutData(fd_lblSystem);
        lblSystem.setText(Messages.AddElementInfoPage_System_lbl);

        // System combo
        comboSystem = new Combo(grpElement, SWT.BORDER);
        FormData fd_textSystem = new FormData();
        fd_textSystem.right = new FormAttachment(100, -10);
        fd_textSystem.top = new FormAttachment(textEnvironment, 0, SWT.TOP);
        fd_textSystem.left = new FormAttachment(textTypeDesc, 0, SWT.LEFT);
        comboSystem.setLayoutData(fd_textSystem);
        // Starts disabled; initializeValues enables it only for repository-search projects whose
        // system name is null or contains a wildcard.
        comboSystem.setEnabled(false);
        // Both selection kinds rebuild the subsystem list, so the subsystem choices always follow
        // the currently chosen system.
        comboSystem.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                widgetDefaultSelected(e);
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                updateSubsystemCombo();
            }
        });

        // Stage label
        Label lblStage = new Label(grpElement, SWT.NONE);
        FormData fd_lblStage = new FormData();
        fd_lblStage.left = new FormAttachment(lblElementName, 0, SWT.LEFT);
        fd_lblStage.top = new FormAttachment(lblEnvironment, 10, SWT.BOTTOM);
        lblStage.setLayoutData(fd_lblStage);
        lblStage.setText(Messages.AddElementInfoPage_Stage_lbl);

        // Stage text
        textStage = new Text(grpElement, SWT.BORDER);
        FormData fd_textStage = new FormData();
        fd_textStage.top = new FormAttachment(lblStage, -3, SWT.TOP);
        fd_textStage.left = new FormAttachment(textElementName, 0, SWT.LEFT);
        fd_textStage.right = new FormAttachment(comboType, 0, SWT.RIGHT);
        // The stage field is the bottom row of the element group, so its bottom attachment sets
        // the group's height.
        fd_textStage.bottom = new FormAttachment(100, -10);
        textStage.setLayoutData(fd_textStage);
        textStage.setEditable(false);

        // subsys lbl
        Label lblSubsystem = new Label(grpElement, SWT.NONE);
        FormData fd_lblSubsystem = new FormData();
        fd_lblSubsystem.top = new FormAttachment(lblStage, 0, SWT.TOP);
        fd_lblSubsystem.left = new FormAttachment(lblTypeDesc, 0, SWT.LEFT);
        lblSubsystem.setLayoutData(fd_lblSubsystem);
        lblSubsystem.setText(Messages.AddElementInfoPage_Subsystem_lbl);

        // Subsystem Combo
        comboSubsystem = new Combo(grpElement, SWT.BORDER);
        FormData fd_textSubsystem = new FormData();
        fd_textSubsystem.right = new FormAttachment(100, -10);
        fd_textSubsystem.top = new FormAttachment(textStage, 0, SWT.TOP);
        fd_textSubsystem.left = new FormAttachment(textTypeDesc, 0, SWT.LEFT);
        comboSubsystem.setLayoutData(fd_textSubsystem);
        // Enabled later under the same wildcard rule as the system combo, but for the project's
        // subsystem name.
        comboSubsystem.setEnabled(false);

        // Add to Endevor check box
        btnAddToEndevor = new Button(container, SWT.CHECK);
        FormData fd_btnAddToEndevor = new FormData();
        fd_btnAddToEndevor.left = new FormAttachment(0, 10);
        fd_btnAddToEndevor.top = new FormAttachment(grpElement, 10);
        btnAddToEndevor.setLayoutData(fd_btnAddToEndevor);
        btnAddToEndevor.setText(Messages.AddElementInfoPage_AddToEndevor_check);
        btnAddToEndevor.setToolTipText(Messages.AddElementInfoPage_btnAddToEndevor_tooltip);
        // Toggling this box enables or disables the CCID, comment and general option widgets
        // together through doAddToEndevor.
        btnAddToEndevor.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                doAddToEndevor();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });

        // General group
        Group grpOptions = new Group(container, SWT.NONE);
        grpOptions.setLayout(new FormLayout());
        FormData fd_grpOptions = new FormData();
        fd_grpOptions.top = new FormAttachment(btnAddToEndevor, 10);
        fd_grpOptions.left = new FormAttachment(grpElement, 0, SWT.LEFT);
        fd_grpOptions.right = new FormAttachment(100, -10);
        grpOptions.setLayoutData(fd_grpOptions);
        grpOptions.setText(Messages.AddElementInfoPage_GeneralOptions_grp);

        // Generate After Add button
        btnGenerateAfterAdd = new Button(grpOptions, SWT.CHECK);
        FormData fd_btnGenerateAfterAdd = new FormData();
        fd_btnGenerateAfterAdd.top = new FormAttachment(0, 10);
        fd_btnGenerateAfterAdd.left = new FormAttachment(0, 10);
        fd_btnGenerateAfterAdd.bottom = new FormAttachment(100, -10);
        btnGenerateAfterAdd.setLayoutData(fd_btnGenerateAfterAdd);
        // This default is replaced in initializeValues by the stored preference value.
        btnGenerateAfterAdd.setSelection(true);
        btnGenerateAfterAdd.setText(Messages.AddElementInfoPage_GenerateAfterAdd_check);

        // Override Signout button
        btnOverrideSignout = new Button(grpOptions, SWT.CHECK);
        FormData fd_btnOverrideSignout = new FormData();
        fd_btnOverrideSignout.top = new FormAttachment(0, 10);
        fd_btnOverrideSignout.left = new FormAttachment(btnGenerateAfterAdd, 50);
        fd_btnOverrideSignout.bottom = new FormAttachment(100, -10);
        btnOverrideSignout.setLayoutData(fd_btnOverrideSignout);
        btnOverrideSignout.setText(Messages.AddElementInfoPage_OverrideSignout_check);

        // ccid and comment group
        grpCcidcomment = new Group(container, SWT.NONE);
        grpCcidcomment.setLayout(new FormLayout());
        FormData fd_grpCcidcomment = new FormData();
        fd_grpCcidcomment.left = new FormAttachment(0, 10);
        fd_grpCcidcomment.right = new FormAttachment(100, -10);
        fd_grpCcidcomment.top = new FormAttachment(grpOptions, 10);
        grpCcidcomment.setLayoutData(fd_grpCcidcomment);
        grpCcidcomment.setText(Messages.AddElementInfoPage_CCIDComment_grp);

        // Override Comment Define
        btnOverrideCCIDComment = new Button(grpCcidcomment, SWT.CHECK);
        FormData fd_btnOverrideCCIDComment = new FormData();
        fd_btnOverrideCCIDComment.top = new FormAttachment(0, 10);
        fd_btnOverrideCCIDComment.left = new FormAttachment(0, 10);
        btnOverrideCCIDComment.setLayoutData(fd_btnOverrideCCIDComment);
        btnOverrideCCIDComment.setText(Messages.AddElementInfoPage_OverrideCCIDComm_check);
        btnOverrideCCIDComment.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                doOverride();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
        });

        // CCID label
        labelCCID = new Label(grpCcidcomment, SWT.NONE);
        FormData fd_labelCCID = new FormData();
        fd_labelCCID.left = new FormAttachment(0, 10);
        labelCCID.setLayoutData(fd_labelCCID);
        labelCCID.setText(Messages.AddElementInfoPage_CCID_text);

        // CCID Text
        textCCID = new Text(grpCcidcomment, SWT.BORDER);
        FormData fd_textCCID = new FormData();
        // The CCID label is vertically aligned to the text field, 3 pixels below its top; the
        // attachment can only be made once textCCID exists.
        fd_labelCCID.top = new FormAttachment(textCCID, 3, SWT.TOP);
        fd_textCCID.top = new FormAttachment(btnOverrideCCIDComment, 10);
        fd_textCCID.right = new FormAttachment(100, -10);
        textCCID.setLayoutData(fd_textCCID);
        textCCID.setEnabled(false);
        // CCID input is capped at 12 characters; the comment is capped at 40 below.
        textCCID.setTextLimit(12);
        // Every CCID edit revalidates both fields and recomputes completion, because
        // validateFields checks CCID and comment together.
        textCCID.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                validateFields();
                updatePageComplete();
            }
        });

        // Comment Label
        labelComment = new Label(grpCcidcomment, SWT.NONE);
        FormData fd_labelComment = new FormData();
        fd_labelComment.top = new FormAttachment(labelCCID, 10);
        fd_labelComment.left = new FormAttachment(0, 10);
        labelComment.setLayoutData(fd_labelComment);
        labelComment.setText(Messages.AddElementInfoPage_Comment_text);

        // Comment Text
        textComment = new Text(grpCcidcomment, SWT.BORDER);
        FormData fd_textComment = new FormData();
        // The CCID field's left edge is tied to the comment field so both inputs start at the same
        // column; this is set here because textComment is created only now.
        fd_textCCID.left = new FormAttachment(textComment, 0, SWT.LEFT);
        fd_textComment.top = new FormAttachment(textCCID, 10);
        fd_textComment.left = new FormAttachment(labelComment, 10);
        fd_textComment.right = new FormAttachment(100, -10);
        fd_textComment.bottom = new FormAttachment(100, -10);
        textComment.setLayoutData(fd_textComment);
        textComment.setTextLimit(40);
        textComment.setEnabled(false);
        // Comment edits follow the same validate-then-complete order as CCID edits, so the error
        // message and completion state stay in step.
        textComment.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                validateFields();
                updatePageComplete();
            }
        });

        // Truncate lines group
        grpTruncateLines = new Group(container, SWT.NONE);
        grpTruncateLines.setLayout(new FormLayout());
        FormData fd_grpTruncateLines = new FormData();
        fd_grpTruncateLines.top = new FormAttachment(grpCcidcomment, 10);
        fd_grpTruncateLines.left = new FormAttachment(0, 10);
        fd_grpTruncateLines.right = new FormAttachment(100, -10);
        grpTruncateLines.setToolTipText(Messages.AddElementInfoPage_grpTruncateLines_tooltip);
        grpTruncateLines.setLayoutData(fd_grpTruncateLines);
        grpTruncateLines.setText(Messages.AddElementInfoPage_TruncateLines_grp);

        // Radio button Always
        btnTruncateAlways = new Button(grpTruncateLines, SWT.RADIO);
        FormData fd_btnTruncateAlways = new FormData();
        fd_btnTruncateAlways.top = new FormAttachment(0, 10);
        fd_btnTruncateAlways.left = new FormAttachment(0, 10);
        fd_btnTruncateAlways.bottom = new FormAttachment(100, -10);
        btnTruncateAlways.setLayoutData(fd_btnTruncateAlways);
        btnTruncateAlways.setText(Messages.AddElementInfoPage_Always_radio);
        btnTruncateAlways.setSelection(false);

        // Radio button Only Spaces
        btnTruncateOnlySpaces = new Button(grpTruncateLines, SWT.RADIO);
        FormData fd_btnTruncateOnlySpaces = new FormData();
        fd_btnTruncateOnlySpaces.top = new FormAttachment(0, 10);
        fd_btnTruncateOnlySpaces.left = new FormAttachment(btnTruncateAlways, 60);
        fd_btnTruncateOnlySpaces.bottom = new FormAttachment(100, -10);
        btnTruncateOnlySpaces.setLayoutData(fd_btnTruncateOnlySpaces);
        btnTruncateOnlySpaces.setText(Messages.AddElementInfoPage_OnlySpaces_radio);
        // Only Spaces is the initial choice, but initializeValues clears all three radios and
        // selects one from the stored preference.
        btnTruncateOnlySpaces.setSelection(true);

        // Radio button Never
        btnTruncateNever = new Button(grpTruncateLines, SWT.RADIO);
        FormData fd_btnTruncateNever = new FormData();
        fd_btnTruncateNever.top = new FormAttachment(0, 10);
        fd_btnTruncateNever.left = new FormAttachment(btnTruncateOnlySpaces, 60);
        fd_btnTruncateNever.bottom = new FormAttachment(100, -10);
        btnTruncateNever.setLayoutData(fd_btnTruncateNever);
        btnTruncateNever.setText(Messages.AddElementInfoPage_Never_radio);
        btnTruncateNever.setSelection(false);

        // Remember options button
        btnRememberOptions = new Button(container, SWT.CHECK);
        FormData fd_btnRememberOptions = new FormData();
        fd_btnRememberOptions.top = new FormAttachment(grpTruncateLines, 10);
        fd_btnRememberOptions.left = new FormAttachment(0, 10);
        btnRememberOptions.setLayoutData(fd_btnRememberOptions);
        btnRememberOptions.setText(Messages.AddElementInfoPage_RememberOptions_check);

        // Always open Add and Override Dialog button
        btnAlwaysOpenAODialog = new Button(container, SWT.CHECK);
        FormData fd_btnAlwaysOpenAODialog = new FormData();
        fd_btnAlwaysOpenAODialog.left = new FormAttachment(0, 10);
        fd_btnAlwaysOpenAODialog.top = new FormAttachment(btnRememberOptions, 10);
        btnAlwaysOpenAODialog.setLayoutData(fd_btnAlwaysOpenAODialog);
        btnAlwaysOpenAODialog.setText(Messages.AddElementInfoPage_AlwaysOpen_check);
        btnAlwaysOpenAODialog.setSelection(false);

        // Values are loaded before updatePageComplete; since validateFields is not run here, the
        // page starts complete with the initial true flags.
        initializeValues();
        updatePageComplete();
        scrolledComposite.setContent(container);
        // The container is sized after its content is filled so the scrolled composite's minimum
        // size matches the laid-out form and scrollbars appear when needed.
        container.setSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        scrolledComposite.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        parent.setRedraw(true);
    }

    /**
     * Extract data from a preference store and fill all with that
     */
    private void initializeValues() {
        // Text fields are filled from the wizard options first; the name, type and processor group
        // widgets are then locked, and the processor group combo is re-enabled below only when a
        // type is resolved.
        updateData(project);
        textElementName.setEditable(false);
        comboType.setEnabled(false);
        comboProcGroup.setEnabled(false);
        boolean bFlag = store.getBoolean("pref_ao_add_generate_afterwards"); //$NON-NLS-1$
        btnGenerateAfterAdd.setSelection(bFlag);
        bFlag = store.getBoolean("pref_ao_add_override_signout"); //$NON-NLS-1$
        btnOverrideSignout.setSelection(bFlag);
        bFlag = store.getBoolean("pref_ao_add_always_open_ao_dialog"); //$NON-NLS-1$
        btnAlwaysOpenAODialog.setSelection(bFlag);
        btnTruncateAlways.setSelection(false);
        btnTruncateOnlySpaces.setSelection(false);
        btnTruncateNever.setSelection(false);
        // Stored encoding is 0 for Only Spaces, 1 for Always and 2 for Never, the same encoding
        // used when saving and in updateAddElementParameters; any other value leaves no radio
        // selected.
        int radioStatus = store.getInt("pref_ao_add_truncate_lines"); //$NON-NLS-1$
        switch (radioStatus) {
        case 0:
            btnTruncateOnlySpaces.setSelection(true);
            break;
        case 1:
            btnTruncateAlways.setSelection(true);
            break;
        case 2:
            btnTruncateNever.setSelection(true);
            break;
        default:
            break;
        }
        // if Add Style define, default function, update dropdown boxes
        if (wizard.getAddStyle() == AddStyle.DEFAULT || wizard.getAddStyle() == AddStyle.AFTER_MERGE) {
            if (project.getProjectType() == Project.REPOSITORY_SEARCH) {
                // A null or wildcard system name means the project does not fix the system, so the
                // user may pick one from the filtered list.
                if (project.getSystemName() == null || project.getSystemName().contains("*")) {
                    comboSystem.setEnabled(true);
                    updateSystemCombo();
                    // Finds the position of the target location's system in the list; if no item
                    // matches, the index ends equal to the item count and names no item.
                    int index = 0;
                    for (String systemName : comboSystem.getItems()) {
                        if (systemName.equals(wizard.getTargetLocation().getSystemName())) {
                            break;
                        }
                        index++;
                    }
                    comboSystem.select(index);
                }
                if (project.getSubsystemName() == null || project.getSubsystemName().contains("*")) {
                    comboSubsystem.setEnabled(true);
                    // Must follow the system selection above, because updateSubsystemCombo looks
                    // up the system by comboSystem's current text.
                    updateSubsystemCombo();
                    int index = 0;
                    for (String subsystemName : comboSubsystem.getItems()) {
                        if (subsystemName.equals(wizard.getTargetLocation().getSubsystemName())) {
                            break;
                        }
                        index++;
                    }
                    comboSubsystem.select(index);
                }
            }
            String typeName = comboType.getText();
            String desc = "";

            // comboType holds the single shared type name set by updateData; when the lookup
            // yields null, as with mixed types, the processor group list and descriptions are left
            // unchanged.
            Type type = Type.getTypeBaseOnName(typeName, wizard.getTypeList());
            if (type != null) {
                desc = type.getBean().getDescription();
                // fill the processor group list of the type and get its default group
                String defGroupDesc = "";
                List<String> itemList = new ArrayList<>();
                // The helper fills itemList with the type's processor group names and returns the
                // default group; its description is shown only when that group is not generic.
                ProcessorGroup defGroup = EndevorUtils.fillListWithProcGrpNames(type, itemList, true);
                String[] items = itemList.toArray(new String[] {});
                if (defGroup != null && !defGroup.isGeneric()) {
                    defGroupDesc = defGroup.getBean().getDescription();
                }
                comboProcGroup.setItems(items);
                // The first listed group becomes the selection shown in the combo.
                comboProcGroup.select(0);
                comboProcGroup.setEnabled(true);
                // set Types onto Screen
                textTypeDesc.setText(desc);
                textProcGroupDesc.setText(defGroupDesc);
                // Truncation options are meaningless when every selected element is binary, so the
                // whole radio group is disabled in that case.
                grpTruncateLines.setEnabled(!isOnlyBinary);
                btnTruncateAlways.setEnabled(!isOnlyBinary);
                btnTruncateNever.setEnabled(!isOnlyBinary);
                btnTruncateOnlySpaces.setEnabled(!isOnlyBinary);
            }
        }// end if Add Style is properly set
    }

    /**
     * @return Integer value of Override Pop Up Window Code
     */
    public final int updateAddElementParameters() {
        // Location, CCID, comment and option flags are shared, so they are written into every
        // option in the wizard's list.
        for (AddActionOptions options : wizard.getOptionList()) {
            options.setEnvironment(textEnvironment.getText());
            options.setSystem(comboSystem.getText());
            options.setSubsystem(comboSubsystem.getText());
            options.setStage(textStage.getText());
            options.setOverrideCCID(btnOverrideCCIDComment.getSelection());
            options.setCcid(textCCID.getText());
            options.setComment(textComment.getText());
            options.setOverrideSignout(btnOverrideSignout.getSelection());
            options.setGenerateAfterAdd(btnGenerateAfterAdd.getSelection());
            options.setAddToEndevor(btnAddToEndevor.getSelection());
            // A binary type forces Never (2) regardless of the radios; otherwise the selected
            // radio decides, and if none is selected the option's truncate value is left as it
            // was.
            if (btnTruncateNever.getSelection()
                    || (options.getType() != null && options.getType().isBinary())) {
                options.setTruncateLines(2);
            } else if (btnTruncateOnlySpaces.getSelection()) {
                options.setTruncateLines(0);
            } else if (btnTruncateAlways.getSelection()) {
                options.setTruncateLines(1);
            }
        }
        /*
         * element name, type and processor group is redundant for multiple
         * AddElementParameters, only needs to define for single one obviously.
         */
        if (wizard.getOptionList().size() == 1) {
            AddActionOptions tempElemParams = wizard.getOptionList().get(0);
            tempElemParams.setElementName(textElementName.getText());
            Type selectedType = Type.getTypeBaseOnName(comboType.getText(),
                    wizard.getTypeList());
            tempElemParams.setType(selectedType);
            if (selectedType != null) {
                // Re-applies Never for a binary type, because the type was just replaced from the
                // combo and may differ from the one checked in the loop above.
                if (selectedType.isBinary()) {
                    tempElemParams.setTruncateLines(2);
                }
                String procGroupId = comboProcGroup.getText();
                if ((procGroupId != null) && !procGroupId.isEmpty()) {
                    // A trailing " (D)" marks the default group in the list; removing its 4
                    // characters turns, for example, "PGA (D)" into "PGA" before the name lookup.
                    if (comboProcGroup.getText().endsWith(" (D)")) { //$NON-NLS-1$
                        tempElemParams.setProcessGroupId(selectedType
                            .getProcessorGroupByName(
                                procGroupId.substring(0, procGroupId.length()-4)));
                    } else {
                        tempElemParams.setProcessGroupId(selectedType
                            .getProcessorGroupByName(procGroupId));
                    }
                }
            }

            // for overriding check
            if (wizard.getAddStyle() == AddStyle.DEFAULT) {
                // ** Do ADD or UPDATE and override check here **/
                String currentUser = conn.getUserName();
                BaseElement element = wizard.getElement();
                // Repository-search projects always run as an update, and the chosen system and
                // subsystem are written again onto the single option.
                if (project.getProjectType() == Project.REPOSITORY_SEARCH) {
                    tempElemParams.setDoUpdate(true);
                    tempElemParams.setSystem(comboSystem.getText());
                    tempElemParams.setSubsystem(comboSubsystem.getText());
                }
                // A generic element is resolved to a concrete one from the project map; otherwise
                // it is looked up again only when the page's location differs from where the
                // element was found.
                if (element.isGeneric()) {
                    element = project.findElementInMap(element, true);
                } else {
                    LocationDescriptor tempLocation = new LocationDescriptor(
                        tempElemParams.getEnvironment(),
                        tempElemParams.getSystem(),
                        tempElemParams.getSubsystem(),
                        tempElemParams.getStage(), conn);
                    if (! element.getLocation().isSameLocation(tempLocation)) {
                        element = project.findElementInMap(
                                tempElemParams.getElementName(),
                                tempElemParams.getTypeName(),
                                tempLocation);
                    }
                }
                // An override prompt is needed only when the element exists, signout is not
                // overridden, it is signed out to another user and the user has not already
                // answered yes to all.
                if (element != null
                        && !tempElemParams.isOverrideSignout()
                        && !element.getSignout().equals(currentUser)
                        && !wizard.isYestoAll()) {
                    // Determine if overriding occur and act
                    return UIPlugin
                            .getDefault()
                            .determineOverride(element,
                                    wizard.isMultipleElements(),
                                    tempElemParams, false);
                }
            } // end Default style check
        } // end update and override check
        // Zero is returned when no override prompt was required.
        return 0;
    }

    /********************************************************
     * Helper Functions
     ********************************************************/

    /**
     * Invoked from the Add To Endevor check box.
     */
    protected final void doAddToEndevor() {
        // The CCID, comment and general option widgets are enabled or disabled together to match
        // the check box.
        boolean addToEndevorEnabled = btnAddToEndevor.getSelection();
        btnOverrideCCIDComment.setEnabled(addToEndevorEnabled);
        labelCCID.setEnabled(addToEndevorEnabled);
        textCCID.setEnabled(addToEndevorEnabled);
        labelComment.setEnabled(addToEndevorEnabled);
        textComment.setEnabled(addToEndevorEnabled);
        btnGenerateAfterAdd.setEnabled(addToEndevorEnabled);
        btnOverrideSignout.setEnabled(addToEndevorEnabled);
    }

    /**
     * Fills the value of the System Combo Box according to the chosen
     * Environment
     */
    private void updateSystemCombo() {
        // System names come from the environment of the wizard's target location.
        Environment env = wizard.getTargetLocation().getEnvironment();
        // The project's system name is trimmed and stripped of every "*" to form a prefix, so
        // "FIN*" keeps systems starting with "FIN", while null or "*" gives an empty prefix that
        // keeps every system.
        String sysFilter = project.getSystemName() == null ? ""
                : project.getSystemName().trim().replace("*", "");

        List<String> sysNames = env.getSystemList()
                .stream()
                .filter(sys -> {
                    if (sysFilter.isEmpty()) {
                        return true;
                    }
                    return sys.getName().startsWith(sysFilter);
                })
                .map(sys -> sys.getName())
                .collect(Collectors.toList());

        // Replaces the combo's items with the filtered names in the environment's list order.
        comboSystem.setItems(sysNames.toArray(new String[0]));
    }

    /**
     * fills the value of the Subsystem Combo Box according to the chosen System
     */
    private void updateSubsystemCombo() {
        Environment env = wizard.getTargetLocation().getEnvironment();
        // Uses the system name currently shown in comboSystem, so this must run after a system is
        // chosen.
        com.ca.endevor.model.entities.System sys = env.findSystem(comboSystem.getText());
        // Uses the same wildcard-to-prefix rule as updateSystemCombo, applied to the project's
        // subsystem name.
        String subFilter = project.getSubsystemName() == null ? ""
                : project.getSubsystemName().trim().replace("*", "");

        List<String> subNames = sys.getSubSystemList()
                .stream()
                .filter(sub -> {
                    if (subFilter.isEmpty()) {
                        return true;
                    }
                    return sub.getName().startsWith(subFilter);
                })
                .map(sub -> sub.getName())
                .collect(Collectors.toList());

        comboSubsystem.setItems(subNames.toArray(new String[0]));
    }

    /**
     * Search the Processor Group combo box for what the user selected and set
     * the text box to hold its Description.
     */
    private void getProcDescription() {
        String desc = ""; //$NON-NLS-1$
        String typeName = comboType.getText();
        String procName = comboProcGroup.getText();
        // Strips the default-group marker so the name matches the stored processor group names.
        if (procName.endsWith(" (D)")) //$NON-NLS-1$
        {
            procName = procName.replaceAll(" \\(D\\)", ""); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Processor groups are loaded from the connection for the type, target environment, stage
        // sequence number and system, rather than taken from the combo.
        List<ProcessorGroup> groups = conn.loadAndGetProcessorGroups(typeName,
                wizard.getTargetLocation().getEnvironmentName(),
                wizard.getTargetLocation().getStage().getSequenceNumberAsString(),
                wizard.getTargetLocation().getSystemName());

        // The description of the last group whose name matches is used; with no match the field is
        // cleared to an empty string.
        for (ProcessorGroup grp : groups) {
            if (grp.getName().equals(procName)) {
                desc = grp.getBean().getDescription();
            }
        }
        textProcGroupDesc.setText(desc);
    }

    /**
     * Changes visible restrains for Override CCID and Comment check box
     */
    protected final void doOverride() {
        // The CCID and comment fields become editable only while the override box is checked.
        boolean enabled = btnOverrideCCIDComment.getSelection();
        textCCID.setEnabled(enabled);
        textComment.setEnabled(enabled);
        // Unchecking discards any edits by reloading the project's CCID and description, and the
        // modify listeners then revalidate the restored values.
        if (!enabled) { // reload from project
            textCCID.setText(project.getCCID());
            textComment.setText(project.getDescription());
        }
    }

    /**
     * Updates page complete status.
     */
    private void updatePageComplete() {
        // Completion is cleared first and set again only when both CCID and comment are valid,
        // which also clears any error message.
        setPageComplete(false);
        if (validCCID && validComment) {
            setErrorMessage(null);
            setPageComplete(true);
        }
    }

    /**
     * Check status of validation and get proper error message
     */
    private void validateFields() {
        // Both flags are reset to false, so any early return leaves the page incomplete until
        // updatePageComplete runs.
        setErrorMessage(null);
        validCCID = false;
        validComment = false;
        // Preferences decide whether an empty comment or CCID is allowed; the validators return an
        // empty string when the value is acceptable.
        boolean isCommentRequired = store.getBoolean("pref_always_show_ci_desc_label"); //$NON-NLS-1$
        boolean isCCIDRequired = store.getBoolean("pref_require_ccid"); //$NON-NLS-1$
        String ccidMessage = TextUtils.validateCCID(textCCID.getText(), isCCIDRequired, false);
        // The CCID is checked first; its error is shown alone and the comment is not checked until
        // the CCID passes.
        if (!ccidMessage.isEmpty()) {
            setMessage(null);
            setErrorMessage(ccidMessage);
            return;
        }
        String commentMessage = TextUtils.validateComment(
                textComment.getText(), isCommentRequired, false);
        if (!commentMessage.isEmpty()) {
            setMessage(null);
            setErrorMessage(commentMessage);
            return;
        }
        // Both flags become true only after both validators return no message.
        validCCID = true;
        validComment = true;
    }

    /**
     * method to include the options in this page in the preference store
     */
    public final void updatePreferenceStore() {
        // Generate, signout and truncate choices are saved only when Remember Options is checked.
        if (btnRememberOptions.getSelection()) {
            store.setValue("pref_ao_add_generate_afterwards", btnGenerateAfterAdd.getSelection()); //$NON-NLS-1$
            store.setValue("pref_ao_add_override_signout", btnOverrideSignout.getSelection()); //$NON-NLS-1$
            // When every element is binary the truncate radios are disabled, so the previously
            // stored truncate choice is kept.
            if (!isOnlyBinary) {
                // Encodes the radios as 0 for Only Spaces, 1 for Always and 2 for Never, matching
                // the decoding in initializeValues.
                int radioStatus = 0;
                if (btnTruncateAlways.getSelection()) {
                    radioStatus = 1;
                }
                if (btnTruncateNever.getSelection()) {
                    radioStatus = 2;
                }
                store.setValue("pref_ao_add_truncate_lines", radioStatus); //$NON-NLS-1$
            }
        }
        // The always-open choice is saved whether or not Remember Options is checked.
        store.setValue("pref_ao_add_always_open_ao_dialog", btnAlwaysOpenAODialog.getSelection()); //$NON-NLS-1$
    }

    /**
     * Updates the data on the page when anything that affects it is updated
     * 
     * @param newProject
     *            Project which we are associated with
     */
    public void updateData(Project newProject) {
        // A null project is ignored, leaving the current project and connection in place.
        if (newProject == null) {
            return;
        }
        project = newProject;
        conn = project.getConnectionObject(); // needed to get username
        // get the first element, if anything is common, otherwise set to N/A
        AddActionOptions firstOptions = wizard.getFirstOptions();
        if (firstOptions == null) {
            return;
        }
        Type singleType = firstOptions.getType();
        ProcessorGroup singleProcGroup = firstOptions.getProcessGroupId();
        boolean isSingleType = true;
        boolean isSingleProcGroup = true;
        boolean isAllFromMF = true;
        // Adding to Endevor is selectable only for add styles in the CREATE set.
        boolean isCreate = AddStyle.CREATE.contains(wizard.getAddStyle());
        isOnlyBinary = true;
        // With several elements the name field shows a placeholder; processor groups are
        // prefetched only for a single element.
        if (wizard.getOptionList().size() > 1) {
            textElementName.setText(Messages.AddElementInfoPage_NAMultipleElements);
        } else {
            project.prefetchProcessorGroups();
            textElementName.setText(firstOptions.getElementName());
        }

        // Type and processor group are compared by object identity, so two distinct objects with
        // the same name count as different; the loop also needs every option to have a non-null
        // type for the binary check.
        for (AddActionOptions options : wizard.getOptionList()) {
            if (isSingleType && singleType != options.getType()) {
                isSingleType = false;
            }
            if (isSingleProcGroup && singleProcGroup != options.getProcessGroupId()) {
                isSingleProcGroup = false;
            }
            if (!options.getType().isBinary()) {
                isOnlyBinary = false;
            }

            // isAllFromMF stays true only if every option comes from a data set or USS file.
            if (! options.isFromDSN() && ! options.isFromUSS()) {
                isAllFromMF = false;
            }
        }
        // set defaults
        btnAddToEndevor.setSelection(true); // yes, should be checked for
                                            // existent elements
        btnAddToEndevor.setEnabled(!isAllFromMF && isCreate); // only
                                                             // selectable for
                                                             // new elements
                                                             // not all from
                                                             // the mainframe
        grpTruncateLines.setEnabled(!isAllFromMF);
        btnTruncateAlways.setEnabled(!isAllFromMF);
        btnTruncateNever.setEnabled(!isAllFromMF);
        btnTruncateOnlySpaces.setEnabled(!isAllFromMF);
        // With one shared type its name and object are stored on the combo; mixed types clear the
        // combo and show a placeholder description.
        if (isSingleType) { // same types in selection
            comboType.setText(singleType.getName());
            comboType.setData(singleType);
            if (singleType.getBean() != null) { // load description manually
                textTypeDesc.setText(singleType.getBean().getDescription());
            }
        } else { // multiple Types selection
            comboType.setText("");
            comboType.setData(null);
            textTypeDesc.setText(Messages.AddElementInfoPage_NAMultipleTypes);
        }

        // A shared processor group that is null leaves the combo and description as they were.
        if (isSingleProcGroup) {
            if (singleProcGroup != null) {
                comboProcGroup.setText(singleProcGroup.getName());
                if (singleProcGroup.getBean() != null) { // load description
                    textProcGroupDesc.setText(singleProcGroup.getBean()
                            .getDescription());
                }
            }
        } else { // multiple Proc. Groups selection
            comboProcGroup.setText("");
            textProcGroupDesc.setText(Messages.AddElementInfoPage_NAMultipleProcGroups);
        }

        // Repository-search projects take CCID and comment from global preferences; other projects
        // use their own CCID and description.
        if (project.getProjectType() == Project.REPOSITORY_SEARCH) {
            textCCID.setText(store.getString("pref_global_ccid")); //$NON-NLS-1$
            textComment.setText(store.getString("pref_global_comment")); //$NON-NLS-1$
        } else {
            textCCID.setText(project.getCCID());
            textComment.setText(project.getDescription());
        }

        // inherit locations properties form target location
        textEnvironment.setText(wizard.getTargetLocation().getEnvironmentName());
        comboSystem.setText(wizard.getTargetLocation().getSystemName());
        comboSubsystem.setText(wizard.getTargetLocation().getSubsystemName());
        textStage.setText(wizard.getTargetLocation().getStageName());
    }
}
