/*
 * Turns package actions from the package view into background jobs that run against a connection's
 * REST package resource, and pushes their results back to the view. Most actions follow the same
 * path: pick a connection, get its package resource from the shared REST manager, return quietly
 * if there is none, build a job name, and schedule the job through the plugin job manager. When a
 * job reports back, syncWithUI sets the element's execution status and picks one of four
 * refreshes. View updates are fired as property-change events on the display thread. The SCL
 * methods fetch a package's SCL, either as a job or behind a progress dialog, and then browse,
 * edit or redefine it.
 */
package com.ca.endevor.model;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.packages.CastPackageJob;
import com.ca.endevor.jobs.packages.DefinePackageJob;
import com.ca.endevor.jobs.packages.DeletePackageJob;
import com.ca.endevor.jobs.packages.ListPackageForApprovalJob;
import com.ca.endevor.jobs.packages.ListPackageJob;
import com.ca.endevor.jobs.packages.ListPackagesJob;
import com.ca.endevor.jobs.packages.ListSCLPackageJob;
import com.ca.endevor.jobs.packages.NoParamPackageJob;
import com.ca.endevor.jobs.packages.ShipPackageJob;
import com.ca.endevor.service.ActionResponse;
import com.ca.endevor.service.EndevorServiceRest;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.ICAUIConstants;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.dialogs.BasicMessageDialog;
import com.ca.endevor.ui.wizards.CreatePackageWizard;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * A single lazily created instance holds the current connection, which every action falls back to.
 * It inherits the processing-element tracking and the blinking colours from its parent class.
 */
public class PackageViewController extends AbstractProcessingSupport {

	/**
	 * Return codes of refreshPackageList; REFRESH_FAIL means rest.packageAPIResource gave null for
	 * the connection, so no job was scheduled.
	 */
	public static final int REFRESH_OK = 0; // refresh job scheduled
	public static final int REFRESH_FAIL = 1; // no package resource available
												// for the connection

	public static final int DEF_REFRESH = 0; // standard refresh

	/**
	 * The refresh kinds that syncWithUI accepts. PKG_REFRESH relists one package by its id,
	 * PKG_LIST_REFRESH relists every package of the connection, and PKG_VIEW_REFRESH only redraws
	 * the view.
	 */
	public static final int PKG_REFRESH = 1; // refresh specific package

	public static final int PKG_LIST_REFRESH = 2; // refresh the list of packages

	public static final int PKG_VIEW_REFRESH = 3; // package view refresh

	/**
	 * Size in chars of the buffer used to copy the SCL response stream into a file.
	 */
	private static final int BUFFER_LENGTH = 256;

	/**
	 * Connection used whenever a method gets a null connection or takes none; set through
	 * setConnection, which also triggers a view refresh.
	 */
	private transient Connection currentConnection;

	public static final String GENERIC_ID = "<Generic ID>"; //$NON-NLS-1$

	/**
	 * Created on the first getInstance call and kept for the life of the class.
	 */
	private static PackageViewController pvc;

	/**
	 * Shared manager that maps a connection to its package REST resource; every job-scheduling
	 * method asks it first.
	 */
	private static EndevorRestManager rest = EndevorRestManager.getInstance();

	private PackageViewController() {
	}

	/**
	 * Synchronized, so concurrent first calls still create only one controller.
	 */
	public static synchronized PackageViewController getInstance() {
		if (pvc == null) {
			pvc = new PackageViewController();
		}
		return pvc;
	}

	/**
	 * Sets the element's execution status to 4 for an error response and to 0 otherwise, then
	 * refreshes according to refreshType. For example, refreshType 0 with an element removes it
	 * from the processing set and then falls through to fire updatePackages for it. An unknown
	 * type such as 7 only fires the update. PKG_REFRESH and PKG_LIST_REFRESH use conn, which may
	 * be null and is then replaced by the current connection.
	 */
	public void syncWithUI(final int refreshType, final ActionResponse ar, final Connection conn, final PackageViewElement pve) {

		if (pve != null) {
			// A null response counts as success, so the status becomes 0.
			if ((ar != null) && (ar.isError())) {
				pve.setExecStatus(4);
			}
			else {
				pve.setExecStatus(0);
			}
		}
		// The default label sits before the other cases, but Java matches labels by value, so only
		// DEF_REFRESH and unmatched values reach it.
		switch (refreshType) { // could do either a specific package refresh
								// or all
		case DEF_REFRESH:
			// Removed before the fall-through so the redraw below no longer shows the element as
			// processing.
			if (pve != null) {
				removeProcessingElement(pve);
			}
			/*
			 * /falltrough
			 */
		default:
			if (pve != null) {
				refreshPackagesInPackageView(new PackageViewElement[] { pve });
			}
			break;

		case PKG_REFRESH:
			if (pve != null) {
				refreshPackage(pve.getPkgId(), conn);
			}
			break;

		case PKG_LIST_REFRESH:
			// Always quiet, so a list refresh started by a finished job does not prompt the user.
			refreshPackageList(conn, true);
			break;

		case PKG_VIEW_REFRESH:
			refreshPackageView();
			break;

		}

	}

	/**
	 * Storing the connection and firing the refresh in one synchronized step keeps the refresh
	 * event paired with the new connection.
	 */
	public synchronized void setConnection(final Connection connection) {
		currentConnection = connection;
		refreshPackageView();

	}

	public synchronized Connection getConnection() {
		return currentConnection;
	}

	/**
	 * Schedules a ListPackageJob for one package. The job name is the refresh message, then the
	 * package name, then the "in" message and the connection name, for example
	 * "<refresh>PKG1<in>CONN". Nothing happens when the connection has no package resource.
	 */
	public void refreshPackage(final String packageName, final Connection pConn) {

		Connection conn = (pConn == null) ? currentConnection : pConn;

		EndevorServiceRest.DatasourcePackages endevorPackages = rest.packageAPIResource(conn);
		if (endevorPackages == null) {
			return;
		}

		String jobName = new StringBuilder(String.valueOf(Messages.PackageViewController_EndevorRefreshPackage))
				.append(packageName).append(Messages.PackageViewController_in).append(conn.getConnectionName())
				.toString();
		ListPackageJob listPkgJob = new ListPackageJob(jobName, conn, packageName, endevorPackages);
		EndevorPluginJobManager.getInstance().schedule(listPkgJob);

	}

	/**
	 * Schedules a refresh of the package list.
	 *
	 * @return REFRESH_FAIL when no package resource is available, otherwise REFRESH_OK
	 */
	public int refreshPackageList(final Connection pConn, final boolean isQuiet) {
		// A null argument means the current connection; if that is also null,
		// conn.getConnectionName below fails after the resource lookup.
		Connection conn = (pConn == null) ? currentConnection : pConn;
		EndevorServiceRest.DatasourcePackages endevorPackages = rest.packageAPIResource(conn);
		if (endevorPackages == null) {
			return REFRESH_FAIL;
		}

		String jobName = new StringBuilder(String.valueOf(Messages.PackageViewController_EndevorRefreshPackagesIn))
				.append(conn.getConnectionName()).toString();
		ListPackagesJob listPkgsJob = new ListPackagesJob(jobName, conn, endevorPackages, isQuiet);
		EndevorPluginJobManager.getInstance().schedule(listPkgsJob);

		return REFRESH_OK;
	}

	/**
	 * Lists the packages waiting for approval by the connection's own user, since the user name is
	 * passed as the approver id.
	 */
	public void getListOfPackagesForApproval(final Connection pConn) {

		Connection conn = (pConn == null) ? currentConnection : pConn;
		EndevorServiceRest.DatasourcePackages endevorPackages = rest.packageAPIResource(conn);
		if (endevorPackages == null) {
			return;
		}

		String approverId = conn.getUserName();
		String jobName = new StringBuilder(String.valueOf(Messages.PackageViewController_EndevorWaitForListPackagesActionFor))
				.append(conn.getConnectionName()).toString();
		ListPackageForApprovalJob listPkgsFprApprJob = new ListPackageForApprovalJob(jobName, conn, approverId,
				endevorPackages);
		EndevorPluginJobManager.getInstance().schedule(listPkgsFprApprJob);
	}

	/**
	 * Runs the package query directly and returns the JSON text; unlike the scheduling methods, it
	 * throws instead of returning when the resource is null. With no filtering options set, every
	 * filter argument is null except the approver. Otherwise the status list, type, enterprise and
	 * promotion settings of the connection's filter are sent. The query is narrowed to one package
	 * only when the filter's package name differs from a fresh PackageFilter's default name.
	 */
	public String processPackageFilter(final Connection currentCn, final String approverId,
			final EndevorServiceRest.DatasourcePackages client,
			final IProgressMonitor monitor) throws Exception {

		PackageFilter pf = currentCn.getPackageFilter();
		PackageFilter dfltPf = new PackageFilter();
		EndevorServiceRest.DatasourcePackages endevorPackages = client;
		if (endevorPackages == null) {
			throw new Exception();
		}

		if (!currentCn.isFilteringOptionsSet()) {
			return endevorPackages.getAsJson(null, null, null, null, null, null, approverId, String.class, monitor);
		}
		else {
			// A name still equal to the default means the user did not filter by name, so the
			// query stays on the resource as a whole.
			if (dfltPf.getPackageName().equals(pf.getPackageName())) {
				return endevorPackages.getAsJson(pf.getPackageStatus().getStatusList(), pf.getPackageType().toString(),
						pf.getEnterprisePackage().toString(), pf.getPackagePromotion().toString(), null, null,
						approverId, String.class, monitor);
			}
			else {
				return endevorPackages.packagename(pf.getPackageName()).getAsJson(pf.getPackageStatus().getStatusList(),
						pf.getPackageType().toString(),
						pf.getEnterprisePackage().toString(), pf.getPackagePromotion().toString(), null, null,
						approverId, String.class, monitor);
			}
		}

	}

	/**
	 * Package Execute Action
	 *
	 * @param packageName
	 */
	public void executePackage(final String packageName) {

		// Uses the current connection only; callers cannot target another connection.
		Connection conn = getConnection();
		EndevorServiceRest.DatasourcePackages endevorPackages = rest.packageAPIResource(conn);
		if (endevorPackages == null) {
			return;
		}

		Job executePackage = new NoParamPackageJob(Messages.PackageViewController_Execute, conn, packageName,
				endevorPackages);
		// Job.LONG tells the Eclipse scheduler that execution may run long, so it gets a lower
		// priority than the SHORT jobs of the other actions.
		executePackage.setPriority(Job.LONG);

		EndevorPluginJobManager.getInstance().schedule(executePackage);

	}

	/**
	 * Method - Commit
	 *
	 * @param packageName
	 */
	public void commitPackage(final String packageName) {

		Connection conn = getConnection();
		EndevorServiceRest.DatasourcePackages endevorPackages = rest.packageAPIResource(conn);
		if (endevorPackages == null) {
			return;
		}

		// The job's first argument names the action for NoParamPackageJob. Commit, Backout,
		// Backin, Reset, Approve and Deny differ only in this name and, for Approve and Deny, the
		// notes list.
		Job commitPackage = new NoParamPackageJob(Messages.PackageViewController_Commit, conn, packageName,
				endevorPackages);
		commitPackage.setPriority(Job.SHORT);

		EndevorPluginJobManager.getInstance().schedule(commitPackage);

	}

	/**
	 * Package Backout Action
	 *
	 * @param packageName
	 */
	public void backoutPackage(final String packageName) {

		Connection conn = getConnection();
		EndevorServiceRest.DatasourcePackages endevorPackages = rest.packageAPIResource(conn);
		if (endevorPackages == null) {
			return;
		}

		// The action name is a literal here rather than a message, so it is not translated.
		Job backoutPackage = new NoParamPackageJob("Backout", conn, packageName, endevorPackages); //$NON-NLS-1$
		backoutPackage.setPriority(Job.SHORT);

		EndevorPluginJobManager.getInstance().schedule(backoutPackage);

	}

	/**
	 * Package Backin Action
	 *
	 * @param packageName
	 */
	public void backinPackage(final String packageName) {

		Connection conn = getConnection();
		EndevorServiceRest.DatasourcePackages endevorPackages = rest.packageAPIResource(conn);
		if (endevorPackages == null) {
			return;
		}

		Job backinPackage = new NoParamPackageJob("Backin", conn, packageName, endevorPackages); //$NON-NLS-1$
		backinPackage.setPriority(Job.SHORT);

		EndevorPluginJobManager.getInstance().schedule(backinPackage);

	}

	/**
	 * Package Reset Action
	 *
	 * @param packageName
	 */
	public void resetPackage(final String packageName) {

		Connection conn = getConnection();
		EndevorServiceRest.DatasourcePackages endevorPackages = rest.packageAPIResource(conn);
		if (endevorPackages == null) {
			return;
		}

		Job resetPackage = new NoParamPackageJob("Reset", conn, packageName, endevorPackages);
		resetPackage.setPriority(Job.SHORT);

		EndevorPluginJobManager.getInstance().schedule(resetPackage);

	}

	/**
	 * Package Approve Action
	 *
	 * @param packageName
	 */
	public void approvePackage(final String packageName, final ArrayList<String> notesList) {

		Connection conn = getConnection();
		EndevorServiceRest.DatasourcePackages endevorPackages = rest.packageAPIResource(conn);
		if (endevorPackages == null) {
			return;
		}

		// Approval notes go to the job with the action; the list is passed as given, including
		// null.
		Job approvePackage = new NoParamPackageJob("Approve", conn, packageName, endevorPackages, notesList);
		approvePackage.setPriority(Job.SHORT);

		EndevorPluginJobManager.getInstance().schedule(approvePackage);

	}

	/**
	 * Package Deny Action
	 *
	 * @param packageName
	 */
	public void denyPackage(final String packageName, final ArrayList<String> notesList) {

		Connection conn = getConnection();
		EndevorServiceRest.DatasourcePackages endevorPackages = rest.packageAPIResource(conn);
		if (endevorPackages == null) {
			return;
		}

		// Same job type as approval; only the "Deny" action name changes what the job sends.
		Job approvePackage = new NoParamPackageJob("Deny", conn, packageName, endevorPackages, notesList);
		approvePackage.setPriority(Job.SHORT);

		EndevorPluginJobManager.getInstance().schedule(approvePackage);

	}

	/**
	 * Opens the package wizard with the package name preset, so the wizard edits that package
	 * instead of creating a new one. Nothing opens when there is no active workbench window, which
	 * is the case off the UI thread.
	 */
	public void updatePackage(final String packageName) {

		IWorkbench workbench = PlatformUI.getWorkbench();

		CreatePackageWizard wizard = new CreatePackageWizard();
		wizard.setWindowTitle(UIPlugin.bind(Messages.PackageViewController_EndevorSCMUpdatePackage));

		wizard.setPackageName(packageName);

		IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();
		if (activeWindow == null) {
			return;
		}

		final WizardDialog dialog = new WizardDialog(activeWindow.getShell(), wizard);
		// JFace dialogs block on open by default, so this returns after the user closes the
		// wizard.
		dialog.open();
	}

	/**
	 * Method - Ship
	 * 
	 * @param packageName
	 * @param destination
	 * @param option
	 * @param prefix
	 */
	public void shipPackage(final String packageName, final String destination, final String option, final String prefix) {

		Connection conn = getConnection();
		EndevorServiceRest.DatasourcePackages endevorPackages = rest.packageAPIResource(conn);
		if (endevorPackages == null) {
			return;
		}

		String jobName = new StringBuilder(String.valueOf(Messages.PackageViewController_EndevorShipPackage)).append(packageName)
				.append(Messages.PackageViewController_in).append(conn.getConnectionName())
				.toString();
		ShipPackageJob shipJob = new ShipPackageJob(jobName, conn, packageName, endevorPackages);
		// Ship options must be set before scheduling, because the job may start as soon as it is
		// scheduled.
		shipJob.setOptions(destination, option, prefix);

		EndevorPluginJobManager.getInstance().schedule(shipJob);

	}

	/**
	 * Schedules a cast with backout and validation choices, an execution window given as from/to
	 * date and time strings, and notes. When the package has a local SCL file, the user must
	 * confirm first.
	 */
	public void castPackage(final String packageName, final String backout, final String validateComponents,
			final String ewfromdate,
			final String ewfromtime, final String ewtodate, final String ewtotime, final ArrayList<String> notesList) {

		Connection conn = getConnection();
		EndevorServiceRest.DatasourcePackages endevorPackages = rest.packageAPIResource(conn);
		if (endevorPackages == null) {
			return;
		}

		// Ask for confirmation when the package has a local SCL
		if (conn.getPackageList().hasLocalSCL(packageName)) {

			String title = UIPlugin.bind("PackageView.CastSCLPopup.title"); //$NON-NLS-1$
			String text = UIPlugin.bind("PackageView.CastSCLPopup.text"); //$NON-NLS-1$
			BasicMessageDialog dialog = new BasicMessageDialog(MessageDialog.QUESTION, title, text, false);
			int dialogResult = dialog.open();
			// Only result 0 goes on; any other button or closing the dialog ends the cast.
			if (dialogResult != 0) {
				return;
			}
		}

		String jobName = new StringBuilder(String.valueOf(Messages.PackageViewController_EndevorCastPackage))
				.append(packageName).append(Messages.PackageViewController_in).append(conn.getConnectionName())
				.toString();
		CastPackageJob castJob = new CastPackageJob(jobName, conn, packageName, endevorPackages, notesList);

		castJob.setOptions(backout, validateComponents, ewfromdate, ewfromtime, ewtodate, ewtotime);

		EndevorPluginJobManager.getInstance().schedule(castJob);

	}

	/**
	 * Opens the create wizard, seeding it with a model package name so the new package can copy
	 * its settings.
	 */
	public void createPackage(final String modelPackageName) {
		IWorkbench workbench = PlatformUI.getWorkbench();

		CreatePackageWizard wizard = new CreatePackageWizard();
		wizard.setModelPackageName(modelPackageName);

		IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();
		if (activeWindow == null) {
			return;
		}
		final WizardDialog dialog = new WizardDialog(activeWindow.getShell(), wizard);
		dialog.open();

	}

	/**
	 * Asks the user to confirm before scheduling the delete job.
	 */
	public void deletePackage(final String packageName) {

		Connection conn = getConnection();
		EndevorServiceRest.DatasourcePackages endevorPackages = rest.packageAPIResource(conn);
		if (endevorPackages == null) {
			return;
		}

		String title = Messages.PackageViewController_PackageDelete;
		String text = UIPlugin.bind("PackageViewController.PackageDeleteConfirm", packageName); //$NON-NLS-1$
		BasicMessageDialog dialog = new BasicMessageDialog(MessageDialog.QUESTION, title, text, false);
		int dialogResult = dialog.open();
		// Only result 1 cancels; any other value, not just 0, lets the delete go ahead.
		if (dialogResult == 1) {
			return;
		}

		String jobName = new StringBuilder(String.valueOf(Messages.PackageViewController_EndevorDeletePackage))
				.append(packageName).append(Messages.PackageViewController_in).append(conn.getConnectionName())
				.toString();
		DeletePackageJob deleteJob = new DeletePackageJob(jobName, conn, packageName, endevorPackages);
		EndevorPluginJobManager.getInstance().schedule(deleteJob);

	}

	/**
	 * Marks the element as processing in the parent's tracking, so the view draws it as busy until
	 * syncWithUI removes it.
	 */
	public void setRefreshForExecutingPkgs(final PackageViewElement pve) {
		// Mark re-drawable status
		setProcessingForElement(pve, "processing"); //$NON-NLS-1$

	}

	/**
	 * The event is fired later on the display thread and reads currentConnection when it runs, not
	 * when called. Listeners therefore get whatever connection is current at that moment.
	 */
	public void refreshPackageView() {
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				pcs.firePropertyChange("packages", null, currentConnection); //$NON-NLS-1$
			}
		});

	}

	/**
	 * Fires updatePackages with the given array so listeners redraw only those elements; the array
	 * is captured as passed.
	 */
	public void refreshPackagesInPackageView(final PackageViewElement[] packagesToUpdate) {
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {

				pcs.firePropertyChange("updatePackages", null, packagesToUpdate); //$NON-NLS-1$

			}
		});

	}

	/**
	 * Schedules a job that lists the package SCL into the given file.
	 *
	 * @param packageName
	 * @param sCLFile
	 * @param lockPackage
	 */
	public void listSCLPackageJob(final String packageName, final File sCLFile, final boolean lockPackage) {

		// Schedules the SCL listing into sCLFile as a ListSCLPackageJob. Unlike the other actions,
		// no package resource is checked here, and lockPackage does not reach the job.
		Connection conn = getConnection();

		String jobName = new StringBuilder(String.valueOf(Messages.PackageViewController_EndevorListPackageSCL))
				.append(packageName).append(Messages.PackageViewController_in).append(conn.getConnectionName())
				.toString();
		ListSCLPackageJob castJob = new ListSCLPackageJob(jobName, conn, packageName);
		castJob.setOptions(sCLFile);
		EndevorPluginJobManager.getInstance().schedule(castJob);

	}

	/**
	 * Synchronous worker that downloads a package's SCL into sCLFile, with logging and exceptions
	 * for each failure. It returns without a result when the resource is null. HTTP errors, a null
	 * response, a status of 400 or more and a 204 each end in a thrown exception. Otherwise the
	 * body is streamed into the file.
	 */
	public void listSCLPackage(final String packageName, final File sCLFile,
			final EndevorServiceRest.DatasourcePackages endevorPackages,
			final IProgressMonitor monitor) throws Exception {

		Connection conn = getConnection();

		if (endevorPackages == null) {
			return;
		}

		UIPlugin.logInfo(new StringBuilder("[") //$NON-NLS-1$
				.append(conn.getConnectionName()).append("] - ") //$NON-NLS-1$
				.append(Messages.PackageViewController_ListPackageSCLFor)
				.append(packageName == null ? "" : packageName).toString()); //$NON-NLS-1$

		InputStream resultStream = null;
		Response response = null;
		try {
			// The octet-stream form keeps the SCL as raw bytes, which are decoded into chars only
			// when copied to the file.
			response = endevorPackages.packagenameSCL(packageName).getAsOctetStream(Response.class, monitor);
		} catch (WebApplicationException e) {

			EndevorRestManager.logResult(conn.getConnectionName(),
					new StringBuilder(String.valueOf(Messages.PackageViewController_ListPackageSCLFor))
							.append(packageName == null ? "" : packageName) //$NON-NLS-1$
							.toString(),
					e);
			// Rethrown after logging so the caller, such as a job or progress dialog, sees the
			// original HTTP failure.
			throw e;
		}

		if (response == null) {
			// A null response is turned into an exception so callers get one failure path.
			Exception e = new Exception(Messages.PackageViewController_NoResponseReceivedForTheRequest);
			EndevorRestManager.logResult(conn.getConnectionName(),
					new StringBuilder(String.valueOf(Messages.PackageViewController_ListPackageSCLFor))
							.append(packageName == null ? "" : packageName) //$NON-NLS-1$
							.toString(),
					e);
			throw e;
		}
		resultStream = response.readEntity(InputStream.class);

		String resultJSON = ""; //$NON-NLS-1$
		// For 400 and above, the body is parsed as an action response and its messages become the
		// exception text. If parsing fails, a generic processing-failed message is thrown instead.
		if (response.getStatus() >= 400) {
			if (response.hasEntity()) {
				resultJSON = response.readEntity(String.class);
			}
			ProcessedActionResponse actionResponse = null;
			try {
				actionResponse = new ProcessedActionResponse(resultJSON);
			} catch (Exception e) {
				EndevorRestManager.logResult(conn.getConnectionName(),
						Messages.PackageViewController_ListPackageSCL, e);

				e.printStackTrace();
				String newExMessage = Messages.PackageViewController_ListPackageSCLActionResponseProcessingHasFailed;
				throw new Exception(newExMessage);
			}
			EndevorRestManager.logResult(actionResponse, conn.getConnectionName(),
					Messages.PackageViewController_ListPackageSCL, null);
			throw new Exception(
					new StringBuilder(String.valueOf(Messages.PackageViewController_Messages))
							.append(actionResponse.getMessagesAsText()).toString());
		}
		else
			if (response.getStatus() == 204) {
				// A 204 has no SCL to write, so it is reported as the package not being found,
				// with the package name bound into the message.
				Exception e = new Exception(
						Messages.bind(Messages.PackageViewController_PackageWasNotFound, packageName));
				EndevorRestManager.logResult(conn.getConnectionName(),
						new StringBuilder(String.valueOf(Messages.PackageViewController_ListPackageSCLFor))
								.append(packageName == null ? "" : packageName).toString(),
						e);
				throw e;
			}

		// Copies in chunks of BUFFER_LENGTH chars. The FileWriter is opened with append false, so
		// any earlier file content is replaced rather than extended.
		char[] buffer = new char[BUFFER_LENGTH];
		try (InputStreamReader inReader = new InputStreamReader(resultStream);
				FileWriter fileWriter = new FileWriter(sCLFile, false)) {
			int len = -1;
			// Runs after the FileWriter is opened, so this only throws if the file is still
			// missing at that point.
			if (!sCLFile.exists() && !sCLFile.createNewFile()) {
				throw new Exception(new StringBuilder("Failed to create SCL file: ").append(sCLFile.getPath())
						.toString());
			}
			while ((len = inReader.read(buffer)) != -1) {
				fileWriter.write(buffer, 0, len);
			}
			fileWriter.flush();
		} catch (Exception e) {
			// Any failure while writing, including the create check above, is logged with its
			// cause and replaced by a generic write-failed message.
			EndevorRestManager.logResult(conn.getConnectionName(),
					Messages.PackageViewController_AfterListSCLWriteToFile, e);
			String newExMessage = Messages.PackageViewController_ListPackageSCLActionWriteToFileHasFailed;
			throw new Exception(newExMessage);
		} finally {
			// Closes the response whether the copy succeeded or failed; the reader from the try
			// block is already closed by then.
			response.close();
		}

		// Logged only after a complete copy, marking the end of the listing for this package.
		EndevorRestManager.logResult(conn.getConnectionName(),
				new StringBuilder(String.valueOf(Messages.PackageViewController_ListPackageSCLFor)).append(packageName)
						.append(Messages.PackageViewController_Ended).toString(),
				null);

	}

	/**
	 * Lists the SCL of the remote package into a temporary file, or copies the
	 * local SCL file there, and opens it.
	 *
	 * @param packageName
	 */
	public void browseSCLPackage(final String packageName) {
		// Shows a package's SCL from a temporary copy linked into the packages project. With a
		// local SCL file, the user chooses: result 0 uses the local file, 1 the remote SCL and 2
		// cancels.
		boolean browseLocal = false;

		Connection conn = getConnection();

		if (conn.getPackageList().hasLocalSCL(packageName)) {
			String title = UIPlugin.bind("PackageView.SelectSCLPopup.title", packageName); //$NON-NLS-1$
			String text = UIPlugin.bind("PackageView.SelectSCLPopup.text", packageName); //$NON-NLS-1$
			String button0 = UIPlugin.bind("PackageView.SelectSCLPopup.btn.localSCL"); //$NON-NLS-1$
			String button1 = UIPlugin.bind("PackageView.SelectSCLPopup.btn.remoteSCL"); //$NON-NLS-1$
			String button2 = UIPlugin.bind("UIPlugin.Cancel"); //$NON-NLS-1$

			BasicMessageDialog dialog = new BasicMessageDialog(title, null, text, 4,
					new String[] { button0, button1, button2 }, 1);
			int dialogResult = dialog.open();

			if (dialogResult == 2) {
				return;
			}
			else
				if (dialogResult == 0) {
					browseLocal = true;
				}
		}

		File tempBrowseSCLFile = null;
		// The remote extension is the default; the local branch below replaces it.
		String extension = new StringBuilder(".").append(UIPlugin.bind("PackageSCL.Browse.Remote.ext")).toString(); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			// File.createTempFile needs a prefix of at least three chars, which "pkg-" guarantees
			// even for an empty name. A null suffix gives the default ".tmp". On failure the error
			// is only logged and the file stays null.
			tempBrowseSCLFile = File.createTempFile(new StringBuilder("pkg-").append(packageName).toString(), null); //$NON-NLS-1$
		} catch (Exception e) {
			EndevorRestManager.logResult(conn.getConnectionName(),
					Messages.PackageViewController_BeforeBrowseSCLCreateTempFile, e);
		}

		if (!browseLocal) {
			// List the remote SCL into the temporary file
			ListPackageSCLProgressDialog listSCLDialog = new ListPackageSCLProgressDialog(packageName,
					tempBrowseSCLFile, conn);
			// syncExec runs the progress dialog on the UI thread and waits, so isOK is final when
			// read below.
			Display.getDefault().syncExec(listSCLDialog);
			if (!listSCLDialog.isOK()) {
				return;
			}
		} else {

			// Do the SCL browse on local file
			extension = new StringBuilder(".").append(UIPlugin.bind("PackageSCL.Browse.Local.ext")).toString(); //$NON-NLS-1$ //$NON-NLS-2$
			// The local copy reads from currentConnection, not conn. Both are the same unless the
			// connection changes during the dialog.
			IFile sclFileResource = currentConnection.getPackageList().getSCLFile(packageName);
			File sclLocalFile = new File(sclFileResource.getRawLocationURI());
			try {
				FileUtils.copyFile(sclLocalFile, tempBrowseSCLFile);
			} catch (Exception e) {
				EndevorRestManager.logResult(conn.getConnectionName(),
						Messages.PackageViewController_BrowseSCLCopyLocalFileToTemp, e);
				UIPlugin.logError(new StringBuilder("[").append(conn.getConnectionName()).append("] ") //$NON-NLS-1$ //$NON-NLS-2$
						.toString(), e);
			}
		}
		// The link is named after the package plus the chosen extension, so the local and remote
		// views of one package get different names.
		IFile browseSCLLink = FileUtils.getFileResourceLink(tempBrowseSCLFile,
				new StringBuilder(String.valueOf(packageName)).append(extension).toString(),
				conn.getConnectionName(),
				UIPlugin.getPackagesProject(), true);
		conn.openPackageSCL(browseSCLLink);
	}

	/*
	 * Function to get SCL package.
	 */
	public boolean getSCLPackage(final String packageName, final boolean getFromRemote, final boolean runAsJob,
			final boolean lockPackage) {

		// Makes sure the package's SCL exists in the connection's package folder, as a file named
		// after the package. It returns true at once when a local copy exists and getFromRemote is
		// false. When run as a job it returns true without waiting for the download. Otherwise it
		// returns the progress dialog's result.
		boolean saveResult = true;
		Connection conn = getConnection();

		// Check if SCL is local
		if (conn.getPackageList().hasLocalSCL(packageName) && !getFromRemote) {
			return saveResult;
		}

		IFolder folder = conn.getPackagePath();
		String packagePath = new StringBuilder(String.valueOf(folder.getRawLocation().makeAbsolute().toString()))
				.append(File.separator).append(packageName).toString();
		File pkgSCLFile = new File(packagePath);
		if (runAsJob) {
			listSCLPackageJob(packageName, pkgSCLFile, lockPackage);
		} else {
			ListPackageSCLProgressDialog listSCLDialog = new ListPackageSCLProgressDialog(packageName, pkgSCLFile, conn);
			Display.getDefault().syncExec(listSCLDialog);
			saveResult = listSCLDialog.isOK();
		}

		return saveResult;
	}

	/*
	 * Function to get SCL package and open it for editing.
	 */
	public void editSCLPackage(final String packageName, final boolean getFromRemote) {

		// Opens the SCL only when the fetch reported success; getSCLPackage is called with
		// runAsJob false, so the file is complete by then.
		if (getSCLPackage(packageName, getFromRemote, false, false)) {
			currentConnection.openPackageSCL(packageName);
		}
	}

	/**
	 * Update package SCL with new text
	 * Asks whether the SCL is to be validated
	 *
	 * @param packageName
	 * @param sclFilePath
	 */
	public void updatePackageSCL(final String packageName, final String sclFilePath) {
		// Asks whether to validate: result 2 cancels, 0 updates with validation, and any other
		// result updates without it.
		boolean validateSCL = false;
		String title = UIPlugin.bind("PackageView.UpdateSCLPopup.title", packageName); //$NON-NLS-1$
		String text = UIPlugin.bind("PackageView.UpdateSCLPopup.text"); //$NON-NLS-1$
		BasicMessageDialog dialog = new BasicMessageDialog(MessageDialog.QUESTION, title, text, true);
		int dialogResult = dialog.open();
		if (dialogResult == 2) {
			return;
		}
		else
			if (dialogResult == 0) {
				validateSCL = true;
			}
		DefinePackageParameters parms = new DefinePackageParameters(packageName);
		parms.setSclFilePath(sclFilePath);
		parms.setValidateSCL(validateSCL);

		// Passing false for doCreate makes the define job update the existing package instead of
		// creating one.
		definePackage(parms, false);

	}

	/**
	 * Update package Notes with file text
	 *
	 * @param packageName
	 * @param notesFilePath
	 */
	public void updatePackageNotes(final String packageName, final String notesFilePath) {
		// Only the notes file path is set, with validation off, so the define job updates the
		// package's notes.
		DefinePackageParameters parms = new DefinePackageParameters(packageName);
		parms.setNotes(notesFilePath);
		parms.setValidateSCL(false);

		definePackage(parms, false);

	}

	/**
	 * Method - DefinePackage
	 * 
	 * @param parms
	 * @param doCreate - creates the new package
	 */
	public void definePackage(final DefinePackageParameters parms, final boolean doCreate) {

		// Schedules a DefinePackageJob named after the package id. doCreate selects creating a new
		// package; the third option is always false from here.
		Connection conn = getConnection();

		String jobName = new StringBuilder(String.valueOf(Messages.PackageViewController_EndevorDefinePackage))
				.append(parms.getPkgId()).append(Messages.PackageViewController_in).append(conn.getConnectionName())
				.toString();
		DefinePackageJob defineJob = new DefinePackageJob(jobName, conn, parms.getPkgId());
		defineJob.setOptions(parms, doCreate, false);

		EndevorPluginJobManager.getInstance().schedule(defineJob);

	}

	/**
	 * Sets the number of resources and loads the blinking colors into the
	 * resources array of the parent.
	 */
	@Override
	protected void loadResourceArrays() {
		// One resource slot per blinking colour, each shown for 200. For example, four colours
		// give four-entry colour and delay arrays, with every delay 200.
		numberOfResources = ICAUIConstants.BG_BLUE_BLINKING_COLORS.length;
		delayArray = new int[numberOfResources];
		resourcesArray = new Color[numberOfResources];

		int tempIndex = 0;
		for (Color color : ICAUIConstants.BG_BLUE_BLINKING_COLORS) {
			resourcesArray[tempIndex] = color;
			delayArray[tempIndex++] = 200;
		}

	}

}
