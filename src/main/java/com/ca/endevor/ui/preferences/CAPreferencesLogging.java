package com.ca.endevor.ui.preferences;

import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.LogView;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class will create a preference pan for logging.
 */
public class CAPreferencesLogging extends PreferencePage implements IWorkbenchPreferencePage
{
	/**
	 * These are radio buttons in one group, but each is persisted under its own boolean key.
	 */
	private Button m_errorsButton;
	private Button m_errorsWarningsButton;
	private Button m_errorsWarningsInfoButton;
	
	/**
	 * Create a combo box.
	 * 
	 * @param parent the Composite to create the combo on
	 * @param widthChars the default width, in chars
	 * @return the newly-created combo
	 */
	protected Combo createCombo (Composite parent, int widthChars)
	{
		Combo combo = new Combo (parent, SWT.READ_ONLY);
		GridData data = new GridData (GridData.FILL_HORIZONTAL);
		
		// The GC is only needed to measure the combo's font. It is disposed right after because it
		// holds a native resource.
		GC gc = new GC (combo);
		gc.setFont (combo.getFont());
		FontMetrics fontMetrics = gc.getFontMetrics();
		// Pixel width of widthChars average characters in the combo's font. The result depends on
		// the font, not a fixed pixel count.
		data.widthHint = Dialog.convertWidthInCharsToPixels (fontMetrics, widthChars);
		gc.dispose();
		combo.setLayoutData (data);
		
		return combo;
	}

	/**
	 * Create a combo box.
	 * 
	 * @param parent the Composite to create the combo on
	 * @return the newly-created combo
	 */
	protected Combo createCombo (Composite parent)
	{
		Combo combo = new Combo (parent, SWT.READ_ONLY);
		GridData data = new GridData (GridData.FILL_HORIZONTAL);
		
		// Fixed pixel width, regardless of font.
		data.widthHint = 200;
		combo.setLayoutData (data);
		
		return combo;
	}

	/**
	 * Creates a composite with the specified number of columns
	 * 
	 * @param parent the parent of the new composite
	 * @param numColumns the number of columns for the new composite
	 * @return the newly-created composite
	 */
	private Composite createComposite (Composite parent, int numColumns)
	{
		Composite composite = new Composite (parent, SWT.NULL);
		
		GridLayout layout = new GridLayout();
		
		layout.numColumns = numColumns;
		// Zero margins let the nested composite line up with the parent's content edge.
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout (layout);
		
		GridData data = new GridData();
		
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData (data);
		return composite;
	}

	/**
	 * Creates a radio button
	 * 
	 * @param group the group for the new button
	 * @param sLabel the text for display in the button
	 * @return the newly-created radio button
	 */
	private Button createRadioButton (Composite group, String sLabel)
	{
		Button button = new Button (group, SWT.RADIO | SWT.LEFT);
		
		button.setText (sLabel);
		GridData data = new GridData();
		
		// Spans both columns of the two-column group, so each option takes its own row.
		data.horizontalSpan = 2;
		button.setLayoutData (data);
		return button;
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
	 * This method is required to implement the abstract <code>init</code> inherited.
	 * There is no initialization to be done here, so its empty.
	 * 
	 * @param workbench the current workbench
	 */
	public void init (IWorkbench workbench)
	{
		//	Do nothing here since there is no initializing to be done
	}

	/**
	 * Set initial values for components
	 */
	private void initializeValues()
	{
		IPreferenceStore store = doGetPreferenceStore();
		boolean bFlag = false;
		
		// setSelection on a radio button does not clear its siblings. The buttons therefore mirror
		// the three stored flags exactly, even when none or several are true.
		bFlag = store.getBoolean ("pref_errors_label");
		m_errorsButton.setSelection (bFlag);
		
		bFlag = store.getBoolean ("pref_errors_warnings_label");
		m_errorsWarningsButton.setSelection (bFlag);
		
		bFlag = store.getBoolean ("pref_errors_warnings_info_label");
		m_errorsWarningsInfoButton.setSelection (bFlag);
	}

	/**
	 * Apply changes except for those typically done in the restore default button method
	 */
	protected void performApply()
	{
		IPreferenceStore store = doGetPreferenceStore();
		boolean bFlag = false;
		
		bFlag = m_errorsButton.getSelection();
		store.setValue ("pref_errors_label", bFlag);
		bFlag = m_errorsWarningsButton.getSelection();
		store.setValue ("pref_errors_warnings_label", bFlag);
		bFlag = m_errorsWarningsInfoButton.getSelection();
		store.setValue ("pref_errors_warnings_info_label", bFlag);
		
		//	Update the log view after updating the preferences
		LogView logView = (LogView) UIPlugin.getDefault().findView ("logView");
		
		if (logView != null)
		{
			// Filters are re-read before the refresh, so the view redraws under the new levels.
			logView.updateFilters();
			logView.refresh();
		}
	}

	/**
	 * Creates the content for this page
	 */
	protected final Control createContents (Composite parent)
	{
		// Two columns, so each pair of empty labels below fills one row and acts as a blank spacer
		// line.
		Composite main = createComposite (parent, 2); // Create the group for logging options

		createLabel (main, "");
		createLabel (main, "");

		Group endevorLogGroup = createGroup (main, UIPlugin.bind ("CAPreferencesPage.endevorLogGroup"), 2);
		
		//	Create logging option buttons
		m_errorsButton = createRadioButton (endevorLogGroup, UIPlugin.bind ("CAPreferencesPage.errors"));
		m_errorsWarningsButton = createRadioButton (endevorLogGroup, UIPlugin.bind ("CAPreferencesPage.errorsWarnings"));
		m_errorsWarningsInfoButton = createRadioButton (endevorLogGroup, UIPlugin.bind ("CAPreferencesPage.errorsWarningsInfo"));
		createLabel (main, "");
		createLabel (main, "");

		//	Initialize values for components
		initializeValues();
		
		return main;
	}

	/**
	 * Set the default values for the dialog components.
	 */
	@Override
	protected void performDefaults()
	{
		super.performDefaults();

		IPreferenceStore store = doGetPreferenceStore();
		boolean bFlag = false;
		
		//	Get the default logging configurations
		bFlag = store.getDefaultBoolean ("pref_errors_label");
		// Only the buttons are reset. The store is written on Apply or OK.
		m_errorsButton.setSelection (bFlag);
		bFlag = store.getDefaultBoolean ("pref_errors_warnings_label");
		m_errorsWarningsButton.setSelection (bFlag);
		bFlag = store.getDefaultBoolean ("pref_errors_warnings_info_label");
		m_errorsWarningsInfoButton.setSelection (bFlag);
	}

	/** 
	 * Apply changes after OK button clicked.
	 */
	public boolean performOk()
	{		
		// OK saves through the same path as Apply, including the log view update.
		performApply();

		return true;
	}
	
	/**
	 * Preference Store
	 * 
	 * @return the preference store for plugin
	 */
	protected IPreferenceStore doGetPreferenceStore()
	{
		// This is the same plug-in store that the other preference pages use.
		return UIPlugin.getDefault().getPreferenceStore();
	}
}
