/*
 * Checks in the running workbench that the bundle holding UIPlugin is active, that the active page
 * shows com.ca.endevor.perspective, and that each of the nine view ids is both found on that page
 * and openable.
 */
package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

import com.ca.endevor.ui.UIPlugin;

/**
 * The IDE starts with the plug-in active and the Endevor perspective with its views.
 */
public class StartTest {

    @Test
    public void perspectiveOpensWithAllViews() {
        Bundle bundle = FrameworkUtil.getBundle(UIPlugin.class);
        assertEquals(Bundle.ACTIVE, bundle.getState());
        String[] views = { "com.ca.endevor.repositoryView", "com.ca.endevor.ProjectView", "com.ca.endevor.RSEView", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                "com.ca.endevor.ui.views.logView", "com.ca.endevor.ElementView", "com.ca.endevor.PackageView", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                "com.ca.endevor.MapView", "com.ca.endevor.SumaryView", "com.ca.endevor.ComponetView" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        Gui.ui(() -> {
            IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
            assertEquals("com.ca.endevor.perspective", page.getPerspective().getId()); //$NON-NLS-1$
            for (String id : views) {
                // findViewReference is asserted before showView, since showView would open a view
                // the page does not yet hold and so pass on its own.
                assertNotNull(id, page.findViewReference(id));
                assertNotNull(id, page.showView(id));
            }
        });
    }
}
