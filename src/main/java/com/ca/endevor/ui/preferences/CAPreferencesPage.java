package com.ca.endevor.ui.preferences;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Top-level preferences
 * 
 * Create a parent-level preference pan to contain all of the sub-level panes
 */
public class CAPreferencesPage extends PreferencePage implements IWorkbenchPreferencePage
{
	/**
	 * Each check box and text field maps to one key in the plug-in store. The keys are read in
	 * initializeValues and written in performApply.
	 */
	private Button m_checkedOutImageButton;
	private Button m_checkedOutSelfImageButton;
	private Button m_ccidRequiredButton;
	private Button m_checkinDescriptionOptionButton;
	private Button m_caseSensitiveCCIDButton;
	private Text textGlobalComment;
	private Text textGlobalCcid;
	
	/**
	 * Creates a composite with the specified number of columns
	 * 
	 * @param parent the parent of the new composite
	 * @param numColumns the number of columns for the new composite
	 * @return the newly-create composite
	 */
	private Composite createComposite (Composite parent, int numColumns)
	{
		Composite composite = new Composite (parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		
		layout.numColumns = numColumns;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);
		GridData data = new GridData();
		
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData (data);
		
		return composite;
	}

	/**
	 * Creates a check button
	 * 
	 * @param group the group for the new button
	 * @param sLabel the text for display in the button
	 * @return the newly-created check button
	 */
	private Button createCheckBox (Composite group, String sLabel)
	{
		Button button = new Button (group, SWT.CHECK | SWT.LEFT);
		
		button.setText (sLabel);
		GridData data = new GridData();
		
		// Spans both columns of the two-column group, so each check box takes its own row.
		data.horizontalSpan = 2;
		button.setLayoutData (data);
		return button;
	}

	/**
	 * Creates the content for this page.
	 */
	protected Control createContents (Composite parent)
	{
		Composite main = createComposite (parent, 2); // Create the group for image CO options
		// The main composite has two columns, so two empty labels make one blank row. This pattern
		// separates each group.
		createLabel (main, "");
		createLabel (main, "");

		// Every group is created with two columns, matching the spans used by createCheckBox and
		// createText.
		Group imageGroup = createGroup (main, UIPlugin.bind ("CAPreferencesPage.imageGroup"), 2);
		m_checkedOutImageButton = createCheckBox (imageGroup, UIPlugin.bind ("CAPreferencesPage.checkedOutImageButton"));
		m_checkedOutSelfImageButton = createCheckBox (imageGroup, UIPlugin.bind ("CAPreferencesPage.checkedOutSelfImageButton"));
		createLabel (main, "");
		createLabel (main, "");
		
		// Create the group for Checkin options
		Group checkinGroup = createGroup (main, UIPlugin.bind ("CAPreferencesPage.checkinGroup"), 2);
		m_checkinDescriptionOptionButton = createCheckBox (checkinGroup, UIPlugin.bind ("CAPreferencesPage.commentRequired"));
		m_ccidRequiredButton = createCheckBox (checkinGroup, UIPlugin.bind ("CAPreferencesPage.ccidRequired"));
		m_caseSensitiveCCIDButton = createCheckBox (checkinGroup, UIPlugin.bind ("CAPreferencesPage.ccidCaseSensitive"));
		createLabel (main, "");
		createLabel (main, "");
		
		// Create the group for global edit option
		Group globalsGroup = createGroup (main, UIPlugin.bind ("CAPreferencesPage.globalsGroup"), 2);
		
		textGlobalCcid = createText (globalsGroup, UIPlugin.bind ("CAPreferencesPage.globalCcidLbl"));
		textGlobalComment = createText (globalsGroup, UIPlugin.bind ("CAPreferencesPage.globalCommentLbl"));
		// This must run after every widget exists, since initializeValues uses each field.
		initializeValues(); // Set the checkboxes from the preference options
		
		return main;
	}

	/**
	 * Creates a group.
	 * 
	 * @param parent the parent composite
	 * @param sText the title of the group
	 * @param iNumColumns the number of columns
	 * @return the newly-created group
	 */
	protected Group createGroup (Composite parent, String sText, int iNumColumns)
	{
		Group group = new Group (parent, SWT.NULL);
		GridLayout gridLayout = new GridLayout();
		
		group.setLayout (gridLayout);
		gridLayout.numColumns = iNumColumns;
		GridData data = new GridData();
		
		// Spans both columns of the two-column main composite.
		data.horizontalSpan = 2;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessVerticalSpace = false;
		data.grabExcessHorizontalSpace = true;
		data.verticalAlignment = GridData.FILL;
		group.setLayoutData (data);
		group.setText (sText);
		
		return group;
	}

	/**
	 * Creates a text-label and subsequent text-field input-box
	 * 
	 * @param parent the parent of the new text label
	 * @param sText the identifying text for the input box
	 * @return the new text input-box
	 */
	protected Text createText (Composite parent, String sText)
	{
		//	Create a label to identify the input box
		Label lbl = new Label (parent, SWT.NULL);
		
		GridData dataLbl = new GridData();
		
		// The label and the text take one column each, so each createText call fills one row of a
		// two-column group.
		dataLbl.horizontalSpan = 1;
		dataLbl.horizontalAlignment = GridData.FILL;
		dataLbl.grabExcessVerticalSpace = false;
		dataLbl.grabExcessHorizontalSpace = false;
		dataLbl.verticalAlignment = GridData.FILL;
		lbl.setLayoutData (dataLbl);
		lbl.setText (sText);

		// SWT.NULL is style 0, so the field has no border.
		Text text = new Text (parent, SWT.NULL);
		GridData dataText = new GridData();
		
		dataText.horizontalSpan = 1;
		dataText.horizontalAlignment = GridData.FILL;
		dataText.grabExcessVerticalSpace = false;
		// Only the text field grabs extra width. The label stays at its preferred size.
		dataText.grabExcessHorizontalSpace = true;
		dataText.verticalAlignment = GridData.FILL;
		text.setLayoutData (dataText);
		
		return text;
	}

	/**
	 * Creates a label
	 * 
	 * @param parent the parent of the new label
	 * @param sText the text for the new label
	 * @return the new label
	 */
	private Label createLabel (Composite parent, String sText)
	{
		Label label = new Label (parent, SWT.LEFT);
		
		label.setText (sText);
		GridData data = new GridData();
		
		data.horizontalSpan = 1;
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData (data);
		return label;
	}

	/**
	 * Set initial values for components
	 */
	private void initializeValues()
	{
		IPreferenceStore store = doGetPreferenceStore();
		boolean bFlag = false;
		
		// Each flag is read from its own key. The check boxes are independent of one another.
		bFlag = store.getBoolean ("pref_co_image_label");
		m_checkedOutImageButton.setSelection (bFlag);
		
		bFlag = store.getBoolean ("pref_cos_image_label");
		m_checkedOutSelfImageButton.setSelection (bFlag);
		bFlag = store.getBoolean ("pref_always_show_ci_desc_label");
		m_checkinDescriptionOptionButton.setSelection (bFlag);
		bFlag = store.getBoolean ("pref_require_ccid");
		m_ccidRequiredButton.setSelection (bFlag);
		bFlag = store.getBoolean ("pref_casesensitive_ccid");
		m_caseSensitiveCCIDButton.setSelection (bFlag);
		
		//	Initialize the global CCID field
		String s = store.getString ("pref_global_ccid");
		// The global CCID and comment are shown exactly as stored.
		textGlobalCcid.setText (s);

		//	Initialize the global Comment field
		s = store.getString ("pref_global_comment");
		textGlobalComment.setText (s);
	}

	/**
	 * This method is required to implement the abstract <code>init</code> inherited.
	 * There is no initialization to be done here, so its empty.
	 * 
	 * @param workbench the current workbench
	 */
	public void init (IWorkbench workbench)
	{
		// This page pre-loads no data.
	}

	/**
	 * Apply changes except for those typically done in the restore default button method
	 */
	protected void performApply()
	{
		IPreferenceStore store = doGetPreferenceStore();
		boolean bFlag = false;
		
		bFlag = m_checkedOutImageButton.getSelection();
		store.setValue ("pref_co_image_label", bFlag);
		bFlag = m_checkedOutSelfImageButton.getSelection();
		store.setValue ("pref_cos_image_label", bFlag);
		bFlag = m_checkinDescriptionOptionButton.getSelection();
		store.setValue ("pref_always_show_ci_desc_label", bFlag);
		bFlag = m_ccidRequiredButton.getSelection();
		store.setValue ("pref_require_ccid", bFlag);
		bFlag = m_caseSensitiveCCIDButton.getSelection();
		store.setValue ("pref_casesensitive_ccid", bFlag);
		// Text is stored as typed, with no trimming or case change.
		String s = textGlobalCcid.getText();
		store.setValue ("pref_global_ccid", s);
		s = textGlobalComment.getText();
		store.setValue ("pref_global_comment", s);
	}

	/**
	 * Restores the preferences pane to default settings.
	 */
	@Override
	protected void performDefaults()
	{
		super.performDefaults();

		IPreferenceStore store = doGetPreferenceStore();
		boolean bFlag = false;
		
		// Only widgets are reset from the store's defaults. The store itself keeps its values
		// until Apply or OK.
		bFlag = store.getDefaultBoolean ("pref_co_image_label");
		m_checkedOutImageButton.setSelection (bFlag);
		bFlag = store.getDefaultBoolean ("pref_cos_image_label");
		m_checkedOutSelfImageButton.setSelection (bFlag);
		bFlag = store.getDefaultBoolean ("pref_always_show_ci_desc_label");
		m_checkinDescriptionOptionButton.setSelection (bFlag);
		
		bFlag = store.getDefaultBoolean ("pref_require_ccid");
		m_ccidRequiredButton.setSelection (bFlag);

		String s = store.getDefaultString ("pref_global_ccid");
		textGlobalCcid.setText (s);
		s = store.getDefaultString ("pref_global_comment");
		textGlobalComment.setText (s);
	}

	/** 
	 * Apply changes after the OK button is clicked.
	 */
	public boolean performOk()
	{		
		// OK saves through the same path as Apply.
		performApply();
		return true;
	}

	/**
	 * Preference Store
	 * 
	 * @return the preference store for the plugin
	 */
	protected IPreferenceStore doGetPreferenceStore()
	{
		// This is the same plug-in store that the connection and logging pages use.
		return UIPlugin.getDefault().getPreferenceStore();
	}
}
