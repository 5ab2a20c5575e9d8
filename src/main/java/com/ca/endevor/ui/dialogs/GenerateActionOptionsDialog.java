/*
 * Builds the options dialog shown before a Generate action runs on a repository element, and
 * copies the user's choices back into a GenerateActionOptions object. Call setElement before
 * opening: createDialogArea reads the element and project to fill the location labels and to load
 * the processor groups for the element's current stage and its project's entry stage. The
 * four-argument constructor must be used, because it supplies the options and preference store
 * that initializeValues and performApply read. When OK, Append or Overwrite is pressed, the CCID
 * and comment are validated, performApply copies the widget state into the options and
 * preferences, and UIPlugin.determineOverride decides whether the dialog may close.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.core.utils.TextUtils;
import com.ca.endevor.element.actionopts.GenerateActionOptions;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.ProcessorGroup;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The radio buttons, processor-group combo and CCID/comment fields are created in createDialogArea
 * and read back only in performApply. The two processor-group lists are kept between calls so that
 * switching the generate mode can swap the combo's contents without loading them again.
 */
public class GenerateActionOptionsDialog extends Dialog {

	/**
	 * OK and CANCEL have the same values as the JFace OK and CANCEL button ids, so
	 * Dialog.buttonPressed routes them to okPressed and cancelPressed.
	 */
	public static final int OK = 0;
	public static final int CANCEL = 1;
	/**
	 * The base Dialog does not handle 6 or 10, so buttonPressed in this class handles CANCEL_ALL
	 * and OVERWRITE itself.
	 */
	public static final int CANCEL_ALL = 6;
	/**
	 * APPEND shares id 0 with OK, so the Append button goes through okPressed, and a successful
	 * Append leaves a return code of 0.
	 */
	public static final int APPEND = 0;
	public static final int OVERWRITE = 10;

	private Text text_ccid;
	private Text text_comment;

	private GenerateActionOptions options = null;
	private Button btn_OverrideProcGroup;
	private Button btn_GenInPlace;
	private Button btn_NoSource;
	private Button btn_Copyback;
	private Button btnProjectGenerate;
	private Button btn_AlwaysOpenAODialog;
	private Button btn_OverrideSignout;
	private Combo combo_ProcGrp;
	private Text procgrpdesc;
	private Composite composite_generate_options;
	private Button btn_OverrideCCIDCom;
	/**
	 * Red foreground that validateCCID and validateComment put on a field whose text fails
	 * validation.
	 */
	private Color color = new Color(null, 255, 0, 0);

	private Label lbl_Environment;
	private Label lbl_Stage;
	private Label lbl_System;
	private Label lbl_Subsystem;
	private Label lbl_Type;
	private Label lbl_Environment2;
	private Label lbl_Stage2;
	private Label lbl_System2;
	private Label lbl_Subsystem2;

	private Element element;
	private Project prj;
	/**
	 * Processor groups for the element's own stage. updateProcGroupOptions fills this list, and
	 * the combo shows it when Generate In Place is selected.
	 */
	private List<ProcessorGroup> currentStageProcGroups = null;
	/**
	 * Processor groups for the project's entry stage, shown when generating into the project. This
	 * is the same list object as currentStageProcGroups when both stages match.
	 */
	private List<ProcessorGroup> entryStageProcGroups = null;
	/**
	 * Combo index of the element's current processor group. setProcGroups computes it, and
	 * doProcGroupOverride restores it when the override box is cleared.
	 */
	private int currentProcGroupIx = 0;
	private boolean multipleElements = false;
	/**
	 * Result of the most recent validation. validateCCID and validateComment each reset it, so it
	 * only describes the last field checked unless validateFields ran.
	 */
	private boolean valid = false;
	private IPreferenceStore store = null;
	private Button btn_RememberOptions;

	/**
	 * Name of the target package. An empty value means a plain generate; a non-empty value
	 * switches the buttons, the caption and the signout option to package mode.
	 */
	private String toPackage = ""; //$NON-NLS-1$

	public GenerateActionOptionsDialog(Shell parentShell) {
		super(parentShell);
	}

	public GenerateActionOptionsDialog(Shell parentShell, GenerateActionOptions options, boolean multipleElements, String toPackage) {
		super(parentShell);
		this.options = options;
		store = UIPlugin.getDefault().getPreferenceStore();
		this.multipleElements = multipleElements;
		this.toPackage = toPackage;
		// Null is turned into an empty string so that the later isEmpty checks on toPackage never
		// need a null test.
		if (this.toPackage == null) this.toPackage = ""; //$NON-NLS-1$
	}
	/**
	 * Uses the element's own project when it has one and otherwise the supplied parent project.
	 * The cast means the parent must be a Project instance. This must run before the dialog area
	 * is built, because createDialogArea dereferences element and prj.
	 */
	public void setElement(Element ele, IProject parProject){
		this.element = ele;
		if (ele.getProject() != null) {
			this.prj = ele.getProject();
		}
		else {
			this.prj = (Project) parProject;
		}
	}
	/**
	 * Builds four stacked areas: element information, general generate options, processor group,
	 * and CCID/comment. Below them come the always-open and remember-options checkboxes. All of
	 * them use FormLayout attachments to their neighbours. The processor groups are loaded partway
	 * through, and the saved option values are applied only at the end, once every widget they
	 * touch exists.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		
		Composite container = (Composite) super.createDialogArea(parent);
		// Replaces the layout that the base createDialogArea set, so every child below must carry
		// FormData.
		container.setLayout(new FormLayout());
		
		Group grpElementInfo = new Group(container, SWT.NONE);
		grpElementInfo.setText(Messages.Pref_ActOpt_ElementInfo);
		grpElementInfo.setLayout(new FormLayout());
		FormData fd_grpElementInfo = new FormData();
		fd_grpElementInfo.left = new FormAttachment(0, 5);
		fd_grpElementInfo.right = new FormAttachment(100, -5);
		fd_grpElementInfo.top = new FormAttachment(0,12);
		grpElementInfo.setLayoutData(fd_grpElementInfo);
		
		Label lbl_Element = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_Element = new FormData();
		fd_lbl_Element.top = new FormAttachment(0, 12);
		fd_lbl_Element.left = new FormAttachment(0, 12);
		lbl_Element.setLayoutData(fd_lbl_Element);
		// The left column shows where the element currently is. The right column, at 50% width,
		// shows the project location that a project generate would use.
		lbl_Element.setText(Messages.Pref_ActOpt_ElementName+" "+element.getName()); //$NON-NLS-1$
		
		Label lbl_NS = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_NS = new FormData();
		fd_lbl_NS.top = new FormAttachment(0, 12);
		fd_lbl_NS.left = new FormAttachment(70, 12);
		lbl_NS.setLayoutData(fd_lbl_NS);
		lbl_NS.setText("Sourceless: "+element.getBean().getNosource()); //$NON-NLS-1$
		
		Label lbl_Location = new Label(grpElementInfo,SWT.NONE);
		FormData fd_lbl_Location = new FormData();
		fd_lbl_Location.top = new FormAttachment(lbl_Element, 10);
		fd_lbl_Location.left = new FormAttachment(0, 12);
		lbl_Location.setLayoutData(fd_lbl_Location);
		lbl_Location.setText("Current Location:"); //$NON-NLS-1$
		
		Label lbl_LocationT = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_LocationT = new FormData();
		fd_lbl_LocationT.top = new FormAttachment(lbl_Element, 10);
		fd_lbl_LocationT.left = new FormAttachment(50, 12);
		lbl_LocationT.setLayoutData(fd_lbl_LocationT);
		lbl_LocationT.setText("Project Location:"); //$NON-NLS-1$	
		
		lbl_Environment = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_Environment = new FormData();
		fd_lbl_Environment.top = new FormAttachment(lbl_Location, 5);
		fd_lbl_Environment.left = new FormAttachment(0, 22);
		lbl_Environment.setLayoutData(fd_lbl_Environment);
		lbl_Environment.setText(Messages.Pref_ActOpt_Environment+" "+element.getEnvironment().getName()); //$NON-NLS-1$
		
		lbl_Environment2 = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_Environment2 = new FormData();
		fd_lbl_Environment2.top = new FormAttachment(lbl_LocationT, 5);
		fd_lbl_Environment2.left = new FormAttachment(50, 22);
		lbl_Environment2.setLayoutData(fd_lbl_Environment2);
		lbl_Environment2.setText(Messages.Pref_ActOpt_Environment+" "+prj.getEnvironmentName()); //$NON-NLS-1$
		
		lbl_Stage = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_Stage = new FormData();
		fd_lbl_Stage.top = new FormAttachment(lbl_Environment, 5);
		fd_lbl_Stage.left = new FormAttachment(0, 22);
		lbl_Stage.setLayoutData(fd_lbl_Stage);
		lbl_Stage.setText(Messages.Pref_ActOpt_Stage+" "+element.getStage().getName()); //$NON-NLS-1$
		
		lbl_Stage2 = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_Stage2 = new FormData();
		fd_lbl_Stage2.top = new FormAttachment(lbl_Environment2, 5);
		fd_lbl_Stage2.left = new FormAttachment(50, 22);
		lbl_Stage2.setLayoutData(fd_lbl_Stage2);
		// A search project has no entry stage, so the right-hand stage label shows its stage
		// number instead.
		if (!prj.isSearchProject()) {
			lbl_Stage2.setText(Messages.Pref_ActOpt_Entry_Stage+" "+prj.getEntryStage()); //$NON-NLS-1$
		} else {
			lbl_Stage2.setText(Messages.Pref_ActOpt_Stage+" "+prj.getStageNum()); //$NON-NLS-1$
		}
		lbl_System = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_System = new FormData();
		fd_lbl_System.top = new FormAttachment(lbl_Stage, 5);
		fd_lbl_System.left = new FormAttachment(0, 22);
		lbl_System.setLayoutData(fd_lbl_System);
		lbl_System.setText(Messages.Pref_ActOpt_System+" "+element.getSystem().getName()); //$NON-NLS-1$
		
		lbl_System2 = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_System2 = new FormData();
		fd_lbl_System2.top = new FormAttachment(lbl_Stage2, 5);
		fd_lbl_System2.left = new FormAttachment(50, 22);
		lbl_System2.setLayoutData(fd_lbl_System2);
		lbl_System2.setText(Messages.Pref_ActOpt_System+" "+prj.getSystemName()); //$NON-NLS-1$
		
		lbl_Subsystem = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_Subsystem = new FormData();
		fd_lbl_Subsystem.top = new FormAttachment(lbl_System, 5);
		fd_lbl_Subsystem.left = new FormAttachment(0, 22);
		fd_lbl_Subsystem.bottom = new FormAttachment(100, -12);
		lbl_Subsystem.setLayoutData(fd_lbl_Subsystem);
		lbl_Subsystem.setText(Messages.Pref_ActOpt_Subsystem+" "+element.getSubsystem().getName()); //$NON-NLS-1$
		
		lbl_Subsystem2 = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_Subsystem2 = new FormData();
		fd_lbl_Subsystem2.top = new FormAttachment(lbl_System, 5);
		fd_lbl_Subsystem2.left = new FormAttachment(50, 22);
		fd_lbl_Subsystem2.bottom = new FormAttachment(100, -12);
		lbl_Subsystem2.setLayoutData(fd_lbl_Subsystem2);
		lbl_Subsystem2.setText(Messages.Pref_ActOpt_Subsystem+" "+prj.getSubsystemName()); //$NON-NLS-1$
		
		lbl_Type = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_Type = new FormData();
		// Top-aligned with the element name label at 35% of the width, so the type sits on the
		// first row between the name and the sourceless flag.
		fd_lbl_Type.top = new FormAttachment(lbl_Element, 0, SWT.TOP);
		fd_lbl_Type.left = new FormAttachment(35, 20);
		lbl_Type.setLayoutData(fd_lbl_Type);
		lbl_Type.setText(Messages.Pref_ActOpt_Type+" "+element.getTypeName()); //$NON-NLS-1$
		
		Group grpGeneralOptions = new Group(container, SWT.NONE);
		grpGeneralOptions.setText(Messages.Pref_ActOpt_GenOpt);
		grpGeneralOptions.setLayout(new FormLayout());
		FormData fd_grpGeneralOptions = new FormData();
		fd_grpGeneralOptions.top = new FormAttachment(grpElementInfo, 10);
		fd_grpGeneralOptions.right = new FormAttachment(grpElementInfo, 0, SWT.RIGHT); 
		fd_grpGeneralOptions.left = new FormAttachment(0, 5);
		grpGeneralOptions.setLayoutData(fd_grpGeneralOptions);
		
		btn_GenInPlace = new Button(grpGeneralOptions, SWT.RADIO);
		btn_GenInPlace.setLayoutData(new FormData());
		btn_GenInPlace.setToolTipText(Messages.Gen_ActOptDialog_btn_GenerateInPlace_tooltipText);
		FormData fd_btn_GenInPlace = new FormData();
		fd_btn_GenInPlace.top = new FormAttachment(0, 12);
		fd_btn_GenInPlace.left = new FormAttachment(0, 12);
		btn_GenInPlace.setLayoutData(fd_btn_GenInPlace);
		btn_GenInPlace.setText(Messages.Gen_ActOptDialog_btn_GenerateInPlace);
		// SWT fires selection events on a radio button when it is deselected as well as when it is
		// selected, so toggleGenInPlace checks getSelection rather than assuming the button was
		// turned on.
		btn_GenInPlace.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
						toggleGenInPlace();
					}
			public void widgetDefaultSelected(SelectionEvent e) {
						toggleGenInPlace();
					}
			}
		);
		
		btnProjectGenerate = new Button(grpGeneralOptions, SWT.RADIO);
		FormData fd_btnProjectGenerate = new FormData();
		fd_btnProjectGenerate.top = new FormAttachment(btn_GenInPlace, 6);
		fd_btnProjectGenerate.left = new FormAttachment(0, 12);
		btnProjectGenerate.setLayoutData(fd_btnProjectGenerate);
		btnProjectGenerate.setText(Messages.Gen_ActOptDialog_btn_ProjectGenerate);
		btnProjectGenerate.setToolTipText(Messages.Gen_ActOptDialog_btn_ProjectGenerate_tooltipText);
		btnProjectGenerate.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
						toggleProjectGen();
					}
			public void widgetDefaultSelected(SelectionEvent e) {
						toggleProjectGen();
					}
			}
		);
		
		// NoSource and Copyback sit in their own composite because SWT makes radio buttons
		// exclusive only among siblings of one parent. This keeps them independent of the
		// in-place/project pair.
		composite_generate_options = new Composite(grpGeneralOptions, SWT.NONE);
		composite_generate_options.setLayoutData(new FormData());
		composite_generate_options.setLayout(new FormLayout());
		FormData fd_composite_generate_options = new FormData();
		fd_composite_generate_options.left = new FormAttachment(0, 5);
		fd_composite_generate_options.right = new FormAttachment(100, -5);
		fd_composite_generate_options.top = new FormAttachment(btnProjectGenerate, 6);
		composite_generate_options.setLayoutData(fd_composite_generate_options);

		btn_NoSource = new Button(composite_generate_options, SWT.RADIO);
		btn_NoSource.setLayoutData(new FormData());
		btn_NoSource.setToolTipText(Messages.Gen_ActOptDialog_btn_NoSource_tooltipText);
		FormData fd_btn_btn_NoSource = new FormData();
		fd_btn_btn_NoSource.top = new FormAttachment(btnProjectGenerate, 6);
		fd_btn_btn_NoSource.left = new FormAttachment(0, 22);
		btn_NoSource.setLayoutData(fd_btn_btn_NoSource);
		btn_NoSource.setText(Messages.Gen_ActOptDialog_btn_NoSource);
		
		btn_Copyback = new Button(composite_generate_options, SWT.RADIO);
		btn_Copyback.setLayoutData(new FormData());
		btn_Copyback.setToolTipText(Messages.Gen_ActOptDialog_btn_Copyback_tooltipText);
		FormData fd_btn_Copyback = new FormData();
		fd_btn_Copyback.top = new FormAttachment(btn_NoSource, 6);
		fd_btn_Copyback.left = new FormAttachment(0, 22);
		fd_btn_Copyback.bottom = new FormAttachment(100, -12);
		btn_Copyback.setLayoutData(fd_btn_Copyback);
		btn_Copyback.setText(Messages.Gen_ActOptDialog_btn_Copyback);
		
		btn_OverrideSignout = new Button(grpGeneralOptions, SWT.CHECK);
		btn_OverrideSignout.setText(Messages.GenerateActionOptionsDialog_btn_override_signout_text);
		FormData fd_btn_OverrideSignout = new FormData();
		fd_btn_OverrideSignout.top = new FormAttachment(composite_generate_options, 0);
		fd_btn_OverrideSignout.left = new FormAttachment(0, 12);
		btn_OverrideSignout.setLayoutData(fd_btn_OverrideSignout);
		
		Group grp_Proc_Group = new Group(container, SWT.NONE);
		// The general-options group's bottom is attached only after the processor-group control
		// exists, because a FormAttachment needs the target control.
		fd_grpGeneralOptions.bottom = new FormAttachment(grp_Proc_Group, -28);
		grp_Proc_Group.setText(""); //$NON-NLS-1$
		grp_Proc_Group.setLayout(new FormLayout());
		FormData fd_grp_Proc_Group = new FormData();
		// The 220-pixel offset leaves room between the two groups for the remember-options
		// checkbox, which is attached 6 pixels below the general-options group.
		fd_grp_Proc_Group.top = new FormAttachment(grpGeneralOptions, 220);
		fd_grp_Proc_Group.right = new FormAttachment(grpElementInfo, 0, SWT.RIGHT);
		fd_grp_Proc_Group.left = new FormAttachment(0, 5);
		grp_Proc_Group.setLayoutData(fd_grp_Proc_Group);
	
		btn_OverrideProcGroup = new Button(grp_Proc_Group, SWT.CHECK);
		FormData fd_btn_OverrideProcGroup = new FormData();
		fd_btn_OverrideProcGroup.top = new FormAttachment(0, 10);
		fd_btn_OverrideProcGroup.left = new FormAttachment(0, 12);
		btn_OverrideProcGroup.setLayoutData(fd_btn_OverrideProcGroup);
		btn_OverrideProcGroup.setText(Messages.Gen_ActOptDialog_btn_OverrideProcGroup);
		btn_OverrideProcGroup.setToolTipText(Messages.Gen_ActOptDialog_btn_OverrideProcGroup_tooltip);
		btn_OverrideProcGroup.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
						doProcGroupOverride();
					}
			public void widgetDefaultSelected(SelectionEvent e) {
						doProcGroupOverride();
					}
			}
		);
		Label lbl_ProcGrp = new Label(grp_Proc_Group, SWT.NONE);
		FormData fd_lbl_ProcGrp = new FormData();
		fd_lbl_ProcGrp.bottom = new FormAttachment(100, -10);
		fd_lbl_ProcGrp.top = new FormAttachment(btn_OverrideProcGroup, 12);
		fd_lbl_ProcGrp.left = new FormAttachment(0, 12);
		lbl_ProcGrp.setLayoutData(fd_lbl_ProcGrp);
		lbl_ProcGrp.setText(Messages.Gen_ActOptDialog_lbl_ProcGrp);
		
		combo_ProcGrp = new Combo(grp_Proc_Group, SWT.BORDER | SWT.READ_ONLY); 
		combo_ProcGrp.setLayoutData(new FormData());
		combo_ProcGrp.setToolTipText(Messages.Gen_ActOptDialog_lbl_ProcGrp_tooltipText);
		FormData fd_text_ProcGrp = new FormData();
		fd_text_ProcGrp.left = new FormAttachment(lbl_ProcGrp, 8);
		fd_text_ProcGrp.top = new FormAttachment(lbl_ProcGrp, -2, SWT.TOP);
		// The width is measured in average characters of the dialog font, so the combo scales with
		// the font instead of using fixed pixels.
		fd_text_ProcGrp.width = convertWidthInCharsToPixels(15);
		combo_ProcGrp.setLayoutData(fd_text_ProcGrp);
		combo_ProcGrp.setTextLimit(8);
		
		Label lbl_procgrpdesc = new Label(grp_Proc_Group, SWT.NONE);
		FormData fd_lbl_procgrpdesc = new FormData();
		fd_lbl_procgrpdesc.top = new FormAttachment(lbl_ProcGrp, 0, SWT.TOP);
		fd_lbl_procgrpdesc.left = new FormAttachment(combo_ProcGrp, 8);
		lbl_procgrpdesc.setLayoutData(fd_lbl_procgrpdesc);
		lbl_procgrpdesc.setText(Messages.Gen_ActOptDialog_lbl_ProcGrp_desc);
		
		procgrpdesc = new Text(grp_Proc_Group, SWT.BORDER);
		procgrpdesc.setText("");
		procgrpdesc.setEditable(false);
		FormData fd_procgrpdesc = new FormData();
		fd_procgrpdesc.right = new FormAttachment(100, -10);
		fd_procgrpdesc.top = new FormAttachment(lbl_ProcGrp, 0, SWT.TOP);
		fd_procgrpdesc.left = new FormAttachment(lbl_procgrpdesc, 8);
		procgrpdesc.setLayoutData(fd_procgrpdesc);
		procgrpdesc.setToolTipText(Messages.Gen_ActOptDialog_ProcGrp_Desc);

		// Each change to the combo, including setItems and select calls made from code, refreshes
		// the read-only description field beside it.
		combo_ProcGrp.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e){
				setDescription();
			}
		});
		//init the Proc Group List
		updateProcGroupOptions();
		
		Group grp_CCIDCom = new Group(container, SWT.NONE);
		grp_CCIDCom.setText(Messages.Move_ActOptDialog_grp_CCIDComment);
		grp_CCIDCom.setLayout(new FormLayout());
		FormData fd_grp_CCIDCom = new FormData();
		fd_grp_CCIDCom.top = new FormAttachment(grp_Proc_Group, 6);
		fd_grp_CCIDCom.left = new FormAttachment(grpElementInfo, 0, SWT.LEFT); 
		fd_grp_CCIDCom.right = new FormAttachment(100, -5);
		grp_CCIDCom.setLayoutData(fd_grp_CCIDCom);
	
		btn_OverrideCCIDCom = new Button(grp_CCIDCom, SWT.CHECK);
		btn_OverrideCCIDCom.setToolTipText(Messages.Move_ActOptDialog_btn_OverrideCCIDCom_ToolTip);
		FormData fd_btn_OverrideCCIDCom = new FormData();
		fd_btn_OverrideCCIDCom.top = new FormAttachment(0, 10);
		fd_btn_OverrideCCIDCom.left = new FormAttachment(0, 12);
		btn_OverrideCCIDCom.setLayoutData(fd_btn_OverrideCCIDCom);
		btn_OverrideCCIDCom.setText(Messages.Move_ActOptDialog_btn_OverrideCCIDCom);
		btn_OverrideCCIDCom.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
						doCCIDOverride();
					}
			public void widgetDefaultSelected(SelectionEvent e) {
						doCCIDOverride();
					}
			}
		);
		
		// Pixel width of the Comment label's text. Both the CCID and comment fields start this far
		// plus 15 pixels from their labels' left edge, so the two fields line up in one column.
		int comment_pixel_size = convertWidthInCharsToPixels(Messages.Move_ActOptDialog_lbl_Comment.toCharArray().length);
		
		Label lbl_CCID = new Label(grp_CCIDCom, SWT.NONE);
		lbl_CCID.setToolTipText(Messages.Move_ActOptDialog_lbl_CCID_ToolTip);
		FormData fd_lbl_CCID = new FormData();
		fd_lbl_CCID.top = new FormAttachment(btn_OverrideCCIDCom, 8);
		fd_lbl_CCID.left = new FormAttachment(btn_OverrideCCIDCom, 0, SWT.LEFT);
		lbl_CCID.setLayoutData(fd_lbl_CCID);
		lbl_CCID.setText(Messages.Move_ActOptDialog_lbl_CCID);
		
		text_ccid = new Text(grp_CCIDCom, SWT.BORDER);
		FormData fd_text_ccid = new FormData();
		fd_text_ccid.left = new FormAttachment(lbl_CCID, comment_pixel_size +  15, SWT.LEFT);
		fd_text_ccid.top = new FormAttachment(lbl_CCID, -2, SWT.TOP);
		fd_text_ccid.width = 135;
		text_ccid.setLayoutData(fd_text_ccid);
		// The limit of 12 characters stops typing beyond that length, and validateCCID applies the
		// CCID rules on every keystroke.
		text_ccid.setTextLimit(12);
		text_ccid.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e){
				validateCCID();
			}
		});
		
		Label lbl_Comment = new Label(grp_CCIDCom, SWT.NONE);
		lbl_Comment.setToolTipText(Messages.Move_ActOptDialog_lbl_Comment_ToolTip);
		FormData fd_lbl_Comment = new FormData();
		fd_lbl_Comment.bottom = new FormAttachment(100, -10);
		fd_lbl_Comment.top = new FormAttachment(lbl_CCID, 10);
		fd_lbl_Comment.left = new FormAttachment(btn_OverrideCCIDCom, 0, SWT.LEFT);
		lbl_Comment.setLayoutData(fd_lbl_Comment);
		lbl_Comment.setText(Messages.Move_ActOptDialog_lbl_Comment);
		
		text_comment = new Text(grp_CCIDCom, SWT.BORDER);
		FormData fd_text_comment = new FormData();
		fd_text_comment.left = new FormAttachment(lbl_Comment, comment_pixel_size +  15, SWT.LEFT);
		fd_text_comment.width = 350;
		fd_text_comment.bottom = new FormAttachment(100, -10);
		fd_text_comment.top = new FormAttachment(lbl_Comment, -2, SWT.TOP);
		fd_text_comment.right = new FormAttachment(100, -10);
		text_comment.setLayoutData(fd_text_comment);
		// The limit of 40 characters stops typing beyond that length, and validateComment rechecks
		// the comment on every modification.
		text_comment.setTextLimit(40);
		text_comment.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e){
				validateComment();
			}
		});

		//lock the Proc Group and all CCID/Comment fields
		combo_ProcGrp.setEnabled(false);
		// The fields start disabled and only doCCIDOverride enables them, so the CCID and comment
		// shown come from the options object until the user opts to override them.
		text_ccid.setEnabled(false);
		text_comment.setEnabled(false);
		//restrict tab focus for only checkbox, ccid and comment
		Control[] tabList = new Control [] {btn_OverrideCCIDCom, text_ccid, text_comment};
		// Tabbing inside the CCID group visits only the checkbox and the two text fields, not the
		// labels.
		grp_CCIDCom.setTabList(tabList);
		
		btn_AlwaysOpenAODialog = new Button(container, SWT.CHECK);
		// The CCID group's bottom is attached to the always-open checkbox, which is created only
		// here, so it stays 6 pixels above that checkbox.
		fd_grp_CCIDCom.bottom = new FormAttachment(btn_AlwaysOpenAODialog, -6);
		FormData fd_btn_AlwaysOpenAODialog = new FormData();
		fd_btn_AlwaysOpenAODialog.bottom = new FormAttachment(100, -10);
		fd_btn_AlwaysOpenAODialog.left = new FormAttachment(0, 10);
		btn_AlwaysOpenAODialog.setLayoutData(fd_btn_AlwaysOpenAODialog);
		btn_AlwaysOpenAODialog.setText(Messages.GenerateActionOptionsDialog_btnDoNoOpen_text);
		
		// In package mode the always-open preference cannot be changed from this dialog.
		// performApply still writes the checkbox's current state back to the store.
		if (!toPackage.isEmpty()) {
			btn_AlwaysOpenAODialog.setEnabled(false);
		}
		btn_RememberOptions = new Button(container,SWT.CHECK);
		btn_RememberOptions.setText(Messages.GenerateActionOptionsDialog_btn_SetGOAsDefault_text);
		FormData fd_btn_SetAsDefault = new FormData();
		fd_btn_SetAsDefault.top = new FormAttachment(grpGeneralOptions, 6);
		fd_btn_SetAsDefault.right = new FormAttachment(grpGeneralOptions, -10, SWT.RIGHT);
		fd_btn_SetAsDefault.left = new FormAttachment(0, 15);
		btn_RememberOptions.setLayoutData(fd_btn_SetAsDefault);
	
		// Must come last, because it sets values on widgets from every group and reads prj to lock
		// the options for search projects.
		initializeValues();
		
		return container;
	}
	
	/**
	 * In package mode, Append (id 0) and Overwrite (id 10) replace OK. Cancel is always added, and
	 * Cancel All is added when several elements are being processed, so the caller can stop the
	 * whole batch.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// for packages, display customized buttons
		if (!toPackage.isEmpty()) {
			Button btnAppend = createButton(parent, APPEND, Messages.ActionOptionsDialog_btnAppend_label, false);
			btnAppend.setText(Messages.ActionOptionsDialog_btnAppend_text);
			btnAppend.setSelection(true);
			btnAppend.setFocus();
			btnAppend.setToolTipText(Messages.ActionOptionsDialog_btnAppend_toolTipText);
			Button btnOverwrite = createButton(parent, OVERWRITE, Messages.ActionOptionsDialog_btnOverwrite_label, false);
			btnOverwrite.setText(Messages.ActionOptionsDialog_btnOverwrite_text);
			btnOverwrite.setToolTipText(Messages.ActionOptionsDialog_btnOverwrite_toolTipText);
		}
		else {
			// create OK and Cancel buttons by default
			Button button = createButton (parent, OK, IDialogConstants.OK_LABEL, false);
			button.setText(Messages.GenerateActionOptionsDialog_button_text);
			button.setSelection(true);
			button.setFocus();
		}
		Button button_1 = createButton (parent, CANCEL, Messages.GenerateActionOptionsDialog_other_text, false);
		button_1.setText(Messages.GenerateActionOptionsDialog_button_cancel_text);
		if (multipleElements) {
			createButton (parent, CANCEL_ALL, Messages.GenerateActionOptionsDialog_button_cancelall_text, false);
		}
	}
	/**
	 * Configure the shell
	 * @param newShell
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		String dialogCaption = Messages.Gen_ActOptDialog_DialogCaption;
		// In package mode the target package name is appended to the caption.
		if (!toPackage.isEmpty()) dialogCaption += Messages.ActionOptionsDialog_captionToPackage + toPackage;
		newShell.setText(dialogCaption);
	}
	
	/**
	 * The base class handles ids 0 and 1 first, so Append and OK reach okPressed from there. This
	 * override adds the return codes for Cancel, Overwrite and Cancel All.
	 */
	@Override
	protected final void buttonPressed (int buttonId) {
		super.buttonPressed(buttonId);
		if (buttonId == CANCEL) {
			this.setReturnCode(CANCEL);
			close();
		}
		//Handle "Overwrite" button
		if (buttonId == OVERWRITE) {
			// Overwrite follows the same validate-then-apply path as okPressed. It closes with
			// return code OVERWRITE only when the fields are valid and determineOverride does not
			// return Dialog.CANCEL.
			validateFields();
			if (!valid) return;
			int status = performApply();
			if (status == Dialog.CANCEL) return;
			this.setReturnCode(OVERWRITE);
			close();
		}
		if (buttonId == CANCEL_ALL) {
			this.setReturnCode(CANCEL_ALL);
			close();
		}
	}
	
	/**
	 * The dialog stays open when the CCID or comment is invalid, or when performApply reports
	 * Dialog.CANCEL from the override check. Only then does the base okPressed set the return code
	 * to OK and close.
	 */
	@Override
	protected final void okPressed() {
			validateFields();
			// if fields are valid, then continue with generate
			if (valid)
			{
				int status = performApply();
				if (status == Dialog.CANCEL) return;
				super.okPressed();
			}
		}
	
	/**
	 * Update Proc Group options
	 */
	public final void updateProcGroupOptions(){
		
		// Does nothing until setElement has supplied an element.
		if (null == element) return;
		Connection conn = RepositoryController.getInstance().getConnection
				(prj.getConnection());
		
		// get types list
		List<com.ca.endevor.model.entities.Type> typesList = conn.loadAndGetTypes(
				element.getEnvironment().getName() , element.getStage().getName(),
				element.getSystem().getName());

		// A generic element type is first resolved against the loaded type list, so that
		// getTypeName below asks for the processor groups of the concrete type.
		if (element.getType().isGeneric()) {
			// Do the type mapping
			element.updateTypeFromList(typesList);
		}
		// With an empty type list, neither group list is loaded and the combo is left unchanged.
		if (typesList.size() > 0) {
			// proceed to getting the proc Groups
			currentStageProcGroups = conn.loadAndGetProcessorGroups (element.getTypeName(),
					element.getEnvironment().getName() , element.getStage().getName(),
					element.getSystem().getName());

			
			// For a repository search project only the current-stage groups are kept. The
			// entry-stage list is not loaded, and the combo is filled later by initializeValues,
			// which forces in-place generation for such projects.
			if (prj.getProjectType() == Project.REPOSITORY_SEARCH) {
	    		// local project handling - procgroup is not needed
				return;
			}
			else {
				// endevor project handling
				if (element.getStage().getSequenceNumberAsString().equals(prj.getStageNum())) {
					entryStageProcGroups = currentStageProcGroups;
				}
				else {
					entryStageProcGroups = conn.
							loadAndGetProcessorGroups(element.getTypeName(),
									prj.getEnvironmentName() , prj.getEntryStage(),
									prj.getSystemName());
				}
				
				// Fills the combo from the list that matches the generate mode currently selected.
				if (btn_GenInPlace.getSelection()) {
					setProcGroups(currentStageProcGroups);
				} else {
					setProcGroups(entryStageProcGroups);
				}
			}
		}
	}
	
	/**
	 * Fills the combo with the names of the groups whose processor type is "GEN". The names are
	 * sorted, and the type's default group is moved to the top and marked " (D)". Example: GEN
	 * groups C, A, B with default B become B, A, C and are shown as "B (D)", A, C. If the
	 * element's group is A, currentProcGroupIx becomes 1 and A is selected.
	 */
	private void setProcGroups (List<ProcessorGroup> procGroups) {
		
    			List<String> itemList = new ArrayList<String>();
    			String defGroup = element.getType().getBean().getDfltProcGrp();
    			for ( com.ca.endevor.model.entities.ProcessorGroup group : procGroups){
    				if(group.getBean().getProcType().equals("GEN")){ //$NON-NLS-1$
    					itemList.add(group.getName());
    				}
    			}
    			Collections.sort(itemList);
    			// move the default Proc Group to top of list
    			if (itemList.contains(defGroup)) {
    				itemList.remove(defGroup);
    				itemList.add(0, defGroup);
    			}
    			// The index is looked up after the default group has been moved, so it matches the
    			// order of the combo items. If the element's group is not in the list, the
    			// previous index is kept.
    			if (itemList.contains(element.getProcGroupName()))
    			{
    				currentProcGroupIx = itemList.indexOf(element.getProcGroupName());
    			}
    			String[] items =itemList.toArray(new String[0]);
    			// Only the first entry can carry the marker. performApply and setDescription both
    			// strip " (D)" to recover the plain name.
    			if (items.length > 0 && items[0].equals(defGroup)) {
    				items[0] += " (D)"; //$NON-NLS-1$
    			}	
    			combo_ProcGrp.setItems(items);	
    			// SWT ignores a select index that is out of range, so a stale index on a shorter
    			// list leaves nothing selected.
    			combo_ProcGrp.select(currentProcGroupIx);
	}
	
	/**
	 * Initialize Values
	 */
	private void initializeValues(){
	    String sText = null;
	    boolean bFlag = false;
	    bFlag = options.isGenerateInPlace();
	    btn_GenInPlace.setSelection(bFlag);
	    // The two radios are set to opposite values, so exactly one generate mode starts selected,
	    // and likewise one of NoSource and Copyback.
	    btnProjectGenerate.setSelection(!bFlag);
	    bFlag = options.isGenerateNoSource();
	    btn_NoSource.setSelection(bFlag);
	    btn_Copyback.setSelection(!bFlag);
	    // NoSource and Copyback apply only to project generation, so they are disabled while
	    // in-place is selected.
	    if (btn_GenInPlace.getSelection()){
	    	btn_NoSource.setEnabled(false);
	    	btn_Copyback.setEnabled(false);
	    }
	    // A repository search project overrides the saved mode: it can only generate in place, and
	    // the other three radios are disabled.
	    if (prj.getProjectType() == Project.REPOSITORY_SEARCH) {
	    	// local project - default to in-place, all others unavailable
	    	btn_GenInPlace.setSelection(true);
	    	btnProjectGenerate.setSelection(false);
	    	btnProjectGenerate.setEnabled(false);
	    	btn_NoSource.setEnabled(false);
	    	btn_Copyback.setEnabled(false);
	    }
	    //initialize the override signout checkbox only when generating into a package
	    bFlag = options.isOverrideSignout();
	    // The saved signout override is restored only in package mode. Otherwise the checkbox
	    // starts cleared.
	    if (!toPackage.isEmpty()) btn_OverrideSignout.setSelection(bFlag);
	    // default proc Group value
	    sText = options.getProcGroup();
	    // The combo is read-only, and setProcGroups below replaces its items and selection, so
	    // this text does not decide the final selection.
	    combo_ProcGrp.setText(sText);
	    // CCID
	    sText = options.getCcid();
	    if ( sText != null )
	    {
	    	text_ccid.setText(sText);
	    } else {
	    	text_ccid.setText(""); //$NON-NLS-1$
	    }
	    sText = options.getComment();
	    if ( sText != null )
	    {
	    	text_comment.setText(sText);
	    } else {
	    	text_comment.setText(""); //$NON-NLS-1$
	    }
	    // Refills the combo after the mode radios have been set from the options, replacing the
	    // entry-stage list that updateProcGroupOptions showed earlier.
	    if (btn_GenInPlace.getSelection()){
	    	setProcGroups(currentStageProcGroups);
	    }else {
	    	setProcGroups(entryStageProcGroups);
	    }
	    bFlag = store.getBoolean("pref_ao_gen_always_open_ao_dialog"); //$NON-NLS-1$
	    btn_AlwaysOpenAODialog.setSelection(bFlag);
	}

	/**
	 * Copies the widget state into the options object. Most preferences are saved only when
	 * Remember Options is checked, but the always-open preference is written every time. Returns
	 * the result of UIPlugin.determineOverride, and callers keep the dialog open when that result
	 * is Dialog.CANCEL.
	 */
	protected final int performApply()
	{
	    String sText = null;
	    boolean bFlag = false;
	    bFlag = btn_GenInPlace.getSelection();
	    options.setGenerateInPlace(bFlag);
	    if (btn_RememberOptions.getSelection()) store.setValue("pref_ao_gen_gen_in_place", bFlag); //$NON-NLS-1$
	    bFlag = btnProjectGenerate.getSelection();
	    if (btn_RememberOptions.getSelection()) store.setValue("pref_ao_gen_gen_in_project", bFlag); //$NON-NLS-1$
	    // NoSource is sent to the options only for project generation and is forced to false for
	    // in-place generation. The raw radio state is still what gets saved as the nosource
	    // preference.
	    if ( bFlag) {
	      options.setGenerateNoSource(btn_NoSource.getSelection());
	    } else {
	      options.setGenerateNoSource(false);
	    }
	    bFlag = btn_NoSource.getSelection();
	    if (btn_RememberOptions.getSelection()) store.setValue("pref_ao_gen_nosource", bFlag); //$NON-NLS-1$
	    bFlag = btn_OverrideProcGroup.getSelection();
	    options.setProcGroupOverride(bFlag);
	    // The processor group in the options is changed only when the override box is checked.
	    // Otherwise it keeps whatever value it had.
	    if ( bFlag )
	    {
	    	sText = combo_ProcGrp.getText();
	    	// strip the default marker from the first entry
	    	if (combo_ProcGrp.indexOf(sText)==0 && sText.endsWith(" (D)")) { //$NON-NLS-1$
	    		sText = sText.substring(0, sText.length() - 4);
	    	}
			sText = sText.trim();		    
	    	options.setProcGroup(sText);
	    }
	    // The CCID and comment are always copied back trimmed, whether or not the override box was
	    // checked. When it was not checked, the fields still hold the values from the options
	    // object.
	    sText = text_ccid.getText();
	    sText = sText.trim();
	    options.setCcid(sText);
	    sText = text_comment.getText();
	    sText = sText.trim();
	    options.setComment(sText);
	    bFlag = btn_OverrideSignout.getSelection();
	    options.setOverrideSignout(bFlag);	    
	    if (btn_RememberOptions.getSelection()) store.setValue("pref_ao_gen_override_signout", bFlag); //$NON-NLS-1$
	    bFlag = btn_AlwaysOpenAODialog.getSelection();
	    store.setValue("pref_ao_gen_always_open_ao_dialog", bFlag); //$NON-NLS-1$
	    // determine if dialog to be shown for override checks	    	    
	    return UIPlugin.getDefault().determineOverride(this.element, this.multipleElements, this.options, true);
	}
	
	/**
	 * Checks the CCID first and stops at the first invalid field, so only that field has been
	 * recoloured when valid ends up false. When both pass, valid is true.
	 */
	private void validateFields()
	{
		this.valid = false;
		validateCCID();
		if (!this.valid) return;
		validateComment();
		if (!this.valid) return;
		this.valid = true;
	}
	
	/**
	 * Unchecking the box discards any edits by putting the options' CCID and comment back (an
	 * empty string when null) and disabling both fields.
	 */
	private void doCCIDOverride()
	{
		if ( btn_OverrideCCIDCom.getSelection() )
		{
			text_ccid.setEnabled(true);
			text_comment.setEnabled(true);
		} else {
			text_ccid.setEnabled(false);
			text_ccid.setText(options.getCcid() != null ? options.getCcid() : ""); //$NON-NLS-1$
			text_comment.setEnabled(false);
			text_comment.setText(options.getComment() != null ? options.getComment() : ""); //$NON-NLS-1$
		}
	}
	
	/**
	 * Clearing the override puts the selection back on the element's own processor group, recorded
	 * in currentProcGroupIx.
	 */
	private void doProcGroupOverride()
	{
		if (btn_OverrideProcGroup.getSelection()) {
			combo_ProcGrp.setEnabled(true);
		} else {
			combo_ProcGrp.setEnabled(false);
			combo_ProcGrp.select(currentProcGroupIx);
		}
	}
	
	/**
	 * The field's colour is reset first, so a comment that now passes loses the red from an
	 * earlier failure. The comment is valid when TextUtils returns an empty result. Whether a
	 * description is required comes from the "pref_always_show_ci_desc_label" preference.
	 */
	private void validateComment() {
		this.valid = false;

		text_comment.setForeground(null);
		boolean isDescRequired = store.getBoolean("pref_always_show_ci_desc_label"); //$NON-NLS-1$

		valid = TextUtils
				.validateComment(text_comment.getText(), isDescRequired, true)
				.isEmpty();
		if (!valid) {
			text_comment.setForeground(color);
		}
	}
	
	/**
	 * Works like validateComment, but whether a CCID is mandatory comes from the
	 * "pref_require_ccid" preference.
	 */
	private void validateCCID() {
		this.valid = false;
		
		text_ccid.setForeground(null);
		boolean isCCIDRequired = store.getBoolean("pref_require_ccid"); //$NON-NLS-1$
		
		valid = TextUtils
				.validateCCID(text_ccid.getText(), isCCIDRequired, true)
				.isEmpty();

		if (!valid) {
			text_ccid.setForeground(color);
		}
	}
	
	/**
	 * The current-location labels are rewritten with the same element values in both branches.
	 * In-place mode fills the right-hand column from the element as well, except for the entry
	 * stage, disables NoSource and Copyback, and shows the current-stage groups. Project mode
	 * restores the project's values and shows the entry-stage groups.
	 */
	private void toggleGenInPlace() {
		if(btn_GenInPlace.getSelection()){
			lbl_Environment.setText(Messages.Pref_ActOpt_Environment+" "+element.getEnvironment().getName()); //$NON-NLS-1$
			lbl_Stage.setText(Messages.Pref_ActOpt_Stage+" "+element.getStage().getName()); //$NON-NLS-1$
			lbl_System.setText(Messages.Pref_ActOpt_System+" "+element.getSystem().getName()); //$NON-NLS-1$
			lbl_Subsystem.setText(Messages.Pref_ActOpt_Subsystem+" "+element.getSubsystem().getName()); //$NON-NLS-1$
			lbl_Environment2.setText(Messages.Pref_ActOpt_Environment+" "+element.getEnvironment().getName()); //$NON-NLS-1$
			lbl_Stage2.setText(Messages.Pref_ActOpt_Entry_Stage+" "+prj.getEntryStage()); //$NON-NLS-1$
			lbl_System2.setText(Messages.Pref_ActOpt_System+" "+element.getSystem().getName()); //$NON-NLS-1$
			lbl_Subsystem2.setText(Messages.Pref_ActOpt_Subsystem+" "+element.getSubsystem().getName()); //$NON-NLS-1$
			btn_NoSource.setEnabled(false);
			btn_Copyback.setEnabled(false);
			setProcGroups(currentStageProcGroups);
		} else {
			setProcGroups(entryStageProcGroups);
			lbl_Environment.setText(Messages.Pref_ActOpt_Environment+" "+element.getEnvironment().getName()); //$NON-NLS-1$
			lbl_Stage.setText(Messages.Pref_ActOpt_Stage+" "+element.getStage().getName()); //$NON-NLS-1$
			lbl_System.setText(Messages.Pref_ActOpt_System+" "+element.getSystem().getName()); //$NON-NLS-1$
			lbl_Subsystem.setText(Messages.Pref_ActOpt_Subsystem+" "+element.getSubsystem().getName()); //$NON-NLS-1$
			lbl_Environment2.setText(Messages.Pref_ActOpt_Environment+" "+prj.getEnvironmentName()); //$NON-NLS-1$
			lbl_Stage2.setText(Messages.Pref_ActOpt_Entry_Stage+" "+prj.getEntryStage()); //$NON-NLS-1$
			lbl_System2.setText(Messages.Pref_ActOpt_System+" "+prj.getSystemName()); //$NON-NLS-1$
			lbl_Subsystem2.setText(Messages.Pref_ActOpt_Subsystem+" "+prj.getSubsystemName()); //$NON-NLS-1$
		}
	}

	/**
	 * Only re-enables NoSource and Copyback. Disabling them is left to toggleGenInPlace, which
	 * receives its own selection event when the in-place radio is selected.
	 */
	private void toggleProjectGen()
	{
		if (btnProjectGenerate.getSelection()){
			btn_NoSource.setEnabled(true);
			btn_Copyback.setEnabled(true);
		}
	}
	
	/**
	 * Get the Processor Group Desc and display it next to the proc group field
	 */
	private void setDescription()
	{
		// The " (D)" marker is removed with a regular expression so the combo text matches a plain
		// group name. The name is looked up in currentStageProcGroups; the last match wins, and an
		// empty description is shown when nothing matches.
		String desc="";
		// If the text isn't set yet, then do nothing
		if (procgrpdesc == null) return;
		
		String procName = combo_ProcGrp.getText();
		if (procName.endsWith(" (D)")) {
			procName = procName.replaceAll(" \\(D\\)", "");
		}
		for ( com.ca.endevor.model.entities.ProcessorGroup grp : currentStageProcGroups) {
			if (grp.getName().equals(procName)) {
				desc = grp.getBean().getDescription();		
			}
		}
		procgrpdesc.setText(desc);
	}
}
