package com.ca.endevor.tests;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.ui.IStartup;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Runs the plug-in's tests (every *Test class of this fragment, or those named by the
 * system property endevor.tests) inside the workbench once it has started, prints
 * "N passed, N failed" and ends the process with 0 when all passed.
 */
public class TestRunner implements IStartup {

    /**
     * The workbench calls earlyStartup off the UI thread, which is why the tests hand UI work to
     * Gui.ui.
     */
    @Override
    public void earlyStartup() {
        // This starts at 1 so that a throwable before the count is known still ends the process
        // with 1.
        int failed = 1;
        try {
            Result result = new JUnitCore().run(testClasses());
            for (Failure failure : result.getFailures()) {
                System.out.println("FAILED " + failure.getTestHeader() + ": " + failure.getTrace()); //$NON-NLS-1$ //$NON-NLS-2$
            }
            failed = result.getFailureCount();
            System.out.println((result.getRunCount() - failed) + " passed, " + failed + " failed"); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Throwable e) {
            e.printStackTrace(System.out);
        }
        System.out.flush();
        // halt ends the process at once without running shutdown hooks. The exit code is 0 only
        // when nothing failed.
        Runtime.getRuntime().halt(failed == 0 ? 0 : 1);
    }

    private static Class<?>[] testClasses() throws ClassNotFoundException {
        Bundle bundle = FrameworkUtil.getBundle(TestRunner.class);
        String only = System.getProperty("endevor.tests", ""); //$NON-NLS-1$ //$NON-NLS-2$
        List<String> names = new ArrayList<>();
        // The search does not recurse, so only this package is scanned. findEntries gives null
        // when nothing matches, hence the null check.
        Enumeration<URL> entries = bundle.findEntries("com/ca/endevor/tests", "*Test.class", false); //$NON-NLS-1$ //$NON-NLS-2$
        while (entries != null && entries.hasMoreElements()) {
            String path = entries.nextElement().getPath();
            // For example, ".../com/ca/endevor/tests/SessionTest.class" gives "SessionTest".
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".class".length()); //$NON-NLS-1$
            // Both sides are wrapped in commas so that only whole names match. For example,
            // "StartTest,SessionTest" becomes ",StartTest,SessionTest," and matches ",StartTest,".
            // Names are compared exactly, with no spaces trimmed.
            if (only.isEmpty() || (',' + only + ',').contains(',' + name + ',')) {
                names.add(name);
            }
        }
        // The entry order from the bundle is not fixed, so names are sorted to give the same run
        // order every time.
        Collections.sort(names);
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            classes.add(bundle.loadClass("com.ca.endevor.tests." + name)); //$NON-NLS-1$
        }
        return classes.toArray(new Class<?>[0]);
    }
}
