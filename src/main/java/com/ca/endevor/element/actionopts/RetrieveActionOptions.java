package com.ca.endevor.element.actionopts;

/**
 * Options of the Endevor retrieve action: signout, search up the map and the target (a local file, a data set
 * or a USS path).
 */
public class RetrieveActionOptions extends ActionOption {

	/**
	 * Flags start false, so every AsQuery method gives "no" until its setter is called.
	 */
	private boolean noSignout;
	private boolean search;
	private boolean replaceMember;
	private boolean trackRemoteFile;
	private String dsn;
	private String ussPath;
	private String localPath;

	public final void setNoSignout(boolean noSignout) {
		this.noSignout = noSignout;
	}

	/**
	 * Flags go into the query as "yes" or "no", not as booleans; noSignout true gives "yes".
	 */
	public final String getNoSignoutAsQuery() {
		return noSignout ? "yes" : "no"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public final String getSearchAsQuery() {
		return search ? "yes" : "no"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public final void setReplaceMember(boolean replaceMember) {
		this.replaceMember = replaceMember;
	}

	public final String getReplaceMemberAsQuery() {
		return replaceMember ? "yes" : "no"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return whether the retrieved data set member or USS file is tracked in the project
	 */
	public final boolean isTrackRemoteFile() {
		return trackRemoteFile;
	}

	/**
	 * Only kept for callers; nothing in this class acts on it.
	 */
	public final void setTrackRemoteFile(boolean trackRemoteFile) {
		this.trackRemoteFile = trackRemoteFile;
	}

	/**
	 * @return the target data set
	 */
	public final String getDsn() {
		return dsn;
	}

	public final void setDsn(String dsn) {
		this.dsn = dsn;
	}

	/**
	 * @return the target USS path
	 */
	public final String getUssPath() {
		return ussPath;
	}

	public final void setUssPath(String ussPath) {
		this.ussPath = ussPath;
	}

	/**
	 * @return the local file the element is retrieved to
	 */
	public final String getLocalPath() {
		return localPath;
	}

	public final void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
}
