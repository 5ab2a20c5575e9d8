package com.ca.endevor.ui;

import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Table layout that keeps the widths given to the columns and, when the table grows, widens the last visible
 * resizable column so that the columns fill the table width.
 */
public class AutoResizeTableLayout extends TableLayout implements ControlListener {

    private final Table table;

    public AutoResizeTableLayout(Table table) {
        this.table = table;
        table.addControlListener(this);
    }

    /**
     * Left empty so TableLayout never recomputes the widths; they change only by the user or by
     * controlResized.
     */
    @Override
    public void layout(Composite c, boolean flush) {
        // the columns keep their own widths
    }

    @Override
    public void controlMoved(ControlEvent e) {
    }

    @Override
    public void controlResized(ControlEvent e) {
        // This is the client width less every column width. For example, 600 with columns of 200
        // and 250 leaves 150 for the last column.
        int spare = table.getClientArea().width;
        TableColumn last = null;
        for (int index : table.getColumnOrder()) {
            TableColumn column = table.getColumn(index);
            spare -= column.getWidth();
            // Hidden (zero-width) and fixed columns are never widened.
            if (column.getWidth() > 0 && column.getResizable()) {
                last = column;
            }
        }
        // Columns are never shrunk when together they are wider than the table.
        if (last != null && spare > 0) {
            last.setWidth(last.getWidth() + spare);
        }
    }
}
