/*
 * Holds the log view tool bar image descriptors as constants built once when the class loads.
 * Properties, filter and refresh images come from the plug-in, clear images from the workbench's
 * shared images. Each disabled plug-in image is the enabled one drawn grayed, and every hover
 * variant is the same descriptor as the enabled one.
 */
package com.ca.endevor.ui.views;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Images of the log view tool bar.
 */
public final class LogViewImages {

	/**
	 * Loading this class needs a running workbench, because the shared images are fetched during
	 * static initialization.
	 */
	private static final ISharedImages SHARED = PlatformUI.getWorkbench().getSharedImages();

	public static final ImageDescriptor DESC_PROPERTIES = UIPlugin.getDefault().getImageDescriptor("small/view.png"); //$NON-NLS-1$
	/**
	 * Derived rather than loaded, so the plug-in needs no separate disabled image file.
	 */
	public static final ImageDescriptor DESC_PROPERTIES_DISABLED = disabled(DESC_PROPERTIES);
	public static final ImageDescriptor DESC_PROPERTIES_HOVER = DESC_PROPERTIES;
	public static final ImageDescriptor DESC_CLEAR = SHARED.getImageDescriptor(ISharedImages.IMG_ETOOL_CLEAR);
	public static final ImageDescriptor DESC_CLEAR_DISABLED = SHARED.getImageDescriptor(ISharedImages.IMG_ETOOL_CLEAR_DISABLED);
	public static final ImageDescriptor DESC_CLEAR_HOVER = DESC_CLEAR;
	public static final ImageDescriptor DESC_FILTER = UIPlugin.getDefault().getImageDescriptor("view/filter_ps.gif"); //$NON-NLS-1$
	public static final ImageDescriptor DESC_FILTER_DISABLED = disabled(DESC_FILTER);
	public static final ImageDescriptor DESC_FILTER_HOVER = DESC_FILTER;
	public static final ImageDescriptor DESC_REFRESH = UIPlugin.getDefault().getImageDescriptor("view/refresh.gif"); //$NON-NLS-1$
	public static final ImageDescriptor DESC_REFRESH_DISABLED = disabled(DESC_REFRESH);
	public static final ImageDescriptor DESC_REFRESH_HOVER = DESC_REFRESH;

	private LogViewImages() {
	}

	private static ImageDescriptor disabled(ImageDescriptor descriptor) {
		// A null descriptor yields null instead of being passed to createWithFlags.
		return descriptor == null ? null : ImageDescriptor.createWithFlags(descriptor, SWT.IMAGE_DISABLE);
	}
}
