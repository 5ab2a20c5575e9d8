/*
 * Builds and drives a checkbox table of AddActionOptions sources, one row per option, with columns
 * for path or dataset, file or member, element name, type and processor group, plus a
 * retrieve-to-local column in the CREATE_REMOTE style. Each row is matched to a message in
 * errorList by its index in optionList. A message starting with "Error:" paints the row in the
 * error colour, and the first column also shows an error icon; any other non-empty message gives
 * the warning colour and icon instead, and the message becomes the cell tooltip. Callers create
 * the viewer through newCheckList and then call initialize once to build the columns, listeners
 * and input. After that, refreshViewer swaps in new options and messages, and
 * updateTypeEditSupport enables type editing once types are known.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.element.actionopts.AddActionOptions;
import com.ca.endevor.element.actionopts.AddStyle;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.ui.ICAUIConstants;
import com.ca.endevor.ui.IViewerContainer;
import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * AddSourceTableViewer - A class for creating and providing helper functions for a CA
 * Endevor checkbox table viewer listing the sources to add.
 */
public class AddSourceTableViewer extends CheckboxTableViewer {

    /**
     * optionList and errorList are parallel lists: the message at index i belongs to the option at
     * index i. errorList may be shorter than optionList, and options past its end are drawn
     * without any message.
     */
    private List<AddActionOptions> optionList;
    /**
     * Replaced, and sorted in place, by updateTypeEditSupport.
     */
    private List<Type> typeList;
    private List<String> errorList;

    /**
     * Notified through update(...) on check changes, on refreshes with a new option list, and on
     * single-item edits.
     */
    private IViewerContainer<AddActionOptions> viewerContainer;

    /**
     * Kept as a field so updateTypeEditSupport can attach editing support to the column after it
     * exists. That method therefore needs initialize to have run first.
     */
    private TableViewerColumn typeViewerColumn;

    /**
     * Read only by initialize, where CREATE_REMOTE alone adds the sixth "Retrieve to Local"
     * column.
     */
    private AddStyle addStyle;

    /**
     * Default constructor.
     * 
     * @param table the table
     * @param viewerContainer the viewer container
     * @param optionList the option list
     * @param typeList a List of type
     * @param addStyle the style
     */
    private AddSourceTableViewer(Table table,
            IViewerContainer<AddActionOptions> viewerContainer,
            List<AddActionOptions> optionList, List<Type> typeList, AddStyle addStyle) {
        // Private, so the table always comes from newCheckList, which guarantees the SWT.CHECK
        // style that a checkbox viewer needs.
        super(table);

        this.viewerContainer = viewerContainer;
        this.optionList = optionList;
        this.typeList = typeList;
        // Starts empty with room for one message per option, so no row is flagged until
        // refreshViewer supplies messages. optionList must be non-null here because size() is
        // called on it.
        this.errorList = new ArrayList<String>(optionList.size());
        this.addStyle= addStyle;
    }

    /**
     * Initializes creation of new Table
     * 
     * @param parent the parent
     * @param style the style
     * @param viewerContainer the view container
     * @param optionList the option list
     * @param typeList a List of type
     * @param addStyle the style
     * @return new AddSourceTableViewer
     */
    public static AddSourceTableViewer newCheckList(Composite parent, int style,
            IViewerContainer<AddActionOptions> viewerContainer, List<AddActionOptions> optionList,
            List<Type> typeList, AddStyle addStyle) {

        // The caller's style is OR'ed with SWT.CHECK so every row gets a checkbox. No columns
        // exist yet; initialize must be called before the viewer is usable.
        Table table = new Table(parent, SWT.CHECK | style);
        return new AddSourceTableViewer(table, viewerContainer, optionList, typeList, addStyle);
    }

    /**
     * Creates the columns, listeners and content of the table.
     */
    public void initialize() {

        // Columns are created with explicit positions 0 to 4, and 5 when present, so the visual
        // order matches the order of creation below.
        TableViewerColumn pathOrDsnViewerColumn = new TableViewerColumn(this, SWT.LEFT, 0);
        final TableColumn pathOrDsnColumn = pathOrDsnViewerColumn.getColumn();
        pathOrDsnColumn.setText("Path/Dataset");
        pathOrDsnColumn.setWidth(300);
        pathOrDsnColumn.setToolTipText("Path/Dataset");
        pathOrDsnColumn.setResizable(true);
        // Cell edits in this column are delegated to DsnOrPathEditingSupport.
        pathOrDsnViewerColumn.setEditingSupport(new DsnOrPathEditingSupport(this));
        pathOrDsnViewerColumn.setLabelProvider(new ColumnLabelProvider() {

            @Override
            public String getText(Object element) {
                // Picks the location by origin flag, checked as local, then DSN, then USS; the
                // first true flag wins, and an option with no flag set shows an empty cell.
                if (element != null) {
                    AddActionOptions options = (AddActionOptions) element;
                    if (options.isFromLocal()) {
                        return options.getFromFilePath();
                    } else if (options.isFromDSN()) {
                        return options.getFromDSN();
                    } else if (options.isFromUSS()) {
                        return options.getFromUSSPath();
                    }
                }
                return "";
            }

            @Override
            public Image getImage(Object element) {
                // The row's message is found by the element's index in optionList. For example,
                // with three options and two messages, row 2 fails the size check, keeps "" and
                // gets no icon.
                String error = "";
                int sourceIndex = optionList.indexOf(element);

                if (errorList.size() > sourceIndex) {
                    error = errorList.get(sourceIndex);
                }

                if (error != null && !error.isEmpty()) {
                    // Sets the column header tooltip, so the header ends up showing whichever
                    // flagged row was rendered last.
                    pathOrDsnColumn.setToolTipText(error);

                    // Only the "Error:" prefix selects the error icon. For example, "Error: not
                    // found" gives error2.png, while "Member exists" gives warning.png.
                    if (error.startsWith("Error:")) {
                        return UIPlugin.getDefault().getImage("error2.png");
                    } else {
                        return UIPlugin.getDefault().getImage("warning.png");
                    }
                }

                // No icon for rows without a message.
                return null;
            }

            @Override
            public Color getBackground(Object element) {
                // Uses the same index lookup and prefix rule as getImage, but returns the shared
                // error or warning colour. Null keeps the table's default background.
                String error = "";
                int sourceIndex = optionList.indexOf(element);

                if (errorList.size() > sourceIndex) {
                    error = errorList.get(sourceIndex);
                }

                if (error != null && !error.isEmpty()) {
                    pathOrDsnColumn.setToolTipText(error);

                    if (error.startsWith("Error:")) {
                        return ICAUIConstants.ERROR_BG_COLOR;
                    } else {
                        return ICAUIConstants.WARNING_BG_COLOR;
                    }
                }

                return null;
            }

            @Override
            public String getToolTipText(Object element) {

                // An empty message is turned into null so that rows without a problem show no
                // tooltip, while a real message appears as the cell tooltip.
                String tooltip = null;
                int sourceIndex = optionList.indexOf(element);
                if (errorList.size() > sourceIndex) {
                    tooltip = errorList.get(sourceIndex);
                }
                if (tooltip != null && tooltip.isEmpty()) {
                    tooltip = null;
                }

                return tooltip;
            }

        });

        // Shows the name part of the source, using the same flag order as the first column: local
        // file name, DSN member, or USS file.
        TableViewerColumn fileOrMemberViewerColumn = new TableViewerColumn(this, SWT.LEFT, 1);
        final TableColumn fileOrMemberColumn = fileOrMemberViewerColumn.getColumn();
        fileOrMemberColumn.setText("File/Member");
        fileOrMemberColumn.setWidth(300);
        fileOrMemberColumn.setToolTipText("File/Member");
        fileOrMemberColumn.setResizable(true);
        // Cell edits in this column are delegated to FileOrMemberEditingSupport.
        fileOrMemberViewerColumn.setEditingSupport(new FileOrMemberEditingSupport(this));
        fileOrMemberViewerColumn.setLabelProvider(new ColumnLabelProvider() {

            @Override
            public String getText(Object element) {
                if (element != null) {
                    AddActionOptions options = (AddActionOptions) element;
                    if (options.isFromLocal()) {
                        return options.getFromFileName();
                    } else if (options.isFromDSN()) {
                        return options.getFromMember();
                    } else if (options.isFromUSS()) {
                        return options.getFromUSSFile();
                    }
                }
                return "";
            }

            @Override
            public Color getBackground(Object element) {
                String error = "";
                int sourceIndex = optionList.indexOf(element);

                if (errorList.size() > sourceIndex) {
                    error = errorList.get(sourceIndex);
                }

                if (error != null && !error.isEmpty()) {
                    fileOrMemberColumn.setToolTipText(error);

                    if (error.startsWith("Error:")) {
                        return ICAUIConstants.ERROR_BG_COLOR;
                    } else {
                        return ICAUIConstants.WARNING_BG_COLOR;
                    }
                }

                return null;
            }

            @Override
            public String getToolTipText(Object element) {

                String tooltip = null;
                int sourceIndex = optionList.indexOf(element);
                if (errorList.size() > sourceIndex) {
                    tooltip = errorList.get(sourceIndex);
                }

                if (tooltip != null && tooltip.isEmpty()) {
                    tooltip = null;
                }

                return tooltip;
            }

        });

        TableViewerColumn elemNameViewerColumn = new TableViewerColumn(this, SWT.LEFT, 2);
        final TableColumn elemNameColumn = elemNameViewerColumn.getColumn();
        elemNameColumn.setText("Element Name");
        elemNameColumn.setWidth(150);
        elemNameColumn.setToolTipText("Element Name");
        elemNameColumn.setResizable(true);
        // Cell edits in this column are delegated to ElementNameEditingSupport.
        elemNameViewerColumn.setEditingSupport(new ElementNameEditingSupport(this));
        elemNameViewerColumn.setLabelProvider(new ColumnLabelProvider() {

            @Override
            public String getText(Object element) {
                // A null element shows an empty cell; otherwise the option's element name is shown
                // as it is.
                if (element != null) {
                    AddActionOptions item = (AddActionOptions) element;
                    return item.getElementName();
                }
                return "";
            }

            @Override
            public Color getBackground(Object element) {
                String error = "";
                int sourceIndex = optionList.indexOf(element);

                if (errorList.size() > sourceIndex) {
                    error = errorList.get(sourceIndex);
                }

                if (error != null && !error.isEmpty()) {
                    elemNameColumn.setToolTipText(error);

                    if (error.startsWith("Error:")) {
                        return ICAUIConstants.ERROR_BG_COLOR;
                    } else {
                        return ICAUIConstants.WARNING_BG_COLOR;
                    }
                }

                return null;
            }

            @Override
            public String getToolTipText(Object element) {

                String tooltip = null;
                int sourceIndex = optionList.indexOf(element);
                if (errorList.size() > sourceIndex) {
                    tooltip = errorList.get(sourceIndex);
                }

                if (tooltip != null && tooltip.isEmpty()) {
                    tooltip = null;
                }

                return tooltip;
            }

        });

        // This column gets no editing support here; updateTypeEditSupport attaches it later, once
        // a non-empty type list is available.
        typeViewerColumn = new TableViewerColumn(this, SWT.LEFT, 3);
        final TableColumn typeColumn = typeViewerColumn.getColumn();
        typeColumn.setText("Type");
        typeColumn.setWidth(100);
        typeColumn.setToolTipText("Type");
        typeColumn.setResizable(true);
        typeViewerColumn.setLabelProvider(new ColumnLabelProvider() {

            @Override
            public String getText(Object element) {
                if (element != null) {
                    AddActionOptions item = (AddActionOptions) element;
                    // An option without a type shows an empty cell instead of failing on getName.
                    if (item.getType() != null) {
                        return item.getType().getName();
                    }
                }
                return "";
            }

            @Override
            public Color getBackground(Object element) {
                String error = "";
                int sourceIndex = optionList.indexOf(element);

                if (errorList.size() > sourceIndex) {
                    error = errorList.get(sourceIndex);
                }

                if (error != null && !error.isEmpty()) {
                    typeColumn.setToolTipText(error);

                    if (error.startsWith("Error:")) {
                        return ICAUIConstants.ERROR_BG_COLOR;
                    } else {
                        return ICAUIConstants.WARNING_BG_COLOR;
                    }
                }

                return null;
            }

            @Override
            public String getToolTipText(Object element) {

                String tooltip = null;
                int sourceIndex = optionList.indexOf(element);
                if (errorList.size() > sourceIndex) {
                    tooltip = errorList.get(sourceIndex);
                }

                if (tooltip != null && tooltip.isEmpty()) {
                    tooltip = null;
                }

                return tooltip;
            }

        });

        TableViewerColumn procGrpViewerColumn = new TableViewerColumn(this, SWT.LEFT, 4);
        final TableColumn procGrpColumn = procGrpViewerColumn.getColumn();
        procGrpColumn.setText("Processor Group");
        procGrpColumn.setWidth(100);
        procGrpColumn.setToolTipText("Processor Group");
        procGrpColumn.setResizable(true);
        // Cell edits in this column are delegated to ProcGroupEditingSupport.
        procGrpViewerColumn.setEditingSupport(new ProcGroupEditingSupport(this));
        procGrpViewerColumn.setLabelProvider(new ColumnLabelProvider() {

            @Override
            public String getText(Object element) {
                if (element != null) {
                    AddActionOptions item = (AddActionOptions) element;
                    // The name is shown only when a processor group id is set, so a name with no
                    // id still shows as empty.
                    if (item.getProcessGroupId() != null) {
                        return item.getProcessGroupName();
                    }
                }
                return "";
            }

            @Override
            public Color getBackground(Object element) {
                String error = "";
                int sourceIndex = optionList.indexOf(element);

                if (errorList.size() > sourceIndex) {
                    error = errorList.get(sourceIndex);
                }

                if (error != null && !error.isEmpty()) {
                    procGrpColumn.setToolTipText(error);

                    if (error.startsWith("Error:")) {
                        return ICAUIConstants.ERROR_BG_COLOR;
                    } else {
                        return ICAUIConstants.WARNING_BG_COLOR;
                    }
                }

                return null;
            }

            @Override
            public String getToolTipText(Object element) {

                String tooltip = null;
                int sourceIndex = optionList.indexOf(element);
                if (errorList.size() > sourceIndex) {
                    tooltip = errorList.get(sourceIndex);
                }

                if (tooltip != null && tooltip.isEmpty()) {
                    tooltip = null;
                }

                return tooltip;
            }

        });

        // Only the CREATE_REMOTE style adds this column at index 5; other styles end at the
        // processor group column.
        if (this.addStyle == AddStyle.CREATE_REMOTE ) {
            TableViewerColumn retrToLocalViewerColumn = new TableViewerColumn(this, SWT.LEFT, 5);
            final TableColumn retrToLocalColumn = retrToLocalViewerColumn.getColumn();
            retrToLocalColumn.setText("Retrieve to Local");
            retrToLocalColumn.setWidth(40);
            retrToLocalColumn.setToolTipText("Retrieve to Local - Click Cell to change");
            retrToLocalColumn.setResizable(true);
            // Cell clicks in this column are delegated to CheckBoxEditingSupport, as the header
            // tooltip invites.
            retrToLocalViewerColumn.setEditingSupport(new CheckBoxEditingSupport(this));
            retrToLocalViewerColumn.setLabelProvider(new ColumnLabelProvider() {
    
                @Override
                public String getText(Object element) {
                    if (element != null) {
                        AddActionOptions item = (AddActionOptions) element;
                        // Yes or No appears only for DSN or USS sources; local sources leave the
                        // cell empty.
                        if ( item.isFromDSN() || item.isFromUSS() ){
                            if ( item.isRetrieveToLocal() ) {
                                return "Yes";
                            } else {
                                return "No";
                            }
                        }
                    }
                    return "";
                }

                @Override
                public Color getBackground(Object element) {
                    String error = "";
                    int sourceIndex = optionList.indexOf(element);

                    if ( errorList.size() > sourceIndex ) {
                        error = errorList.get(sourceIndex);
                    }

                    if ( error != null && !error.isEmpty() ) {
                        retrToLocalColumn.setToolTipText(error);

                        if ( error.startsWith("Error:") ) {
                            return ICAUIConstants.ERROR_BG_COLOR;
                        } else {
                            return ICAUIConstants.WARNING_BG_COLOR;
                        }
                    }

                    return null;
                }

                @Override
                public String getToolTipText(Object element) {

                    String tooltip = null;
                    int sourceIndex = optionList.indexOf(element);
                    if ( errorList.size() > sourceIndex ) {
                        tooltip = errorList.get(sourceIndex);
                    }

                    if ( tooltip != null && tooltip.isEmpty() ) {
                        tooltip = null;
                    }

                    return tooltip;
                }

            });
        }
        addDoubleClickListener(new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent event) {
                // Uses the first selected element, which is the row just double-clicked.
                Object item = ((StructuredSelection) event.getSelection()).getFirstElement();

                // Toggles that row's checkbox, so a double-click works like clicking the box
                // itself.
                AddSourceTableViewer.this.setChecked(item, !AddSourceTableViewer.this.getChecked(item));
            }

        });

        addCheckStateListener(new ICheckStateListener() {

            public void checkStateChanged(CheckStateChangedEvent event) {
                // Any user check or uncheck passes null and false to the container. Contrast
                // updateItem, which passes null and true.
                AddSourceTableViewer.this.viewerContainer.update(null, false);
            }
        });

        // Makes the label providers' getToolTipText results appear as per-cell tooltips.
        ColumnViewerToolTipSupport.enableFor(this);
        // A List input through ArrayContentProvider gives one row per option in list order. That
        // order is what the index-based errorList lookups rely on.
        setContentProvider(new ArrayContentProvider());
        setInput(optionList);
    }

    /**
     * Replaces the messages at once, and the options too when options is non-null; with null
     * options only the messages change. The UI work is posted to the display thread with
     * asyncExec, so this method can be called from a background thread, but the table updates
     * after it returns.
     */
    public void refreshViewer(final List<AddActionOptions> options, List<String> errors) {

        if (options != null) {
            this.optionList = options;
        }
        this.errorList = errors;

        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                // When a new list is given, the container is told about it and the viewer's input
                // is reset to it. In every case the table is then refreshed so the labels, colours
                // and tooltips pick up the new messages.
                if (options != null) {
                    viewerContainer.update(optionList, false);
                    setInput(optionList);
                }
                AddSourceTableViewer.this.refresh();
            }
        });
    }

    /**
     * Set the types for editing.
     * 
     * @param types the types
     */
    public void updateTypeEditSupport(List<Type> types) {
        // typeList is replaced even with null or an empty list, but editing support is only
        // attached for a non-empty list. Otherwise any earlier type editor stays on the column.
        typeList = types;

        if (typeList != null && typeList.isEmpty() == false) {
            // Sorts the caller's list in place by Type's natural order, so the choices passed to
            // TypeEditingSupport are in sorted order. The caller's own list is reordered as well.
            Collections.sort(typeList);
            typeViewerColumn.setEditingSupport(new TypeEditingSupport(AddSourceTableViewer.this,
                    typeList.toArray(new Type[typeList.size()])));
        }
    }

    /**
     * Updates a single item in the viewer and its data model
     * 
     * @param element the item to update
     */
    public void updateItem(Object element) {
        // Notifies the container first, then repaints only this element's row, because
        // update(element, null) refreshes all of that element's cells.
        viewerContainer.update(null, true);
        this.update(element, null);
    }
}
