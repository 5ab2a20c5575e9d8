/*
 * A background job that lists processor groups for one environment, stage, system and type through
 * a REST resource built in the constructor, and keeps one ProcessorGroup per distinct group. run
 * sends the request either bare or with the search and return queries from ListActionOptions,
 * parses the reply into beans, drops repeated beans and wraps the rest. canceling sets the shared
 * status field to CANCEL, which run checks after the request returns. Callers read
 * getProcessorGroups after run, which creates the list each time it runs.
 */
package com.ca.endevor.jobs;

import com.ca.endevor.element.actionopts.ListActionOptions;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.entities.ProcessorGroup;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.service.beans.ProcessorGroupJsonBean;
import com.ca.endevor.ui.UIPlugin;

import java.util.ArrayList;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class ListProcessorGroupsJob extends Job implements IListJob {
	private static final String GRP_LIST = Messages.ListProcessorGroupsJob_ListProcessorGroup;
	/**
	 * Static, so each constructor call replaces the manager reference shared by all instances.
	 */
	private static EndevorRestManager rest;
	private Connection connection;
	private EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemTypeTypePgroup client;
	private ArrayList<ProcessorGroup> processorGroups;
	private ListActionOptions options;
	/**
	 * Stays INFO unless canceling runs; used as the severity for the cancelled and no-reply
	 * results.
	 */
	private int status = Status.INFO;

	/**
	 * Lists the processor groups of the given location and type; missing parts
	 * of the location and a missing type are searched as "*".
	 */
	public ListProcessorGroupsJob(Connection conn, LocationDescriptor location, String typeName) {
		super(Messages.ListProcessorGroupsJob_ListProcessorGroupIn + conn.getConnectionName());
		rest = EndevorRestManager.getInstance();
		String env = "*"; //$NON-NLS-1$
		String sys = "*"; //$NON-NLS-1$
		String stgNum = "*"; //$NON-NLS-1$
		if (location.getEnvironment() != null) {
			env = location.getEnvironment().getName();
		}
		if (location.getSystem() != null) {
			sys = location.getSystem().getName();
		}
		if (location.getStage() != null) {
			stgNum = location.getStage().getSequenceNumberAsString();
		}
		if (typeName == null) {
			typeName = "*"; //$NON-NLS-1$
		}
		// Each missing part becomes "*": a location with only environment DEV and a null type
		// queries environment DEV, stage "*", system "*" and type "*".
		this.client = rest.processorGroupAPIResource(conn, env, stgNum, sys, typeName);
		this.connection = conn;
		this.options = null;
		this.setPriority(Job.SHORT);
	}

	public ListProcessorGroupsJob(Connection conn, LocationDescriptor location, ListActionOptions options, String typeName) {
		this(conn, location, typeName);
		// Options switch run to the query-parameter form of the request.
		this.options = options;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		ProcessedActionResponse response = null;
		// Recreating the list on each run keeps a rescheduled job from adding its results twice.
		this.processorGroups = new ArrayList<>(); 
		try {
			// List processor group
			UIPlugin.logInfo("[" + connection.getConnectionName() + "] - " + GRP_LIST); //$NON-NLS-1$ //$NON-NLS-2$
			String resultJSON = null;
			try {
				if (options == null) {
					resultJSON = client.getAsJson(String.class, monitor);
				} else {
					resultJSON = client.getAsJson(null, options.getSearchAsQuery(), options.getReturnAsQuery(), String.class, monitor);
				}
			} catch (WebApplicationException e) {
				Response errorResponse = e.getResponse();
				if (errorResponse.hasEntity()) {
					resultJSON = errorResponse.readEntity(String.class);
				}
				response = new ProcessedActionResponse(resultJSON);
				EndevorRestManager.logResult(connection.getConnectionName(), GRP_LIST + " ", e); //$NON-NLS-1$
				// An HTTP error is always reported as WARNING, whatever the current status value.
				return new EndevorStatus(Status.WARNING, GRP_LIST, GRP_LIST + Messages.Failed, response);
			}
			// Check response
			if (status == Status.CANCEL) {
				// Cancellation is only noticed after the request has returned.
				return new EndevorStatus(status, Messages.ListProcessorGroupsJob_ListProcessorGroup,
						Messages.ListProcessorGroupsJob_ListProcessorGroup + Messages.Canceled);
			}
			if (resultJSON == null) {
				EndevorRestManager.logResult(response, connection.getConnectionName(), Messages.ListProcessorGroupsJob_ListProcessorGroup, null);
				return new EndevorStatus(status, Messages.ListProcessorGroupsJob_ListProcessorGroup, UIPlugin.bind("PackageViewController.NoServer")); //$NON-NLS-1$
			}
			response = new ProcessedActionResponse(resultJSON);
			ArrayList<ProcessorGroupJsonBean> processorGroupBeans = response.getProcessedData(ProcessorGroupJsonBean.class);
			// Holds the beans already accepted; each incoming bean is compared against all of
			// them, so the work grows with the square of the reply size. Beans equal in group,
			// type, environment, system and stage id are kept once, first one wins: two beans both
			// naming group PG1 of type COBOL in the same location yield one ProcessorGroup.
			ArrayList<ProcessorGroupJsonBean> filteredProcessorGroupBeans = new ArrayList<>();
			for (ProcessorGroupJsonBean bean : processorGroupBeans) {
				boolean found = false;
				for(ProcessorGroupJsonBean filteredBean : filteredProcessorGroupBeans) {
					if(bean.getProcGrpName().equals(filteredBean.getProcGrpName()) 
						&& bean.getTypeName().equals(filteredBean.getTypeName())
						&& bean.getEnvName().equals(filteredBean.getEnvName())
						&& bean.getSysName().equals(filteredBean.getSysName())
						&& bean.getStgId().equals(filteredBean.getStgId())) {
						found = true;
						break;
					}
				}
				if(!found) {
					// skip duplicate processor groups
					processorGroups.add(new ProcessorGroup(bean, connection));
					filteredProcessorGroupBeans.add(bean);
				}
			}
			EndevorRestManager.logResult(response, connection.getConnectionName(), GRP_LIST, null);
		} catch (Exception e) {
			EndevorRestManager.logResult(connection.getConnectionName(), GRP_LIST, e);
			// Any other failure, such as a parse error, is reported with INFO severity and carries
			// the exception.
			return new EndevorStatus(Status.INFO, GRP_LIST, GRP_LIST + Messages.Failed, e);
		}
		return new EndevorStatus(Status.OK, Messages.ListProcessorGroupsJob_ListProcessorGroup,
				Messages.ListProcessorGroupsJob_ListProcessorGroup + Messages.Ended, response);
	}

	public final ProcessorGroup[] getProcessorGroups() {
		// Copies into a new array, so callers cannot change the job's list through the result.
		return processorGroups.toArray(new ProcessorGroup[processorGroups.size()]);
	}

	@Override
	protected final void canceling() {
		super.canceling();
		this.status = Status.CANCEL;
		UIPlugin.logInfo("[" + connection.getConnectionName() + "] - " + GRP_LIST + Messages.HasBeenCancelled); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public final boolean isSameJob(Job job) {
		if (!(job instanceof ListProcessorGroupsJob)) {
			return false;
		}
		ListProcessorGroupsJob listProcGroupsJob = (ListProcessorGroupsJob) job;
		if (!listProcGroupsJob.getConnection().getConnectionName().equals(this.connection.getConnectionName())) {
			return false;
		}
		// Options match when both are null or when the other job's options report areSameOptions
		// with these; location and type are not part of the comparison.
		if (listProcGroupsJob.getOptions() == null ? this.options != null : !listProcGroupsJob.getOptions().areSameOptions(this.options)) {
			return false;
		}
		return true;
	}

	@Override
	public final Connection getConnection() {
		return connection;
	}

	public ListActionOptions getOptions() {
		return options;
	}

	@Override
	public void closeClient() {
		client.closeClient();
	}

}
