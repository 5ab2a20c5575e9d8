package com.ca.endevor.model;

import com.ca.endevor.core.utils.EclipseUtils;
import com.ca.endevor.element.actionopts.ListActionOptions;
import com.ca.endevor.element.actionopts.ListElementActionOptions;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.GetTypeSequenceJob;
import com.ca.endevor.jobs.ListProcessorGroupsJob;
import com.ca.endevor.jobs.ListStagesJob;
import com.ca.endevor.jobs.ListSubSystemsJob;
import com.ca.endevor.jobs.ListTypesJob;
import com.ca.endevor.jobs.elements.ListElementsJob;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.Environment;
import com.ca.endevor.model.entities.ProcessorGroup;
import com.ca.endevor.model.entities.Stage;
import com.ca.endevor.model.entities.SubSystem;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.model.entities.TypeSequenceItem;
import com.ca.endevor.model.ui.EndevorTreeNode;
import com.ca.endevor.model.ui.EnvironmentTreeNode;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.model.ui.RepositoryTreeNode;
import com.ca.endevor.model.ui.RootTreeNode;
import com.ca.endevor.model.ui.StageTreeNode;
import com.ca.endevor.model.ui.SubSystemTreeNode;
import com.ca.endevor.model.ui.SystemTreeNode;
import com.ca.endevor.ui.UIPlugin;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Display;

/**
 * <p>
 * Controller for the model (database).
 * <p>
 * There is only one always available RepositoryController which tends to the
 * UI-representation of the database model.
 * 
 */
public class RepositoryController extends AbstractProcessingSupport {
  /**
   * Holds one child node per connection. It is created once, in the private constructor, and is
   * never replaced.
   */
  private RootTreeNode root = null;
  /**
   * The single instance is created on first use by getInstance.
   */
  private static RepositoryController instance = null;
  /**
   * Keyed by connection name, so a rename must re-key the entry (see updateConnectionName), and a
   * put with an existing name replaces that entry.
   */
  private Map<String, Connection> repositoryMap = new HashMap<String, Connection>();

  private RepositoryController() {
    // create new instance operation.
    root = new RootTreeNode();
  }

  /**
   * Load the resources for animation.
   * <p>
   * Loading the various images provided for the 'working' animation.
   */
  @Override
  protected void loadResourceArrays() {
    // This path is resolved against the root entry of the UI plugin bundle.
    String refreshPath = "icons/refresh.gif";

    try {

      URL refreshURL = new URL(
          UIPlugin.getDefault().getBundle().getEntry("/"), refreshPath);

      ImageLoader loader = new ImageLoader();
      // An animated GIF yields one ImageData per frame, so the animation has as many steps as the
      // file has frames.
      ImageData[] imageDataArray = loader.load(refreshURL.openStream());
      // The frame count sizes both arrays, so resource i and delay i always describe the same
      // frame.
      numberOfResources = imageDataArray.length;
      delayArray = new int[numberOfResources];
      // Image is a Resource, so an Image array can serve as the Resource array the base class
      // animates.
      resourcesArray = (Resource[]) new Image[imageDataArray.length];
      int tempIndex = 0;
      // Every frame image is created on the default display.
      Display display = Display.getDefault();
      for (ImageData imageData : imageDataArray) {
        resourcesArray[tempIndex] = new Image(display, imageData);
        // delayTime is in hundredths of a second; multiply by 10 to get
        // milliseconds
        delayArray[tempIndex] = imageData.delayTime * 10;
        tempIndex++;
      }
    } catch (Exception e) {
      // Any failure, such as a missing icon or an I/O error, is only logged and never rethrown to
      // the caller.
      UIPlugin.logError(e);
    }
  }

  /**
   * Get the single instance of the RepositoryController.
   * 
   * @return the instance
   */
  public synchronized static RepositoryController getInstance() {
    // Because getInstance is synchronized, two concurrent first callers cannot create two
    // controllers.
    if (instance == null) {
      instance = new RepositoryController();
    }

    return instance;
  }

  /**
   * @param conn
   *          - the connection object
   * @param monitor
   *          - the progress monitor.
   * @return the repository node of the connection, or <code>null</code> if
   *         the credentials are missing
   * @throws Exception
   */
  public RepositoryTreeNode getAllRepoData(Connection conn, IProgressMonitor monitor)
      throws Exception {

    // Slot order matters: results are read back by position 0, 1 and 2 with matching casts.
    final Job[] jobList = new Job[3]; // number of Jobs = 3: List Subsystem,
                                      // List Stages and Get Type sequence.

    // Load list of all Subsystems for the connection
    // irrespective of mapped or not mapped.
    final ListSubSystemsJob listSubSysJob = new ListSubSystemsJob(conn, true);

    // The user name and the password must both be non-null and non-empty. Otherwise no job is
    // scheduled and null is returned.
    final boolean userCredentialsNotEmpty = (conn.getUserName() != null && !conn.getUserName().isEmpty())
        && (conn.getUserPassword() != null && !conn.getUserPassword().isEmpty());

    if (userCredentialsNotEmpty) {
      // Execute list stage job
      final ListStagesJob listStagesJob = new ListStagesJob(conn, true);

      // Get Endevor type sequence
      final GetTypeSequenceJob getTypeSequenceJob = new GetTypeSequenceJob(conn, true);

      // These slots must stay in step with the casts applied to scheduledJobList below.
      jobList[0] = listSubSysJob;
      jobList[1] = listStagesJob;
      jobList[2] = getTypeSequenceJob;

      // Get status from each job and then add their results to the model.
      Job[] scheduledJobList = EndevorPluginJobManager.getInstance()
          .scheduleRESTBlocking(jobList, false, conn, monitor);

      /*
       * Retrieve the 'Value Object' from each job indexed according to the Job
       * execute order.
       */
      ArrayList<SubSystem> subsystems = ((ListSubSystemsJob) scheduledJobList[0])
          .getSubSystemList();
      ArrayList<Stage> stages = ((ListStagesJob) scheduledJobList[1])
          .getStageList();
      ArrayList<TypeSequenceItem> typeSequence = ((GetTypeSequenceJob) scheduledJobList[2])
          .getTypeSequenceList();

      // The node is looked up by connection name and may be null if the tree has no node for this
      // connection yet.
      final RepositoryTreeNode rn = getInstance().fetchRepositoryNode(
          conn.getConnectionName());

      // Only subsystems and stages are checked; the type sequence may be null or empty. An early
      // return here skips loadRepository, so the connection keeps its earlier repository data.
      if (null == subsystems || subsystems.isEmpty() || null == stages
          || stages.isEmpty()) {
        // Subsystems or stages are empty, then no point continuing with the
        // package loading
        return rn;
      }

      // The repository is loaded before the package lists are refreshed below.
      conn.loadRepository(subsystems, stages);

      // Get Type Sequence for later use in sorting elements
      conn.setTypeSequence(typeSequence);

      PackageViewController pvc = PackageViewController.getInstance();
      // When package loading is disabled, neither the package list nor the approval list is
      // fetched.
      if (!conn.isPackagesLoadingDisabled()) {
        pvc.refreshPackageList(conn, true);

        // Refresh the list of packages for approval.
        pvc.getListOfPackagesForApproval(conn);
      }

      return rn;
    }

    // Missing credentials
    return null;
  }

  /**
   * Fires a job to retrieve the mapped Element list.
   */
  public LinkedList<Element> getMapElements(Project prj) {
    ListElementActionOptions options = new ListElementActionOptions();

    /*
     * A project with a location filter lists its elements without search;
     * otherwise the element list is searched.
     */
    if (prj.isProjctLocnFilter()) {
      options.setSearch(false);
    } else {
      options.setSearch(true);
    }

    ListElementsJob<Element> listJob = new ListElementsJob<Element>(prj,
        options, true, Element.class);
    // Blocking call: the job has finished when it returns, and its result is cast back to the job
    // type.
    ListElementsJob<?> scheduledJob = (ListElementsJob<?>) EndevorPluginJobManager
        .getInstance().scheduleRESTBlocking(listJob,
                                            prj.getConnectionObject());

    LinkedList<?> elemList = scheduledJob.getElemList();

    // The job hands back an untyped list, which is converted here to a list of Element.
    return EclipseUtils.convertListToChecked(elemList, Element.class);
  }

  /**
   * Schedules a job to get the types for given Environment System and
   * Connection. Stage is <code>null</code> in Location descriptor because it
   * is not used by ListTypesJob.
   * 
   * @param conn
   * @param env
   * @param system
   * @return the {@link List} of Types for particular system
   */
  public List<Type> getTypesForSystem(Connection conn,
      Environment env, com.ca.endevor.model.entities.System system) {
    ListActionOptions option = new ListActionOptions();
    option.setSearch(false);
    option.setReturnall(true);
    option.setPathLogical(false);

    // Subsystem is null as well, so the location names only the environment and the system.
    LocationDescriptor location = new LocationDescriptor(env, system, null, null);

    ListTypesJob listTypeJob = new ListTypesJob(conn, location, option, true);
    ListTypesJob scheduledJob = (ListTypesJob) EndevorPluginJobManager.getInstance().scheduleRESTBlocking(listTypeJob, conn);
    return scheduledJob.getTypeList();
  }

  /**
   * Return list of Processor Groups for the given type.
   * 
   * @param conn
   *          - the connection object
   * @param type
   *          - Type
   * 
   * @return List - the list
   */
  public List<ProcessorGroup> getProcGroups(Connection conn,
      Type type) {
    ListActionOptions option = new ListActionOptions();
    option.setSearch(false);
    option.setReturnall(true);

    // If the type has no system, both environment and system stay null and are passed on as null.
    Environment environment = null;
    com.ca.endevor.model.entities.System system = type.getSystem();
    if (system != null) {
      environment = system.getEnvironment();
    }

    Stage stage = type.getStage();

    return getProcGroups(conn, environment, stage, system, type.getName(),
        option);
  }

  /**
   * Return list of Processor Groups.
   * 
   * @param prj
   *          the project
   * @return the {@link List}
   */
  public List<ProcessorGroup> getProcGroups(Project prj) {

    ListActionOptions option = new ListActionOptions();

    option.setSearch(false);
    option.setReturnall(true);

    Environment environment = null;
    com.ca.endevor.model.entities.System system = prj.getSystem();
    if (system != null) {
      environment = system.getEnvironment();
    }

    // The project variant passes no stage and no type name.
    return getProcGroups(prj.getConnectionObject(), environment, null, system,
        null, option);
  }

  /**
   * Create {@link LocationDescriptor} for processor group retrieval
   * 
   * @param conn
   *          The connection
   * @param env
   *          The environment
   * @param stage
   *          The stage
   * @param system
   *          The system
   * @param typeName
   *          The typeName
   * @param option
   *          The ListActionOptions for
   * @return the {@link List}.
   */
  public List<ProcessorGroup> getProcGroups(Connection conn,
      Environment env, Stage stage,
      com.ca.endevor.model.entities.System system, String typeName,
      ListActionOptions option) {
    // Create location descriptor
    LocationDescriptor location = new LocationDescriptor(env, system, null,
        stage);

    ListProcessorGroupsJob listProcessorGroupJob = new ListProcessorGroupsJob(
        conn, location, option, typeName);
    ListProcessorGroupsJob scheduledJob = (ListProcessorGroupsJob) EndevorPluginJobManager
        .getInstance().scheduleRESTBlocking(listProcessorGroupJob,
                                            conn);
    // A null array from the job is returned as null rather than as an empty list, so callers must
    // check for null.
    ProcessorGroup[] procGroups = scheduledJob.getProcessorGroups();
    if (procGroups != null) {
      // Arrays.asList gives a fixed-size view of the array. Calling add or remove on it throws
      // UnsupportedOperationException.
      return Arrays.asList(procGroups);
    }
    return null;
  }

  public String[] getConnectionNames() {
    // Callers always get an array, never null.
    String[] nullStr = new String[0];
    if (this.repositoryMap.size() == 0) {
      return nullStr;
    }
    // Names come out in HashMap iteration order, not in the order they were added.
    return this.repositoryMap.keySet()
        .toArray(new String[this.repositoryMap.size()]);
  }

  public LinkedList<Connection> getConnections() {
    // This is a fresh list, so callers may iterate it while the map changes. Its order follows the
    // HashMap.
    return new LinkedList<Connection>(this.repositoryMap.values());
  }

  /**
   * Resuscitate the connections.
   */
  public void resuscitateConnections() {
    LinkedList<Connection> connections = getConnections();
    for (Connection connection : connections) {
      // The heartbeat is restarted only for MFA connections that are not empty.
      if (connection.isMfaEnabled() && !connection.isEmpty()) {
        connection.restartHeartBeat();
      }
    }
  }

  /**
   * @param name
   * @return the connection
   */
  public Connection getConnection(String name) {
    return this.repositoryMap.get(name);
  }

  /**
   * @param conn
   * @param refresh
   *          if data should be refreshed or asynchronously
   */
  public void addConnection(Connection conn, boolean refresh) {
    // The put happens before the check, so a connection with a duplicate name replaces the stored
    // object. The handler, project, listener and tree setup below are then skipped.
    Connection previousConn = this.repositoryMap.put(conn.getConnectionName(),
        conn);

    if (previousConn != null) {
      // There already was a connection with that name, do nothing more
      return;
    }

    // The map is non-empty at this point, so the Remove Connection handler becomes enabled.
    checkAndSetHandlers();

    // Let the ProjectController reconnect to this connection.
    ProjectController.getInstance().reconnect(conn.getConnectionName());

    conn.establishListener(refresh);

    // The tree is built last, after the listener has been established.
    rebuildUITree(conn);
  }

  /**
   * @param connName
   */
  public void removeConnection(String connName) {

    // Find the connection in RepositoryController's map, if present,
    // first stop its 'MFA heart beat' if any and then remove it from the map
    // and inform the UI.
    Connection repo = repositoryMap.get(connName);
    if (null != repo) {
      // For MFA connection stop the heart beat
      repo.stopHeartBeat();
      // The entry is removed before the event fires, so listeners already see the map without it.
      repositoryMap.remove(connName);

      // remove the respective package folder from temp
      UIPlugin.removePackageFolder(connName);

      // work done. now first inform the UI by firing the change.
      pcs.firePropertyChange("connection", null, repo);

    }

    // This runs even when the name was not in the map. Node names are compared ignoring case,
    // while the map lookup above is exact. An inventory event fires for each node removed.
    for (int i = 0; i < root.getChildren().size(); i++) {
      IEndevorTreeNode tmp = root.getChildren().get(i);
      if (connName.equalsIgnoreCase(tmp.getNodeName())) {
        root.getChildren().remove(i);
        pcs.firePropertyChange("inventory", null, root);
      }
    }

    // When the last connection is gone, the package view is cleared.
    if (isEmpty()) {
      PackageViewController.getInstance().setConnection(null);
      PackageViewController.getInstance().refreshPackageView();
    }

    checkAndSetHandlers();
  }

  public void updateConnectionName(Connection conn, String newName) {
    // The old name is read from conn, so this line and the next must run before setConnectionName.
    // If newName already names another connection, that entry is overwritten.
    repositoryMap.put(newName, repositoryMap.remove(conn.getConnectionName()));
    ProjectController.getInstance().updateConnections(conn.getConnectionName(),
        newName);

    // Finally, after ProjectController has been kept consistent with us, now
    // do it in RepositoryController.
    conn.setConnectionName(newName);

    // The event carries no values, so listeners must re-read names from the controller.
    pcs.firePropertyChange("connName", null, null);
  }

  public void rebuildUITree(Connection repo) {
    RepositoryTreeNode repositoryNode = fetchRepositoryNode(repo
        .getConnectionName());
    if (repositoryNode == null) {
      repositoryNode = new RepositoryTreeNode(repo);
      root.setChild(repositoryNode);
    }
    // Locations are expected grouped by system, subsystem, environment and stage, in that order. A
    // node is created whenever a level's name differs from the previous location's, and a change
    // at one level resets the saved names below it. Example: (S1,A,DEV,1), (S1,A,DEV,2),
    // (S1,B,DEV,1) give one system node with subsystems A and B. Under A, DEV holds stages 1 and
    // 2; under B, DEV holds stage 1.
    LinkedList<LocationDescriptor> locations = repo.getMappedLocations();
    String saveEnv = null;
    String saveSys = null;
    String saveSub = null;
    String saveStg = null;

    EnvironmentTreeNode envNode = null;
    SystemTreeNode sysNode = null;
    SubSystemTreeNode subNode = null;
    StageTreeNode stgNode = null;
    int index = 0;

    for (LocationDescriptor location : locations) {

      Environment env = location.getEnvironment();
      com.ca.endevor.model.entities.System system = location
          .getSystem();
      SubSystem subsystem = location.getSubsystem();
      Stage stage = location.getStage();

      if (saveSys == null || !saveSys.equals(system.getName())) {
        saveSys = system.getName();
        sysNode = new SystemTreeNode(system.locationDescriptor());
        // The node returned by setChild, not the new one, receives the children, so later
        // locations attach to whatever node the parent actually holds.
        sysNode = (SystemTreeNode) repositoryNode.setChild(sysNode, true);
        saveSub = null;
        saveEnv = null;
        saveStg = null;
      }
      if (saveSub == null || !saveSub.equals(subsystem.getName())) {
        saveSub = subsystem.getName();
        subNode = new SubSystemTreeNode(subsystem.locationDescriptor());
        subNode = (SubSystemTreeNode) sysNode.setChild(subNode, true);
        saveEnv = null;
        saveStg = null;
      }
      if (saveEnv == null || !saveEnv.equals(env.getName())) {
        saveEnv = env.getName();
        envNode = new EnvironmentTreeNode(env.locationDescriptor());
        envNode.setEnvironmentSequenceNumber(index);
        envNode = (EnvironmentTreeNode) subNode.setChild(envNode);
        saveStg = null;
      }

      if (saveStg == null || !saveStg.equals(stage.getName())) {
        saveStg = stage.getName();
        stgNode = new StageTreeNode(location);
        envNode.setChild(stgNode);
      }
    }

    // A single inventory event fires after the whole tree has been built.
    pcs.firePropertyChange("inventory", null, root);
  }

  /**
   * Checks for connections and sets the 'Remove Connection' handler as
   * necessary.
   */
  public void checkAndSetHandlers() {
    // RemoveConnectionHandler can be enabled or disabled as necessary.
    if (this.isEmpty()) {
      UIPlugin.disableRemoveConnectionHandler();
    } else {
      UIPlugin.enableRemoveConnectionHandler();
    }
  }

  /**
   * Checks if any connection with given name exists, ignoring the given
   * connection
   * 
   * @param name
   *          connectionName
   * @param conn
   *          Connection which name is ignored
   * @return <code>true</code>, if a connection with {@code name} exists that
   *         is not {@code conn}
   */
  public boolean contains(String name, Connection conn) {
    boolean ret = false;
    List<Connection> tmpList = getConnections();
    for (int i = 0; i < tmpList.size(); i++) {
      Connection tmp = tmpList.get(i);
      // The identity comparison skips conn itself. The name match is case-sensitive, unlike the
      // tree match in removeConnection.
      if (conn != tmp) {
        if (name.equals(tmp.getConnectionName())) {
          ret = true;
        }
      }
    }
    return ret;
  }

  public RootTreeNode fetchRootNode() {

    return root;
  }

  public boolean isEmpty() {
    return repositoryMap.isEmpty();
  }

  public int getItemIndex(final String itemName) {
    // A null name or an unknown name yields 0, the same as the first connection. The index refers
    // to HashMap order.
    int index = 0;

    List<Connection> tmpList = getConnections();
    if (itemName != null) {
      for (int i = 0; i < tmpList.size(); i++) {
        Connection connection = tmpList.get(i);
        if (itemName.equals(connection.getConnectionName())) {
          index = i;
          break;
        }
      }
    }
    return index;
  }

  /**
   * Retrieve RepositoryTreeNode for given connection
   */
  public RepositoryTreeNode fetchRepositoryNode(String repoName) {
    // The cast assumes every child of the root is a RepositoryTreeNode.
    return (RepositoryTreeNode) root.findChild(repoName);
  }

  /**
   * @param repoName
   */
  public void startIndicationOnRepo(String repoName) {
    // Find that repository in the inventory.
    EndevorTreeNode repoNode = fetchRepositoryNode(repoName);

    // Begin the animation on repository.
    setProcessingForElement(repoNode, "processing");
  }

  /**
   * @param repoName
   */
  public void stopIndicationOnRepo(String repoName) {
    // Find that repository in the inventory.
    EndevorTreeNode repoNode = (EndevorTreeNode) root.findChild(repoName);

    // Disable the animation on repository.
    removeProcessingElement(repoNode);
  }

}
