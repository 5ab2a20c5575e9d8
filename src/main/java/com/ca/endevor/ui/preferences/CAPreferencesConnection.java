package com.ca.endevor.ui.preferences;

import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Connection Preference Page.
 */
public class CAPreferencesConnection extends PreferencePage implements IWorkbenchPreferencePage
{

	/**
	 * Three characters is enough to type the largest allowed value, 300.
	 */
	private static final int MAX_TIME_TEXT_LIMIT = 3;
	/**
	 * Typed values above this are clamped back to it by validateFields, and the user is told.
	 */
	private static final int MAX_TIME_MAX_VALUE = 300;
	private static final int MAX_TIME_MIN_VALUE = 1;

	private Spinner 				spinnerMaxTime;

	private int 					savedMaxTime;

	public CAPreferencesConnection ()
	{
		super();
	}
	
	/**
	 * Creates the content for this page.	
	 */
	@Override
	protected Control createContents (final Composite parent)
	{
		/* Create basic page container. */
		final Composite composite = new Composite (parent, SWT.NONE);
		final FormLayout fl_composite = new FormLayout();
		
		composite.setLayout (fl_composite);
		
		/* Create the group for MFA settings. */
		final Group grpMFA = new Group (composite, SWT.NONE);
		grpMFA.setText (Messages.Pref_Conn_grp_MFA_Properties);
		
		final FormLayout fl_repositoryGroup = new FormLayout();
		grpMFA.setLayout (fl_repositoryGroup);
		final FormData fd_repositoryGroup = new FormData();
		
		fd_repositoryGroup.right = new FormAttachment (100, -5);
		fd_repositoryGroup.top = new FormAttachment (0, 5);
		fd_repositoryGroup.left = new FormAttachment (0, 5);
		grpMFA.setLayoutData (fd_repositoryGroup);
		
		/* Create "Max time" label. */
		final Label lblMaxTime = new Label (grpMFA, SWT.NONE);
		
		lblMaxTime.setToolTipText (Messages.Pref_Conn_grp_MFA_lbl_MaxTime_toolTipText);
		final FormData fd_lblMaxTime = new FormData();
		
		fd_lblMaxTime.top = new FormAttachment (0, 10);
		fd_lblMaxTime.left = new FormAttachment (0, 12);
		lblMaxTime.setLayoutData (fd_lblMaxTime);
		lblMaxTime.setText (Messages.Pref_Conn_grp_MFA_lbl_MaxTime);
		
		/* Create spinner field for "Max time" value. */
		this.spinnerMaxTime = new Spinner (grpMFA, SWT.BORDER);
		this.spinnerMaxTime.setTextLimit (CAPreferencesConnection.MAX_TIME_TEXT_LIMIT);
		// The maximum is set before the minimum. SWT ignores a bound that would cross the other,
		// so this order keeps each step valid against the default 0..100 range.
		this.spinnerMaxTime.setMaximum (CAPreferencesConnection.MAX_TIME_MAX_VALUE);
		this.spinnerMaxTime.setMinimum (CAPreferencesConnection.MAX_TIME_MIN_VALUE);
		
		final FormData fdSpinner = new FormData();
		
		fdSpinner.bottom = new FormAttachment (100, -10);
		fdSpinner.top = new FormAttachment (lblMaxTime, -3, SWT.TOP);
		fdSpinner.left = new FormAttachment (lblMaxTime, 14);
		this.spinnerMaxTime.setLayoutData (fdSpinner);
		
		this.spinnerMaxTime.addModifyListener (new ModifyListener()
		{

			@Override
			public void modifyText (final ModifyEvent e)
			{
				// Runs on every text change, so the checks below must accept any text the spinner
				// can hold.
				validateFields();
			}

		});

		/* Initialize values for components. */
		initializeValues();

		return composite;
	}
	
	/**
	 * Sets initial values for components.
	 */
	private void initializeValues()
	{
		/* Initialize values for "Max time" spinner. */
		final IPreferenceStore store = doGetPreferenceStore();
	
		// savedMaxTime keeps the value as loaded, so performApply can tell whether it changed.
		// setSelection fits a stored value outside 1..300 into the spinner's bounds.
		this.savedMaxTime = store.getInt ("pref_connection_mfa_heartbeat_max_time");
	
		this.spinnerMaxTime.setSelection (this.savedMaxTime);
	}
	
	/**
	 * Validation function for field on page.
	 */
	private void validateFields()
	{
		/* Verify "Max time" value. */
		if (0 == this.spinnerMaxTime.getText().length())
		{
			// Empty text becomes the minimum, so the parse below has digits to read.
			this.spinnerMaxTime.setSelection (MAX_TIME_MIN_VALUE);
		}
	
		// Typed text can exceed the maximum before the spinner applies its bounds, for example
		// "999" with a three-character limit.
		if (Integer.parseInt (this.spinnerMaxTime.getText()) > MAX_TIME_MAX_VALUE)
		{
			this.spinnerMaxTime.setSelection (MAX_TIME_MAX_VALUE);
		
			final MessageBox mb = new MessageBox (Display.getDefault().getActiveShell(), SWT.ICON_ERROR);
		
			mb.setText (Messages.Pref_Conn_Msgbox_ConnPref);
			// The message names the spinner's current maximum, 300.
			mb.setMessage (Messages.bind (Messages.Pref_Conn_Msg_MaxValue, Integer.valueOf (this.spinnerMaxTime.getMaximum())));
			mb.open();
		}
	}
	
	/**
	 * This method is required to implement the abstract <code>init</code> inherited.
	 * There is no initialization to be done here, so its empty.
	 */
	public void init (final IWorkbench workbench)
	{
		/* Empty init method. */
	}

    /**
	 * Apply changes except for those typically done in the default restore button method.
	 */
	@Override
	protected void performApply()
	{
		/* Save the values. */
		final IPreferenceStore store = doGetPreferenceStore();
		
		store.setValue ("pref_connection_mfa_heartbeat_max_time", this.spinnerMaxTime.getSelection());
		
		/* Exit, if value was not modified. */
		if (this.spinnerMaxTime.getSelection() == this.savedMaxTime)
		{
			return;
		}
		
		/* Process already open repositories. */
		RepositoryController.getInstance().resuscitateConnections();
	}

	@Override
	protected void performDefaults()
	{
		super.performDefaults();
		
		final IPreferenceStore store = doGetPreferenceStore();
		
		// Only the spinner is reset. The store keeps its value until Apply or OK.
		this.spinnerMaxTime.setSelection (store.getDefaultInt ("pref_connection_mfa_heartbeat_max_time"));
	}

	@Override
	public boolean performOk()
	{		
		// OK saves through the same path as Apply, including the connection refresh.
		performApply();
		
		return true;
	}

	/**
	 * @return the preference store for Plug-in
	 */
	protected IPreferenceStore doGetPreferenceStore()
	{
		// All three preference pages read and write this one plug-in store.
		return UIPlugin.getDefault().getPreferenceStore();
	}

}
