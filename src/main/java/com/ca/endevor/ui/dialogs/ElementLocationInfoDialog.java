package com.ca.endevor.ui.dialogs;

import com.ca.endevor.model.entities.Element;
import com.ca.endevor.ui.views.ElementLocationTreeViewer;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

public class ElementLocationInfoDialog extends Dialog {

    private TreeViewer treeViewer;
    private Tree tree;
    private Element element;
    private String title;
    private String infoText;

    private boolean showElementDetails;

    private String[] buttonTitles;
    private int defaultButtonIndex;

    public ElementLocationInfoDialog(Shell parentShell, Element element, String title, String infoText,
    		String[] buttonTitles, int defaultButtonIndex, boolean showElementDetails) {
    	this(parentShell, element, title, infoText, showElementDetails);
    	this.buttonTitles = buttonTitles;
    	this.defaultButtonIndex = defaultButtonIndex;
    }

    public ElementLocationInfoDialog(Shell parentShell, Element element, String title, String infoText, boolean showElementDetails) {
        super(parentShell);
        this.element = element;
        this.title = title;
        this.infoText = infoText;
        this.showElementDetails = showElementDetails;
        buttonTitles = null; // no special buttons
        defaultButtonIndex = -1; // no default button
    }

    /**
     * Create contents of the dialog.
     * 
     * @param parent
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        GridLayout gl_container = new GridLayout();
        container.setLayout(gl_container);
        Text lblMessage = new Text(container, SWT.WRAP | SWT.MULTI);
        lblMessage.setEditable(false);
        lblMessage.setText(infoText);
        GridData gd_lblMessage = new GridData(SWT.CENTER, SWT.FILL, true, true, 1, 1);
        gd_lblMessage.widthHint = 425;
        lblMessage.setLayoutData(gd_lblMessage);
        treeViewer = new ElementLocationTreeViewer(container, SWT.BORDER | SWT.FULL_SELECTION, showElementDetails);
        tree = treeViewer.getTree();
        GridData gd_treeViewer = new GridData(SWT.CENTER, SWT.FILL, true, true, 1, 1);
        gd_treeViewer.widthHint = 425;
        tree.setLayoutData(gd_treeViewer);
        tree.setFocus();
        ((ElementLocationTreeViewer)treeViewer).initialize();
        treeViewer.setInput(element);
        treeViewer.expandAll();
        return container;
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    /**
     * Configure the shell.
     * 
     * @param newShell
     */
    @Override
    protected final void configureShell(Shell newShell) {
    	newShell.setMinimumSize(new Point(450, 365)); // setup minimum size
        super.configureShell(newShell);
        newShell.setText(title);
    }

    /**  
     * Instead of the default "ok" and "cancel" buttons, creates custom buttons for the given button titles  
     * or one "OK" button if no button titles are given
     *  
     * @param parent the button bar composite  
     */
   protected final void createButtonsForButtonBar(Composite parent) {

	   // if no custom buttons are defined use a single "OK" button
	   if ((buttonTitles == null) || (buttonTitles.length==0)) {
		   createButton(parent, IDialogConstants.OK_ID, "OK", true);
	   }
	   else {
		   int index = 0;
		   for (String buttonTitle : buttonTitles) {
			   boolean isDefault = false;
			   if (index == this.defaultButtonIndex) isDefault = true;
			   Button button = createButton(parent, index, buttonTitle, isDefault);
			   button.setSelection(isDefault);
			   button.setFocus();
			   index++;
		   }
	   }
   }

   /**
    * Closes the dialog with the pressed button's ID, which is the index of its title for custom buttons
    *
    * @param buttonId the ID of the pressed button
    */
   @Override
   protected final void buttonPressed(int buttonId) {
	   setReturnCode(buttonId);
	   close();
   }
}
