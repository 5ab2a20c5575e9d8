/*
 * Shows the repository hierarchy in a workbench view: a read-only text field sits above a tree
 * viewer whose content provider supplies the root and its children. The view registers with
 * RepositoryController when constructed and answers its property changes by refreshing one node or
 * the whole viewer. Selecting nodes writes their labels into the text field and passes a
 * repository node's connection to PackageViewController. Expanding a repository node collapses the
 * one expanded before it, so only one such branch stays open at a time.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.RepositoryTreeNode;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.providers.EndevorDecoratingLabelProvider;
import com.ca.endevor.ui.views.providers.RepositoryViewContentProvider;
import com.ca.endevor.ui.views.providers.RepositoryViewLabelProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.dialogs.PropertyDialogAction;
import org.eclipse.ui.part.ViewPart;

/**
 * View to display the repository tree.
 */
public class RepositoryTreeView extends ViewPart
		implements ISelectionListener, PropertyChangeListener {
	/**
	 * Id of the context-menu separator; fillContextMenu uses the same string both to add the group
	 * and to append the Properties action to it.
	 */
	private static final String GROUP_PROPERTIES = "propertiesGroup";
	/**
	 * Created in createPartControl and null until then, which setFocus checks for.
	 */
	private TreeViewer treeViewer = null;
	/**
	 * Shows the labels of the selected nodes, comma-separated.
	 */
	private Text text = null;
	
	/**
	 * Objects for the label & content providers
	 */
	private RepositoryViewLabelProvider labelProvider = null;
	/**
	 * Built with a reference to this view; it supplies the root input and the children that
	 * setInitialSelected reads.
	 */
	private RepositoryViewContentProvider contentProvider = null;
	
	/**
	 * Last repository node opened through treeItemExpanded, compared by identity so it can be
	 * collapsed when a different node opens.
	 */
	private Object lastExpanded = null;
	private IEndevorTreeNode root = null;
	
	/**
	 * RepositoryTreeView constructor
	 */
	public RepositoryTreeView() {
		// The listener is added here, before any controls exist, and removed again in dispose.
		RepositoryController.getInstance().addPropertyChangeListener(this);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {
		// Set the layout manager for the main Composite
		GridLayout layout = new GridLayout();
		// One column, so the text field and the tree stack vertically, with no side margins.
		layout.numColumns = 1;
		layout.verticalSpacing = 2;
		layout.marginWidth = 0;
		layout.marginHeight = 2;
		parent.setLayout(layout);

		// The text field at the top
		text = new Text(parent, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		// The text field fills the width but keeps its natural height.
		GridData layoutData = new GridData();
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;
		text.setLayoutData(layoutData);		
		
		// Create a label provider, content provider, viewer
										 
		labelProvider = new RepositoryViewLabelProvider();
		
		contentProvider = new RepositoryViewContentProvider(this);

		// The content provider is set here, before setInput is called further down, because the
		// viewer asks it for the root's children.
		treeViewer = new TreeViewer(parent);
		treeViewer.setContentProvider(contentProvider);
		// The decorating provider wraps the plain label provider; the plain one is still kept in a
		// field so the selection listener can read undecorated text.
		EndevorDecoratingLabelProvider dlp = new EndevorDecoratingLabelProvider(labelProvider);
		treeViewer.setLabelProvider(dlp);

		ColumnViewerToolTipSupport.enableFor(treeViewer);
		// Hash lookup maps elements to tree items quickly, which relies on the nodes' equals and
		// hashCode agreeing.
		treeViewer.setUseHashlookup(true);
		// The tree takes all the remaining space in both directions.
		layoutData = new GridData();
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;
		layoutData.verticalAlignment = GridData.FILL;
		treeViewer.getControl().setLayoutData(layoutData);
		createContextMenu();
		hookDoubleClickAction();
		
		// Listeners
		hookListeners();
		
		// The Properties action built in fillContextMenu reads its selection from this provider.
		getSite().setSelectionProvider(treeViewer);
		
		// Set the root item
		root = contentProvider.getInitialInput();
		// The input has to be in place before setInitialSelected, and because the listeners are
		// already hooked, that first selection also fills the text field and sets the connection.
		treeViewer.setInput(root);
		setInitialSelected();
		
		updateActionStatus();
		
		parent.layout(true, true);
	}

	/**
	 * Select the first child of the root
	 */
	public final void setInitialSelected() {
		// If the root has no children, nothing is selected and the text field stays empty.
		Object[] elements = contentProvider.getChildren(root);
		if(elements.length > 0)
			treeViewer.setSelection(new StructuredSelection(elements[0]));
	}
	
	/**
	 * Create the context menu, make it available on the viewer's
	 * menu control, register it with the site, install it
	 */
	private void createContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before every showing, so fillContextMenu rebuilds it each time from
		// the current selection.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(treeViewer.getControl());
		treeViewer.getControl().setMenu(menu);
		// Registering the menu lets contributions from other plug-ins land in the "additions"
		// separator.
		getSite().registerContextMenu(menuMgr, treeViewer);
	}
	
	/**
	 * Fill the context menu
	 * @param menuMgr
	 */
	protected void fillContextMenu(IMenuManager menuMgr) {
		menuMgr.add(new GroupMarker("refreshGroup"));
		menuMgr.add(new Separator("additions"));
		IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
		
		Separator propertiesGroup = new Separator(GROUP_PROPERTIES);
		menuMgr.add(propertiesGroup);
		// The Properties action is added only when the first selected element's class is exactly
		// RepositoryTreeNode, so a subclass instance does not match; the action also becomes the
		// view's global Properties handler.
		if (sel.size() > 0) {
			Object first = sel.getFirstElement();
			Class elementClass = first.getClass();
			if (elementClass == RepositoryTreeNode.class) {
				PropertyDialogAction m_propertiesAction = new PropertyDialogAction(
						getSite(),
						getSite().getSelectionProvider());
				getViewSite().getActionBars().setGlobalActionHandler
				(ActionFactory.PROPERTIES.getId(),m_propertiesAction);
				menuMgr.appendToGroup(GROUP_PROPERTIES, m_propertiesAction);				
			
			}
		}
	}

	/**
	 * Update the enabled status of the various actions on the
	 * context menu
	 */
	public final void updateActionStatus() {
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus() {
		if (treeViewer != null) {
			treeViewer.getControl().setFocus();
		}
	}

	/**
	 * Set up the double-click behavior (toggle expansion, or refresh
	 * a repository node that cannot be expanded).
	 */
	private void hookDoubleClickAction() {
		treeViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				ISelection selection = event.getSelection();
				if (selection instanceof IStructuredSelection) {
					IStructuredSelection structured = (IStructuredSelection) selection;
					// Double-click acts only when exactly one element is selected.
					if (structured.size() == 1) {
						Object first = structured.getFirstElement();
						if (treeViewer.isExpandable(first)) {
							treeViewer.setExpandedState(first,
									! treeViewer.getExpandedState(first));
							// After the toggle, treeItemExpanded is called directly so that the
							// one-open-branch rule also applies to expansion by double-click.
							if (treeViewer.getExpandedState(first)) {
								treeItemExpanded(first);
							}
						} else if (first instanceof RepositoryTreeNode) { //Refresh the current System
							RepositoryTreeNode node = (RepositoryTreeNode) first;
							// A repository node that cannot expand is refreshed by its node name
							// instead.
							RepositoryViewContentProvider.refresh(node.getNodeName());
						}
						
					}
				}
			}
		});
	}
	
	/**
	 * Hook up various interface listeners
	 */
	protected final void hookListeners() {
		// Add a selection changed listener
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// An empty selection clears both the text field and the package view's connection.
				if (event.getSelection().isEmpty()) {
					text.setText("");
					PackageViewController.getInstance().setConnection(null);
					return;
				}
				if (event.getSelection() instanceof IStructuredSelection) {
					IStructuredSelection selection = (IStructuredSelection) event
							.getSelection();
					StringBuffer toShow = new StringBuffer();
					for (Iterator<?> iterator = selection.iterator(); iterator
							.hasNext();) {
						// Every selected element is cast to IEndevorTreeNode, so anything else
						// would throw ClassCastException.
						IEndevorTreeNode domain = (IEndevorTreeNode) iterator.next();
						
						// setting up the current connection. 
						if(domain instanceof RepositoryTreeNode){
							// The connection is found through the node's "repository.connection"
							// property; when several repository nodes are selected, the last one
							// in iteration order wins.
							String connectionName = (String)((RepositoryTreeNode) domain).getPropertyValue("repository.connection");
							Connection currentConnection = RepositoryController.getInstance().getConnection(connectionName);
							PackageViewController pvc = PackageViewController.getInstance();
							pvc.setConnection(currentConnection);
						}
						
						String value = labelProvider.getText(domain);
						toShow.append(value);
						toShow.append(", ");
					}
					if (toShow.length() > 0) {
						// This removes the trailing separator: labels "A" and "B" build "A, B, ",
						// which becomes "A, B".
						toShow.setLength(toShow.length() - 2);
					}
					text.setText(toShow.toString());
				}

			}

		});
		
		TreeListener treeListener = new TreeListener() {
			
			public void treeExpanded(TreeEvent e) {
				// The item's data is the viewer element that was expanded.
				treeItemExpanded(e.item.getData());
			}
			
			public void treeCollapsed(TreeEvent e) {
			}
		};
		treeViewer.getTree().addTreeListener(treeListener);
	}
	
	
	/**
	 * Handle an item being expanded by collapsing the previously
	 * expanded item, if any. This results in only one branch
	 * of the tree being expanded at a time.
	 * @param element
	 */
	private void treeItemExpanded(Object element) {
		// Only repository nodes take part; other nodes expand without collapsing anything. The
		// first expansion just records and selects the node, re-expanding the recorded node does
		// nothing, and a different node collapses the recorded one and takes its place.
		if (element instanceof RepositoryTreeNode) {
			RepositoryTreeNode treeNode = (RepositoryTreeNode) element;
			if (lastExpanded == null) {
				lastExpanded = treeNode;
				treeViewer.setSelection(new StructuredSelection(lastExpanded));
			} else {
				if (lastExpanded != treeNode) {
					treeViewer.setExpandedState(lastExpanded, false);
					lastExpanded = treeNode;
					treeViewer.setSelection(new StructuredSelection(lastExpanded));
				}
			}
		}
	}

	/**
	 * Called when added to the workbench.
	 */
	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
		// Registered under "ElementRep"; dispose removes the same key.
		UIPlugin.getDefault().addView("ElementRep", this);
	}
	
	/**
	 * Called on workbench shutdown
	 */
	@Override
	public void dispose() {
		// Both registrations made in the constructor and in init are undone before the superclass
		// disposes the part.
		RepositoryController.getInstance().removePropertyChangeListener(this);
		UIPlugin.getDefault().removeView("ElementRep");
		super.dispose();
	}

	/**
	 * Retrieves the viewer for this view.
	 * @return the tree viewer that was created.
	 */
	public TreeViewer getViewer() {
		return treeViewer;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.ISelectionListener#selectionChanged(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IWorkbenchPart part,ISelection selection) {
        
		// Only a Connection as the first element of the incoming selection triggers a full viewer
		// refresh.
		if (selection instanceof IStructuredSelection) {
			Object first = ((IStructuredSelection) selection).getFirstElement();
			if (first instanceof Connection) {
				getViewer().refresh();
			}
		}
		
	}
	
	/**
	 * "packages" is ignored, "inventory" refreshes only the node carried as the new value, and
	 * "connName" or any other event whose new value is a Connection refreshes the whole viewer.
	 * The "connection" check afterwards is separate from that chain, so it can run as well.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		String prop = event.getPropertyName();
		if (prop.equals("packages")) {
			return;
		} else if (prop.equals("inventory")) {
			contentProvider.refreshNode((IEndevorTreeNode) event.getNewValue());
		} else if (prop.equals("connName")) {
			contentProvider.refreshViewer();
		} else if(event.getNewValue() instanceof Connection){
			Connection newConn = (Connection) event.getNewValue();
			if(newConn != null){
				contentProvider.refreshViewer();
			}
				
		}
		if (prop.equals("connection")) {
			updateActionStatus();
		}
	}
	
	/**
	 * Get the current selection in the tree view.
	 * @return the current selection of the tree viewer
	 */
	public final ISelection getSelection() {
		return treeViewer.getSelection();
	}
}
