/*
 * Lists elements, or items of another class such as change levels, at an
 * environment/stage/system/subsystem/type location through the REST element resource. The three
 * public constructors turn a project, an element, or a project plus location descriptor into plain
 * strings and pass them to the private constructor. That constructor replaces each null or empty
 * part with "*" and builds the client. run() queries either the whole collection, when the name is
 * a wildcard, or one named element, using the query parts from the options. It converts the rows
 * to itemClass, attaches the project, marks component levels, and collects them into elemList.
 * isQuiet sets the severity of failure statuses, which canceling() overrides with CANCEL.
 */
package com.ca.endevor.jobs.elements;

import com.ca.endevor.element.actionopts.ListElementActionOptions;
import com.ca.endevor.jobs.RESTServiceJob;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.ElementChangeLvl;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.UIPlugin;

import java.util.LinkedList;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Lists the elements (or, with {@link com.ca.endevor.model.entities.ElementChangeLvl}, the change levels) matching
 * a location, type and element name; missing parts are searched as "*". Listed elements get the project.
 *
 * @param <T> Class of the listed items
 */
public class ListElementsJob<T> extends Job implements RESTServiceJob {
	private Connection conn;
	private Project project;
	private EndevorServiceRest.DatasourceEnvEnvironmentStgnumStageSysSystemSubsysSubsystemTypeTypeEle client;
	private String elementName;
	private String location;
	private ListElementActionOptions options;
	private Class<T> itemClass;
	/**
	 * Filled only by run() and never cleared, so running the same job again appends to the earlier
	 * items.
	 */
	private LinkedList<T> elemList = new LinkedList<T>();
	/**
	 * INFO when quiet, WARNING otherwise; it is the severity of the failure and no-server
	 * statuses, and canceling() replaces it with CANCEL.
	 */
	private int status = IStatus.INFO;

	/**
	 * Lists the elements of the project's location, type and element filters.
	 */
	public ListElementsJob(Project prj, ListElementActionOptions options, boolean isQuiet, Class<T> itemClass) {
		// Uses the project's own location, type and element filters; any that are null or empty
		// become "*".
		this(prj, prj.getEnvironmentName(), prj.getStageNum(), prj.getSystemName(), prj.getSubsystemName(),
				prj.getType(), prj.getElement(), options, isQuiet, itemClass);
	}

	/**
	 * Lists the given element (or the element of the given change level) at its location.
	 */
	public ListElementsJob(BaseElement element, ListElementActionOptions options, boolean isQuiet, Class<T> itemClass) {
		// The stage is passed as its sequence number string, the form the element resource path
		// expects.
		this(element.getProject(), element.getEnvironment().getName(), element.getStage().getSequenceNumberAsString(),
				element.getSystem().getName(), element.getSubsystem().getName(), element.getTypeName(), element.getName(),
				options, isQuiet, itemClass);
	}

	/**
	 * Lists the elements of the given location (the project's own, as its filters for a search project, when none is
	 * given), type and element name.
	 */
	public ListElementsJob(Project prj, LocationDescriptor location, String typeName, String elementName,
			ListElementActionOptions options, boolean isQuiet, Class<T> itemClass) {
		this(prj, location == null ? prj.getEnvironmentName() : location.getEnvironment() == null ? null : location.getEnvironment().getName(),
				location == null ? prj.getStageNum() : location.getStage() == null ? null : location.getStage().getSequenceNumberAsString(),
				location == null ? prj.getSystemName() : location.getSystem() == null ? null : location.getSystem().getName(),
				location == null ? prj.getSubsystemName() : location.getSubsystem() == null ? null : location.getSubsystem().getName(),
				typeName, elementName, options, isQuiet, itemClass);
	}

	private ListElementsJob(Project prj, String env, String stgNum, String sys, String subsys, String type, String name,
			ListElementActionOptions options, boolean isQuiet, Class<T> itemClass) {
		// Only a null name shows as "*" in the job name; an empty name leaves the name part blank,
		// although it is searched as "*".
		super(Messages.ListElementsJob_ListElements + " " + (name == null ? "*" : name)); //$NON-NLS-1$ //$NON-NLS-2$
		this.project = prj;
		this.conn = prj.getConnectionObject();
		this.elementName = name;
		this.location = orAll(env) + "/" + orAll(stgNum) + "/" + orAll(sys) + "/" + orAll(subsys) + "/" + orAll(type); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// The client path uses the same wildcarded parts, so it matches the logged location.
		this.client = EndevorRestManager.getInstance().eleAPIResource(conn, orAll(env), orAll(stgNum), orAll(sys), orAll(subsys), orAll(type));
		this.options = options;
		this.itemClass = itemClass;
		status = isQuiet ? IStatus.INFO : IStatus.WARNING;
		setPriority(Job.SHORT);
	}

	/**
	 * Maps null or empty to the "*" wildcard and leaves any other value unchanged.
	 */
	private static String orAll(String name) {
		return (name == null || name.isEmpty()) ? "*" : name; //$NON-NLS-1$
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		ProcessedActionResponse response = null;
		String action = Messages.ListElementsJob_ListElements + " " + location + "/" + orAll(elementName); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + action); //$NON-NLS-1$ //$NON-NLS-2$
			String resultJSON = null;
			try {
				// A null, empty or literal "*" name lists the whole collection at the location;
				// any other name queries that element's sub-resource with the same options.
				if ("*".equals(orAll(elementName))) { //$NON-NLS-1$
					resultJSON = client.getAsJson(options.getData(), options.getPathAsQuery(), options.getSearchAsQuery(),
							options.getReturnAsQuery(), options.getWhereCcidChange(), String.class, monitor);
				} else {
					resultJSON = client.element(elementName).getAsJson(options.getData(), options.getPathAsQuery(),
							options.getSearchAsQuery(), options.getReturnAsQuery(), options.getWhereCcidChange(), String.class, monitor);
				}
			} catch (WebApplicationException e) {
				// Without an error body, resultJSON stays null and the response is built from
				// null.
				Response errorResponse = e.getResponse();
				if (errorResponse.hasEntity()) {
					resultJSON = errorResponse.readEntity(String.class);
				}
				response = new ProcessedActionResponse(resultJSON);
				EndevorRestManager.logResult(response, conn.getConnectionName(), action, e);
				return new EndevorStatus(status, Messages.ListElementsJob_ListElements, action + Messages.Failed, response);
			}
			// Checked after the request returns, so a canceled job returns before any item is
			// added and elemList stays empty.
			if (status == IStatus.CANCEL) {
				return new EndevorStatus(status, Messages.ListElementsJob_ListElements, action + Messages.Canceled);
			}
			// A null reply counts as no server answer; response is still null for the log.
			if (resultJSON == null) {
				EndevorRestManager.logResult(response, conn.getConnectionName(), action, null);
				return new EndevorStatus(status, Messages.ListElementsJob_ListElements, UIPlugin.bind("PackageViewController.NoServer")); //$NON-NLS-1$
			}
			response = new ProcessedActionResponse(resultJSON);
			// Rows are converted to itemClass; each BaseElement gets this job's project, whatever
			// came in the reply.
			for (T item : response.getProcessedData(itemClass)) {
				if (item instanceof BaseElement) {
					((BaseElement) item).setProject(project);
				}
				// When the options ask for "COMP" data, change levels are flagged as component
				// levels.
				if (item instanceof ElementChangeLvl && "COMP".equals(options.getData())) { //$NON-NLS-1$
					((ElementChangeLvl) item).setComponent(true); // levels of the component list
				}
				elemList.add(item);
			}
			EndevorRestManager.logResult(response, conn.getConnectionName(), action, null);
		} catch (Exception e) {
			EndevorRestManager.logResult(conn.getConnectionName(), action, e);
			return new EndevorStatus(status, Messages.ListElementsJob_ListElements, action + Messages.Failed, e);
		}
		return new EndevorStatus(IStatus.OK, Messages.ListElementsJob_ListElements, action + Messages.Ended, response);
	}

	/**
	 * @return The listed items, empty when nothing was found
	 */
	public LinkedList<T> getElemList() {
		// Returns the job's own live list, never null; it is empty after a failure, a cancel, or
		// an empty result.
		return elemList;
	}

	@Override
	protected void canceling() {
		super.canceling();
		status = IStatus.CANCEL;
		UIPlugin.logInfo("[" + conn.getConnectionName() + "] - " + Messages.ListElementsJob_ListElements + Messages.HasBeenCancelled); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void closeClient() {
		// Releases the element client built in the constructor.
		client.closeClient();
	}
}
