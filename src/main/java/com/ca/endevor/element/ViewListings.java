package com.ca.endevor.element;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.elements.PrintElementJob;
import com.ca.endevor.model.Constants;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.ui.ElementTreeNode;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.editors.EndevorBrowser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Runnable for a progress dialog that fetches the listing of each selected element and opens it in
 * the workbench, one element at a time.
 */
public class ViewListings implements IRunnableWithProgress{

	private Viewer viewer = null;
	private IStructuredSelection selection = null;
	private IWorkbenchPage activePage;

	
	public static final String DEFAULT_EDITOR = "org.eclipse.ui.DefaultTextEditor";
	public static final String ENDEVOR_BROWSER = "com.ca.endevor.ui.editors.EndevorBrowser";
	public static final String LISTING_PREFIX = "LS_";
	
	/**
	 * Retrieve listings for the selected elements
	 * 
	 * @param viewer
	 * @param pg
	 */
	public ViewListings(Viewer viewer, IWorkbenchPage pg){
		this.viewer = viewer;
		// The selection is taken once, here, so later selection changes in the viewer do not
		// affect a run already set up.
		selection = (IStructuredSelection) viewer.getSelection();
		this.activePage = pg;
	}
	
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    	// One unit of work per selected object, matching the single worked(1) call in each loop
    	// pass.
    	monitor.beginTask(Messages.ViewListings_OpeningListings, selection.size());
    	//iterate through the elements and views the listings one by one
    	for(Iterator<?> iterator = selection.iterator(); iterator.hasNext();) {
    		// Cancel is checked before each object, so the listing already being fetched is still
    		// finished and opened.
    		if(monitor.isCanceled())
    			return;
    		Object o = iterator.next();

    		if(o instanceof ElementTreeNode) {
    			ElementTreeNode en = (ElementTreeNode)o;
    			Element e = en.getElement();   
    			retrieveListing(e, monitor);
    		} else if (o instanceof Element) {
    			Element e = (Element)o;
    			retrieveListing(e, monitor);
    		}
    		// Objects that are neither nodes nor elements still count as work and are still
    		// reselected, so the progress total adds up.
    		monitor.worked(1);
    		final IStructuredSelection ss = new StructuredSelection(o);
    		// The viewer may only be touched on the display thread, and this runnable runs off it.
    		// Passing false selects the object without forcing it into view.
    		Display.getDefault().asyncExec(new Runnable(){@Override public void run(){viewer.setSelection(ss,false);}});    		
    	}
	}	
	
	/**
	 * Retrieves the listing, places it on the local filesystem, and creates a linked resource in a
	 * special project for opening by a Viewer.
	 * @param e
	 */
	private void retrieveListing(Element e, IProgressMonitor monitor) {
		Project p = e.getProject();
		// Elements without a project are skipped silently, with nothing logged.
		if (p == null)
			return;
		PrintElementJob printJob = new PrintElementJob(p.getConnectionObject(), e, Constants.PRINT_LISTING, true);
		//schedule the job
		EndevorPluginJobManager.getInstance().scheduleBlocking(printJob);
		//listing is retrieved
		InputStream inputStream = printJob.getStream();
		// No stream means no listing is opened for this element; the caller still counts it as
		// done.
		if (inputStream == null)
			return;
		
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
			
		File file = null;
		
		//save the listing to a file
		try {
			String name = e.getName();
			// Names longer than 10 characters are cut to their first 9, so "PROGRAMNAME1" gives
			// the prefix "LS_PROGRAMN".
			if (name.length() > 10)
				name = name.substring(0, 9);
			// The "LS_" prefix alone meets File.createTempFile's three-character minimum for
			// prefixes, whatever the element name.
			file = File.createTempFile(LISTING_PREFIX + name, "." + TempFileManager.getTypeName(TempFileManager.FILE_TYPE_LISTING));
			FileUtils.saveFile(bufferedInputStream, file);
			file.deleteOnExit();	//delete the temporary file on exit/restart
			bufferedInputStream.close();
		} catch (IOException ex) {
			UIPlugin.logError(ex);
			return;
		}
		
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();	
		
		IFile fileResource = null;
		//do we show search listings, or real ones?
		if (p.isSearchProject()) {
			//put in the search listings directory (same name, new location)
			String dir = e.getSystem().getName() + "_" + e.getSubsystem().getName() + "_" + e.getStage().getName() + "_" + e.getName();
			// Search listings are linked under EndevorSearchResults in a folder named
			// system_subsystem_stage_name, and they are not registered with TempFileManager.
			String name = e.getName() + ".v" + e.getVersion() + e.getLevel()+ "." + TempFileManager.getTypeName(TempFileManager.FILE_TYPE_LISTING);
			//Get the project resource object for the search listings directory.
			IProject searchProject = root.getProject("EndevorSearchResults");
			//Create the actual file resource.
			fileResource = FileUtils.getFileResourceLink(file, name, dir, searchProject, true);		
		} else {
			String dir = e.getName();
			// For element "PROG1", version "01" and level "05", this gives "PROG1.v0105." followed
			// by the listing type name.
			String name = e.getName() + ".v" + e.getVersion() + e.getLevel()+ "." + TempFileManager.getTypeName(TempFileManager.FILE_TYPE_LISTING);
			//Get the project resource object for the element's own project.
			IProject currentProject = root.getProject(p.getName());
			//Create the actual file resource.
			fileResource = FileUtils.getFileResourceLink(file, name, dir, currentProject, true);		
			// Only listings in the element's own project are registered with TempFileManager.
			TempFileManager.getInstance().addFile(TempFileManager.FILE_TYPE_LISTING, fileResource, e, p);
		}		
		//open the file
		EndevorBrowser.openResource(activePage, fileResource);
		
	}

}
