package com.ca.endevor.element;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.element.actionopts.AddActionOptions;
import com.ca.endevor.element.actionopts.ListElementActionOptions;
import com.ca.endevor.jobs.ElementSaveJob;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.elements.ListElementsJob;
import com.ca.endevor.model.Component;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.Type;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.service.EndevorStatus;
import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Container for mapping between IFile objects corresponding to local copy of
 * elements and the actual LISTING objects that they hold. All of the local
 * files downloaded by the UI should be mapped here. Some of the important
 * methods available here are: *addFile(): Add a newly printed element to the
 * container. *removeFile(): Remove a file and the corresponding element
 * printed from the container. *getElement(): Fetches the actual printed object
 * that corresponds to the IFile which was used a key to set it. *dispose():
 * This method is called on the UI shutdown to "serialize" the map. *init():
 * This method is called on UI startup to "deserialize" the map.
 */
public class TempFileManager {
    /**
	 * Copyright notice
	 */
	static final String CACOPYRIGHT = "Copyright \\u00A9 2019 Sample Vendor Ltd."; //$NON-NLS-1$
    
    /**
	 * Flag to indicate edit mode.
	 */
	public static final int FILE_TYPE_EDIT = 1;
    /**
	 * Flag to indicate listing mode.
	 */
	public static final int FILE_TYPE_LISTING = 2;
    /**
	 * Flag to indicate view mode.
	 */
	public static final int FILE_TYPE_VIEW = 10;
    /**
	 * Flag to indicate element history mode.
	 */
	public static final int FILE_TYPE_ELEMENT_HISTORY = 11;
    /**
	 * Flag to indicate element changes mode.
	 */
	public static final int FILE_TYPE_ELEMENT_CHANGES = 12;
    /**
	 * Flag to indicate element summary mode.
	 */
	public static final int FILE_TYPE_ELEMENT_SUMMARY = 13;
    /**
	 * Flag to indicate element master mode.
	 */
	public static final int FILE_TYPE_ELEMENT_MASTER = 14;  
    /**
     * Flag to indicate browse mode.
     */
    public static final int FILE_TYPE_BROWSE = 0;
    /**
     * Flag to indicate components mode.
     */
    public static final int FILE_TYPE_COMPONENTS = 20;
    /**
     * Flag to indicate components history mode.
     */
    public static final int FILE_TYPE_COMPONENTS_HISTORY = 21;
    /**
     * Flag to indicate components changes mode.
     */
    public static final int FILE_TYPE_COMPONENTS_CHANGES = 22;
    /**
     * Flag to indicate components summary mode.
     */
    public static final int FILE_TYPE_COMPONENTS_SUMMARY = 23;
    /**
     * Flag to indicate member mode.
     */
    public static final int FILE_TYPE_MEMBER = 30;

    private static final Map<Integer, String> FILE_TYPE_NAMES = new HashMap<Integer, String>();

    static {
        FILE_TYPE_NAMES.put(FILE_TYPE_BROWSE, "browse"); //$NON-NLS-1$
        FILE_TYPE_NAMES.put(FILE_TYPE_EDIT, "edit"); //$NON-NLS-1$
        FILE_TYPE_NAMES.put(FILE_TYPE_LISTING, "listing"); //$NON-NLS-1$
        FILE_TYPE_NAMES.put(FILE_TYPE_VIEW, "view"); //$NON-NLS-1$

        FILE_TYPE_NAMES.put(FILE_TYPE_ELEMENT_HISTORY, "history"); //$NON-NLS-1$
        FILE_TYPE_NAMES.put(FILE_TYPE_ELEMENT_CHANGES, "changes"); //$NON-NLS-1$
        FILE_TYPE_NAMES.put(FILE_TYPE_ELEMENT_SUMMARY, "summary"); //$NON-NLS-1$
        FILE_TYPE_NAMES.put(FILE_TYPE_ELEMENT_MASTER, "master"); //$NON-NLS-1$

        FILE_TYPE_NAMES.put(FILE_TYPE_COMPONENTS, "components"); //$NON-NLS-1$
        FILE_TYPE_NAMES.put(FILE_TYPE_COMPONENTS_HISTORY, "comp_history"); //$NON-NLS-1$
        FILE_TYPE_NAMES.put(FILE_TYPE_COMPONENTS_CHANGES, "comp_changes"); //$NON-NLS-1$
        FILE_TYPE_NAMES.put(FILE_TYPE_COMPONENTS_SUMMARY, "comp_summary"); //$NON-NLS-1$
        
        FILE_TYPE_NAMES.put(FILE_TYPE_MEMBER, "member"); //$NON-NLS-1$
    }
 
    /**
     * This map is created on the first addComponent call, so it stays null until then.
     */
    private HashMap<IFile, Component> componentMap;

    /**
     * Outer key is the file type and inner key the workspace file. Inner maps are created on first
     * use.
     */
    private HashMap<Integer, HashMap<IFile, ListingMapperEntry>> map = new HashMap<Integer, HashMap<IFile, ListingMapperEntry>>();

    private Thread fileWatch;

    private class FileWatch extends Thread {
        @Override
        public void run() {
            // The loop refreshes the watched projects every 5 seconds until dispose interrupts the
            // thread. A failed refresh is logged and the loop carries on.
            while (!isInterrupted()) {
                try {
                    refreshProjectResources();
                } catch (CoreException e1) {
                    UIPlugin.log(e1);
                }
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    // Thread.sleep clears the interrupt flag when it throws. Setting it again lets
                    // the while condition see it and end the loop.
                    interrupt();
                }
            }
        }
    }    

    /**
     * Resources are refreshed first so that the members listed below match the disk. Phantoms are
     * then removed before the saved map is loaded. The watch thread starts even if this setup
     * fails.
     */
    private TempFileManager() {
        // delete phantom resources and reload the file map of every Endevor project
        try {
            refreshProjectResources();
            
            IProject[] projects = UIPlugin.getWorkspace().getRoot().getProjects();
            for (IProject project : projects) {
                if (ProjectController.getInstance().contains(project.getName())) {
                    // Phantom members are listed too, and those that do not exist are deleted.
                    for (IResource resource : project.members(IContainer.INCLUDE_PHANTOMS)) {
                        if (!resource.exists()) {
                            resource.delete(false, null);
                        }
                    }
                    loadProjectFileMap((Project)ProjectController.getInstance().getProject(project.getName() ));
                } 
            }
        } catch (CoreException e) {
            UIPlugin.log(e);
        }        
        fileWatch = new FileWatch();
        fileWatch.start();
    }

    /**
     * Only the packages project, the local meta project and workspace projects known to
     * ProjectController are refreshed. The first two are skipped when absent.
     */
    private void refreshProjectResources() throws CoreException {
    	  if(UIPlugin.getPackagesProject() != null)
    		  UIPlugin.getPackagesProject().refreshLocal(IResource.DEPTH_INFINITE, null);
    	  if(UIPlugin.getLocalMetaProject() != null)
    		  UIPlugin.getLocalMetaProject().refreshLocal(IResource.DEPTH_INFINITE, null);
    	  for(IProject project : UIPlugin.getWorkspace().getRoot().getProjects()){
    		  if (ProjectController.getInstance().contains(project.getName())){
    			  project.refreshLocal(IResource.DEPTH_INFINITE, null);
    		  }
    	  }
    }
    
    private void loadProjectFileMap(Project endevorProject) {
    	IWorkspace workspace = ResourcesPlugin.getWorkspace();
    	IWorkspaceRoot root = workspace.getRoot();
    	String rootPath = root.getLocation().toPortableString();
    	IProject project = root.getProject(endevorProject.getName());
    	if (project == null) {
    		return;
    	}
    	// The map file is looked up under the workspace root in a directory named after the
    	// project, not at the project's own location.
    	String projectPath = rootPath + File.separator + project.getName();
    	try (FileInputStream fileIn = new FileInputStream(
    			projectPath + File.separator + ".endevorfilemap"); //$NON-NLS-1$
    		     ObjectInputStream in = new ObjectInputStream(fileIn)) {
    		// Only classes under java and com.ca.endevor may be deserialized; any other class in
    		// the stream makes readObject fail with an IOException, which is caught below.
    		in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
    				"java.**;com.ca.endevor.**;!*")); //$NON-NLS-1$
    		int size = in.readInt();
    		// skip every entry that is marked as unknown
    		for (int i = 1; i <= size; i++) {
    			// All three parts of a record are read before the entry is checked. A skipped
    			// entry still has to be consumed, or the next record would be read out of step.
    			File file = (File) in.readObject();
    			long lastModified = in.readLong();
    			ListingMapperEntry entry = (ListingMapperEntry) in.readObject();
    			if (!entry.getFileStatus().contains(StatusFlag.UNKNOWN)) {
    				// The lookup is by file name directly under the project, so only top-level
    				// project files are restored.
    				IFile resource = project.getFile(file.getName());
    				if (resource.exists()) {
    					// The workspace still lists the resource while its disk file is gone, so
    					// the stale resource is deleted and the entry is dropped.
    					if (!file.exists()) {
    						try {
    							resource.delete(true, null); 
    						} catch (CoreException e) {
    							e.printStackTrace();
    						}
    					} else {
    						// A different modification time means the file was changed outside the
    						// workspace since the map was written. Its entry is kept but marked
    						// UNKNOWN rather than trusted.
    						if (file.lastModified() != lastModified) {
    							entry.setFileStatusFlag(StatusFlag.UNKNOWN);
    						}
    						addFile(TempFileManager.FILE_TYPE_EDIT,
    								resource, entry);
    					}
    				}
    			}
    		}
    	} catch (FileNotFoundException e) {
    		// nothing to load
    	} catch (IOException e) {
    		String text = Messages.bind(
    				Messages.TempFileManager_MapNotOpenError,
    				projectPath + "/" + ".endevorfilemap", e //$NON-NLS-1$ //$NON-NLS-2$
    				.getMessage());
    		System.out.println(text);
    		e.printStackTrace();
    	} catch (ClassNotFoundException e) {
    		String text = Messages.bind(
    				Messages.TempFileManager_MapBadObjectsError,
    				projectPath + "/" + ".endevorfilemap", e //$NON-NLS-1$ //$NON-NLS-2$
    				.getMessage());
    		System.out.println(text);
    		e.printStackTrace();
    	}
    }

    private static TempFileManager instance;

    /**
     * Initiate the static instance of TempFileManager all clients are expected
     * to use
     */
    public static void init() {
        // Each call builds a new manager, which reloads the maps from disk and starts its own
        // watch thread.
        instance = new TempFileManager();
    }

    /**
     * Called by classes which need access to the instance of the Map created
     * UI by startup
     * 
     * @return The singleton map
     */
    public static TempFileManager getInstance() {
        // This throws before init has run and after dispose has cleared the instance.
        if (instance == null) {
            throw new RuntimeException(
                    Messages.TempFileManager_NotInitiatedMessage);
        }
        return instance;
    }

    /**
     * Check if the singleton is created
     * 
     * @return
     */
    public static boolean isInitialized() {
        if (instance != null) {
            return true;
        } else {
            return false;
        }
    }
        
    /**
     * Convenience method for adding printed elements to the map
     * 
     * @param fileType
     * @param file
     * @param element
     * @param project
     */
    public void addFile(int fileType, IFile file, BaseElement element, Project project) {
        addFile(fileType,file,element,project,null,null);
    }

    /**
     * This is the preferred method for adding printed elements to the map
     * because it uses all of the information about the ELEMENT available to it
     * 
     * @param fileType
     * @param file
     * @param element
     * @param project
     * @param ccid
     * @param comment
     */
    public void addFile(int fileType, IFile file, BaseElement element, Project project,String ccid, String comment) {
        // View entries wrap the given element as it is and ignore ccid and comment. Other types
        // prefer the project's own element with the same name and type. A null element gives an
        // entry built from the file. An existing mapping for the file is replaced.
        ListingMapperEntry entry = null;
        
        if(fileType == FILE_TYPE_VIEW)
            entry = new ListingMapperEntry(element, project);
        else
        {
            Element existingElement =null;
    
            if(element!=null){    
                existingElement = project.findElementInProject(element.getName(), element.getTypeName());
                
                if(existingElement != null){                
                   entry = new ListingMapperEntry(existingElement,project);
                }else
                {
                    entry = new ListingMapperEntry(element,project);
                }
            }
            else
                entry = new ListingMapperEntry(file,project);
            
            // The comment is stored only together with a CCID.
            if(ccid != null)
                entry.setCcid(ccid, comment);
        } 
        
        if(!map.containsKey(fileType))
            map.put(fileType, new HashMap<IFile, ListingMapperEntry>());
        
        map.get(fileType).put(file, entry);
    }
    
    /**
     * The entry is stored as given and replaces any earlier mapping of the file for that type.
     */
    public void addFile(int fileType, IFile file, ListingMapperEntry entry) {
        if(!map.containsKey(fileType))
            map.put(fileType, new HashMap<IFile, ListingMapperEntry>());
        map.get(fileType).put(file, entry);
    }
    
    public void addComponent(IFile file, Component component) {
        if (componentMap == null) {
            componentMap = new HashMap<IFile, Component>();
        }
        componentMap.put(file, component);
    }
    
    public IFile findComponent(Component component) {
        if (componentMap == null) {
            return null;
        }
        // only the first matching component is considered
        for (Entry<IFile, Component> entry : componentMap.entrySet()) {
            if (entry.getValue().equalsComponent(component)) {
                // A match whose file no longer exists ends the search with null; later matching
                // entries are not tried.
                if (entry.getKey().exists()) {
                return entry.getKey();
                }
                return null;
            }
        }
        return null;
    }
    

    /**
     * Removes the file mapped to the given element from the map and, if
     * delete is set, also deletes it from the local file system
     * 
     * @param fileType
     * @param ele
     * @param project
     * @param delete
     */
    public void removeFile(int fileType, Element ele, Project project, boolean delete) {
        IFile fileResource = getFile(fileType, ele, project);
        removeFile(fileResource, delete);
    }

    /**
     * Removes an IFile from the map and, if delete is set, also removes the
     * corresponding file from the local file system
     * 
     * @param file
     * @param delete
     */
    public void removeFile(IFile file, boolean delete) {
        // The file is removed from every type map it appears in, with a delete attempted for each.
        // Component mappings are not touched.
        if (file == null) {
            return;
        }
                
        for (HashMap<IFile, ListingMapperEntry> typeMap : map.values()) {
            if (typeMap.containsKey(file)) {
                typeMap.remove(file);

                // Delete the file system file behind the IFile
                if (delete && file.getLocationURI() != null) {
                    File fsFile = new File(file.getLocationURI());
                    if (fsFile.exists()) {
                        FileUtils.deleteFile(fsFile);
                    }
                }
            }
        }
    }

 
    /**
     * Adds a local file to Endevor. Without a monitor an ElementSaveJob is
     * scheduled, otherwise the element is added directly.
     * 
     * @param prj         - Endevor Project
     * @param fileResource - local file to be added
     * @param hashCode
     * @param addOptions
     * @param monitor 
     */
    public EndevorStatus addToEndevorFromLocal(Project prj, IFile fileResource, Integer hashCode, AddActionOptions addOptions, IProgressMonitor monitor) {
    	
    	 EndevorStatus tempStatus = null;
    	 
        // When the preconditions fail, or when a job is scheduled, null is returned; a scheduled
        // job reports its result on its own. With a monitor, the add runs in the caller's thread.
        if (fileResource != null && fileResource.exists() && prj != null) {
			if (monitor == null) { 
        		Job save = new ElementSaveJob(fileResource, hashCode, prj, addOptions);
				save.setUser(true);
				save.schedule();
			} else {
        		monitor.beginTask(Messages.TempFileManager_AddingElement, 1);
				tempStatus = prj.addElementFromLocal(fileResource, hashCode, addOptions, monitor);
        	}
        }
        return tempStatus;
    }
    
    /**
     * Adds an element from a data set or a USS file; returns null if neither
     * source is set in the options
     * 
     * @param prj        - Endevor Project
     * @param element    - Element to be added
     * @param addOptions
     * @param monitor 
     */
    public EndevorStatus addToEndevorFromMF(Project prj, Element element,  AddActionOptions addOptions, IProgressMonitor monitor) {
    	
    	// Both monitor and addOptions must be non-null here. Null is returned when neither a data
    	// set nor a USS source is set.
    	monitor.beginTask(Messages.TempFileManager_AddingElement, 1);		 
    	EndevorStatus tempStatus = null;
        if (addOptions.isFromDSN() || addOptions.isFromUSS()) {     
        	tempStatus = prj.addElementFromMF(addOptions, element, prj);
        }
    	return tempStatus;
    }

	/**
	 * Retrieves the element mapped to the edit file and calls the alternate
	 * updateElement
	 * @param fileResource
	 * @param prj
	 * @return
	 */
    public EndevorStatus updateElement(IFile fileResource, Project prj) {
    	// The edit entry must hold an Element. A file without an edit mapping gives a null
    	// element, and so a null status.
    	Element element = (Element) getInstance().getElement(FILE_TYPE_EDIT, fileResource);
        return updateElement(element, prj);
    }

    /**
     * This method is called to update the local ELEMENT object to the current
     * state of the element on the remote side. It runs ListElements for the
     * element and the response is used to update the local ELEMENT object
     * 
     * @param element - Element that needs to be updated with data from remote
     * @param prj - Project from which the "Update Element" was called
     * @return An EndevorStatus for the operation
     */
    public EndevorStatus updateElement(Element element, Project prj) {

    	EndevorStatus status;
    	   	
    	if (prj != null && element != null) {
    		// Only a filter value that Boolean parses as true, ignoring case, turns the location
    		// filter on. Any other value, including null, makes this a search.
    		boolean isSearch = ! (new Boolean (prj.getProjctLocnFilter()));
    		LocationDescriptor location = prj.getLocationDescriptor();
    		ListElementActionOptions listOptions = new ListElementActionOptions();
    		// A search-type project always searches, whatever its location filter says.
    		if (prj.getProjectType() == Project.PROJECT_SEARCH)
    			listOptions.setSearch(true);
    		else
    			listOptions.setSearch(isSearch);
    		// With the location filter on, the element's own location is used. For a search, the
    		// project's descriptor is kept.
    		if (isSearch || prj.isSearchProject()) {
    			//do no thing
    		} else {
    			location = element.getLocation();				
    		}
    		listOptions.setData("ALL"); //$NON-NLS-1$
	        ListElementsJob<Element> listElementJob = new ListElementsJob<Element>(prj, location, element.getTypeName(),
	                		element.getName(), listOptions,  true, Element.class);
	        // getResult is read right after this call, so the code relies on the job having
	        // finished by then.
	        EndevorPluginJobManager.getInstance().scheduleBlocking(listElementJob);
	        
	        status = (EndevorStatus) listElementJob.getResult();
	        if(status.getSeverity() == IStatus.OK && !listElementJob.getElemList().isEmpty()){
	        	int index = 0;	        	
	            List<Element> searchList;
	    		List<Element> remoteElemList = listElementJob.getElemList();
	    		Project searchProject = (Project) ProjectController.getInstance().getSearchProjectDisplayed();
	    		for (Element remoteEle : remoteElemList) {
	    			// The matching remote element updates the local one. Every other element in
	    			// the result is added to the project's list and to the displayed search
	    			// project. If several elements match, each updates the local element in turn,
	    			// so the last one wins.
	    			if (element.isSameEndevorEntity(remoteEle)) {
	    				element.updateFromElement(remoteEle);
	    				// The sublist starts at the matching element itself. For example, with 4
	    				// remote elements and a match at index 2, it holds the elements at indexes
	    				// 2 and 3.
	    				searchList = remoteElemList.subList(index, remoteElemList.size());
	    				element.refreshOutOfSyncElement(searchList);	    				
	    				if (searchProject != null && searchProject.getProjectType() == Project.PROJECT_SEARCH) {
	    					searchProject.addElementToList(remoteEle, true);
	    				}
	    			} else {
	    				prj.addElementToList(remoteEle, true);
	    				if (searchProject != null) {
	    					searchProject.addElementToList(remoteEle, true);
	    				}
	    			}
	    			index++;
	    		}
	    		prj.refreshElementsInViews();
	    		if (searchProject != null)
	    			searchProject.refreshElementsInViews();
	    		
    		}
    	} else {
    		status = null;
    	}

    	return status;
    }
    
    /**
     * Recomputes the change status of a saved edit file and writes the file
     * map of its project
     * 
     * @param fileResource
     */
    public void saveLocalFile(IFile fileResource) {
        com.ca.endevor.model.IProject p = this.getProject(TempFileManager.FILE_TYPE_EDIT, fileResource);
        // Only mapped edit files whose entry is not unsourced are checked. For any other file,
        // nothing changes and nothing is written.
        if(p!=null && (map.get(TempFileManager.FILE_TYPE_EDIT)) != null){
	        if (map.get(TempFileManager.FILE_TYPE_EDIT).get(fileResource) != null
	                && !map.get(TempFileManager.FILE_TYPE_EDIT).get(fileResource).isUnsourced()) {
	
	            ListingMapperEntry entry = map.get(
	                    TempFileManager.FILE_TYPE_EDIT).get(fileResource);
	            if (entry.getHashCode() != null) {
	                int hashCode = 0;
	                // The result depends on how reading fails. A CoreException counts as changed,
	                // a missing file counts as unchanged, and any other IOException marks the
	                // entry UNKNOWN. FileNotFoundException must stay caught before IOException
	                // because it is a subclass.
	                try {
	                    hashCode = FileUtils.getFileHashCode(fileResource.getContents(true));
	                    if (hashCode != entry.getHashCode()) {
	                        entry.setFileStatusFlag(StatusFlag.FILE_CHANGED);
	                    } else {
	                        entry.unsetFileStatusFlag(StatusFlag.FILE_CHANGED);
	                    }
	                } catch (CoreException e) {
	                    e.printStackTrace();
	                    entry.setFileStatusFlag(StatusFlag.FILE_CHANGED);
	
	                } catch (FileNotFoundException e) {
	                    e.printStackTrace();
	                    entry.unsetFileStatusFlag(StatusFlag.FILE_CHANGED);
	                } catch (IOException e) {
	                    e.printStackTrace();
	                    entry.setFileStatusFlag(StatusFlag.UNKNOWN);
	                }      
	            }else
	            {
	                // Without a stored hash there is nothing to compare with, so the state is
	                // unknown.
	                entry.setFileStatusFlag(StatusFlag.UNKNOWN);
	            }
	            ((Project)p).refreshElementsInViews();
	            // The whole edit map of the project is rewritten after each save, so the status on
	            // disk follows the latest save.
	            serializeProjectFileMap(TempFileManager.FILE_TYPE_EDIT, (Project) p);
	        }
        }
        
    }
    /**
     * Returns the key-value pair from the map based on matching name and
     * version of the element and its project.
     * 
     * @param fileType
     * @param element
     * @param project
     * @return
     */
    public Map.Entry<IFile, ListingMapperEntry> getHashMapEntry(int fileType,
            Element element, com.ca.endevor.model.IProject project) {

        if (!map.containsKey(fileType)) {
            return null;
        }
        // The project is compared by identity. The version is compared only for view files. The
        // first match whose disk file still exists is returned.
        for (Entry<IFile, ListingMapperEntry> entry : map.get(fileType)
                .entrySet()) {
            // Match filetype, version, name, and project
            if (entry != null && entry.getValue().getProject() == project
                    && isSameLocation(element, project)
                    && checkElementMatch(element, entry.getValue(), fileType)) {

                IFile file = entry.getKey();
                File iofile = new File(file.getLocationURI());
                if (iofile.exists()) {
                    return entry;
                }
            }
        }
        return null;

    }

    /**
     * Returns the key-value pair from the map based on the name field and
     * project of the provided IFile
     * 
     * @param fileType
     * @param fileName
     * @param project
     * @return
     */
    public Map.Entry<IFile, ListingMapperEntry> getHashMapEntry(int fileType,
            String fileName, com.ca.endevor.model.IProject project) {

        if (!map.containsKey(fileType)) {
            return null;
        }
        for (Entry<IFile, ListingMapperEntry> entry : map.get(fileType)
                .entrySet()) {

            // Only the file name is compared, so the same name in another folder also matches.
            if (entry != null && entry.getKey().getName().equals(fileName)
                    && entry.getValue().getProject() == project) {

                IFile file = entry.getKey();
                if (file.exists()) {
                    return entry;
                }
            }
        }
        return null;

    }

    /**
     * Return the corresponding IFile in the map for the given ENDEVOR element
     * 
     * @param fileType
     * @param element
     * @param project
     * @return
     */
    public IFile getFile(int fileType, Element element, com.ca.endevor.model.IProject project) {
        Map.Entry<IFile, ListingMapperEntry> entry = getHashMapEntry(fileType,
                element, project);
        if (entry == null) {
            return null;
        }
        return entry.getKey();
    }

    /**
     * Return the corresponding IFile in the map for the given file name
     * 
     * @param fileType
     * @param fileName
     * @param project
     * @return
     */
    public IFile getFile(int fileType, String fileName, com.ca.endevor.model.IProject project) {
        Map.Entry<IFile, ListingMapperEntry> entry = getHashMapEntry(fileType,
                fileName, project);
        if (entry == null) {
            return null;
        }
        return entry.getKey();
    }

    /**
     * Retrieve the listing mapper entry for a corresponding entry in the TFM
     * given an element object.
     * 
     * @param fileType
     * @param element
     * @param p
     * @return
     */
    public ListingMapperEntry getListingMapperEntry(int fileType,
            Element element, com.ca.endevor.model.IProject p) {
        Map.Entry<IFile, ListingMapperEntry> entry = getHashMapEntry(fileType,
                element, p);
        if (entry == null) {
           return null;
        }
        return entry.getValue();
    }

    /**
     * Gets the listing mapper Entry for the edit file on TFM Will only return
     * results for files of type EDIT
     * 
     * @param file
     * @return
     */
    public ListingMapperEntry getListingMapperEntry(IFile file) {
        if(!map.containsKey(FILE_TYPE_EDIT))
            return null;
        return map.get(FILE_TYPE_EDIT).get(file);
    }

    /**
     * Get the list of all files for a given project name in the map
     * 
     * @param fileType
     * @param projectName
     * @return
     */
    public List<IFile> getFilesForProject(int fileType, String projectName) {
        if (!map.containsKey(fileType)) {
            return new ArrayList<IFile>();
        }
        List<IFile> result = new ArrayList<IFile>();
        for (Entry<IFile, ListingMapperEntry> entry : map.get(fileType)
                .entrySet()) {
            // Entries without a project are skipped, and projects are matched by name.
            if (entry.getValue().getProject() != null && 
                entry.getValue().getProject().getName().equals(projectName)) {
                result.add(entry.getKey());
            }
        }               
        return result;
    }

    /**
     * Updates the hash code, version, last level time and unsourced flag of a
     * given IFile in the map; null values are left unchanged
     * 
     * @param file
     * @param hashCode
     * @param vvll
     * @param lastLevelTime
     * @param unsourced
     */
    public void setFileDetails(IFile file, Integer hashCode, String vvll, String lastLevelTime, Boolean unsourced){
    	// An empty edit map is created if needed, but only files already mapped are updated.
    	if(!map.containsKey(FILE_TYPE_EDIT)) {
            map.put(FILE_TYPE_EDIT, new HashMap<IFile, ListingMapperEntry>());
        } 
    	ListingMapperEntry entry = map.get(FILE_TYPE_EDIT).get(file);
        if (entry != null) {
        	if(hashCode!=null)
        		entry.setHashCode(hashCode);
        	if(vvll!=null)
        		entry.setElementVer(vvll);
        	if(lastLevelTime!=null)
        		entry.setLastLevelTime(lastLevelTime);
        	if(unsourced!=null)
        		entry.setUnsourced(unsourced);
        }
    }
    
    public void setFileDetails(IFile file, Integer hashCode, BaseElement ele, Project project) 
    {
        if(!map.containsKey(FILE_TYPE_EDIT)) {
            map.put(FILE_TYPE_EDIT, new HashMap<IFile, ListingMapperEntry>());
        } 
        ListingMapperEntry entry = map.get(FILE_TYPE_EDIT).get(file);

        if (entry != null) {
            entry.setDetails(ele, project,true);
            entry.setHashCode(hashCode);
            // After this, the file counts as sourced from the given element.
            entry.setUnsourced(false);
        }
    }    
    public void updateFileStatus(IFile file, Integer hashCode) {
        if(!map.containsKey(FILE_TYPE_EDIT)) {
            map.put(FILE_TYPE_EDIT, new HashMap<IFile, ListingMapperEntry>());
        } 
        ListingMapperEntry entry = map.get(FILE_TYPE_EDIT).get(file);

        if (entry != null) {
            // Objects.equals also covers a missing stored hash: null against a value counts as
            // changed, and null against null as unchanged.
            if (!Objects.equals(entry.getHashCode(), hashCode)) {
                entry.setFileStatusFlag(StatusFlag.FILE_CHANGED);
            }else
            {
                entry.unsetFileStatusFlag(StatusFlag.FILE_CHANGED);
            }
        }
    }
    
    /**
     * Unmapped files give an empty set rather than null.
     */
    public EnumSet<StatusFlag> getFileStatus(int printType, IFile file) {
        if (!map.containsKey(printType)) {
            return EnumSet.noneOf(StatusFlag.class);
        }
        if (!map.get(printType).containsKey(file)) {
            return EnumSet.noneOf(StatusFlag.class);
        }
        return map.get(printType).get(file).getFileStatus();
    }
    /**
     * Returns the saved copy of the elements used to define the corresponding
     * IFiles in the map
     * 
     * @param printType
     * @param file
     * @return
     */
    public BaseElement getElement(int printType, IFile file) {
        if (!map.containsKey(printType)) {
            return null;          
        }
        if (!map.get(printType).containsKey(file)) {
            return null;
        }
        return map.get(printType).get(file).getElement();
    }

    /**
     * Returns the saved copy of the ELEMENT from which the corresponding local
     * IFile was printed
     * 
     * @param file - IFile for which the corresponding element has to be
     *            returned
     * @return
     */
    public Element getEditElement(IFile file) {
    	BaseElement baseEle = getElement(FILE_TYPE_EDIT, file);
    	// Null covers both an unmapped file and an entry holding a BaseElement that is not an
    	// Element.
    	if (!(baseEle instanceof Element)) {
    		return null;
    	} else {
    		return (Element) baseEle;
    	}
    }

    /**
     * Returns the project from which the corresponding local copy of the
     * element was printed.
     * 
     * @param printType - Type of print that was done
     * @param file
     * @return
     */
    public com.ca.endevor.model.IProject getProject(int printType, IFile file) {
        if (!map.containsKey(printType)) {
            return null;
        }
        if (!map.get(printType).containsKey(file)) {
            return null;
        }
        return map.get(printType).get(file).getProject();
    }

    
    public Connection getConnection(int printType, IFile file) {
        if (!map.containsKey(printType)) {
            return null;
        }
        if (!map.get(printType).containsKey(file)) {
            return null;
        }
        return map.get(printType).get(file).getConn();
    }

    /**
     * Returns the CCID associated with the provided IFile
     * 
     * @param printType
     * @param file
     * @return
     */
    public String getCCID(int printType, IFile file) {
        if (!map.containsKey(printType)) {
            return null;
        }
        if (!map.get(printType).containsKey(file)) {
            return null;
        }
        return map.get(printType).get(file).getCcid();
    }

    /**
     * Returns the Comment associated with the provided IFile
     * 
     * @param printType
     * @param file
     * @return
     */
    public String getComment(int printType, IFile file) {
        if (!map.containsKey(printType)) {
            return null;
        }
        if (!map.get(printType).containsKey(file)) {
            return null;
        }
        return map.get(printType).get(file).getComment();
    }

    /**
     * Returns the version for the provided IFile, or "" if does not exist
     * 
     * @param printType
     * @param file
     * @return
     */
    public String getVersion(int printType, IFile file) {
        // An empty string is returned rather than null, whether the file is unmapped or has no
        // version.
        if (!map.containsKey(printType)) {
            return "";
        }
        if (!map.get(printType).containsKey(file)) {
            return "";
        }
        String version = map.get(printType).get(file).getElementVer();
        if (version == null) {
        	return "";
        } else {
        	return version;
        }
    }
    
    /**
     * Returns the type for the given IFile
     * 
     * @param printType
     * @param file
     * @return
     */
    public Type getEndevorType(int printType, IFile file) {
    	
        BaseElement e = getElement(printType, file);
        Project prj = (Project)getProject(printType, file); 
        
    	if (e == null || e.getTypeName() == null || prj == null) {
    		return null;
    	}
    	
    	// Environment, stage and system fall back to the project's values when the element lacks
    	// them.
    	String envName = e.getEnvironment() == null ? prj.getEnvironmentName()
    			: e.getEnvironment().getName();
    	String stgId = e.getStage() == null ? prj.getStageNum() : e.getStage()
    			.getName();
    	String sysName = e.getSystem() == null ? prj.getSystemName() : e
    			.getSystem().getName();
    	
    	// A wildcard stage is replaced by the project's entry stage, for example "*" becomes the
    	// value of getEntryStage().
    	if(stgId.equals("*")) //$NON-NLS-1$
    		stgId=prj.getEntryStage();
    	
    	Connection repo = getConnection(printType, file);
    	if (repo == null)
    		return null;
    	return repo.loadAndGetType(e.getTypeName(), envName, stgId, sysName);
    }

    /**
     * Returns name string associated with given file type (used for logging)
     * 
     * @param fileType
     * @return
     */
    public static String getTypeName(int fileType) {
        // Codes without a name, or not among the constants, give null.
        return FILE_TYPE_NAMES.get(fileType);
    }
    
    /**
     * Refreshes the views showing the elements of the Endevor project with
     * the name of the given workspace project
     */
    public void refreshProject(IProject project) {
    	com.ca.endevor.model.IProject p = ProjectController.getInstance().getProject(project.getName() );
    	if (p == null) return;
    	((Project) p).refreshElementsInViews();   	
    }

  
    /**
     * Checks if the given element and the given project represent the same
     * physical location
     * 
     * @param element - element object holding the repo location
     * @param project - prj that is used to define an env, system, subsystem, and stage
     * @return
     */
    private boolean isSameLocation(Element element, com.ca.endevor.model.IProject project) {
    	Project p = (Project) project;
        return element.getLocation().isSameLocation(p.getLocationDescriptor(), true, true, true, false);
    }

    /**
     * Checks if the given element provided and the element from the
     * ListingMapperEntry provided match for a given file type
     * 
     * @param element
     * @param entry
     * @param fileType
     * @return
     */
    private boolean checkElementMatch(Element element,
            ListingMapperEntry entry, int fileType) {

        // Names and types must both be non-null and equal.
        if (element.getName() == null
                || entry.getElement() == null
                || !element.getName().equals(entry.getElement().getName())) {
            return false;
        }

        if (element.getTypeName() == null
                || !element.getTypeName().equals(
                        entry.getElement().getTypeName())) {
            return false;
        }
        if (fileType == FILE_TYPE_VIEW ) {
            // Only view files must also match the version, ignoring case.
            if (!element.getVvll().equalsIgnoreCase(entry.getElementVer())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if the dynamically linked file is appropriate to be used as Edit
     * view by searching through the available mappings. If not, it assumes a
     * null element ONLY if there is no mapping to this IFile in the map
     * 
     * @param name
     * @param ele
     * @param project
     * @return
     */
    public static IFile linkWithResource(String name, Element ele, Project project) {
    	// This is static and reads instance.map directly, so init must have run. Only top-level
    	// members of the workspace project with the same name are searched.
    	IProject p = UIPlugin.getWorkspace().getRoot().getProject(project.getName());
        IFile file = null;
        ListingMapperEntry entry = null;

        try {
            for (IResource resource : p.members()) {
                // Check if the current element is an IFile
                if (resource instanceof IFile) {
                    file = (IFile) resource;
                    if (file.getName().equals(name))
                    {
                        if(instance.map.containsKey(FILE_TYPE_EDIT))
                            entry = instance.map.get(FILE_TYPE_EDIT).get(file);
                        // A mapped entry with a stored hash and the same project name is relinked
                        // to the element. Its changed flag is then recomputed from the current
                        // file contents.
                        if (entry != null
                                && name.equals(file.getName())
                                && entry.getProjectName().equals(
                                        project.getName()) 
                                && entry.getHashCode() != null)
                        {
                            entry.setUnsourced(false);                  
                            entry.setDetails(ele,project,false);
                            if (entry.getHashCode() == FileUtils.getFileHashCode(file.getContents(true)))
                                entry.unsetFileStatusFlag(StatusFlag.FILE_CHANGED);
                            else
                                entry.setFileStatusFlag(StatusFlag.FILE_CHANGED);                            	
                            
                            entry.updateIfSynchronized();
                            return file;
                        }
                        // An unmapped file gets a new entry marked UNKNOWN, since there is no hash
                        // to compare with.
                        if (entry == null){
                        	entry = new ListingMapperEntry(ele,project,StatusFlag.UNKNOWN);
                        	entry.setUnsourced(false); 
                        	instance.addFile(FILE_TYPE_EDIT, file, entry);
                            return file;
                        }
                        // An entry that exists but has no hash is marked UNKNOWN. An entry with a
                        // hash but another project name is returned without change.
                        if(entry.getHashCode() == null){
                        	entry.setUnsourced(false);
	                        entry.setFileStatusFlag(StatusFlag.UNKNOWN);
                        }
                        return file;
                    }
                }
            }
        } catch (CoreException e) {
            UIPlugin.log(e);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // If hashing fails, the entry is marked UNKNOWN, but null is still returned.
            if (entry!= null)
                entry.setFileStatusFlag(StatusFlag.UNKNOWN);
        }
        // Null means no file with this name was found at the top level, or the members could not
        // be read.
        return null;
    } 
    /**
     * Maps every file of the workspace project that is not yet mapped as an
     * edit file and returns the mapped files
     */
    public static List<IFile> updateLocalFiles(Project project) {
    	// Files already mapped are kept as they are. Only unsourced entries without an element get
    	// their details refreshed. The returned list holds both new and existing files.
    	IProject p = UIPlugin.getWorkspace().getRoot().getProject(project.getName());
    	IFile file = null;
    	ListingMapperEntry entry = null;
    	List<IFile> resultList = new ArrayList<IFile>();
    	instance.map.putIfAbsent(FILE_TYPE_EDIT, new HashMap<IFile, ListingMapperEntry>()); // no file mapped yet
    	try {
    		for (IResource resource : p.members()) {
    			if (resource instanceof IFile) {
    				file = (IFile) resource;
    				// The .project descriptor and files that UIPlugin treats as special are never
    				// mapped.
    				if(!file.getName().equals(".project")){ //$NON-NLS-1$
    					entry = null ;
    					if(UIPlugin.isSpecialFile(file))
    						continue;
    					if(instance.map.containsKey(FILE_TYPE_EDIT)){
    						entry = instance.map.get(FILE_TYPE_EDIT).get(file);						
    						if (entry == null){
    							entry = new ListingMapperEntry(file, project);
    							instance.addFile(FILE_TYPE_EDIT, file, entry);							
    						} else if (entry.isUnsourced() && entry.getElement() == null){
    							entry.setDetails(file, project);
    						}
    						resultList.add(file);
    					}
    				}
    			}
    		}
    		return resultList;
    	} catch (CoreException e) {
    		UIPlugin.log(e);
    	}
    	return resultList;
    }

    /**
     * Writes the edit file map of every project to disk
     * 
     * @param parMap not used; the maps are taken from the projects
     */
    public void serializeFileMap(HashMap<IFile, ListingMapperEntry> parMap)
    {
        // Every project known to ProjectController is written; the argument is not used.
        Iterator<com.ca.endevor.model.IProject> iterator = ProjectController.getInstance().getIterator();
        while (iterator.hasNext()) {
            Project project = (Project) iterator.next();
            serializeProjectFileMap(TempFileManager.FILE_TYPE_EDIT, project);
        }
        
    }
    
    

    /**
     * Utility method to write a map to a disk file
     * 
     * @param mapType The type of files to write
     * @param project The project for the dir to store the file
     */
    public void serializeProjectFileMap(int mapType, Project project) {
    	// For a null or inactive project, nothing is written and any earlier map file stays on
    	// disk.
    	if(project == null || !project.isActive())
    		return;
    	IWorkspace workspace = ResourcesPlugin.getWorkspace();
    	IWorkspaceRoot root = workspace.getRoot();
    	String rootPath = root.getLocation().toPortableString();
    	String projectPath = rootPath + File.separator + root.getProject(project.getName()).getName();
    	// The record layout written here is an int count, then for each file a File, its
    	// last-modified time, and its ListingMapperEntry. loadProjectFileMap reads the records
    	// back in exactly this order, so the two methods must change together.
    	try (FileOutputStream fileOut = new FileOutputStream(
    			projectPath + File.separator + ".endevorfilemap"); //$NON-NLS-1$
    		     ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
    	    	List<IFile> projectFiles = getFilesForProject(mapType, project.getName());
    			out.writeInt(projectFiles.size());
    			for (IFile fileResource : projectFiles) {
    				File file = new File(fileResource.getLocationURI());
    				out.writeObject(file);
    				// This time is what loadProjectFileMap compares against to detect outside
    				// changes.
    				out.writeLong(file.lastModified());
    				// The entry always comes from the edit map, whatever mapType is; the callers
    				// shown pass FILE_TYPE_EDIT.
    				ListingMapperEntry listingMapperEntry = getListingMapperEntry(fileResource);
    				out.writeObject(listingMapperEntry);
    			}
    	} catch (IOException e) {
    		String text = Messages.bind(
    				Messages.TempFileManager_MapNotOpenError,
    				projectPath + "/" + ".endevorfilemap", e //$NON-NLS-1$ //$NON-NLS-2$
    				.getMessage());
    		System.out.println(text);
    		e.printStackTrace();
    	}
    }

    /**
     * During TFM dispose gets rid of all mappings when plugin closes. May pose
     * an issue if UI closes improperly
     */
    public void dispose() {
        // On shutdown, edit mappings are written to disk for every project. Files of every other
        // type are deleted together with their folder if it becomes empty.
        for (Entry<Integer, HashMap<IFile, ListingMapperEntry>> entry : map.entrySet()) {
            HashMap<IFile, ListingMapperEntry> typeMap = entry.getValue();
            if (entry.getKey() == FILE_TYPE_EDIT) {
                serializeFileMap(typeMap);
            } else {
                for (IFile file : typeMap.keySet()) {
                    try {
                        IContainer cont = file.getParent();
                        // A forced delete removes the resource even if it is out of sync with the
                        // file system.
                        file.delete(true, null);
                        if (cont instanceof IFolder) {
                            IFolder folder = (IFolder) cont;
                            // The folder is removed only once it is empty, so folders still
                            // holding other files remain.
                            if (folder.members().length == 0) {
                                folder.delete(true, null);
                            }
                        }
                    } catch (CoreException e) {
                        UIPlugin.logWarning(Messages.bind(
                                Messages.TempFileManager_ResourceDeleteError,
                                file));
                    }
                }
            }
        }

        if (componentMap != null) {
            for (IFile file : componentMap.keySet()) {
                    try {
                        IContainer cont = file.getParent();
                        file.delete(true, null);
                        if (cont instanceof IFolder) {
                            IFolder folder = (IFolder) cont;
                            if (folder.members().length == 0) {
                                folder.delete(true, null);
                            }
                        }
                    } catch (CoreException e) {
                        UIPlugin.logWarning(Messages.bind(
                                Messages.TempFileManager_ResourceDeleteError,
                                file));
                    }
            }
        }
        // After this, getInstance throws until init is called again, and the watch thread stops at
        // its next check or sleep.
        fileWatch.interrupt();
        instance = null;        
    }
}
