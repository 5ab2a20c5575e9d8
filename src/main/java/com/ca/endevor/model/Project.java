/*
 * Keeps one Endevor project's state: its connection and location, the elements read from the
 * repository map, a filtered list of the elements at the project location, and a map of remote
 * files. fetchMapElements fills the two element lists, and addElementToList and
 * removeElementFromList keep them in step. fetchEntryStageNodes then rebuilds the project tree
 * node from those lists, from the local files, and from the remote file map. Changes reach views
 * through property change events, which are always fired later on the display thread. Settings go
 * to and come back from an Eclipse memento by reflection. The remote file map is written to a file
 * inside the workspace project and read back from it.
 */
package com.ca.endevor.model;

import com.ca.endevor.annotations.SaveToMemento;
import com.ca.endevor.core.IStorableInMemento;
import com.ca.endevor.core.utils.EndevorUtils;
import com.ca.endevor.element.ListingMapperEntry;
import com.ca.endevor.element.RemoteMapperEntry;
import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.element.actionopts.AddActionOptions;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.elements.AddElementJob;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.Environment;
import com.ca.endevor.model.entities.ProcessorGroup;
import com.ca.endevor.model.entities.Stage;
import com.ca.endevor.model.entities.SubSystem;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.model.ese.ESEDirectory;
import com.ca.endevor.model.ese.ESEDsname;
import com.ca.endevor.model.ese.ESEUSSPath;
import com.ca.endevor.model.ui.AbstractRemoteProjectTreeNode;
import com.ca.endevor.model.ui.ElementTreeNode;
import com.ca.endevor.model.ui.EndevorTreeNode;
import com.ca.endevor.model.ui.EnvironmentTreeNode;
import com.ca.endevor.model.ui.IEndevorTreeNode;
import com.ca.endevor.model.ui.LocalElementTreeNode;
import com.ca.endevor.model.ui.LocalProjectTreeNode;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.model.ui.ProjectTreeNode;
import com.ca.endevor.model.ui.RemoteFileTreeNode;
import com.ca.endevor.model.ui.RemoteProjectDsnTreeNode;
import com.ca.endevor.model.ui.RemoteProjectTreeNode;
import com.ca.endevor.model.ui.RemoteProjectUssTreeNode;
import com.ca.endevor.model.ui.StageTreeNode;
import com.ca.endevor.model.ui.SubSystemTreeNode;
import com.ca.endevor.model.ui.SystemTreeNode;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.providers.ProjectTreeViewContentProvider;

import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IMemento;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.media.multipart.file.FileDataBodyPart;

public class Project extends BaseProject implements IProject, IStorableInMemento {
	/**
	 * Project type codes returned by getProjectType.
	 */
	public static final int			DEFAULT						= 0;
	public static final int			REPOSITORY_SEARCH			= 1;
	public static final int			PROJECT_SEARCH				= 2;

	/**
	 * Fields marked SaveToMemento are written by saveToMemento under their own field names, and
	 * loadFromMemento reads them back under the same names.
	 */
	@SaveToMemento
	protected String				description					= null;

	@SaveToMemento
	protected Connection			connection					= null;

	@SaveToMemento
	protected String				contextPackage				= "";

	@SaveToMemento
	protected String				entryStage;

	/**
	 * Elements returned by the repository map for this project; null after clearCache until the
	 * next fetchMapElements call.
	 */
	private LinkedList<Element>		mapElements					= new LinkedList<>();
																												
	/**
	 * Elements at the project location; this is the very same list object as mapElements when the
	 * location filter is on, so a change to one is a change to both.
	 */
	private LinkedList<Element>		projectElements				= new LinkedList<>();
	/**
	 * Remote directories mapped to their entries; writes through addRemoteFile and
	 * removeRemoteFile lock on this map.
	 */
	private Map<ESEDirectory, RemoteMapperEntry> remoteFiles;

	/**
	 * Root tree node, rebuilt in place by fetchEntryStageNodes.
	 */
	private ProjectTreeNode			pNode						= null;
	private boolean					retrieveJobCanceling		= false;
	private ProjectSearchInfo		searchInfo;
	private Boolean					current						= false;
	private String					originalSearchProjectName	= "";

	/**
	 * The base class is left to initialise the name and location; the property change support,
	 * tree node and search info are built here because every later event and tree rebuild uses
	 * them.
	 */
	public Project() {
		super();
		remoteFiles = new HashMap<>();
		pcs = new PropertyChangeSupport(this);
		if (pNode == null) {
			pNode = new ProjectTreeNode(this);
		}
		searchInfo = new ProjectSearchInfo(this);
	}

	/*
	 * This method returns project search types , which are decided on the project search wizard mode value
	 * if the project search mode is 'search repository' then the project type is REPOSITORY_SEARCH = 1
	 * if the project search mode is 'search project' then the project type is PROJECT_SEARCH = 2
	 * if the project is a normal project then the project type is DEFAULT = 0
	 */
	public int getProjectType() {
		// Repository search is checked first, so a project that is both kinds reports
		// REPOSITORY_SEARCH.
		if (searchInfo.isSearchRepository()) {
			return REPOSITORY_SEARCH;
		} else if (isSearchProject()) {
			return PROJECT_SEARCH;
		}
		return DEFAULT;
	}

	/***
	 * Fetches and sets the list of processor groups to the Endevor System loaded in the current Project.
	 */
	public void prefetchProcessorGroups() {
		// processor groups are already fetched, there is no need to fetch them again
		if (getLocationDescriptor().getSystem().areProcGroupsLoaded()) return;
		// Reached only on the first call for this system, because the loaded flag is checked
		// above.
		List<ProcessorGroup> groups = RepositoryController.getInstance().getProcGroups(this);
		getLocationDescriptor().getSystem().setProcessorGroups(groups);
	}

	@Override
	public String getDescription() {
		// Lazily replaces null with an empty string, so callers never receive null.
		if (description == null) {
			description = new String("");
		}
		return this.description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getConnection() {
		// A project with no connection reports an empty name rather than null.
		if (connection == null) {
			return "";
		}
		return this.connection.getConnectionName();
	}

	@Override
	public void setConnection(String connection) {
		// A null name leaves the current connection unchanged; any other name is resolved to a
		// shared Connection through RepositoryController.
		if (connection == null) {
			return;
		}
		this.connection = RepositoryController.getInstance().getConnection(connection);
	}
	
	@Override
	public Connection getConnectionObject() {
		return this.connection;
	}
	
	public void setConnectionObject(Connection conn) {
		this.connection = conn;
	}

	/**
	 * String form of the current flag, such as "true" or "false".
	 */
	public String getCurrentFlag() {
		String result = "false";
		if (current) {
			result = "true";
		}
		return result;
	}

	public void setCurrentFlag(String currentFlag) {
		// Any text other than "true", in any letter case, clears the flag.
		if (currentFlag.equalsIgnoreCase("true")) {
			current = true;
		} else {
			current = false;
		}
	}

	@Override
	public String getContextPackage() {
		return this.contextPackage;
	}

	@Override
	public void setContextPackage(String pContextPackage) {
		this.contextPackage = pContextPackage;
		// notify listeners of the change on the UI thread
		final String tempContextPackage = pContextPackage;
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				pcs.firePropertyChange("contextPackage", null, tempContextPackage);
			}
		});
	}

	public String getEntryStage() {
		return entryStage;
	}
	
	/**
	 * Throws NumberFormatException when entryStage is null or not a whole number, for example "A".
	 */
	public int getEntryStageAsInt() throws NumberFormatException {
		return Integer.parseInt(entryStage);
	}
	
	public void setEntryStage(String entryStage) {
		this.entryStage = entryStage;
	}

	@Override
	public boolean isCurrent() {
		return current;
	}

	@Override
	public void isCurrent(boolean parCurrent) {
		current = parCurrent;
	}

	public boolean isRetrieveJobCanceling() {
		return retrieveJobCanceling;
	}

	public void isRetrieveJobCanceling(boolean parRetrieveJobCanceling) {
		retrieveJobCanceling = parRetrieveJobCanceling;
	}

	/**
	 * Compare the names and connections of each project
	 * 
	 * @return true if the names and connections are equal, otherwise false
	 */
	public boolean isSameProject(Project project) {
		// Both checks compare plain names; two projects without a connection both yield "" and so
		// still match on that check.
		if (!name.equals(project.getName())) {
			return false;
		}

		if (!this.getConnection().equals(project.getConnection())) {
			return false;
		}

		return true;
	}

	public LocationDescriptor getLocationWithEntryStage() {
		Environment env = locationDescriptor.getEnvironment();
		com.ca.endevor.model.entities.System sys = locationDescriptor.getSystem();
		SubSystem subSys = locationDescriptor.getSubsystem();
		Stage stage = null;
		// A non-numeric or missing entry stage is swallowed, leaving the stage null in the
		// returned descriptor while environment, system and subsystem are still filled.
		try {
			stage = connection.findStage(env.getName(), getEntryStageAsInt());
		} catch (NumberFormatException nfe) {
		}
		return new LocationDescriptor(env, sys, subSys, stage);
	}

	public ProjectSearchInfo getSearchInfo() {
		return searchInfo;
	}

	public final boolean isActive() {
		// A null map list, for example after clearCache, makes the project inactive.
		if (pNode == null || fetchMapElementsList() == null) {
			return false;
		} else if (!pNode.hasChildren() && fetchMapElementsList().size() == 0) {
			return false;
		}

		return true;
	}

	public void clearCache() {
		// The next fetchMapElements call then fetches again, because it refetches whenever
		// mapElements is null.
		this.mapElements = null;
		this.projectElements = null;
	}

	@Override
	public LinkedList<Element> fetchMapElements(boolean forceRefresh) {
		// With the location filter on, both lists share one object; with it off, projectElements
		// is a filtered copy.
		boolean nosearch = isProjctLocnFilter();
		if (mapElements == null || forceRefresh) {
			mapElements = RepositoryController.getInstance().getMapElements(this);
			// A non-empty result whose first entry is null is treated the same as no result.
			if (mapElements == null || (mapElements.size() > 0 && mapElements.getFirst() == null)) { // no result, should this fail ?
				mapElements = new LinkedList<Element>();
				if (nosearch) {
					projectElements = mapElements;
				} else {
					projectElements = new LinkedList<Element>();
				}
			}
			// This block runs after the empty-result handling, so it sets projectElements in every
			// refetch.
			if (!nosearch) {
				projectElements = new LinkedList<Element>();
				for (Element element : mapElements) {
					// keep only the elements at the project location
					if (locationDescriptor == null || locationDescriptor.isSameLocation(element.getLocation(), true, true, true, false)) {
						projectElements.add(element);
					}
				}
			} else {
				projectElements = mapElements;
			}
		}
		final Project p = this;
		// The map event fires on every call, even when the cached lists are returned without a
		// refetch.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				pcs.firePropertyChange("map", null, p);
			}
		});
		return mapElements;
	}

	// Returns type if it is loaded in repository, if not loaded returns null
	public final Type getType(String typeName, String stageNum, int messageSeverity) {
		Connection conn = this.connection;
		// A null or empty stage falls back to the project's entry stage; environment and system
		// always come from the project.
		if (stageNum == null || stageNum.isEmpty()) {
			stageNum = entryStage;
		}
		Type type = conn.loadAndGetType(typeName, getEnvironmentName(), stageNum, getSystemName());
		if (type == null) {
			String message = Messages.bind(Messages.Project_UnknownType, conn.getConnectionName(), typeName);
			// A log entry is made only for severities INFO, WARNING or 3; with OK, as
			// getTypeExtension passes, a missing type returns null silently.
			if (messageSeverity == IStatus.INFO) {
				UIPlugin.logError(new IllegalArgumentException(message));
			}
			if (messageSeverity == IStatus.WARNING) {
				UIPlugin.logError(new IllegalArgumentException(message));
			}
			if (messageSeverity == 3) {
				UIPlugin.logError(new IllegalArgumentException(message));
			}
			return null;
		}
		return type;
	}

	// Returns type if it is loaded in repository, if not loaded logs an error and returns null
	public final Type getType(String typeName) {
		// Severity 3 makes a missing type log an error.
		return getType(typeName, null, 3);
	}

	public final String getTypeExtension(String typeName, String stageNum) {
		Type type = getType(typeName, stageNum, IStatus.OK);
		if (type == null) {
			return null;
		}
		return type.getExtension();
	}

	public final Element findElementInProject(String searchName, String searchType) {
		// Searches only projectElements, matching name and type at the entry stage.
		int index = EndevorUtils.getIndexOfElementInList(searchName, searchType, entryStage, projectElements,
				false);
		if (index == -1) {
			return null;
		} else {
			return projectElements.get(index);
		}
	}

	public final Element findElementInMap(BaseElement searchEle, boolean searchMap) {
		// Searches the full map list, so elements outside the project location can also be found.
		int index = EndevorUtils.getIndexOfElementInList(searchEle, mapElements, searchMap);
		if (index == -1) {
			return null;
		} else {
			return mapElements.get(index);
		}
	}

	public final Element findElementInMap(String searchName, String searchType, final LocationDescriptor location) {
		int index = EndevorUtils.getIndexOfElementInList(searchName, searchType, location, mapElements);
		if (index == -1) {
			return null;
		} else {
			return mapElements.get(index);
		}
	}

	public void addElementToList(Element ele, boolean update) {
		// When update is false a match is replaced by ele; when true the existing element is kept
		// and refreshed through updateFromElement, so other holders of that object see the new
		// data.
		int index = EndevorUtils.getIndexOfElementInList(ele, projectElements, false);
		if (index == -1) {
			projectElements.add(ele);
		} else {
			if (!update) {
				projectElements.set(index, ele);
			} else {
				projectElements.get(index).updateFromElement(ele);
			}
		}
		boolean nosearch = isProjctLocnFilter();
		// With the location filter on, the map list is the same object as the project list, so
		// updating it again here would add ele twice.
		if (!nosearch) {
			int mapIndex = EndevorUtils.getIndexOfElementInList(ele, mapElements, false);
			if (mapIndex == -1) {
				mapElements.add(ele);
			} else {
				if (!update) {
					mapElements.set(mapIndex, ele);
				} else {
					mapElements.get(mapIndex).updateFromElement(ele);
				}
			}
		}
	}

	public void removeElementFromList(Element ele, boolean doRefresh) {
		// The element is looked up in the map list and that instance is removed from both lists;
		// the view refresh is optional because callers may batch removals.
		Element foundEle = findElementInMap(ele, false);
		projectElements.remove(foundEle);
		mapElements.remove(foundEle);

		if (doRefresh) {
			refreshElementsInViews();
		}
	}
	
	public void addRemoteFile(ESEDirectory remoteFile, RemoteMapperEntry remoteEntry) {
		synchronized (remoteFiles) {
			remoteFiles.put(remoteFile, remoteEntry);
		}
	}
	
	public void removeRemoteFile(ESEDirectory remoteFile) {
		synchronized (remoteFiles) {
			remoteFiles.remove(remoteFile);
		}
	}

	private ArrayList<StageTreeNode> createLocationNodes() {
		// The list index is the stage number minus one: index 0 holds stage 1 and index 1 holds
		// stage 2.
		ArrayList<StageTreeNode> stgs = new ArrayList<StageTreeNode>(2);
		SystemTreeNode sys = new SystemTreeNode(new LocationDescriptor(getEnvironment(), getSystem(), null, null));
		// Each local reference is replaced by what setChild returns, so later children hang on the
		// node held by the tree.
		sys = (SystemTreeNode) pNode.setChild(sys);

		SubSystemTreeNode sub = new SubSystemTreeNode(new LocationDescriptor(getEnvironment(), getSystem(), getSubsystem(), null));
		sub = (SubSystemTreeNode) sys.setChild(sub);

		EnvironmentTreeNode env = new EnvironmentTreeNode(new LocationDescriptor(getEnvironment(), null, null, null));
		env = (EnvironmentTreeNode) sub.setChild(env);
		// The tree nests system, subsystem, environment, then the two stages, always stage 1 and
		// stage 2 of the project environment.
		Stage stage1Model = connection.findStage(getEnvironment().getName(), 1);
		Stage stage2Model = connection.findStage(getEnvironment().getName(), 2);
		StageTreeNode stg1 = new StageTreeNode(new LocationDescriptor(getEnvironment(), getSystem(), getSubsystem(), stage1Model));
		// Children are cleared before attaching, so the stage nodes are refilled from
		// projectElements alone.
		stg1.resetChildren();
		stg1 = (StageTreeNode) env.setChild(stg1);
		stgs.add(stg1);
		StageTreeNode stg2 = new StageTreeNode(new LocationDescriptor(getEnvironment(), getSystem(), getSubsystem(), stage2Model));
		stg2.resetChildren();
		stg2 = (StageTreeNode) env.setChild(stg2);
		stgs.add(stg2);

		return stgs;
	}

	@Override
	public void fetchEntryStageNodes() {
		// Rebuilds the whole project tree: stage nodes with element nodes, then a local files
		// node, then a remote files node, and finally marks the refresh finished.
		pNode.refresh();
		ElementTreeNode element = null;
		StageTreeNode element_stg = null;
		// Links each local file made for an entry-stage element to its element node, so the local
		// file nodes below can point back to it.
		Map<IFile, ElementTreeNode> fileNodeMap = new HashMap<IFile, ElementTreeNode>(); // used to add listing files to proper node
		LinkedList<Element> list = projectElements;

		ArrayList<StageTreeNode> stgs = createLocationNodes(); // create stg1 and stg2 nodes
		for (int i = 0; i < list.size(); i++) {
			Element ele = list.get(i);

			int stgNum = ele.getStage().getSequenceNumber();
			// An element at stage sequence 1 goes under stgs.get(0), and one at sequence 2 goes
			// under stgs.get(1).
			element_stg = stgs.get(stgNum - 1);

			ele.setProject(this);
			if (!isProjctLocnFilter()) {
				// Out-of-sync checks against the map run only when the lists differ, that is when
				// the location filter is off.
				ele.refreshOutOfSyncElement(mapElements);
			}

			String suffix;
			Type type = connection.loadAndGetType(ele.getType().getName(), ele.getEnvironment().getName(), ele.getStage().getName(), ele.getSystem().getName());
			// For element PROG1 whose type has file extension cbl, the name becomes PROG1.cbl.
			// With no or an empty extension the type name is used, as in PROG1.COBOL.
			if (type != null && type.getBean().getFileExt() != null && !type.getBean().getFileExt().isEmpty()) {
				suffix = type.getBean().getFileExt();
			} else {
				suffix = ele.getType().getName();
			}

			String elementName = new String(ele.getName() + "." + suffix);

			element = new ElementTreeNode(ele);
			element = (ElementTreeNode) element_stg.setChild(element);
			element.setElement(ele); // associate element TO node and VICE VERSA
			// Only elements at the project entry stage are linked to a workspace file; elements at
			// other stages get a tree node but no local file.
			if (ele.getStage().getSequenceNumberAsString().equals(entryStage)) {
				IFile localFile = TempFileManager.linkWithResource(elementName, ele, this);
				element.setLocalFile(localFile);
				
				fileNodeMap.put(localFile, element);
			}
		}
		// Local files
		List<IFile> localElementList = TempFileManager.updateLocalFiles(this);

		LocalProjectTreeNode localNode = (LocalProjectTreeNode) pNode.setChild(new LocalProjectTreeNode());

		if (localElementList.size() > 0) {
			for (IFile localFile : localElementList) {
				ListingMapperEntry localEntry = TempFileManager.getInstance().getListingMapperEntry(localFile);
				// A local file whose entry still matches a project element by name and type is
				// marked sourced; otherwise it is marked unsourced, and when it has no element its
				// details are taken from the file itself.
				if (localEntry != null) {
					Element foundEle = null;
					if (localEntry.getElement() != null) {
						foundEle = findElementInProject(localEntry.getElement().getName(), localEntry.getElement().getTypeName());
					}
					if (foundEle != null) {
						localEntry.setDetails(foundEle, null, false);
						localEntry.setUnsourced(false);
					} else {
						if (localEntry.getElement() == null) {
							localEntry.setDetails(localFile, this);
						}
						localEntry.resetFileStatusFlag(); // unsourced
						localEntry.setUnsourced(true);
					}
				}

				LocalElementTreeNode localElement = new LocalElementTreeNode(localFile);
				localElement = (LocalElementTreeNode) localNode.setChild(localElement);
				localElement.setLocalFile(localFile);
				// Null when the file was not linked to an entry-stage element in this pass.
				localElement.setElementNode(fileNodeMap.get(localFile));
			}
		}
		RemoteProjectTreeNode remoteFilesNode = (RemoteProjectTreeNode) pNode.setChild(new RemoteProjectTreeNode());
		remoteFilesNode.setProject(this);
		Map<String, EndevorTreeNode> remoteNodeMap = new HashMap<>();
		// Groups remote entries by USS path or by data set name, creating one parent node per
		// distinct string key.
		remoteFiles.values().stream().forEach(remoteFile -> {
			RemoteFileTreeNode remoteFileNode = null;
			if (remoteFile.isTargetUSS()) {
				ESEUSSPath eseUssPath = (ESEUSSPath) remoteFile.getEseDirectory();
				RemoteProjectUssTreeNode remoteUSSNode = (RemoteProjectUssTreeNode) remoteNodeMap.get(eseUssPath.getPath());
				if (remoteUSSNode == null) {
					remoteUSSNode = new RemoteProjectUssTreeNode(eseUssPath.getPath());
					remoteNodeMap.put(eseUssPath.getPath(), remoteUSSNode);
				}

				remoteFileNode = (RemoteFileTreeNode) remoteUSSNode.setChild(new RemoteFileTreeNode(remoteFile));
			}
			if (remoteFile.isTargetDsn()) {
				ESEDsname eseDsname = (ESEDsname) remoteFile.getEseDirectory();
				RemoteProjectDsnTreeNode remoteDsnNode = (RemoteProjectDsnTreeNode) remoteNodeMap.get(eseDsname.getDsname());
				if (remoteDsnNode == null) {
					remoteDsnNode = new RemoteProjectDsnTreeNode(eseDsname.getDsname());
					remoteNodeMap.put(eseDsname.getDsname(), remoteDsnNode);
				}
				// remember the entry if the parent dsn is sequential
				if (eseDsname.isSequential()) {
					remoteDsnNode.setSequentialDsn(remoteFile);
				} else {
					remoteDsnNode.setSequentialDsn(null);
				}
				remoteFileNode = (RemoteFileTreeNode) remoteDsnNode.setChild(new RemoteFileTreeNode(remoteFile));
			}
			if (remoteFileNode != null) {
				remoteFileNode.setRemoteEntry(remoteFile);
				remoteFileNode.setProject(this);
			}
		});
		remoteNodeMap.values().stream().forEach(remoteNode -> {
			// Children are read before setChild, because the node returned may not be this one;
			// they and the sequential entry are then copied onto the returned node.
			LinkedList<IEndevorTreeNode> remoteNodeChildren = remoteNode.getChildren();
			AbstractRemoteProjectTreeNode updatedRemoteNode = (AbstractRemoteProjectTreeNode) remoteFilesNode.setChild(remoteNode);
			updatedRemoteNode.setProject(this);
			if (updatedRemoteNode instanceof RemoteProjectDsnTreeNode) {
				RemoteProjectDsnTreeNode dsnTreeNode = (RemoteProjectDsnTreeNode) updatedRemoteNode;
				dsnTreeNode.setSequentialDsn(((RemoteProjectDsnTreeNode) remoteNode).getSequentialDsn());
			}

			updatedRemoteNode.resetChildren(remoteNodeChildren);
		});
		// Signals the tree node that the rebuild is complete.
		pNode.refreshFinished();

	}

	/**
	 * Returns the cached map list without fetching; null after clearCache.
	 */
	public LinkedList<Element> fetchMapElementsList() {
		return mapElements;
	}

	public void refreshSearchProjectViews() {
		final Project p = this;
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				// Each of these refresh methods only queues a property change on the display
				// thread; the property name tells listeners which views to redraw.
				pcs.firePropertyChange("searchProjectViews", null, p);
			}
		});
	}
	
	public void refreshProjectView() {
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				pcs.firePropertyChange("path", null, null);
			}
		});
	}

	public void refreshElementsInViews() {
		final Project p = this;
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				pcs.firePropertyChange("map", null, p); // refresh project navigator and map view
			}
		});
	}

	@Override
	public ProjectTreeNode getProjectNode() {
		return pNode;
	}

	public final String getOriginalSearchProjectName() {
		return originalSearchProjectName;
	}

	public final void setOriginalSearchProjectName(String originalSearchProjectName) {
		this.originalSearchProjectName = originalSearchProjectName;
	}
	
	@Override
	public void saveToMemento(IMemento mementoParent) {
		// Child object of type Project
		IMemento child = mementoParent.createChild("Project");

		// Get all declared fields of the Project class and its superclass
		Field[] fields = Project.class.getDeclaredFields();
		// Only the direct superclass is scanned, so fields declared further up the hierarchy are
		// never saved.
		Field[] superTypeFields = Project.class.getSuperclass().getDeclaredFields();
		List<Field> fieldList = new ArrayList<Field>(Arrays.asList(fields));
		fieldList.addAll(Arrays.asList(superTypeFields));
		for (Field field : fieldList) {

			// Check field annotated with SaveToMemento or not
			if (field.isAnnotationPresent(SaveToMemento.class) || Project.class.isAnnotationPresent(SaveToMemento.class)) {
				try {
					// Read each field, Check the value type and set attribute
					// pair of child memento
					Object fieldValue = field.get(this);
					// Null values match no branch and are not written, so for example an unset
					// entryStage leaves no attribute.
					if (fieldValue instanceof String) {
						child.putString(field.getName(), (String) fieldValue);
					} else if (fieldValue instanceof Boolean) {
						child.putString(field.getName(), ((Boolean) fieldValue).toString());
					} else if (fieldValue instanceof Connection) {
						Connection saveRepo = (Connection) fieldValue;
						child.putString(field.getName(), saveRepo.getConnectionName());
					} else if (fieldValue instanceof LocationDescriptor) {
						LocationDescriptor locDesc = (LocationDescriptor) fieldValue;
						// The location is stored as three names; the stage is always written as
						// "*" and is not restored, since loadFromMemento builds the descriptor
						// with a null stage.
						child.putString("environment", locDesc.getEnvironment().getName());
						child.putString("system", locDesc.getSystem().getName());
						child.putString("subsystem", locDesc.getSubsystem().getName());
						
						child.putString("stage", "*");
					}
				} catch (Exception e) {
					// A failure on one field is logged and the loop goes on with the next.
					UIPlugin.logError(e);
				}
			}
		}
	}

	@Override
	public void loadFromMemento(IMemento memento) {
		// Get attributes of child memento

		if (memento != null) {
			// Each attribute key is matched to a field by turning its first letter to lower case,
			// so "Description" and "description" both reach the description field.
			String[] attributes = memento.getAttributeKeys();
			Field locationField = null;
			try {
				locationField = BaseProject.class.getDeclaredField("locationDescriptor");
			} catch (NoSuchFieldException ex) {
				ex.printStackTrace();
			} catch (SecurityException ex) {
				ex.printStackTrace();
			}
			Connection repo = null;
			// For each attribute of memento
			for (String attr : attributes) {
				// Find the field named after the attribute
				Field field = null;
				String fieldName = null;
				try {
					char c[] = attr.toCharArray();
					c[0] = Character.toLowerCase(c[0]);
					fieldName = new String(c);
					// BaseProject is searched before Project; keys that match no field in either,
					// such as "stage", are skipped.
					field = BaseProject.class.getDeclaredField(fieldName);
				} catch (NoSuchFieldException ex) {
					try {
						field = Project.class.getDeclaredField(fieldName);
					} catch (Exception e) {
						continue;
					}
				} catch (Exception ex) {
					continue;
				}

				try {
					// Only String, Boolean and Connection fields are set; fields of any other type
					// are left unchanged.
					if (field.getType().isAssignableFrom(String.class)) {
						String value = memento.getString(attr);
						field.set(this, value);
					} else if (field.getType().isAssignableFrom(Boolean.class)) {
						String value = memento.getString(attr);
						Boolean boolValue = Boolean.parseBoolean(value);
						field.set(this, boolValue);
					} else if (field.getType().isAssignableFrom(Connection.class)) {
						String value = memento.getString(attr);
						// The connection is looked up by its saved name through
						// RepositoryController.
						repo = RepositoryController.getInstance().getConnection(value);
						field.set(this, repo);
					}
				} catch (Exception e) {
					UIPlugin.logError(e);
				}
			}
			
			// Environment, system and subsystem are rebuilt from their saved names as new entity
			// objects, and the stage stays null.
			String envValue = memento.getString("environment");
			String sysValue = memento.getString("system");
			String subsysValue = memento.getString("subsystem");
			Environment env = new Environment(envValue);
			com.ca.endevor.model.entities.System sys = new com.ca.endevor.model.entities.System(sysValue);
			SubSystem subsys = new SubSystem(subsysValue);
			try {
				locationField.set(this, new LocationDescriptor(env, sys, subsys, null));
			} catch (Exception e) {
				UIPlugin.logError(e);
			} 
			
		}

	}
	
	/**
	 * set multipart data for post request
	 */
	public FormDataMultiPart setDataMultiPartForPostRequest(AddActionOptions addOptions, Project p, IFile fileResource) {

		FormDataMultiPart formDataMultiPart = new FormDataMultiPart();
		formDataMultiPart.setMediaType(MediaType.MULTIPART_FORM_DATA_TYPE);

		// Optional values are sent only when non-null and non-empty; oveSign, generate and sync
		// are always sent.
		if (addOptions.getFromDSN() != null && !addOptions.getFromDSN().isEmpty()) {
			formDataMultiPart.field("fromDSN", addOptions.getFromDSN());
		}
		if (addOptions.getFromMember() != null && !addOptions.getFromMember().isEmpty()) {
			formDataMultiPart.field("fromMember", addOptions.getFromMember());
		}
		if (addOptions.getFromUSSPath() != null && !addOptions.getFromUSSPath().isEmpty()) {
			formDataMultiPart.field("fromPath", addOptions.getFromUSSPath());
		}
		if (addOptions.getFromUSSFile() != null && !addOptions.getFromUSSFile().isEmpty()) {
			formDataMultiPart.field("fromUSSFile", addOptions.getFromUSSFile());
		}
		if (addOptions.getFromFileName() != null && !addOptions.getFromFileName().isEmpty()) {
			// For path /src and file PROG1.cbl this gives /src/PROG1.cbl where the separator is
			// "/".
			String fromLocation = new StringBuilder(String.valueOf(addOptions.getFromFilePath())).append(File.separator).append(addOptions.getFromFileName()).toString();
			formDataMultiPart.field("fromFileDescription", fromLocation);
		}
		formDataMultiPart.field("oveSign", addOptions.getOverrideSignoutAsQuery());

		if (addOptions.getCcid() != null && !addOptions.getCcid().isEmpty()) {
			formDataMultiPart.field("ccid", addOptions.getCcid());
		}
		if (addOptions.getComment() != null && !addOptions.getComment().isEmpty()) {
			formDataMultiPart.field("comment", addOptions.getComment());
		}
		// The description comes from this project, not from the add options.
		if (this.description != null && !this.description.isEmpty()) {
			formDataMultiPart.field("description", description);
		}
		// The file content is attached as an octet stream part named fromFile only when a source
		// path is given, built from the same path and name as above.
		if (addOptions.getFromFilePath() != null && !addOptions.getFromFilePath().isEmpty()) {
			FileDataBodyPart elementFileDataBodyPart = new FileDataBodyPart("fromFile",
				new File(new StringBuilder(addOptions.getFromFilePath()).append(File.separator).append(addOptions.getFromFileName()).toString()),
				MediaType.APPLICATION_OCTET_STREAM_TYPE);
			formDataMultiPart.bodyPart(elementFileDataBodyPart);
		}
		formDataMultiPart.field("generate", addOptions.getGenerateAfterAddAsQuery());
		formDataMultiPart.field("sync", addOptions.getSynchronizeAsQuery());
		if (addOptions.isSynchronize()) {
			// syncHistory is sent only when synchronize is on.
			formDataMultiPart.field("syncHistory", "yes"); // in any case 'yes' value should be used
		}
		if (addOptions.getProcessGroupName() != null && !addOptions.getProcessGroupName().isEmpty()) {
			formDataMultiPart.field("procGroup", addOptions.getProcessGroupName());
		}
		return formDataMultiPart;
	}
		
	/*
	 * Adds an element from a local file through an add element job and returns the status of the add action.
	 * On success the file details are cached through the temp file manager and the element is added to the project lists.
	 */
	public EndevorStatus addElementFromLocal(IFile fileResource, Integer hashCode, AddActionOptions addOptions, IProgressMonitor monitor) {
		FormDataMultiPart formDataMultiPart = this.setDataMultiPartForPostRequest(addOptions, this, fileResource);
		AddElementJob addElemJob = new AddElementJob("addElemJob", formDataMultiPart, addOptions, this.connection);
		// Blocks until the add job ends, so its result and element version are ready on the next
		// lines.
		EndevorPluginJobManager.getInstance().scheduleBlocking(addElemJob);
		EndevorStatus tempStatus = (EndevorStatus)addElemJob.getResult();
		
		// Without a status or a returned element version the add is treated as failed and null is
		// returned.
		if (tempStatus != null && addElemJob.getVvllForElement() != null && !addElemJob.getVvllForElement().isEmpty()) {
			// A cancelled add marks the monitor cancelled and skips every local update.
			if (tempStatus.getSeverity() == IStatus.CANCEL && monitor != null) {
				monitor.setCanceled(true);
				return tempStatus;
			}
			
			// Waits for this project's map retrieve job, so the updates below act on settled
			// element lists.
			EndevorPluginJobManager.getInstance().waitForJob("ProjectMapRetrieveJob" + this.getName(), monitor);

			EndevorStatus elemStatus = null;
			Element ele = null;
			// For a repository search without the location filter the element is built at the
			// entry stage of the target environment, from the system and subsystem named in the
			// options; otherwise it is resolved from the workspace file.
			if (this.getProjectType() == Project.REPOSITORY_SEARCH && !Boolean.valueOf(this.getProjctLocnFilter())) {
				Environment environment = connection.findEnvironment(addOptions.getEnvironment());
				Stage stage = environment.findEntryStage();
				// Should add element be returning subsystem, so this code isn't needed ?
				com.ca.endevor.model.entities.System system = environment.findSystem(addOptions.getSystem());
				SubSystem subsystem = system.findSubSystem(addOptions.getSubsystem());
				LocationDescriptor addLocation = new LocationDescriptor(environment, system, subsystem, stage);

				ele = new Element(addOptions.getElementName(), addLocation, addOptions.getType(), this);
				elemStatus = TempFileManager.getInstance().updateElement(ele, this);
			} else {
				elemStatus = TempFileManager.getInstance().updateElement(fileResource, this);
			}
			
			// A warning from the update skips the local bookkeeping and only refreshes the project
			// tree.
			if (elemStatus != null && elemStatus.getSeverity() != IStatus.WARNING) {
				if (ele == null) {
					ele = (Element)TempFileManager.getInstance().getElement(TempFileManager.FILE_TYPE_EDIT, fileResource);
				}
				
				// File details are tied to the element only when its version matches the one the
				// add returned; otherwise only that version is recorded.
				if (ele != null && addElemJob.getVvllForElement().equals(ele.getVvll())) {
					TempFileManager.getInstance().setFileDetails(fileResource, hashCode, ele, this);
				} else { 
					TempFileManager.getInstance().setFileDetails(fileResource, hashCode, addElemJob.getVvllForElement(), "", Boolean.valueOf(false));
				}
				
				// The element joins the project lists only when the add returned a response, and
				// then views are refreshed.
				if (ele != null && tempStatus.getResponse() != null) {
					this.addElementToList(ele, false);
					this.refreshElementsInViews();
				}

			} else {
				ProjectTreeViewContentProvider.refresh(getName(), false);
			}
				
			return tempStatus;
		}

		return null;
	}	
	
	/*
	 * Adds an element from the mainframe through an add element job and returns the status of the add action.
	 * On success the element is updated through the temp file manager and added to the project lists.
	 */
	public EndevorStatus addElementFromMF(AddActionOptions addOptions, Element element, Project prj) {
		FormDataMultiPart formDataMultiPart = this.setDataMultiPartForPostRequest(addOptions, prj, null);
		AddElementJob addElemJob = new AddElementJob("addElemJob", formDataMultiPart, addOptions, this.connection);
		EndevorPluginJobManager.getInstance().scheduleBlocking(addElemJob);
		EndevorStatus tempStatus = (EndevorStatus)addElemJob.getResult();

		// Any add result other than an error leads to an update of the element; an error or a null
		// result returns null.
		if (tempStatus != null && tempStatus.getSeverity() != IStatus.ERROR) {
			tempStatus = TempFileManager.getInstance().updateElement(element, prj);
			// The returned status is the update status, not the add status.
			if (tempStatus != null && tempStatus.getResponse() != null && tempStatus.getSeverity() != IStatus.ERROR) {
				this.addElementToList(element, false);
				this.refreshElementsInViews();
			}
			
			return tempStatus;			
		}
		
		return null;
	}
	
	public void serializeRemoteFileMap(){
		// Only save the map of an active project
		if (!isActive()) {
			return;
		}
		
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		String rootPath = root.getLocation().toPortableString();
		// The file is .remotefilemap inside the workspace project folder named after this project.
		String projectPath = new StringBuilder(rootPath).append(File.separator).append(root.getProject(getName()).getName()).toString();
			
		try (FileOutputStream fileOut = new FileOutputStream(new StringBuilder(projectPath).append(File.separator).append(".remotefilemap").toString());
				ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
			// Format: the entry count, then for each entry the key, the value and the key's name;
			// loadRemoteFileMap must read these in exactly this order.
			out.writeInt(remoteFiles.size());
			for (Map.Entry<ESEDirectory, RemoteMapperEntry> entry : remoteFiles.entrySet()) {
				out.writeObject(entry.getKey());
				out.writeObject(entry.getValue());
				// name is written separately and restored on load
				out.writeObject(entry.getKey().getName());
			}
		} catch (IOException e) {
			// Write failures are only printed; nothing is rethrown.
			String text = Messages.bind(Messages.Project_MapNotOpenError, projectPath + "/" + ".remotefilemap", e.getMessage());
			System.out.println(text); //$NON-NLS-1$
			e.printStackTrace();
		}
	}
	
	public void loadRemoteFileMap() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		String rootPath = root.getLocation().toPortableString();
		org.eclipse.core.resources.IProject project = root.getProject(getName());
		String projectPath = new StringBuilder(rootPath).append(File.separator).append(project.getName()).toString();

		try (FileInputStream fileIn = new FileInputStream(new StringBuilder(projectPath).append(File.separator).append(".remotefilemap").toString());
				ObjectInputStream in = new ObjectInputStream(fileIn)) {
			int size = in.readInt();
			// Reads exactly size triplets, counting from 1 to size.
			for (int i = 1; i <= size; i++) {
				ESEDirectory eseDir = (ESEDirectory) in.readObject();
				RemoteMapperEntry entry = (RemoteMapperEntry) in.readObject();
				// name is stored separately, restore it
				String name = (String) in.readObject();
				// Each key gets its name back and this project's connection, and each entry gets
				// its key and project, before it is added under the map lock.
				eseDir.setName(name);
				eseDir.setRepo(connection);
				entry.setEseDirectory(eseDir);
				entry.setProject(this);
				addRemoteFile(eseDir, entry);
			}
		} catch (FileNotFoundException fnf) {
			// no map exists
		} catch (IOException i) {
			String text = Messages.bind(Messages.Project_MapNotOpenError, projectPath + "/" + ".remotefilemap", i.getMessage());
			System.out.println(text); //$NON-NLS-1$
			i.printStackTrace();
		} catch (ClassNotFoundException cf) {
			String text = Messages.bind(Messages.Project_MapBadObjectsError, projectPath + "/" + ".remotefilemap", cf.getMessage());
			System.out.println(text); //$NON-NLS-1$
			cf.printStackTrace();
		}
	}

}
