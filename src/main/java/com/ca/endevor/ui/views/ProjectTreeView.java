package com.ca.endevor.ui.views;

import com.ca.endevor.commands.EndevorCommands;
import com.ca.endevor.element.RetrieveAndOpenElements;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.model.ui.ElementTreeNode;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.LocalElementTreeNode;
import com.ca.endevor.model.ui.LocalProjectTreeNode;
import com.ca.endevor.model.ui.ProjectTreeNode;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.ProjectViewFilterDialog;
import com.ca.endevor.ui.dialogs.SearchDialog;
import com.ca.endevor.ui.views.filters.ProjectTreeFilter;
import com.ca.endevor.ui.views.providers.EndevorDecoratingLabelProvider;
import com.ca.endevor.ui.views.providers.EndevorMapLabelProvider;
import com.ca.endevor.ui.views.providers.ProjectTreeViewContentProvider;
import com.ca.endevor.ui.views.sorting.ElementTreeSorter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.dialogs.PropertyDialogAction;

/**
 * 
 * Endevor Tree View
 * 
 * This class is the main display for the tree type view the user interacts with
 * in the Endevor perspective.
 * 
 */
public class ProjectTreeView extends AbstractViewer implements ISelectionListener, PropertyChangeListener
{

    /* STATIC DATA MEMBERS */

    private static final String FILTER_ACTIVE = "FILTER_ACTIVE"; //$NON-NLS-1$
    /**
     * These are dialog-setting keys for the filter options, read by createFilters.
     */
    private static final String FILTER_BY_USER = "FILTER_BY_USER"; //$NON-NLS-1$
    private static final String FILTER_BY_CCID = "FILTER_BY_CCID"; //$NON-NLS-1$
    private static final String GROUP_PROPERTIES = "propertiesGroup"; //$NON-NLS-1$

    /* NON-STATIC DATA MEMBERS */

    private TreeViewer treeViewer = null;

    /**
     * Text field for project and/or package
     */
    private Text text = null;

    /**
     * Label Provider for Endevor View Tree
     */
    private EndevorMapLabelProvider labelProvider = null;

    /**
     * Content Provider for Endevor View Tree
     */
    private ProjectTreeViewContentProvider contentProvider = null;

    /**
     * Comparator for Endevor Tree View
     */
    private ElementTreeSorter elementTreeSorter = null;

    /**
     * This holds the object that was last "expanded" (i.e., double-clicked or
     * single-clicked on the expansion box)
     */
    private Object lastExpanded = null;

    /**
     * TreeListener for handling events that occur on the tree
     */
    private TreeListener treeListener = null;

    /**
     * ISelectionChangedListener for handling selection changes in the tree
     */
    private ISelectionChangedListener selectionListener = null;

    /**
     * The Filter used by the Endevor Tree Viewer
     */
    private ProjectTreeFilter viewerFilter;

    private Action m_refreshAction;

    private Action m_searchElement;

    /**
     * The project this view currently listens to for property changes
     */
    private Project listenedProject = null;

    /* NON-STATIC METHODS */

    @Override
    public void createPartControl(Composite parent)
    {
        // One column puts the project label above the tree.
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.verticalSpacing = 2;
        layout.marginWidth = 0;
        layout.marginHeight = 2;
        parent.setLayout(layout);

        // Create project and/or package label
        text = new Text(parent, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
        GridData layoutData = new GridData();
        layoutData.grabExcessHorizontalSpace = true;
        layoutData.horizontalAlignment = SWT.FILL;
        text.setLayoutData(layoutData);

        // Setup all the Content and Label Providers needed for this view
        this.contentProvider = new ProjectTreeViewContentProvider();
        this.labelProvider = new EndevorMapLabelProvider();
        this.elementTreeSorter = new ElementTreeSorter();
        EndevorDecoratingLabelProvider dlp = new EndevorDecoratingLabelProvider(
                this.labelProvider);

        // Create the tree viewer that holds the projects, systems,
        // subsystems, classes and element hierarchy.
        this.treeViewer = new TreeViewer(parent);

        treeViewer.setComparator(this.elementTreeSorter);
        treeViewer.setContentProvider(this.contentProvider);
        treeViewer.setLabelProvider(dlp);

        // Get the Site, and register this tree viewer as the selected provider.
        getSite().setSelectionProvider(treeViewer);

        // Use HashLookup for the view, as it makes searches on the view
        // faster. This is normally set to false by default.
        treeViewer.setUseHashlookup(true);

        // updateToolbar and refresh read the inherited viewer, so it is set before input and the
        // first selection are applied.
        setViewer(treeViewer);
        // Layout the view...
        layoutData = new GridData();
        layoutData.grabExcessHorizontalSpace = true;
        layoutData.grabExcessVerticalSpace = true;
        layoutData.horizontalAlignment = SWT.FILL;
        layoutData.verticalAlignment = SWT.FILL;
        treeViewer.getControl().setLayoutData(layoutData);

        // Create the context menu we want the Endevor ProjectTree View to use.
        createContextMenu();

        // Create the filters needed for this view
        createFilters(treeViewer);

        // Hook the double-click action of this view
        hookDoubleClickAction();

        // build up all the listeners on this tree view
        hookListeners();

        // Set the input of the viewer
        treeViewer.setInput(ProjectController.getInstance().fetchRootNode());

        // setup a tooltip for this tree viewer
        ColumnViewerToolTipSupport.enableFor(treeViewer);

        // This must run before setInitialSelected. The selection listener and updateToolbar call
        // setEnabled on m_refreshAction and m_searchElement, and those actions only exist after
        // this call.
        contributeToActionBar();
        
        setInitialSelected();
    }

    /**
     * Selects the first top-level node so the label and toolbar start filled in. With no projects
     * nothing is selected, and search stays disabled as created.
     */
    private void setInitialSelected()
    {
        Object[] elements = this.contentProvider.getChildren(
                ProjectController.getInstance().fetchRootNode());
        if(elements.length > 0)
        {
            this.treeViewer.setSelection(new StructuredSelection(elements[0]));
        }
    }

    private void createFilters(TreeViewer parTreeViewer)
    {
        IDialogSettings settings = UIPlugin.getDefault().getDialogSettings();

        // Keys never saved read as false, so on first use every filter option is off.
        boolean filterActive = settings.getBoolean(FILTER_ACTIVE);
        boolean filterByUserid = settings.getBoolean(FILTER_BY_USER);
        boolean filterByCCID = settings.getBoolean(FILTER_BY_CCID);
        viewerFilter = new ProjectTreeFilter();
        viewerFilter.setSelections(filterActive, filterByUserid, filterByCCID);

        parTreeViewer.addFilter(viewerFilter);
    }

    @Override
    public void setFocus()
    {
        if (treeViewer != null)
        {
            treeViewer.getControl().setFocus();
        }
    }

    /**
     * This is where we register all the listeners we need for the Endevor Tree
     * View.
     */
    protected final void hookListeners()
    {

        // Inside the anonymous listener, "this" would be the listener itself, so the view is
        // captured here for add/removePropertyChangeListener.
        final PropertyChangeListener thisListener = this;
        // TreeListener for listening for when the user expands and item in the
        // tree.
        this.treeListener = new TreeListener()
        {

            @Override
            public void treeExpanded(TreeEvent e)
            {
                treeItemExpanded(e.item.getData());
            }

            @Override
            public void treeCollapsed(TreeEvent e)
            {
            }
        };

        // SelectionListener for listening to when the user selects an item in
        // the tree.
        this.selectionListener = new ISelectionChangedListener()
        {

            @Override
            public void selectionChanged(SelectionChangedEvent event)
            {
                // With nothing selected, the label is cleared and both toolbar actions are
                // disabled.
                if (event.getSelection().isEmpty())
                {
                    text.setText(""); // $NON-NLS-1$
                    m_refreshAction.setEnabled(false);
                    m_searchElement.setEnabled(false);
                }
                else if (event.getSelection() instanceof IStructuredSelection)
                {
                    IStructuredSelection selection = (IStructuredSelection)event.getSelection();
                    // The cast requires every element the content provider returns to implement
                    // IEndevorTreeNode.
                    IEndevorTreeNode domain = (IEndevorTreeNode)selection.getFirstElement();
                    ProjectController projController = ProjectController.getInstance();
                    
                    // walk up to the owning project node
                    while( !(domain instanceof ProjectTreeNode) )
                    {
                        domain = domain.getParent();
                    }
                    String value = domain.getNodeName();
                    // The project is looked up by the node's display name, so node names must
                    // match the names ProjectController keys projects by.
                    Project p = (Project) projController.getProject(value);
                    // getSelectedProject must not be null here, since equals is called on it.
                    // Re-selecting the current project does not reset it and only refreshes the
                    // search views when one is shown.
                    if( !projController.getSelectedProject().equals(p) )
                    {
                        projController.setSelectedProject(p);
                    }
                    else if( projController.getSearchProjectDisplayed() != null )
                    {
                        projController.refreshSearchProjectViews(p);
                    }
                    // The package view is pointed at the selected project's connection on every
                    // selection.
                    PackageViewController.getInstance().setConnection(p.getConnectionObject());
                    
                    // The label has the form "NAME | Package: PKG", e.g. "PRJ1 | Package: PKG01".
                    // propertyChange parses this exact text, so both places must use the same
                    // separator.
                    if(p.getContextPackage() != null && !p.getContextPackage().isEmpty() )
                    {
                    	value += " | Package: " + p.getContextPackage(); //$NON-NLS-1$
                    }
                    // The view listens to at most one project at a time. The listeners move with
                    // the selection, and dispose removes the last pair.
                    if( listenedProject != p )
                    {
                        if( listenedProject != null )
                        {
                            listenedProject.removePropertyChangeListener("contextPackage", thisListener); //$NON-NLS-1$
                            listenedProject.removePropertyChangeListener("projectName", thisListener); //$NON-NLS-1$
                        }
                        p.addPropertyChangeListener("contextPackage", thisListener); //$NON-NLS-1$
                        p.addPropertyChangeListener("projectName", thisListener); //$NON-NLS-1$
                        listenedProject = p;
                    }
                    ProjectTreeView.this.text.setText(value.toString());
                    updateToolbar();
                    return;
                }
            }
        };

        // Add the listeners...
        treeViewer.addSelectionChangedListener(selectionListener);
        treeViewer.getTree().addTreeListener(treeListener);
    }

    /**
     * Handles the expansion of a node in the Endevor View Tree. Expanding a
     * project collapses the previously expanded project and selects the new
     * one.
     * 
     * @param element
     *            The expanded tree node
     */
    private void treeItemExpanded(Object element)
    {
        if (element instanceof ProjectTreeNode)
        {
            // its a project, start expanding
            treeViewer.expandToLevel(element, TreeViewer.ALL_LEVELS);

            // Only one project stays expanded. Opening a different project collapses the previous
            // one, and selecting it fires the selection listener so the label and toolbar follow.
            // Re-expanding the same project changes nothing.
            if (this.lastExpanded == null)
            // if lastExpanded is null, then were seeing this for the first
            // time, so store it.
            {
                this.lastExpanded = element;
                treeViewer.setSelection(new StructuredSelection(this.lastExpanded));
            }
            else if (this.lastExpanded != element)
            // if lastExpanded isn't the same as the selected element, we need
            // to collapse the lastExpanded and reset it accordingly.
            {
                this.treeViewer.setExpandedState(this.lastExpanded, false);
                this.lastExpanded = element;
                treeViewer.setSelection(new StructuredSelection(this.lastExpanded));
            }
        }
        // Local projects are expanded fully but take no part in the single-expansion tracking held
        // in lastExpanded.
        if (element instanceof LocalProjectTreeNode)
        {
            treeViewer.expandToLevel(element, TreeViewer.ALL_LEVELS);
        }
    }

    @Override
    public void init(IViewSite site) throws PartInitException
    {
        super.init(site);
        // The key must match the one removed in dispose.
        UIPlugin.getDefault().addView("ElementMap", this); //$NON-NLS-1$
    }

    @Override
    public void dispose()
    {
        UIPlugin.getDefault().removeView("ElementMap"); //$NON-NLS-1$
        if (listenedProject != null)
        {
            // The project would otherwise keep a reference to this view after it is disposed.
            listenedProject.removePropertyChangeListener("contextPackage", this); //$NON-NLS-1$
            listenedProject.removePropertyChangeListener("projectName", this); //$NON-NLS-1$
            listenedProject = null;
        }
    }

    @Override
    public void selectionChanged(IWorkbenchPart part, ISelection selection)
    {
        if (selection instanceof IStructuredSelection)
        {
            Object first = ((IStructuredSelection)selection).getFirstElement();
            // Only a Project selected in another part triggers a refresh. Other selections are
            // ignored.
            if (first instanceof Project)
            {
                getViewer().refresh();
            }
        }
    }

    /**
     * Build the context menu for the nodes of the Endevor tree view.
     */
    private void createContextMenu()
    {
        MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
        // The menu is emptied before each show, so fillContextMenu rebuilds all groups every time.
        menuMgr.setRemoveAllWhenShown(true);
        menuMgr.addMenuListener(new IMenuListener()
        {

            @Override
            public void menuAboutToShow(IMenuManager m)
            {
                fillContextMenu(m);
            }
        });
        Menu menu = menuMgr.createContextMenu(treeViewer.getControl());
        treeViewer.getControl().setMenu(menu);
        // Registration lets contributions from other plug-ins land in the "additions" separator.
        getSite().registerContextMenu(menuMgr, treeViewer);
    }

    /**
     * Build the context menu
     * 
     * @param menuMgr
     *            the IMenuManager for the context menu
     */
    protected void fillContextMenu(IMenuManager menuMgr)
    {

        IStructuredSelection sel = (IStructuredSelection)treeViewer.getSelection();

        menuMgr.add(new GroupMarker("refreshGroup")); //$NON-NLS-1$
        menuMgr.add(new Separator("additions")); //$NON-NLS-1$
        Separator propertiesGroup = new Separator(GROUP_PROPERTIES);
        menuMgr.add(propertiesGroup);

        // Actions are chosen by the exact class of the first element, so subclasses of
        // ProjectTreeNode get no Properties entry.
        if (sel.size() > 0)
        {
            Object first = sel.getFirstElement();
            Class elementClass = first.getClass();

            // The action being used is based on the class of the first element
            // in the Selection.

            if (elementClass == ProjectTreeNode.class)
            {
                PropertyDialogAction m_propertiesAction = new PropertyDialogAction(getSite(),
                        getSite().getSelectionProvider());
                // The global Properties handler is replaced every time the menu is shown for a
                // project node.
                getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.PROPERTIES.getId(),
                        m_propertiesAction);
                menuMgr.appendToGroup(GROUP_PROPERTIES, m_propertiesAction);
            }
        }

    }

    /*
     * We will add buttons to the tool bar of this view: refresh, search and
     * filter.
     */
    private void contributeToActionBar()
    {

        final Shell shell = treeViewer.getTree().getShell();
        final ProjectViewFilterDialog filterOptionsDialog = new ProjectViewFilterDialog(shell);
        Action filterAction = new Action()
        {
            @Override
            public void run()
            {
                filterOptionsDialog.open();
                // A cancelled dialog leaves the current filter untouched.
                if (!filterOptionsDialog.isCanceled())
                {
                    boolean filterUserid = filterOptionsDialog.getFilterByUserid();
                    boolean filterActive = filterOptionsDialog.isFilterActive();
                    boolean filterCCID = filterOptionsDialog.isFilterByCCID();

                    // The new choices apply to this viewer only and are not written back to the
                    // dialog settings read in createFilters.
                    viewerFilter.setSelections(filterActive, filterUserid, filterCCID);
                    // refresh can drop or change the selection, so it is saved and then restored
                    // with reveal set to true.
                    ISelection selectedObj = treeViewer.getSelection();
                    treeViewer.refresh();
                    treeViewer.setSelection(selectedObj, true);
                }
            }
        };
        filterAction.setToolTipText(UIPlugin.bind("ProjectView.filterHint")); //$NON-NLS-1$
        filterAction.setImageDescriptor(UIPlugin.getDefault().getImageDescriptor(
                "view/filter_ps.gif")); //$NON-NLS-1$

        IActionBars toolbars = getViewSite().getActionBars();
        IToolBarManager tbm = toolbars.getToolBarManager();

        m_refreshAction = new Action(UIPlugin.bind("ProjectView.refresh"), UIPlugin.getDefault() //$NON-NLS-1$
                .getImageDescriptor("view/refresh.gif")) //$NON-NLS-1$
        {
            @Override
            public void run()
            {
                // Only project nodes are reloaded, by name. Other selected nodes are skipped.
                IStructuredSelection sel = (IStructuredSelection)treeViewer.getSelection();
                Iterator<?> selections = sel.iterator();
                while (selections.hasNext())
                {
                    Object o = selections.next();
                    if (o instanceof ProjectTreeNode)
                    {
                        ProjectTreeNode projectNode = (ProjectTreeNode)o;
                        String name = projectNode.getNodeName();
                        ProjectTreeViewContentProvider.refresh(name, true);
                    }
                }
            }
        };

        m_refreshAction.setToolTipText(UIPlugin.bind("ProjectView.refreshTooltip")); //$NON-NLS-1$
        tbm.add(m_refreshAction);

        m_searchElement = new Action(UIPlugin.bind("Search"), //$NON-NLS-1$
                UIPlugin.getDefault().getImageDescriptor("small/search_project.png")) //$NON-NLS-1$
        {
            @Override
            public void run()
            {
                // The dialog gets the active page's selection, not this viewer's selection.
                SearchDialog dialog = new SearchDialog(getSite().getShell(),
                        UIPlugin.getActivePage().getSelection(), true);
                dialog.open();
            }
        };
        m_searchElement.setToolTipText(UIPlugin.bind("ProjectView.searchTooltip")); //$NON-NLS-1$
        // Search stays disabled until a selected project has a non-empty connection.
        m_searchElement.setEnabled(false);
        tbm.add(m_searchElement);

        tbm.add(filterAction);
        tbm.update(false);

    }

    /**
     * Create the action for when a Node in the tree is double-clicked
     */
    private void hookDoubleClickAction()
    {
        treeViewer.addDoubleClickListener(new IDoubleClickListener()
        {

            @Override
            public void doubleClick(DoubleClickEvent event)
            {
                ISelection selection = event.getSelection();

                if (selection instanceof IStructuredSelection)
                {

                    IStructuredSelection structured = (IStructuredSelection)selection;

                    // Multiple selections do nothing on double-click.
                    if (structured.size() == 1)
                    {
                        Object first = structured.getFirstElement();
                        if (treeViewer.isExpandable(first)) // check to see if
                                                            // the node is
                                                            // "expandable"
                        {
                            // A programmatic setExpandedState does not send an SWT expand event,
                            // so treeListener never sees it. That is why treeItemExpanded is
                            // called by hand below when the node ends up open.
                            treeViewer.setExpandedState(first, !treeViewer.getExpandedState(first)); // toggle
                                                                                                     // expansion
                            if (treeViewer.getExpandedState(first))
                            {
                                treeItemExpanded(first); // call to see if we
                                                         // need
                                // to fill-out the structure
                            }
                        }
                        // a project without children is refreshed
                        else if (first instanceof ProjectTreeNode)
                        {

                            ProjectTreeNode node = (ProjectTreeNode)first;
                            ProjectTreeViewContentProvider.refresh(node.getNodeName(), true);

                        }
                        IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                        // Determine the current part
                        IWorkbenchPart wbp = win.getPartService().getActivePart();
                        // an Endevor element is retrieved locally
                        if (first instanceof ElementTreeNode)
                        {
                            ElementTreeNode elmNode = (ElementTreeNode)first;
                            ArrayList<EndevorModelEntity> endevorEntityList = new ArrayList<EndevorModelEntity>();
                            endevorEntityList.add(elmNode.getElement());
                            // Remote elements are retrieved with REPLACE, while local files below
                            // are opened with NONE.
                            EndevorCommands.retrieveLocal(wbp, endevorEntityList, RetrieveAndOpenElements.REPLACE);

                        }

                        // a local element is opened
                        if (first instanceof LocalElementTreeNode)
                        {
                            LocalElementTreeNode localElmNode = (LocalElementTreeNode)first;
                            ArrayList<IFile> fileList = new ArrayList<IFile>();
                            fileList.add(localElmNode.getLocalFile());
                            EndevorCommands.openElement(wbp, fileList, RetrieveAndOpenElements.NONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Update Toolbar actions
     */
    private void updateToolbar()
    {

        IStructuredSelection selection = (IStructuredSelection)viewer.getSelection();
        // Both actions start enabled. An empty selection leaves refresh enabled, and refresh turns
        // off if any selected node is not a project.
        boolean refreshEnabled = true;
        boolean searchEnabled = true;

        // if any of the selections are not project nodes, then it's not
        // refreshable, otherwise it is
        Iterator<?> selections = selection.iterator();
        while (selections.hasNext())
        {
            Object o = selections.next();
            if (!(o instanceof ProjectTreeNode))
            {
                refreshEnabled = false;
                break;
            }
        }
        IProject p = ProjectController.getInstance().getSelectedProject();
        // Search needs the selected project to have a non-empty connection. getSelectedProject
        // must not be null.
        if (p.getConnectionObject() == null || p.getConnectionObject().isEmpty())
        {
            searchEnabled = false;
        }
        m_refreshAction.setEnabled(refreshEnabled);

        m_searchElement.setEnabled(searchEnabled);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event)
    {
        if (event.getPropertyName().equals("contextPackage")) //$NON-NLS-1$
        {
            String newText = "";
            String newPackage = "";
            // Strips the suffix written by the selection listener, e.g. "PRJ1 | Package: OLD"
            // gives group(1) "PRJ1". The greedy first group splits at the last " | Package: " in
            // the label.
            Pattern pattern = Pattern.compile("(.*) \\| Package: (.*)");
            Matcher m = pattern.matcher(this.text.getText());
            
            if( m.find() )
            {
            	newText = m.group(1);
            }
            else
            {
            	newText = this.text.getText();
            }
            
            // A null or empty new package leaves just the project name, e.g. "PRJ1". Otherwise the
            // label becomes "PRJ1 | Package: NEW".
            if (event.getNewValue() != null)
            {
            	newPackage = (String) event.getNewValue();
            	if( !newPackage.isEmpty() )
            	{
            		newText += " | Package: " + newPackage;
            	}
            }
            this.text.setText(newText);
        }
        if (event.getPropertyName().equals("projectName")) //$NON-NLS-1$
        {
            String newText = (String) event.getNewValue();
            // The project is looked up by its new name, so the controller must already know it
            // under that name.
            IProject p = ProjectController.getInstance().getProject(newText);
            if(p.getContextPackage() != null && !p.getContextPackage().isEmpty() )
            {
            	newText += " | Package: " + p.getContextPackage(); //$NON-NLS-1$
            }
            this.text.setText(newText);
        }

        // Every property event refreshes the toolbar and the tree, not only the two handled above.
        this.refresh();
    }

    public final void refresh()
    {
        updateToolbar();
        viewer.refresh();
    }

}
