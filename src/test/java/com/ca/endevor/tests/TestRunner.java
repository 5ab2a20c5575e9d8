package com.ca.endevor.tests;

import org.eclipse.ui.IStartup;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs the plug-in's tests inside the workbench once it has started, prints
 * "N passed, N failed" and ends the process with 0 when all passed.
 */
public class TestRunner implements IStartup {

    /** The test classes, in the order they run. */
    static final Class<?>[] TESTS = {};

    @Override
    public void earlyStartup() {
        Result result = new JUnitCore().run(TESTS);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED " + failure.getTestHeader() + ": " + failure.getTrace()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        int failed = result.getFailureCount();
        System.out.println((result.getRunCount() - failed) + " passed, " + failed + " failed"); //$NON-NLS-1$ //$NON-NLS-2$
        System.out.flush();
        Runtime.getRuntime().halt(failed == 0 ? 0 : 1);
    }
}
