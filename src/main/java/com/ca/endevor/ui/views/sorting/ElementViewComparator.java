/*
 * Orders Element rows in a JFace viewer by one of 93 columns, numbered 0 to 92, and keeps track of
 * which column is active and whether the order is ascending or descending. setColumn changes the
 * shared state (propertyIndex and direction), and compare reads both for every pair the viewer
 * asks about. getDirection turns the direction into SWT.UP or SWT.DOWN. Columns 0 to 2 compare int
 * values, and columns 3 to 92 compare strings from the element's bean, with null read as empty. A
 * new instance starts on column 0, descending, and stays there until setColumn is called.
 */
package com.ca.endevor.ui.views.sorting;

import com.ca.endevor.model.entities.Element;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

/**
 * Holds mutable sort state, so each viewer that needs its own column and direction needs its own
 * instance.
 */
public class ElementViewComparator extends ViewerComparator {
	/**
	 * Index of the column that compare sorts by; any value outside 0 to 92 makes compare treat
	 * every pair of rows as equal.
	 */
	private int propertyIndex;
	/**
	 * Only the descending value is named; the other direction value is 0, reached through 1 -
	 * direction in setColumn, and means ascending.
	 */
	private static final int DESCENDING = 1;
	/**
	 * Always either 1 (descending) or 0 (ascending), because setColumn only ever assigns
	 * DESCENDING or 1 - direction, and 1 - 1 = 0 while 1 - 0 = 1.
	 */
	private int direction = DESCENDING;

	/**
	 * Sets the same starting state as the field initialisers: column 0, descending.
	 */
	public ElementViewComparator() {
		this.propertyIndex = 0;
		direction = DESCENDING;
	}

	/**
	 * Maps descending (1) to SWT.DOWN and ascending (0) to SWT.UP; it only reports the state and
	 * changes nothing.
	 */
	public final int getDirection() {
		return direction == DESCENDING ? SWT.DOWN : SWT.UP;
	}

	/**
	 * Works as a toggle for picking a column: picking the current column again reverses the order,
	 * while picking another column switches to it and restarts at descending. Example: on column 3
	 * descending, setColumn(3) gives ascending, a second setColumn(3) gives descending again, and
	 * setColumn(5) then gives column 5 descending whatever the previous direction was. The column
	 * number is stored without any range check.
	 */
	public final void setColumn(int column) {
		if (column == this.propertyIndex) {
			direction = 1 - direction;
		} else {
			this.propertyIndex = column;
			direction = DESCENDING;
		}
	}

	/**
	 * Lets compare call String.compareTo without a null check: null becomes the empty string, so a
	 * null field sorts together with empty values and before any non-empty value in ascending
	 * order.
	 */
	public final String getNormalizedValue(String input) {
		if (input == null) {
			return "";
		}
		return input;
	}

	/**
	 * Casts both objects to Element, so a viewer holding other types gets a ClassCastException
	 * here. The result is first worked out in ascending order for the selected column, then its
	 * sign is flipped when the direction is descending.
	 */
	public final int compare(Viewer viewer, Object e1, Object e2) {
		Element p1 = (Element) e1;
		Element p2 = (Element) e2;
		// Stays 0 when no case matches, which leaves the pair equal.
		int rc = 0;
		switch (propertyIndex) {
		// Columns 0 to 2 hold int values compared numerically after boxing; for example, a
		// getStatusDecor of 2 against 5 gives a negative rc, which the descending flip turns
		// positive, so the row with 5 comes first.
		case 0:
			rc = Integer.valueOf(p1.getStatusDecor()).compareTo(
					Integer.valueOf(p2.getStatusDecor()));
			break;
		case 1:
			rc = Integer.valueOf(p1.getSignoutDecor()).compareTo(
					Integer.valueOf(p2.getSignoutDecor()));
			break;
		// Same numeric comparison as columns 0 and 1, here on getPkgLckDecor.
		case 2:
			rc = Integer.valueOf(p1.getPkgLckDecor()).compareTo(
					Integer.valueOf(p2.getPkgLckDecor()));
			break;
		// From column 3 on, every case compares a bean string with String.compareTo, which is
		// case-sensitive and goes character by character, so uppercase letters sort before
		// lowercase ones and numeric text is not ordered by value.
		case 3:
			rc = getNormalizedValue(p1.getBean().getFullElmName()).compareTo(
					getNormalizedValue(p2.getBean().getFullElmName()));
			break;
		case 4:
			rc = getNormalizedValue(p1.getBean().getNosource()).compareTo(
					getNormalizedValue(p2.getBean().getNosource()));
			break;
		case 5:
			rc = getNormalizedValue(p1.getBean().getSideId()).compareTo(
					getNormalizedValue(p2.getBean().getSideId()));
			break;
		case 6:
			rc = getNormalizedValue(p1.getBean().getEnvName()).compareTo(
					getNormalizedValue(p2.getBean().getEnvName()));
			break;
		case 7:
			rc = getNormalizedValue(p1.getBean().getStgName()).compareTo(
					getNormalizedValue(p2.getBean().getStgName()));
			break;
		case 8:
			rc = getNormalizedValue(p1.getBean().getStgId()).compareTo(
					getNormalizedValue(p2.getBean().getStgId()));
			break;
		// getStgNum values are compared as text as well, so in ascending order "10" sorts before
		// "9", because '1' is less than '9'.
		case 9:
			rc = getNormalizedValue(p1.getBean().getStgNum()).compareTo(
					getNormalizedValue(p2.getBean().getStgNum()));
			break;
		case 10:
			rc = getNormalizedValue(p1.getBean().getStgSeqNum()).compareTo(
					getNormalizedValue(p2.getBean().getStgSeqNum()));
			break;
		case 11:
			rc = getNormalizedValue(p1.getBean().getSysName()).compareTo(
					getNormalizedValue(p2.getBean().getSysName()));
			break;
		case 12:
			rc = getNormalizedValue(p1.getBean().getSbsName()).compareTo(
					getNormalizedValue(p2.getBean().getSbsName()));
			break;
		case 13:
			rc = getNormalizedValue(p1.getBean().getTypeName()).compareTo(
					getNormalizedValue(p2.getBean().getTypeName()));
			break;
		case 14:
			rc = getNormalizedValue(p1.getBean().getProcGrpName()).compareTo(
					getNormalizedValue(p2.getBean().getProcGrpName()));
			break;
		// Date-like values such as getUpdtDate are strings too, so their order follows the
		// characters of whatever text the bean holds, not time, unless that text is laid out so
		// the two agree.
		case 15:
			rc = getNormalizedValue(p1.getBean().getUpdtDate()).compareTo(
					getNormalizedValue(p2.getBean().getUpdtDate()));
			break;
		case 16:
			rc = getNormalizedValue(p1.getBean().getSignoutId()).compareTo(
					getNormalizedValue(p2.getBean().getSignoutId()));
			break;
		case 17:
			rc = getNormalizedValue(p1.getBean().getElmVVLL()).compareTo(
					getNormalizedValue(p2.getBean().getElmVVLL()));
			break;
		case 18:
			rc = getNormalizedValue(p1.getBean().getCmpntVVLL()).compareTo(
					getNormalizedValue(p2.getBean().getCmpntVVLL()));
			break;
		case 19:
			rc = getNormalizedValue(p1.getBean().getRelId()).compareTo(
					getNormalizedValue(p2.getBean().getRelId()));
			break;
		case 20:
			rc = getNormalizedValue(p1.getBean().getLastActModElm())
					.compareTo(
							getNormalizedValue(p2.getBean().getLastActModElm()));
			break;
		case 21:
			rc = getNormalizedValue(p1.getBean().getLastAct()).compareTo(
					getNormalizedValue(p2.getBean().getLastAct()));
			break;
		case 22:
			rc = getNormalizedValue(p1.getBean().getEndevorRC()).compareTo(
					getNormalizedValue(p2.getBean().getEndevorRC()));
			break;
		case 23:
			rc = getNormalizedValue(p1.getBean().getLastActDate()).compareTo(
					getNormalizedValue(p2.getBean().getLastActDate()));
			break;
		case 24:
			rc = getNormalizedValue(p1.getBean().getLastActUserid())
					.compareTo(
							getNormalizedValue(p2.getBean().getLastActUserid()));
			break;
		case 25:
			rc = getNormalizedValue(p1.getBean().getLastActCcid()).compareTo(
					getNormalizedValue(p2.getBean().getLastActCcid()));
			break;
		case 26:
			rc = getNormalizedValue(p1.getBean().getLastActComment())
					.compareTo(
							getNormalizedValue(p2.getBean().getLastActComment()));
			break;
		case 27:
			rc = getNormalizedValue(p1.getBean().getElmBaseMbr()).compareTo(
					getNormalizedValue(p2.getBean().getElmBaseMbr()));
			break;
		case 28:
			rc = getNormalizedValue(p1.getBean().getElmBaseDate()).compareTo(
					getNormalizedValue(p2.getBean().getElmBaseDate()));
			break;
		case 29:
			rc = getNormalizedValue(p1.getBean().getElmBaseStmtsNum())
					.compareTo(
							getNormalizedValue(p2.getBean().getElmBaseStmtsNum()));
			break;
		case 30:
			rc = getNormalizedValue(p1.getBean().getBaseVVLL()).compareTo(
					getNormalizedValue(p2.getBean().getBaseVVLL()));
			break;
		case 31:
			rc = getNormalizedValue(p1.getBean().getBaseCompressed())
					.compareTo(
							getNormalizedValue(p2.getBean().getBaseCompressed()));
			break;
		case 32:
			rc = getNormalizedValue(p1.getBean().getBaseUserid()).compareTo(
					getNormalizedValue(p2.getBean().getBaseUserid()));
			break;
		case 33:
			rc = getNormalizedValue(p1.getBean().getBaseComment()).compareTo(
					getNormalizedValue(p2.getBean().getBaseComment()));
			break;
		case 34:
			rc = getNormalizedValue(p1.getBean().getElmDeltaMbrName())
					.compareTo(
							getNormalizedValue(p2.getBean().getElmDeltaMbrName()));
			break;
		case 35:
			rc = getNormalizedValue(p1.getBean().getElmLastLLDate())
					.compareTo(
							getNormalizedValue(p2.getBean().getElmLastLLDate()));
			break;
		case 36:
			rc = getNormalizedValue(p1.getBean().getElmLastLLStmtsNum())
					.compareTo(
							getNormalizedValue(p2.getBean().getElmLastLLStmtsNum()));
			break;
		case 37:
			rc = getNormalizedValue(p1.getBean().getElmLastLLUsrid())
					.compareTo(
							getNormalizedValue(p2.getBean().getElmLastLLUsrid()));
			break;
		case 38:
			rc = getNormalizedValue(p1.getBean().getElmLastLLCcid()).compareTo(
					getNormalizedValue(p2.getBean().getElmLastLLCcid()));
			break;
		case 39:
			rc = getNormalizedValue(p1.getBean().getElmLastLLComment())
					.compareTo(
							getNormalizedValue(p2.getBean().getElmLastLLComment()));
			break;
		case 40:
			rc = getNormalizedValue(p1.getBean().getElmLastLLInsertCnt())
					.compareTo(
							getNormalizedValue(p2.getBean().getElmLastLLInsertCnt()));
			break;
		case 41:
			rc = getNormalizedValue(p1.getBean().getElmLastLLDeleteCnt())
					.compareTo(
							getNormalizedValue(p2.getBean().getElmLastLLDeleteCnt()));
			break;
		case 42:
			rc = getNormalizedValue(p1.getBean().getElmDeltaFormat())
					.compareTo(
							getNormalizedValue(p2.getBean().getElmDeltaFormat()));
			break;
		case 43:
			rc = getNormalizedValue(p1.getBean().getCmpntMbr()).compareTo(
					getNormalizedValue(p2.getBean().getCmpntMbr()));
			break;
		case 44:
			rc = getNormalizedValue(p1.getBean().getCmpntDate()).compareTo(
					getNormalizedValue(p2.getBean().getCmpntDate()));
			break;
		case 45:
			rc = getNormalizedValue(p1.getBean().getCmpntBaseStmtsCnt())
					.compareTo(
							getNormalizedValue(p2.getBean().getCmpntBaseStmtsCnt()));
			break;
		case 46:
			rc = getNormalizedValue(p1.getBean().getCmpntBaseVVLL())
					.compareTo(
							getNormalizedValue(p2.getBean().getCmpntBaseVVLL()));
			break;
		case 47:
			rc = getNormalizedValue(p1.getBean().getCmpntDeltaMbrName())
					.compareTo(
							getNormalizedValue(p2.getBean().getCmpntDeltaMbrName()));
			break;
		case 48:
			rc = getNormalizedValue(p1.getBean().getCmpntLastLLDate())
					.compareTo(
							getNormalizedValue(p2.getBean().getCmpntLastLLDate()));
			break;
		case 49:
			rc = getNormalizedValue(p1.getBean().getCmpntLastLLStmtsCnt())
					.compareTo(
							getNormalizedValue(p2.getBean().getCmpntLastLLStmtsCnt()));
			break;
		case 50:
			rc = getNormalizedValue(p1.getBean().getCmpntLastLLInsertCnt())
					.compareTo(
							getNormalizedValue(p2.getBean().getCmpntLastLLInsertCnt()));
			break;
		case 51:
			rc = getNormalizedValue(p1.getBean().getCmpntLastLLDeleteCnt())
					.compareTo(
							getNormalizedValue(p2.getBean().getCmpntLastLLDeleteCnt()));
			break;
		case 52:
			rc = getNormalizedValue(p1.getBean().getCmpntDeltaFormat())
					.compareTo(
							getNormalizedValue(p2.getBean().getCmpntDeltaFormat()));
			break;
		case 53:
			rc = getNormalizedValue(p1.getBean().getCmpntListMonitor())
					.compareTo(
							getNormalizedValue(p2.getBean().getCmpntListMonitor()));
			break;
		case 54:
			rc = getNormalizedValue(p1.getBean().getCmpntListCopied())
					.compareTo(
							getNormalizedValue(p2.getBean().getCmpntListCopied()));
			break;
		case 55:
			rc = getNormalizedValue(p1.getBean().getCmpntListLoc()).compareTo(
					getNormalizedValue(p2.getBean().getCmpntListLoc()));
			break;
		case 56:
			rc = getNormalizedValue(p1.getBean().getMoveDate()).compareTo(
					getNormalizedValue(p2.getBean().getMoveDate()));
			break;
		case 57:
			rc = getNormalizedValue(p1.getBean().getMoveUsrid()).compareTo(
					getNormalizedValue(p2.getBean().getMoveUsrid()));
			break;
		case 58:
			rc = getNormalizedValue(p1.getBean().getProcFlg()).compareTo(
					getNormalizedValue(p2.getBean().getProcFlg()));
			break;
		case 59:
			rc = getNormalizedValue(p1.getBean().getProcFailed()).compareTo(
					getNormalizedValue(p2.getBean().getProcFailed()));
			break;
		case 60:
			rc = getNormalizedValue(p1.getBean().getLastProcDate())
					.compareTo(
							getNormalizedValue(p2.getBean().getLastProcDate()));
			break;
		case 61:
			rc = getNormalizedValue(p1.getBean().getGenerateDate()).compareTo(
					getNormalizedValue(p2.getBean().getGenerateDate()));
			break;
		case 62:
			rc = getNormalizedValue(p1.getBean().getGenerateUsrid()).compareTo(
					getNormalizedValue(p2.getBean().getGenerateUsrid()));
			break;
		case 63:
			rc = getNormalizedValue(p1.getBean().getGenerateCcid()).compareTo(
					getNormalizedValue(p2.getBean().getGenerateCcid()));
			break;
		case 64:
			rc = getNormalizedValue(p1.getBean().getGenerateComment())
					.compareTo(
							getNormalizedValue(p2.getBean().getGenerateComment()));
			break;
		case 65:
			rc = getNormalizedValue(p1.getBean().getFailedLit()).compareTo(
					getNormalizedValue(p2.getBean().getFailedLit()));
			break;
		case 66:
			rc = getNormalizedValue(p1.getBean().getProcName()).compareTo(
					getNormalizedValue(p2.getBean().getProcName()));
			break;
		case 67:
			rc = getNormalizedValue(p1.getBean().getProcRC()).compareTo(
					getNormalizedValue(p2.getBean().getProcRC()));
			break;
		case 68:
			rc = getNormalizedValue(p1.getBean().getRetrDate()).compareTo(
					getNormalizedValue(p2.getBean().getRetrDate()));
			break;
		case 69:
			rc = getNormalizedValue(p1.getBean().getRetrUsrid()).compareTo(
					getNormalizedValue(p2.getBean().getRetrUsrid()));
			break;
		case 70:
			rc = getNormalizedValue(p1.getBean().getRetrCcid()).compareTo(
					getNormalizedValue(p2.getBean().getRetrCcid()));
			break;
		case 71:
			rc = getNormalizedValue(p1.getBean().getRetrComment()).compareTo(
					getNormalizedValue(p2.getBean().getRetrComment()));
			break;
		case 72:
			rc = getNormalizedValue(p1.getBean().getPkgIdS()).compareTo(
					getNormalizedValue(p2.getBean().getPkgIdS()));
			break;
		case 73:
			rc = getNormalizedValue(p1.getBean().getPkgExecDateS()).compareTo(
					getNormalizedValue(p2.getBean().getPkgExecDateS()));
			break;
		case 74:
			rc = getNormalizedValue(p1.getBean().getBackedOutO()).compareTo(
					getNormalizedValue(p2.getBean().getBackedOutO()));
			break;
		case 75:
			rc = getNormalizedValue(p1.getBean().getPkgIdO()).compareTo(
					getNormalizedValue(p2.getBean().getPkgIdO()));
			break;
		case 76:
			rc = getNormalizedValue(p1.getBean().getPkgExecDateO()).compareTo(
					getNormalizedValue(p2.getBean().getPkgExecDateO()));
			break;
		case 77:
			rc = getNormalizedValue(p1.getBean().getPkgId()).compareTo(
					getNormalizedValue(p2.getBean().getPkgId()));
			break;
		case 78:
			rc = getNormalizedValue(p1.getBean().getLockedDate()).compareTo(
					getNormalizedValue(p2.getBean().getLockedDate()));
			break;
		case 79:
			rc = getNormalizedValue(p1.getBean().getSiteIdF()).compareTo(
					getNormalizedValue(p2.getBean().getSiteIdF()));
			break;
		case 80:
			rc = getNormalizedValue(p1.getBean().getEnvNameF()).compareTo(
					getNormalizedValue(p2.getBean().getEnvNameF()));
			break;
		case 81:
			rc = getNormalizedValue(p1.getBean().getSysNameF()).compareTo(
					getNormalizedValue(p2.getBean().getSysNameF()));
			break;
		case 82:
			rc = getNormalizedValue(p1.getBean().getSbsNameF()).compareTo(
					getNormalizedValue(p2.getBean().getSbsNameF()));
			break;
		case 83:
			rc = getNormalizedValue(p1.getBean().getElmF()).compareTo(
					getNormalizedValue(p2.getBean().getElmF()));
			break;
		case 84:
			rc = getNormalizedValue(p1.getBean().getTypeNameF()).compareTo(
					getNormalizedValue(p2.getBean().getTypeNameF()));
			break;
		case 85:
			rc = getNormalizedValue(p1.getBean().getStgNumF()).compareTo(
					getNormalizedValue(p2.getBean().getStgNumF()));
			break;
		case 86:
			rc = getNormalizedValue(p1.getBean().getActThatUpdtF()).compareTo(
					getNormalizedValue(p2.getBean().getActThatUpdtF()));
			break;
		case 87:
			rc = getNormalizedValue(p1.getBean().getVvllF()).compareTo(
					getNormalizedValue(p2.getBean().getVvllF()));
			break;
		case 88:
			rc = getNormalizedValue(p1.getBean().getAddUpdtDsnPathF())
					.compareTo(
							getNormalizedValue(p2.getBean().getAddUpdtDsnPathF()));
			break;
		case 89:
			rc = getNormalizedValue(p1.getBean().getAddUpdtMbrFileF())
					.compareTo(
							getNormalizedValue(p2.getBean().getAddUpdtMbrFileF()));
			break;
		case 90:
			rc = getNormalizedValue(p1.getBean().getRetrDsnPathT()).compareTo(
					getNormalizedValue(p2.getBean().getRetrDsnPathT()));
			break;
		case 91:
			rc = getNormalizedValue(p1.getBean().getRetrMbrFileT()).compareTo(
					getNormalizedValue(p2.getBean().getRetrMbrFileT()));
			break;
		// Column 92 is the last mapped index; a column added beyond it needs its own case here, or
		// it falls to default and never reorders rows.
		case 92:
			rc = getNormalizedValue(p1.getBean().getUserData()).compareTo(
					getNormalizedValue(p2.getBean().getUserData()));
			break;
		// Reached for negative indices and any index above 92, since setColumn accepts any int.
		default:
			rc = 0;
		}
		// Negating turns the ascending result into descending; with direction 0 the sign is kept
		// as it is.
		if (direction == DESCENDING) {
			rc = -rc;
		}
		// Following the ViewerComparator contract, a negative value places e1 before e2, a
		// positive value places it after, and zero treats the two as equal.
		return rc;
	};
}
