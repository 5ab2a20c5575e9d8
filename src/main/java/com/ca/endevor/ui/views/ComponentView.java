/*
 * Shows the components of the shared ComponentModel.INSTANCE in a sortable, five-column JFace
 * table inside an Eclipse view, with a text label above it that describes the element the
 * components belong to. createPartControl builds the widgets and must run before any other method
 * that uses the viewer. The viewer's ComponentViewContentProvider receives this view through
 * notifyOnContentChange. Its input/output filter is driven by setFilterActive, and
 * reDrawSearchDetails rewrites the label from the model's component source element.
 * Double-clicking a row passes the first selected entity to EndevorCommands.browseElement, and
 * header clicks reconfigure the shared ComponentViewComparator before refreshing.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.commands.EndevorCommands;
import com.ca.endevor.model.Component;
import com.ca.endevor.model.ComponentModel;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.providers.ComponentViewContentProvider;
import com.ca.endevor.ui.views.sorting.ComponentViewComparator;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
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
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class ComponentView extends ViewPart{

	public static final String ID = "com.ca.endevor.ComponetView";
	private TableViewer viewer = null;
	private Label elementDescriptorLabel;
	private Composite elementDescriptorComposite;
	private ComponentViewComparator componentViewComparator;
	private Composite parent;
	
	/**
	 * Both filters start enabled and are always passed to the provider together, so toggling one
	 * keeps the other's last value.
	 */
	private boolean includeInput = true;
	private boolean includeOutput = true;

	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}

	@Override
	public void saveState(IMemento memento) {
		super.saveState(memento);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	// Builds the view: a hidden descriptor composite, the element
	// information label and the component table, together with its
	// context menu and double-click listener.
	public void createPartControl(Composite parParent) {
		// Kept so that reDrawSearchDetails can re-lay out the whole view after the label text
		// changes.
		parent = parParent;
		// One single-column grid layout object is used both by the descriptor composite and by
		// parParent itself.
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		
		// ELEMENT INFORMATION LABEL
		elementDescriptorComposite = new Composite(parParent, SWT.NONE);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		elementDescriptorComposite.setLayoutData(gridData);
		elementDescriptorComposite.setLayout(layout);
		// Hidden and excluded from the grid (next line), so this composite takes up no space in
		// the view even though it is a child of parParent.
		elementDescriptorComposite.setVisible(false);
		((GridData) elementDescriptorComposite.getLayoutData()).exclude = true;

		parParent.setLayout(layout);	
		elementDescriptorLabel = new Label(parParent, SWT.NONE);
		GridData fd_caption = new GridData();
		fd_caption.horizontalAlignment = GridData.FILL;
		fd_caption.grabExcessHorizontalSpace = true;
		elementDescriptorLabel.setLayoutData(fd_caption);			
		// Starts empty and is only filled by reDrawSearchDetails.
		elementDescriptorLabel.setText("");
	    elementDescriptorLabel.setSize(80, 50);
		
		// The order matters: the context menu and the double-click hook both read the viewer
		// field, which createViewer assigns.
		createViewer(parParent);
		createContextMenu();
		hookDoubleClickAction();
	}

	public void setFocus() {
		// Only valid after createPartControl; before that, viewer is null.
		viewer.getControl().setFocus();
	}

	// The getViewer public method will provide the TableViewer object created
	// from the class as return
	public final TableViewer getViewer() {
		return viewer;
	}

	public final void refresh() {
		viewer.refresh();
	}

	private void createViewer(Composite parParent) {	
		// SWT.MULTI allows several rows to be selected, but the double-click handler only looks at
		// the first one.
		viewer = new TableViewer(parParent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		// Columns are created after the viewer field is assigned, because createTableViewerColumn
		// attaches each column to that field rather than to the parameter.
		createColumns(parParent, viewer);
		final Table table = viewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		ComponentViewContentProvider provider = new ComponentViewContentProvider();
		viewer.setContentProvider(provider);
		// The provider is given this view so that it can report content changes back to it.
		provider.notifyOnContentChange(this);
		
		// Every instance of this view shows the same singleton model.
		viewer.setInput(ComponentModel.INSTANCE);

		// Publishing the viewer as the site's selection provider lets the workbench, and the
		// registered context menu, see which rows are selected.
		getSite().setSelectionProvider(viewer);
		
		GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalSpan = 2;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		viewer.getControl().setLayoutData(gridData);
		
		// The selection adapters only read componentViewComparator when a header is clicked, so
		// creating it after the columns is fine.
		componentViewComparator = new ComponentViewComparator();
		viewer.setComparator(componentViewComparator);
		
		// Without tooltip support, the viewer never consults the label providers' tooltip methods;
		// NO_RECREATE reuses the tooltip window instead of rebuilding it.
		ColumnViewerToolTipSupport.enableFor(viewer, ToolTip.NO_RECREATE);
}
	
	
	private void createColumns(final Composite parParent, final TableViewer parViewer) {
		// The two arrays are parallel. Entry i gives a column its title and pixel width, and i is
		// also the column number passed to the comparator for sorting.
		String[] titles = { "T", "Member", "Step", "DDName", "DSName" };
		int[] bounds    = {   20,       90,     80,       80,       180 };

		// Table Type
		TableViewerColumn col = createTableViewerColumn(titles[0], bounds[0], 0);
		col.getColumn().setToolTipText("Component Type (Input/Output)");
		col.setLabelProvider(new CellLabelProvider() {
			@Override
			public void update(ViewerCell cell) {
				// Rows with no member name get no icon at all.
				if (((Component) cell.getElement()).getMember() == null) {
				  return;
				}
				
				// Only INPUT_COMPONENT gets the input icon; any other type value falls through to
				// the output icon.
				if (((Component) cell.getElement()).getComponentType().intValue() == Component.INPUT_COMPONENT) {
					cell.setImage(UIPlugin.getDefault().getImage("inputComponent.png"));
				} else {
					cell.setImage(UIPlugin.getDefault().getImage("outputComponent.png"));
				}
			}

			@Override
			public String getToolTipText(final Object element) {
			    // Returning null means this column supplies no per-cell tooltip text, so only the
			    // column header's tooltip carries the type description.
			    return null;
			}
			
			@Override
		    public Point getToolTipShift(Object object) {
		        // These settings place the tooltip 5 pixels right of and below the pointer, show
		        // it after 100 ms and keep it for 5000 ms.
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


		// Member Column
		col = createTableViewerColumn(titles[1], bounds[1], 1);
		col.getColumn().setToolTipText("Member Name");
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(final Object element) {
				Component component = (Component) element;
				return component.getMember();
			}
		});

		// Step column
		col = createTableViewerColumn(titles[2], bounds[2], 2);
		col.getColumn().setToolTipText("Job Step Name");
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(final Object element) {
				Component component = (Component) element;
				return component.getStep();
			}

		});

		// DDName column
		col = createTableViewerColumn(titles[3], bounds[3], 3);
		col.getColumn().setToolTipText("DDName");
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(final Object element) {
				Component component = (Component) element;
				return component.getDd();
			}

		});

		// DSName column
		col = createTableViewerColumn(titles[4], bounds[4], 4);
		col.getColumn().setToolTipText("DataSet Name");
		col.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(final Object element) {
				Component component = (Component) element;
				return component.getDsn();
			}

			@Override
			public Image getImage(final Object element) {
				// The DSName column is text only.
				return null;
			}			
		});
		
	}


	private TableViewerColumn createTableViewerColumn(String title, int bound, final int colNumber) {
		// Uses the viewer field, so it must not be called before createViewer assigns it.
		final TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
		final TableColumn column = viewerColumn.getColumn();
		column.setText(title);
		column.setWidth(bound);
		column.setResizable(true);
		column.setMoveable(true);
		// Clicking the header sorts by colNumber; for example, clicking the "Member" column passes
		// 1.
		column.addSelectionListener(getSelectionAdapter(column, colNumber));
		return viewerColumn;
	}
	
	
	private SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
	    SelectionAdapter selectionAdapter = new SelectionAdapter() {
	        @Override
	        public void widgetSelected(SelectionEvent e) {
	        	// The column is set first and the direction is read afterwards, so the header
	        	// arrow shows whatever direction the comparator chose for this click.
	        	componentViewComparator.setColumn(index);
	            int dir = componentViewComparator.getDirection();
	            viewer.getTable().setSortDirection(dir);
	            viewer.getTable().setSortColumn(column);
	            viewer.refresh();
	        }
	    };
	    return selectionAdapter;

	}
	
	
	private void createContextMenu() {
		// registerContextMenu exposes this "#PopupMenu" manager through the site, so menu
		// contributions can be added for the viewer's selection.
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr, viewer);
	}

	private void hookDoubleClickAction() {
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				
			    // The active part is captured and handed to browseElement as the context for the
			    // browse.
			    final IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			    final IWorkbenchPart wbp = win.getPartService().getActivePart();
			
			    Iterator<?> iterator = ((IStructuredSelection) viewer.getSelection()).iterator();
                // Only the first selected row is used. A row that is not an EndevorModelEntity
                // leaves the list empty, and browseElement is still called.
                Object item = iterator.next();
                ArrayList<EndevorModelEntity> endevorEntityList = new ArrayList<EndevorModelEntity>();
                if (item instanceof EndevorModelEntity) {
				    EndevorModelEntity entity = (EndevorModelEntity) item;
				    endevorEntityList.add(entity);
                }
				EndevorCommands.browseElement(wbp, endevorEntityList, 11);
			}
		});
	}
	
	
	/**
	 * For example, setFilterActive(OUTPUT_COMPONENT, false) sets includeOutput to false, calls
	 * provider.setFilter(true, false) and refreshes. An unknown type returns before the provider
	 * or the viewer is touched.
	 */
	public final void setFilterActive(final int componentType, boolean active) {
		switch (componentType) {
			case Component.INPUT_COMPONENT: {
				includeInput = active;
				break;
			}
			case Component.OUTPUT_COMPONENT: {
				includeOutput = active;
				break;
			}
			default : {
				return ;
			} 		
		}
		// This cast relies on createViewer having installed a ComponentViewContentProvider.
		ComponentViewContentProvider provider = (ComponentViewContentProvider) viewer.getContentProvider();
		provider.setFilter(includeInput,includeOutput);
		viewer.refresh();
	}

	public final void reDrawSearchDetails(ComponentModel componentmodel){
		Element elm = componentmodel.getComponentSource();
		String searchLabeltext = "";

				// The six attributes are joined with ", " and the text ends with the type name and
				// a trailing space, e.g. "Component information: element: A, environment: B,
				// stage: C, system: D, subsystem: E, type: F ".
				searchLabeltext = "Component information: ";
				searchLabeltext += "element: " + elm.getName() + ", ";
				searchLabeltext += "environment: " + elm.getEnvironment().getName() + ", ";
				searchLabeltext += "stage: " + elm.getStage().getName() + ", ";
				searchLabeltext += "system: " + elm.getSystem().getName() + ", ";
				searchLabeltext += "subsystem: "  + elm.getSubsystem().getName() + ", ";
				searchLabeltext += "type: " + elm.getTypeName() + " ";

		elementDescriptorLabel.setText(searchLabeltext);

		// Laying out all descendants lets the label resize to fit its new, longer text.
		parent.layout(true,true);
	}
	
}
