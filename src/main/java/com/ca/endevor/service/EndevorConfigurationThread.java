/*
 * Lists configurations on a separate thread. run calls getEndevorConfigurations, which points a
 * REST client at the connection's service URL, schedules a list-configurations job and waits for
 * it to finish. setRepo must be called before start. getConfigurations, isFailure and getErrMsg
 * should be read only after the thread ends, because each fetch resets them first.
 */
package com.ca.endevor.service;

import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.ListConfigurationsJob;
import com.ca.endevor.model.Connection;
import com.ca.endevor.service.beans.ConfigurationJsonBean;
import com.ca.endevor.ui.UIPlugin;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Vector;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;

import org.apache.log4j.Logger;

public class EndevorConfigurationThread extends Thread {

	private static final Logger LOGGER = Logger.getLogger(EndevorConfigurationThread.class);

	/**
	 * Set from the job on every fetch, whether or not the job succeeded.
	 */
	private ConfigurationJsonBean[] configurations;
	private Connection repo;
	private boolean failure;

	/**
	 * @return the failure
	 */
	public boolean isFailure() {
		return failure;
	}

	/**
	 * @return the errMsg
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * Stays null until the first fetch. That fetch resets it to an empty string and fills it with
	 * the job's status message only on failure.
	 */
	private String errMsg =null;

	/**
	 * @param configurations the configurations to set
	 */
	public void setConfigurations(ConfigurationJsonBean[] configurations) {
		this.configurations = configurations;
	}

	/**
	 * @return the configurations
	 */
	public ConfigurationJsonBean[] getConfigurations() {
		return configurations;
	}

	/**
	 * @param repo the repo to set
	 */
	public void setRepo(Connection repo) {
		this.repo = repo;
	}

	/**
	 * Any exception is logged rather than thrown, leaving the fields as the fetch last set them.
	 * This includes URISyntaxException from a malformed service URL and NullPointerException when
	 * no repo was set.
	 */
	@Override
	public final void run() {
		LOGGER.debug("starting SubmitSCLThread"); //$NON-NLS-1$
		try {
			LOGGER.debug(">Call requestDatahandler"); //$NON-NLS-1$
			this.getEndevorConfigurations();
		} catch (Exception e) {
			UIPlugin.logError(e);
		}
	}

	/**
	 * @throws URISyntaxException
	 *
	 */
	public void getEndevorConfigurations() throws URISyntaxException {
		UIPlugin.logInfo("Get the Endevor Inventory configuration information ... "); //$NON-NLS-1$
		Client client = ClientBuilder.newClient();
		//suppress Jersey's HTTP compliance validation
		client.property("jersey.config.client.suppressHttpComplianceValidation", Boolean.TRUE);//$NON-NLS-1$
		// The URI is built by string concatenation, so a service URL with characters illegal in a
		// URI throws URISyntaxException here, before the results below are reset.
		EndevorServiceRest.Root rootClient = EndevorServiceRest.root(client,
				new URI(repo.getServiceURL()+"/EndevorService/rest")); //$NON-NLS-1$

		configurations = null;
		this.errMsg = "";
		this.failure = false;

		String jobName = "Endevor: List Configurations in " + repo.getConnectionName(); //$NON-NLS-1$

		ListConfigurationsJob listConfigurationsJob = new ListConfigurationsJob( jobName, rootClient,repo);
		// Marked as not user-initiated before it is scheduled.
		listConfigurationsJob.setUser( false);
		EndevorPluginJobManager.getInstance().schedule( listConfigurationsJob);
		// join blocks until the job finishes, so the result and configurations read below are
		// final. An interrupt is swallowed, and execution goes on to read the result.
		try {
			listConfigurationsJob.join();
		} catch (InterruptedException e) {
		}
		// Only a non-OK status sets failure, and errMsg then takes that status's message.
		if (! listConfigurationsJob.getResult().isOK()) {
			failure = true;
			errMsg = listConfigurationsJob.getResult().getMessage();
		}
		configurations = listConfigurationsJob.getConfigurations();

	}

	public void processData(Vector<String> line) {
	}

	public void threadComplete() {
	}

	public void setTableData(Vector<String> colNames, Vector<String> rows, boolean allowFiltering) {
	}

	public void setXMLStream(String xmlStream) {
	}

	public void setMessage(String message) {
	}

}
