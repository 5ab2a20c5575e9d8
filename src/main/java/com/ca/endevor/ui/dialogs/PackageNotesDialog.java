/*
 * Shows a package's eight note lines in a title-area dialog and, for the approve (3) and deny (4)
 * actions, hands the edited lines to the shared PackageViewController. setPackageName must be
 * called before the dialog is opened, because createDialogArea looks the package up by that name
 * and fills each text field from entries 0 to 7 of its notes list. With action 2 the fields are
 * read-only and only the cancel button is added; approve and deny add an OK button and a clear
 * button, and editing any field re-enables OK. buttonPressed routes each button id: OK rebuilds
 * the notes list from the fields, sends it with the package name and closes; Clear writes a single
 * space into every field.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.ui.Messages;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PackageNotesDialog extends TitleAreaDialog{
	/**
	 * Button ids given to createButton and matched in buttonPressed; they equal JFace's OK and
	 * cancel ids, so getButton(OK) finds the approve or deny button created below.
	 */
	public static final int OK = 0;
	public static final int CANCEL = 1;
	/**
	 * Custom id for the clear button, distinct from OK and CANCEL so buttonPressed can route it to
	 * its own branch.
	 */
	private static final int CLEAR_ID = 26;
  /**
   * A single space, not an empty string, so cleared notes still reach the controller as " ".
   */
  private static final String EMPTY_TEXT = " ";
	private PackageViewController pvc = null;
	private Text notes1;
	private Text notes2;
	private Text notes3;
	private Text notes4;
	private Text notes5;
	private Text notes6;
	private Text notes7;
	private Text notes8;
	private String packageName;
	/**
	 * Action code chosen by the caller: 2 browse, 3 approve, 4 deny, per the case comments; any
	 * other value gets only the cancel button and no shell title.
	 */
	private int action;
	private PackageViewElement pkg;
	
	public PackageNotesDialog(Shell parentShell, int action) {
		super(parentShell);
		this.action = action;
		// The field initializer has already set pvc to null, so this check always passes and the
		// singleton is fetched for every new dialog.
		if( pvc == null )
			pvc = PackageViewController.getInstance();
	}
	
	/**
	 * Creates the approve/deny, clear and cancel buttons depending on the action
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		// Only approve and deny get an OK button and a clear button; the OK button's label is
		// replaced with the approve or deny text after creation.
		switch(action) {
		case 3: // approve
      Button btnApprove = createButton(parent, OK, 
                                       IDialogConstants.OK_LABEL, false);
			btnApprove.setText(Messages.PackageNotesDialog_Approve_Text);
			btnApprove.setEnabled(true);
      btnApprove.setFocus();
			Button clearButton = createButton(parent, CLEAR_ID, 
                                        Messages.PackageNotesDialog_Clear_Label, false);
			clearButton.setText(Messages.PackageNotesDialog_Clear_all);
			break;
		case 4: // deny
			Button btnDeny = createButton(parent, OK, 
										            IDialogConstants.OK_LABEL, false);
			btnDeny.setText(Messages.PackageNotesDialog_Deny_Text);
			btnDeny.setEnabled(true);
      btnDeny.setFocus();
			Button clearButton2 = createButton(parent, CLEAR_ID, 
        Messages.PackageNotesDialog_Clear_Label, false);
			clearButton2.setText(Messages.PackageNotesDialog_Clear_all);
			break;
		default:
			break;
		}
		// Created for every action, so even browse mode has a way to close the dialog.
		Button button = createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
		button.setText(Messages.MoveActionOptionsDialog_button_text);
		button.setSelection(true);
	}
	
	/**
	 * Create contents of the dialog
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// packageName is bound into the title text here, so it must already be set when the dialog
		// area is built.
		setTitle(Messages.bind(Messages.PackageNotesDialog_Area_Dialog_Title, packageName));
		
		switch(action) {
		case 3: // approve
			getShell().setText(Messages.PackageNotesDialog_Edit_Dialog_Title);
			setMessage(Messages.PackageNotesDialog_Edit_Dialog_Message);
			break;
		case 4: // deny
			getShell().setText(Messages.PackageNotesDialog_Edit_Dialog_Title);
			setMessage(Messages.PackageNotesDialog_Edit_Dialog_Message);
			break;
		case 2: // browse
			getShell().setText(Messages.PackageNotesDialog_Browse_Dialog_Title);
			setMessage(Messages.PackageNotesDialog_Browse_Dialog_Message);
			break;
		default:
			break;
		}
		
		Composite container = new Composite(parent, SWT.NONE);
		container.setSize(600, 800);
		int widthInPixels;
		// Holds the display's horizontal DPI, not a font size; it picks the fixed width given to
		// each note field.
		int windowsFontSize = Display.getCurrent().getDPI().x;
		// Example: a 120 DPI screen gives 1020 px fields, 144 DPI gives 845 px, and 96 DPI or any
		// other value gives 670 px.
		switch(windowsFontSize) {
		case 120: //120 DPI
			widthInPixels = 1020;
			break;
		case 144: //144 DPI
			widthInPixels = 845;
			break;
		default: //96 DPI and any other
			widthInPixels = 670;
			break;
		}
		
		container.setLayout(new FormLayout());
		Group grpNotes = new Group(container, SWT.NONE);
		grpNotes.setLayout(new FormLayout());
		FormData fd_grpPackageIdentification = new FormData();
		fd_grpPackageIdentification.right = new FormAttachment(100, -15);
		fd_grpPackageIdentification.top = new FormAttachment(0, 15);
		fd_grpPackageIdentification.left = new FormAttachment(0, 15);
		// Loaded before the fields are filled, since each field reads one entry of this package's
		// notes list; the list needs at least eight entries or the get calls below fail.
		pkg = getPackage();
		
		Label lblNote1 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote1 = new FormData();
		fd_lblNote1.top = new FormAttachment(0, 0);
		fd_lblNote1.left = new FormAttachment(0, 15);
		lblNote1.setLayoutData(fd_lblNote1);
		lblNote1.setText(Messages.PackageNotesDialog_Notes1);
		
		notes1 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note1 = new FormData();
		// The field's bottom sits 2 px below its label's bottom and its left edge 10 px right of
		// the label, keeping each field on the same row as its label.
		fd_note1.bottom = new FormAttachment(lblNote1, +2, SWT.BOTTOM);
		fd_note1.width = widthInPixels;
		fd_note1.left = new FormAttachment(lblNote1, 10);
		notes1.setLayoutData(fd_note1);
		// Each note line accepts at most 60 characters of typing.
		notes1.setTextLimit(60);
		notes1.setText(pkg.getNotesList().get(0));
		// Browse mode shows the notes disabled and adds no listener; in approve or deny mode any
		// edit re-enables the OK button.
		if(action == 2) 
			notes1.setEnabled(false);
		else {
			notes1.setEnabled(true);
			notes1.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					getButton(OK).setEnabled(true);
				}
			});
		}
		
		Label lblNote2 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote2 = new FormData();
		// Each label is placed 15 px below the previous label, which sets the row spacing for the
		// whole stack.
		fd_lblNote2.top = new FormAttachment(lblNote1, +15);
		fd_lblNote2.left = new FormAttachment(0, 15);
		lblNote2.setLayoutData(fd_lblNote2);
		lblNote2.setText(Messages.PackageNotesDialog_Notes2);
		
		notes2 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note2 = new FormData();
		// The field's top is anchored 10 px below the previous label, so it cannot rise into the
		// row above.
		fd_note2.top = new FormAttachment(lblNote1, 10);
		fd_note2.bottom = new FormAttachment(lblNote2, +2, SWT.BOTTOM);
		fd_note2.width = widthInPixels;
		fd_note2.left = new FormAttachment(lblNote2, 10);
		notes2.setLayoutData(fd_note2);
		notes2.setTextLimit(60);
		notes2.setText(pkg.getNotesList().get(1));
		if(action == 2) 
			notes2.setEnabled(false);
		else {
			notes2.setEnabled(true);
			notes2.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					getButton(OK).setEnabled(true);
				}
			});
		}
		
		Label lblNote3 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote3 = new FormData();
		fd_lblNote3.top = new FormAttachment(lblNote2, +15);
		fd_lblNote3.left = new FormAttachment(0, 15);
		lblNote3.setLayoutData(fd_lblNote3);
		lblNote3.setText(Messages.PackageNotesDialog_Notes3);
		
		notes3 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note3 = new FormData();
		fd_note3.top = new FormAttachment(lblNote2, 10);
		// From the third row on, the bottom offset is 3 px rather than 2.
		fd_note3.bottom = new FormAttachment(lblNote3, +3, SWT.BOTTOM);
		fd_note3.width = widthInPixels;
		fd_note3.left = new FormAttachment(lblNote3, 10);
		notes3.setLayoutData(fd_note3);
		notes3.setTextLimit(60);
		notes3.setText(pkg.getNotesList().get(2));
		if(action == 2) 
			notes3.setEnabled(false);
		else {
			notes3.setEnabled(true);
			notes3.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					getButton(OK).setEnabled(true);
				}
			});
		}
		
		Label lblNote4 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote4 = new FormData();
		fd_lblNote4.top = new FormAttachment(lblNote3, +15);
		fd_lblNote4.left = new FormAttachment(0, 15);
		lblNote4.setLayoutData(fd_lblNote4);
		lblNote4.setText(Messages.PackageNotesDialog_Notes4);
		
		notes4 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note4 = new FormData();
		fd_note4.top = new FormAttachment(lblNote3, 10);
		fd_note4.bottom = new FormAttachment(lblNote4, +3, SWT.BOTTOM);
		fd_note4.width = widthInPixels;
		fd_note4.left = new FormAttachment(lblNote4, 10);
		notes4.setLayoutData(fd_note4);
		notes4.setTextLimit(60);
		notes4.setText(pkg.getNotesList().get(3));
		if(action == 2) 
			notes4.setEnabled(false);
		else {
			notes4.setEnabled(true);
			notes4.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					getButton(OK).setEnabled(true);
				}
			});
		}
		
		Label lblNote5 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote5 = new FormData();
		fd_lblNote5.top = new FormAttachment(lblNote4, +15);
		fd_lblNote5.left = new FormAttachment(0, 15);
		lblNote5.setLayoutData(fd_lblNote5);
		lblNote5.setText(Messages.PackageNotesDialog_Notes5);
		
		notes5 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note5 = new FormData();
		fd_note5.top = new FormAttachment(lblNote4, 10);
		fd_note5.bottom = new FormAttachment(lblNote5, +3, SWT.BOTTOM);
		fd_note5.width = widthInPixels;
		fd_note5.left = new FormAttachment(lblNote5, 10);
		notes5.setLayoutData(fd_note5);
		notes5.setTextLimit(60);
		notes5.setText(pkg.getNotesList().get(4));
		if(action == 2) 
			notes5.setEnabled(false);
		else {
			notes5.setEnabled(true);
			notes5.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					getButton(OK).setEnabled(true);
				}
			});
		}
		
		Label lblNote6 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote6 = new FormData();
		fd_lblNote6.top = new FormAttachment(lblNote5, +15);
		fd_lblNote6.left = new FormAttachment(0, 15);
		lblNote6.setLayoutData(fd_lblNote6);
		lblNote6.setText(Messages.PackageNotesDialog_Notes6);
		
		notes6 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note6 = new FormData();
		fd_note6.top = new FormAttachment(lblNote5, 10);
		fd_note6.bottom = new FormAttachment(lblNote6, +3, SWT.BOTTOM);
		fd_note6.width = widthInPixels;
		fd_note6.left = new FormAttachment(lblNote6, 10);
		notes6.setLayoutData(fd_note6);
		notes6.setTextLimit(60);
		notes6.setText(pkg.getNotesList().get(5));
		if(action == 2) 
			notes6.setEnabled(false);
		else {
			notes6.setEnabled(true);
			notes6.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					getButton(OK).setEnabled(true);
				}
			});
		}
		Label lblNote7 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote7 = new FormData();
		fd_lblNote7.top = new FormAttachment(lblNote6, +15);
		fd_lblNote7.left = new FormAttachment(0, 15);
		lblNote7.setLayoutData(fd_lblNote7);
		lblNote7.setText(Messages.PackageNotesDialog_Notes7);
		
		notes7 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note7 = new FormData();
		fd_note7.top = new FormAttachment(lblNote6, 10);
		fd_note7.bottom = new FormAttachment(lblNote7, 3, SWT.BOTTOM);
		fd_note7.width = widthInPixels;
		fd_note7.left = new FormAttachment(lblNote7, 10);
		notes7.setLayoutData(fd_note7);
		notes7.setTextLimit(60);
		notes7.setText(pkg.getNotesList().get(6));
		if(action == 2) 
			notes7.setEnabled(false);
		else {
			notes7.setEnabled(true);
			notes7.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					getButton(OK).setEnabled(true);
				}
			});
		}
		
		Label lblNote8 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote8 = new FormData();
		fd_lblNote8.top = new FormAttachment(lblNote7, +15);
		fd_lblNote8.left = new FormAttachment(0, 15);
		lblNote8.setLayoutData(fd_lblNote8);
		lblNote8.setText(Messages.PackageNotesDialog_Notes8);
		
		notes8 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note8 = new FormData();
		fd_note8.top = new FormAttachment(lblNote7, 10);
		fd_note8.bottom = new FormAttachment(lblNote8, 3, SWT.BOTTOM);
		fd_note8.width = widthInPixels;
		fd_note8.left = new FormAttachment(lblNote8, 10);
		notes8.setLayoutData(fd_note8);
		notes8.setTextLimit(60);
		notes8.setText(pkg.getNotesList().get(7));
		if(action == 2) 
			notes8.setEnabled(false);
		else {
			notes8.setEnabled(true);
			notes8.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					getButton(OK).setEnabled(true);
				}
			});
		}
		
		return container;
	}
	/**
	 * Set package Name
	 */
	public final void setPackageName(String name) {
		packageName = name;
	}
	
	/**
	 * Obtain package view element containing all relevant information about a given package
	 */
	public final PackageViewElement getPackage() {
		// Goes through the controller's connection to its package list and fetches the element
		// stored under packageName.
		return pvc.getConnection().getPackageList().getElement(packageName);
	}
	
  /**
   * Joins the eight fields in order, with a line separator after each one, the last included; for
   * example fields "A" to "H" give "A", separator, "B", and so on up to "H" and a final separator.
   */
  private String getAllNotes() {
	  return new StringBuilder(notes1.getText()).append(System.lineSeparator())
    .append(notes2.getText()).append(System.lineSeparator())
    .append(notes3.getText()).append(System.lineSeparator())
    .append(notes4.getText()).append(System.lineSeparator())
    .append(notes5.getText()).append(System.lineSeparator())
    .append(notes6.getText()).append(System.lineSeparator())
    .append(notes7.getText()).append(System.lineSeparator())
    .append(notes8.getText()).append(System.lineSeparator()).toString();
  }

	private ArrayList<String> getNotesList() {
		// Splitting with limit -1 keeps trailing empty strings, so the final separator adds an
		// empty ninth entry: fields "A" to "H" yield [A, B, C, D, E, F, G, H, ""].
		return new ArrayList<String>(Arrays.asList(getAllNotes().split(System.lineSeparator(), -1)));
	}
  
	@Override
	protected final void okPressed() {
		// Only approve and deny call the controller; any other action just closes.
		switch (action) {
		case 3: // approve
			PackageViewController.getInstance().approvePackage(packageName, getNotesList());
			break;
		case 4: // deny
			PackageViewController.getInstance().denyPackage(packageName, getNotesList());
			break;
		default:
			break;
		}
		// Runs after the controller call returns, whatever the action.
		close();
	}
	
	@Override
	protected final void buttonPressed(int buttonId) {
		// All buttons come here; OK and CANCEL are handled locally instead of by the JFace
		// default.
		switch (buttonId) {
      case OK:
			  okPressed();
			  break;
      case CANCEL:
			  close();
			  break;
      case CLEAR_ID:
        // The text is compared with the single space and only fields holding something else are
        // overwritten, so every field ends up as " ".
        if (!notes1.getText().equalsIgnoreCase(EMPTY_TEXT)) {
          notes1.setText(EMPTY_TEXT);
        }
        if (!notes2.getText().equalsIgnoreCase(EMPTY_TEXT)) {
          notes2.setText(EMPTY_TEXT);
        }
        if (!notes3.getText().equalsIgnoreCase(EMPTY_TEXT)) {
          notes3.setText(EMPTY_TEXT);
        }
        if (!notes4.getText().equalsIgnoreCase(EMPTY_TEXT)) {
          notes4.setText(EMPTY_TEXT);
        }
        if (!notes5.getText().equalsIgnoreCase(EMPTY_TEXT)) {
          notes5.setText(EMPTY_TEXT);
        }
        if (!notes6.getText().equalsIgnoreCase(EMPTY_TEXT)) {
          notes6.setText(EMPTY_TEXT);
        }
        if (!notes7.getText().equalsIgnoreCase(EMPTY_TEXT)) {
          notes7.setText(EMPTY_TEXT);
        }
        if (!notes8.getText().equalsIgnoreCase(EMPTY_TEXT)) {
          notes8.setText(EMPTY_TEXT);
        }
        break;
      default:
			  // Ids not defined in this class fall back to the JFace default handling.
			  super.buttonPressed(buttonId);
		}
	}
  
}
