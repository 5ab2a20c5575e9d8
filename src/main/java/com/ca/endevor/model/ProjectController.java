/*
 * Keeps one shared register of the plugin's projects, with ordinary projects and search-result
 * projects in separate lists, and hangs each ordinary project's node under a single tree root for
 * the project view. Creating, adding, removing, selecting or reconnecting a project updates these
 * lists and the selection, then notifies listeners through the inherited pcs support. Most notices
 * are posted with Display.asyncExec, so listeners receive them later on the UI thread. The
 * selected project and the displayed search project are shared state: selecting an ordinary
 * project clears the displayed search project, and activating a search project sets both.
 */
package com.ca.endevor.model;

import com.ca.endevor.model.entities.Stage;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.model.ui.ProjectTreeNode;
import com.ca.endevor.model.ui.RootTreeNode;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.providers.ProjectTreeViewContentProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;

public class ProjectController extends AbstractProcessingSupport implements
		PropertyChangeListener {

	/**
	 * Parent of every ordinary project's tree node; search projects are never attached here.
	 */
	private RootTreeNode root = null;

	private List<IProject> projectList = null;

	private List<IProject> searchProjectList = null;

	private Project selectedProject;

	/**
	 * Non-null only while a search project is being shown; setSelectedProject resets it and
	 * setSearchProjectActive sets it.
	 */
	private IProject searchProjectDisplayed = null;

	private static ProjectController instance = null;

	/**
	 * Created on the first call and reused after that; the constructor is private, so this is the
	 * only way to get an instance.
	 */
	public static ProjectController getInstance() {
		if ( instance == null ) {
			instance = new ProjectController();
		}
		return instance;
	}

	private ProjectController() {
		root = new RootTreeNode();
		projectList = new ArrayList<IProject>();
		searchProjectList = new ArrayList<IProject>();
	}

	/**
	 * Loads every frame of the animated refresh image into resourcesArray, with each frame's
	 * display time in delayArray at the same index.
	 */
	protected void loadResourceArrays() {
		String refreshPath = "icons/refresh.gif";
		try {
			URL refreshURL = new URL(UIPlugin.getDefault().getBundle()
					.getEntry("/"), refreshPath);

			// load the refresh image data
			ImageLoader loader = new ImageLoader();
			ImageData[] imageDataArray = loader.load(refreshURL.openStream());
			numberOfResources = imageDataArray.length;

			// initialize resource and delay arrays
			delayArray = new int[numberOfResources];
			resourcesArray = new Image[imageDataArray.length];
			int tempIndex = 0;
			Display display = Display.getDefault();

			// create resources
			for ( ImageData imageData : imageDataArray ) {
				( (Object[]) resourcesArray )[(tempIndex)] = new Image(display,
						imageData);
				// GIF frame delays are in hundredths of a second, so multiplying by ten gives
				// milliseconds: a delayTime of 5 becomes 50 ms.
				delayArray[(tempIndex)] = imageData.delayTime * 10;
				tempIndex++;
			}
		} catch (Exception e) {
			UIPlugin.logError(e);
		}
	}

	public IProject getFirstProject() {
		if ( projectList.size() > 0 ) {
			return projectList.get(0);
		}
		return null;
	}

	/**
	 * Returns null for a null or special name, but returns a fresh empty Project, not null, when
	 * no project has that name. Names starting with the search prefix are looked up only in the
	 * search list, and matching is case-sensitive.
	 */
	public IProject getProject(String name) {
		if ( name == null || UIPlugin.isSpecialProject(name) ) {
			return null;
		}
		if (!isSearchProject(name)) {
			for ( IProject prj : projectList ) {
				if ( name.equals(prj.getName()) ) {
					return prj;
				}
			}
		} else {
			for ( IProject prj : searchProjectList ) {
				if ( name.equals(prj.getName()) ) {
					return prj;
				}
			}
		}
		UIPlugin.logError("Unable to locate Project " + name);
		return new Project();
	}

	/**
	 * The cast means the argument must be a Project or null. The search-views event fires
	 * asynchronously, even when a null project is passed.
	 */
	public IProject setSelectedProject(IProject parProject) {
		selectedProject = (Project) parProject;

		searchProjectDisplayed = null;
		refreshSearchProjectViews(parProject);

		return parProject;
	}

	public IProject getSelectedProject() {
		// Falls back to the first ordinary project; if none exist, the selection stays null and
		// null is returned.
		if ( selectedProject == null ) {
			setSelectedProject( getInstance().getFirstProject() );
		}
		return selectedProject;
	}

	public void addProject(IProject prj) {
		// An ordinary project whose name already exists replaces the entry at that position and
		// returns early: the tree, the selection and listeners are left untouched.
		if ( !prj.isSearchProject() ) {
			IProject tmp = null;
			for (int i = 0; i < projectList.size(); i++) {
				tmp = projectList.get(i);
				if ( prj.getName().equals(tmp.getName()) ) {
					projectList.set(i, prj);
					return;
				}
			}
			ProjectTreeNode pNode = prj.getProjectNode();
			root.setChild(pNode);
			pNode.setParent(root);
			projectList.add(prj);
			setSelectedProject(prj);
			
			// The "Project" event (old value null, new value the added project) is posted to the
			// UI thread, so listeners see it after this method returns.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					pcs.firePropertyChange("Project", null, prj);
				}
			});
		} else {
			// Search projects are appended with no duplicate-name check, recorded in the search
			// history and made both selected and displayed.
			searchProjectList.add(prj);
			SearchHistory.addProject((Project) prj);
			setSearchProjectActive(prj);

			ProjectTreeViewContentProvider.refresh(prj, false);
		}
	}

	/**
	 * The element and type patterns must be non-null; an empty pattern becomes "*", meaning all.
	 * Returns false and leaves the controller unchanged if the workspace project cannot be created
	 * or opened.
	 */
	public boolean createProject(String name, Connection repository,
		String ccid, String comment, 
		LocationDescriptor location, 
		String elePattern, String typePattern, boolean projLocationfilter) {
		
		// create project
		Project prj = new Project();
		prj.setDescription(comment);

		// Only one trailing dot is removed: "ABC." becomes "ABC", while "ABC.." becomes "ABC.".
		if ( name.endsWith(".") ) {
			name = name.substring(0, name.length() - 1);
		}
		prj.setCCID(ccid);
		prj.setName(name);
		prj.setConnection(repository.getConnectionName());
		prj.setLocationDescriptor(location);
		Stage entryStage = location.getEnvironment().findEntryStage();
		prj.setEntryStage(entryStage.getSequenceNumberAsString());
		prj.setProjctLocnFilter(new Boolean(projLocationfilter).toString());
		
		// check for element and type
		if(elePattern.isEmpty()){
			prj.setElement("*");
		}else{
			prj.setElement(elePattern);
		}
		
		if(typePattern.isEmpty()){
			prj.setType("*");
		}else{
			prj.setType(typePattern);
		}

		// create project
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		final IWorkspaceRoot wroot = workspace.getRoot();
		final org.eclipse.core.resources.IProject newProjectHandle = wroot
				.getProject(prj.getName());
		IProjectDescription description = ResourcesPlugin.getWorkspace()
				.newProjectDescription(prj.getName());
		description.setComment(prj.getDescription());

		try {
			// The workspace project is created and opened before the model project is registered,
			// so a CoreException here means addProject never runs.
			newProjectHandle.create(description, null);
			newProjectHandle.open(null);
			getInstance().addProject(prj);
			ProjectTreeViewContentProvider.refresh(prj, true);
		} catch (CoreException e) {
			UIPlugin.logError("error creating project", e);
			return false;
		}
		return true;
	}

	public String[] getProjectList(boolean onlyActive) {
		return getProjectList(null, onlyActive);
	}

	/**
	 * A null repoName matches every connection. Names are returned in list order, and with
	 * onlyActive set, inactive projects are skipped.
	 */
	public String[] getProjectList(String repoName, boolean onlyActive) {
		String[] nullStr = new String[0];
		if ( projectList.size() == 0 ) {
			return nullStr;
		}
		LinkedList<String> list = new LinkedList<String>();
		for (int i = 0; i < projectList.size(); i++) {
			Project c = (Project) projectList.get(i);
			if ( repoName == null || c.getConnection().equals(repoName) ) {
				if ( !onlyActive ) {
					list.add(c.getName());
				} else {
					if ( c.isActive() ) {
						list.add(c.getName());
					}
				}
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Returns the internal list itself, so callers that change it change the controller's state.
	 */
	public List<IProject> getProjectList() {
		return projectList;
	}

	/**
	 * After removing the match at index i, selects the entry just before it, or the new first
	 * entry when i was 0. For example, with [A,B,C], removing B selects A, and removing A selects
	 * B. Removing the last project selects null.
	 */
	public void removeProject(String prj) {
		IProject cp = null;
		for (int i = 0; i < projectList.size(); i++) {
			final IProject tmp = projectList.get(i);
			if ( prj.equals(tmp.getName()) ) {
				projectList.remove(i);
				root.removeChild((Project)tmp);
	
				if ( projectList.size() > 0 ) {
					int pos = i == 0 ? 0 : i - 1;
					cp = projectList.get(pos);
				}
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						pcs.firePropertyChange("Project", tmp, null);
					}
				});
				setSelectedProject(cp);
			}
		}
	}

	public Iterator<IProject> getIterator() {
		if ( projectList == null ) {
			projectList = new LinkedList<IProject>();
		}
		return projectList.iterator();
	}

	/**
	 * Case-insensitive, unlike getProject, so "proj" matches "PROJ" here but not there.
	 */
	public boolean contains(String name) {
		boolean hit = false;
		Iterator<IProject> i = projectList.iterator();
		while (i.hasNext()) {
			IProject p = i.next();
			if ( p.getName().equalsIgnoreCase(name) ) {
				hit = true;
				break;
			}
		}
		return hit;
	}

	/**
	 * Compares connection names exactly; search projects are never included.
	 */
	public LinkedList<IProject> getProjectsByHost(String conn) {
		LinkedList<IProject> list = new LinkedList<IProject>();
		if ( projectList.size() == 0 ) {
			return list;
		}
		for (int i = 0; i < projectList.size(); i++) {
			IProject c = projectList.get(i);
			if ( c.getConnection().equals(conn) ) {
				list.add(c);
			}
		}
		return list;
	}

	public void propertyChange(PropertyChangeEvent event) {
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	// ===========================================
	// TreeNode for ProjectView implementation
	// ===========================================

	/**
	 * @return Returns the root.
	 */
	public RootTreeNode fetchRootNode() {
		return root;
	}

	public void reconnect(String connectionName) {
		for (int i = 0; i < projectList.size(); i++) {
			IProject proj = projectList.get(i);
			if ( proj.getConnection().equals(connectionName) ) {				
				proj.setConnection(connectionName);				
			}
		}
	}

	/**
	 * Moves all projects of the old connection to the new one and fires a
	 * "path" change if any project was updated.
	 */
	public void updateConnections(String oldConn, String newConn) {
		boolean updated = false;
		for (int i = 0; i < projectList.size(); i++) {
			IProject proj = projectList.get(i);
			if ( proj.getConnection().equals(oldConn) ) {
				proj.setConnection(newConn);
				updated = true;
			}
		}
		if ( updated ) {
			// PropertyChangeSupport still delivers an event whose old and new values are both
			// null, so listeners are notified. This event fires synchronously, unlike the add and
			// remove events.
			pcs.firePropertyChange("path", null, null);
		}
	}

	/**
	 * Renames the workspace project by moving it to a new description. The model project is
	 * renamed even if the move throws, because the exception is only printed.
	 */
	public void updateProjectName(Project project, String newProjectName) {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot workspaceRoot = workspace.getRoot();
		final org.eclipse.core.resources.IProject resourceProject = workspaceRoot
				.getProject(project.getName());

		try {
			IProjectDescription description = resourceProject.getDescription();
			description.setName(newProjectName);
			resourceProject.move(description, false, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		project.setName(newProjectName);
	}

	public IProject getSearchProjectDisplayed() {
		return searchProjectDisplayed;
	}

	/**
	 * Makes the given search project the selected and displayed project.
	 */
	public void setSearchProjectActive(IProject parProject) {
		// Unlike setSelectedProject, this keeps the search project marked as displayed instead of
		// clearing it.
		selectedProject = (Project) parProject;

		searchProjectDisplayed = parProject;
		refreshSearchProjectViews(parProject);
	}

	public void refreshSearchProjectViews(IProject parProject) {
		final IProject parProjectFinal = parProject;
		// Copied into a final local so the deferred Runnable can use it; the event reaches
		// listeners on the UI thread after this call returns.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				pcs.firePropertyChange("searchProjectViews", null,
						(Project) parProjectFinal);
			}
		});
	}

	/**
	 * Checks by name prefix whether a project is a search project.
	 * 
	 * @param name
	 * @return Returns true if project name matches the "special setup" of a
	 *         search project.
	 */
	public static boolean isSearchProject(String name) {
		if ( name == null ) {
			return false;
		}
		// For example, "EndevorSearchResults1" is a search project, while null and any other
		// prefix are not.
		return name.startsWith("EndevorSearchResults");
	}

}
