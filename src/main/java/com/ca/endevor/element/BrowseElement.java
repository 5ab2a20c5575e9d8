/*
 * Runs as a progress operation over a list of model entities: for each one it fetches a printed
 * listing, writes it to a temporary file, links that file into a workspace project and opens it in
 * the browser. The constructor captures the active page and its selection provider and maps the
 * browse kind to a temp file type. run then walks the list, sending base elements and components
 * to separate getPrint overloads, and selects each handled entity asynchronously on the UI thread.
 * Element listings come from a print job and may supply their own VV.LL; component listings come
 * from a submitted PRINT MEMBER SCL request.
 */
package com.ca.endevor.element;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.jobs.EndevorPluginJobManager;
import com.ca.endevor.jobs.SubmitSCLJob;
import com.ca.endevor.jobs.elements.PrintElementJob;
import com.ca.endevor.model.Component;
import com.ca.endevor.model.Constants;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.model.entities.ElementChangeLvl;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.editors.EndevorBrowser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Scanner;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;

public class BrowseElement implements IRunnableWithProgress {

	/**
	 * Selection provider of the part that was active at construction, used to highlight each
	 * entity as it is processed.
	 */
	private ISelectionProvider selectionProvider = null;
	private IWorkbenchPage activePage;
	private List<EndevorModelEntity> entityList;
	private int browseType;
	/**
	 * Temp file kind derived from browseType; it picks the file extension and, for elements
	 * outside search projects, the TempFileManager category.
	 */
	private int fileType;
	
	/**
	 * Prefix for temp file names; at three characters it meets File.createTempFile's minimum
	 * prefix length even if an element name is empty.
	 */
	public final static String BROWSE_PREFIX = "PR_"; //$NON-NLS-1$
	
	
	/**
	 * Must be built while a workbench window, page and part are active, because each is
	 * dereferenced in a chain; a browseType that matches no constant leaves fileType at the int
	 * default of 0.
	 */
	public BrowseElement(List<EndevorModelEntity> elementList, int browseType) {
		IWorkbench workbench = UIPlugin.getDefault().getWorkbench();
		this.activePage = workbench.getActiveWorkbenchWindow().getActivePage();
		selectionProvider = activePage.getActivePart().getSite().getSelectionProvider();
		this.browseType = browseType;
		this.entityList = elementList;
		if (browseType == Constants.PRINT_ELEMENT)
		    this.fileType = TempFileManager.FILE_TYPE_BROWSE;
		if (browseType == Constants.PRINT_ELEMENT_HISTORY)
		    this.fileType = TempFileManager.FILE_TYPE_ELEMENT_HISTORY;
		if (browseType == Constants.PRINT_ELEMENT_CHANGES)
		    this.fileType = TempFileManager.FILE_TYPE_ELEMENT_CHANGES;
		if (browseType == Constants.PRINT_ELEMENT_SUMMARY)
		    this.fileType = TempFileManager.FILE_TYPE_ELEMENT_SUMMARY;
		if (browseType == Constants.PRINT_MASTER)
			this.fileType = TempFileManager.FILE_TYPE_ELEMENT_MASTER;
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS)
		    this.fileType = TempFileManager.FILE_TYPE_COMPONENTS;
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS_HISTORY)
		    this.fileType = TempFileManager.FILE_TYPE_COMPONENTS_HISTORY;
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS_CHANGES)
		    this.fileType = TempFileManager.FILE_TYPE_COMPONENTS_CHANGES;
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS_SUMMARY)
			this.fileType = TempFileManager.FILE_TYPE_COMPONENTS_SUMMARY;
		if (browseType == Constants.PRINT_MEMBER) 
			this.fileType = TempFileManager.FILE_TYPE_MEMBER;
	}
	
	
	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {
		String msg = ""; //$NON-NLS-1$
		if (browseType == Constants.PRINT_ELEMENT) 
			msg = Messages.BrowseElement_Elements;
		if (browseType == Constants.PRINT_ELEMENT_HISTORY) 
			msg = Messages.BrowseElement_ElementHistory;
		if (browseType == Constants.PRINT_ELEMENT_CHANGES) 
			msg = Messages.BrowseElement_ElementChanges;
		if (browseType == Constants.PRINT_ELEMENT_SUMMARY) 
			msg = Messages.BrowseElement_ElementSummary;
		if (browseType == Constants.PRINT_MASTER)
			msg = Messages.BrowseElement_ElementMaster;
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS)
			msg = Messages.BrowseElement_Components;
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS_HISTORY)
			msg = Messages.BrowseElement_ComponentHistory;
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS_CHANGES)
			msg = Messages.BrowseElement_ComponentChanges;
		if (browseType == Constants.PRINT_ELEMENT_COMPONENTS_SUMMARY)
			msg = Messages.BrowseElement_ComponentSummary;
		if (browseType == Constants.PRINT_MEMBER)
			msg = Messages.BrowseElement_OpeningMember;

		// Total work equals the list size, and each entity, even one that is neither a BaseElement
		// nor a Component, adds exactly one unit.
		monitor.beginTask(msg, entityList.size());
		for (EndevorModelEntity entity : entityList) {
			// Cancellation is checked only between entities, so a print already under way runs to
			// the end.
			if (monitor.isCanceled()) {
				return;
			}
			if (entity instanceof BaseElement) {
				BaseElement e = (BaseElement) entity;
				// element master and change levels take VV.LL from the element itself
				if ((fileType == TempFileManager.FILE_TYPE_ELEMENT_MASTER) || (entity instanceof ElementChangeLvl)) {
					getPrint(e, monitor, true);
				} else {
					getPrint(e, monitor, false);
				}
			}
			else if (entity instanceof Component) {
				Component comp = (Component) entity;
				getPrint(comp, monitor);
			}
			// move on to next one - update progress bar and set viewer selection
			monitor.worked(1);
			final IStructuredSelection ss = new StructuredSelection(entity);
			// Selection changes must run on the display thread, and this operation may run
			// elsewhere, so the update is posted with asyncExec using the final copy of the
			// selection.
			Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                	selectionProvider.setSelection(ss);
                }
            });			
		}			
	}

	/**
	 * Check to see if a string can be parsed to an int
	 */
	private boolean isVVLL(String str) {
		try {
			Integer.parseInt(str);
			return true;
		}
		catch (NumberFormatException e) {
			return false;
		}
	}
	
	
	/**
	 * Finds a line whose columns 3 to 6 read VVLL and then reads on, skipping "----" rows and
	 * keeping the last four-character numeric value before the first non-numeric one. For example,
	 * lines "   VVLL", "   ----", "   0100", "   0101", "   NAME" give "0101". It returns null if
	 * there is no header or no number follows it.
	 */
	private String parseVVLL(Scanner scan) {
		String vvll = null;
		String testVVLL = "VVLL"; //$NON-NLS-1$
		String testDash = "----"; //$NON-NLS-1$
		String nextLine;
		String subString;
		boolean stop = false;
		subString = null;
		while (scan.hasNextLine()) {
			nextLine = scan.nextLine();
			// A line shorter than seven characters leaves subString at the value from the previous
			// line.
			if (nextLine.length() >= 7) 
				subString = nextLine.substring(3, 7);
			if ((subString != null) && (subString.equals(testVVLL))) {
				// found VVLL - skip over line of "----" and keep the last numeric level that follows
				stop = true;
				while (scan.hasNextLine()) {
					nextLine = scan.nextLine();
					if (nextLine.length() >= 7) 
						subString = nextLine.substring(3, 7);
					if (!subString.equals(testDash)) {
						if (isVVLL(subString)) {
							vvll = subString;
							continue;
						}
						break;
					}
				}
			}	
			if (stop) break;
		}
		return vvll;
	}
	
	/**
	 * Get Element print stream and place into temp file, then open it and add
	 * to temp file map
	 * 
	 * @param e
	 * @param monitor
	 */
	private void getPrint(BaseElement e, IProgressMonitor monitor, boolean needVVLL) {
		String vvll = ""; //$NON-NLS-1$
		Project p = e.getProject();
		// needVVLL true means the version and level are taken from the element rather than parsed
		// from the listing.
		PrintElementJob printJob = new PrintElementJob(p.getConnectionObject(), e, browseType, needVVLL);
		EndevorPluginJobManager.getInstance().scheduleBlocking(printJob);

		// The stream and return code are read as soon as scheduleBlocking returns, so the job must
		// be finished by then.
		BufferedInputStream bufferedInputStream = printJob.getStream();
		// A missing stream or a nonzero return code opens nothing, though run still counts the
		// entity as worked.
		if (bufferedInputStream == null || printJob.getReturnCode() != 0) {
			return;
		}

		File file = null;
		try {
			String name = e.getName();
			// Names longer than ten characters are cut to nine, so "ABCDEFGHIJK" becomes
			// "ABCDEFGHI", while a ten-character name is kept whole; createTempFile adds its own
			// unique digits.
			if (name.length() > 10) {
				name = name.substring(0, 9);
			}
			file = File.createTempFile(BROWSE_PREFIX + name, "." + TempFileManager.getTypeName(fileType)); //$NON-NLS-1$
			FileUtils.saveFile(bufferedInputStream, file);
			file.deleteOnExit();
			bufferedInputStream.close();
			// read VVLL from the printed listing, falling back to the element's own
			if (!needVVLL) {
				// The saved file is reopened because the original stream has already been used up
				// by saveFile.
				BufferedInputStream tempInputStream = new BufferedInputStream(new FileInputStream(file));
				java.util.Scanner scan = new java.util.Scanner(tempInputStream);
				vvll = parseVVLL(scan);
				if (vvll == null) {
					vvll = e.getVvll();
				}
				tempInputStream.close();
			}
			
		} catch (IOException ex) {
			UIPlugin.logError(ex);
			return;
		}

		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		IFile fileResource = null;

		// if search project - need to have system, subsystem, stage and element in path
		if (p.isSearchProject()) {
			// Search projects can hold same-named elements from different places, so the folder
			// joins system, subsystem, stage and element name with underscores.
			String dir = e.getSystem().getName() + "_" + e.getSubsystem().getName() + "_" //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$
					+ e.getStage().getName() + "_" + e.getName(); //$NON-NLS-1$
			String name;
			if (needVVLL) {
				// Here the version and the level are joined directly after ".v", followed by the
				// type extension.
				name = e.getName() + ".v" + e.getVersion() + e.getLevel() + "." + TempFileManager.getTypeName(fileType); //$NON-NLS-1$ $NON-NLS-2$  $NON-NLS-3$   $NON-NLS-4$
			}
			else {
				// This uses the VV.LL read from the listing, or the element's own value if the
				// listing had none.
				name = e.getName() + ".v" + vvll + "." + TempFileManager.getTypeName(fileType); //$NON-NLS-1$ $NON-NLS-2$  $NON-NLS-3$
				
			}
			IProject searchProject = root.getProject(p.getName()); 
			fileResource = FileUtils.getFileResourceLink(file, name, dir, searchProject, true);
		} else {
			String dir = e.getName();
			String name;
			if (needVVLL) {
				name = e.getName() + ".v" + e.getVersion() + e.getLevel() + "." + TempFileManager.getTypeName(fileType); //$NON-NLS-1$ $NON-NLS-2$  $NON-NLS-3$   $NON-NLS-4$
			}
			else {
				name = e.getName() + ".v" + vvll + "." + TempFileManager.getTypeName(fileType); //$NON-NLS-1$ $NON-NLS-2$  $NON-NLS-3$
				
			}
			IProject currentProject = root.getProject(p.getName());
			fileResource = FileUtils.getFileResourceLink(file, name, dir, currentProject, true);
			// Only listings from non-search projects are registered with TempFileManager;
			// search-project links are opened but not recorded there.
			TempFileManager.getInstance().addFile(fileType, fileResource, e, p);
		}
		EndevorBrowser.openResource(activePage, fileResource);	
		return;
	}
	
	private void getPrint(Component comp, IProgressMonitor monitor) {
	
		Project p = comp.getElement().getProject();
		IFile fileResource = null;
		
		// With member MEM and data set X.Y this builds "PRINT MEMBER 'MEM' FROM DSNAME 'X.Y' TO
		// LOCALFILE .".
		String requestSCL =
				new StringBuilder("PRINT MEMBER '") //$NON-NLS-1$
						.append(comp.getMember()).append("'") //$NON-NLS-1$
						.append(" FROM DSNAME '").append(comp.getDsn()).append("' TO LOCALFILE .").toString(); //$NON-NLS-1$ $NON-NLS-2$
		SubmitSCLJob<InputStream> submitJob = new SubmitSCLJob<InputStream>(p.getConnectionObject(), requestSCL,
				"element", null, InputStream.class); //$NON-NLS-1$
		EndevorPluginJobManager.getInstance().scheduleBlocking(submitJob);
		
		InputStream inputStream = submitJob.getOutput();
		if (inputStream != null) {
			// Only ERROR severity stops the browse; warnings still go on to save and open the
			// output.
			if (submitJob.getResult().getSeverity() == IStatus.ERROR) {
				return;
			} 	
		} else { 
			return;
		}
		
		File file = null;
		try {
			String name = comp.getMember();
			if (name.length() > 10) {
				name = name.substring(0, 9);
			}
			file = File.createTempFile(BROWSE_PREFIX + name, "." + TempFileManager.getTypeName(fileType)); //$NON-NLS-1$
			FileUtils.saveFile(inputStream, file);
			file.deleteOnExit();
		} catch (IOException ex) {
			UIPlugin.logError(ex);
			return;
		}

		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = workspace.getRoot();
		
		// Component listings are grouped in a folder named after the data set and are not
		// registered with TempFileManager.
		String dir = comp.getDsn();
		String name = comp.getMember() + "." + TempFileManager.getTypeName(fileType); //$NON-NLS-1$
		IProject currentProject = root.getProject(p.getName());
		fileResource = FileUtils.getFileResourceLink(file, name, dir, currentProject, true);

		EndevorBrowser.openResource(activePage, fileResource);	
		return;
		}

}
