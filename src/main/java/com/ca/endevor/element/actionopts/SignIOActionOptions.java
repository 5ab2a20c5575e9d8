package com.ca.endevor.element.actionopts;

import org.json.JSONObject;

/**
 * Options of the Endevor signin action (also the base of the move options, which can keep or pass on the
 * signout).
 */
public class SignIOActionOptions extends ActionOption {

	public static final String SIGNIN_ACTION_JSON = "signin"; //$NON-NLS-1$
	public static final String RETAIN_SIGNOUT_JSON = "retainSignout"; //$NON-NLS-1$
	public static final String SIGNOUT_TO_JSON = "signoutTo"; //$NON-NLS-1$

	private boolean retainSignout;
	/**
	 * Starts empty, not null, so getSignoutTo gives "" until set; empty and null both mean no
	 * target user.
	 */
	private String signoutTo = ""; //$NON-NLS-1$

	/**
	 * @return the retainSignout
	 */
	public final boolean isRetainSignout() {
		return retainSignout;
	}

	/**
	 * @param retainSignout
	 *            the retainSignout to set
	 */
	public final void setRetainSignout(boolean retainSignout) {
		this.retainSignout = retainSignout;
	}

	public final String getRetainSignoutAsQuery() {
		if (isRetainSignout()) {
			return "yes"; //$NON-NLS-1$
		}
		return "no"; //$NON-NLS-1$
	}

	/**
	 * @return the user the element is signed out to
	 */
	public final String getSignoutTo() {
		return signoutTo;
	}

	/**
	 * @param signoutTo
	 *            the user to sign the element out to
	 */
	public final void setSignoutTo(String signoutTo) {
		this.signoutTo = signoutTo;
	}

	/**
	 * Empty or null gives null, which fillInJSON hands to JSONObject.put; org.json removes the key
	 * on a null value, so no signoutTo is sent.
	 */
	public final String getSignoutToAsQuery() {
		if (signoutTo == null || signoutTo.isEmpty()) {
			return null;
		}
		return signoutTo;
	}

	/**
	 * @return the JSON body of the action request
	 */
	public String getJSON() {
		// The body names the signin action; a subclass overriding fillInJSON adds its fields to
		// this same object.
		JSONObject signinJson = new JSONObject();
		signinJson.put(ACTION_KEY_JSON, SIGNIN_ACTION_JSON);
		fillInJSON(signinJson);
		return signinJson.toString();
	}

	@Override
	public void fillInJSON(JSONObject inputObject) {
		// Base fields first, then the signout fields, so these replace any same-named keys put by
		// the base.
		super.fillInJSON(inputObject);
		inputObject.put(RETAIN_SIGNOUT_JSON, getRetainSignoutAsQuery());
		inputObject.put(SIGNOUT_TO_JSON, getSignoutToAsQuery());
	}
}
