/*
 * Presents a path on the local file system as a read-only Eclipse storage. Each read opens a fresh
 * stream on that path, and the full path and name are both derived from the same string.
 */
package com.ca.endevor.element;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/**
 * A file of the local file system (outside the workspace) given to the storage merger.
 */
class LocalFileStorage implements IStorage {

	private final String path;

	LocalFileStorage(String path) {
		this.path = path;
	}

	@Override
	public InputStream getContents() throws CoreException {
		try {
			return new FileInputStream(path);
		} catch (FileNotFoundException e) {
			// A missing or unreadable file is reported as a CoreException with error severity,
			// keeping the original exception as its cause.
			throw new CoreException(new Status(IStatus.ERROR, "com.ca.endevor.ui", e.getMessage(), e)); //$NON-NLS-1$
		}
	}

	@Override
	public IPath getFullPath() {
		return new Path(path);
	}

	@Override
	public String getName() {
		// The name is the last path segment, e.g. "/tmp/work/pay.cbl" gives "pay.cbl".
		return getFullPath().lastSegment();
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}
}
