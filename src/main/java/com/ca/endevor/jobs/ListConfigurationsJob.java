/*
 * Lists the configurations of one Endevor instance through a REST client supplied by the caller,
 * parsing the JSON reply into ConfigurationJsonBean objects that getConfigurations returns after a
 * successful run. Each failure path logs through EndevorRestManager and ends the job with a status
 * instead of throwing; a REST error and any parse failure report INFO, while a missing reply
 * reports ERROR.
 */
package com.ca.endevor.jobs;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.service.beans.ConfigurationJsonBean;
import com.ca.endevor.ui.UIPlugin;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Job to list the configurations of an Endevor instance
 */
public class ListConfigurationsJob extends Job implements IListJob
{
	private EndevorServiceRest.Root client;
	private ConfigurationJsonBean[] configurations;
	private Connection connection;

	public ListConfigurationsJob(String name, EndevorServiceRest.Root client, Connection repo)
	{
		super(name);
		this.client = client;
		connection = repo;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor)
	{
		// Starts empty rather than null so that an error reply with no body still gives
		// ProcessedActionResponse and the status message a string.
		String resultJSON = ""; //$NON-NLS-1$
		ProcessedActionResponse response = null;

		try
		{
			try
			{
				resultJSON = client.getAsJson(String.class, monitor);
			}
			catch (WebApplicationException e)
			{
				Response errorResponse = e.getResponse();
				if (errorResponse.hasEntity())
					resultJSON = errorResponse.readEntity(String.class);

				response = new ProcessedActionResponse(resultJSON);
				EndevorRestManager.logResult(response, connection.getConnectionName(),
												Messages.ListConfigurationsJob_listConfigurations, e);

				// The raw reply text is appended to the status message so the server's error body
				// is visible to whoever shows the status.
				return new EndevorStatus(IStatus.INFO, Messages.ListConfigurationsJob_listConf,
													Messages.ListConfigurationsJob_listConf +
													Messages.ListConfigurationsJob_failedAndLineBreak +
													Messages.ListConfigurationsJob_JSON + resultJSON,
										response);
			}

			if (resultJSON == null)
			{
				EndevorRestManager.logResult(response, connection.getConnectionName(),
										Messages.ListConfigurationsJob_listConfigurations, null);
				return new EndevorStatus(IStatus.ERROR,
										Messages.ListConfigurationsJob_listConfigurations,
										UIPlugin.bind("PackageViewController.NoServer")); //$NON-NLS-1$
			}

			// Parse problems are thrown here and land in the catch below, leaving configurations
			// unset.
			configurations = parseJson(resultJSON);
		} catch (Exception e) {
			EndevorRestManager.logResult(connection.getConnectionName(),
										Messages.ListConfigurationsJob_listConfigurations, e);

			// Catches anything thrown in the block, including Jackson parse errors, and reports it
			// at INFO severity with the exception attached.
			return new Status(IStatus.INFO, Messages.ListConfigurationsJob_listConf,
									Messages.ListConfigurationsJob_listConf + Messages.Failed, e);
		}

		return new EndevorStatus(EndevorStatus.OK, Messages.ListConfigurationsJob_listConf,
									Messages.ListConfigurationsJob_listConf + Messages.Ended);
	}

	private ConfigurationJsonBean[] parseJson(String json) throws JsonParseException, JsonMappingException, IOException
	{
		ObjectMapper mapper = new ObjectMapper();
		// Unknown JSON properties are ignored, and a single object is accepted as a one-element
		// array, so a reply holding just one configuration object still yields an array of length
		// one.
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);

		return mapper.readValue(json,
																new TypeReference<ConfigurationJsonBean[]>() {});
	}

	public final ConfigurationJsonBean[] getConfigurations()
	{
		return configurations;
	}

	@Override
	public final boolean isSameJob(Job job)
	{
		if (!(job instanceof ListConfigurationsJob))
			return false;

		ListConfigurationsJob configurationsJob = (ListConfigurationsJob)job;
		// Jobs are equal when they list configurations for connections with the same name; the
		// client and the job name are not compared.
		if (!configurationsJob.getConnection().getConnectionName().equals(connection.getConnectionName()))
			return false;

		return true;
	}

	@Override
	public final Connection getConnection()
	{
		return connection;
	}

	@Override
	public void closeClient()
	{
		client.closeClient();
	}
}
