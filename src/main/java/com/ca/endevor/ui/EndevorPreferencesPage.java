package com.ca.endevor.ui;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to
 * the Preferences dialog. By subclassing <samp>FieldEditorPreferencePage</samp>,
 * we can use the field support built into JFace that allows us to create a page
 * that is small and knows how to save, restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They are stored in the
 * preference store that belongs to the main plug-in class. That way,
 * preferences can be accessed directly via the preference store.
 */

public class EndevorPreferencesPage
	extends FieldEditorPreferencePage
	implements IWorkbenchPreferencePage {

	/**
	 * These strings are the stored preference keys, so renaming one loses saved values. P_BOOLEAN,
	 * P_CHOICE, P_STRING and P_PATH have no editor on this page.
	 */
	public static final String P_PATH = "pathPreference";
	public static final String P_BOOLEAN = "booleanPreference";
	public static final String P_CHOICE = "choicePreference";
	public static final String P_STRING = "stringPreference";
	public static final String P_HOST = "hostPreference";
	public static final String P_PGM = "pgmPreference";
	public static final String P_JOB = "jobPreference";
	public static final String P_WORK = "workPreference";

	public EndevorPreferencesPage() {
		// GRID lays out each field editor as a label plus control in a grid.
		super(GRID);
        // The store must be set before initializeDefaults, which reads it through
        // getPreferenceStore.
        setPreferenceStore(UIPlugin.getDefault().getPreferenceStore());

		setDescription("zOS Configuration");

		// Defaults are registered again on each construction; setDefault changes only the
		// fallback, never a value the user saved.
		initializeDefaults();
	}
	
	private void initializeDefaults() {
		IPreferenceStore store = getPreferenceStore();

		if (store != null) {
			// Default values are set up here.
			store.setDefault(P_BOOLEAN, true);
		    store.setDefault(P_CHOICE, "choice2");
			store.setDefault(P_STRING, "Default value");
			store.setDefault(P_WORK, "remote");
			store.setDefault(P_HOST, "mainframe.example");
			store.setDefault(P_JOB, "CMEWQ701");
			store.setDefault(P_PGM, "BC1PAPI0");
		}
	}


	/**
	 * Creates the field editors. Field editors are abstractions of
	 * the common GUI blocks needed to manipulate various types
	 * of preferences. Each field editor knows how to save and
	 * restore itself.
	 */
	public void createFieldEditors() {
		
		
		// The '&' marks the mnemonic letter of each label.
		StringFieldEditor hostStr = new StringFieldEditor(P_HOST,"&Host Name",getFieldEditorParent());
        addField(hostStr);
		StringFieldEditor jobStr = new StringFieldEditor(P_JOB,"&Job Name",getFieldEditorParent());
        addField(jobStr);
		StringFieldEditor pgmStr = new StringFieldEditor(P_PGM,"&Prgram Name",getFieldEditorParent());
        addField(pgmStr);
		
		
		// The second string of each pair is the stored value, so P_WORK holds "local" or "remote",
		// matching its default; 1 lays the buttons out in one column.
		RadioGroupFieldEditor radio = new RadioGroupFieldEditor(
        		P_WORK,"ENDEVOR Workspace", 1, new String[][] {
					{ "&Local", "local" }, { "&Remote", "remote" }
						}, getFieldEditorParent());
		addField(radio);
	}

	/**
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
	}
	

}
