package com.ca.endevor.ui.wizards;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Base class for creating wizard pages.
 */
public abstract class AbstractWizardPage extends WizardPage implements Listener {
    /** Layout constants. */
    protected static final int LABEL_WIDTH_HINT = 400;
    protected static final int LABEL_INDENT_WIDTH = 32;
    protected static final int LIST_HEIGHT_HINT = 100;
    protected static final int SPACER_HEIGHT = 8;

    /**
     * Constructor.
     *
     * @param sPageName page name
     */
    public AbstractWizardPage(final String sPageName) {
        super(sPageName);
    }

    /**
     * Constructor.
     *
     * @param sPageName page name
     * @param sTitle page title
     * @param titleImage page image descriptor
     */
    public AbstractWizardPage(final String sPageName, final String sTitle,
            final ImageDescriptor titleImage) {
        super(sPageName, sTitle, titleImage);
    }

    /**
     * By default a page reports that it cannot finish; a subclass has to override this to allow
     * finishing.
     */
    public boolean canFinish() {
        return false;
    }
    

    /**
     * Create a checkbox with a label.
     *
     * @param group Parent Composite containing the widget.
     * @param sLabel Label for the button.
     * @return Button object.
     */
    protected Button createCheckBox(final Composite group,
            final String sLabel) {
        // The checkbox spans two grid columns, so the parent layout needs at least two columns.
        Button button = new Button(group, SWT.CHECK | SWT.LEFT);
        button.setText(sLabel);
        GridData data = new GridData();
        data.horizontalSpan = 2;
        button.setLayoutData(data);
        // Registering the page itself means every toggle goes through handleEvent and reruns
        // updateWidgetEnablements.
        button.addListener(SWT.Selection, this);
        return button;
    }

    /**
     * Create a Combo field in the given Composite.
     *
     * @param parent Parent Composite.
     * @return Combo
     */
    protected Combo createCombo(final Composite parent) {
        // The default width is LABEL_WIDTH_HINT / 2, which is 200 pixels.
        return createCombo(parent, LABEL_WIDTH_HINT / 2);
    }

    /**
     * Create a Combo field in the given Composite.
     *
     * @param parent Parent Composite.
     * @param widthHint Width in pixels.
     * @return Combo
     */
    protected Combo createCombo(final Composite parent, final int widthHint) {
        Combo combo = new Combo(parent, SWT.READ_ONLY);
        // The width value also picks the fill mode: exactly 200, whether passed explicitly or as
        // the default, fills horizontally, while any other width aligns to the beginning and keeps
        // its fixed hint.
        GridData data = new GridData(widthHint == LABEL_WIDTH_HINT / 2
                ? GridData.FILL_HORIZONTAL : GridData.HORIZONTAL_ALIGN_BEGINNING);
        data.widthHint = widthHint;
        combo.setLayoutData(data);
        // Every change to the combo's text reaches handleEvent and updates the widget enablements.
        combo.addListener(SWT.Modify, this);
        return combo;
    }

    /**
     * Create a Composite within a given Composite.
     *
     * @param parent Parent Composite.
     * @param iNumColumns Number of columns.
     * @return Composite
     */
    protected Composite createComposite(final Composite parent,
            final int iNumColumns) {
        // SWT.NULL is style 0, so the composite gets no extra style bits.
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
     * Create a label.
     *
     * @param parent Parent Composite to contain the label.
     * @param sText Text for the label.
     * @return Label
     */
    protected Label createLabel(final Composite parent, final String sText) {
        // A plain label is an indented label with no indent that spans one column.
        return createIndentedLabel(parent, sText, 0, 1);
    }

    /**
     * Create an indented label.
     *
     * @param parent Parent Composite to contain the label.
     * @param sText Text for the label.
     * @param iIndent Indentation level in pixels.
     * @return Label
     */
    protected Label createIndentedLabel(final Composite parent,
            final String sText, final int iIndent) {
        return createIndentedLabel(parent, sText, iIndent, 1);
    }

    /**
     * Create an indented label.
     *
     * @param parent Parent Composite to contain the label.
     * @param sText Text for the label.
     * @param iIndent Indentation level in pixels.
     * @param horizontalSpan Horizontal span.
     * @return Label
     */
    protected Label createIndentedLabel(final Composite parent,
            final String sText, final int iIndent, final int horizontalSpan) {
        Label label = new Label(parent, SWT.LEFT);
        label.setText(sText);
        GridData data = new GridData();
        data.horizontalSpan = horizontalSpan;
        data.horizontalAlignment = GridData.FILL;
        data.horizontalIndent = iIndent;
        label.setLayoutData(data);
        return label;
    }

    /**
     * Create text that can wrap.
     *
     * @param parent Parent Composite to contain the label.
     * @param sText Text for the label.
     * @param iIndent Indentation level in pixels.
     * @param iWidthHint Width hint in pixels.
     * @return Label
     */
    protected Label createWrappingLabel(final Composite parent,
            final String sText, final int iIndent, final int iWidthHint) {
        // A wrapping label needs the width hint set below; without it the label sizes to its full
        // text and never breaks a line.
        Label label = new Label(parent, SWT.LEFT | SWT.WRAP);
        label.setText(sText);
        GridData data = new GridData();
        data.horizontalSpan = 1;
        data.horizontalAlignment = GridData.FILL;
        data.horizontalIndent = iIndent;
        data.grabExcessHorizontalSpace = true;
        data.widthHint = iWidthHint;
        label.setLayoutData(data);
        return label;
    }

    /**
     * Create a text field in the given Composite.
     *
     * @param parent Parent Composite.
     * @return Text
     */
    public Text createTextField(final Composite parent) {
        Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.verticalAlignment = GridData.VERTICAL_ALIGN_BEGINNING;
        data.grabExcessVerticalSpace = false;
        data.widthHint = LABEL_WIDTH_HINT / 2;
        text.setLayoutData(data);
        text.addListener(SWT.Modify, this);
        return text;
    }

    /**
     * Create a Radio Button with a label to the right of it.  The label is
     * designed to take the place of a multi-column label.
     *
     * @param parent Parent Composite.
     * @param sLabel Button label.
     * @param iSpan Column span of the label.
     * @return Button
     */
    protected Button createRadioButton(final Composite parent,
            final String sLabel, final int iSpan) {
        Button button = new Button(parent, SWT.RADIO);
        button.setText(sLabel);
        GridData data = new GridData();
        data.horizontalSpan = iSpan;
        button.setLayoutData(data);
        button.addListener(SWT.Selection, this);
        return button;
    }

    /**
     * Create a separator line with blank space above it.
     *
     * @param parent Parent Composite.
     * @param iVerticalSpace Number of pixels to add above the line.
     */
    protected void createSeparator(final Composite parent,
            final int iVerticalSpace) {
        // The empty label is created first so that its height hint leaves blank space before the
        // separator. Neither widget sets a horizontal span, so each takes one grid cell, and the
        // parent's column count decides whether they stack.
        Label label = new Label(parent, SWT.NULL);
        GridData data = new GridData();
        data.heightHint = iVerticalSpace;
        label.setLayoutData(data);
        label = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
        data = new GridData(GridData.FILL_HORIZONTAL);
        label.setLayoutData(data);
    }

    /**
     * Create vertical space.
     *
     * @param parent Parent Composite.
     * @param height Number of pixels.
     */
    protected void createVerticalSpace(final Composite parent, final int height) {
        Label label = new Label(parent, SWT.NULL);
        GridData data = new GridData();
        data.heightHint = height;
        label.setLayoutData(data);
    }

    /**
     * Create a TreeViewer that can grow with the dialog.
     *
     * @param parent Container for the TreeViewer widget.
     * @return TreeViewer
     */
    public TreeViewer createTreeViewer(final Composite parent) {
        // SWT.SINGLE limits the tree to one selected item at a time.
        TreeViewer tree = new TreeViewer(parent, SWT.SINGLE | SWT.BORDER
                | SWT.V_SCROLL | SWT.H_SCROLL);
        GridData data = new GridData(GridData.FILL_BOTH);
        tree.getTree().setLayoutData(data);
        // Tree selection changes take the same path as widget events, so enablement rules live
        // only in updateWidgetEnablements.
        tree.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(final SelectionChangedEvent event) {
                updateWidgetEnablements();
            }
        });
        return tree;
    }

    /**
     * The base page always reports a successful finish.
     */
    public boolean finish() {
        return true;
    }

    /**
     * Every Selection and Modify event from the helper-created widgets lands here. The event
     * details are ignored, and enablement is recomputed on each event.
     */
    public void handleEvent(final Event event) {
        updateWidgetEnablements();
    }

    /**
     * Update the enablement of widgets for the page.
     */
    protected void updateWidgetEnablements() {
    }

}
