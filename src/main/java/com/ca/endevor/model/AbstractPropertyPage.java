package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * Generic abstract superclass for properties pages
 * 
 */
@SuppressWarnings("restriction")
public class AbstractPropertyPage extends PropertyPage {
    
    /** generic constructor */
    public AbstractPropertyPage() {
    }

    @Override
    protected Control createContents(Composite parent) {
        return null;
    }

    /**
     * Create a composite
     * 
     * @param parent
     * @param iNumColumns
     * @return the created composite
     */
	protected Composite createComposite(Composite parent, int iNumColumns) {
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = iNumColumns;
		composite.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);

		return composite;

	}

    /**
     * Creates a label
     * 
     * @param parent
     * @param sText
     * @param iSpan
     * @return the created label
     */
	protected Label createLabel(Composite parent, String sText, int iSpan) {
		// WRAP with FILL alignment lets long text break within the grid cell width.
		Label label = new Label(parent, SWT.LEFT | SWT.WRAP);
		label.setText(sText);
		GridData data = new GridData();
		data.horizontalSpan = iSpan;
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);

		return label;

	}
	
	/**
	 * Define a Text Control field
	 * 
	 * @param parent
	 * @param editable - true means you want the control to actually be editable
	 * @param textString
	 * @return the Text field created
	 */
	protected Text createTextField(Composite parent, boolean editable, String textString) {
		Text text = new Text(parent, SWT.BORDER | SWT.SINGLE | SWT.WRAP);
		text.setEditable(editable);
		text.setText(textString);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// NOTE: this is the fixed width of the fields, regardless of the dialog width.
		data.widthHint = 200;
		// Spans two grid columns, so the parent layout needs room for two cells in this row.
		data.horizontalSpan = 2;
		text.setLayoutData(data);
		return text;
	}
	
	/**
	 * Defines a read-only text field and returns it
	 * @param parent
	 * @return the Text field created
	 */
	protected Text createReadOnlyTextField(Composite parent) {
		Text text = new Text(parent, SWT.SINGLE | SWT.WRAP);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// NOTE: this is the fixed width of the fields, regardless of the dialog width.
		data.widthHint = 200;
		data.horizontalSpan = 2;
		text.setLayoutData(data);
		// A read-only field without a border reads like a value, not an input.
		text.setEditable(false);
		return text;
	}
	
	/**
	 * Updates property sheet.
	 */
	public void updatePropertySheet(){
	    
        // The cast assumes the Properties view is a PropertySheet. With no such view open there is
        // nothing to refresh.
        PropertySheet view = (PropertySheet) UIPlugin.getActivePage().findView(
                IPageLayout.ID_PROP_SHEET);
        if (view == null) {
            return;
        }

        IPage page = view.getCurrentPage();
        // Only a PropertySheetPage is refreshed; any other current page is left alone.
        if (page instanceof PropertySheetPage) {
            PropertySheetPage propertySheet = (PropertySheetPage) page;
            propertySheet.refresh();
        }
    }
	
	/**
	 * Sets the default size of the dialog on which this property page is placed and centers it.
	 */
	public final void centerPropertySheet() {
		PropertySheet view = (PropertySheet) UIPlugin.getActivePage().findView(
				IPageLayout.ID_PROP_SHEET);

		Shell shell = getShell();

        // Default size for the Properties Dialog
        shell.setSize(750, 600);
        // The user cannot shrink the dialog below 650x500.
        shell.setMinimumSize(650, 500);

		// Centres the shell on the monitor. Example: monitor x=0, width 1920, shell width 750
		// gives 0+960-375 = 585. The same rule with height 1080 and shell height 600 gives y =
		// 240.
		int dialogX = getActiveMonitor(view).getBounds().x + getActiveMonitor(view).getBounds().width/2 - shell.getBounds().width/2;
		int dialogY = getActiveMonitor(view).getBounds().y + getActiveMonitor(view).getBounds().height/2 - shell.getBounds().height/2;
		shell.setLocation(dialogX, dialogY);
	}

	/**
	 * Retrieves the monitor on which the property sheet is displayed.
	 * 
	 * @param view
	 * @return
	 */
	private Monitor getActiveMonitor(PropertySheet view) {
		Monitor[] monitor = this.getShell().getDisplay().getMonitors();
		Monitor activeMonitor = null;

		// With no Properties view open, the dialog's own monitor is used.
		if (view == null) {
			return this.getShell().getMonitor();
		}

		// The monitor is chosen by the centre point of the view's shell.
		Rectangle viewRect = view.getSite().getShell().getBounds();

		// No early exit, so if monitor bounds overlap the last match wins. If no monitor contains
		// the centre, the result is null.
		for (Monitor mon : monitor) {
			if (mon.getBounds().contains(viewRect.x + viewRect.width / 2, viewRect.y + viewRect.height / 2)) {
				activeMonitor = mon;
			}
		}
		return activeMonitor;
	}

}
