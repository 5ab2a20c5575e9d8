/*
 * A background job that asks the directory REST resource for the contents of one data set name or
 * one USS path and turns the JSON reply into ESEDirectory entries collected in directoryList. The
 * constructor decides once, through WSUtils.isDirectoryNameDSN, which kind of name it holds; run
 * then obtains the client, sends the request with the argument layout for that kind, and converts
 * each returned bean. canceling only sets the shared status field to CANCEL, and run checks it
 * after the request returns. Callers read getDirectoryList once the job has run, and closeClient
 * relies on run having set the client.
 */
package com.ca.endevor.jobs;

import com.ca.endevor.core.utils.WSUtils;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.ese.ESEDirectory;
import com.ca.endevor.model.ese.ESEDsname;
import com.ca.endevor.model.ese.ESEUSSPath;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.service.beans.DirectoryJsonBean;
import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class ListDirectoryJob extends Job implements IListJob {

	public static final String ACTION_NAME = "Listing Directory"; //$NON-NLS-1$
	/**
	 * Each message of an error reply is matched against this pattern; a match means the name is a
	 * sequential data set, which run reports as a one-entry success instead of a failure.
	 */
	private static final String PS_REGEX = ".*API0058E.+SEQUENTIAL.+DSORG=PS"; //$NON-NLS-1$
	private Connection connection;
	private EndevorServiceRest.DatasourceDirectory client;
	private String directoryName;
	private boolean isDsname;
	private ArrayList<ESEDirectory> directoryList;
	/**
	 * Severity used for every non-OK result: INFO for quiet jobs, WARNING otherwise, and CANCEL
	 * once canceling has run.
	 */
	private int status = Status.INFO;

	public ListDirectoryJob(Connection conn, String directoryName, boolean isQuiet) {
		super("Endevor: Get directories using " + conn.getConnectionName()); //$NON-NLS-1$
		this.connection = conn;
		this.directoryName = directoryName;
		this.directoryList = new ArrayList<ESEDirectory>();
		this.status = (isQuiet) ? Status.INFO : Status.WARNING;
		setPriority(Job.INTERACTIVE);
		this.isDsname = WSUtils.isDirectoryNameDSN(directoryName);
	}

	@Override
	public final boolean belongsTo(Object family) {
		// Every directory listing on one connection shares the family "ListDirectory " plus the
		// connection name, so the job manager can find or cancel them as a group.
		if (family.equals("ListDirectory " + connection.getConnectionName())) { //$NON-NLS-1$
			return true;
		}
		return super.belongsTo(family);
	}

	protected final IStatus run(IProgressMonitor monitor) {
		// The client is fetched at run time, and a null client ends the job at once as cancelled,
		// with the current severity.
		this.client = EndevorRestManager.getInstance().directoryAPIResource(connection);
		if (this.client == null) {
			return new Status(status, ACTION_NAME, ACTION_NAME + " cancelled!"); //$NON-NLS-1$
		}
		ProcessedActionResponse response = null;
		try {
			UIPlugin.logInfo("[" + connection.getConnectionName() + "] - " + Messages.ListDirectoryJob_ListingDirectory); //$NON-NLS-1$ //$NON-NLS-2$
			String resultJSON = null;
			try {
				// A null or empty name sends no request, so resultJSON stays null and the null
				// check below returns the no-server status.
				if (directoryName != null && !directoryName.isEmpty()) {
					if (isDsname) {
						resultJSON = client.getAsJson(directoryName, null, null, null, null, null, null, null, null, String.class, monitor);
					} else {
						// For a USS path the name goes in the third argument and "yes" in the
						// ninth, while a data set name goes in the first.
						resultJSON = client.getAsJson(null, null, directoryName, null, null, null, null, null, "yes", String.class, monitor); //$NON-NLS-1$
					}
				}
			} catch (WebApplicationException e) {
				Response errorResponse = e.getResponse();
				if (errorResponse.hasEntity()) {
					// The error body is parsed so its messages can be inspected; without a body
					// resultJSON stays null and the reply holds no messages.
					resultJSON = errorResponse.readEntity(String.class);
				}
				response = new ProcessedActionResponse(resultJSON);
				// a sequential data set is listed as a single entry
				for (String message : response.getMessages()) {
					if (message.matches(PS_REGEX)) {
						// The list then holds only the data set itself, built from the connection
						// and the requested name.
						directoryList.add(new ESEDsname(connection, directoryName));
						return new EndevorStatus(Status.OK, ACTION_NAME, "Listing Directory ended", response);
					}
				}
				
				EndevorRestManager.logResult(response, connection.getConnectionName(), Messages.ListDirectoryJob_ListingDirectory, e);
				return new EndevorStatus(status, Messages.ListDirectoryJob_ListingDirectory,
						Messages.ListDirectoryJob_ListingDirectory + Messages.Failed, response);
			}
			// Cancellation is seen only after the request has returned; a reply that arrives after
			// canceling is discarded here.
			if (status == Status.CANCEL) {
				return new Status(status, ACTION_NAME, ACTION_NAME + " cancelled!"); //$NON-NLS-1$
			}
			if (resultJSON == null) {
				EndevorRestManager.logResult(response, connection.getConnectionName(), Messages.ListDirectoryJob_ListingDirectory, null);
				return new EndevorStatus(status, Messages.ListDirectoryJob_ListingDirectory, UIPlugin.bind("PackageViewController.NoServer")); //$NON-NLS-1$
			}
			response = new ProcessedActionResponse(resultJSON);
			ArrayList<DirectoryJsonBean> responseDirectoryList = response.getProcessedData(DirectoryJsonBean.class);
			// USS listings other than the root get a leading ".." entry, so listing "/u/dir"
			// starts with ".." followed by the returned children, while "/" starts directly with
			// its children.
			if (!isDsname && !directoryName.equals("/")) { //$NON-NLS-1$
				directoryList.add(new ESEUSSPath("..", connection, directoryName)); //$NON-NLS-1$
			}
			for (DirectoryJsonBean bean : responseDirectoryList) {
				if (isDsname) {
					directoryList.add(new ESEDsname(bean, connection, directoryName));
				} else {
					directoryList.add(new ESEUSSPath(bean, connection, directoryName));
				}
			}
			EndevorRestManager.logResult(response, connection.getConnectionName(), Messages.ListDirectoryJob_ListingDirectory, null);
		} catch (Exception e) {
			// Parsing or conversion failures end here with the current severity; entries added
			// before the failure stay in directoryList.
			EndevorRestManager.logResult(connection.getConnectionName(), Messages.ListDirectoryJob_ListingDirectory, e);
			return new Status(status, Messages.ListDirectoryJob_ListingDirectory,
					Messages.ListDirectoryJob_ListingDirectory + Messages.Failed, e);
		}
		return new EndevorStatus(Status.OK, ACTION_NAME, "Listing Directory ended", response);
	}

	/**
	 * Returns the job's own list, filled by run, not a copy.
	 */
	public final ArrayList<ESEDirectory> getDirectoryList() {
		return directoryList;
	}

	@Override
	protected final void canceling() {
		super.canceling();
		// Setting CANCEL makes run return a cancelled status once the request comes back.
		this.status = Status.CANCEL;
		UIPlugin.logInfo("[" + connection.getConnectionName() + "] - " + ACTION_NAME + " action has been cancelled!"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public final boolean isSameJob(Job job) {
		if (!(job instanceof ListDirectoryJob)) {
			return false;
		}
		ListDirectoryJob directoryJob = (ListDirectoryJob) job;
		if (!directoryJob.getConnection().getConnectionName().equals(connection.getConnectionName())) {
			return false;
		}
		if (!directoryJob.getDirectoryName().equals(this.directoryName)) {
			return false;
		}
		return true;
	}

	@Override
	public final Connection getConnection() {
		return connection;
	}

	public String getDirectoryName() {
		return directoryName;
	}

	@Override
	public void closeClient() {
		client.closeClient();
	}

}
