package com.ca.endevor.element.actionopts;

import com.ca.endevor.model.Project;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.json.JSONObject;

/**
 * Options shared by all element actions: ccid, comment and signout override. fillInJSON writes
 * them into a request body.
 */
public class ActionOption {

	public static final String ACTION_KEY_JSON = "action";
	public static final String CCID_JSON = "ccid";
	public static final String COMMMENT_JSON = "comment";
	public static final String OVERRIDE_SIGNOUT_JSON = "oveSign";

	/**
	 * NONE is the initial value and is distinct from an explicit NO.
	 */
	public enum OveSignType {
		NONE,
		NO,
		YES
	}

	private String ccid = "";
	private String comment = "";
	private boolean overrideSignout = false;
	private boolean overrideCCID = false;
	private boolean append;
	private OveSignType overrideSignoutForAll = OveSignType.NONE;

	/**
	 * @return the ccid
	 */
	public String getCcid() {
		return ccid;
	}

	/**
	 * @param ccid
	 *            the ccid to set
	 */
	public void setCcid(String ccid) {
		this.ccid = ccid;
	}

	public String getCcidAsQuery() {
		// This replaces an empty ccid with null in the field itself, so getCcid also returns null
		// afterwards.
		if ((ccid != null) && (ccid.isEmpty())) {
			ccid = null;
		}
		return ccid;
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param comment
	 *            the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCommentAsQuery() {
		// This replaces an empty comment with null in the field itself, so getComment also returns
		// null afterwards.
		if ((comment != null) && (comment.isEmpty())) {
			comment = null;
		}
		return comment;
	}

	/**
	 * @return the overrideSignout
	 */
	public boolean isOverrideSignout() {
		return overrideSignout;
	}

	/**
	 * @param overrideSignout
	 *            the overrideSignout to set
	 */
	public void setOverrideSignout(boolean overrideSignout) {
		this.overrideSignout = overrideSignout;
	}

	public String getOverrideSignoutAsQuery() {
		String retval;
		if (isOverrideSignout()) {
			retval = "yes";
		} else {
			retval = "no";
		}
		return retval;
	}

	/**
	 * @return the overrideCCID
	 */
	public boolean isOverrideCCID() {
		return overrideCCID;
	}

	/**
	 * @param overrideCCID
	 *            the overrideCCID to set
	 */
	public void setOverrideCCID(boolean overrideCCID) {
		this.overrideCCID = overrideCCID;
	}

	/**
	 * @return the append
	 */
	public boolean isAppend() {
		return append;
	}

	/**
	 * @param append
	 *            the append to set
	 */
	public void setAppend(boolean append) {
		this.append = append;
	}

	/**
	 * @return the overrideSignoutForAll
	 */
	public OveSignType getOverrideSignoutForAll() {
		return overrideSignoutForAll;
	}

	/**
	 * @param overrideSignoutForAll
	 *            the overrideSignoutForAll to set
	 */
	public void setOverrideSignoutForAll(OveSignType overrideSignoutForAll) {
		this.overrideSignoutForAll = overrideSignoutForAll;
	}

	public void updateDefaultCcidComment(Project prj, String defaultCcid,
			String defaultComment) {

		IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();

		// Order of precedence: a non-empty argument, then the global preference for a missing or
		// search project, then the project's own values.
		if ((defaultCcid != null) && (!defaultCcid.isEmpty())) {
			// custom ccid specified
			setCcid(defaultCcid);
		} else if ((prj == null) || (prj.getProjectType() == Project.REPOSITORY_SEARCH)) {
			// no project, or project type 1: use the global preference
			setCcid(store
					.getString("pref_global_ccid"));
		} else {
			// pick up ccid from project
			setCcid(prj.getCCID());
		}

		if ((defaultComment != null) && (!defaultComment.isEmpty())) {
			// custom comment specified
			setComment(defaultComment);
		} else if ((prj == null) || (prj.getProjectType() == Project.REPOSITORY_SEARCH)) {
			// no project, or project type 1: use the global preference
			setComment(store
					.getString("pref_global_comment"));
		} else {
			// pick up the comment from project description
			setComment(prj.getDescription());
		}
	}

	public void updateDefaultCcidComment(Project prj) {
		updateDefaultCcidComment(prj, null, null);
	}

	public void fillInJSON(JSONObject inputObject) {
		// org.json drops the key when the value is null, so an empty ccid or comment leaves its
		// key out entirely. Only ccid, comment and signout are written; overrideCCID, append and
		// overrideSignoutForAll are not sent.
		inputObject.put(CCID_JSON, getCcidAsQuery());
		inputObject.put(COMMMENT_JSON, getCommentAsQuery());
		inputObject.put(OVERRIDE_SIGNOUT_JSON, getOverrideSignoutAsQuery());
	}

}
