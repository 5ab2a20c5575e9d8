package com.ca.endevor.ui.views.sorting;

import com.ca.endevor.model.Component;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

/**
 * Viewer comparator for use in the Component View The comparator must be
 * customized to use the appropriate data for comparison.
 */
public class ComponentViewComparator extends ViewerComparator {

	private int propertyIndex;

	/**
	 * Direction holds only 1 (descending) or 0 (ascending); setColumn flips it with 1 - direction.
	 */
	private static final int DESCENDING = 1;

	private int direction = DESCENDING;

	/**
	 * Starts on column 0 descending, so the first click on column 0 sorts ascending.
	 */
	public ComponentViewComparator() {
		this.propertyIndex = 0;
		this.direction = DESCENDING;
	}

	public final int getDirection() {
		// Maps the direction to the SWT sort indicator for the column header.
		return this.direction == DESCENDING ? SWT.DOWN : SWT.UP;
	}

	public final void setColumn(int column) {
		if (column == this.propertyIndex) {
			// Same column as last sort; toggle the sort direction
			this.direction = 1 - this.direction;
		} else {
			// New column; start with a descending sort
			this.propertyIndex = column;
			this.direction = DESCENDING;
		}
	}

	@Override
	public final int compare(Viewer viewer, Object e1, Object e2) {
		Component p1 = (Component) e1;
		Component p2 = (Component) e2;
		int rc = 0;
		// Column indexes 0 to 4 pick a field; any other index ties every pair.
		switch (this.propertyIndex) {
		case 0:
			rc = p1.getComponentType().compareTo(p2.getComponentType());
			break;
		case 1:
			rc = p1.getMember().compareTo(p2.getMember());
			break;
		case 2:
			rc = p1.getStep().compareTo(p2.getStep());
			break;
		case 3:
			rc = p1.getDd().compareTo(p2.getDd());
			break;
		case 4:
			rc = p1.getDsn().compareTo(p2.getDsn());
			break;
		default:
			rc = 0;
		}
		// If descending order, flip the direction
		if (this.direction == DESCENDING) {
			rc = -rc;
		}
		return rc;
	}
}
