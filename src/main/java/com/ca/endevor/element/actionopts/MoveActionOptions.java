/*
 * Holds move settings on top of SignIOActionOptions and serializes them as a JSON request. getJSON
 * starts an object with the action set to move and passes it to fillInJSON. That method lets the
 * superclass add its entries, then adds withHistory, bypassElementDelete, sync and jump as yes/no
 * strings, and finally strips the oveSign entry.
 */
package com.ca.endevor.element.actionopts;

import org.json.JSONObject;

public class MoveActionOptions extends SignIOActionOptions {

	public static final String MOVE_ACTION_JSON = "move";
	public static final String MOVE_WITH_HISTORY_JSON = "withHistory";
	public static final String DELETE_FROM_ELEMENT_JSON = "bypassElementDelete";
	public static final String SYNC_JSON = "sync";
	public static final String ACK_ELEM_JUMP_JSON = "jump";

	private boolean moveWithHistory;
	private boolean deleteFromElement;
	private boolean sync;
	private boolean ackElemJump;

	/**
	 * @return the moveWithHistory
	 */
	public final boolean isMoveWithHistory() {
		return moveWithHistory;
	}

	/**
	 * @param moveWithHistory
	 *            the moveWithHistory to set
	 */
	public final void setMoveWithHistory(boolean moveWithHistory) {
		this.moveWithHistory = moveWithHistory;
	}

	/**
	 * This and the sync and jump query getters map true to yes and false to no.
	 */
	public final String getMoveWithHistoryAsQuery() {
		if (isMoveWithHistory()) {
			return "yes";
		}
		return "no";
	}

	/**
	 * @return the deleteFromElement
	 */
	public final boolean isDeleteFromElement() {
		return deleteFromElement;
	}

	/**
	 * @param deleteFromElement
	 *            the deleteFromElement to set
	 */
	public final void setDeleteFromElement(boolean deleteFromElement) {
		this.deleteFromElement = deleteFromElement;
	}

	/**
	 * The mapping is inverted because the query key asks whether to bypass the delete:
	 * deleteFromElement true gives no, and false gives yes.
	 */
	public final String getElementDeleteBypassAsQuery() {
		if (isDeleteFromElement()) {
			return "no";
		}
		return "yes";
	}

	/**
	 * @return the sync
	 */
	public final boolean isSync() {
		return sync;
	}

	/**
	 * @param sync
	 *            the sync to set
	 */
	public final void setSync(boolean sync) {
		this.sync = sync;
	}

	public final String getSyncAsQuery() {
		if (isSync()) {
			return "yes";
		}
		return "no";
	}

	/**
	 * @return the ackElemJump
	 */
	public final boolean isAckElemJump() {
		return ackElemJump;
	}

	/**
	 * @param ackElemJump
	 *            the ackElemJump to set
	 */
	public final void setAckElemJump(boolean ackElemJump) {
		this.ackElemJump = ackElemJump;
	}

	public final String getAckElemJumpAsQuery() {
		if (isAckElemJump()) {
			return "yes";
		}
		return "no";
	}

	/**
	 * Follows the same pattern as the generate options, with the action set to move instead.
	 */
	@Override
	public String getJSON() {
		JSONObject moveJson = new JSONObject();
		moveJson.put(ACTION_KEY_JSON, MOVE_ACTION_JSON);
		fillInJSON(moveJson);
		return moveJson.toString();
	}

	@Override
	public void fillInJSON(JSONObject inputObject) {
		super.fillInJSON(inputObject);
		inputObject.put(MOVE_WITH_HISTORY_JSON, getMoveWithHistoryAsQuery());
		inputObject.put(DELETE_FROM_ELEMENT_JSON,
				getElementDeleteBypassAsQuery());
		inputObject.put(SYNC_JSON, getSyncAsQuery());
		inputObject.put(ACK_ELEM_JUMP_JSON, getAckElemJumpAsQuery());
		// Runs after the super call so any oveSign entry the superclass chain added is taken out;
		// a move request then carries no oveSign key.
		inputObject.remove(OVERRIDE_SIGNOUT_JSON);
	}

}
