/*
 * Builds a modal dialog that shows where one element lives and lets the user edit the settings for
 * moving it, which are held in a MoveActionOptions object passed in by the caller. The
 * four-argument constructor stores the options, the plugin preference store and the target
 * package. createDialogArea fills labels from the element, creates the option widgets, and then
 * calls initializeValues to copy the options and one preference into them. Modify and selection
 * listeners run small validators that colour bad fields red and set the shared valid flag. On OK,
 * Append or Overwrite, validateFields runs again and performApply writes the widgets back into the
 * same options object, and optionally into the preference store, before the return code is set.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.core.utils.TextUtils;
import com.ca.endevor.element.actionopts.MoveActionOptions;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;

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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog for the MoveActionOptions.
 * 
 */
public class MoveActionOptionsDialog extends Dialog {
	
	/**
	 * Return codes 0 and 1 equal JFace's OK and Cancel button ids, so the base
	 * Dialog.buttonPressed routes those buttons to okPressed and cancelPressed; 6 is handled only
	 * in this class's buttonPressed.
	 */
	public static final int OK = 0;
	public static final int CANCEL = 1;
	public static final int CANCEL_ALL = 6;
	
	/**
	 * APPEND shares the value 0 with OK, so the Append button goes through okPressed and the
	 * caller sees return code 0 for either; OVERWRITE (10) is handled directly in buttonPressed.
	 */
	public static final int APPEND = 0;
	public static final int OVERWRITE = 10;
	
	private Text text_SignoutTo;
	private Text text_ccid;
	private Text text_comment;
	/**
	 * Caller-owned options object, read to fill the widgets and written back field by field in
	 * performApply, so the caller's instance itself is changed.
	 */
	private MoveActionOptions options = null;
	
	private Button btn_Sync;
	private Button btn_DelFromElem;
	private Button btn_AckElemJump;
	private Button btn_MoveWithHistory;
	private Button btn_RetainSignout;
	private Button btn_OverrideCCIDCom;
	private Button btn_AlwaysOpenAODialog;
	private Button btn_RememberOptions;
	
	/**
	 * Red foreground applied to a text field whose content failed validation; validators first
	 * reset the field to the default colour by passing null, then re-check.
	 */
	private Color color  = new Color(null, 255, 0, 0);
	/**
	 * Supplies the name, environment, stage, system, subsystem and type shown in the element info
	 * group.
	 */
	private Element element;
	/**
	 * When true, createButtonsForButtonBar adds a Cancel All button that closes the dialog with
	 * return code 6.
	 */
	private boolean multipleElements = false;
	
	/**
	 * Result of the most recent validation; each validator overwrites it, so it reflects only the
	 * last check run, which is why okPressed and the Overwrite path call validateFields again
	 * before trusting it.
	 */
	private boolean valid = false;
	/**
	 * Target package name; empty means a plain move, while a non-empty value switches the buttons
	 * to Append/Overwrite, extends the caption and disables the always-open checkbox.
	 */
	private String toPackage="";
	/**
	 * Plugin preference store, used to load and save the always-open setting and, when Remember
	 * Options is checked, the option defaults.
	 */
	private IPreferenceStore store=null;

	
	//==========================================================================
	public MoveActionOptionsDialog(Shell parentShell) {
		
		// Leaves options and store null, and initializeValues reads both, so building the dialog
		// area needs the four-argument constructor.
		super(parentShell);
    }
	
	
	//==========================================================================
	public MoveActionOptionsDialog(Shell parentShell, MoveActionOptions options, boolean multipleElements,String toPackage) {
		
		super(parentShell);	
		
		this.options = options;
		store = UIPlugin.getDefault().getPreferenceStore();
		this.multipleElements = multipleElements;
		this.toPackage= toPackage;
		// Normalizing null to an empty string lets createButtonsForButtonBar and configureShell
		// call isEmpty without a null check.
		if (this.toPackage==null)
			this.toPackage = "";
	}
	

	//==========================================================================
	@Override
	protected Control createDialogArea(Composite parent) {
		
		// The base dialog area gets a FormLayout so each group below can be attached to its
		// neighbours and to the container edges by percentage and pixel offsets.
		final Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FormLayout());
		
		Group grpElementInfo = new Group(container, SWT.NONE);
		grpElementInfo.setText(Messages.Pref_ActOpt_ElementInfo);
		grpElementInfo.setLayout(new FormLayout());
		FormData fd_grpElementInfo = new FormData();
		fd_grpElementInfo.left = new FormAttachment(0,5);
		fd_grpElementInfo.right = new FormAttachment(100,-5);
		fd_grpElementInfo.top = new FormAttachment(0,12);
		grpElementInfo.setLayoutData(fd_grpElementInfo);
		
		Label lbl_Element = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_Element = new FormData();
		fd_lbl_Element.top = new FormAttachment(0, 12);
		fd_lbl_Element.left = new FormAttachment(0, 12);
		lbl_Element.setLayoutData(fd_lbl_Element);
		// Reading the element here throws a NullPointerException if setElement was not called
		// before the dialog opened.
		lbl_Element.setText(Messages.Pref_ActOpt_ElementName + " " + element.getName());
		
		Label lbl_Location = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_Location = new FormData();
		fd_lbl_Location.top = new FormAttachment(lbl_Element, 10);
		fd_lbl_Location.left = new FormAttachment(0, 12);
		lbl_Location.setLayoutData(fd_lbl_Location);
		lbl_Location.setText(Messages.Pref_ActOpt_Location);
		
		Label lbl_Environment = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_Environment = new FormData();
		fd_lbl_Environment.top = new FormAttachment(lbl_Location, 5);
		fd_lbl_Environment.left = new FormAttachment(0, 22);
		lbl_Environment.setLayoutData(fd_lbl_Environment);
		lbl_Environment.setText(Messages.Pref_ActOpt_Environment + " " + element.getEnvironment().getName());
		
		Label lbl_Stage = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_Stage = new FormData();
		// Stage sits on the Environment row (top-aligned) at 35% of the group width plus 20
		// pixels, forming a second column.
		fd_lbl_Stage.top = new FormAttachment(lbl_Environment, 0, SWT.TOP);
		fd_lbl_Stage.left = new FormAttachment(35,20);
		lbl_Stage.setLayoutData(fd_lbl_Stage);
		lbl_Stage.setText(Messages.Pref_ActOpt_Stage + " " + element.getStage().getName());
		
		Label lbl_System = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_System = new FormData();
		fd_lbl_System.top = new FormAttachment(lbl_Environment, 5);
		fd_lbl_System.left = new FormAttachment(0, 22);
		// System is the bottom row of the group, and attaching it 12 pixels above the bottom is
		// what gives the group its height.
		fd_lbl_System.bottom = new FormAttachment(100,-12);		
		lbl_System.setLayoutData(fd_lbl_System);
		lbl_System.setText(Messages.Pref_ActOpt_System + " " + element.getSystem().getName());
		
		Label lbl_Subsystem = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_Subsystem = new FormData();
		fd_lbl_Subsystem.top = new FormAttachment(lbl_System, 0, SWT.TOP);
		fd_lbl_Subsystem.left = new FormAttachment(35,20);
		lbl_Subsystem.setLayoutData(fd_lbl_Subsystem);
		lbl_Subsystem.setText(Messages.Pref_ActOpt_Subsystem + " " + element.getSubsystem().getName());
		
		Label lbl_Type = new Label(grpElementInfo, SWT.NONE);
		FormData fd_lbl_Type = new FormData();
		fd_lbl_Type.top = new FormAttachment(lbl_System, 0, SWT.TOP);
		// Type shares the System row at 70% of the width plus 20 pixels, forming a third column.
		fd_lbl_Type.left = new FormAttachment(70,20);
		lbl_Type.setLayoutData(fd_lbl_Type);
		lbl_Type.setText(Messages.Pref_ActOpt_Type + " " + element.getTypeName());
		
		
		//
		// Options
		//		
		Group grp_Options = new Group(container, SWT.NONE);
		grp_Options.setText(Messages.Move_ActOptDialog_grp_Options);
		grp_Options.setLayout(new FormLayout());
		FormData fd_grp_Options = new FormData();
		// Each later group copies the left and right edges of the element info group, so all
		// groups line up at the same width.
		fd_grp_Options.left = new FormAttachment(grpElementInfo, 0, SWT.LEFT);
		fd_grp_Options.right = new FormAttachment(grpElementInfo, 0, SWT.RIGHT);
		fd_grp_Options.top = new FormAttachment(grpElementInfo, 10);
		grp_Options.setLayoutData(fd_grp_Options);
		
		btn_Sync = new Button(grp_Options, SWT.CHECK);
		btn_Sync.setToolTipText(Messages.Pref_ActOpt_btn_Sync_toolTipText);
		FormData fd_btn_Sync = new FormData();
		fd_btn_Sync.top = new FormAttachment(0, 10);
		fd_btn_Sync.left = new FormAttachment(0, 12);
		btn_Sync.setLayoutData(fd_btn_Sync);
		btn_Sync.setText(Messages.Pref_ActOpt_btn_Sync);
		
		btn_DelFromElem = new Button(grp_Options,SWT.CHECK);
		btn_DelFromElem.setToolTipText(Messages.Pref_ActOpt_btn_DelFromElem_toolTipText);
		FormData fd_btn_DelFromElem = new FormData();
		// DelFromElem is the lower-left checkbox, and its bottom attachment sets the height of the
		// options group.
		fd_btn_DelFromElem.bottom = new FormAttachment(100, -10);
		fd_btn_DelFromElem.left = new FormAttachment(btn_Sync, 0, SWT.LEFT);
		fd_btn_DelFromElem.top = new FormAttachment(btn_Sync, 6);
		btn_DelFromElem.setLayoutData(fd_btn_DelFromElem);
		btn_DelFromElem.setText(Messages.Pref_ActOpt_btn_DelFromElem);
		
		btn_AckElemJump = new Button(grp_Options, SWT.CHECK);
		btn_AckElemJump.setToolTipText(Messages.Pref_ActOpt_btn_AckElemJump_toolTipText);
		FormData fd_btn_AckElemJump = new FormData();
		// AckElemJump starts the right column at half the group width plus 25 pixels on the
		// DelFromElem row; MoveWithHistory takes the same left edge on the Sync row, giving a
		// two-by-two grid.
		fd_btn_AckElemJump.left = new FormAttachment(50, 25);
		fd_btn_AckElemJump.top = new FormAttachment(btn_DelFromElem, 0, SWT.TOP);
		fd_btn_AckElemJump.right = new FormAttachment(100, -10);
		btn_AckElemJump.setLayoutData(fd_btn_AckElemJump);
		btn_AckElemJump.setText(Messages.Pref_ActOpt_btn_AckElemJump);
		
		btn_MoveWithHistory = new Button(grp_Options, SWT.CHECK);
		btn_MoveWithHistory.setToolTipText(Messages.Pref_ActOpt_btn_MoveWithHistory_toolTipText);
		FormData fd_btn_MoveWithHistory = new FormData();
		fd_btn_MoveWithHistory.left = new FormAttachment(btn_AckElemJump, 0, SWT.LEFT);
		fd_btn_MoveWithHistory.top = new FormAttachment(btn_Sync, 0, SWT.TOP);
		btn_MoveWithHistory.setLayoutData(fd_btn_MoveWithHistory);
		btn_MoveWithHistory.setText(Messages.Pref_ActOpt_btn_MoveWithHistory);
				
		
		//
		// Signout / Signin
		//
		Group grp_SignouSignin = new Group(container, SWT.NONE);
		grp_SignouSignin.setText(Messages.Move_ActOptDialog_grp_SignoutSignin);
		grp_SignouSignin.setLayout(new FormLayout());
		FormData fd_grp_SignouSignin = new FormData();
		fd_grp_SignouSignin.right = new FormAttachment(grp_Options, 0, SWT.RIGHT);
		fd_grp_SignouSignin.top = new FormAttachment(grp_Options, 10);
		fd_grp_SignouSignin.left = new FormAttachment(grp_Options, 0, SWT.LEFT);
		grp_SignouSignin.setLayoutData(fd_grp_SignouSignin);
		
		btn_RetainSignout = new Button(grp_SignouSignin,SWT.CHECK);
		btn_RetainSignout.setToolTipText(Messages.Pref_ActOpt_btn_RetSignout_toolTipText);
		FormData fd_btn_RetainSignout = new FormData();
		fd_btn_RetainSignout.bottom = new FormAttachment(100, -10);
		fd_btn_RetainSignout.top = new FormAttachment(0, 10);
		fd_btn_RetainSignout.left = new FormAttachment(0, 12);
		btn_RetainSignout.setLayoutData(fd_btn_RetainSignout);
		
		btn_RetainSignout.setText(Messages.Pref_ActOpt_btn_RetSignout);
		// Toggling Retain Signout runs the full validation, which is also where the signout-to
		// field is enabled or disabled.
		btn_RetainSignout.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				validateFields();
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				validateFields();
			}
		});
		
		Label lblSignoutTo = new Label(grp_SignouSignin, SWT.NONE);
		lblSignoutTo.setToolTipText(Messages.Pref_ActOpt_lbl_SignoutTo_toolTipText);
		FormData fd_lblSignoutTo = new FormData();
		fd_lblSignoutTo.right = new FormAttachment(100, -120);
		fd_lblSignoutTo.top = new FormAttachment(btn_RetainSignout, 0, SWT.TOP);
		lblSignoutTo.setLayoutData(fd_lblSignoutTo);
		lblSignoutTo.setText(Messages.Pref_ActOpt_lbl_SignoutTo);
		
		text_SignoutTo = new Text(grp_SignouSignin, SWT.BORDER);
		text_SignoutTo.setToolTipText(Messages.Pref_ActOpt_text_SignoutTo_toolTipText);
		FormData fd_text_SignoutTo = new FormData();
		fd_text_SignoutTo.width = 90;
		fd_text_SignoutTo.right = new FormAttachment(100, -10);
		fd_text_SignoutTo.top = new FormAttachment(btn_RetainSignout, -2, SWT.TOP);
		text_SignoutTo.setLayoutData(fd_text_SignoutTo);
		// The 8-character limit matches the length check in validateSignTo and validateFields.
		text_SignoutTo.setTextLimit(8);
		text_SignoutTo.addModifyListener(new ModifyListener(){
			@Override
			public void modifyText(ModifyEvent e) {
				// Runs on every edit and also when initializeValues sets the text, since SWT fires
				// Modify for programmatic setText too.
				validateSignTo();				
			}	
		});
		
		
		//
		// CCID / Comment
		//
		Group grp_CCIDCom = new Group(container, SWT.NONE);
		grp_CCIDCom.setText(Messages.Move_ActOptDialog_grp_CCIDComment);
		grp_CCIDCom.setLayout(new FormLayout());
		FormData fd_grp_CCIDCom = new FormData();
		fd_grp_CCIDCom.right = new FormAttachment(grp_Options, 0, SWT.RIGHT);
		fd_grp_CCIDCom.left = new FormAttachment(grpElementInfo, 0, SWT.LEFT);
		// The CCID group is pinned 30 pixels above the container bottom; its top is attached
		// later, once the Remember Options checkbox exists.
		fd_grp_CCIDCom.bottom = new FormAttachment(100, -30);
		
		// Tab order goes across rows (Sync, Move With History, then Delete, Acknowledge) instead
		// of following creation order, which runs down the left column first.
		Control[] tabList={btn_Sync, btn_MoveWithHistory, btn_DelFromElem, btn_AckElemJump};
		grp_Options.setTabList(tabList);;
		
		grp_CCIDCom.setLayoutData(fd_grp_CCIDCom);
		
		btn_OverrideCCIDCom = new Button(grp_CCIDCom,SWT.CHECK);
		btn_OverrideCCIDCom.setToolTipText(Messages.Move_ActOptDialog_btn_OverrideCCIDCom_ToolTip);
		FormData fd_btn_OverrideCCIDCom = new FormData();
		fd_btn_OverrideCCIDCom.top = new FormAttachment(0, 10);
		fd_btn_OverrideCCIDCom.left = new FormAttachment(0, 12);
		btn_OverrideCCIDCom.setLayoutData(fd_btn_OverrideCCIDCom);
		btn_OverrideCCIDCom.setText(Messages.Move_ActOptDialog_btn_OverrideCCIDCom);
		
		btn_OverrideCCIDCom.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Checking the override box enables the CCID and comment fields; unchecking it
				// disables them and restores the values from options.
				doOverride();
				
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				doOverride();
				
			}
		});
		
		
		//
		// Align the CCID and comment text boxes: offset them by the width
		// of the comment label plus 15 hard coded pixels.
		//
		int comment_pixel_size = convertWidthInCharsToPixels(Messages.Move_ActOptDialog_lbl_Comment.toCharArray().length);
		
		Label lbl_ccid = new Label(grp_CCIDCom,SWT.NONE);
		lbl_ccid.setToolTipText(Messages.Move_ActOptDialog_lbl_CCID_ToolTip);
		FormData fd_lbl_ccid = new FormData();
		fd_lbl_ccid.top = new FormAttachment(btn_OverrideCCIDCom, 8);
		fd_lbl_ccid.left = new FormAttachment(btn_OverrideCCIDCom, 0, SWT.LEFT);
		lbl_ccid.setLayoutData(fd_lbl_ccid);
		lbl_ccid.setText(Messages.Move_ActOptDialog_lbl_CCID);
		
		text_ccid = new Text(grp_CCIDCom,SWT.BORDER);
		FormData fd_text_ccid = new FormData();
		// Both text boxes start at their label's left edge plus the comment label width plus 15
		// pixels, so they share one left edge; for a 9-character label at an average width of 6
		// pixels that is 54 + 15 = 69 pixels.
		fd_text_ccid.left = new FormAttachment(lbl_ccid, comment_pixel_size + 15, SWT.LEFT);
		fd_text_ccid.top = new FormAttachment(lbl_ccid, -2, SWT.TOP);
		fd_text_ccid.width = 135;
		text_ccid.setLayoutData(fd_text_ccid);
		// CCID input is capped at 12 characters and the comment at 40; the content is then checked
		// by TextUtils on each change.
		text_ccid.setTextLimit(12);
		text_ccid.addModifyListener(new ModifyListener(){
			@Override
			public void modifyText(ModifyEvent e) {
				validateCCID();
			}	
		});
		
		
		Label lbl_comment = new Label(grp_CCIDCom, SWT.NONE);
		lbl_comment.setToolTipText(Messages.Move_ActOptDialog_lbl_Comment_ToolTip);
		FormData fd_lbl_Comment = new FormData();
		fd_lbl_Comment.bottom = new FormAttachment(100, -10);
		fd_lbl_Comment.top = new FormAttachment(lbl_ccid, 6);
		fd_lbl_Comment.left = new FormAttachment(btn_OverrideCCIDCom, 0, SWT.LEFT);
		lbl_comment.setLayoutData(fd_lbl_Comment);
		lbl_comment.setText(Messages.Move_ActOptDialog_lbl_Comment);
		
		text_comment = new Text(grp_CCIDCom,SWT.BORDER);
		FormData fd_text_comment = new FormData();
		fd_text_comment.bottom = new FormAttachment(100, -10);
		fd_text_comment.left = new FormAttachment(lbl_comment, comment_pixel_size + 15, SWT.LEFT);
		fd_text_comment.top = new FormAttachment(lbl_comment, -2, SWT.TOP);
		fd_text_comment.right = new FormAttachment(100, -10);
		text_comment.setLayoutData(fd_text_comment);
		text_comment.setTextLimit(40);
		text_comment.addModifyListener(new ModifyListener(){
			@Override
			public void modifyText(ModifyEvent e) {
				validateComment();
			}	
		});
		
		// Both fields start disabled, so the values from options are kept unless the override box
		// is checked.
		text_ccid.setEnabled(false);
		
		text_comment.setEnabled(false);
		Control[] c = {btn_OverrideCCIDCom, text_ccid, text_comment};
		grp_CCIDCom.setTabList(c);
		
		
		//
		// Set as Default
		//
		btn_RememberOptions = new Button(container,SWT.CHECK);
		// The CCID group's FormData object was already set on the group; filling in its top now
		// still takes effect because FormLayout reads the data when it lays out.
		fd_grp_CCIDCom.top = new FormAttachment(btn_RememberOptions, 6);
		btn_RememberOptions.setText(Messages.MoveActionOptionsDialog_btnsetAsDefault_text);
		FormData fd_btn_SetAsDefault = new FormData();
		// Remember Options sits under the signout group, the CCID group hangs below it, and Always
		// Open goes below the CCID group.
		fd_btn_SetAsDefault.top = new FormAttachment(grp_SignouSignin, 6);
		fd_btn_SetAsDefault.left = new FormAttachment(grpElementInfo, 0, SWT.LEFT);
		btn_RememberOptions.setLayoutData(fd_btn_SetAsDefault);
		
		//
		// Always open AO dialog, disabled when moving to a package
		//
		btn_AlwaysOpenAODialog = new Button(container,SWT.CHECK);
		btn_AlwaysOpenAODialog.setText(Messages.MoveActionOptionsDialog_8);
		FormData fd_btn_AlwaysOpenAODialog = new FormData();
		fd_btn_AlwaysOpenAODialog.top = new FormAttachment(grp_CCIDCom, 6);
		fd_btn_AlwaysOpenAODialog.left = new FormAttachment(grpElementInfo, 0, SWT.LEFT);
		btn_AlwaysOpenAODialog.setLayoutData(fd_btn_AlwaysOpenAODialog);

		// With a target package the always-open checkbox is shown but cannot be changed;
		// performApply still saves its current selection.
		if(toPackage!= null && !toPackage.isEmpty() ){
			btn_AlwaysOpenAODialog.setEnabled(false);
		}


		// Values are loaded only after every widget exists, because initializeValues writes into
		// all of them.
		initializeValues();		

		
		return container;
	}

	
	//==========================================================================
	protected void createButtonsForButtonBar(Composite parent) {
		
		// A package target replaces OK with Append (id 0) and Overwrite (id 10), and Append gets
		// the focus.
		if(!toPackage.isEmpty()){
			Button btnAppend = createButton(parent, APPEND, Messages.ActionOptionsDialog_btnAppend_label, false);
	    	btnAppend.setText(Messages.ActionOptionsDialog_btnAppend_text);
	    	btnAppend.setSelection(true);
	    	btnAppend.setFocus();
	    	btnAppend.setToolTipText(Messages.ActionOptionsDialog_btnAppend_toolTipText);
	    	
	    	Button btnOverwrite = createButton(parent, OVERWRITE, Messages.ActionOptionsDialog_btnOverwrite_label, false);
	    	btnOverwrite.setText(Messages.ActionOptionsDialog_btnOverwrite_text);
	    	btnOverwrite.setToolTipText(Messages.ActionOptionsDialog_btnOverwrite_toolTipText);
		}
		else{
	    	Button btnok = createButton(parent, OK, IDialogConstants.OK_LABEL, false);
	    	btnok.setText(Messages.MoveActionOptionsDialog_btnok_text);
	    	btnok.setSelection(true);
	    	btnok.setFocus();
		}

    	Button button = createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
    	button.setText(Messages.MoveActionOptionsDialog_button_text);
    	
    	// Cancel All is added only when the constructor was given multipleElements true.
    	if (multipleElements)
    		createButton(parent, CANCEL_ALL, Messages.MoveActionOptionsDialog_button_cancelall_text, false);
    	
	}

	
	//==========================================================================
	@Override
	protected void configureShell(Shell newShell) {
		
		super.configureShell(newShell);
		String dialogCaption = Messages.Move_ActOptDialog_DialogCaption;
		
		if(!toPackage.isEmpty()){
			// With a package target, the caption becomes the move caption followed by the
			// to-package text and then the package name.
			dialogCaption+= Messages.ActionOptionsDialog_captionToPackage + toPackage;
		}
		
		newShell.setText( dialogCaption);
	}
	
	//==========================================================================
	@Override	
	protected final void buttonPressed(int buttonId) {
		
    	// The base class handles ids 0 and 1 itself by calling okPressed or cancelPressed; ids 6
    	// and 10 pass through it to the checks below.
    	super.buttonPressed(buttonId);
    	if (buttonId == CANCEL){
    		setReturnCode(CANCEL);
    		close();
    	}
    	if (buttonId == CANCEL_ALL){
    		setReturnCode(CANCEL_ALL);
    		close();
    	}
    	// Overwrite repeats the validate-then-apply steps of okPressed but sets return code 10; an
    	// invalid form returns early and keeps the dialog open.
    	if (buttonId == OVERWRITE){
			validateFields();
			if (!valid)	
				return;
			
			performApply();
	    	setReturnCode(OVERWRITE);
	    	close();
    	}
    }
	
	//==========================================================================
	@Override	
	protected final void okPressed() {
		
		// OK and Append both land here; when validation fails the dialog stays open with the bad
		// fields in red, and options are left unchanged.
		validateFields();
		if (valid){
			performApply();
		    super.okPressed();
			
		}else{
			return;
		}

	}	
	
	//==========================================================================
	private void initializeValues(){
		
		String sText = null;
		boolean bFlag = false;
		
		
		
		// Each checkbox and text box is filled from the current options; the always-open checkbox
		// is the one value read from the preference store instead.
		bFlag = options.isMoveWithHistory();
		btn_MoveWithHistory.setSelection(bFlag);
		
		bFlag = options.isDeleteFromElement();
		btn_DelFromElem.setSelection(bFlag);
		
		bFlag = options.isSync();
		btn_Sync.setSelection(bFlag);
		
		bFlag = options.isAckElemJump();
		btn_AckElemJump.setSelection(bFlag);
		
		bFlag = options.isRetainSignout();
		btn_RetainSignout.setSelection(bFlag);
		
		sText = options.getSignoutTo();
		// These setText calls fire the modify listeners, so validateSignTo, validateCCID and
		// validateComment run during initialization and set valid.
		text_SignoutTo.setText(sText);
		
		sText = options.getCcid();
		text_ccid.setText(sText);
		
		sText = options.getComment();
		text_comment.setText(sText);
		
		bFlag = store.getBoolean("pref_ao_move_always_open_ao_dialog");	
		btn_AlwaysOpenAODialog.setSelection(bFlag);
		
	}
	
	//==========================================================================
	protected final void performApply() {
		
		String sText = null;
		boolean bFlag = false;
		
		
		bFlag = btn_MoveWithHistory.getSelection();
		options.setMoveWithHistory(bFlag);
		// When Remember Options is checked, each checkbox value is also saved as a default under
		// its own preference key; when it is unchecked, only options changes.
		if (btn_RememberOptions.getSelection()){
			store.setValue("pref_ao_move_move_with_history", bFlag);
		}
		
		bFlag = btn_DelFromElem.getSelection();
		options.setDeleteFromElement(bFlag);
		if (btn_RememberOptions.getSelection()){
			store.setValue("pref_ao_move_del_from_element", bFlag);
		}
				
		bFlag = btn_Sync.getSelection();
		options.setSync(bFlag);
		if (btn_RememberOptions.getSelection()){
			store.setValue("pref_ao_move_sync", bFlag);
		}
		
		bFlag = btn_AckElemJump.getSelection();
		options.setAckElemJump(bFlag);
		if (btn_RememberOptions.getSelection()){
			store.setValue("pref_ao_move_ack_elem_jump", bFlag);
		}

		bFlag = btn_RetainSignout.getSelection();
		options.setRetainSignout(bFlag);
		if (btn_RememberOptions.getSelection()){
			store.setValue("pref_ao_move_retain_signout", bFlag);
		}
		
		sText = text_SignoutTo.getText();
		// Signout-to, CCID and comment are trimmed before they are stored, so leading and trailing
		// spaces never reach options.
		sText = sText.trim();
		options.setSignoutTo(sText);		
		if (btn_RememberOptions.getSelection()){
			store.setValue("pref_ao_move_signout_to", sText);
		}
		
		// CCID and comment go only into options and are not saved as remembered defaults.
		sText = text_ccid.getText();
		sText = sText.trim();
		options.setCcid(sText);
		
		sText = text_comment.getText();
		sText = sText.trim();
		options.setComment(sText);
        
        // The always-open setting is saved on every apply, whether or not Remember Options is
        // checked.
        bFlag = btn_AlwaysOpenAODialog.getSelection();
        store.setValue("pref_ao_move_always_open_ao_dialog",bFlag);	

	}
	
	
	//==========================================================================
	private void validateFields(){
		
		// The requirement flags are read again on each call, so a preference change takes effect
		// the next time the form is validated.
		IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
		boolean isDescRequired = store.getBoolean("pref_always_show_ci_desc_label");
		boolean isCCIDRequired = store.getBoolean("pref_require_ccid");
				
		valid = false;
		// The signout-to field is editable only while Retain Signout is unchecked, and the widget
		// state follows the checkbox only when this method runs.
		text_SignoutTo.setEnabled(true);
		if (btn_RetainSignout.getSelection()){
			text_SignoutTo.setEnabled(false);	
		}
		

		text_SignoutTo.setForeground(null);
		// A signout-to value over 8 characters shows an error box and returns with valid false
		// before the CCID and comment are checked.
		if (text_SignoutTo.getText().length() > 8){	
			MessageBox mb = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_ERROR);
			mb.setText(Messages.Move_ActOptDialog_MessageBox_Caption);
			mb.setMessage(Messages.Pref_ActOpt_Msg_SignoutTo_exceeded_length);
			mb.open();
			text_SignoutTo.setForeground(color);
			return;
		}
		// From here valid starts true and either check below can clear it; both always run, so
		// both fields get coloured in one pass.
		valid = true;
		
		

		text_ccid.setForeground(null);
		// TextUtils returns an empty string for an acceptable value and a non-empty message
		// otherwise; the message is not shown here, only the red colour.
		String result = TextUtils.validateCCID(text_ccid.getText(), isCCIDRequired,true);
		if( !result.isEmpty()){
			text_ccid.setForeground(color);
			valid = false;
		}
		
		
		text_comment.setForeground(null);
		result = TextUtils.validateComment(text_comment.getText(), isDescRequired,true);
		if( !result.isEmpty()){
			text_comment.setForeground(color);
			valid = false;
		}
	}
	
	private void doOverride(){

		// Only the enabled state changes when the box is checked, so any text the user already
		// typed is kept.
		if (btn_OverrideCCIDCom.getSelection()){
			text_ccid.setEnabled(true);
			text_comment.setEnabled(true);

		}else{
			text_ccid.setEnabled(false);
			// Unchecking discards whatever was typed and puts back the CCID and comment from
			// options.
			text_ccid.setText(options.getCcid());
			
			text_comment.setEnabled(false);
			text_comment.setText(options.getComment());	
		}
	}
	private void validateComment() {
		// Starts from true, so a valid comment marks the whole form valid even if the CCID is bad;
		// the full check in validateFields settles this on submit.
		valid = true;
		IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
		boolean isDescRequired = store.getBoolean("pref_always_show_ci_desc_label");
		text_comment.setForeground(null);
		String result = TextUtils.validateComment(text_comment.getText(), isDescRequired,true);
		if( !result.isEmpty()){
			text_comment.setForeground(color);
			valid = false;
		}

	}


	private void validateCCID() {

		// Uses the same pattern as validateComment, checking the CCID against the require-CCID
		// preference.
		valid = true;
		IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
		boolean isCCIDRequired = store.getBoolean("pref_require_ccid");
		
		text_ccid.setForeground(null);
		String result = TextUtils.validateCCID(text_ccid.getText(), isCCIDRequired,true);
		if( !result.isEmpty()){
			text_ccid.setForeground(color);
			valid = false;
		}

		
	}
	
	private void validateSignTo(){
		
		// Mirrors the length check in validateFields without touching the CCID and comment fields;
		// a value of up to 8 characters sets valid true.
		valid = false;
		text_SignoutTo.setForeground(null);
		if (text_SignoutTo.getText().length() > 8){	
			MessageBox mb = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_ERROR);
			mb.setText(Messages.Move_ActOptDialog_MessageBox_Caption);
			mb.setMessage(Messages.Pref_ActOpt_Msg_SignoutTo_exceeded_length);
			mb.open();
			text_SignoutTo.setForeground(color);
			return;
		}
		valid = true;
	}


	/**
	 * Must be called before the dialog opens, because createDialogArea reads the element's name,
	 * environment, stage, system, subsystem and type.
	 */
	public void setElement(Element element) {
		this.element = element;
		
	}
}
