package com.ca.endevor.ui.views.sorting;

import com.ca.endevor.ui.logview.StatusAdapter;

import java.text.Collator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Orders log rows of StatusAdapter. Natural order is on by default, so until
 * setNaturalOrder(false) every pair compares equal and rows keep their input order.
 */
public class LogSorter extends ViewerComparator {
	private int m_iColumn = 0;
	private boolean m_bReversed = false;
	private boolean m_bNaturalOrder = true;

	/**
	 * @param iColumnNumber
	 *            the column to sort by
	 */
	public LogSorter(int iColumnNumber) {
		super();
		this.m_iColumn = iColumnNumber;
	}
	
	/**
	 * @param collator
	 *            the collator used for comparing strings
	 */
	protected LogSorter(Collator collator) {
		super(collator);
	}

	public int compare(Viewer viewer, Object e1, Object e2) {
		String sa = "";
		String sb = "";

		// Checked before the casts, so in natural order elements of any type are accepted.
		if (m_bNaturalOrder) {
			return 0;
		}

		IStatus sta, stb;
		StatusAdapter a = (StatusAdapter) e1;
		StatusAdapter b = (StatusAdapter) e2;

		sta = a.getStatus();
		stb = b.getStatus();

		switch (m_iColumn) {
		case 0:
			sa = " ";
			sb = " ";
			break;
		case 1:
			// Severity compares as text. The standard IStatus severity constants are all single
			// digits, so for them this matches numeric order.
			sa = "" + sta.getSeverity();
			sb = "" + stb.getSeverity();
			break;
		case 2:
			sa = sta.getMessage();
			sb = stb.getMessage();
			break;
		default:
			sa = " ";
			sb = " ";
		}

		if (m_bReversed == false) {
			return sa.compareTo(sb);
		} else {
			return sb.compareTo(sa);
		}

	}

	public int getColumnNumber() {
		return m_iColumn;
	}

	/**
	 * Set the column to sort by
	 *
	 * @param col
	 */
	public void setColumnNumber(int col) {
		m_iColumn = col;
	}

	public boolean isReversed() {
		return m_bReversed;
	}

	/**
	 * Determine, whether the sort order is ascending or descending
	 *
	 * @param bReversed
	 */
	public void setReversed(boolean bReversed) {
		m_bReversed = bReversed;
	}

	/**
	 * Change order between ascending lines order or ascending/descending by
	 * severity, or by message.
	 *
	 * @param bNaturalOrder
	 */
	public final void setNaturalOrder(boolean bNaturalOrder) {
		m_bNaturalOrder = bNaturalOrder;
	}
}
