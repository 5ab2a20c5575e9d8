/*
 * Presents the options for a delete action: an optional override of the CCID and comment, plus
 * check boxes whose choices go into the passed ActionOption and the plugin preference store. A
 * non-empty toPackage switches on package mode, which adds the override-signout and remember check
 * boxes, replaces the single OK button with Append and Overwrite, appends the package to the
 * caption and disables the always-open box. createDialogArea builds the controls and then
 * initializeValues seeds them. The modify listeners, okPressed and the Overwrite branch of
 * buttonPressed all go through loadAndValidateForm, and the id of the pressed button becomes the
 * dialog's return code.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.core.utils.TextUtils;
import com.ca.endevor.element.actionopts.ActionOption;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The ActionOptions Dialog <br>
 * 
 */
public class DeleteActionOptionsDialog extends Dialog {
    /**
     * Return codes and button ids; APPEND shares 0 with OK, so JFace routes the Append button to
     * okPressed, while OVERWRITE (10) is handled only in buttonPressed.
     */
    public static final int OK = 0;
    public static final int APPEND = 0;
    public static final int OVERWRITE = 10;
    /**
     * CANCEL matches JFace's cancel id of 1, so super.buttonPressed already runs cancelPressed for
     * it.
     */
    public static final int CANCEL = 1;

    // Flags
    private boolean ccidOverride = false;

    /**
     * Working copies of the CCID and comment, read from options when the dialog area is built and
     * again when the override is unchecked; ccid is also refreshed from its field on each
     * validation while the override is on.
     */
    private String ccid = ""; //$NON-NLS-1$
    private String comment = ""; //$NON-NLS-1$

    // CA Endevor Action Options
    private ActionOption options;

    // SWT Controls
    private Button overrideCCIDComButton;
    private Text ccidField;
    private Text commentField;
    private Button btn_AlwaysOpenAODialog;
    /**
     * btn_OverrideSignout and btn_RememberOption are created only when toPackage is non-empty;
     * each read of them is guarded by that check or lies on the Overwrite path, whose button is
     * also created only in that case.
     */
    private Button btn_OverrideSignout;
    private Button btn_RememberOption;

    // Color for validation errors
    private Color color = new Color(null, 255, 0, 0);

    // Flag to show Cancel all option.
    private boolean multipleElements = false;

    // ToPackage for Append/Overwrite
    private String toPackage = ""; 
    
    /**
     * Preference store
     */
    private IPreferenceStore store = null;

    /**
     * Constructs action options dialog with provided shell Init main object
     * 'options'
     * 
     * @param parentShell
     *            - parent shell
     * @param options
     *            - object representing action options
     */
    public DeleteActionOptionsDialog(Shell parentShell, ActionOption options, boolean multipleElements, String toPackage) {
        super(parentShell);
        this.options = options;
        this.multipleElements = multipleElements;
        this.toPackage = toPackage;
        // Null becomes empty so the later isEmpty and equals("") checks that select package mode
        // never meet null.
        if(this.toPackage==null) this.toPackage = ""; //$NON-NLS-1$
        // Cached for initializeValues and the remember-signout write; other methods fetch the
        // store again from the plugin.
        store = UIPlugin.getDefault().getPreferenceStore();
    }

    @Override
    protected void okPressed() {
        // Invalid input leaves the dialog open with the bad field shown in red, and nothing is
        // written to options or preferences.
        boolean valid = loadAndValidateForm();
        if (!valid) {
            return;
        }

        // Only an active override replaces the CCID and comment held in options; otherwise they
        // stay as passed in.
        if (overrideCCIDComButton.getSelection()) {
            options.setCcid(ccidField.getText());
            options.setComment(commentField.getText());
        }
        
        boolean bFlag = btn_AlwaysOpenAODialog.getSelection();
        // Saved on every accepted OK, even in package mode, where the box is disabled and so still
        // holds the value initializeValues loaded.
        UIPlugin.getDefault().getPreferenceStore().setValue("pref_ao_del_always_open_ao_dialog", bFlag); //$NON-NLS-1$
        
        // The signout controls exist only in package mode, so they are read only then.
        if(!toPackage.isEmpty()){
        	bFlag = btn_OverrideSignout.getSelection();
        	options.setOverrideSignout(bFlag);
        
        	// The signout choice always goes into options, but it becomes the stored default only
        	// when the remember box is ticked.
        	if(btn_RememberOption.getSelection()){
        		store.setValue("pref_ao_del_override_signout",bFlag);  //$NON-NLS-1$
        	}
        }
        // Sets the return code to OK (0), which is also APPEND, and closes the dialog.
        super.okPressed();
    }
    
	@Override
	   protected final void buttonPressed(int buttonId) {
		   // JFace handles ids 0 and 1 here through okPressed and cancelPressed; the branches
		   // below add Cancel, Cancel all and Overwrite, which the base method ignores.
		   super.buttonPressed(buttonId);
		   if (buttonId == CANCEL) {
			   // The return code stays CANCEL, as cancelPressed has already set it.
			   setReturnCode(CANCEL);
			   close();
		   }
		   // Cancel all
		   if (buttonId == 6) {		   
			   // Id 6 belongs to the Cancel all button, which exists only for multiple elements;
			   // callers receive 6 as the return code.
			   setReturnCode(6);
			   close();
		   }		   
			
		   // Overwrite repeats the okPressed steps without the package-mode guard, since this
		   // button exists only in package mode, and returns OVERWRITE (10) instead of OK.
		   if (buttonId == DeleteActionOptionsDialog.OVERWRITE) {
			   boolean valid = loadAndValidateForm();
			   // Invalid input keeps the dialog open.
			   if (!valid) {
				   return;
			   }
			   if (overrideCCIDComButton.getSelection()) {
				   options.setCcid(ccidField.getText());
				   options.setComment(commentField.getText());
			   }
			   
			   boolean bFlag = btn_AlwaysOpenAODialog.getSelection();
			   UIPlugin.getDefault().getPreferenceStore().setValue("pref_ao_del_always_open_ao_dialog", bFlag); //$NON-NLS-1$
			   
			   bFlag = btn_OverrideSignout.getSelection();
			   options.setOverrideSignout(bFlag);
			   
			   if(btn_RememberOption.getSelection()){
		        		store.setValue("pref_ao_del_override_signout",bFlag);  //$NON-NLS-1$
			   }	        
			   
			   setReturnCode(DeleteActionOptionsDialog.OVERWRITE);
			   close();
		   }
		   
	}

    @Override
    protected final void cancelPressed() {
        super.cancelPressed();
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        // FormLayout lets each control below be placed relative to the CCID/comment group.
        composite.setLayout(new FormLayout());

        // CCID Comment Group Section
        // ---------------------------------------------------
        Group cCIDComGroup = new Group(composite, SWT.NONE);
        cCIDComGroup.setText(Messages.Move_ActOptDialog_grp_CCIDComment);
        cCIDComGroup.setLayout(new FormLayout());
        FormData cCIDComFD = new FormData();
        // The group spans the full width with 5-pixel margins and sits 12 pixels below the top.
        cCIDComFD.left = new FormAttachment(0, 5);
        cCIDComFD.right = new FormAttachment(100, -5);
        cCIDComFD.top = new FormAttachment(0, 12);
        cCIDComGroup.setLayoutData(cCIDComFD);

        // Override CCID/Comment button
        overrideCCIDComButton = new Button(cCIDComGroup, SWT.CHECK);
        overrideCCIDComButton.setToolTipText(Messages.Move_ActOptDialog_btn_OverrideCCIDCom_ToolTip);

        FormData fd_btn_OverrideCCIDCom = new FormData();
        fd_btn_OverrideCCIDCom.top = new FormAttachment(0, 10);
        fd_btn_OverrideCCIDCom.left = new FormAttachment(0, 12);

        overrideCCIDComButton.setLayoutData(fd_btn_OverrideCCIDCom);
        overrideCCIDComButton.setText(Messages.Move_ActOptDialog_btn_OverrideCCIDCom);

        // Both plain and default selection toggle the fields through doOverride.
        overrideCCIDComButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                doOverride();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                doOverride();
            }
        });

        // Calculate left margin for comment & CCID fields
        // based on comment label length
        int comment_pixel_size = convertWidthInCharsToPixels(Messages.Move_ActOptDialog_lbl_Comment.toCharArray().length);

        // CCID Editor
        Label ccidLabel = new Label(cCIDComGroup, SWT.NONE);
        ccidLabel.setToolTipText(Messages.Move_ActOptDialog_lbl_CCID_ToolTip);
        FormData formData = new FormData();
        formData.top = new FormAttachment(overrideCCIDComButton, 10);
        formData.left = new FormAttachment(overrideCCIDComButton, 0, SWT.LEFT);
        ccidLabel.setLayoutData(formData);
        ccidLabel.setText(Messages.Move_ActOptDialog_lbl_CCID);

        // The field starts with the CCID from options and stays disabled until the override box is
        // checked.
        ccid = options.getCcid();
        ccidField = new Text(cCIDComGroup, SWT.BORDER);
        formData = new FormData();
        // Offset from the label's left edge by the comment label's width in characters plus 15
        // pixels, so the CCID and comment fields line up whatever the CCID label's length.
        formData.left = new FormAttachment(ccidLabel, comment_pixel_size + 15, SWT.LEFT);
        formData.top = new FormAttachment(ccidLabel, -2, SWT.TOP);
        formData.width = 135;
        ccidField.setLayoutData(formData);
        // At most 12 characters.
        ccidField.setTextLimit(12);
        ccidField.setText(ccid);
        ccidField.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                // Validates on every keystroke, so an invalid value turns red at once.
                loadAndValidateForm();
            }
        });

        // Comment Editor
        Label commentLabel = new Label(cCIDComGroup, SWT.NONE);
        commentLabel.setToolTipText(Messages.Move_ActOptDialog_lbl_Comment_ToolTip);
        formData = new FormData();
        // The bottom attachment gives the group a 10-pixel bottom margin below the comment row.
        formData.bottom = new FormAttachment(100, -10);
        formData.top = new FormAttachment(ccidLabel, 10);
        formData.left = new FormAttachment(overrideCCIDComButton, 0, SWT.LEFT);
        commentLabel.setLayoutData(formData);
        commentLabel.setText(Messages.Move_ActOptDialog_lbl_Comment);

        comment = options.getComment();
        commentField = new Text(cCIDComGroup, SWT.BORDER);
        formData = new FormData();
        formData.bottom = new FormAttachment(100, -10);
        formData.left = new FormAttachment(commentLabel, comment_pixel_size + 15,
                SWT.LEFT);
        formData.top = new FormAttachment(commentLabel, -2, SWT.TOP);
        formData.right = new FormAttachment(100, -10);
        formData.width = 350;
        commentField.setLayoutData(formData);
        // At most 40 characters.
        commentField.setTextLimit(40);
        commentField.setText(comment);
        commentField.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                loadAndValidateForm();
            }
        });

        // Disable initially
        ccidField.setEnabled(false);
        commentField.setEnabled(false);

        // Set tab list
        cCIDComGroup.setTabList(new Control[] { overrideCCIDComButton,
                ccidField, commentField });
        
        // Package mode only.
        if(!"".equals(toPackage)) { //$NON-NLS-1$
            // Override signout option
            btn_OverrideSignout = new Button(composite, SWT.CHECK);
            btn_OverrideSignout.setText(Messages.DeleteActionOptionsDialog_btn_override_signout_text);
            FormData fd_btn_OverrideSignout = new FormData();
               fd_btn_OverrideSignout.top = new FormAttachment(cCIDComGroup, 10);
            fd_btn_OverrideSignout.left = new FormAttachment(cCIDComGroup, 0, SWT.LEFT);
            btn_OverrideSignout.setLayoutData(fd_btn_OverrideSignout);
             
            // Add Save as default selection
            btn_RememberOption = new Button(composite, SWT.CHECK);
            btn_RememberOption.setText(Messages.DeleteActionOptionsDialog_btnsetAsDefault_text);
               FormData fd_btn_RememberOption = new FormData();
               // Offsets of 10, 30 and 50 pixels below the group stack the signout, remember and
               // always-open boxes.
               fd_btn_RememberOption.top = new FormAttachment(cCIDComGroup, 30);
               fd_btn_RememberOption.left = new FormAttachment(cCIDComGroup, 0, SWT.LEFT);
               btn_RememberOption.setLayoutData(fd_btn_RememberOption);
        }
        
        //Always open action option dialog
        btn_AlwaysOpenAODialog = new Button(composite, SWT.CHECK);
        btn_AlwaysOpenAODialog.setText(Messages.DeleteActionOptionsDialog_btnAlwaysOpen);
        // This default is replaced by the stored preference in initializeValues.
        btn_AlwaysOpenAODialog.setSelection(true);
        
        FormData fd_btn_AlwaysOpenAODialog = new FormData();
           
        // In package mode the box moves down to 50 to clear the two extra check boxes; otherwise
        // it sits 10 below the group.
        if(!"".equals(toPackage)) fd_btn_AlwaysOpenAODialog.top = new FormAttachment(cCIDComGroup, 50);  //$NON-NLS-1$
        else fd_btn_AlwaysOpenAODialog.top = new FormAttachment(cCIDComGroup, 10);
        fd_btn_AlwaysOpenAODialog.left = new FormAttachment(cCIDComGroup, 0, SWT.LEFT);
        btn_AlwaysOpenAODialog.setLayoutData(fd_btn_AlwaysOpenAODialog);
        if(!"".equals(toPackage)){ //$NON-NLS-1$
        	// Disabled in package mode, so its value there is the stored preference, which
        	// okPressed writes back unchanged.
        	btn_AlwaysOpenAODialog.setEnabled(false);
        }
        
        // Initialize values of the check boxes
        initializeValues();

        return composite;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
    	if(!"".equals(toPackage)){ //$NON-NLS-1$
    	   // Append uses id 0, so JFace treats it as the OK button.
    	   Button btnAppend = createButton(parent, APPEND, 
    				Messages.ActionOptionsDialog_btnAppend_label, false);
    	   	btnAppend.setText(Messages.ActionOptionsDialog_btnAppend_text);
    		btnAppend.setSelection(true);
    		btnAppend.setFocus();
    		btnAppend.setToolTipText(Messages.ActionOptionsDialog_btnAppend_toolTipText);
    		
    		// Overwrite uses id 10, which is handled only in buttonPressed.
    		Button btnOverwrite = createButton(parent, OVERWRITE,
    					Messages.ActionOptionsDialog_btnOverwrite_label, false);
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
        if (multipleElements){
        	// Cancel all uses id 6, handled in buttonPressed.
        	createButton(parent, 6, Messages.MoveActionOptionsDialog_button_cancelall_text,false);
        }
    }

    /**
     * Invoked when user selects/deselects override button
     */
    protected final void doOverride() {
        // Checked enables both fields; unchecked disables them and discards any edits by reloading
        // the values from options.
        boolean enabled = overrideCCIDComButton.getSelection();

        ccidField.setEnabled(enabled);
        commentField.setEnabled(enabled);

        if (!enabled) {
            // Reset text
            ccid = options.getCcid();
            comment = options.getComment();

            // setText fires the modify listeners, and with the override off, validation returns
            // true without touching the fields.
            ccidField.setText(ccid);
            commentField.setText(comment);
        }
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        String dialogCaption = Messages.DeleteActionOptionsDialog_DialogCaption;
        // In package mode the caption is the delete caption followed by the package prefix text
        // and the package name.
        if(!"".equals(toPackage)) dialogCaption += Messages.ActionOptionsDialog_captionToPackage + toPackage; //$NON-NLS-1$
        newShell.setText(dialogCaption);
    }

    /**
     * Creates label and sets parameters (position, etc)
     * 
     * @param parent
     *            parent widget
     * @return label instance
     */
    protected final Label createLabel(Composite parent, String sText) {
        Label label = new Label(parent, SWT.LEFT);
        label.setText(sText);
        return label;
    }

    /**
     * Loads data from form synchronously, validates form
     * 
     * @return true if form is valid
     */
    private boolean loadAndValidateForm() {
        IPreferenceStore localStore = UIPlugin.getDefault()
                .getPreferenceStore();
        // These preferences decide whether an empty comment or CCID is allowed, and they are read
        // afresh on each call.
        boolean isDescRequired = localStore
                .getBoolean("pref_always_show_ci_desc_label"); //$NON-NLS-1$
        boolean isCCIDRequired = localStore.getBoolean("pref_require_ccid"); //$NON-NLS-1$

        // load values from form
        ccidOverride = overrideCCIDComButton.getSelection();
        // With the override off, nothing is checked and the form is valid.
        if (ccidOverride) {
            ccid = ccidField.getText();

            // Reset color
            ccidField.setForeground(null);

            // TextUtils returns an empty string for a valid value, and any other text marks an
            // error and turns the field red. The CCID is checked first, so a bad CCID returns
            // before the comment is checked or its colour is reset.
            if (!TextUtils.validateCCID(ccidField.getText(), isCCIDRequired,
                    true).isEmpty()) {
                ccidField.setForeground(color);
                return false;
            }

            // Reset color
            commentField.setForeground(null);

            // The comment text is validated but, unlike the CCID, not copied into the comment
            // field here.
            if (!TextUtils.validateComment(commentField.getText(),
                    isDescRequired, true).isEmpty()) {
                commentField.setForeground(color);
                return false;
            }
        }
        return true;
    }

    /**
     * Updates initial values of the override signout and always open check boxes
     */
    private void initializeValues() {
    	
  	  // The signout box mirrors options only in package mode, where the box exists.
  	  boolean bFlag = options.isOverrideSignout();
  	  if(!toPackage.isEmpty())
  	   	btn_OverrideSignout.setSelection(bFlag);
  	   
  	  // Replaces the true set in createDialogArea.
  	  bFlag = store.getBoolean("pref_ao_del_always_open_ao_dialog"); //$NON-NLS-1$
      btn_AlwaysOpenAODialog.setSelection(bFlag);
    }

    /**
     * Gets ccidOverride flag
     * 
     * @return
     */
    public final boolean getCCidOverride() {
        // Value from the last validation, which runs on every edit and on OK or Overwrite.
        return ccidOverride;
    }

    /**
     * Get CCID. Use this method is ccidOverride == true
     * 
     * @return CCID
     */
    public final String getCCid() {
        return ccid;
    }

    /**
     * Get comment. Use this method is ccidOverride == true
     * 
     * @return comment
     */
    public final String getComment() {
        // Holds the value read from options at creation or when the override is unchecked; edits
        // in the comment field are not copied here.
        return comment;
    }

}
