package com.ca.endevor.ui.views;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

/**
 * Abstract class used to represent an Endevor Table Viewer and to enforce screen preference storage
 * functionality.
 */
public abstract class AbstractTableViewer extends ViewPart {

    /**
     * The viewer.
     */
    protected TableViewer viewer;

    /**
     * A copy of the IMemento object passed to init.
     */
    protected IMemento memento;

    /**
     * The memento tag used to store the name of the Eclipse part.
     */
    private static final String TAG_PART_NAME = "partName";

    /**
     * The memento tag used to store the columns.
     */
    private static final String TAG_COLUMN_STATE = "columnState";

    /**
     * The memento tag used to store the widths of the columns.
     */
    private static final String TAG_COLUMN_WIDTH = "Width";

    /**
     * The memento tag used to denote the last known configured order of the columns.
     */
    private static final String TAG_COLUMN_INDEX = "Index";

    /**
     * Returns viewer.
     * 
     * @return viewer
     */
    public final TableViewer getViewer() {
        return viewer;
    }

    @Override
    public final void init(IViewSite site) throws PartInitException {
        super.init(site);
    }

    @Override
    public final void init(IViewSite site, IMemento memento) throws PartInitException {
        super.init(site, memento);
        // Kept so subclasses can restore column state after init. Eclipse passes null here when
        // the view has no saved state, so readers must check for null.
        this.memento = memento;
    }

    /**
     * Create Table Viewer to be set in viewer field
     * 
     * @param parent the parent widget
     */
    public abstract void createViewer(Composite parent);

    @Override
    public final void setFocus() {
        // createViewer must assign the viewer field. If it does not, setFocus and saveState fail
        // with a NullPointerException.
        viewer.getControl().setFocus();
    }

    @Override
    public final void createPartControl(Composite parent) {
        // This is the only place createViewer is called. Subclasses build their viewer here
        // because createPartControl is final.
        createViewer(parent);
    }
    
    /**
     * Overriding saveState so that we can get the widths of the columns.
     * 
     * {@inheritDoc}
     */
    @Override
    public final void saveState(IMemento parMemento) {
        // The base state is written first, then the part name and one columnState child per table
        // column.
        super.saveState(parMemento);

        parMemento.putString(TAG_PART_NAME, this.getPartName());

        // order has one entry per column, so the loop reads viewColumns[i] for every position.
        // Index holds the creation index of the column shown at display position i. For example,
        // order {2,0,1} writes children with Index 2, 0 and 1, in that sequence.
        TableColumn[] viewColumns = viewer.getTable().getColumns();
        int[] order = viewer.getTable().getColumnOrder();
        for (int i = 0; i < order.length; i++) {
            IMemento columnState = parMemento.createChild(TAG_COLUMN_STATE);
            int width = viewColumns[i].getWidth();
            if (width == 0) {
                width = viewColumns[i].getWidth();
            }
            int index = order[i];
            columnState.putInteger(TAG_COLUMN_INDEX, index);
            columnState.putInteger(TAG_COLUMN_WIDTH, width);
        }
    }
}
