package com.ca.endevor.core.utils;

import com.ca.endevor.core.EndevorLogger;
import com.ca.endevor.ui.UIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Class contains useful methods for Endevor Gui operations
 */
public class GuiUtils
{
	
	private GuiUtils()
	{
	}
	
	public static void showMessage(final String title, final String msg) 
	{
		// Returns at once; the dialog shows later on the UI thread. It uses the first workbench
		// window, and the OK/Cancel result is ignored.
		Display.getDefault().asyncExec(new Runnable()
		{
			@Override
			public void run()
			{
				IWorkbench workbench = PlatformUI.getWorkbench();
				Shell shell = workbench.getWorkbenchWindows()[0].getShell();
				MessageDialog.openConfirm(shell, title, msg);
			}
		});
	}
	public static void openExternalFile(String fileName) throws Exception 
	{
		try {	 			
			final IPath location = new Path(fileName);
			// The link is named by the last path segment in the local meta project. An existing
			// file of that name is reused as is.
			final IFile file = UIPlugin.getLocalMetaProject().getFile(location.lastSegment());	
			if (!file.exists()) {
				file.createLink(location, IResource.NONE, null);
			}		
			Display.getDefault().asyncExec(new Runnable() {
			    @Override
				public void run() {	 			
	 			openResource(file);
		 	  }
			});
		}
		catch (CoreException e) {
			EndevorLogger.getLogger().logError("openExternalFile", e); //$NON-NLS-1$
			// Logged, then rethrown, so the caller still sees the failure.
			throw e;
		} 
	}
 
	/**
	 * Returns the active page of the active workbench window, read on the UI thread.
	 * @return
	 */
	public static IWorkbenchPage getActivePage()
 	{
 		// A one-element array carries the result out of the runnable. syncExec blocks until the UI
 		// thread has run it.
 		final IWorkbenchPage[] apage = new IWorkbenchPage[1];
 		Display display = Display.getDefault();
 		display.syncExec(new Runnable() {
 			@Override
			public void run() {
 				IWorkbench workbench=UIPlugin.getDefault().getWorkbench();
 				apage[0] = workbench.getActiveWorkbenchWindow().getActivePage();
 			}
 		});
 		return apage[0];
 	}
	/**
	 * Fallback editor id when no editor is registered for the file name or the chosen one fails to
	 * open.
	 */
	public static final String DEFAULT_EDITOR = "org.eclipse.ui.DefaultTextEditor";

	public static void openResource(final IFile resource) 
	{
		final IWorkbenchPage page = getActivePage();
		if(page == null)	
			return;
		
	  IWorkbench workbench=UIPlugin.getDefault().getWorkbench();
	  IEditorRegistry registry = workbench.getEditorRegistry();
	  String sFileName = resource.getName();
	  // The editor is chosen by file name only, from the registry's default for that name.
	  IEditorDescriptor descriptor = registry.getDefaultEditor(sFileName);
	  final String sID = (descriptor == null) ? GuiUtils.DEFAULT_EDITOR : descriptor.getId();
	  Display display = Display.getDefault();
	  final IFileEditorInput ei = new FileEditorInput(resource);	  
	  			 
			display.asyncExec(new Runnable() {
	 			@Override
				public void run() {
					try
					{
						page.openEditor(ei, sID);						
					}
					catch (PartInitException e) {
						// A failed editor is retried once with the default text editor. If the
						// default itself failed, the error is only logged.
						if(sID.equals(DEFAULT_EDITOR))
						{
							EndevorLogger.getLogger().logError("GuiUtils.openResource", e); //$NON-NLS-1$
						}
						else {
							try {
								page.openEditor(ei, DEFAULT_EDITOR);
							} catch (PartInitException e1) {
								EndevorLogger.getLogger().logError("GuiUtils.openResource", e); //$NON-NLS-1$
							}
						}
					} 					
	 			}
	 		});  
	  }

	
	
	private final static int WINDOWS_FONT_SIZE_SMALLER = 96;
	private final static int WINDOWS_FONT_SIZE_MEDIUM = 120;
	private final static int WINDOWS_FONT_SIZE_LARGER = 144;

	/**
	 * Method calculates <b>X, Y relative size</b> for 
	 * <code>smaller</code>, <code>medium</code> or <code>larger</code> Windows font size,
	 * based on the horizontal DPI of the current display (96, 120 or 144).
	 * Any other DPI leaves the size unchanged.
	 * <p>
	 * user provide <b>X, Y point</b>, and method calculates this dimensions based on the Windows font size to be displayed correctly
	 *  
	 *  <pre>
	 *  <b> NOTE: Work with SWT Display in GUI Thread, so before call<code><b> getSizeRelativeToWindowsFont(Point size)</b></code></b> 
	 *   <b>embrace it</b> in GUI Thread call, like in example: </pre>
	 *   
	 * 	<pre>Display.asyncExec(new Runnable() {
	 * 	@Override
	 * 	public void run() {
	 * 	}
	 * 	});</pre>
	 * @param size
	 * @return
	 */
	public static Point getSizeRelativeToWindowsFont(Point size) {
		// Display.getCurrent() is null off the UI thread, so this must run there. At 120 DPI,
		// 200x100 becomes 250x125. At 144 DPI it becomes 300x150.
		int windowsFontSize = Display.getCurrent().getDPI().x;
		int x = 0, y = 0;
		switch (windowsFontSize) {
			case WINDOWS_FONT_SIZE_SMALLER:
				return size;					
			case WINDOWS_FONT_SIZE_MEDIUM:
				x  = (int) Math.round(size.x * 1.25);
				y = (int) Math.round(size.y * 1.25);
				return new Point(x,y);
			case WINDOWS_FONT_SIZE_LARGER:
				x  = (int) Math.round(size.x * 1.5);
				y = (int) Math.round(size.y * 1.5);
				return new Point(x,y);
			default:
				// if is some custom size
				return size;
		}
	}
}
