/*
 * A background job that lists the stages of one environment, either one stage by name or all of
 * them, and converts the JSON reply into Stage objects kept in stageList. The constructor builds
 * the client for the environment; run picks the single-stage or all-stages request from stageName
 * and converts each bean. canceling sets the shared status field to CANCEL, which run checks after
 * the request returns, and callers read getStageList when the job is done.
 */
package com.ca.endevor.jobs;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.entities.Stage;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.service.beans.StageJsonBean;
import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class ListStagesJob extends Job implements IListJob {

	public static final String ACTION_NAME = "Listing Stages"; //$NON-NLS-1$

	private Connection connection;
	private EndevorServiceRest.DatasourceEnvEnvironmentStgnum client;
	private String stageName;
	private ArrayList<Stage> stageList;
	/**
	 * Severity for non-OK results: INFO when quiet, WARNING otherwise, and CANCEL after canceling.
	 */
	private int status = Status.INFO;

	public ListStagesJob(Connection conn, String envName, String stageName, boolean isQuiet) {
		super("Endevor: Refresh Stages in " + conn.getConnectionName()); //$NON-NLS-1$
		connection = conn;
		client = EndevorRestManager.getInstance().stageAPIResource(conn, envName);
		this.stageName = stageName;
		stageList = new ArrayList<Stage>();
		status = (isQuiet) ? Status.INFO : Status.WARNING;
		this.setPriority(Job.INTERACTIVE);
	}

	public ListStagesJob(Connection conn, boolean isQuiet) {
		// Environment "*" with an empty stage name makes run take the all-stages branch, so this
		// job lists every stage of every environment.
		this(conn, "*", "", isQuiet); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public final boolean belongsTo(Object family) {
		// The family is the refresh-stages message plus the connection name, grouping all such
		// jobs on one connection.
		if (family.equals(Messages.ListStagesJob_refreshStages + connection.getConnectionName())) {
			return true;
		}
		return super.belongsTo(family);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		ProcessedActionResponse response = null;
		try {
			UIPlugin.logInfo("[" + connection.getConnectionName() + "] - " + Messages.ListStagesJob_ListingStages); //$NON-NLS-1$ //$NON-NLS-2$
			String resultJSON = null;
			try {
				// A null or empty stage name lists all stages; otherwise the stage sub-resource
				// fetches only the named one.
				if (this.stageName != null && !this.stageName.isEmpty()) {
					resultJSON = client.stage(this.stageName).getAsJson(String.class, monitor);
				} else {
					resultJSON = client.getAsJson(String.class, monitor);
				}
			} catch (WebApplicationException e) {
				Response errorResponse = e.getResponse();
				if (errorResponse.hasEntity()) {
					resultJSON = errorResponse.readEntity(String.class);
				}
				response = new ProcessedActionResponse(resultJSON);
				EndevorRestManager.logResult(response, connection.getConnectionName(), Messages.ListStagesJob_ListingStages, e);
				// The returned status carries the parsed error reply so its server messages reach
				// the caller.
				return new EndevorStatus(status, Messages.ListStagesJob_ListingStages,
						Messages.ListStagesJob_ListingStages + Messages.Failed, response);
			}
			// Cancellation is only noticed after the request has returned.
			if (status == Status.CANCEL) {
				return new Status(status, ACTION_NAME, ACTION_NAME + " canceled!"); //$NON-NLS-1$
			}
			if (resultJSON == null) {
				EndevorRestManager.logResult(response, connection.getConnectionName(), Messages.ListStagesJob_ListingStages, null);
				return new EndevorStatus(status, Messages.ListStagesJob_ListingStages, UIPlugin.bind("PackageViewController.NoServer")); //$NON-NLS-1$
			}
			response = new ProcessedActionResponse(resultJSON);
			ArrayList<StageJsonBean> responseStageList = response.getProcessedData(StageJsonBean.class);
			// Each bean becomes one Stage in the order parsed, with no duplicate filtering.
			for (StageJsonBean bean : responseStageList) {
				stageList.add(new Stage(bean, connection));
			}
			EndevorRestManager.logResult(response, connection.getConnectionName(), Messages.ListStagesJob_ListingStages, null);
		} catch (Exception e) {
			EndevorRestManager.logResult(connection.getConnectionName(), Messages.ListStagesJob_ListingStages, e);
			return new Status(status, Messages.ListStagesJob_ListingStages,
					Messages.ListStagesJob_ListingStages + Messages.Failed, e);
		}
		return new EndevorStatus(Status.OK, ACTION_NAME, "Listing Stages ended", response);
	}

	public final ArrayList<Stage> getStageList() {
		return stageList;
	}

	@Override
	protected final void canceling() {
		super.canceling();
		this.status = Status.CANCEL;
		UIPlugin.logInfo("[" + connection.getConnectionName() + "] - " + ACTION_NAME + " action has been cancelled!"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public final boolean isSameJob(Job job) {
		if (!(job instanceof ListStagesJob)) {
			return false;
		}
		ListStagesJob stagesJob = (ListStagesJob) job;
		if (!stagesJob.getConnection().getConnectionName().equals(connection.getConnectionName())) {
			return false;
		}
		if (!stagesJob.getStageName().equals(this.stageName)) {
			return false;
		}
		return true;
	}

	@Override
	public final Connection getConnection() {
		return connection;
	}

	public String getStageName() {
		return stageName;
	}

	@Override
	public void closeClient() {
		client.closeClient();
	}

}
