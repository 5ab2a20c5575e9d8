/*
 * Lists the types found under one environment, stage and system of a connection, using "*" for any
 * part the location descriptor leaves null. The constructor resolves those parts once into both
 * the REST client and a location string. run sends the list options as query parameters, builds
 * Type objects into typeList, and returns an EndevorStatus. Non-OK results take their severity
 * from the status field, which is INFO or WARNING and becomes CANCEL once canceling runs.
 * isSameJob treats two jobs as equal when their connection name, location string and options all
 * match.
 */
package com.ca.endevor.jobs;

import com.ca.endevor.element.actionopts.ListActionOptions;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.service.beans.TypeJsonBean;
import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Lists the types of a location; missing parts of the location are searched as "*".
 */
public class ListTypesJob extends Job implements IListJob {

	private static final String ACTION_NAME = Messages.ListTypesJob_ListingTypes;

	private Connection connection;
	private EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemType client;
	private ListActionOptions options;
	private String location;
	private List<Type> typeList = new ArrayList<Type>();
	private int status = Status.INFO;

	public ListTypesJob(Connection conn, LocationDescriptor location, ListActionOptions options, boolean isQuiet) {
		super(Messages.ListTypesJob_ListingTypesIn + conn.getConnectionName());
		String env = (location.getEnvironment() != null) ? location.getEnvironment().getName() : "*"; //$NON-NLS-1$
		// The stage is identified by its sequence number, not by its name.
		String stgNum = (location.getStage() != null) ? location.getStage().getSequenceNumberAsString() : "*"; //$NON-NLS-1$
		String sys = (location.getSystem() != null) ? location.getSystem().getName() : "*"; //$NON-NLS-1$
		this.location = env + "/" + stgNum + "/" + sys; //$NON-NLS-1$ //$NON-NLS-2$
		// Built from the same three strings as location, so the query and the comparison key
		// always describe one location.
		this.client = EndevorRestManager.getInstance().typeAPIResource(conn, env, stgNum, sys);
		this.connection = conn;
		this.options = options;
		// For example, isQuiet false makes failures come back as WARNING.
		status = (isQuiet) ? Status.INFO : Status.WARNING;
		// SHORT, whereas the subsystem listing uses INTERACTIVE.
		this.setPriority(Job.SHORT);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		ProcessedActionResponse response = null;
		try {
			UIPlugin.logInfo("[" + connection.getConnectionName() + "] - " + ACTION_NAME + " " + location); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			String resultJSON = null;
			try {
				// The path, search and return options become query parameters; two jobs on one
				// location with different options request different data.
				resultJSON = client.getAsJson(options.getPathAsQuery(), options.getSearchAsQuery(), options.getReturnAsQuery(), String.class, monitor);
			} catch (WebApplicationException e) {
				Response errorResponse = e.getResponse();
				// An error reply without a body leaves resultJSON null, and the response is then
				// built from null.
				if (errorResponse.hasEntity()) {
					resultJSON = errorResponse.readEntity(String.class);
				}
				response = new ProcessedActionResponse(resultJSON);
				EndevorRestManager.logResult(response, connection.getConnectionName(), ACTION_NAME, e);
				return new EndevorStatus(status, ACTION_NAME, ACTION_NAME + Messages.Failed, response);
			}
			// Checked after the blocking call: a reply that arrived after cancellation is dropped
			// and typeList is left untouched.
			if (status == Status.CANCEL) {
				return new EndevorStatus(status, ACTION_NAME, ACTION_NAME + Messages.Canceled);
			}
			// No reply and no exception is reported as an unreachable server, using the job's
			// severity.
			if (resultJSON == null) {
				EndevorRestManager.logResult(response, connection.getConnectionName(), ACTION_NAME, null);
				return new EndevorStatus(status, ACTION_NAME, UIPlugin.bind("PackageViewController.NoServer")); //$NON-NLS-1$
			}
			response = new ProcessedActionResponse(resultJSON);
			// Each bean becomes a Type bound to this connection. Entries are only appended, never
			// cleared here.
			for (TypeJsonBean bean : response.getProcessedData(TypeJsonBean.class)) {
				typeList.add(new Type(bean, connection));
			}
			EndevorRestManager.logResult(response, connection.getConnectionName(), ACTION_NAME, null);
		} catch (Exception e) {
			// Exceptions from parsing or building types arrive here, possibly after some types
			// were already added.
			EndevorRestManager.logResult(connection.getConnectionName(), ACTION_NAME, e);
			return new EndevorStatus(status, ACTION_NAME, ACTION_NAME + Messages.Failed, e);
		}
		return new EndevorStatus(Status.OK, ACTION_NAME, ACTION_NAME + Messages.Ended, response);
	}

	/**
	 * Meant to be read after the job ends; it returns the job's own list.
	 */
	public final List<Type> getTypeList() {
		return typeList;
	}

	@Override
	protected final void canceling() {
		super.canceling();
		// Set before logging so that a run still in progress sees CANCEL at its next check.
		this.status = Status.CANCEL;
		UIPlugin.logInfo("[" + connection.getConnectionName() + "] - " + ACTION_NAME + Messages.HasBeenCancelled); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public final boolean isSameJob(Job job) {
		if (!(job instanceof ListTypesJob)) {
			return false;
		}
		ListTypesJob typesJob = (ListTypesJob) job;
		// Locations are compared as the resolved strings, so a null part and an explicit "*"
		// match.
		return typesJob.getConnection().getConnectionName().equals(connection.getConnectionName())
				&& typesJob.location.equals(location) && typesJob.options.areSameOptions(options);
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
