/*
 * Shows a dialog where the user switches a project-view filter on or off and picks filtering by
 * user ID and by CCID, keeping these choices in the plugin's dialog settings. createDialogArea
 * loads the three flags from the settings keys FILTER_ACTIVE, FILTER_BY_USER and FILTER_BY_CCID
 * and builds checkboxes set to match them. okPressed reads the checkboxes back, saves them under
 * the same keys and clears the canceled flag. Callers open the dialog, check isCanceled, then read
 * the three getters, because the selection result list stays empty.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.SelectionStatusDialog;

public class ProjectViewFilterDialog extends SelectionStatusDialog
{
	/**
	 * Changed by the top checkbox's listener on every click, so after a cancel it can differ from
	 * the saved FILTER_ACTIVE setting.
	 */
	private boolean filterActive;
	private boolean filterByUserid;
	private Button 	filterActiveCheckbox;
	private int m_Width = 45;
	private int m_Height = 20;

	private boolean isCanceled;
	private Button filterByUseridButton;
	private Button filterByCCIDButton;
	private boolean filterByCCID;
	
	public ProjectViewFilterDialog(Shell parent)
	{
		super(parent);
		UIPlugin plugin = UIPlugin.getDefault();
		IDialogSettings dialogSettings = plugin.getDialogSettings();
		// computeResult adds nothing, so getResult returns this empty list even after OK.
		setResult(new ArrayList(0));
		setStatusLineAboveButtons(true);

		int shellStyle = getShellStyle();
		setShellStyle(shellStyle | SWT.MAX | SWT.RESIZE);

		 // createDialogArea reads this key again, so this value only counts if getFilterByUserid
		 // is called before the dialog area is built.
		 filterByUserid = dialogSettings.getBoolean("FILTER_BY_USER");
		setTitle(UIPlugin.bind("ProjectView.filterDialogTitle"));
		 
	}

	// treated as canceled unless OK is pressed
	public final int open()
	{
		isCanceled = true;
		return super.open();
	}

	protected void okPressed()
	{
		final UIPlugin plugin = UIPlugin.getDefault();
		final IDialogSettings dialogSettings = plugin.getDialogSettings();
		
		// The widgets must be read before super.okPressed closes the dialog and disposes them.
		filterActive = filterActiveCheckbox.getSelection();
		dialogSettings.put("FILTER_ACTIVE", filterActive);
		
		filterByUserid = filterByUseridButton.getSelection();
		dialogSettings.put("FILTER_BY_USER",filterByUserid);

		filterByCCID = filterByCCIDButton.getSelection();
		dialogSettings.put("FILTER_BY_CCID", filterByCCID);
		
		// Cleared only here, so closing the window or pressing Cancel leaves the flag that open
		// set.
		isCanceled = false;

		super.okPressed();
	}

	public final boolean isCanceled()
	{
		return isCanceled;
	}
	
	public final boolean getFilterByUserid()
	{
		return filterByUserid;		
	}
	
	public final boolean isFilterByCCID()
	{
		return filterByCCID;		
	}
	 
	public final boolean isFilterActive()
	{
		return filterActive;		
	}
	
	/**
	 * Left empty so the result stays the empty list set in the constructor.
	 */
	protected void computeResult()
	{	}
	
	protected final Control createDialogArea(Composite parent) 
	{		
		Composite dialogComposite = (Composite)super.createDialogArea(parent);	
		
		final UIPlugin plugin = UIPlugin.getDefault();
		final IDialogSettings dialogSettings = plugin.getDialogSettings();
		// Reloaded each time the area is built, so a reopened dialog shows the last saved choices,
		// and a key that was never stored reads as false.
		filterActive = dialogSettings.getBoolean("FILTER_ACTIVE");
		filterByUserid = dialogSettings.getBoolean("FILTER_BY_USER"); 
		filterByCCID = dialogSettings.getBoolean("FILTER_BY_CCID");
		
		filterActiveCheckbox = new Button (dialogComposite, SWT.CHECK);
		filterActiveCheckbox.setText(UIPlugin.bind("ProjectViewDialog.FilterActiveCheckbox")); //$NON-NLS-1$
		filterActiveCheckbox.setSelection(filterActive);
		SelectionListener filterActivelistener = 
			new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					filterActive = filterActiveCheckbox.getSelection();
					setDialogActive(filterActive);
				}

			};
		filterActiveCheckbox.addSelectionListener(filterActivelistener);
		
		// An empty label acts as a spacer between the top checkbox and the group.
		createLabel(dialogComposite, ""); //$NON-NLS-1$
		
		// The group has two columns, and each checkbox spans both, so every option sits on its own
		// row.
		Group filterGroup = createGroup(dialogComposite,
                UIPlugin.bind("ProjectView.filterGroup"), 2); //$NON-NLS-1$
		filterByUseridButton = createCheckBox(filterGroup,
                UIPlugin.bind("ProjectView.filterByUseridButtonLabel")); //$NON-NLS-1$
		filterByUseridButton.setSelection(filterByUserid);
		filterByCCIDButton = createCheckBox(filterGroup,
			   UIPlugin.bind("ProjectView.filterByCCIDButtonLabel")); //$NON-NLS-1$
		filterByCCIDButton.setSelection(filterByCCID);
		GridData filterGridData = new GridData(GridData.FILL_BOTH);
		filterGridData.widthHint = convertWidthInCharsToPixels(m_Width);
		filterGridData.heightHint = convertHeightInCharsToPixels(m_Height);

		setDialogActive(filterActive);
		return dialogComposite;
	}

	/**
	 * A span of 2 fills a whole row of the two-column group that createGroup builds.
	 */
	private Button createCheckBox(Composite group, String sLabel)
	{
		Button button = new Button(group, SWT.CHECK | SWT.LEFT);
		button.setText(sLabel);     
		GridData data = new GridData();
		data.horizontalSpan = 2;
		button.setLayoutData(data);
		return button;
	}

	/**
	 * The group spans two cells of its parent and grabs extra width but no extra height.
	 */
	protected Group createGroup(Composite parent, String sText,
	    int iNumColumns)
	{
	    Group group = new Group(parent, SWT.NULL);
	
	    GridLayout gridLayout = new GridLayout();
	    group.setLayout(gridLayout);
	    gridLayout.numColumns = iNumColumns;
	
	    GridData data = new GridData();
	    data.horizontalSpan = 2;
	    data.horizontalAlignment = GridData.FILL;
	    data.grabExcessVerticalSpace = false;
	    data.grabExcessHorizontalSpace = true;
	
	    data.verticalAlignment = GridData.FILL;
	    group.setLayoutData(data);
	    group.setText(sText);
	
	    return group;
	}

	/**
	 * Spans a single cell and fills it horizontally.
	 */
	private Label createLabel(Composite parent , String sText)
	{
	    Label label = new Label(parent, SWT.LEFT);
	    label.setText(sText);
	    
	    GridData data = new GridData();
	    data.horizontalSpan = 1;
	    data.horizontalAlignment = GridData.FILL;
	    label.setLayoutData(data);
	    
	    return label;
	}	
	
	private void setDialogActive(boolean parFilterActive) {
		
		
	}

}
