/*
 * Builds a modal dialog that gathers options for retrieving an element to a remote data set or
 * path, then writes them into the caller's RetrieveActionOptions. createDialogArea lays out
 * stacked groups. Their vertical order is element info, source location, target location, general
 * options, CCID/comment, then the track checkbox. It then fills the CCID and comment fields from
 * the options object. On OK, okPressed validates the target and the CCID/comment, and performApply
 * copies the controls into the options and saves the combo history. The dialog closes only if
 * UIPlugin.determineOverride does not answer CANCEL. The shared valid flag carries each validation
 * step's result back to okPressed.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.core.utils.EclipseUtils;
import com.ca.endevor.core.utils.TextUtils;
import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.element.actionopts.RetrieveActionOptions;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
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

public class RetrieveActionOptionsDialog extends Dialog {

    // combo box history
    private static final String COMBO_PATH_KEY = "view_ese_path"; // history from earlier runs kept here
    /**
     * Number of target entries kept in the combo and its saved history; addPathToComboItems passes
     * it to both the add and the save call.
     */
    private static final int HISTORY_MAX = 10;

    /**
     * Return codes from the dialog.
     */
    public static final int OK = 0;
    /**
     * OK and CANCEL have the same values as JFace's Window.OK and Window.CANCEL, so these
     * constants can be compared with open()'s return code.
     */
    public static final int CANCEL = 1;
    /**
     * Return code used when buttonPressed receives a button id of 6; the dialog then closes with
     * this code instead of OK or CANCEL.
     */
    public static final int CANCEL_ALL = 6;

    private Text text_ccid;
    private Text text_comment;
    private RetrieveActionOptions options;
    private Button btn_OverrideSignout;
    private Button btn_NoSignout;
    private Button btnReplace;
    private Label lblNamepath;
    private Composite composite_generate_options;
    private Button btn_OverrideCCIDCom;
    /**
     * Red foreground applied to the CCID or comment field when its validation fails; the validate
     * methods reset the field to the default colour first.
     */
    private Color color = new Color(null, 255, 0, 0);
    private Label lbl_Environment;
    private Label lbl_Stage;
    private Label lbl_System;
    private Label lbl_Subsystem;
    private Label lbl_Type;
    private Element element;
    /**
     * Preference store read by validateCCID and validateComment; only the four-argument
     * constructor sets it.
     */
    private IPreferenceStore store = null;
    /**
     * Result of the latest validation pass, written by validateFields, validateCCID and
     * validateComment and read by okPressed.
     */
    private boolean valid = false;
    /**
     * Passed unchanged to UIPlugin.determineOverride in performApply.
     */
    private boolean multipleElements;
    private Combo combo_remoteLocation;
    private Button btnTrackRemoteFile;
    private Group grpFromLocation;

    /**
     * Creates a new RetrieveActionOptionsDialog
     * 
     * @param parentShell parent shell
     */
    public RetrieveActionOptionsDialog(Shell parentShell) {
        // Leaves element, options and store null, while createDialogArea reads element and options
        // and validation reads store; the dialog can only be shown after these are supplied.
        super(parentShell);
    }

    /**
     * Creates a new RetrieveActionOptionsDialog
     * 
     * @param parentShell parent shell
     */
    public RetrieveActionOptionsDialog(Shell parentShell, Element element, RetrieveActionOptions options,
            boolean multipleElements) {
        super(parentShell);
        // Preferences are read at validation time, not here, so changes made while the dialog is
        // open still apply.
        this.store = UIPlugin.getDefault().getPreferenceStore();
        this.element = element;
        this.options = options;
        this.multipleElements = multipleElements;
    }

    /** {@inheritDoc} */
    @Override
    protected Control createDialogArea(Composite parent) {
        // The container uses FormLayout, so each group's position comes from its FormData
        // attachments. Several top attachments are assigned only after the group they refer to
        // exists.
        Composite container = (Composite) super.createDialogArea(parent);
        container.setLayout(new FormLayout());
        Group grpElementInfo = new Group(container, SWT.NONE);
        grpElementInfo.setText(Messages.Pref_ActOpt_ElementInfo);
        grpElementInfo.setLayout(new FormLayout());
        FormData fd_grpElementInfo = new FormData();
        fd_grpElementInfo.left = new FormAttachment(0, 5);
        fd_grpElementInfo.right = new FormAttachment(100, -5);
        fd_grpElementInfo.top = new FormAttachment(0, 12);
        grpElementInfo.setLayoutData(fd_grpElementInfo);

        Label lbl_Element = new Label(grpElementInfo, SWT.NONE);

        FormData fd_lbl_Element = new FormData();
        fd_lbl_Element.top = new FormAttachment(0, 12);
        fd_lbl_Element.left = new FormAttachment(0, 12);
        lbl_Element.setLayoutData(fd_lbl_Element);

        lbl_Element.setText(Messages.Pref_ActOpt_ElementName + " " + element.getName());

        lbl_Type = new Label(grpElementInfo, SWT.NONE);

        FormData fd_lbl_Type = new FormData();
        fd_lbl_Type.top = new FormAttachment(lbl_Element, 0, SWT.TOP);
        // Type label sits on the element name's row, 92 pixels to the right of it.
        fd_lbl_Type.left = new FormAttachment(lbl_Element, 92);
        lbl_Type.setLayoutData(fd_lbl_Type);

        lbl_Type.setText(Messages.Pref_ActOpt_Type + " " + element.getTypeName());

        Group grpGeneralOptions = new Group(container, SWT.NONE);
        grpGeneralOptions.setText(Messages.Pref_ActOpt_GenOpt);
        grpGeneralOptions.setLayout(new FormLayout());
        FormData fd_grpGeneralOptions = new FormData();
        fd_grpGeneralOptions.right = new FormAttachment(grpElementInfo, 0, SWT.RIGHT);
        fd_grpGeneralOptions.left = new FormAttachment(grpElementInfo, 0, SWT.LEFT);
        // No top attachment yet; it is set once grpToLocation has been created, further down.
        grpGeneralOptions.setLayoutData(fd_grpGeneralOptions);

        composite_generate_options = new Composite(grpGeneralOptions, SWT.NONE);
        // This FormData is replaced by the one assigned a few lines below.
        composite_generate_options.setLayoutData(new FormData());
        composite_generate_options.setLayout(new FormLayout());
        FormData fd_composite_generate_options = new FormData();
        fd_composite_generate_options.left = new FormAttachment(0, 5);
        fd_composite_generate_options.right = new FormAttachment(100, -5);
        fd_composite_generate_options.top = new FormAttachment(0, 6);
        composite_generate_options.setLayoutData(fd_composite_generate_options);

        btn_OverrideSignout = new Button(grpGeneralOptions, SWT.CHECK);
        FormData fd_btn_OverrideSignout = new FormData();
        fd_btn_OverrideSignout.top = new FormAttachment(0, 10);
        fd_btn_OverrideSignout.left = new FormAttachment(0, 12);
        btn_OverrideSignout.setLayoutData(fd_btn_OverrideSignout);
        btn_OverrideSignout.setText(Messages.GenerateActionOptionsDialog_btn_override_signout_text);
        btn_OverrideSignout.setToolTipText(Messages.ADD_ActOptDialog_btn_override_signout_ToolTip);

        Group grp_CCIDCom = new Group(container, SWT.NONE);

        btn_NoSignout = new Button(grpGeneralOptions, SWT.CHECK);
        btn_NoSignout.setToolTipText(Messages.RetrieveActionOptionsDialog_NoSignout_tooltip);
        btn_NoSignout.setText(Messages.RetrieveActionOptionsDialog_btnNoSignout_text);
        FormData fd_btnNoSignout = new FormData();
        fd_btnNoSignout.left = new FormAttachment(btn_OverrideSignout, 0, SWT.LEFT);
        fd_btnNoSignout.top = new FormAttachment(btn_OverrideSignout, 5);
        fd_btnNoSignout.right = new FormAttachment(btn_OverrideSignout, 0, SWT.RIGHT);
        btn_NoSignout.setLayoutData(fd_btnNoSignout);
        grp_CCIDCom.setText(Messages.Move_ActOptDialog_grp_CCIDComment);

        grp_CCIDCom.setLayout(new FormLayout());
        FormData fd_grp_CCIDCom = new FormData();
        fd_grp_CCIDCom.top = new FormAttachment(grpGeneralOptions, 6);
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
        // Both plain and default selection go through doCCIDOverride, so keyboard activation
        // enables or disables the fields the same way as a click.
        btn_OverrideCCIDCom.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                doCCIDOverride();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                doCCIDOverride();
            }
        });
        // Width in pixels of the comment label text, from the dialog font's average character
        // width. For a label 8 characters long at 7 pixels each this gives 56, placing the CCID
        // box 98 pixels and the comment box 138 pixels right of the labels' shared left edge.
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
        fd_text_ccid.left = new FormAttachment(lbl_CCID, comment_pixel_size +42, SWT.LEFT);
        fd_text_ccid.top = new FormAttachment(lbl_CCID, -2, SWT.TOP);
        fd_text_ccid.width = 135;
        text_ccid.setLayoutData(fd_text_ccid);
        // The CCID field accepts at most 12 characters and the comment field below at most 40.
        text_ccid.setTextLimit(12);
        Label lbl_Comment = new Label(grp_CCIDCom, SWT.NONE);
        lbl_Comment.setToolTipText(Messages.Move_ActOptDialog_lbl_Comment_ToolTip);
        FormData fd_lbl_Comment = new FormData();
        fd_lbl_Comment.left = new FormAttachment(btn_OverrideCCIDCom, 0, SWT.LEFT);
        lbl_Comment.setLayoutData(fd_lbl_Comment);
        lbl_Comment.setText(Messages.Move_ActOptDialog_lbl_Comment);
        text_comment = new Text(grp_CCIDCom, SWT.BORDER);
        fd_lbl_Comment.top = new FormAttachment(lbl_CCID, 4);
        FormData fd_text_comment = new FormData();
        fd_text_comment.left = new FormAttachment(lbl_Comment, comment_pixel_size + 82, SWT.LEFT);
        fd_text_comment.width = 350;
        fd_text_comment.top = new FormAttachment(lbl_Comment, 1, SWT.TOP);
        fd_text_comment.right = new FormAttachment(100, -10);
        text_comment.setLayoutData(fd_text_comment);
        text_comment.setTextLimit(40);
        // Both fields start disabled and only become editable through the override checkbox;
        // initializeValues still fills them from the options.
        text_ccid.setEnabled(false);
        text_comment.setEnabled(false);

        // Tab order inside the group: checkbox, CCID, then comment.
        grp_CCIDCom.setTabList(new Control[] { btn_OverrideCCIDCom, text_ccid, text_comment });

        Group grpToLocation = new Group(container, SWT.NONE);
        // General options can only be anchored below the target group now that it exists.
        fd_grpGeneralOptions.top = new FormAttachment(grpToLocation, 6);
        grpToLocation.setText(Messages.RetrieveActionOptionsDialog_grpToLocation_text);
        FormData fd_grpToLocation = new FormData();
        fd_grpToLocation.right = new FormAttachment(grpElementInfo, 0, SWT.RIGHT);
        fd_grpToLocation.left = new FormAttachment(0, 5);

        btnReplace = new Button(grpGeneralOptions, SWT.CHECK);
        btnReplace.setToolTipText(Messages.RetrieveActionOptionsDialog_Replace_tooltip);
        btnReplace.setText(Messages.RetrieveActionOptionsDialog_btnReplace_text);
        FormData fd_btnReplace = new FormData();
        fd_btnReplace.top = new FormAttachment(btn_OverrideSignout, 0, SWT.TOP);
        // Right-anchored 97 pixels in from the group's edge, on the same row as the
        // override-signout checkbox.
        fd_btnReplace.right = new FormAttachment(100, -97);
        btnReplace.setLayoutData(fd_btnReplace);
        grpToLocation.setLayout(new FormLayout());
        grpToLocation.setLayoutData(fd_grpToLocation);

        lblNamepath = new Label(grpToLocation, SWT.NONE);
        FormData fd_lblNamepath = new FormData();
        fd_lblNamepath.top = new FormAttachment(0, 4);
        fd_lblNamepath.left = new FormAttachment(0, 7);
        lblNamepath.setLayoutData(fd_lblNamepath);
        lblNamepath.setText(Messages.RetrieveActionOptionsDialog_lblNamepath_text);

        combo_remoteLocation = new Combo(grpToLocation, SWT.NONE);
        FormData fd_text_dsnOrPath = new FormData();
        fd_text_dsnOrPath.right = new FormAttachment(100, -10);
        fd_text_dsnOrPath.top = new FormAttachment(0, 4);
        fd_text_dsnOrPath.left = new FormAttachment(lblNamepath, 2);
        combo_remoteLocation.setLayoutData(fd_text_dsnOrPath);
        // Fills the combo from the dialog settings saved under COMBO_PATH_KEY, so earlier targets
        // are offered again.
        EclipseUtils.restoreComboState(UIPlugin.getDefault().getDialogSettings(), COMBO_PATH_KEY, combo_remoteLocation);

        grpFromLocation = new Group(container, SWT.NONE);
        // Target group goes below the source group, which is created on the next line and
        // positioned under the element info group.
        fd_grpToLocation.top = new FormAttachment(grpFromLocation, 6);
        grpFromLocation.setLayout(new FormLayout());
        grpFromLocation.setText(Messages.RetrieveActionOptionsDialog_grpFromLocation_text);
        FormData fd_grpFromLocation = new FormData();
        fd_grpFromLocation.top = new FormAttachment(grpElementInfo, 6);
        fd_grpFromLocation.left = new FormAttachment(grpElementInfo, 0, SWT.LEFT);
        fd_grpFromLocation.right = new FormAttachment(100, -5);
        grpFromLocation.setLayoutData(fd_grpFromLocation);

        lbl_Environment = new Label(grpFromLocation, SWT.NONE);

        FormData fd_lbl_Environment = new FormData();
        fd_lbl_Environment.top = new FormAttachment(0, 12);
        fd_lbl_Environment.left = new FormAttachment(0, 12);
        lbl_Environment.setLayoutData(fd_lbl_Environment);

        // Environment, stage, system and subsystem are read from the element with no null check,
        // so each must be non-null when the dialog opens.
        lbl_Environment.setText(Messages.Pref_ActOpt_Environment + " " + element.getEnvironment().getName());

        lbl_Stage = new Label(grpFromLocation, SWT.NONE);

        FormData fd_lbl_Stage = new FormData();
        fd_lbl_Stage.top = new FormAttachment(lbl_Environment, 6);
        fd_lbl_Stage.left = new FormAttachment(lbl_Environment, 0, SWT.LEFT);
        lbl_Stage.setLayoutData(fd_lbl_Stage);

        lbl_Stage.setText(Messages.Pref_ActOpt_Stage + " " + element.getStage().getName());

        lbl_Subsystem = new Label(grpFromLocation, SWT.NONE);

        FormData fd_lbl_Subsystem = new FormData();
        fd_lbl_Subsystem.top = new FormAttachment(lbl_Stage, 0, SWT.TOP);
        lbl_Subsystem.setLayoutData(fd_lbl_Subsystem);

        lbl_Subsystem.setText(Messages.Pref_ActOpt_Subsystem + " " + element.getSubsystem().getName());

        lbl_System = new Label(grpFromLocation, SWT.NONE);
        // Subsystem's left edge follows the system label, forming a second column whose rows match
        // environment and stage.
        fd_lbl_Subsystem.left = new FormAttachment(lbl_System, 0, SWT.LEFT);
        FormData fd_lbl_System = new FormData();
        fd_lbl_System.left = new FormAttachment(lbl_Environment, 38);
        fd_lbl_System.top = new FormAttachment(lbl_Environment, 0, SWT.TOP);
        lbl_System.setLayoutData(fd_lbl_System);

        lbl_System.setText(Messages.Pref_ActOpt_System + " " + element.getSystem().getName());

        // Placed directly on the container, below the CCID/comment group.
        btnTrackRemoteFile = new Button(container, SWT.CHECK);
        FormData fd_btnTrackRemoteFile = new FormData();
        fd_btnTrackRemoteFile.top = new FormAttachment(grp_CCIDCom, 6);
        fd_btnTrackRemoteFile.left = new FormAttachment(0, 10);
        btnTrackRemoteFile.setLayoutData(fd_btnTrackRemoteFile);
        btnTrackRemoteFile.setText(Messages.RetrieveActionOptionsDialog_btnTrackRemoteFile_text);

        // Runs last because it writes into controls created above.
        initializeValues();

        return container;
    }

    /**
     * Configure the shell.
     */
    @Override
    protected final void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(Messages.RetrieveActionOptionsDialog_title);
    }

    /**
     * Called when a button is clicked.
     */
    @Override
    protected final void buttonPressed(int buttonId) {
        // The base class handles the OK and Cancel ids, calling okPressed or cancelPressed. Any
        // other id reaches only the check below.
        super.buttonPressed(buttonId);

        if (buttonId == CANCEL_ALL) {
            setReturnCode(CANCEL_ALL);
            close();
        }
    }

    /** {@inheritDoc} */
    @Override
    protected final void okPressed() {
        // validateFields sets valid and shows its own error dialog for an empty target, so both
        // invalid paths just return and leave the dialog open.
        validateFields();
        if (valid) {
            // performApply has already written the options and saved the combo history before its
            // status is checked. An answer of CANCEL (1) keeps the dialog open with those changes
            // in place.
            int status = performApply();
            if (status == RetrieveActionOptionsDialog.CANCEL) {
                return;
            }
            // Sets the return code to OK and closes the dialog.
            super.okPressed();
        }
        else {
            return;
        }
    }

    /**
     * Set the element.
     * 
     * @param ele the element associated with this dialog
     */
    public final void setElement(Element ele) {
        // The element is read when the labels are built and again by performApply, so a new
        // element takes effect only at those points.
        this.element = ele;
    }

    /** Initialize control values. */
    private void initializeValues() {
        String sText = null;
        // A null CCID or comment is shown as an empty string, so the text fields never receive
        // null.
        sText = this.options.getCcid();
        if (sText != null) {
            text_ccid.setText(sText);
        }
        else {
            text_ccid.setText("");
        }
        sText = this.options.getComment();
        if (sText != null) {
            text_comment.setText(sText);
        }
        else {
            text_comment.setText("");
        }

        // Tracking the remote file is on by default each time the dialog opens; the other
        // checkboxes start unchecked.
        btnTrackRemoteFile.setSelection(true);
    }

    /**
     * Save options.
     */
    protected final int performApply() {
        String sText = null;
        
        // Text values are trimmed before they are stored, so " ABC " becomes "ABC".
        options.setOverrideSignout(btn_OverrideSignout.getSelection());
        options.setNoSignout(btn_NoSignout.getSelection());

        sText = text_ccid.getText().trim();
        options.setCcid(sText);
        sText = text_comment.getText().trim();
        options.setComment(sText);

        // Runs before the DSN/path branch, so a data set name is upper-cased in the combo, and
        // stored that way, before it is saved. A path is saved to history before the trailing
        // slash below is added.
        addPathToComboItems();
        // Exactly one of DSN or USS path is set per call, chosen by WSUtils.isDirectoryNameDSN. A
        // path such as /u/src becomes /u/src/ in both the combo and the options.
        if (WSUtils.isDirectoryNameDSN(combo_remoteLocation.getText())) {
            options.setDsn(combo_remoteLocation.getText());
        } else {
            if (!combo_remoteLocation.getText().endsWith("/")) {
                combo_remoteLocation.setText(combo_remoteLocation.getText() + "/");
            }
            options.setUssPath(combo_remoteLocation.getText());
        }

        options.setReplaceMember(btnReplace.getSelection());
        options.setTrackRemoteFile(btnTrackRemoteFile.getSelection());

        // Its answer becomes this method's return value; okPressed treats CANCEL as "stay open"
        // and anything else as "close with OK".
        return UIPlugin.getDefault().determineOverride(element, multipleElements, options, true);
    }

    /** Validate the dialog fields. */
    private void validateFields() {
        // Starts from false so that any early return leaves the dialog invalid.
        valid = false;
        // Only a zero-length entry triggers the error here; text consisting only of spaces is not
        // caught by this check.
        if (combo_remoteLocation.getText().isEmpty()) {
            String title = Messages.RetrieveActionOptionsDialog_DsnPathEmpty_title;
            String message = Messages.RetrieveActionOptionsDialog_DsnPathEmpty_message;
            MessageDialog.openError(getShell(), title, message);
            return;
        }

        // CCID is checked before the comment, and the comment is not checked or recoloured once
        // the CCID fails.
        this.validateCCID();
        if (!valid) {
            return;
        }
        this.validateComment();
        if (!valid) {
            return;
        }
        valid = true;
    }

    /** Selection listener for ccid override check box */
    private void doCCIDOverride() {
        // Unchecking restores the CCID and comment from the options object, so any edits made
        // while overriding are discarded, with null shown as empty.
        if (btn_OverrideCCIDCom.getSelection()) {
            text_ccid.setEnabled(true);
            text_comment.setEnabled(true);
        }
        else {
            text_ccid.setEnabled(false);
            text_ccid.setText(this.options.getCcid() != null ? this.options.getCcid() : "");
            text_comment.setEnabled(false);
            text_comment.setText(this.options.getComment() != null ? this.options.getComment() : "");
        }
    }

    /** Validate the comment text field. */
    private void validateComment() {
        valid = false;
        // Null restores the control's default foreground, clearing red left by an earlier failed
        // attempt.
        text_comment.setForeground(null);
        // This preference decides whether an empty comment is allowed. An empty result from
        // TextUtils means no problem was found.
        boolean isDescRequired = store.getBoolean("pref_always_show_ci_desc_label");
        valid = TextUtils.validateComment(text_comment.getText(), isDescRequired, true).isEmpty();
        if (!valid) {
            text_comment.setForeground(color);
        }
    }

    /** Validate the ccid text field. */
    private void validateCCID() {
        valid = false;
        text_ccid.setForeground(null);
        // This preference decides whether a CCID must be entered. As with the comment, an empty
        // validation result counts as valid.
        boolean isCCIDRequired = store.getBoolean("pref_require_ccid");
        valid = TextUtils.validateCCID(text_ccid.getText(), isCCIDRequired, true).isEmpty();
        if (!valid) {
            text_ccid.setForeground(color);
        }
    }

    /** add the entered dsn or path to the combo box. */
    private void addPathToComboItems() {
        // Only names recognised as data sets are upper-cased; paths keep their case.
        if (WSUtils.isDirectoryNameDSN(combo_remoteLocation.getText())) {
            combo_remoteLocation.setText(combo_remoteLocation.getText().toUpperCase());
        }
        // Adds the current text to the combo's items, limited to HISTORY_MAX, then saves them
        // under COMBO_PATH_KEY for the next time the dialog opens.
        EclipseUtils.addToComboItems(combo_remoteLocation, HISTORY_MAX);
        EclipseUtils.saveComboState(UIPlugin.getDefault().getDialogSettings(), COMBO_PATH_KEY, combo_remoteLocation,
            HISTORY_MAX);
    }

}
