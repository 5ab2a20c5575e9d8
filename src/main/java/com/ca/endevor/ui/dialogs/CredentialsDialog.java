/*
 * Builds a modal login dialog that collects a user ID and password for a Connection, writes them
 * into it and runs an authentication call for a pass ticket. createDialogArea lays out the widgets
 * and then calls initialize and addListeners, so the fields exist before they are filled and
 * watched. Modify and focus events call validateFields, which toggles the OK button and the error
 * line using two flags that start checking a field only once it has held a value. okPressed runs
 * performApply and then decides from the connection's MFA setting and the response whether to
 * close or to stay open and show processErrorMessage.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.core.utils.GuiUtils;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;

import java.net.MalformedURLException;
import java.net.URL;

import javax.ws.rs.core.Response;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * This class creates the dialog that enables end users to enter Endevor credentials.
 */

public class CredentialsDialog extends TitleAreaDialog  {

	public static final String DIALOG_FONT_DATA = "DIALOG_FONT_NAME";
	public static final String DIALOG_WIDTH = "DIALOG_WIDTH";
	public static final String DIALOG_HEIGHT = "DIALOG_HEIGHT";

	public static final int OK = IDialogConstants.OK_ID;
	public static final int CANCEL = IDialogConstants.CANCEL_ID;
	public static final int CANCEL_ALL = 6;
	/**
	 * Used in two ways: as the response return code that means incorrect credentials in
	 * processErrorMessage, and as the dialog return code okPressed sets when an MFA login fails.
	 */
	private static final int RC_TWENTY = 20;
	private Connection connection = null;

	private Text text_UserPMFkey;
	private Text text_UserPassword;
	private Button buttonOK;
	private Button btnShowPassword;
	private Label lblRepositoryName;
	/**
	 * Flags that keep validateFields quiet about an empty field until that field has held text, so
	 * a fresh dialog does not open showing an error.
	 */
	private boolean userValidationActivated = false;
	private boolean pwdValidationActivated = false;
	private Label lbl_UserPassword;
	private Label lbl_UserPMFkey;

	/*
	 * Constructor.
	 */
	public CredentialsDialog(Shell parentShell) {
		super(parentShell);
		setHelpAvailable(false);
	}

	/**
	 * The constructor to use, because initialize and configureShell read the connection's name and
	 * user name without a null check.
	 */
	public CredentialsDialog(Shell parentShell, Connection conn) {
		this(parentShell);
		this.connection = conn;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// create composite
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		container.setLayout(new FormLayout());

		// The group fills the container with a 5 pixel margin on the left and right; each control
		// below is attached to the one above it and aligned to the repository label's left edge,
		// so inserting a control means re-pointing the next control's top attachment.
		Group grpUserCredentials = new Group(container, SWT.NONE);
		grpUserCredentials.setLayout(new FormLayout());
		FormData fd_grpUserCredentials = new FormData();
		fd_grpUserCredentials.width = 600;
		fd_grpUserCredentials.left = new FormAttachment(0, 5);
		fd_grpUserCredentials.right = new FormAttachment(100, -5);
		fd_grpUserCredentials.top = new FormAttachment(0);
		fd_grpUserCredentials.bottom = new FormAttachment(100);
		grpUserCredentials.setLayoutData(fd_grpUserCredentials);
		
		// Repository name : label
		Label lblRepository = new Label(grpUserCredentials, SWT.NONE);
		lblRepository.setFont(new Font(null, "Segoe UI", 9, SWT.BOLD));
		FormData fd_lblRepository = new FormData();
		fd_lblRepository.top = new FormAttachment(0, 0);
		fd_lblRepository.left = new FormAttachment(0, 15);
		lblRepository.setLayoutData(fd_lblRepository);
		lblRepository.setText(com.ca.endevor.ui.Messages.CredentialsDialog_lblRepository_text);

		// Repository name : text
		lblRepositoryName = new Label(grpUserCredentials, SWT.NONE);
		FormData fd_label = new FormData();
		fd_label.top = new FormAttachment(lblRepository, 0);
		fd_label.left = new FormAttachment(lblRepository, 0, SWT.LEFT);
	
		lblRepositoryName.setLayoutData(fd_label);
		
		// TSO User ID label
		lbl_UserPMFkey = new Label(grpUserCredentials, SWT.NONE);
		Font font = new Font(null, "Segoe UI", 9, SWT.BOLD);
		lbl_UserPMFkey.setFont(font);
		lbl_UserPMFkey.setToolTipText(com.ca.endevor.ui.Messages.CredentialsDialog_UserID_tooltip);
		lbl_UserPMFkey.setText(com.ca.endevor.ui.Messages.CredentialsDialog_lbl_UserPMFkey_text);
		FormData fd_lbl_UserPMFkey = new FormData();
		fd_lbl_UserPMFkey.top = new FormAttachment(lblRepositoryName,7);
		fd_lbl_UserPMFkey.left = new FormAttachment(lblRepository, 0, SWT.LEFT);
		lbl_UserPMFkey.setLayoutData(fd_lbl_UserPMFkey);

		// TSO User ID text field
		text_UserPMFkey = new Text(grpUserCredentials, SWT.BORDER);
		FormData fd_text_UserPMFkey = new FormData();
		fd_text_UserPMFkey.top = new FormAttachment(lbl_UserPMFkey,4);
		fd_text_UserPMFkey.right = new FormAttachment(100, -5);
		fd_text_UserPMFkey.left = new FormAttachment(lblRepository, 0, SWT.LEFT);
		text_UserPMFkey.setLayoutData(fd_text_UserPMFkey);		
		text_UserPMFkey.setToolTipText(com.ca.endevor.ui.Messages.CredentialsDialog_UserID_tooltip);
		// User IDs are capped at 8 characters, and performApply upper-cases and trims whatever is
		// entered here.
		text_UserPMFkey.setTextLimit(8);
	
		
		// Endevor password label
		lbl_UserPassword = new Label(grpUserCredentials, SWT.NONE);
		lbl_UserPassword.setFont(new Font(null, "Segoe UI", 9, SWT.BOLD));
		lbl_UserPassword.setToolTipText(com.ca.endevor.ui.Messages.CredentialsDialog_Password_tooltip);
		lbl_UserPassword.setText(com.ca.endevor.ui.Messages.CredentialsDialog_lbl_UserPassword_text);
		FormData fd_lbl_UserPassword = new FormData();
		fd_lbl_UserPassword.top = new FormAttachment(text_UserPMFkey, 7);
		fd_lbl_UserPassword.left = new FormAttachment(lblRepository, 0, SWT.LEFT);
		lbl_UserPassword.setLayoutData(fd_lbl_UserPassword);

		// Password msg label
		Label lbl_UserPasswordMsg = new Label(grpUserCredentials, SWT.NONE);

		lbl_UserPasswordMsg.setText(UIPlugin.bind("CredentialsDialog_PasswordCommentMsg"));
		lbl_UserPasswordMsg.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));

		FormData fd_lbl_UserPasswordMsg = new FormData();
		fd_lbl_UserPasswordMsg.top = new FormAttachment(lbl_UserPassword, 0);
		fd_lbl_UserPasswordMsg.left = new FormAttachment(lblRepository, 0, SWT.LEFT);
		lbl_UserPasswordMsg.setLayoutData(fd_lbl_UserPasswordMsg);

		// ESM Password text field
		text_UserPassword = new Text(grpUserCredentials, SWT.BORDER);
		text_UserPassword.setEchoChar('*');
		FormData fd_text_Password = new FormData();
		fd_text_Password.left = new FormAttachment(lblRepository, 0, SWT.LEFT);
		fd_text_Password.right = new FormAttachment(100, -5);
		fd_text_Password.top = new FormAttachment(lbl_UserPasswordMsg, 4);
		text_UserPassword.setToolTipText(com.ca.endevor.ui.Messages.CredentialsDialog_Password_tooltip);
		text_UserPassword.setTextLimit(100);
		text_UserPassword.setLayoutData(fd_text_Password);

		// Show Password check box
		btnShowPassword = new Button(grpUserCredentials, SWT.CHECK);
		FormData fd_btnSaveCredentials = new FormData();
		// The check box is pinned to the bottom of the group, not under the password field, so it
		// stays at the bottom edge when the dialog is resized.
		fd_btnSaveCredentials.bottom = new FormAttachment(100, -5);
		fd_btnSaveCredentials.left = new FormAttachment(lblRepository, 0, SWT.LEFT);
		btnShowPassword.setLayoutData(fd_btnSaveCredentials);
		btnShowPassword.setText("Show Password");
		btnShowPassword.setToolTipText("Show Password");
		btnShowPassword.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent arg0) {
			}

			public void widgetSelected(SelectionEvent arg0) {
				// An echo character of '\0' turns masking off and shows the password as typed, and
				// '*' turns it back on.
				if (btnShowPassword.getSelection())
				{
				text_UserPassword.setEchoChar('\0');
				} else {
				text_UserPassword.setEchoChar('*');
				}
			}
		});
		// initialize must run before addListeners: its setText calls would otherwise fire the
		// modify listeners and start validation before the flags are set.
		initialize();
		addListeners();
		return container;
	}
		
	/**
	 * Fill the fields from the connection and set the initial focus.
	 */
	private void initialize() {

		/* Set the User ID field unless set previously */
		text_UserPassword.setText("");
		// The password is always cleared, so a prefilled user ID moves focus straight to the
		// password; with no stored user name the user ID field gets focus.
		if ((connection.getUserName() != null) && (!connection.getUserName().isEmpty())) {
			text_UserPMFkey.setText(connection.getUserName());
			text_UserPassword.setFocus();
		} else {
			text_UserPMFkey.setFocus();
		}
		
		lblRepositoryName.setText(connection.getConnectionName());
		/*
		 * Start validation only for fields that already hold a value
		 */
		if(!text_UserPMFkey.getText().isEmpty()){
			userValidationActivated = true;
		}
		if(!text_UserPassword.getText().isEmpty()){
			pwdValidationActivated = true;
		}
	}

	/**
	 * Add listeners to the individual subcomponents that are part of this dialog.
	 */
	private void addListeners() {
		// Change listener for User Id field
		text_UserPMFkey.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				validateFields();
			}
		});

		text_UserPMFkey.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
			}

			/* (non-Javadoc)
			 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
			 */
			public void focusLost(FocusEvent e) {
				validateFields();

			}
		});

		/*
		 * Change listener for Password field
		 */
		text_UserPassword.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// Editing the password also turns on the user ID check, so if the user ID is
				// cleared afterward the user-missing error shows right away.
				userValidationActivated = true;
				validateFields();
			}
		});

		text_UserPassword.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
			}

			/* (non-Javadoc)
			 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
			 */
			public void focusLost(FocusEvent e) {
				validateFields();

			}
		});
	}	
	
	/**
	 * Initialize an image for the dialog
	 * @return the title image, or null if its URL is malformed
	 */
	protected final Image initializeImage() {
		String sIconPath = "icons/large/";
		final URL installURL = UIPlugin.getDefault().getBundle().getEntry("/");
		URL url;
		try {
			// Resolved against the root of the plugin bundle, giving icons/large/credentials.png
			// inside it.
			url = new URL(installURL,sIconPath+"credentials.png");
			final ImageDescriptor desc = ImageDescriptor.createFromURL(url);
			return desc.createImage();
		} catch (MalformedURLException e) {
			return null ;
		}
	}

	/**
	 * Creates buttons on the button bar of this dialog.
	 * @param parent
	 *            the parent composite
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		buttonOK = createButton(parent, OK, com.ca.endevor.ui.Messages.GenerateActionOptionsDialog_button_text, true);
		buttonOK.setText(com.ca.endevor.ui.Messages.CredentialsDialog_buttonOK_text);

		buttonOK.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

			}
		});
		// OK starts disabled and only validateFields enables it, once both fields hold text.
		buttonOK.setEnabled(false);
		Button  buttonCancel = createButton(parent, CANCEL, com.ca.endevor.ui.Messages.GenerateActionOptionsDialog_other_text, false);
		buttonCancel.setText(com.ca.endevor.ui.Messages.GenerateActionOptionsDialog_button_cancel_text);

	}

	@Override
	public final void create() {
		super.create();
		setTitle(com.ca.endevor.ui.Messages.CredentialsDialog_DialogText);
		setTitleImage(initializeImage());
	}

	@Override
	protected final void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(
				com.ca.endevor.ui.Messages.bind(com.ca.endevor.ui.Messages.CredentialsDialog_DialogCaption, connection.getConnectionName()));
	}
	
	/**
	 * Override the buttonPressed() function to add an extra behavior when Cancel All
	 * is pressed
	 */
	@Override
	protected final void buttonPressed(int buttonId){
		// The base class handles the OK and Cancel ids; a CANCEL_ALL id (6) also sets the return
		// code to 6 and closes, so callers can tell it apart from a plain Cancel.
		super.buttonPressed(buttonId);
		if (buttonId == CANCEL_ALL){
			setReturnCode(CANCEL_ALL);
			close();
		}
	}
	
	/**
	 * Override the okPressed() function to set the return code
	 */
	@Override
	protected final void okPressed() {
		ProcessedActionResponse response = performApply();
		// OK is set first; on the error path it is overwritten with RC_TWENTY and the dialog stays
		// open so the user can retry.
		setReturnCode(OK);
		// Without MFA the dialog closes whatever the response says; with MFA it closes only on a
		// non-null response that has no message text and return code 0, for example a response
		// with return code 4 and no messages still takes the error path.
		if (!connection.isMfaEnabled()) {
			close();
		} else if ((response != null) &&  (response.getMessagesAsText().isEmpty()) && (response.getIntReturnCode() == 0)) {
			close();
		} else {
			//display error
			processErrorMessage(response);
			setReturnCode(RC_TWENTY);
		}
	}

	/**
	 * Override button behavior when the cancel button is pressed.
	 */
	@Override
	protected final void cancelPressed() {
		//clear credentials
		connection.setUserPassword("");
		// The password is wiped from the connection before the base class sets the CANCEL return
		// code and closes.
		super.cancelPressed();
	}	
	
	/**
	 * We are setting dialog resizable to true.
	 */
	@Override
	protected final boolean isResizable() {
	    return true;
	}
	
	/**
	 * Both labels are reset to black on every call, which removes the red that processErrorMessage
	 * sets after a failed login. OK is enabled when both fields hold text but disabled only on an
	 * error path, and the user ID is checked first, so a missing user ID hides a missing password.
	 * Example: user ID empty with its flag off and password empty with its flag on gives the
	 * password-missing error.
	 */
	private void validateFields(){
		
		// Listeners can fire before both text fields exist, so validation is skipped until the
		// dialog area is built.
		if (text_UserPMFkey == null || text_UserPassword == null) {
			return;
		}
			
		if (buttonOK != null && text_UserPMFkey.getText().length() != 0 && text_UserPassword.getText().length() != 0) {				
			buttonOK.setEnabled(true);
		}
		
		lbl_UserPassword.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
		lbl_UserPMFkey.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
		
		// Check if the user ID field is valid
		String userName = text_UserPMFkey.getText();
		if (userName.length() == 0) {
			if (userValidationActivated){
				// The title-area message is cleared so only the error text shows.
				setMessage(null);
				setErrorMessage(UIPlugin.bind("CALoginPage.userMissing"));
				if (buttonOK != null) {
					buttonOK.setEnabled(false);
				}
				return;				
			}
		} else {
			// Once the user ID has any text, later emptying it counts as an error.
			userValidationActivated = true;								
		}
		// Check if the user password field is valid
		String password = text_UserPassword.getText();
		if (password.length() == 0) {
			if (pwdValidationActivated){
				setMessage(null);
				setErrorMessage(UIPlugin.bind("CALoginPage.passwordMissing"));
				if (buttonOK != null) {
					buttonOK.setEnabled(false);
				}
				return;
			}
		} else {
			pwdValidationActivated = true;
		}			
		// Reached only when neither field raised an error, so any earlier error text is removed.
		setErrorMessage(null);
	}
	
	/**
	 * perform OK action
	 */		
	protected final ProcessedActionResponse performApply()	{
		// Validation runs first so the error line reflects the current fields, but its outcome
		// does not stop the values from being saved or authentication from running.
		validateFields();
		String sText = null ;
		// get user ID
		sText = text_UserPMFkey.getText().toUpperCase();
		sText = sText.trim();
		connection.setUserName(sText);
		// get user password
		sText = text_UserPassword.getText();
		sText = sText.trim();
		connection.setUserPassword(sText);
		
		// The pass ticket is set to null so the connection carries no earlier ticket into the
		// authentication call.
		connection.setPassTicket(null);
		
		return EndevorRestManager.getInstance().authenticationCallForPassTicket(connection);		
	}
	
	/*
	 * @see org.eclipse.jface.window.Window#getInitialSize()
	 */
	@Override
	protected Point getInitialSize() {
		Point defaultSize = new Point(300, 340);
		// The 300 by 340 default is passed through GuiUtils so the size follows the system font
		// setting.
		return GuiUtils.getSizeRelativeToWindowsFont(defaultSize);
	}
	
	/**
	 * This method is responsible to interpret the authentication response.
	 * @param response - the authentication response, may be null
	 */
	private void processErrorMessage(ProcessedActionResponse response){    
		
		// With no response at all, the generic failure text is shown and the OK button is left as
		// it is; every other branch below disables OK.
		if (response == null){
			setErrorMessage(UIPlugin.bind("CredentialsDialog.Authentication_failed", UIPlugin.bind("CredentialsDialog.No_response")));
			return;
		}
		
		// An HTTP request status takes priority over the return code: its reason phrase goes into
		// the failure message, and only a 401 also turns both field labels red.
		if (response.getRequestStatus() != null){
			setErrorMessage(UIPlugin.bind("CredentialsDialog.Authentication_failed", response.getRequestStatus().getReasonPhrase()));
			buttonOK.setEnabled(false);
			// 401 Unauthorized
			if (response.getRequestStatus().getStatusCode() == Response.Status.UNAUTHORIZED.getStatusCode()){
				lbl_UserPassword.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
				lbl_UserPMFkey.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));				
			} 
			return;		
		}
		
		int msgReturnCode = response.getIntReturnCode();
		switch (msgReturnCode) {
		// Return code 20 marks the credentials as wrong and turns both labels red; any other code,
		// 0 included, shows the generic connection failure text.
		case RC_TWENTY:		
			setErrorMessage(UIPlugin.bind("CredentialsDialog_PasswordIncorrectMsg"));
			lbl_UserPassword.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
			lbl_UserPMFkey.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
			buttonOK.setEnabled(false);
			break;
		default:
			setErrorMessage(UIPlugin.bind("CredentialsDialog_ConnectFailedMsg"));
			buttonOK.setEnabled(false);
			break;
		}		
	}
}
