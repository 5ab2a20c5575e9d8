/*
 * Shows a two-tab JFace dialog for casting the package held in a PackageViewElement, with an
 * execution window (start and end date and time), a backout checkbox, a three-way
 * validate-components choice and eight single-line package notes. createDialogArea builds both
 * tabs and then seeds the widgets from the element, keeping the parsed window times and backout
 * flag as a baseline. Each change to a window date or time is checked against the current moment
 * and the start time; the result sets the error message and enables or disables OK. On OK, only
 * the values that differ from the baseline are sent, together with the notes, to the shared
 * PackageViewController, and then the dialog closes.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.ui.UIPlugin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * A TitleAreaDialog whose title area is also used to show execution-window errors, through
 * setErrorMessage.
 */
public class PackageCastOptionsDialog extends TitleAreaDialog {

	/**
	 * Execution-window start and end as parsed from the element when the dialog opened; okPressed
	 * compares the widgets against them, and null means the element's value could not be parsed.
	 */
	private Calendar execWindowStart;
	private Calendar execWindowEnd;
	/**
	 * Backout flag as first shown, true only when the element's flag is exactly "Y"; okPressed
	 * sends a backout value only when the checkbox differs from it.
	 */
	private boolean enableBackout;
	/**
	 * Element being cast; it supplies the initial notes, window, backout flag and the package id
	 * used in the title and the cast call.
	 */
	private PackageViewElement pve;

	/**
	 * Date and time pickers for the window; each pair is read together to form one instant, both
	 * in the validator and in okPressed.
	 */
	private DateTime execWindowStartDate;
	private DateTime execWindowStartTime;
	private DateTime execWindowEndDate;
	private DateTime execWindowEndTime;

	/**
	 * Horizontal screen DPI values that getInitialSize maps to fixed window sizes; any other DPI
	 * falls to the largest size.
	 */
	private static final int MEDIUM = 120;
	private static final int SMALLER = 96;

	private Button btnEnableBackout;
	/**
	 * Three radio buttons in one parent, so SWT keeps at most one of them selected; okPressed
	 * turns the selection into a Yes, No or Warn message string.
	 */
	private Button btnValCompYes;
	private Button btnValCompNo;
	private Button btnValCompWarn;
	/**
	 * Eight note fields in display order; getAllNotes reads them in this same order.
	 */
	private Text notes1;
	private Text notes2;
	private Text notes3;
	private Text notes4;
	private Text notes5;
	private Text notes6;
	private Text notes7;
	private Text notes8;

	/**
	 * Months enum
	 */
	private enum MONTHS {
		/**
		 * Constant order matches the zero-based month numbers used by Calendar and the SWT
		 * DateTime widget, so index 0 is JAN and index 11 is DEC.
		 */
		JAN, FEB, MAR, APR, MAY, JUN, JUL, AUG, SEP, OCT, NOV, DEC;

		/**
		 * Looks up a month by its zero-based index; an index outside 0 to 11 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static MONTHS getValue(int i) {
			return values()[i];
		}
	}

	/**
	 * Creates PackageCastOptionsDialog dialog window
	 * 
	 * @param shell
	 *            a parent shell of this dialog
	 * @param pkg
	 *            the packageviewelement to be cast
	 */
	public PackageCastOptionsDialog(Shell shell, PackageViewElement pkg) {
		super(shell);
		pve = pkg;
	}

	/**
	 * Creates a widget
	 * 
	 * @param parent
	 *            a parent widget
	 * @return the widget
	 */
	@Override
	public final Control createDialogArea(Composite parent) {
		// The container fills the parent's grid cell and uses a FormLayout so that the tab folder
		// can be pinned with 10-pixel margins on the left, right and bottom.
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		container.setLayout(new FormLayout());

		TabFolder tabFolder = new TabFolder(container, SWT.NONE);
		FormData fd_tabFolder = new FormData();
		fd_tabFolder.bottom = new FormAttachment(100, -10);
		fd_tabFolder.right = new FormAttachment(100, -10);
		fd_tabFolder.top = new FormAttachment(0);
		fd_tabFolder.left = new FormAttachment(0, 10);
		tabFolder.setLayoutData(fd_tabFolder);

		// The Options tab is added first, so it is the tab shown when the dialog opens.
		TabItem tabItem_PackageOptions = new TabItem(tabFolder, SWT.NONE);
		tabItem_PackageOptions.setText("Options");
		tabItem_PackageOptions.setControl(getOptionsTabControl(tabFolder));

		TabItem tabItem_PackageNotes = new TabItem(tabFolder, SWT.NONE);
		tabItem_PackageNotes.setText("Package Notes");
		tabItem_PackageNotes.setControl(getPackageNotesControl(tabFolder));

		// Must run after both tabs are built, because it writes into the date, time, checkbox and
		// radio widgets created by getOptionsTabControl.
		initializeDefaultValues();
		return container;
	}


	/**
	 * Builds eight label and text rows inside a group, each text placed 15 pixels below the
	 * previous one, and fills each text from the element's notes list at indexes 0 to 7, so that
	 * list must hold at least eight entries.
	 */
	private Control getPackageNotesControl(TabFolder tabFolder){
		Composite composite_PackageNotes = new Composite(tabFolder, SWT.NONE);
		composite_PackageNotes.setLayout(new FormLayout());

		final Group grpPkgNotes = new Group(composite_PackageNotes, SWT.NONE);
		grpPkgNotes.setLayoutData(new FormData());

		FormData fd_grpPkgNotes = new FormData();
		fd_grpPkgNotes.top = new FormAttachment(0, 20);
		fd_grpPkgNotes.left = new FormAttachment(0, 10);
		fd_grpPkgNotes.bottom = new FormAttachment(100, -10);
		fd_grpPkgNotes.right = new FormAttachment(100, -15);
		grpPkgNotes.setLayoutData(fd_grpPkgNotes);

		grpPkgNotes.setLayout(new FormLayout());
		grpPkgNotes.setText("Package Notes");	
		
		Label lblNote1 = new Label(grpPkgNotes, SWT.NONE);
		FormData fd_lblNote1 = new FormData();
		// The first label sits 3 pixels lower than its text field (20 versus 17) so their text
		// lines up; later rows get the same offset by attaching the label top to the text top plus
		// 3.
		fd_lblNote1.top = new FormAttachment(0, 20);
		fd_lblNote1.left = new FormAttachment(0, 5);
		lblNote1.setLayoutData(fd_lblNote1);
		lblNote1.setText(Messages.PackageCastOptionsDialog_Note1);
		
		notes1 = new Text(grpPkgNotes, SWT.BORDER);
		FormData fd_note1 = new FormData();
		fd_note1.top = new FormAttachment(0, 17);
		fd_note1.width = 150;
		fd_note1.left = new FormAttachment(lblNote1, 10);	
		fd_note1.right = new FormAttachment(100, -10);
		notes1.setLayoutData(fd_note1);
		// Each note is capped at 60 characters by the widget.
		notes1.setTextLimit(60);
		notes1.setText(pve.getNotesList().get(0));
		// Editing a note re-enables OK only while no error message is set, so a note edit cannot
		// override an execution-window error.
		notes1.addModifyListener(new ModifyListener(){
			@Override
			public void modifyText(ModifyEvent e) {			
				getButton(IDialogConstants.OK_ID).setEnabled(getErrorMessage() == null);			
			}			
		});
		
		Label lblNote2 = new Label(grpPkgNotes, SWT.NONE);
		FormData fd_lblNote2 = new FormData();
		fd_lblNote2.left = new FormAttachment(lblNote1, 0, SWT.LEFT);
		lblNote2.setLayoutData(fd_lblNote2);
		lblNote2.setText(Messages.PackageCastOptionsDialog_Note2);	
		
		notes2 = new Text(grpPkgNotes, SWT.BORDER);
		// The label's top can only be attached once the text it aligns with exists, which is why
		// the FormData is completed after the Text is created.
		fd_lblNote2.top = new FormAttachment(notes2, 3, SWT.TOP);
		notes2.setLayoutData(new FormData());
		
		FormData fd_note2 = new FormData();
		fd_note2.width = 150;
		fd_note2.left = new FormAttachment(lblNote2, 10);
		fd_note2.right = new FormAttachment(100, -10);
		fd_note2.top = new FormAttachment(notes1, 15);
		notes2.setLayoutData(fd_note2);
		notes2.setTextLimit(60);
		notes2.setText(pve.getNotesList().get(1));
		notes2.addModifyListener(new ModifyListener(){

			@Override
			public void modifyText(ModifyEvent e) {			
				getButton(IDialogConstants.OK_ID).setEnabled(getErrorMessage() == null);			
			}	
		});
		
		Label lblNote3 = new Label(grpPkgNotes, SWT.NONE);
		FormData fd_lblNote3 = new FormData();
		fd_lblNote3.left = new FormAttachment(lblNote1, 0, SWT.LEFT);
		lblNote3.setLayoutData(fd_lblNote3);
		lblNote3.setText(Messages.PackageCastOptionsDialog_Note3);
		
		notes3 = new Text(grpPkgNotes, SWT.BORDER);
		fd_lblNote3.top = new FormAttachment(notes3, 3, SWT.TOP);
		notes3.setLayoutData(new FormData());
	
		FormData fd_note3 = new FormData();
		fd_note3.top = new FormAttachment(notes2, 15);		
		// From the third row on, texts are aligned to the left edge of notes1 rather than to their
		// own label, so all fields start in one column whatever each label's width.
		fd_note3.left = new FormAttachment(notes1, 0, SWT.LEFT);
		fd_note3.right = new FormAttachment(100, -10);
		fd_note3.width = 150;
		notes3.setLayoutData(fd_note3);	
		notes3.setTextLimit(60);
		notes3.setText(pve.getNotesList().get(2));
		notes3.addModifyListener(new ModifyListener(){

			@Override
			public void modifyText(ModifyEvent e) {			
				getButton(IDialogConstants.OK_ID).setEnabled(getErrorMessage() == null);			
			}	
		});
		
		Label lblNote4 = new Label(grpPkgNotes, SWT.NONE);
		FormData fd_lblNote4 = new FormData();
		fd_lblNote4.left = new FormAttachment(lblNote1, 0, SWT.LEFT);
		lblNote4.setLayoutData(fd_lblNote4);
		lblNote4.setText(Messages.PackageCastOptionsDialog_Note4);
		
		notes4 = new Text(grpPkgNotes, SWT.BORDER);
		fd_lblNote4.top = new FormAttachment(notes4, 3, SWT.TOP);
		notes4.setLayoutData(new FormData());
	
		FormData fd_note4 = new FormData();
		fd_note4.top = new FormAttachment(notes3, 15);		
		fd_note4.left = new FormAttachment(notes1, 0, SWT.LEFT);
		// Unlike the other rows, this field's right edge follows notes1's right edge instead of
		// the group's right margin.
		fd_note4.right = new FormAttachment(notes1, 0, SWT.RIGHT);
		fd_note4.width = 100;
		notes4.setLayoutData(fd_note4);	
		notes4.setTextLimit(60);
		notes4.setText(pve.getNotesList().get(3));
		notes4.addModifyListener(new ModifyListener(){

			@Override
			public void modifyText(ModifyEvent e) {			
				getButton(IDialogConstants.OK_ID).setEnabled(getErrorMessage() == null);			
			}	
		});
		
		Label lblNote5 = new Label(grpPkgNotes, SWT.NONE);
		FormData fd_lblNote5 = new FormData();
		fd_lblNote5.left = new FormAttachment(lblNote1, 0, SWT.LEFT);
		lblNote5.setLayoutData(fd_lblNote5);
		lblNote5.setText(Messages.PackageCastOptionsDialog_Note5);
		
		notes5 = new Text(grpPkgNotes, SWT.BORDER);
		fd_lblNote5.top = new FormAttachment(notes5, 3, SWT.TOP);
		notes5.setLayoutData(new FormData());
		
		FormData fd_note5 = new FormData();
		fd_note5.left = new FormAttachment(notes1, 0, SWT.LEFT);
		fd_note5.right = new FormAttachment(100, -10);
		fd_note5.top = new FormAttachment(notes4, 15);	
		fd_note5.width = 150;
		notes5.setLayoutData(fd_note5);	
		notes5.setTextLimit(60);
		notes5.setText(pve.getNotesList().get(4));
		notes5.addModifyListener(new ModifyListener(){

			@Override
			public void modifyText(ModifyEvent e) {			
				getButton(IDialogConstants.OK_ID).setEnabled(getErrorMessage() == null);			
			}	
		});
		
		Label lblNote6 = new Label(grpPkgNotes, SWT.NONE);
		FormData fd_lblNote6 = new FormData();
		fd_lblNote6.left = new FormAttachment(lblNote1, 0, SWT.LEFT);
		lblNote6.setLayoutData(fd_lblNote6);
		lblNote6.setText(Messages.PackageCastOptionsDialog_Note6);
		
		notes6 = new Text(grpPkgNotes, SWT.BORDER);
		fd_lblNote6.top = new FormAttachment(notes6, 3, SWT.TOP);
		notes6.setLayoutData(new FormData());
		
		FormData fd_note6 = new FormData();
		fd_note6.left = new FormAttachment(notes1, 0, SWT.LEFT);
		fd_note6.top = new FormAttachment(notes5, 15);
		fd_note6.width = 150;
		fd_note6.right = new FormAttachment(100, -10);
		notes6.setLayoutData(fd_note6);	
		notes6.setTextLimit(60);
		notes6.setText(pve.getNotesList().get(5));
		notes6.addModifyListener(new ModifyListener(){

			@Override
			public void modifyText(ModifyEvent e) {			
				getButton(IDialogConstants.OK_ID).setEnabled(getErrorMessage() == null);			
			}	
		});
		
		Label lblNote7 = new Label(grpPkgNotes, SWT.NONE);
		FormData fd_lblNote7 = new FormData();
		fd_lblNote7.left = new FormAttachment(lblNote1, 0, SWT.LEFT);
		lblNote7.setLayoutData(fd_lblNote7);
		lblNote7.setText(Messages.PackageCastOptionsDialog_Note7);
		
		notes7 = new Text(grpPkgNotes, SWT.BORDER);
		fd_lblNote7.top = new FormAttachment(notes7, 3, SWT.TOP);
		notes7.setLayoutData(new FormData());
		
		FormData fd_note7 = new FormData();
		fd_note7.left = new FormAttachment(notes1, 0, SWT.LEFT);
		fd_note7.top = new FormAttachment(notes6, 15);
		fd_note7.width = 150;
		fd_note7.right = new FormAttachment(100, -10);
		notes7.setLayoutData(fd_note7);	
		notes7.setTextLimit(60);
		notes7.setText(pve.getNotesList().get(6));
		notes7.addModifyListener(new ModifyListener(){

			@Override
			public void modifyText(ModifyEvent e) {			
				getButton(IDialogConstants.OK_ID).setEnabled(getErrorMessage() == null);			
			}	
		});
		
		Label lblNote8 = new Label(grpPkgNotes, SWT.NONE);
		FormData fd_lblNote8 = new FormData();
		fd_lblNote8.left = new FormAttachment(lblNote1, 0, SWT.LEFT);
		lblNote8.setLayoutData(fd_lblNote8);
		lblNote8.setText(Messages.PackageCastOptionsDialog_Note8);
		
		notes8 = new Text(grpPkgNotes, SWT.BORDER);
		fd_lblNote8.top = new FormAttachment(notes8, 3, SWT.TOP);
		notes8.setLayoutData(new FormData());
		
		FormData fd_note8 = new FormData();
		fd_note8.top = new FormAttachment(notes7, 15);
		fd_note8.left = new FormAttachment(notes1, 0, SWT.LEFT);
		fd_note8.right = new FormAttachment(100, -10);
		fd_note8.width = 150;
		notes8.setLayoutData(fd_note8);	
		notes8.setTextLimit(60);
		notes8.setText(pve.getNotesList().get(7));
		notes8.addModifyListener(new ModifyListener(){

			@Override
			public void modifyText(ModifyEvent e) {			
				getButton(IDialogConstants.OK_ID).setEnabled(getErrorMessage() == null);			
			}	
		});
		
		
		return composite_PackageNotes;
	}

	/**
	 * Builds the Options tab: the start and end groups sit side by side inside the
	 * execution-window group, and the backout and validate-components group fills the space below
	 * it.
	 */
	private Control getOptionsTabControl(TabFolder tabFolder) {
		// Validates the execution window whenever one of its dates or times changes
		final SelectionAdapter selAdapt = new ExecutionWindowSelectionAdapter();

		Composite composite_CastOptions = new Composite(tabFolder, SWT.NONE);
		composite_CastOptions.setLayout(new FormLayout());

		Group grpExecutionWindow = new Group(composite_CastOptions, SWT.NONE);
		FormData fd_grpExecutionWindow = new FormData();
		fd_grpExecutionWindow.top = new FormAttachment(0, 10);
		fd_grpExecutionWindow.left = new FormAttachment(0, 10);
		fd_grpExecutionWindow.right = new FormAttachment(100, -10);
		grpExecutionWindow.setLayoutData(fd_grpExecutionWindow);
		grpExecutionWindow.setLayout(new FormLayout());
		grpExecutionWindow.setText(Messages.PackageCastOptionsDialog_ExecutionWindowText);

		Group grpWindowStart = new Group(grpExecutionWindow, SWT.NONE);
		FormData fd_grpWindowStart = new FormData();
		fd_grpWindowStart.top = new FormAttachment(0, 10);
		fd_grpWindowStart.left = new FormAttachment(0, 10);
		grpWindowStart.setLayoutData(fd_grpWindowStart);
		grpWindowStart.setText(Messages.PackageCastOptionsDialog_StartWindow);
		grpWindowStart.setLayout(new FormLayout());

		// A calendar-style picker for the start day; its selection events and those of the other
		// three pickers all go to the one shared validation adapter.
		execWindowStartDate = new DateTime(grpWindowStart, SWT.CALENDAR | SWT.BORDER);
		FormData fd_execWindowStartDate = new FormData();
		fd_execWindowStartDate.top = new FormAttachment(0, 10);
		fd_execWindowStartDate.left = new FormAttachment(0, 10);
		fd_execWindowStartDate.right = new FormAttachment(100, -10);
		execWindowStartDate.setLayoutData(fd_execWindowStartDate);
		execWindowStartDate.setToolTipText(Messages.PackageCastOptionsDialog_StartDate);
		execWindowStartDate.addSelectionListener(selAdapt);

		// SWT.SHORT shows hours and minutes only, which is why seconds are never compared or sent.
		execWindowStartTime = new DateTime(grpWindowStart, SWT.TIME | SWT.SHORT | SWT.BORDER);
		FormData fd_execWindowStartTime = new FormData();
		fd_execWindowStartTime.top = new FormAttachment(execWindowStartDate, 10);
		fd_execWindowStartTime.left = new FormAttachment(0, 10);
		fd_execWindowStartTime.bottom = new FormAttachment(100, -10);
		execWindowStartTime.setLayoutData(fd_execWindowStartTime);
		execWindowStartTime.setToolTipText(Messages.PackageCastOptionsDialog_StartTime);
		execWindowStartTime.addSelectionListener(selAdapt);

		Group grpEnd = new Group(grpExecutionWindow, SWT.NONE);
		FormData fd_grpEnd = new FormData();
		fd_grpEnd.bottom = new FormAttachment(100, -10);
		fd_grpEnd.top = new FormAttachment(0, 10);
		// The end group is attached 10 pixels to the right of the start group, so the two windows
		// appear side by side.
		fd_grpEnd.left = new FormAttachment(grpWindowStart, 10);
		grpEnd.setLayoutData(fd_grpEnd);
		grpEnd.setText(Messages.PackageCastOptionsDialog_EndWindowText);
		grpEnd.setLayout(new FormLayout());

		execWindowEndDate = new DateTime(grpEnd, SWT.CALENDAR | SWT.BORDER);
		FormData fd_execWindowEndDate = new FormData();
		fd_execWindowEndDate.top = new FormAttachment(0, 10);
		fd_execWindowEndDate.left = new FormAttachment(0, 10);
		fd_execWindowEndDate.right = new FormAttachment(100, -10);
		execWindowEndDate.setLayoutData(fd_execWindowEndDate);
		execWindowEndDate.setToolTipText(Messages.PackageCastOptionsDialog_EndDate);
		execWindowEndDate.addSelectionListener(selAdapt);

		execWindowEndTime = new DateTime(grpEnd, SWT.TIME | SWT.SHORT | SWT.BORDER);
		FormData fd_execWindowEndTime = new FormData();
		fd_execWindowEndTime.top = new FormAttachment(execWindowEndDate, 10);
		fd_execWindowEndTime.bottom = new FormAttachment(100, -10);
		fd_execWindowEndTime.left = new FormAttachment(0, 10);
		execWindowEndTime.setLayoutData(fd_execWindowEndTime);
		execWindowEndTime.setToolTipText(Messages.PackageCastOptionsDialog_EndTime);
		execWindowEndTime.addSelectionListener(selAdapt);

		Group grpValidateComponents = new Group(composite_CastOptions, SWT.NONE);
		FormData fd_grpValidateComponents = new FormData();
		// Placed 10 pixels below the execution-window group and stretched down to the bottom
		// margin of the tab.
		fd_grpValidateComponents.top = new FormAttachment(grpExecutionWindow, 10);
		fd_grpValidateComponents.left = new FormAttachment(0, 10);
		fd_grpValidateComponents.right = new FormAttachment(100, -10);
		fd_grpValidateComponents.bottom = new FormAttachment(100, -10);
		grpValidateComponents.setLayoutData(fd_grpValidateComponents);
		grpValidateComponents.setLayout(new FormLayout());
		grpValidateComponents.setText(Messages.PackageCastOptionsDialog_Options);

		btnEnableBackout = new Button(grpValidateComponents, SWT.CHECK);
		btnEnableBackout.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
			}
		});
		FormData fd_btnEnableBackout = new FormData();
		fd_btnEnableBackout.top = new FormAttachment(grpValidateComponents, 10);
		fd_btnEnableBackout.left = new FormAttachment(0, 10);
		btnEnableBackout.setLayoutData(fd_btnEnableBackout);
		btnEnableBackout.setText(Messages.PackageCastOptionsDialog_EnableButtonTxt);

		Label lblValidateComponents = new Label(grpValidateComponents, SWT.NONE);
		FormData fd_lblValidateComponents = new FormData();
		fd_lblValidateComponents.left = new FormAttachment(0, 10);
		fd_lblValidateComponents.top = new FormAttachment(btnEnableBackout, 10);
		lblValidateComponents.setLayoutData(fd_lblValidateComponents);
		lblValidateComponents.setText(Messages.PackageCastOptionsDialog_ValidateComponent);

		// The three radio buttons share one row, each placed 30 pixels to the right of the one
		// before; initializeDefaultValues preselects Yes.
		btnValCompYes = new Button(grpValidateComponents, SWT.RADIO);
		FormData fd_btnValCompYes = new FormData();
		fd_btnValCompYes.top = new FormAttachment(lblValidateComponents, 10);
		fd_btnValCompYes.left = new FormAttachment(0, 10);
		btnValCompYes.setLayoutData(fd_btnValCompYes);
		btnValCompYes.setText(Messages.PackageCastOptionsDialog_Yes);

		btnValCompNo = new Button(grpValidateComponents, SWT.RADIO);
		FormData fd_btnValCompNo = new FormData();
		fd_btnValCompNo.top = new FormAttachment(lblValidateComponents, 10);
		fd_btnValCompNo.left = new FormAttachment(btnValCompYes, 30);
		btnValCompNo.setLayoutData(fd_btnValCompNo);
		btnValCompNo.setText(Messages.PackageCastOptionsDialog_No);

		btnValCompWarn = new Button(grpValidateComponents, SWT.RADIO);
		FormData fd_btnValCompWarn = new FormData();
		fd_btnValCompWarn.top = new FormAttachment(lblValidateComponents, 10);
		fd_btnValCompWarn.left = new FormAttachment(btnValCompNo, 30);
		btnValCompWarn.setLayoutData(fd_btnValCompWarn);
		btnValCompWarn.setText(Messages.PackageCastOptionsDialog_Warn);

		return composite_CastOptions;
	}

	/**
	 * Copies the element's window start and end into the pickers and keeps the parsed Calendars
	 * for later comparison; when parsing fails the field stays null and the pickers keep their
	 * default values.
	 */
	private void initializeDefaultValues() {
		// Initialize windows start
		execWindowStart = parseTimestamp(pve.getWindowStartDate());
		if (execWindowStart != null) {
			// Calendar.MONTH is zero-based, the same as DateTime.setDate, so the month needs no
			// adjustment.
			execWindowStartDate.setDate(execWindowStart.get(Calendar.YEAR), execWindowStart.get(Calendar.MONTH),
					execWindowStart.get(Calendar.DAY_OF_MONTH));
			execWindowStartTime.setTime(execWindowStart.get(Calendar.HOUR_OF_DAY), execWindowStart.get(Calendar.MINUTE),
					execWindowStart.get(Calendar.SECOND));
		}
		// Initialize windows end
		execWindowEnd = parseTimestamp(pve.getWindowEndDate());
		if (execWindowEnd != null) {
			execWindowEndDate.setDate(execWindowEnd.get(Calendar.YEAR), execWindowEnd.get(Calendar.MONTH),
					execWindowEnd.get(Calendar.DAY_OF_MONTH));
			execWindowEndTime.setTime(execWindowEnd.get(Calendar.HOUR_OF_DAY), execWindowEnd.get(Calendar.MINUTE),
					execWindowEnd.get(Calendar.SECOND));
		}

		// Backout button
		enableBackout = "Y".equals(pve.getBackoutFlag());
		// The checkbox starts from the element's flag, and the same boolean is the baseline
		// okPressed compares against.
		btnEnableBackout.setSelection(enableBackout);

		// Validate components
		btnValCompYes.setSelection(true);
	}

	/**
	 * Parses the element's timestamp text with a fixed ISO-like pattern that includes a numeric
	 * zone offset; on a ParseException the error is logged and null is returned, which callers
	 * treat as having no baseline value.
	 */
	private Calendar parseTimestamp(String timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ");
		try {
			Date dt = sdf.parse(timestamp);
			Calendar res = Calendar.getInstance();
			// Clearing before setTime resets every field, so the result depends only on the parsed
			// Date.
			res.clear();
			res.setTime(dt);
			return res;
		} catch (ParseException e) {
			UIPlugin.logError(Messages.PackageCastOptionsDialog_IncorrectInfoMsg, e);
		}
		return null;
	}

	/**
	 * React to 'OK' button clicks
	 */
	@Override
	protected final void okPressed() {
		// Builds the cast arguments; a null argument means the value is left unchanged, while
		// validateComponents is always sent and defaults to Yes.
		String backout = null;
		String validateComponents = Messages.PackageCastOptionsDialog_Yes;
		String ewfromdate = null;
		String ewfromtime = null;
		String ewtodate = null;
		String ewtotime = null;

		// Backout is sent only when the user toggled the checkbox; for example, an element flag of
		// "Y" with the box still checked leaves backout null.
		if (btnEnableBackout.getSelection() != enableBackout)
			backout = btnEnableBackout.getSelection() ? Messages.PackageCastOptionsDialog_Yes : Messages.PackageCastOptionsDialog_No;

		// When Yes is not selected, No wins if it is checked; otherwise Warn is sent.
		if (!btnValCompYes.getSelection())
			validateComponents = btnValCompNo.getSelection() ? Messages.PackageCastOptionsDialog_No : Messages.PackageCastOptionsDialog_Warn;

		// Check for execution window start change
		if (execWindowStart == null
				|| !((execWindowStartDate.getYear() == execWindowStart.get(Calendar.YEAR))
				&& (execWindowStartDate.getMonth() == execWindowStart.get(Calendar.MONTH))
				&& (execWindowStartDate.getDay() == execWindowStart.get(Calendar.DAY_OF_MONTH))
				&& (execWindowStartTime.getHours() == execWindowStart.get(Calendar.HOUR_OF_DAY))
				&& (execWindowStartTime.getMinutes() == execWindowStart.get(Calendar.MINUTE)))) {

			// Date and time are formatted separately, for example day 5, month index 2 and a year
			// ending in 31 become "5MAR31", and 9 hours 5 minutes become "09:05".
			ewfromdate = formatDate(execWindowStartDate.getDay(), execWindowStartDate.getMonth(),
					execWindowStartDate.getYear());
			ewfromtime = formatTime(execWindowStartTime.getHours(), execWindowStartTime.getMinutes());
		}

		// Check for execution window end change
		if (execWindowEnd == null
				|| !((execWindowEndDate.getYear() == execWindowEnd.get(Calendar.YEAR))
				&& (execWindowEndDate.getMonth() == execWindowEnd.get(Calendar.MONTH))
				&& (execWindowEndDate.getDay() == execWindowEnd.get(Calendar.DAY_OF_MONTH))
				&& (execWindowEndTime.getHours() == execWindowEnd.get(Calendar.HOUR_OF_DAY))
				&& (execWindowEndTime.getMinutes() == execWindowEnd.get(Calendar.MINUTE)))) {

			ewtodate = formatDate(execWindowEndDate.getDay(), execWindowEndDate.getMonth(), execWindowEndDate.getYear());
			ewtotime = formatTime(execWindowEndTime.getHours(), execWindowEndTime.getMinutes());
		}

		// Passes everything to the shared controller instance in one call; the notes list is built
		// from the text fields at this moment.
		PackageViewController.getInstance().castPackage(pve.getPkgId(), backout, validateComponents, ewfromdate,
				ewfromtime, ewtodate, ewtotime, getNotesList());

		// The dialog closes right after the cast request, without calling super.okPressed.
		close();
	}

	/**
	 * Zero-pads both parts to two digits, so 9 and 5 give "09:05" and 14 and 30 give "14:30".
	 */
	private String formatTime(int hours, int minutes) {
		return new StringBuilder().append(String.format("%02d", hours)).append(":").append(String.format("%02d", minutes))
				.toString();
	}

	/**
	 * Writes the day without padding, the three-letter month name from MONTHS, and the last two
	 * digits of the year, so it expects a year of at least four digits; day 12, month index 10 and
	 * a year ending in 07 give "12NOV07".
	 */
	private String formatDate(int day, int month, int year) {
		String stYear = Integer.toString(year);
		return new StringBuilder().append(day).append(MONTHS.getValue(month).toString()).append(stYear.substring(2, 4))
				.toString();
	}
	
	
	/**
	* Get all notes in one string
	* @return notes
	*/
	private String getAllNotes() {
		// Joins the eight notes, putting a line separator after each one, including the last.
		return new StringBuilder().append(notes1.getText()).append(System.lineSeparator())
				.append(notes2.getText()).append(System.lineSeparator())
				.append(notes3.getText()).append(System.lineSeparator())
				.append(notes4.getText()).append(System.lineSeparator())
				.append(notes5.getText()).append(System.lineSeparator())
				.append(notes6.getText()).append(System.lineSeparator())
				.append(notes7.getText()).append(System.lineSeparator())
				.append(notes8.getText()).append(System.lineSeparator()).toString();
	}
	
	
	/**
	* Get array list from notes
	* @return ArrayList<String> notes
	*/
	private ArrayList<String> getNotesList() {	
		 // Splits the joined notes back on the line separator; the -1 limit keeps empty notes, so
		 // eight notes yield nine elements, the last one empty because of the trailing separator.
		 return new ArrayList<String>(Arrays.asList(getAllNotes().split(System.lineSeparator(), -1))); 
	}
	

	/**
	 * Creates the dialog and sets its title.
	 */

	@Override
	public final void create() {
		// super.create builds the shell, dialog area and buttons first; setTitle can only be
		// called once the title area exists.
		super.create();
		setTitle(new StringBuilder().append(Messages.bind(Messages.PackageCastOptionsDialog_Title, pve.getPkgId())).
				append(Messages.PackageCastOptionsDialog_Options).toString());
	}

	/**
	 * Rebuilds the start and end instants from the four pickers on every selection, validates
	 * them, then shows the message and sets the OK button state from it.
	 */
	class ExecutionWindowSelectionAdapter extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			String errMsg;
			Calendar startDate = Calendar.getInstance();
			Calendar endDate = Calendar.getInstance();
			// Clearing zeroes seconds and milliseconds, so the instants are built only from the
			// fields set below, to the minute.
			startDate.clear();
			endDate.clear();
			endDate.set(execWindowEndDate.getYear(), execWindowEndDate.getMonth(), execWindowEndDate.getDay(),
					execWindowEndTime.getHours(), execWindowEndTime.getMinutes());
			startDate.set(execWindowStartDate.getYear(), execWindowStartDate.getMonth(), execWindowStartDate.getDay(),
					execWindowStartTime.getHours(), execWindowStartTime.getMinutes());
			CastOptionsValidator validator = new CastOptionsValidator();
			// A null result means the window is acceptable; any other value is a message to show.
			errMsg = validator.isExecutionWindowValid(startDate.getTime(), endDate.getTime());
			setErrorMessage(errMsg);

			// Runs after the buttons exist, because selection events can only come from the
			// visible dialog.
			getButton(IDialogConstants.OK_ID).setEnabled((errMsg == null));
		}
	}

	/**
	 * Validator for the dialog's inputs; isValid accepts every text, and the window check is the
	 * only real rule.
	 */
	class CastOptionsValidator implements IInputValidator {
		public String isValid(String newText) {
			return null;
		}

		/**
		 * The end is compared against the current time first: an end already in the past gives the
		 * first message, otherwise the start must be strictly before the end or the second message
		 * is returned. For example, a start equal to the end gives the second message.
		 */
		public String isExecutionWindowValid(Date start, Date end) {
			Date actual = new Date();
			return end.compareTo(actual) < 0 ? Messages.PackageCastOptionsDialog_ExecWindowErrMsg1
					: (start.compareTo(end) < 0 ? null : Messages.PackageCastOptionsDialog_ExecWindowErrMsg2);
		}
	}

	@Override
	protected final Point getInitialSize() {
		// Get screen resolution
		int windowsFontSize = Display.getCurrent().getDPI().x;
		Point point;

		// Picks a fixed size from the horizontal DPI: 96 gives 620 by 586, 120 gives 690 by 686,
		// and any other value, such as 144, gives 774 by 800.
		switch (windowsFontSize) {
		case SMALLER:
			point = new Point(620, 586);
			break;
		case MEDIUM:
			point = new Point(690, 686);
			break;
		default:
			point = new Point(774, 800);
			break;
		}
		return point;
	}

	@Override
	protected final boolean isResizable() {
		// Lets the user resize the window beyond the DPI-based starting size.
		return true;
	}
}
