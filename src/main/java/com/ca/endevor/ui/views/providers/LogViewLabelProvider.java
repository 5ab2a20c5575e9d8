/*
 * Supplies labels for a table of StatusAdapter entries: column 1 gets a severity icon from the
 * workbench's shared images, column 2 the status message, and other columns get nothing.
 */
package com.ca.endevor.ui.views.providers;

import com.ca.endevor.ui.logview.StatusAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Labels of the log view: column 1 shows the severity icon, column 2 the message.
 */
public class LogViewLabelProvider extends LabelProvider implements ITableLabelProvider {

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		// Column 0 and non-StatusAdapter rows get no image, and getColumnText gives them empty
		// text.
		if (columnIndex != 1 || !(element instanceof StatusAdapter)) {
			return null;
		}
		ISharedImages images = PlatformUI.getWorkbench().getSharedImages();
		switch (((StatusAdapter) element).getStatus().getSeverity()) {
		case IStatus.ERROR:
			return images.getImage(ISharedImages.IMG_OBJS_ERROR_TSK);
		case IStatus.WARNING:
			return images.getImage(ISharedImages.IMG_OBJS_WARN_TSK);
		default:
			// INFO, OK, CANCEL and any other severity all share the info icon.
			return images.getImage(ISharedImages.IMG_OBJS_INFO_TSK);
		}
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		if (columnIndex == 2 && element instanceof StatusAdapter) {
			return ((StatusAdapter) element).getStatus().getMessage();
		}
		// Empty text rather than null for every other column or element.
		return ""; //$NON-NLS-1$
	}
}
