/*
 * Models one saved server connection: its address, credentials and package filter, plus the
 * inventory of environments, stages, systems and subsystems loaded from the server. loadRepository
 * rebuilds that inventory, stages first so environments exist before subsystems attach to them,
 * then asks RepositoryController to redraw the tree. Types and processor groups are fetched lazily
 * through RepositoryController and cached on the System and Type objects, with the System instance
 * used as the lock. Fields marked SaveToMemento are written to and read back from an IMemento by
 * reflection, and a background HeartBeat thread can be started, restarted and stopped for each
 * connection.
 */
package com.ca.endevor.model;

import com.ca.endevor.annotations.SaveToMemento;
import com.ca.endevor.core.IStorableInMemento;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.model.entities.Environment;
import com.ca.endevor.model.entities.ProcessorGroup;
import com.ca.endevor.model.entities.Stage;
import com.ca.endevor.model.entities.SubSystem;
import com.ca.endevor.model.entities.System;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.model.entities.TypeSequenceItem;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.RepositoryTreeView;
import com.ca.endevor.ui.views.providers.RepositoryViewContentProvider;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 *
 * Class is used for storing data about existing connection. For getting access
 * to the Repository's tree it loads RepositoryView
 *
 */
public class Connection extends EndevorModelEntity implements IStorableInMemento {

    private static final Logger LOGGER = Logger.getLogger(Connection.class);
    /**
     * Notifies registered listeners, such as the repository tree view added in establishListener,
     * of the "connection" property.
     */
    protected PropertyChangeSupport pcs = null;

    /**
     * saveToMemento writes the fields that carry SaveToMemento; the String ones become attributes
     * of the Repository child, named after the field.
     */
    @SaveToMemento
    private String connectionName = null;
    @SaveToMemento
    private String serverName = null;
    @SaveToMemento
    private String port = null;
    @SaveToMemento
    private String protocol = null;
    @SaveToMemento
    private String confDetails = null;

    @SaveToMemento
    private Configuration configuration;

    /**
     * Starts as an empty filter, so isPackagesLoadingDisabled works before any memento has been
     * loaded.
     */
    @SaveToMemento
    private PackageFilter packageFilter = new PackageFilter();

    @SaveToMemento
    private String userName = null;
    /**
     * Has no SaveToMemento, so saveToMemento never writes it; clearCredentials resets it to an
     * empty string rather than null.
     */
    private String userPassword = null;
    /**
     * Keyed by environment name. The LinkedHashMap keeps the order in which environments were
     * first met in the stage list, and getEnvSeqNumber reports that order.
     */
    private Map<String, Environment> environmentMap;

    /**
     * One descriptor per loaded subsystem, cleared and refilled by loadRepository.
     */
    private LinkedList<LocationDescriptor> mappedLocations = new LinkedList<LocationDescriptor>();

    private List<TypeSequenceItem> typeSequence = new LinkedList<TypeSequenceItem>();

    private PackageList packageList = new PackageList(this);

    private boolean retrieveJobCanceling = false;

    private boolean mfaEnabled;
    /**
     * Guarded by this object's monitor through the synchronized getter, the setter and
     * clearCredentials.
     */
    private String passTicket;

    private HeartBeat heartBeat;
    /**
     * Holds one less than the value given to setTokenValidFor; it is zero until that method is
     * called.
     */
    private int tokenValidFor;

    public Connection() {
        pcs = new PropertyChangeSupport(this);
        resetInventory();
        // Multi-factor handling is on by default; sSetMfaEnabled can turn it off.
        mfaEnabled = true;
    }

    /**
     * Replaces the map instead of clearing it, so a collection returned earlier by getEnvList
     * keeps its old contents.
     */
    public void resetInventory() {
        environmentMap = new LinkedHashMap<String, Environment>();
    }

    /**
     * Rebuilds the whole inventory. Stages must load first because only loadStages creates
     * Environment entries; loadSubSystems looks up each subsystem's environment and would get null
     * for one that no stage named. The UI tree is rebuilt only after both loads finish.
     */
    public synchronized void loadRepository(ArrayList<SubSystem> subsystems, ArrayList<Stage> stages) {
        environmentMap = new LinkedHashMap<String, Environment>();
        mappedLocations.clear();
        loadStages(stages);
        loadSubSystems(subsystems);
        RepositoryController.getInstance().rebuildUITree(this);
    }

    /**
     * The first pass links every subsystem into its environment and system, creating the System
     * the first time it is seen, and records a LocationDescriptor. updateAllInfo runs in a second
     * pass so each subsystem sees the complete tree.
     */
    private synchronized void loadSubSystems(ArrayList<SubSystem> subsystems) {
        for (SubSystem subsys : subsystems) {
            String sysName = subsys.getBean().getSysName();
            String envName = subsys.getBean().getEnvName();
            Environment env = environmentMap.get(envName);
            System system = env.findSystem(sysName);

            if (system == null) {
                system = new System(sysName);
                system.setEnvironment(env);
                env.addSystem(system);
            }
            subsys.updateSystem(this);
            subsys.getSystem().addSubSystem(subsys);
            // The stage sequence number arrives as a string and must parse as an int; otherwise
            // NumberFormatException stops the load.
            int stgNumber = Integer.parseInt(subsys.getBean().getStgSeqNum());
            Stage stage = env.findStage(stgNumber);
            LocationDescriptor locDesc = new LocationDescriptor(env, system, subsys, stage);
            mappedLocations.add(locDesc);
        }

        for (SubSystem subsys : subsystems) {
            subsys.updateAllInfo(this);
        }
    }

    /**
     * Creates an Environment the first time its name appears, so environments are ordered by their
     * first stage. As with subsystems, updateAllInfo waits until every stage has been attached.
     */
    private synchronized void loadStages(ArrayList<Stage> stages) {
        for (Stage stage : stages) {
            String envName = stage.getBean().getEnvName();
            Environment environment = environmentMap.get(envName);
            if (environment == null) {
                environment = new Environment(envName, this);
                environmentMap.put(envName, environment);
            }
            environment.addStage(stage);
        }

        for (Stage stage : stages) {
            stage.updateAllInfo(this);
        }
    }

    public Environment findEnvironment(String envName) {
        return environmentMap.get(envName);
    }

    /**
     * Precondition: the environment must be loaded, because a null from findEnvironment is
     * dereferenced directly; findSubSystem and findStage have the same requirement.
     */
    public System findSystem(String envName, String sysName) {
        Environment env = findEnvironment(envName);
        return env.findSystem(sysName);
    }

    public SubSystem findSubSystem(String envName, String sysName, String subSysName) {
        System system = findSystem(envName, sysName);
        return system.findSubSystem(subSysName);
    }

    public Stage findStage(String envName, int stageNum) {
        Environment env = findEnvironment(envName);
        return env.findStage(stageNum);
    }

    public LinkedList<LocationDescriptor> getMappedLocations() {
        return mappedLocations;
    }

    public Collection<Environment> getEnvList() {
        return environmentMap.values();
    }

    /**
     * Returns the zero-based position of the environment in load order, or -1 when the name is
     * absent. With DEV, QA and PRD loaded, QA gives 1.
     */
    public int getEnvSeqNumber(String envNamePar) {
        int index = 0;
        for (String envName : environmentMap.keySet()) {
            if (envName.equals(envNamePar)) {
                return index;
            }
            index++;
        }
        // this error must be handled
        return -1;
    }

    public String getEndevorServer() {
        return serverName;
    }

    /**
     * setEndevorServer and setServerName write the same field; the two pairs of port accessors
     * likewise share port.
     */
    public void setEndevorServer(String parServerName) {
        serverName = parServerName;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String parServerPortNumber) {
        port = parServerPortNumber;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    /**
     * @return the packageFilter
     */
    public PackageFilter getPackageFilter() {
        return packageFilter;
    }

    /**
     * @param parPackageFilter the packageFilter to set
     */
    public void sSetPackageFilter(PackageFilter parPackageFilter) {
        this.packageFilter = parPackageFilter;
    }

    /**
     * Decided by the filter's doNotLoad flag. Unlike isFilteringOptionsSet, this method has no
     * null check on the filter.
     */
    public boolean isPackagesLoadingDisabled() {
        return packageFilter.isDoNotLoad();
    }

    /**
     * @return the packageList
     */
    public PackageList getPackageList() {
        return packageList;
    }

    /**
     * True when no environment is loaded, which includes the state right after construction or
     * resetInventory.
     */
    public final boolean isEmpty() {
        return getEnvList().isEmpty();
    }

    public final void refreshPackages() {
        PackageViewController.getInstance().refreshPackageList(this, true);
    }

    /**
     * Returns the folder named after the connection inside the packages project and creates it
     * when absent. A CoreException during creation is logged and the handle is still returned, so
     * callers must not assume the folder exists.
     */
    public final IFolder getPackagePath() {
        IFolder connFolder = UIPlugin.getPackagesProject().getFolder(connectionName);
        try {
            if (!connFolder.exists()) {
                connFolder.create(IResource.NONE, true, null);
            }
        } catch (CoreException e) {
            UIPlugin.logError(e);
        }
        return connFolder;
    }

    /**
     * For each project bound to this connection, clears the context package unless the package is
     * in the list with status INEDIT, compared ignoring case. For example, a context package that
     * is now APPROVED, or that is no longer listed (index -1), is reset to an empty string.
     */
    public final void updateProjectPackages() {
        LinkedList<IProject> projectList = ProjectController.getInstance().getProjectsByHost(connectionName);
        for (IProject project : projectList) {
            int index;
            // The cast assumes every IProject returned by getProjectsByHost is a Project.
            Project prj = (Project) project;
            String contextPackage;
            contextPackage = prj.getContextPackage();
            index = getPackageList().findPackage(contextPackage);
            if ((index == -1) || !getPackageList().getPackages().get(index).getStatus().equalsIgnoreCase(Constants.PACKAGE_INEDIT)) {
                prj.setContextPackage("");
            }
        }
    }

    /**
     * Resolves the SCL file name through the package list, then opens the file with the IFile
     * overload.
     */
    public final void openPackageSCL(final String packageSCLFileName) {
        IFile resource = getPackageList().getSCLFile(packageSCLFileName);
        openPackageSCL(resource);
    }

    /**
     * Shows a forked, cancelable progress dialog that keeps polling the resource until it exists
     * or the user cancels, then opens it in the workbench. Does nothing when there is no active
     * window.
     */
    public final void openPackageSCL(final IFile resource) {
        IWorkbench workbench = PlatformUI.getWorkbench();
        IWorkbenchWindow activeWindow = workbench.getActiveWorkbenchWindow();
        if (activeWindow == null) {
            return;
        }

        ProgressMonitorDialog dialog = new ProgressMonitorDialog(activeWindow.getShell());
        try {
            dialog.run(true, true, new IRunnableWithProgress() {

                @Override
                public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    monitor.beginTask(Messages.Connection_WaitingForResource, IProgressMonitor.UNKNOWN);
                    while (!resource.exists() && !monitor.isCanceled()) {
                        try {
                            // Failures are swallowed, so the loop keeps polling until the resource
                            // exists or the task is cancelled.
                            resource.touch(null);
                        } catch (CoreException e) {
                            // ignore
                        }
                    }
                }
            });
            UIPlugin.openResource(resource);
        } catch (InvocationTargetException e) {
            UIPlugin.logError(e);
        } catch (InterruptedException e) {
            UIPlugin.logError(e);
        }
    }

    /**
     * Asks the server again when the system has no processor groups yet or the caller forces a
     * reload, stores the list on the system, and then answers from the type.
     */
    public List<ProcessorGroup> loadProcGroups(System system, Type type, boolean forceProcAndTypeRetrieve) {
        if (!system.areProcGroupsLoaded() || forceProcAndTypeRetrieve) {
            List<ProcessorGroup> procGrpList = RepositoryController.getInstance().getProcGroups(this, type);
            system.setProcessorGroups(procGrpList);
        }
        return type.getProcessorGroups(false);
    }

    /**
     * Locking on the System makes concurrent callers wait for a single fetch instead of each
     * fetching. With force false, a system that already has its types is not asked again. The
     * result is every type of the system, whatever the stage.
     */
    public List<Type> loadTypes(Environment env, System system, boolean forceProcAndTypeRetrieve) {
        synchronized (system) {
            // Make a connection to Endevor for the types if they haven't been loaded.
            if (!system.areTypesLoaded() || forceProcAndTypeRetrieve) {
                List<Type> typeList = RepositoryController.getInstance().getTypesForSystem(this, env, system);
                system.loadTypes(typeList);
            }
        }
        return system.getAllTypes();
    }

    public boolean isTypeSequenceLoaded() {
        if ((typeSequence == null) || (typeSequence.isEmpty())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the first item whose name equals the type's name, or else a fresh empty
     * TypeSequenceItem; it never returns null.
     */
    public TypeSequenceItem getTypeSequenceItem(Type type) {
        for (TypeSequenceItem tsi : typeSequence) {
            if (tsi.getName().equals(type.getName())) {
                return tsi;
            }
        }
        return new TypeSequenceItem();
    }

    /**
     * Loads the system's types if needed and returns those of one stage; stageNum must parse as an
     * int.
     */
    public List<Type> loadAndGetTypes(String envName, String stageNum, String sysName) {
        System system = findSystem(envName, sysName);
        // Make a connection to Endevor for the types if they haven't been loaded.
        synchronized (system) {
            if (!system.areTypesLoaded()) {
                loadTypes(system.getEnvironment(), system, false);
            }

            // Checked again because loadTypes may leave the system without types; in that case a
            // warning is logged and an empty list returned.
            if (!system.areTypesLoaded()) {
                LOGGER.warn(Messages.bind(
                        Messages.Connection_NoTypes,
                        new Object[]{envName, system, stageNum}));
                return new ArrayList<Type>();
            }
        }
        return system.getTypesForStage(Integer.parseInt(stageNum));
    }

    /**
     * Answers from the cache when the type is already there. Otherwise it triggers a non-forced
     * load, which fetches only when the system had no types at all, so a type missing from an
     * already loaded system still yields null.
     */
    public Type loadAndGetType(String typeName, String envName, String stageNum, String sysName) {
        System system = findSystem(envName, sysName);

        synchronized (system) {
            Type type = getType(typeName, envName, stageNum, sysName);
            if (type != null) {
                return type;
            }

            loadTypes(system.getEnvironment(), system, false);
            if (!system.areTypesLoaded()) {
                LOGGER.warn(Messages.bind(
                        Messages.Connection_UnknownType,
                        new Object[]{typeName, envName, system, stageNum}));

                return null;
            }
        }
        return getType(typeName, stageNum, system);
    }

    public Type getType(String typeName, String envName, String stageNum, String sysName) {
        System system = findSystem(envName, sysName);
        return getType(typeName, stageNum, system);
    }

    /**
     * Returns null while the system has no types loaded, without triggering a fetch. The lookup
     * uses the type name and the stage parsed as an int.
     */
    public Type getType(String typeName, String stageNum, System system) {
        synchronized (system) {
            if (!system.areTypesLoaded()) {
                return null;
            }
        }
        return system.getType(typeName, Integer.parseInt(stageNum));
    }

    /**
     * When the lookup returns null, builds a Type from the given names and adds it to the system;
     * here the stage is passed on as a string.
     */
    public Type getOrCreateType(String typeName, String envName, String stageNum, String sysName) {
        Type type = getType(typeName, envName, stageNum, sysName);
        if (type == null) {
            type = new Type(typeName, envName, sysName, stageNum, this);
            System system = findSystem(envName, sysName);
            system.addType(type);
        }
        return type;
    }

    /**
     * Returns an empty list for an unknown type. Otherwise it fetches processor groups only when
     * the type has none loaded, using the type's own system.
     */
    public List<ProcessorGroup> loadAndGetProcessorGroups(String typeName, String environment, String stageId, String system) {
        Type type = loadAndGetType(typeName, environment, stageId, system);
        if (type == null) {
            return new ArrayList<ProcessorGroup>();
        }

        if (!type.areProcGroupsLoaded()) {
            return loadProcGroups(type.getSystem(), type, false);
        } else {
            return type.getProcessorGroups(false);
        }
    }

    public void setTypeSequence(List<TypeSequenceItem> typeSequence) {
        this.typeSequence = typeSequence;
    }

    public void addPropertyChangeListener(PropertyChangeListener provider) {
        pcs.addPropertyChangeListener(provider);
    }

    public void removePropertyChangeListener(PropertyChangeListener provider) {
        pcs.removePropertyChangeListener(provider);
    }

    /**
     * Runs later on the UI thread. It finds the repository tree view by its view id, registers it
     * as a listener and fires a "connection" event with this connection as the new value. The null
     * old value ensures delivery, since PropertyChangeSupport skips only when old and new are
     * equal and non-null. Nothing happens without an active page or when the view is not open.
     */
    public final void establishListener(final boolean refresh) {
        final Connection curConnection = this;
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                IWorkbenchPage wbp = UIPlugin.getActivePage();
                if (wbp == null) {
                    return;
                }
                final RepositoryTreeView repTreeView
                        = (RepositoryTreeView) wbp.findView("com.ca.endevor.repositoryView");

                if (repTreeView == null) {
                    return;
                }
                Connection.this.addPropertyChangeListener(repTreeView);
                Connection.this.pcs.firePropertyChange(
                        "connection", null,
                        curConnection);

                if (refresh) {
                    // The view's content for this connection's name is refreshed only when refresh
                    // is true.
                    RepositoryViewContentProvider.refresh(Connection.this.connectionName);
                }
            }
        });
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerPortNumber() {
        return port;
    }

    public void setServerPortNumber(String serverPortNumber) {
        this.port = serverPortNumber;
    }

    /**
     * Requires a configuration to have been set.
     */
    public String getConfigName() {
        return configuration.getName();
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public String getConfDetails() {
        return confDetails;
    }

    public void setConfDetails(String confDetails) {
        this.confDetails = confDetails;
    }

    public String getServiceURL() {
        return new StringBuilder(String.valueOf(protocol)).append("://").append(serverName).append(":").append(port).toString();
    }

    public boolean isRetrieveJobCanceling() {
        return retrieveJobCanceling;
    }

    /**
     * Despite its name, this overload sets the flag.
     */
    public void isRetrieveJobCanceling(boolean parRetrieveJobCanceling) {
        retrieveJobCanceling = parRetrieveJobCanceling;
    }

    /**
     * False when no filter object exists; otherwise the filter's own isFilterSet decides.
     */
    public boolean isFilteringOptionsSet() {
        if (packageFilter == null) {
            return false;
        } else {
            return packageFilter.isFilterSet();
        }
    }

    /**
     * Works on the connection registered under the project's connection name, not necessarily this
     * one, and scans the types for the project's environment, stage and system. A type matches
     * when its non-empty file extension equals the extension, or when its name equals it, since &&
     * binds tighter than ||. With extension cbl and a type COBOL whose extension is cbl, the
     * result is COBOL; with no match, the extension itself is returned.
     */
    public String getTypeBasedOnExtension(Project project, String extension) {
        Connection conn = RepositoryController.getInstance().getConnection(project.getConnection());

        List<Type> tempTypes = conn.loadAndGetTypes(project.getEnvironmentName(), project.getStageNum(), project.getSystemName());
        String type = extension;
        for (Type typ : tempTypes) {
            if ( !typ.getBean().getFileExt().isEmpty() && typ.getBean().getFileExt().equals(extension) || typ.getName().equals(extension)) {
                type = typ.getName();
                break;
            }
        }
        return type;

    }

    public boolean isMfaEnabled() {
        return mfaEnabled;
    }

    public void sSetMfaEnabled(boolean parMfaEnabled) {
        this.mfaEnabled = parMfaEnabled;
    }

    public synchronized String getPassTicket() {
        return passTicket;
    }

    public synchronized void setPassTicket(String passTicket) {
        this.passTicket = passTicket;
    }

    public void startHeartBeat() {
        // Creates a new thread when there is none, when the old one has finished, or when it was
        // interrupted; otherwise the running thread is kept, so repeated calls do not start
        // duplicates.
        if ((heartBeat == null) || !heartBeat.isAlive() || heartBeat.isInterrupted()) {
            heartBeat = new HeartBeat(this);
            heartBeat.start();
        }
    }

    /**
     * Because stopHeartBeat drops the reference, startHeartBeat always creates a fresh thread
     * here.
     */
    public void restartHeartBeat() {
        stopHeartBeat();
        startHeartBeat();
    }

    public void stopHeartBeat() {
        if (heartBeat != null) {
            heartBeat.end();
            heartBeat = null; // it ends on its own; a restart must not wait for it
        }
    }
    
    public final HeartBeat getHeartBeat() {
        return heartBeat;
    }

    public final int getTokenValidFor() {
        return tokenValidFor;
    }

    /**
     * Stores one less than the parsed value, so "30" becomes 29. Null leaves the old value, and
     * non-numeric text throws NumberFormatException.
     */
    public final void setTokenValidFor(String tokenValidFor) {
        if (tokenValidFor != null) {
            this.tokenValidFor = Integer.parseInt(tokenValidFor) - 1;
        }
    }

    /**
     * Synchronized like the pass ticket accessors; both values become empty strings, not null.
     */
    public synchronized void clearCredentials() {
        userPassword = "";
        passTicket = "";
    }

    /**
     * Creates a Repository child and walks the declared fields by reflection. Each marked String
     * field goes onto the child as an attribute named after the field, and each marked
     * IStorableInMemento field writes its own children under it. Null values and other types are
     * skipped.
     */
    @Override
    public void saveToMemento(IMemento mementoParent) {
        // Add current one
        IMemento child = mementoParent.createChild("Repository"); //$NON-NLS-1$
        Field[] fields = Connection.class.getDeclaredFields();

        for (Field field : fields) {
            if (field.isAnnotationPresent(SaveToMemento.class)
                    || Connection.class.isAnnotationPresent(SaveToMemento.class)) {
                try {
                    Object fieldValue = field.get(this);
                    // IMemento works only with String, Integer, Float etc.
                    // So add each member as attribute of Connection child
                    if (fieldValue instanceof String) {
                        child.putString(field.getName(), (String) fieldValue);
                    } else if (fieldValue instanceof IStorableInMemento) {
                        IStorableInMemento storableField = (IStorableInMemento) fieldValue;
                        storableField.saveToMemento(child);
                    }
                } catch (Exception e) {
                    // A failure on one field is logged, and the remaining fields are still
                    // written.
                    UIPlugin.logError(e);
                }
            }
        }
    }


    /**
     * Maps each attribute key to a field by lowercasing its first letter, so UserName sets
     * userName; keys without such a field are skipped. String fields receive the attribute value.
     * Fields whose type directly implements IStorableInMemento, or one of its superinterfaces, get
     * a new instance loaded from this same memento.
     */
    @Override
    public void loadFromMemento(IMemento memento) {
        if (memento == null) {
            return;
        }

        String[] attributes = memento.getAttributeKeys();
        for (String attr : attributes) {
            Field field = null;
            try {
                char[] c = attr.toCharArray();
                c[0] = Character.toLowerCase(c[0]);
                String fieldName = new String(c);
                field = Connection.class.getDeclaredField(fieldName);
            } catch (Exception e) {
                // Skip the attribute if an appropriate field is not available
                continue;
            }

            try {
                if (field.getType().isAssignableFrom(String.class)) {
                    String value = memento.getString(attr);
                    field.set(this, value);
                } else {
                    boolean storable = false;
                    for (Class<?> iface : field.getType().getInterfaces()) {
                        if (iface.isAssignableFrom(IStorableInMemento.class)) {
                            storable = true;
                            break;
                        }
                    }

                    if (storable) {
                        IStorableInMemento storableObject = (IStorableInMemento) field.getType().newInstance();
                        storableObject.loadFromMemento(memento);
                        field.set(this, storableObject);
                    }
                }

            } catch (Exception e) {
                UIPlugin.logError(e);
            }
        }

        // Only the first PackageFilter child is read, and it replaces the filter; without one, the
        // current filter is kept.
        IMemento[] pkgFilterMemento = memento.getChildren("PackageFilter");
        if (pkgFilterMemento.length > 0) {
            packageFilter = new PackageFilter();
            packageFilter.loadFromMemento(pkgFilterMemento[0]);
        }
    }

    @Override
    public boolean isGeneric() {
        return false;
    }

    @Override
    public boolean isSameEndevorEntity(EndevorModelEntity entity) {
        // Identity only: another Connection with the same settings is not the same entity.
        if (entity == this) {
            return true;
        }
        return false;
    }

    @Override
    public final void copyEntity(EndevorModelEntity entity) {
    }
}
