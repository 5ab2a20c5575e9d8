/*
 * Lists every subsystem of a connection by querying with "*" for environment, stage and system.
 * run issues one REST GET, turns the reply into SubSystem objects in subSystemList, and returns an
 * EndevorStatus that carries the parsed server response when one was read. Callers read the list
 * through getSubSystemList once the job has ended. The severity of every non-OK result comes from
 * the status field. That field is set in the constructor and replaced by CANCEL when canceling
 * runs.
 */
package com.ca.endevor.jobs;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.entities.SubSystem;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.service.beans.SubsystemJsonBean;
import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Lists all the subsystems of a connection, in every environment, stage and system.
 */
public class ListSubSystemsJob extends Job implements IListJob {

	private static final String ACTION_NAME = Messages.ListSubSystemsJob_ListingSubsystems;

	private Connection connection;
	/**
	 * Built once in the constructor and bound to "*" for environment, stage and system, so each
	 * run covers the whole connection.
	 */
	private EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemSubsys client;
	private ArrayList<SubSystem> subSystemList = new ArrayList<SubSystem>();
	/**
	 * Severity for every non-OK status returned by run: INFO or WARNING from the constructor, or
	 * CANCEL after canceling.
	 */
	private int status = Status.INFO;

	public ListSubSystemsJob(Connection conn, boolean isQuiet) {
		super(Messages.ListSubSystemsJob_RefreshSubsystemsIn + conn.getConnectionName());
		connection = conn;
		client = EndevorRestManager.getInstance().subsystemAPIResource(conn, "*", "*", "*"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// For example, isQuiet true makes a failed or empty listing come back as INFO instead of
		// WARNING.
		status = (isQuiet) ? Status.INFO : Status.WARNING;
		this.setPriority(Job.INTERACTIVE);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		ProcessedActionResponse response = null;
		try {
			UIPlugin.logInfo("[" + connection.getConnectionName() + "] - " + ACTION_NAME); //$NON-NLS-1$ //$NON-NLS-2$
			String resultJSON = null;
			try {
				resultJSON = client.getAsJson(String.class, monitor);
			} catch (WebApplicationException e) {
				Response errorResponse = e.getResponse();
				// An error reply can have no body, in which case ProcessedActionResponse is built
				// from a null string.
				if (errorResponse.hasEntity()) {
					resultJSON = errorResponse.readEntity(String.class);
				}
				response = new ProcessedActionResponse(resultJSON);
				EndevorRestManager.logResult(response, connection.getConnectionName(), ACTION_NAME, e);
				return new EndevorStatus(status, ACTION_NAME, ACTION_NAME + Messages.Failed, response);
			}
			// canceling can run while the call is blocked; checking afterwards discards a reply
			// that arrived anyway and leaves the list as it was.
			if (status == Status.CANCEL) {
				return new EndevorStatus(status, ACTION_NAME, ACTION_NAME + Messages.Canceled);
			}
			// No reply and no exception is reported as an unreachable server, with the job's
			// severity rather than OK.
			if (resultJSON == null) {
				EndevorRestManager.logResult(response, connection.getConnectionName(), ACTION_NAME, null);
				return new EndevorStatus(status, ACTION_NAME, UIPlugin.bind("PackageViewController.NoServer")); //$NON-NLS-1$
			}
			response = new ProcessedActionResponse(resultJSON);
			// Entries are appended; nothing in this class clears the list between runs.
			for (SubsystemJsonBean bean : response.getProcessedData(SubsystemJsonBean.class)) {
				subSystemList.add(new SubSystem(bean, connection));
			}
			EndevorRestManager.logResult(response, connection.getConnectionName(), ACTION_NAME, null);
		} catch (Exception e) {
			EndevorRestManager.logResult(connection.getConnectionName(), ACTION_NAME, e);
			return new EndevorStatus(status, ACTION_NAME, ACTION_NAME + Messages.Failed, e);
		}
		return new EndevorStatus(Status.OK, ACTION_NAME, ACTION_NAME + Messages.Ended, response);
	}

	public final ArrayList<SubSystem> getSubSystemList() {
		return subSystemList;
	}

	@Override
	protected final void canceling() {
		// status is set before logging so that a run still in flight sees CANCEL at its next
		// check.
		super.canceling();
		this.status = Status.CANCEL;
		UIPlugin.logInfo("[" + connection.getConnectionName() + "] - " + ACTION_NAME + Messages.HasBeenCancelled); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public final boolean isSameJob(Job job) {
		// Only the connection name is compared, because every job of this class queries the same
		// all-wildcard location.
		return job instanceof ListSubSystemsJob
				&& ((ListSubSystemsJob) job).getConnection().getConnectionName().equals(connection.getConnectionName());
	}

	@Override
	public final Connection getConnection() {
		return connection;
	}

	@Override
	public void closeClient() {
		client.closeClient();
	}

}
