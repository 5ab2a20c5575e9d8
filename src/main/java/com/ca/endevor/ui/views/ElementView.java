/*
 * Builds an Eclipse view that lists project elements in a sortable, filterable SWT table with one
 * column per element attribute, and remembers how its columns were laid out between sessions. The
 * workbench calls init first, which keeps the saved memento, and then createPartControl, which
 * builds the layout, the columns and the menus; createColumns reads that memento to choose between
 * saved and default column definitions. The viewcolumns and order arrays are filled there and read
 * again by saveState, which writes one child per column so the next init can restore it. Column
 * headers route clicks to a shared comparator, and double-clicking a row opens the first selected
 * entity through a progress dialog.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.element.ViewElements;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.ui.AutoResizeTableLayout;
import com.ca.endevor.ui.FilterManager;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.providers.ElementViewContentProvider;
import com.ca.endevor.ui.views.sorting.ElementViewComparator;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.part.ViewPart;

/**
 * The view is a workbench ViewPart, so the platform drives its lifecycle: init with the saved
 * memento, then createPartControl, then saveState whenever the workbench persists its layout.
 */
public class ElementView extends ViewPart {

    /**
     * Memento keys. The first two name the part-name entry and the repeated child written once per
     * column; the others are attribute keys inside each column child.
     */
    private static final String TAG_PART_NAME = "partName";
    private static final String TAG_COLUMN_STATE = "columnState";

    /**
     * Column attribute keys. saveState writes these and buildViewColumnArray reads them back, so
     * renaming one loses the width, order and visibility that users saved earlier.
     */
    private static final String TAG_COLUMN_NAME = "Name";
    private static final String TAG_COLUMN_TOOLTIP = "ColTooltip";
    private static final String TAG_COLUMN_WIDTH = "Width";
    private static final String TAG_COLUMN_ALIGNMENT = "Alignment";
    private static final String TAG_COLUMN_INDEX = "Index";
    private static final String TAG_COLUMN_VISIBLE = "visible";

    /**
     * Value written under the visible key. Only visible columns get the attribute, and a missing
     * attribute is read back as hidden.
     */
    private static final String TAG_TRUE = "true";

	/**
	 * Created in createViewer and given this view, so the provider can reach back into it while it
	 * supplies rows.
	 */
	private ElementViewContentProvider contentProvider = null;
	/**
	 * Null until createPartControl runs. Every method that touches the table, including saveState,
	 * depends on it being set.
	 */
	private TableViewer viewer = null;

	/**
	 * Column definitions in creation order: entry i gives the header, width, tooltip, alignment,
	 * sort index and visibility of table column i. The label provider for position i is fixed in
	 * createColumns, so this order must match it.
	 */
	private ViewColumn[] viewcolumns;
	/**
	 * Display order handed to Table.setColumnOrder. Entry i is the creation index of the column
	 * shown at position i, and the array must be a permutation of 0..n-1 of the same length as
	 * viewcolumns.
	 */
	private int[] order;
	/**
	 * The memento passed to init, kept so that createColumns, which runs later, can rebuild the
	 * saved columns. It is null when the workbench has no saved state.
	 */
	private IMemento memento;

	/**
	 * Kept so reDrawRequestedElementsDetails can force a relayout of the whole area after showing
	 * the info label.
	 */
	private Composite parent;
	/**
	 * Shows the search summary. It stays hidden and takes no space until
	 * reDrawRequestedElementsDetails fills it.
	 */
	private Label requestedElementsLabel;
	private Composite requestedElementsLabelComposite;

	/**
	 * A single comparator serves every column header. Each header click switches its sort column
	 * before the viewer refreshes.
	 */
	private ElementViewComparator comparator;

	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}

	@Override 
	public void init(IViewSite site, IMemento stateMemento) throws PartInitException {
	// The memento must be stored before createPartControl runs, because createColumns reads it to
	// decide between saved and default columns.
	super.init(site, stateMemento);

	    memento = stateMemento;
	    
	}

	/**
	 * Persists the part name and, for each column, one child holding its name, tooltip, alignment,
	 * width, order entry and visibility. createColumns accepts these children only when their
	 * count matches the default column count.
	 */
	@Override
	public void saveState(IMemento stateMemento) {
	    super.saveState(stateMemento);
	    
	    // store partName state
	    stateMemento.putString(TAG_PART_NAME, this.getPartName());
	    

	    // Table columns come back in creation order, so entry i here matches viewcolumns[i].
	    TableColumn[] viewColumns = null;
	    viewColumns = viewer.getTable().getColumns();
	    
	    
	    // getColumnOrder gives the current drag order. Its entry i is stored on child i and
	    // restored into order[i], so the array survives the round trip by position, whichever
	    // column child i describes.
	    int[] tempOrder = viewer.getTable().getColumnOrder();
	    
	    // store all column states
	    for (int i=0; i < viewcolumns.length; i++)
	    {
	        // Children are created in column order. buildViewColumnArray reads them back by the
	        // same position, so child i describes table column i.
	        IMemento childState = stateMemento.createChild(TAG_COLUMN_STATE);
	        String name = this.viewcolumns[i].getColumnName();
	        String tooltip = this.viewcolumns[i].getColumnTooltip();
	        int alignment = this.viewcolumns[i].getAlignment();
	        // Hidden columns were given width 0 in createTableViewerColumn. Their defined width is
	        // saved instead, so a column defined as 80 wide and hidden stores 80, not 0.
	        int width = viewColumns[i].getWidth();
            if (width==0)
            {
                width = this.viewcolumns[i].getColumnWidth();
            }
	        // This is the creation index displayed at position i, not the position of column i.
	        // For example, if the user dragged column 3 to the front, child 0 stores 3.
	        int index = tempOrder[i];
	        
	        childState.putString(TAG_COLUMN_NAME, name);
            childState.putString(TAG_COLUMN_TOOLTIP, tooltip);
            childState.putInteger(TAG_COLUMN_ALIGNMENT, alignment);
            childState.putInteger(TAG_COLUMN_INDEX, index);
            childState.putInteger(TAG_COLUMN_WIDTH, width);
            // Only the true case is written. An absent key reads back as hidden, so a column whose
            // visibility is false is not resurrected.
            if (this.viewcolumns[i].isVisibility() == true)
            {
                childState.putString(TAG_COLUMN_VISIBLE, TAG_TRUE);
            }
	        
	    }
	    
	    
	   
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(Composite parentComposite) {

		// The viewer must exist before the context menu and double-click listener are attached,
		// because both use this.viewer.
		createViewer(parentComposite);
		createContextMenu();
		hookDoubleClickAction();

	}

	/**
	 * Nothing is focused here, so the table only takes focus when the user clicks it.
	 */
	public void setFocus() {

	}

	/**
	 * Returns the live viewer that the view itself uses, or null before createPartControl has run.
	 */
	public final TableViewer getViewer() {
		return this.viewer;
	}

	/**
	 * Create the table viewer to display the element information.
	 * 
	 * @param parentComposite
	 */

	private void createViewer(Composite parentComposite) {

		// Saved so that later relayouts can start from the top-level composite.
		parent = parentComposite;

		// One single-column GridLayout instance is shared by the parent, the info-label composite
		// and the filter composite, so each stacks its children vertically in creation order: the
		// info label, the expander, the filters, then the table.
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;

		// The info-label composite is created first, so it sits at the top of the parent once it
		// is made visible.
		requestedElementsLabelComposite = new Composite(parentComposite, SWT.NONE);
		requestedElementsLabel = new Label(requestedElementsLabelComposite, SWT.NONE);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		requestedElementsLabelComposite.setLayoutData(gridData);

		requestedElementsLabelComposite.setLayout(layout);

		// Hiding the composite is not enough in a GridLayout. Setting exclude as well makes it
		// take no space until reDrawRequestedElementsDetails clears both.
		requestedElementsLabelComposite.setVisible(false);
		((GridData) requestedElementsLabelComposite.getLayoutData()).exclude = true;

		// Setting the layout after the first child is created is fine, because the layout is only
		// computed when the parent is laid out.
		parentComposite.setLayout(layout);

		// The expander has no client of its own. Its toggle only drives the visibility of
		// filterComposite through the listener below.
		final ExpandableComposite expand = new ExpandableComposite(parentComposite, SWT.NONE);
		final Composite filterComposite = new Composite(parentComposite, SWT.NONE);

		filterComposite.setLayout(layout);

		gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		filterComposite.setLayoutData(gridData);

		((GridData) filterComposite.getLayoutData()).exclude = true;
		// The filter panel starts collapsed, hidden and excluded from layout, in step with the
		// expander's initial collapsed state.
		filterComposite.setVisible(false);

		expand.setText("quick-access filter options");
		expand.addExpansionListener(new ExpansionAdapter() {

			// Flips the panel from its current visibility rather than reading the expansion state.
			// For example, with the panel hidden, nowVisible is false, so the panel is shown and
			// exclude becomes false; the next toggle reverses both.
			public void expansionStateChanged(ExpansionEvent e) {
				boolean nowVisible = filterComposite.getVisible();
				filterComposite.setVisible(!nowVisible);
				((GridData) filterComposite.getLayoutData()).exclude = nowVisible;
				// A full recursive relayout is needed so the table below moves down or up into the
				// space the panel gains or frees.
				parentComposite.layout(true, true);
			}

		});

		// A two-column grid holds the text filters. It stays visible and included inside
		// filterComposite, whose own visibility governs whether any of it shows.
		final Composite outer = new Composite(filterComposite, SWT.NONE);
		final GridLayout outerLayout = new GridLayout();
		outerLayout.numColumns = 2;
		outer.setLayout(outerLayout);
		final GridData data = new GridData();
		outer.setLayoutData(data);
		data.horizontalAlignment = SWT.FILL;
		data.grabExcessHorizontalSpace = true;
		((GridData) outer.getLayoutData()).exclude = false;
		outer.setVisible(true);

		// Ten filters are added to the same grid in this sequence, which sets their placement in
		// the two-column layout; the checkboxes follow below in filterComposite itself.
		FilterManager.addFilter(outer, FilterManager.ELEMENT);
		FilterManager.addFilter(outer, FilterManager.TYPE);
		FilterManager.addFilter(outer, FilterManager.PROCESSOR_GROUP);
		FilterManager.addFilter(outer, FilterManager.CCID);
		FilterManager.addFilter(outer, FilterManager.USERID);
		FilterManager.addFilter(outer, FilterManager.SIGNOUT);
		FilterManager.addFilter(outer, FilterManager.SYSTEM);
		FilterManager.addFilter(outer, FilterManager.SUBSYSTEM);
		FilterManager.addFilter(outer, FilterManager.ENVIRONMENT);
		FilterManager.addFilter(outer, FilterManager.STAGE);

		FilterManager.addCheckBoxes(filterComposite);

		// Created last among the parent's children, so it is the bottom row of the single-column
		// layout. MULTI allows selecting several rows, and FULL_SELECTION highlights whole rows.
		TableViewer tableViewer = new TableViewer(parentComposite, SWT.MULTI | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.H_SCROLL);
		this.viewer = tableViewer;

        // FilterManager receives the viewer only after it exists, so filter input acts on this
        // table.
        FilterManager.setViewer(this.viewer);
        
		final Table table = tableViewer.getTable();
		GridData tableLayoutData = new GridData();

		tableLayoutData.horizontalAlignment = SWT.FILL;
		tableLayoutData.grabExcessHorizontalSpace = true;
		tableLayoutData.grabExcessVerticalSpace = true;
		tableLayoutData.verticalAlignment = SWT.FILL;
		// Filling and grabbing both ways lets the table take all space left after the label and
		// filter rows.
		table.setLayoutData(tableLayoutData);

		// Must run before setColumnOrder, because it fills the order array. It also needs
		// this.viewer set, because every column is created on it.
		createColumns();

		// SWT requires order to have exactly one entry per created column and to be a permutation,
		// otherwise it throws; createColumns keeps both sizes equal to the default count.
		tableViewer.getTable().setColumnOrder(order);

		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);

		// Use the auto-resizing table layout so that the table fills the screen
		// width.
		tableViewer.getTable().setLayout(new AutoResizeTableLayout(tableViewer.getTable()));

		// The provider is set before setInput, so the viewer asks it for rows from the selected
		// project.
		this.contentProvider = new ElementViewContentProvider(this);
		tableViewer.setContentProvider(this.contentProvider);

		// The input is whatever project is selected at creation time, and may be null if none is
		// selected.
		tableViewer.setInput(ProjectController.getInstance().getSelectedProject());

		// Make the selection available to other views
		getSite().setSelectionProvider(this.viewer);

		// Set the sorter for the table

		comparator = new ElementViewComparator();
		// The comparator is installed after the input. Header listeners read the comparator field
		// only when a header is clicked, so it exists by then.
		tableViewer.setComparator(comparator);

		// Enable tooltips.
		ColumnViewerToolTipSupport.enableFor(tableViewer, ToolTip.NO_RECREATE);

		// A relayout places the table and sizes its columns now that all children exist.
		parentComposite.layout();
	}

	/**
	 * Defines the set of columns to display in the table viewer, either from
	 * the stored state or from the defaults.
	 * 
	 */

	private void createColumns() {

	    // The code below creates exactly one table column per block, in a fixed sequence, and
	    // binds each block's label provider to that position. columns only supplies headers,
	    // widths, alignment, sort index and visibility.
	    IMemento[] columnState = null;
	    ViewColumn[] columns = null;

	    // construct the elementViewColumns array
	    viewcolumns = new ViewColumn[ViewColumn.elementViewdefaults().length];

	    // Sized to the default column count. Both branches below fill every entry, which keeps
	    // order the same length as the table's column count.
	    order = new int[ViewColumn.elementViewdefaults().length];

	    // A saved state is used only if it has exactly one child per default column. Any other
	    // count, such as three saved children against a longer default list, falls back to
	    // defaults, because the fixed label providers below consume one definition per position.
	    if (memento == null || memento.getChildren(TAG_COLUMN_STATE).length != ViewColumn.elementViewdefaults().length)
	    {
	        // no previous state available - get defaults
	        columns = ViewColumn.elementViewdefaults();
            // Defaults are taken as the live array. Their own index gives the initial display
            // order, so order[i] is columns[i].getIndex().
            viewcolumns = columns;

            for (int i = 0; i < columns.length; i++)
            {
                order[i] = columns[i].getIndex();
            }

	    }
	    else
	    {
	        // build columns using stored data
            columnState=memento.getChildren(TAG_COLUMN_STATE);
            // Fills viewcolumns and order from the saved children, one per position.
            buildViewColumnArray(columnState);
            columns = viewcolumns;
	    }


		// Each block below takes the next definition with columnCounter++ and reads alignment from
		// index columnCounter-1. columns and viewcolumns are the same array in both branches, so
		// this is the same definition.
		int columnCounter = 0;
		
		TableViewerColumn col = createTableViewerColumn(columns[columnCounter++]);
		col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

		// The first three columns show only an image, so they are pinned to their width whether or
		// not the definition was visible.
		col.getColumn().setResizable(false);

		// Status column: the image and the tooltip both come from the element's status decoration
		// code, and the cell text is empty.
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public Image getImage(Object element) {
				Element ele = (Element) element;
				return ele.getStatusDecorImage();
			}

			@Override
		     public Image getToolTipImage(Object object) {

			    return super.getToolTipImage(object);
			}

			@Override
			public String getText(Object element) {
				return "";
			}

			@Override
			public String getToolTipText(Object element) {

				Element ele = (Element) element;
				// Codes 1 to 4 map to a message, where codes 2 to 4 include both return codes. Any
				// other code returns null, which shows no tooltip for that cell.
				switch (ele.getStatusDecor()) {

				case 1:
					return "Element was not generated";

				case 2:
					return "Warning: Endevor RC = " + ele.getBean().getEndevorRC() + ", PROC RC = " + ele.getBean().getProcRC();

				case 3:
					return "Error: Endevor RC = " + ele.getBean().getEndevorRC() + ", PROC RC = " + ele.getBean().getProcRC();

				case 4:
					return "Fatal Error: Endevor RC = " + ele.getBean().getEndevorRC() + ", PROC RC = " + ele.getBean().getProcRC();

				default:
					return null;
				}
			}

			// The tooltip is offset 5 pixels right and down from the pointer, appears after 100 ms
			// and stays for 5000 ms. The next two decoration columns use the same settings.
			@Override
			public Point getToolTipShift(Object object) {
				return new Point(5, 5);
			}

			@Override
			public int getToolTipDisplayDelayTime(Object object) {
				return 100;
			}

			@Override
			public int getToolTipTimeDisplayed(Object object) {
				return 5000;
			}
		});

        // Signout column: image only, with the tooltip naming whoever holds the signout.
        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setResizable(false);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public Image getImage(Object element) {
				Element ele = (Element) element;
				return ele.getSignoutDecorImage();
			}

			@Override
			public String getText(Object element) {
				return null;
			}

			@Override
			public String getToolTipText(Object element) {

				Element ele = (Element) element;
				// Code 1 means signed out to some user and code 2 to the current user. Any other
				// code returns null and shows no tooltip.
				switch (ele.getSignoutDecor()) {

				case 1:
					return "Signout to user: " + ele.getSignout();

				case 2:
				    return "Signout to current user: " + ele.getSignout();

				default:
					return null;
				}
			}

			@Override
			public Point getToolTipShift(Object object) {
				return new Point(5, 5);
			}

			@Override
			public int getToolTipDisplayDelayTime(Object object) {
				return 100;
			}

			@Override
			public int getToolTipTimeDisplayed(Object object) {
				return 5000;
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setResizable(false);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

		// Package-lock column: image only. Its tooltip reports either backed-out outputs or a
		// package lock.
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public Image getImage(Object element) {
				Element ele = (Element) element;
				return ele.getPkgLckDecorImage();
			}

			@Override
			public String getText(Object element) {
				return null;
			}

			@Override
			public String getToolTipText(Object element) {

				Element ele = (Element) element;
				// Code 1 reads the package id from getPkgIdS and code 2 from getPkgId, so the two
				// messages can name different packages.
				switch (ele.getPkgLckDecor()) {

				case 1:
					return  "The element outputs were created using package " + ele.getBean().getPkgIdS() + " and the outputs are currently backed out";

				case 2:
				    return "Element locked in package id: " + ele.getBean().getPkgId();

				default:
					return null;
				}
			}

			@Override
			public Point getToolTipShift(Object object) {
				return new Point(5, 5);
			}

			@Override
			public int getToolTipDisplayDelayTime(Object object) {
				return 100;
			}

			@Override
			public int getToolTipTimeDisplayed(Object object) {
				return 5000;
			}
		});

        // Name column: text, an image and a tooltip. Unlike the first three it can be resized.
        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
				return ele.getName();
			}

			@Override
			public Image getImage(Object element) {
				Element ele = (Element) element;
				return ele.getElementNameDecorImage();
			}

			@Override
			public String getToolTipText(Object element) {

				Element ele = (Element) element;
				switch (ele.getElementNameDecor()) {

				case 1:
					return "Sourceless element";

				case 2:
					return "Element has components";

                // Code 3 repeats the name as the tooltip, so a name too long for the column can
                // still be read in full.
                case 3:
                    return ele.getName();

				default:
					return null;
				}
			}
		});

        // The column inverts the bean's nosource flag: "Y" there displays "N", and any other
        // value, including "N", displays "Y".
        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return (ele.getBean().getNosource().equals("Y")) ? "N" : "Y";
			}
		});

        // From here on each block is plain text taken straight from one bean getter, and its
        // position in this sequence decides which definition it is paired with.
        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getSideId();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
				return ele.getBean().getEnvName();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
			    return ele.getBean().getStgName();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getStgId();
			}
		});


        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getStgNum();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
			    Element ele = (Element) element;
                return ele.getBean().getStgSeqNum();
			}
		});


        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getSysName();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getSbsName();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getTypeName();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getProcGrpName();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getUpdtDate();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getSignout();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getElmVVLL();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getCmpntVVLL();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getRelId();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getLastActModElm();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getLastAct();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getEndevorRC();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
            @Override
            public String getText(Object element) {
                Element ele = (Element) element;
                return ele.getBean().getLastActDate();
            }
        });

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getLastActUserid();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getLastActCcid();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getLastActComment();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getElmBaseMbr();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getElmBaseDate();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getElmBaseStmtsNum();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getBaseVVLL();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getBaseCompressed();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getBaseUserid();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getBaseComment();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getElmDeltaMbrName();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getElmLastLLDate();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getElmLastLLStmtsNum();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getElmLastLLUsrid();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getElmLastLLCcid();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getElmLastLLComment();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getElmLastLLInsertCnt();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getElmLastLLDeleteCnt();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getElmDeltaFormat();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getCmpntMbr();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getCmpntDate();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getCmpntBaseStmtsCnt();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getCmpntBaseVVLL();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getCmpntDeltaMbrName();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getCmpntLastLLDate();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getCmpntLastLLStmtsCnt();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getCmpntLastLLInsertCnt();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getCmpntLastLLDeleteCnt();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getCmpntDeltaFormat();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getCmpntListMonitor();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getCmpntListCopied();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getCmpntListLoc();
			}
		});

        // Adding, removing or reordering any block shifts every later column onto a different
        // definition, and the default count, which saveState and the length check depend on, must
        // change with it.
        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getMoveDate();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getMoveUsrid();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getProcFlg();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getProcFailed();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getLastProcDate();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getGenerateDate();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getGenerateUsrid();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getGenerateCcid();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getGenerateComment();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getFailedLit();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getProcName();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getProcRC();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getRetrDate();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getRetrUsrid();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getRetrCcid();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getRetrComment();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getPkgIdS();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getPkgExecDateS();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getBackedOutO();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getPkgIdO();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getPkgExecDateO();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getPkgId();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getLockedDate();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getSiteIdF();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getEnvNameF();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getSysNameF();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getSbsNameF();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getElmF();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getTypeNameF();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getStgNumF();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getActThatUpdtF();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getVvllF();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getAddUpdtDsnPathF();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getAddUpdtMbrFileF();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getRetrDsnPathT();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                return ele.getBean().getRetrMbrFileT();
			}
		});

        col = createTableViewerColumn(columns[columnCounter++]);
        col.getColumn().setAlignment(viewcolumns[columnCounter-1].getAlignment());

        col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				Element ele = (Element) element;
                // This is the final block, so the number of blocks must equal the length of the
                // default definitions, or columns[columnCounter++] would run past the end of the
                // array.
                return ele.getBean().getUserData();
			}
		});
	}

	/**
	 * This creates a column for the table from the passed column definition.
	 * 
	 * @param viewColumn
	 * @return TableViewerColumn
	 */
	private TableViewerColumn createTableViewerColumn(ViewColumn viewColumn) {

		// The column's alignment is passed as its SWT style at creation time; createColumns sets
		// it again afterwards from the same definition.
		final TableViewerColumn viewerColumn = new TableViewerColumn(viewer, viewColumn.getAlignment());

		final TableColumn column = viewerColumn.getColumn();
		column.setText(viewColumn.getColumnName());
		column.setWidth(viewColumn.getColumnWidth());
		column.setToolTipText(viewColumn.getColumnTooltip());

		// Hidden columns are collapsed to width 0 and made non-resizable, so the user cannot drag
		// them open. saveState then stores the defined width instead of 0.
		if (viewColumn.isVisibility() == false)
		{
		    column.setResizable(false);
		    column.setWidth(0);
		}


		// Allow the columns to be moved
		column.setMoveable(true);

		// The listener is bound to the definition's index, which sorts on that data field wherever
		// the column is dragged to.
		column.addSelectionListener(getSelectionAdapter(column, viewColumn.getIndex()));
		return viewerColumn;
	}

	/**
	 * Builds the header-click handler for one column. The index and column are captured when the
	 * handler is created, and the comparator field is read when the header is clicked.
	 */
	private SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {

		SelectionAdapter selectionAdapter = new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				// The comparator is told the clicked column first. The direction it then reports
				// is mirrored in the header's sort arrow, and refresh re-sorts the rows with it.
				comparator.setColumn(index);
				int dir = comparator.getDirection();
				viewer.getTable().setSortDirection(dir);
				viewer.getTable().setSortColumn(column);
				viewer.refresh();
			}

		};

		return selectionAdapter;
	}

    /**
     * Fills viewcolumns[i] and order[i] from saved child i. It expects exactly as many children as
     * defaults, which createColumns has already checked, and every child to carry width and index
     * values.
     */
    private void buildViewColumnArray(IMemento[] columnStates)
    {
        // rebuild the column definitions and their order from the stored states
        for (int i = 0; i < columnStates.length; i++)
        {
            IMemento columnState = columnStates[i];
            String name = columnState.getString(TAG_COLUMN_NAME);
            String tooltip = columnState.getString(TAG_COLUMN_TOOLTIP);

            // Alignment falls back to SWT.CENTER when a saved child has none.
            Integer alignment = SWT.CENTER;
            if (columnState.getInteger(TAG_COLUMN_ALIGNMENT) != null)
            {
                alignment = columnState.getInteger(TAG_COLUMN_ALIGNMENT);
            }

            // The saved index feeds only the display order, not the sort index of the column
            // definition.
            Integer index = columnState.getInteger(TAG_COLUMN_INDEX);

            Integer width = columnState.getInteger(TAG_COLUMN_WIDTH);

            // Visibility defaults to false, and only the exact value written by saveState turns it
            // on.
            boolean visible = false;

            if (TAG_TRUE.equals(columnState.getString(TAG_COLUMN_VISIBLE)))
            {
                visible=true;
            }

            // The sort index always comes from the default definition at the same position rather
            // than from storage, so sorting keeps working even if stored order values are altered.
            viewcolumns[i] = new ViewColumn(name, tooltip, width.intValue(), alignment.intValue(),
                    ViewColumn.elementViewdefaults()[i].getIndex(), visible);

            // Restored unchanged, so the array passed to setColumnOrder is exactly what
            // getColumnOrder returned when the state was saved.
            order[i] = index.intValue();

        }
    }

	/**
	 * Set up the context menu for a View. This happens when the user
	 * right-clicks an element.
	 *
	 */
	private void createContextMenu() {

		// Create menu manager.
		MenuManager menuMgr = new MenuManager("#PopupMenu");

		// Create menu.
		Menu menu = menuMgr.createContextMenu(this.viewer.getControl());
		// The menu is attached to the table control. Its items come only from contributions
		// registered below, because this code adds none.
		this.viewer.getControl().setMenu(menu);

		// Register menu for extension.
		getSite().registerContextMenu(menuMgr, this.viewer);
	}

	/**
	 * Only the first selected row is opened. A multi-selection still acts on one entity.
	 */
	private void hookDoubleClickAction() {
		this.viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				viewElement(ElementView.this.viewer, event);
			}

			// Stops if there is no active workbench window, because the progress dialog needs its
			// shell.
			private void viewElement(TableViewer tableViewer, DoubleClickEvent event) {
				IWorkbench workbench = PlatformUI.getWorkbench();
				IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();
				if (activeWindow == null)
					return;

				// The event's selection is cast straight to a structured selection, which is what
				// a TableViewer provides.
				IStructuredSelection strucSelection = (IStructuredSelection) event.getSelection();

				ArrayList<EndevorModelEntity> endevorEntityList = new ArrayList<EndevorModelEntity>();
				// A row that is not an EndevorModelEntity leaves the list empty, and the empty
				// list is still passed to ViewElements.
				if (strucSelection.getFirstElement() instanceof EndevorModelEntity) {
					EndevorModelEntity entity = (EndevorModelEntity) strucSelection.getFirstElement();
					endevorEntityList.add(entity);
				}

				ProgressMonitorDialog dialog = new ProgressMonitorDialog(activeWindow.getShell());

				try {
					// fork=true runs the work off the UI thread and cancelable=true enables the
					// cancel button. Exceptions from the work arrive wrapped in
					// InvocationTargetException, and cancellation may surface as
					// InterruptedException.
					dialog.run(true, true, new ViewElements(endevorEntityList));
				}
				catch (InvocationTargetException e) {
					// Both failure kinds are only logged, and the user sees no dialog for them.
					UIPlugin.logError(e);
				}
				catch (InterruptedException e) {
					UIPlugin.logError(e);
				}
			}
		});
	}

	/**
	 * Returns the array that the view itself uses, so changes to it affect the next saveState.
	 */
	public ViewColumn[] getViewcolumns() {
		return viewcolumns;
	}

	/**
	 * Replaces the definitions that saveState writes from. Its length should still match the
	 * table's columns, because saveState indexes both by the same position.
	 */
	public void setViewcolumns(ViewColumn[] viewcolumns) {
		this.viewcolumns = viewcolumns;
	}

	/**
	 * The array set at creation. The table does not follow later changes to it, while saveState
	 * writes from the table's live order.
	 */
	public int[] getOrder() {
		return order;
	}

	/**
	 * Only replaces the field. The table's displayed order changes only if setColumnOrder is
	 * called again.
	 */
	public void setOrder(int[] order) {
		this.order = order;
	}

	/**
	 * Must be called after createPartControl, because the label and composites are created there;
	 * before that they are null.
	 */
	public final void reDrawRequestedElementsDetails(Project project) {
		requestedElementsLabel.setText(project.getSearchInfo().constructInfoBarText());
		requestedElementsLabel.setToolTipText(project.getSearchInfo().constructInfoBarText());

		// Make the information on requested elements visible
		requestedElementsLabelComposite.setVisible(true);
		((GridData) requestedElementsLabelComposite.getLayoutData()).exclude = false;
		// A recursive relayout is needed so the newly included label row pushes the expander,
		// filters and table down.
		parent.layout(true, true);
	}
}
