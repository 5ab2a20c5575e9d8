package com.ca.endevor.core;

import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.jobs.ResourcesCheckJob;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Resource delta visitor that keeps TempFileManager records and the package view in step with
 * workspace changes. It returns true, so the children of every delta are visited too.
 */
public class DeltaTracker implements IResourceDeltaVisitor {

    /********************************************************************/
    /*                                                                  */
    /* Public Methods internal to this class                            */
    /*                                                                  */
    /********************************************************************/

    public final boolean visit (IResourceDelta delta) throws CoreException {
		IResource res = delta.getResource();
		// The workspace root has no project. It is skipped, but its children are still visited.
		if (res.getProject() == null) {
			return true;
		}
		// For special projects, refresh the package view when a package
		// file is added or removed
		if (!UIPlugin.isSpecialProject(res.getProject().getName())) {
			// Outside special projects, a removed file that has an edit entry in TempFileManager
			// has that entry dropped.
			if (delta.getKind() == IResourceDelta.REMOVED
					&& res instanceof IFile
					&& TempFileManager.getInstance().getElement(TempFileManager.FILE_TYPE_EDIT, (IFile) res) != null) {
				IFile file = (IFile) res;
				// clean up the saved files maintained
				TempFileManager.getInstance().removeFile(file, true);
			}
			// track the modification event
			else if (delta.getKind() == IResourceDelta.CHANGED) {
				if ((delta.getFlags() & IResourceDelta.CONTENT) != 0) {
					// does this file have a temp (or repo) version?
					if (res instanceof IFile) {
						// Special Endevor EBCDIC Translated Package or Element?
						IFile file = (IFile)res;
						// Returning true here still lets the visit go on. Special files are
						// neither saved locally nor checked by a job.
						if (UIPlugin.isSpecialFile(file)) {
							return true;
						}
						// update the contents of the local version of this file
						// so Endevor queries will return correct results
						TempFileManager.getInstance().saveLocalFile((IFile) res);
						// spawn a job to match the file (to make sure)
						// in case the use edits a difference
						Job checkJob = new ResourcesCheckJob((IFile) res);
						checkJob.schedule();
					}
				}
				// A project is checked on any CHANGED delta, whether or not its CONTENT flag is
				// set.
				if (res instanceof IProject) {
					// refresh status for all the members of the project
					IResourceDelta children [] = delta.getAffectedChildren(
							IResourceDelta.ADDED | IResourceDelta.REMOVED,
							IResource.DEPTH_ONE);

					// Only direct members that were added or removed lead to a refresh, and only
					// once TempFileManager reports that it is initialized.
					if (children.length > 0) {
						if (TempFileManager.isInitialized()) {
							TempFileManager.getInstance().refreshProject((IProject) res);
						}
					}
				}
			}
		} else {
			// In special projects, any file added or removed refreshes the package view. Content
			// changes are ignored there.
			if (delta.getKind() == IResourceDelta.ADDED && res instanceof IFile) {
				PackageViewController.getInstance().refreshPackageView();
			} else if (delta.getKind() == IResourceDelta.REMOVED && res instanceof IFile) {
				PackageViewController.getInstance().refreshPackageView();
			}
		}
        return true;
	}
}
