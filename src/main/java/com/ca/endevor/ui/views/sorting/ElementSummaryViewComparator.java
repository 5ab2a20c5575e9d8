/*
 * Sorts ElementChangeLvl rows in a JFace viewer by one of nine fields read from each row's bean,
 * picked by column index. setColumn sets the column and direction, getDirection reports the
 * direction as an SWT sort constant for the column header, and compare uses both.
 */
package com.ca.endevor.ui.views.sorting;

import com.ca.endevor.model.entities.ElementChangeLvl;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

/**
 * Viewer comparator for use in the Element Summary View The comparator must be
 * customized to use the appropriate data for comparison.
 */
public class ElementSummaryViewComparator extends ViewerComparator {

	/**
	 * Column index 0 to 8; any other index makes every pair compare equal.
	 */
	private int propertyIndex;

	private static final int DESCENDING = 1;

	/**
	 * 1 means descending and 0 ascending; toggling with 1 - direction keeps it at 0 or 1.
	 */
	private int direction = DESCENDING;

	public ElementSummaryViewComparator() {
		this.propertyIndex = 0;
		this.direction = DESCENDING;
	}

	public final int getDirection() {
		return this.direction == DESCENDING ? SWT.DOWN : SWT.UP;
	}

	/**
	 * Picking column 2 twice sets index 2 descending, then flips to direction 0, ascending.
	 */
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
		ElementChangeLvl p1 = (ElementChangeLvl) e1;
		ElementChangeLvl p2 = (ElementChangeLvl) e2;
		int rc = 0;
		switch (this.propertyIndex) {
		case 0:
			rc = p1.getBean().getChgVVLL().compareTo(p2.getBean().getChgVVLL());
			break;
		case 1:
			rc = p1.getBean().getChgUsrid().compareTo(p2.getBean().getChgUsrid());
			break;
		case 2:
			rc = p1.getBean().getChgDate().compareTo(p2.getBean().getChgDate());
			break;
		case 3:
			// The result is only -1, 0 or 1; for example 5 statements against 3 gives 1, or -1
			// when descending.
			if (p1.getBean().getNumStmts() == p2.getBean().getNumStmts()) {
				rc = 0;
			} else {
				rc = p1.getBean().getNumStmts() > p2.getBean().getNumStmts() ? 1 : -1;
			}
			break;
		case 4:
			if (p1.getBean().getNumInsert() == p2.getBean().getNumInsert()) {
				rc = 0;
			} else {
				rc = p1.getBean().getNumInsert() > p2.getBean().getNumInsert() ? 1 : -1;
			}
			break;
		case 5:
			if (p1.getBean().getNumDelete() == p2.getBean().getNumDelete()) {
				rc = 0;
			} else {
				rc = p1.getBean().getNumDelete() > p2.getBean().getNumDelete() ? 1 : -1;
			}
			break;
		case 6:
			rc = p1.getBean().getSync().compareTo(p2.getBean().getSync());
			break;
		case 7:
			rc = p1.getBean().getCcid().compareTo(p2.getBean().getCcid());
			break;
		case 8:
			rc = p1.getBean().getComment().compareTo(p2.getBean().getComment());
			break;
		default:
			rc = 0;
		}
		// If descending order, flip the direction
		if (this.direction == DESCENDING) {
			// Negation applies to every case after the switch.
			rc = -rc;
		}
		return rc;
	}
}
