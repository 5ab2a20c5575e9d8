/*
 * Presents the currently selected project as a sorted tree, with a read-only text line that echoes
 * the labels of the selected nodes and an info bar that stays hidden until search details are
 * supplied. createPartControl builds the widgets, wires the providers, context menu and listeners,
 * then loads the project from ProjectController. Double-clicks toggle expansion and open element
 * nodes through ViewElements under a progress dialog. The view registers itself with UIPlugin
 * under "ElementMap" in init and unregisters in dispose. reDrawRequestedElementsDetails needs
 * createPartControl to have run first, since it uses the widgets and the parent saved there.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.element.ViewElements;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.model.ui.ElementTreeNode;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.providers.ElementTreeViewContentProvider;
import com.ca.endevor.ui.views.providers.EndevorDecoratingLabelProvider;
import com.ca.endevor.ui.views.providers.EndevorMapLabelProvider;
import com.ca.endevor.ui.views.sorting.ElementTreeSorter;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class ElementTreeView extends ViewPart
{

    private TreeViewer                   treeViewer             = null;
    private Text                         text                   = null;
    private EndevorMapLabelProvider      labelProvider          = null;
    private ElementTreeViewContentProvider contentProvider = null;
    private ElementTreeSorter elementTreeSorter = null;

    private Composite                    requestedElementsLabelComposite;
    private Label                        requestedElementsLabel;
    /**
     * Kept so reDrawRequestedElementsDetails can lay out the whole part again after revealing the
     * info bar.
     */
    private Composite                    parent;

    @Override
    public void createPartControl(Composite parentComposite)
    {
        this.parent = parentComposite;

        // A single column stacks the info bar, the selection text and the tree vertically; zero
        // side margins let the tree reach the view edges.
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        layout.verticalSpacing = 2;
        layout.marginWidth = 0;
        layout.marginHeight = 2;
        parentComposite.setLayout(layout);

        requestedElementsLabelComposite = new Composite(parentComposite, SWT.NONE);
        requestedElementsLabel = new Label(requestedElementsLabelComposite, SWT.NONE);
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        requestedElementsLabelComposite.setLayoutData(gridData);
        requestedElementsLabelComposite.setLayout(layout);

        // The info bar starts hidden and excluded from layout, so it takes no vertical space until
        // reDrawRequestedElementsDetails sets exclude back to false; hiding it alone would still
        // leave an empty gap.
        requestedElementsLabelComposite.setVisible(false);

        GridData labelLayout = (GridData) requestedElementsLabelComposite.getLayoutData();
        labelLayout.exclude = true;

        parentComposite.setLayout(layout);

        // Single-line, read-only field that the selection listener in hookListeners fills.
        text = new Text(parentComposite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
        GridData layoutData = new GridData();
        layoutData.grabExcessHorizontalSpace = true;
        layoutData.horizontalAlignment = GridData.FILL;
        text.setLayoutData(layoutData);

        // create the tree viewer as a child of the composite parent
        treeViewer = new TreeViewer(parentComposite);

        // Content and label providers
        contentProvider = new ElementTreeViewContentProvider(this);
        elementTreeSorter = new ElementTreeSorter();

        treeViewer.setContentProvider(contentProvider);

        labelProvider = new EndevorMapLabelProvider();
        // The tree shows the decorating wrapper, while the selection listener reads its text
        // straight from the plain labelProvider field.
        EndevorDecoratingLabelProvider dlp = new EndevorDecoratingLabelProvider(labelProvider);
        treeViewer.setLabelProvider(dlp);

        ColumnViewerToolTipSupport.enableFor(treeViewer);

        // Hash lookup speeds mapping a model element to its tree item and relies on the elements
        // giving consistent equals and hashCode.
        treeViewer.setUseHashlookup(true);
        treeViewer.setComparator(elementTreeSorter);

        layoutData = new GridData();
        layoutData.grabExcessHorizontalSpace = true;
        layoutData.grabExcessVerticalSpace = true;
        layoutData.horizontalAlignment = GridData.FILL;
        layoutData.verticalAlignment = GridData.FILL;
        treeViewer.getControl().setLayoutData(layoutData);

        createContextMenu();
        hookDoubleClickAction();
        hookListeners();

        // The view shows whatever project the ProjectController singleton reports as selected when
        // the part is created.
        IProject prj = ProjectController.getInstance().getSelectedProject();
        treeViewer.setInput(prj);

        // Collapsing first and then expanding to level 4 makes the tree open exactly four levels
        // deep.
        treeViewer.collapseAll();
        treeViewer.expandToLevel(4);

    }

    @Override
    public void setFocus()
    {
    }

    /**
     * Double-clicking a node toggles its expansion; a single element node is additionally opened for viewing.
     */
    private void hookDoubleClickAction()
    {
        treeViewer.addDoubleClickListener(new IDoubleClickListener()
        {
            public void doubleClick(DoubleClickEvent event)
            {

                ISelection selection = event.getSelection();

                if (selection instanceof IStructuredSelection)
                {
                    IStructuredSelection structured = (IStructuredSelection) selection;

                    // only a single selection is handled
                    if (structured.size() == 1)
                    {
                        Object first = structured.getFirstElement();
                        if (treeViewer.isExpandable(first))
                        {
                            // Toggling applies to any expandable node, so a double-click opens or
                            // closes folders as well as element nodes that have children.
                            treeViewer.setExpandedState(first, !treeViewer.getExpandedState(first));
                        }

                        // Only an element node also opens its single EndevorModelEntity; other
                        // node types just toggle.
                        if (first instanceof ElementTreeNode)
                        {
                            List<EndevorModelEntity> entityList= new ArrayList<EndevorModelEntity>(1);
                            entityList.add(((ElementTreeNode)first).getElement());
                            viewElement(entityList);
                        }
                    }
                }
            }

        // Returns without doing anything when no workbench window is active, because the progress
        // dialog needs a parent shell.
        private void viewElement(List<EndevorModelEntity> entityList)
        {

            IWorkbench workbench = PlatformUI.getWorkbench();
            IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();
            if (activeWindow == null)
            {
                return;
            }

            ProgressMonitorDialog dialog = new ProgressMonitorDialog(activeWindow.getShell());
            try
            {

                // run(true, true, ...) forks ViewElements off the UI thread and lets the user
                // cancel; a failure or a cancellation is only logged.
                dialog.run(true, true, new ViewElements(entityList));
            }
            catch (InvocationTargetException e)
            {
                UIPlugin.logError(e);
            }
            catch (InterruptedException e)
            {
                UIPlugin.logError(e);
            }
        }
        });

    }

    /**
     * Keeps the text field in step with the tree selection; an empty selection clears it.
     */
    protected final void hookListeners()
    {
        treeViewer.addSelectionChangedListener(new ISelectionChangedListener()
        {
            public void selectionChanged(SelectionChangedEvent event)
            {

                // if the selection is empty clear the text
                if (event.getSelection().isEmpty())
                {
                    text.setText("");
                    return;
                }
                if (event.getSelection() instanceof IStructuredSelection)
                {
                    IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                    StringBuffer toShow = new StringBuffer();
                    // Labels are joined with ", " and the trailing separator is cut off: selecting
                    // nodes labelled A and B builds "A, B, " and then shows "A, B".
                    for (Iterator<?> iterator = selection.iterator(); iterator.hasNext();)
                    {
                        Object domain = iterator.next();
                        String value = labelProvider.getText(domain);
                        toShow.append(value);
                        toShow.append(", ");
                    }
                    if (toShow.length() > 0)
                    {
                        toShow.setLength(toShow.length() - 2);
                    }
                    text.setText(toShow.toString());
                    return;
                }
            }

        });
    }

    @Override
    public void init(IViewSite site) throws PartInitException
    {
        super.init(site);
        // Registers under "ElementMap" so other code can look the view up through UIPlugin;
        // dispose removes the same key.
        UIPlugin.getDefault().addView("ElementMap", this);
    }

    @Override
    public void dispose()
    {
        UIPlugin.getDefault().removeView("ElementMap");
    }

    /**
     * Returns the underlying tree viewer
     *
     * @return Tree viewer
     */
    public TreeViewer getViewer()
    {
        return treeViewer;
    }

    private void createContextMenu()
    {
        // Registering the menu with the site lets menu contributions target this tree, and making
        // the tree the site's selection provider publishes its selection to the workbench.
        MenuManager menuMgr = new MenuManager("#PopupMenu");
        Menu menu = menuMgr.createContextMenu(treeViewer.getControl());
        treeViewer.getControl().setMenu(menu);
        getSite().registerContextMenu(menuMgr, treeViewer);
        getSite().setSelectionProvider(treeViewer);
    }

    /**
     * Needs createPartControl to have run and the project to return search info; the same text
     * also serves as the tooltip, so it can still be read in full on hover.
     */
    public final void reDrawRequestedElementsDetails(Project project)
    {

        requestedElementsLabel.setText(project.getSearchInfo().constructInfoBarText());
        requestedElementsLabel.setToolTipText(project.getSearchInfo().constructInfoBarText());

        requestedElementsLabelComposite.setVisible(true);
        GridData layoutData = (GridData) requestedElementsLabelComposite.getLayoutData();
        layoutData.exclude = false;

        // A recursive, forced layout is needed so the text field and the tree shift down to make
        // room for the newly included info bar.
        parent.layout(true, true);
    }

}
