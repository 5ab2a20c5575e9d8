/*
 * Builds a package list view with three stacked parts: a header strip showing the current
 * repository's name and description, a collapsible quick-filter panel, and a multi-select table
 * whose input is the controller's connection. Filter widgets write into PackageViewFilter objects
 * bound to the viewer. The status check boxes all update one shared StatusFilterCriteria and
 * refresh the table, while the package ID field sets a pattern on each key release. Column header
 * clicks go through getSelectionAdapter to a shared comparator. createViewer must run before
 * reDrawRequestedElementsDetails, which rewrites the header texts and lays out the saved parent
 * again.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.ui.AutoResizeTableLayout;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.providers.PackageViewContentProvider;
import com.ca.endevor.ui.views.sorting.PackageViewComparator;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.services.IEvaluationService;

/**
 * Widget and filter references are kept in fields so that listeners created in createViewer, and
 * the later redraw method, can reach them after createViewer returns.
 */
public class PackageView extends AbstractTableViewer {
	
    /**
     * One check box per package status; each one's listener flips the matching flag on
     * statusCriteria.
     */
    private Button btnInedit;
    private Button btnInapproval;
    private Button btnApproved;
    private Button btnDenied;    
    private Button btnInexecution;
    private Button btnExecuted;
    private Button btnCommitted;
    private Button btnExecfailed;    
    private Button btnUserApproval;    
    /**
     * Free-text package ID filter; its trimmed text becomes the pkgIDFilter pattern.
     */
    private Text packageid_fld;
    private Combo enterprisePkg_combo;
    private Combo packagePromotion_combo;
    private Combo packageType_combo;    
    private Label lblPackageType_1;
    private Label lblPromotion;
    private Label lblEnterprise;
    private Label lblStatus;
    
    /**
     * Header row created before any other child, so it sits at the top of the parent's one-column
     * grid; its two read-only texts are filled by reDrawRequestedElementsDetails.
     */
    private Composite repoTextComposite;
    private Text txtRepoName;
    private Text txtRepoDescription;
    
    /**
     * Kept so reDrawRequestedElementsDetails can lay out the whole view again after the header
     * texts change length.
     */
    private Composite parent;
    
    /**
     * One filter per criterion, each created with a single FilterOptions value that selects what
     * it matches on.
     */
    private PackageViewFilter statusFilter;
    private PackageViewFilter packageTypeFilter;
    private PackageViewFilter packagePromotionFilter;
    private PackageViewFilter enterprisePkgFilter;
    private PackageViewFilter pkgIDFilter;
    
    /**
     * A single object shared by every status check box; each listener changes one flag and passes
     * the same object back to statusFilter, so earlier ticks stay in effect.
     */
    private PackageViewFilter.StatusFilterCriteria statusCriteria;
    private PackageViewComparator comparator;
    /**
     * Filled lazily from the controller singleton on the first createViewer call and read again by
     * reDrawRequestedElementsDetails.
     */
    private PackageViewController pvc = null;
    private PackageViewContentProvider contentProvider;
	/**
	 * Memento keys: one columnState child per table column, each holding that column's width and
	 * its position in the column order.
	 */
	private static final String TAG_COLUMN_STATE = "columnState";
	private static final String TAG_COLUMN_WIDTH = "Width";
	private static final String TAG_COLUMN_INDEX = "Index";
    

    /**
     * Creates the widgets in display order: header, expander, filter panel, then the table. It
     * then wires up the filters, columns, content, sorter and context menu, restores the saved
     * column state, and finally publishes the viewer as the site's selection provider.
     */
    @Override
    public final void createViewer(Composite parParent) {  
        // Taken only once, so the view keeps the controller it got the first time.
        if (pvc == null) {
            pvc = PackageViewController.getInstance();
        }
        /**
         * Create a composite to show repository name and its description
         * This should be done before adding any other composite
         */        
        // Save parent to lay it out again later
        parent = parParent;
        // Two columns put the bold repository name and its description side by side.
        GridLayout compLayout = new GridLayout();
        compLayout.numColumns = 2;

        repoTextComposite = new Composite(parParent, SWT.NONE);
        GridData conn_gd = new GridData();
        conn_gd.horizontalAlignment = GridData.FILL;
        conn_gd.grabExcessHorizontalSpace = true;
        repoTextComposite.setLayoutData(conn_gd);
        repoTextComposite.setLayout(compLayout);
        //init repoTextComposite with no exclution
        repoTextComposite.setVisible(true);
        ((GridData) repoTextComposite.getLayoutData()).exclude = false;

        txtRepoName = new Text(repoTextComposite, SWT.READ_ONLY);
        // Bold 9-point font sets the repository name apart from its description.
        txtRepoName.setFont(new Font(null, "Segoe UI", 9, SWT.BOLD));
        txtRepoDescription = new Text(repoTextComposite, SWT.READ_ONLY);
        txtRepoDescription.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
        // end creating composite
        GridLayout layout = new GridLayout();
        // A single column makes the header, expander, filter panel and table stack vertically in
        // the order they are created.
        layout.numColumns = 1;
        parParent.setLayout(layout);        
        
        GridLayout in_layout = new GridLayout();
        // The expander's title row is the only control for the filter panel below it; the panel is
        // a sibling, not a client of the expander.
        ExpandableComposite expand = new ExpandableComposite(parParent, SWT.NONE);
        final Composite filterComposite = new Composite(parParent, SWT.NONE);
        filterComposite.setLayout(in_layout);
        GridData filter_gd = new GridData();
        filter_gd.horizontalAlignment = GridData.FILL;
        filter_gd.grabExcessHorizontalSpace = true;
        filterComposite.setLayoutData(filter_gd);
        ((GridData) filterComposite.getLayoutData()).exclude = true;
        // Starts hidden and excluded from layout, so the panel takes no space until the expander
        // is first opened.
        filterComposite.setVisible(false);

        expand.setText(UIPlugin.bind("PackageView.QuickFilter.title")); //$NON-NLS-1$
        expand.addExpansionListener(new ExpansionAdapter() {
            @Override
            public void expansionStateChanged(ExpansionEvent e) {
                // Toggles on the panel's own visibility instead of the event state: if the panel
                // is hidden (nowVisible false), it becomes visible and exclude becomes false, and
                // the reverse on the next click. layout(true, true) then moves the table up or
                // down.
                boolean nowVisible = filterComposite.getVisible();
                filterComposite.setVisible(!nowVisible);
                ((GridData) filterComposite.getLayoutData()).exclude = nowVisible;
                parParent.layout(true, true);
            }
        });

        // Two-column wrapper: the filter grid sits in the first column and a blank label in the
        // second.
        Composite O_PRM_Flds_Base = new Composite(filterComposite, SWT.NONE);
        GridLayout GL_to_O_PRM_Flds_Base = new GridLayout();
        GL_to_O_PRM_Flds_Base.numColumns = 2;
        O_PRM_Flds_Base.setLayout(GL_to_O_PRM_Flds_Base);
        GridData data = new GridData();
        O_PRM_Flds_Base.setLayoutData(data);
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true; // Always expand when there is extra space
        ((GridData) O_PRM_Flds_Base.getLayoutData()).exclude = false; // Included in the layout by default
        O_PRM_Flds_Base.setVisible(true); // Make filter fields visible

        Composite grpFilteringGrid = new Composite(O_PRM_Flds_Base, SWT.NONE);

        // Six columns that fill row by row, so blank labels pad the rows. Row one is the ID label,
        // the text spanning two cells and three blanks. Row two is the status label and five
        // boxes. Row three is a blank, four boxes and a blank. Row four is three label-and-combo
        // pairs.
        grpFilteringGrid.setLayout(new GridLayout(6, false));

        //first line: package base
        Label packageID = new Label(grpFilteringGrid, SWT.NONE);
        final GridData fd_caption1 = new GridData(SWT.DEFAULT, SWT.DEFAULT);
        packageID.setLayoutData(fd_caption1);
        packageID.setText(UIPlugin.bind("PackageView.Items.Package_ID.text")); //$NON-NLS-1$
        
        packageid_fld = new Text(grpFilteringGrid, SWT.BORDER);
        GridData gd_packageid_fld = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
        // Fixed 200-pixel hint keeps the ID field from stretching, since it does not grab extra
        // space.
        gd_packageid_fld.widthHint = 200;
        packageid_fld.setLayoutData(gd_packageid_fld);
        packageid_fld.addKeyListener(new KeyAdapter() {
            // Runs on every key release, so the table narrows as the user types. pkgIDFilter is
            // assigned later in this method, before any key event can arrive.
            public void keyReleased(KeyEvent ke) {
                 pkgIDFilter.setPattern(packageid_fld.getText().trim());
                 viewer.refresh();
             }
         });
        
        //Add three blank labels
        Label emptyLabel1 = new Label(grpFilteringGrid, SWT.NONE);
        // These three blanks fill columns four to six, so the status label starts the second row.
        Label emptyLabel2 = new Label(grpFilteringGrid, SWT.NONE);
        Label emptyLabel3 = new Label(grpFilteringGrid, SWT.NONE);

        //second line: status
        lblStatus = new Label(grpFilteringGrid, SWT.NONE);
        lblStatus.setText(UIPlugin.bind("PackageView.Items.Status.text")); //$NON-NLS-1$

        //instance a status filter
        PackageViewFilter.FilterOptions strategy = PackageViewFilter.FilterOptions.STATUS;
        // Created once here and reused for the life of the view, so each box's flag survives later
        // clicks on the other boxes.
        statusCriteria = new PackageViewFilter.StatusFilterCriteria();
        // Replaced after the table is built by a filter bound to the new viewer; the listeners
        // read the field when they fire, so they reach that later object.
        statusFilter = new PackageViewFilter(viewer, strategy);
        
        btnInedit = new Button(grpFilteringGrid, SWT.CHECK);
        btnInedit.setText(UIPlugin.bind("PackageView.Status.InEdit"));
        btnInedit.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // Both branches hand over the same shared criteria, and only the flag differs.
                // Ticking and then unticking InEdit sets its flag to true and then to false, with
                // a table refresh after each click.
                if (btnInedit.getSelection() == true) {
                    statusCriteria.setIneditFlag(true);
                    statusFilter.setStatusCriteria(statusCriteria);
                } else {
                    statusCriteria.setIneditFlag(false);
                    statusFilter.setStatusCriteria(statusCriteria);
                }
                viewer.refresh();
            }
        });
        btnApproved = new Button(grpFilteringGrid, SWT.CHECK);
        btnApproved.setText(UIPlugin.bind("PackageView.Status.Approved"));
        btnApproved.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (btnApproved.getSelection() == true) {
                    statusCriteria.setApprovedFlag(true);
                    statusFilter.setStatusCriteria(statusCriteria);
                } else {
                    statusCriteria.setApprovedFlag(false);
                    statusFilter.setStatusCriteria(statusCriteria);
                }
                viewer.refresh();
            }
        });
        btnInexecution = new Button(grpFilteringGrid, SWT.CHECK);
        btnInexecution.setText(UIPlugin.bind("PackageView.Status.InExecution"));
        btnInexecution.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (btnInexecution.getSelection() == true) {
                    statusCriteria.setInexecutionFlag(true);
                    statusFilter.setStatusCriteria(statusCriteria);
                } else {
                    statusCriteria.setInexecutionFlag(false);
                    statusFilter.setStatusCriteria(statusCriteria);
                }
                viewer.refresh();
            }
        });        
        btnExecfailed = new Button(grpFilteringGrid, SWT.CHECK);
        btnExecfailed.setText(UIPlugin.bind("PackageView.Status.ExecFailed"));
        btnExecfailed.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (btnExecfailed.getSelection() == true) {
                    statusCriteria.setExecFailedFlag(true);
                    statusFilter.setStatusCriteria(statusCriteria);
                } else {
                    statusCriteria.setExecFailedFlag(false);
                    statusFilter.setStatusCriteria(statusCriteria);
                }
                viewer.refresh();
            }
        });        
       
        btnUserApproval = new Button(grpFilteringGrid, SWT.CHECK);
        btnUserApproval.setText(UIPlugin.bind("PackageView.Status.UserApproval"));
        btnUserApproval.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (btnUserApproval.getSelection() == true) {
                    statusCriteria.setUserApprovalFlag(true);
                    statusFilter.setStatusCriteria(statusCriteria);
                } else {
                    statusCriteria.setUserApprovalFlag(false);
                    statusFilter.setStatusCriteria(statusCriteria);
                }
                viewer.refresh();
            }
        });
        
        
        // Blank cell under lblStatus, so the remaining four status boxes line up under the ones in
        // the row above.
        emptyLabel3 = new Label(grpFilteringGrid, SWT.NONE);
        btnInapproval = new Button(grpFilteringGrid, SWT.CHECK);
        btnInapproval.setText(UIPlugin.bind("PackageView.Status.InApproval"));
        btnInapproval.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (btnInapproval.getSelection() == true) {
                    statusCriteria.setInapprovalFlag(true);
                    statusFilter.setStatusCriteria(statusCriteria);
                } else {
                    statusCriteria.setInapprovalFlag(false);
                    statusFilter.setStatusCriteria(statusCriteria);
                }
                viewer.refresh();
            }
        });
        btnDenied = new Button(grpFilteringGrid, SWT.CHECK);
        btnDenied.setText(UIPlugin.bind("PackageView.Status.Denied"));
        btnDenied.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (btnDenied.getSelection() == true) {
                    statusCriteria.setDeniedFlag(true);
                    statusFilter.setStatusCriteria(statusCriteria);
                } else {
                    statusCriteria.setDeniedFlag(false);
                    statusFilter.setStatusCriteria(statusCriteria);
                }
                viewer.refresh();
            }
        });
        btnExecuted = new Button(grpFilteringGrid, SWT.CHECK);
        btnExecuted.setText(UIPlugin.bind("PackageView.Status.Executed"));
        btnExecuted.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (btnExecuted.getSelection() == true) {
                    statusCriteria.setExecutedFlag(true);
                    statusFilter.setStatusCriteria(statusCriteria);
                } else {
                    statusCriteria.setExecutedFlag(false);
                    statusFilter.setStatusCriteria(statusCriteria);
                }
                viewer.refresh();
            }
        });
        btnCommitted = new Button(grpFilteringGrid, SWT.CHECK);
        btnCommitted.setText(UIPlugin.bind("PackageView.Status.Committed"));
        btnCommitted.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (btnCommitted.getSelection() == true) {
                    statusCriteria.setComittedFlag(true);
                    statusFilter.setStatusCriteria(statusCriteria);
                } else {
                    statusCriteria.setComittedFlag(false);
                    statusFilter.setStatusCriteria(statusCriteria);
                }
                viewer.refresh();
            }
        });
        
        //Add a blank label
        Label emptyLabel4 = new Label(grpFilteringGrid, SWT.NONE);
        
        // The blank label just above fills column six of the third row, so this label starts the
        // fourth row.
        lblPackageType_1 = new Label(grpFilteringGrid, SWT.NONE);
        lblPackageType_1.setText("Package:   Type"); //$NON-NLS-1$
        packageType_combo = new Combo(grpFilteringGrid, SWT.READ_ONLY);
        packageType_combo.setItems(new String[] { "All", "Standard", "Emergency" });
        // Index 0 is "All", which the listener maps to a null pattern.
        packageType_combo.select(0);
        packageType_combo.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // Maps the shown text to the value the filter matches: Standard gives STANDARD,
                // Emergency gives EMERGENCY, and All gives null.
                final String selection = packageType_combo.getText();
                if (selection.equals("Standard")) {
                    packageTypeFilter.setPattern("STANDARD");
                } else if (selection.equals("Emergency")) {
                    packageTypeFilter.setPattern("EMERGENCY");
                }else{
                    packageTypeFilter.setPattern(null);
                }
            }
        });
        lblPromotion = new Label(grpFilteringGrid, SWT.NONE);
        lblPromotion.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        lblPromotion.setText("Promotion"); //$NON-NLS-1$

        // Also replaced after the table is built, as statusFilter is; the listener reads whichever
        // object the field holds when it fires.
        packagePromotionFilter = new PackageViewFilter(viewer,PackageViewFilter.FilterOptions.PROMOTION);
        packagePromotion_combo = new Combo(grpFilteringGrid, SWT.READ_ONLY);
        packagePromotion_combo.setItems(new String[] { "All", "Promotion", "Exclude" });
        packagePromotion_combo.select(0);
        packagePromotion_combo.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // Promotion gives "Y", Exclude gives "N", and All gives a null pattern.
                final String selection = packagePromotion_combo.getText();
                if (selection.equals("Promotion")) {
                    packagePromotionFilter.setPattern("Y");
                } else if (selection.equals("Exclude")) {
                    packagePromotionFilter.setPattern("N");
                }else{
                    packagePromotionFilter.setPattern(null);
                }
            }
        });
        lblEnterprise = new Label(grpFilteringGrid, SWT.NONE);
        lblEnterprise.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        lblEnterprise.setText("Enterprise"); //$NON-NLS-1$
        enterprisePkg_combo = new Combo(grpFilteringGrid, SWT.READ_ONLY);
        enterprisePkg_combo.setItems(new String[] { "All", "Enterprise", "Exclude" });
        enterprisePkg_combo.select(0);                
        // Fills the second column of O_PRM_Flds_Base beside grpFilteringGrid.
        new Label(O_PRM_Flds_Base, SWT.NONE);
        enterprisePkg_combo.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // Enterprise gives the string "true", Exclude gives "false", and All gives a null
                // pattern.
                final String selection = enterprisePkg_combo.getText();
                if (selection.equals("Enterprise")) {
                    enterprisePkgFilter.setPattern("true");
                } else if (selection.equals("Exclude")) {
                    enterprisePkgFilter.setPattern("false");
                }else{
                    enterprisePkgFilter.setPattern(null);
                }
            }
        });
        
        
        //
        // create the packages table viewer
        // --------------------------------------------
        //
        viewer = new TableViewer(parParent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION );
        // Headers and grid lines are turned on so column titles can be clicked for sorting and
        // rows stay readable.
        Table pkgTable = viewer.getTable();
        pkgTable.setHeaderVisible(true);
        pkgTable.setLinesVisible(true);
        
        AutoResizeTableLayout layout_table = new AutoResizeTableLayout(pkgTable);
        pkgTable.setLayout(layout_table);

        GridData fd_table = new GridData();
        fd_table.horizontalAlignment = GridData.FILL;
        fd_table.grabExcessHorizontalSpace = true;
        // Grabs space in both directions, so the table takes everything left below the header and
        // filter panel.
        fd_table.grabExcessVerticalSpace = true;
        fd_table.verticalAlignment = GridData.FILL;
        pkgTable.setLayoutData(fd_table);
        
        //instance filters
        pkgIDFilter = new PackageViewFilter(viewer, PackageViewFilter.FilterOptions.PKGID);
        // Created after the table exists, so every filter is bound to this viewer rather than to
        // whatever the field held earlier.
        statusFilter = new PackageViewFilter(viewer, strategy);
        packageTypeFilter = new PackageViewFilter(viewer,PackageViewFilter.FilterOptions.TYPE);
        packagePromotionFilter = new PackageViewFilter(viewer,PackageViewFilter.FilterOptions.PROMOTION);
        enterprisePkgFilter = new PackageViewFilter(viewer,PackageViewFilter.FilterOptions.ENTERPRISE);

        createColumns();
        // The content provider gets this view as a constructor argument, in addition to being set
        // on the viewer.
        contentProvider = new PackageViewContentProvider(this);
        
        viewer.setContentProvider(contentProvider);
        // The input is the controller's current connection; reDrawRequestedElementsDetails handles
        // the case where it is null.
        viewer.setInput(pvc.getConnection());
        //Add a comparator to the structures
        comparator = new PackageViewComparator();
        // This comparator instance is also driven by the header click adapters from
        // getSelectionAdapter.
        viewer.setComparator(comparator);
        
        createContextMenu();

		// Restore column order and widths saved in the memento
        if (memento != null) {
    		// Saved child i supplies widths[i] and order[i], and setColumnOrder takes the whole
    		// array. With saved indexes 2, 0, 1, column 2 is shown first. Widths are then applied
    		// in creation order, so widths[i] goes to getColumns()[i].
    		if (memento.getChildren(TAG_COLUMN_STATE).length > 0) {
    			IMemento[] columnState = memento.getChildren(TAG_COLUMN_STATE);
    			int[] order = new int[columnState.length];
    			int[] widths = new int[columnState.length];
    			for(int i = 0; i < columnState.length; i++) {
    				IMemento mem = columnState[i];
    				widths[i] = mem.getInteger(TAG_COLUMN_WIDTH);
    				order[i] = mem.getInteger(TAG_COLUMN_INDEX);
    			}
    			viewer.getTable().setColumnOrder (order);
    			TableColumn[] tcs = viewer.getTable().getColumns();
    			for(int i = 0; i < tcs.length; i++) {
    				tcs[i].setWidth(widths[i]);			
    			}
    		}
    	}
        // Makes the table's selection visible to the workbench, for example to commands and other
        // views listening on this site.
        getSite().setSelectionProvider(viewer);
    }
    
    /**
     * Column creation is handed to the PackageViewColumns singleton, which receives this view.
     */
    private void createColumns() {
    	// Delegate to PackageViewColumns singleton
    	PackageViewColumns.getInstance().createColumns(this);
    }
    
    /**
     * The menu manager starts empty; registering it with the site lets contributions add entries
     * for this viewer's table.
     */
    private void createContextMenu() {
		MenuManager menuManager = new MenuManager();
		Menu menu = menuManager.createContextMenu(viewer.getTable());
		viewer.getTable().setMenu(menu);
		getSite().registerContextMenu(menuManager, viewer);
	}

	@Override
	public void dispose() {
	
	}

    /**
     * get a reference to a selection adapter, this will be used for selection
     * events for all columns
     * 
     * @return adapter that sorts the table by the given column
     */
    public final SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
        // Each call builds a new adapter bound to one column and its index, so every header gets
        // its own.
        SelectionAdapter selectionAdapter = new SelectionAdapter() {
                @Override
                public void widgetSelected(final SelectionEvent e) {
                    // Exact, case-sensitive match on the header text: a column titled NOTES
                    // ignores clicks.
                    if(!(column.getText().equals("NOTES"))){
	                    comparator.setColumn(index);
	                    // Direction is read after setColumn, so the header arrow matches whatever
	                    // state the comparator holds after the click.
	                    int dir = comparator.getDirection();
	                    viewer.getTable().setSortDirection(dir);
	                    viewer.getTable().setSortColumn(column);
	                    viewer.refresh();
                    }
                }
            };

        return selectionAdapter;

    }

    
    /**
     * Refreshes the header strip from the controller's current connection and asks the workbench
     * to re-evaluate the loaded-repository property. It is safe to call after the view is closed,
     * because it returns when the header is disposed.
     */
    public final void reDrawRequestedElementsDetails(){
    	
    	Connection repo = pvc.getConnection();
 		String repoDescription;
 		String repoName;
    	
    	// Returns before touching any widget once the view's controls are disposed, for example
    	// when a later notification arrives after the view has been closed.
    	if(repoTextComposite.isDisposed())
    		return;

        // Requests re-evaluation of expressions that test the isPvcRepositoryLoaded property, so
        // UI enablement tied to it catches up with the connection.
        IEvaluationService evalService = getSite().getService(IEvaluationService.class);
        evalService.requestEvaluation(("isPvcRepositoryLoaded"));
    	
        // Three cases: no connection gives the placeholder name and description; an empty
        // connection gives its name with the not-loaded description; otherwise its name with the
        // normal description.
        if (repo == null){
 			repoDescription = UIPlugin.bind("PackageView.RepoNotSelectedDesc");
 			repoName = UIPlugin.bind("PackageView.NoRepository");
         }else{
        	 if(repo.isEmpty()){
         			repoDescription = UIPlugin.bind("PackageView.RepoNotLoadedDesc");
         			repoName = repo.getConnectionName();
        	 }else{
        			repoDescription = UIPlugin.bind("PackageView.RepoDesc");
        			repoName = repo.getConnectionName();
        	 }
         }
 		 //write repo name
 		 txtRepoName.setText(repoName);
 		 //write repo description
 		 txtRepoDescription.setText(repoDescription);
     	//set repoTextComposite available
         repoTextComposite.setVisible(true);
         ((GridData) repoTextComposite.getLayoutData()).exclude = false;
         //lay out the view again
         parent.layout(true, true);
    }
}
