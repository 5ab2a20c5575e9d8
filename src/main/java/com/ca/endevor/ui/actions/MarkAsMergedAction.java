/*
 * Marks a listing-mapper entry as merged with its remote element. It copies the element's version
 * and last-level date into the entry, stores the hash of the given file, lets the entry update its
 * sync state, then refreshes the owning project's elements in views. The static method needs no
 * action instance; run just forwards the stored entry and file.
 */
package com.ca.endevor.ui.actions;

import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.element.ListingMapperEntry;
import com.ca.endevor.model.Project;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Action for performing Mark As Merged operation on Listing Mapper
 * 
 * 
 */
public class MarkAsMergedAction extends Action {

	private ListingMapperEntry entry;

	private File compFile;

	public MarkAsMergedAction(String text, ImageDescriptor imageDescriptor,
			ListingMapperEntry entry, File compFile) {
		super(text, imageDescriptor);
		this.entry = entry;
		this.compFile = compFile;
	}

	@Override
	public final void run() {
		markAsMerged(entry, compFile);
	}

	public static void markAsMerged(ListingMapperEntry entry, File compFile) {
		// A null entry makes the call do nothing.
		if (entry != null) {
			String remoteVVLL = entry.getElement().getVvll();
			String remoteUpdTime = entry.getElement().getElmLastLLDate();

			entry.setElementVer(remoteVVLL);
			entry.setLastLevelTime(remoteUpdTime);
			// If hashing fails, the trace is printed and the old hash is kept, yet version, time
			// and updateIfSynchronized still go ahead.
			try {
				Integer remoteHashCode = FileUtils
						.getFileHashCode(compFile);
				entry.setHashCode(remoteHashCode);
			} catch (IOException e) {
				e.printStackTrace();
			}
			entry.updateIfSynchronized();
			Project endevorProject = (Project) entry.getProject();
			if (endevorProject != null) {
				/* refresh 'Elements' depended on this Project in view(s) */
				endevorProject.refreshElementsInViews();
			}
		}
	}
}
