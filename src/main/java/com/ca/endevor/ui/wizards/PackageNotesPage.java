/*
 * Wizard page that shows eight single-line note fields, each capped at 60 characters, and returns
 * them joined as one multi-line string through getAllNotes. The constructor builds its title from
 * the current connection held by the PackageViewController singleton. When a package name was
 * given, createControl fills the fields from that package's stored notes. Every edit runs
 * modified(), which for an existing package marks this page and the page before it complete, so
 * Finish becomes available only after the user changes something. With a null package name the
 * fields start empty and completion keeps WizardPage's default.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.ui.Messages;
import com.ca.endevor.ui.UIPlugin;

import java.util.List;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class PackageNotesPage extends WizardPage {

	/**
	 * Name of the package being edited; null means there is no existing package, which skips
	 * prefilling and makes modified() do nothing.
	 */
	private String packageName;

	/**
	 * Controller singleton that holds the current connection; it is read for the page title and to
	 * look up the package's notes.
	 */
	private PackageViewController pvc = null;

	/**
	 * One field per line of the package notes; getAllNotes reads them in order from 1 to 8.
	 */
	private Text notes1;
	private Text notes2;
	private Text notes3;
	private Text notes4;
	private Text notes5;
	private Text notes6;
	private Text notes7;
	private Text notes8;

	public PackageNotesPage(String packageName) {
		super("wizardPage");
		this.packageName = packageName;
		if (pvc == null) {
			pvc = PackageViewController.getInstance();
		}
		// The title is formatted with the current connection's name, so a connection must already
		// be set on the controller when the page is built.
		setTitle(Messages.bind(Messages.CreatePackageWizard_PackageNotesPage_Title, pvc.getConnection().getConnectionName()));
		setDescription(Messages.CreatePackageWizard_PackageNotesPage_Description);
		setImageDescriptor(UIPlugin.getDefault().getImageDescriptor("create_package_75.png"));
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		container.setLayout(new FormLayout());
		container.setSize(600, 800);

		Group grpNotes = new Group(container, SWT.NONE);
		grpNotes.setLayout(new FormLayout());
		FormData fd_grpPackageIdentification = new FormData();
		fd_grpPackageIdentification.right = new FormAttachment(100, -15);
		fd_grpPackageIdentification.top = new FormAttachment(0, 15);
		fd_grpPackageIdentification.left = new FormAttachment(0, 15);

		// Each row is a label pinned 15 px from the group's left edge, with a text field 10 px to
		// its right. The first label sits at the top and each later label is placed 15 px below
		// the one before.
		Label lblNote1 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote1 = new FormData();
		fd_lblNote1.top = new FormAttachment(0, 0);
		fd_lblNote1.left = new FormAttachment(0, 15);
		lblNote1.setLayoutData(fd_lblNote1);
		lblNote1.setText(Messages.PackageNotesDialog_Notes1);

		notes1 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note1 = new FormData();
		// The field's bottom is aligned with its label's bottom plus 2 px so field and label share
		// a row; rows 3 to 8 use 3 px.
		fd_note1.bottom = new FormAttachment(lblNote1, 2, SWT.BOTTOM);
		fd_note1.width = 680;
		fd_note1.left = new FormAttachment(lblNote1, 10);
		notes1.setLayoutData(fd_note1);
		// Each line is limited to 60 characters, so getAllNotes returns at most 8 × 60 = 480
		// characters plus separators.
		notes1.setTextLimit(60);
		// The listener is attached before initializeFields runs, so prefilling also fires
		// modified(); see the reset at the end of createControl.
		notes1.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				modified();
			}
		});

		Label lblNote2 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote2 = new FormData();
		fd_lblNote2.top = new FormAttachment(lblNote1, 15);
		fd_lblNote2.left = new FormAttachment(0, 15);
		lblNote2.setLayoutData(fd_lblNote2);
		lblNote2.setText(Messages.PackageNotesDialog_Notes2);

		notes2 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note2 = new FormData();
		// The field's top is attached 10 px below the previous label and its bottom is aligned to
		// its own label, which fixes its height between those two anchors.
		fd_note2.top = new FormAttachment(lblNote1, 10);
		fd_note2.bottom = new FormAttachment(lblNote2, 2, SWT.BOTTOM);
		fd_note2.width = 680;
		fd_note2.left = new FormAttachment(lblNote2, 10);
		notes2.setLayoutData(fd_note2);
		notes2.setTextLimit(60);
		notes2.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				modified();
			}
		});

		Label lblNote3 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote3 = new FormData();
		fd_lblNote3.top = new FormAttachment(lblNote2, 15);
		fd_lblNote3.left = new FormAttachment(0, 15);
		lblNote3.setLayoutData(fd_lblNote3);
		lblNote3.setText(Messages.PackageNotesDialog_Notes3);

		notes3 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note3 = new FormData();
		fd_note3.top = new FormAttachment(lblNote2, 10);
		fd_note3.bottom = new FormAttachment(lblNote3, 3, SWT.BOTTOM);
		fd_note3.width = 680;
		fd_note3.left = new FormAttachment(lblNote3, 10);
		notes3.setLayoutData(fd_note3);
		notes3.setTextLimit(60);
		notes3.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				modified();
			}
		});

		Label lblNote4 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote4 = new FormData();
		fd_lblNote4.top = new FormAttachment(lblNote3, 15);
		fd_lblNote4.left = new FormAttachment(0, 15);
		lblNote4.setLayoutData(fd_lblNote4);
		lblNote4.setText(Messages.PackageNotesDialog_Notes4);

		notes4 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note4 = new FormData();
		fd_note4.top = new FormAttachment(lblNote3, 10);
		fd_note4.bottom = new FormAttachment(lblNote4, 3, SWT.BOTTOM);
		fd_note4.width = 680;
		fd_note4.left = new FormAttachment(lblNote4, 10);
		notes4.setLayoutData(fd_note4);
		notes4.setTextLimit(60);
		notes4.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				modified();
			}
		});

		Label lblNote5 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote5 = new FormData();
		fd_lblNote5.top = new FormAttachment(lblNote4, 15);
		fd_lblNote5.left = new FormAttachment(0, 15);
		lblNote5.setLayoutData(fd_lblNote5);
		lblNote5.setText(Messages.PackageNotesDialog_Notes5);

		notes5 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note5 = new FormData();
		fd_note5.top = new FormAttachment(lblNote4, 10);
		fd_note5.bottom = new FormAttachment(lblNote5, 3, SWT.BOTTOM);
		fd_note5.width = 680;
		fd_note5.left = new FormAttachment(lblNote5, 10);
		notes5.setLayoutData(fd_note5);
		notes5.setTextLimit(60);
		notes5.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				modified();
			}
		});

		Label lblNote6 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote6 = new FormData();
		fd_lblNote6.top = new FormAttachment(lblNote5, 15);
		fd_lblNote6.left = new FormAttachment(0, 15);
		lblNote6.setLayoutData(fd_lblNote6);
		lblNote6.setText(Messages.PackageNotesDialog_Notes6);

		notes6 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note6 = new FormData();
		fd_note6.top = new FormAttachment(lblNote5, 10);
		fd_note6.bottom = new FormAttachment(lblNote6, 3, SWT.BOTTOM);
		fd_note6.width = 680;
		fd_note6.left = new FormAttachment(lblNote6, 10);
		notes6.setLayoutData(fd_note6);
		notes6.setTextLimit(60);
		notes6.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				modified();
			}
		});

		Label lblNote7 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote7 = new FormData();
		fd_lblNote7.top = new FormAttachment(lblNote6, 15);
		fd_lblNote7.left = new FormAttachment(0, 15);
		lblNote7.setLayoutData(fd_lblNote7);
		lblNote7.setText(Messages.PackageNotesDialog_Notes7);

		notes7 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note7 = new FormData();
		fd_note7.top = new FormAttachment(lblNote6, 10);
		fd_note7.bottom = new FormAttachment(lblNote7, 3, SWT.BOTTOM);
		fd_note7.width = 680;
		fd_note7.left = new FormAttachment(lblNote7, 10);
		notes7.setLayoutData(fd_note7);
		notes7.setTextLimit(60);
		notes7.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				modified();
			}
		});

		Label lblNote8 = new Label(grpNotes, SWT.NONE);
		FormData fd_lblNote8 = new FormData();
		fd_lblNote8.top = new FormAttachment(lblNote7, 15);
		fd_lblNote8.left = new FormAttachment(0, 15);
		lblNote8.setLayoutData(fd_lblNote8);
		lblNote8.setText(Messages.PackageNotesDialog_Notes8);

		notes8 = new Text(grpNotes, SWT.BORDER);
		FormData fd_note8 = new FormData();
		fd_note8.top = new FormAttachment(lblNote7, 10);
		fd_note8.bottom = new FormAttachment(lblNote8, 3, SWT.BOTTOM);
		fd_note8.width = 680;
		fd_note8.left = new FormAttachment(lblNote8, 10);
		notes8.setLayoutData(fd_note8);
		notes8.setTextLimit(60);
		notes8.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				modified();
			}
		});

		// Only for an existing package: the fields are prefilled, then completion is cleared. Each
		// setText in initializeFields fires a modify event whose modified() call marked the page
		// complete.
		if (packageName != null) {
			initializeFields();
			setPageComplete(false);
		}
	}

	/**
	 * Looks up the package by name in the connection's package list and copies notes 0 to 7 into
	 * the fields in order. The notes list must hold at least eight entries, otherwise get throws
	 * IndexOutOfBoundsException. SWT's Text.setText also throws on a null entry.
	 */
	private void initializeFields() {
		PackageViewElement pkg = pvc.getConnection().getPackageList().getElement(packageName);
		List<String> notes = pkg.getNotesList();
		notes1.setText(notes.get(0));
		notes2.setText(notes.get(1));
		notes3.setText(notes.get(2));
		notes4.setText(notes.get(3));
		notes5.setText(notes.get(4));
		notes6.setText(notes.get(5));
		notes7.setText(notes.get(6));
		notes8.setText(notes.get(7));
	}

	/**
	 * Joins the eight fields in order and appends the platform line separator after every one,
	 * including the last. With all fields empty on a system that uses \n, the result is eight
	 * newlines.
	 */
	public final String getAllNotes() {
		return notes1.getText() + System.lineSeparator() + notes2.getText() + System.lineSeparator() + notes3.getText() + System.lineSeparator() + notes4.getText() + System.lineSeparator()
				+ notes5.getText() + System.lineSeparator() + notes6.getText() + System.lineSeparator() + notes7.getText() + System.lineSeparator() + notes8.getText() + System.lineSeparator();
	}

	/**
	 * Runs on every edit of any note field; with no package name it does nothing.
	 */
	private void modified() {
		if (packageName != null) {
			// enable the Finish button
			this.setPageComplete(true);
			// The previous page is touched only when the container reports a current page. It is
			// cast to WizardPage, so it must be a WizardPage subclass.
			if (this.getContainer().getCurrentPage() != null) {
				IWizardPage previousPage = this.getPreviousPage();
				if (previousPage != null) {
					((WizardPage) previousPage).setPageComplete(true);
				}
			}
		}
	}
}
