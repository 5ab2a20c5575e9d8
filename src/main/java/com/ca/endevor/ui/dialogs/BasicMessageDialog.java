/*
 * Builds message dialogs on the active workbench window's shell, with button labels from
 * UIPlugin.bind. YES, NO and CANCEL are the button indices of the Yes/No/Cancel layout, which
 * MessageDialog's open returns.
 */
package com.ca.endevor.ui.dialogs;

import com.ca.endevor.ui.UIPlugin;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;

/**
 * Basic message dialog with localized button labels
 * 
 * 
 */
public class BasicMessageDialog extends MessageDialog {

	public static final int YES = 0;

	public static final int NO = 1;

	public static final int CANCEL = 2;

	public BasicMessageDialog(String dialogTitle, Image dialogTitleImage,
			String dialogMessage, int dialogImageType,
			String[] dialogButtonLabels, int defaultIndex) {
		super(UIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow()
				.getShell(), dialogTitle, dialogTitleImage,
				dialogMessage, dialogImageType, dialogButtonLabels, 
				defaultIndex);
	}

	public BasicMessageDialog(int dialogType, String dialogTitle,
			String dialogMessage, boolean addCancelButton) {
		// Yes and No are passed first, with NO (index 1) as the default button.
		super(UIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow()
				.getShell(), dialogTitle, null, dialogMessage, dialogType,
				new String[] { UIPlugin.bind("UIPlugin.Yes"), //$NON-NLS-1$
						UIPlugin.bind("UIPlugin.No") //$NON-NLS-1$
				}, NO);
		if (addCancelButton) {
			String[] buttonLabels = { UIPlugin.bind("UIPlugin.Yes"), //$NON-NLS-1$
					UIPlugin.bind("UIPlugin.No"), //$NON-NLS-1$
					UIPlugin.bind("UIPlugin.Cancel") //$NON-NLS-1$
			};
			// Replacing the labels after construction adds Cancel at index 2, matching CANCEL,
			// while No stays the default.
			this.setButtonLabels(buttonLabels);
		}
	}

	public BasicMessageDialog(String dialogTitle, String dialogMessage) {
		// One OK button at index 0 with the information icon.
		super(UIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow()
				.getShell(), dialogTitle, null, dialogMessage,
				MessageDialog.INFORMATION, new String[] { UIPlugin.bind("UIPlugin.OK") //$NON-NLS-1$
				}, 0);
	}
}
