/*
 * Displays the change levels of an element or component in a sortable nine-column table fed from
 * the ElementSummaryModel singleton. createPartControl builds a hidden, excluded descriptor
 * composite, a caption label and the table, then wires the context menu and double-click listener.
 * Clicking a column header passes its index to the comparator and re-sorts the rows.
 * reDrawSearchDetails rewrites the caption with the element's location and relays out the part so
 * the new text fits. setFocus, refresh and reDrawSearchDetails dereference widgets, so
 * createPartControl must have run before them.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.ElementSummaryModel;
import com.ca.endevor.model.entities.ElementChangeLvl;
import com.ca.endevor.ui.views.providers.ElementSummaryViewContentProvider;
import com.ca.endevor.ui.views.sorting.ElementSummaryViewComparator;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.ViewerCell;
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
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

/**
 * View to display the change level details of Mainframe elements.
 * 
 * @see com.ca.endevor.ui.views.sorting.ElementSummaryViewComparator
 * 
 * @see org.eclipse.ui.part.ViewPart
 * 
 * @see com.ca.endevor.model.entities.ElementChangeLvl
 */
public class ElementSummaryView extends ViewPart {
	/**
	 * Part identifier used to open or find this view in the workbench.
	 */
	public static final String ID = "com.ca.endevor.SumaryView"; //$NON-NLS-1$
	
	/**
	 * Created in createViewer; null until createPartControl has run.
	 */
	private TableViewer viewer = null;
	
	private Label elementDescriptorLabel;
	private Composite elementDescriptorComposite;
	/**
	 * Shared between the viewer and the header-click listeners, which set its sort column.
	 */
	private ElementSummaryViewComparator elementSummaryComparator;
		
	/**
	 * Kept so reDrawSearchDetails can relayout the whole part after changing the caption.
	 */
	private Composite parent;
	
	/**
	 * Initializes this view with the given view site.
	 * 
	 * @param site The IViewSite.
	 */
	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}
	
	/**
	 * Saves the object state within a memento.
	 * 
	 * @param memento the IMemento.
	 */
	@Override
	public void saveState(IMemento memento) {
		super.saveState(memento);
	}

	/**
	 * Disposes of this view.
	 */
	@Override
	public void dispose() {
		super.dispose();
	}
	
	/**
	 * Creates the SWT controls for this workspace part.
	 * 
	 * @param parParent the parent control.
	 */
	@Override
	public void createPartControl(Composite parParent) {
		this.parent = parParent;
		
		GridLayout  layout = new GridLayout();
		// A single column stacks the caption label above the table.
		layout.numColumns=1;
        
		elementDescriptorComposite = new Composite(parParent, SWT.NONE);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		elementDescriptorComposite.setLayoutData(gridData);
		elementDescriptorComposite.setLayout(layout);
		elementDescriptorComposite.setVisible(false);
		// This Composite 'elementDescriptorComposite' should not be displayed
		//by default.  If it is going to be displayed then the next statement
		//should be commented.
		((GridData)elementDescriptorComposite.getLayoutData()).exclude = true;		
		
		// Set the table layout
		parParent.setLayout(layout);
		// Caption shown above the table; empty until reDrawSearchDetails sets it.
		elementDescriptorLabel = new Label(parParent, SWT.NONE);
		GridData fd_caption = new GridData();
		fd_caption.horizontalAlignment = GridData.FILL;
		fd_caption.grabExcessHorizontalSpace = true;
		elementDescriptorLabel.setLayoutData(fd_caption);
		elementDescriptorLabel.setText(""); //$NON-NLS-1$
		elementDescriptorLabel.setSize(80, 50);
		
		// The table is created after the label, so the grid lays it out below it.
		createViewer(parParent);
		
		// Both hooks need the viewer, so they run after createViewer.
		createContextMenu();
		hookDoubleClickAction();
	}
	
	/**
	 * Passes the focus request to the viewer's control.
	 */
	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}
	
	public final TableViewer getViewer() {
		return viewer;
	}
	
	/**
	 * Refresh the viewer.
	 */
	public final void refresh() {
		// Re-reads the model through the content provider and reapplies the current sort.
		viewer.refresh();
	}

	/**
	 * Creates the table viewer and its columns. 
	 * 
	 * @param parParent the parent of the viewer
	 */
	private void createViewer(Composite parParent) {
		viewer = new TableViewer(parParent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		// Columns are created before any input is set, so each label provider is in place when the
		// first rows are drawn.
		createColumns(parParent, viewer);
		final Table table = viewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		ElementSummaryViewContentProvider provider = new ElementSummaryViewContentProvider();
		viewer.setContentProvider(provider);
		// Hands this view to the provider so it can be told when the model's contents change.
		provider.notifyOnContentChange(this);
		// Provide the input to the ContentProvider
		viewer.setInput(ElementSummaryModel.INSTANCE);
		getSite().setSelectionProvider(viewer); 
		GridData gridData = new GridData();
		// Filling and grabbing in both directions lets the table take all space left below the
		// caption.
		gridData.verticalAlignment = GridData.FILL;
        gridData.horizontalSpan = 2;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace=true;
        gridData.horizontalAlignment = GridData.FILL;
        viewer.getControl().setLayoutData(gridData);
        
        elementSummaryComparator = new ElementSummaryViewComparator();
        // Rows are ordered by this comparator from the start; header clicks only change its column
        // and direction.
        viewer.setComparator(elementSummaryComparator);
        
        // Enables the tooltip callbacks of the column label providers, which are otherwise not
        // queried.
        ColumnViewerToolTipSupport.enableFor(viewer, ToolTip.NO_RECREATE);
	}
	
	/**
	 * Create the columns
	 */
	private void createColumns( Composite parParent, TableViewer parViewer) {
		// titles and bounds are parallel: index i gives the header and pixel width of column i,
		// and i is also the column number handed to the comparator on header click.
		String[] titles = { "VVLL", "User", "Date", "Statements", "Inserts", "Deletes", "Sync", "CCID", "Comment" }; //$NON-NLS-1$
		int[] bounds = { 60, 70, 100, 70, 50, 50, 50, 70, 150 };

		// Create the Table columns
		TableViewerColumn col = createTableViewerColumn(titles[0], bounds[0], 0);
		// The first column uses a plain CellLabelProvider so it can supply tooltips, shown 100 ms
		// after hovering, offset 5 pixels right and down, and kept for 5000 ms.
		col.setLabelProvider(new CellLabelProvider() {
			@Override
			public void update(ViewerCell cell) {
				cell.setText(((ElementChangeLvl)cell.getElement()).getBean().getChgVVLL());
			}
			@Override
			public String getToolTipText(Object element) {
				return "Tooltip (" + element + ")"; //$NON-NLS-1$ //$NON-NLS-2$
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
		
		col = createTableViewerColumn(titles[1], bounds[1], 1);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				ElementChangeLvl sum = (ElementChangeLvl) element;
				return sum.getBean().getChgUsrid();
			}
		});
		
		col = createTableViewerColumn(titles[2], bounds[2], 2);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				ElementChangeLvl sum = (ElementChangeLvl) element;
				return sum.getBean().getChgDate();
			}
		});
		
		col = createTableViewerColumn(titles[3], bounds[3], 3);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				ElementChangeLvl sum = (ElementChangeLvl) element;
				// The statement count is converted to text directly; unlike inserts and deletes it
				// has no N/A case.
				return Integer.toString(sum.getBean().getNumStmts());
			}
			@Override
			public org.eclipse.swt.graphics.Image getImage(Object element) {
				return null;
			}
		});		
		
		col = createTableViewerColumn(titles[4], bounds[4], 4);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				ElementChangeLvl sum = (ElementChangeLvl) element;
				// A count of -1 is shown as N/A, so a level with -1 inserts reads 'N/A' while 0
				// reads '0'.
				if (sum.getBean().getNumInsert() == -1) {
					return "N/A"; //$NON-NLS-1$
				}
				else {
					return Integer.toString(sum.getBean().getNumInsert());
				}
			}
		});
		
		col = createTableViewerColumn(titles[5], bounds[5], 5);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				ElementChangeLvl sum = (ElementChangeLvl) element;
				if (sum.getBean().getNumDelete() == -1) {
					return "N/A"; //$NON-NLS-1$
				}
				else {
					return Integer.toString(sum.getBean().getNumDelete());
				}
			}
		});
		
		col = createTableViewerColumn(titles[6], bounds[6], 6);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				ElementChangeLvl sum = (ElementChangeLvl) element;
				return sum.getBean().getSync();
			}
		});
		
		col = createTableViewerColumn(titles[7], bounds[7], 7);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				ElementChangeLvl sum = (ElementChangeLvl) element;
				return sum.getBean().getCcid();
			}
		});
		
		col = createTableViewerColumn(titles[8], bounds[8], 8);
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				ElementChangeLvl sum = (ElementChangeLvl) element;
				return sum.getBean().getComment();
			}
		});
	}
	
	private TableViewerColumn createTableViewerColumn( String title, int bound, 
														int colNumber) {
		// Each new column is appended to the viewer's table, so creation order fixes the initial
		// column order; users may still resize and drag columns.
		TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
		final TableColumn column = viewerColumn.getColumn();
		column.setText( title );
		column.setWidth( bound );
		column.setResizable( true );
		column.setMoveable( true );
		column.addSelectionListener( getSelectionAdapter(column, colNumber));
		return viewerColumn;
	}
	
	/**
	 * Add Selection listener for the Table Columns
	 */
	private SelectionAdapter getSelectionAdapter(final TableColumn column, 
			final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The comparator decides the resulting direction when the column is set; the table
				// only mirrors it in the header arrow before the refresh re-sorts the rows.
				elementSummaryComparator.setColumn(index);
				int dir = elementSummaryComparator.getDirection();
				viewer.getTable().setSortDirection( dir );
				viewer.getTable().setSortColumn(column);
				viewer.refresh();
			}
		};
		return selectionAdapter;
	}
	
	private void createContextMenu() {
		// Registering with the site lets workbench menu contributions populate this otherwise
		// empty pop-up menu, with the viewer as its selection source.
		MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		
		viewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr, viewer);
	}
	
	private void hookDoubleClickAction() {
		viewer.addDoubleClickListener(new IDoubleClickListener(){
			@Override
			public void doubleClick(DoubleClickEvent event){
				
			}
		});
	}
	
	/**
	 * This will re-draw the view 
	 * 
	 * @param baseChangeLevel the change level whose details are being displayed.
	 */
	public final void reDrawSearchDetails(ElementChangeLvl baseChangeLevel) {
		String searchLabeltext = ""; //$NON-NLS-1$
		// Builds a comma-separated caption; for a non-component PGM1 in environment DEV, stage 1,
		// system SYS, subsystem SUB and type COBOL it reads 'Element Summary information: Element:
		// PGM1, Environment: DEV, Stage: 1, System: SYS, Subsystem: SUB, Type: COBOL '.
		if (!baseChangeLevel.isComponent()) {
			searchLabeltext = "Element Summary information: "; //$NON-NLS-1$
		} else {
			searchLabeltext = "Component Summary information: "; //$NON-NLS-1$
		}
		searchLabeltext += "Element: " + baseChangeLevel.getName() + //$NON-NLS-1$
									", "; //$NON-NLS-1$
		searchLabeltext += "Environment: " + //$NON-NLS-1$
						baseChangeLevel.getBean().getEnvName() + ", "; //$NON-NLS-1$
		searchLabeltext += "Stage: " + //$NON-NLS-1$
							baseChangeLevel.getBean().getStgName() + ", "; //$NON-NLS-1$
		searchLabeltext += "System: " + //$NON-NLS-1$
						baseChangeLevel.getBean().getSysName() +	", "; //$NON-NLS-1$
		searchLabeltext += "Subsystem: " + //$NON-NLS-1$
							baseChangeLevel.getBean().getSbsName() + ", "; //$NON-NLS-1$
		searchLabeltext += "Type: " + //$NON-NLS-1$
						baseChangeLevel.getBean().getTypeName() + " "; //$NON-NLS-1$

		elementDescriptorLabel.setText(searchLabeltext);
		// Relayouts the part and all its descendants so the label is resized to the new text
		// instead of being clipped at its old size.
		parent.layout(true, true);
	}
}
