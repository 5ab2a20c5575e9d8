/*
 * Writes a package's SCL to a file while a modal progress dialog is shown on the active shell.
 * run() has PackageViewController.listSCLPackage do the work in a forked, cancelable operation
 * with indeterminate progress, using a package client for the connection. Any exception from that
 * work is wrapped in an InvocationTargetException; the dialog passes it on, and it is shown in an
 * error dialog with the cause's message. An interrupted run is only logged. ok becomes true only
 * when the operation ends without an exception, and callers read it through isOK().
 */
package com.ca.endevor.model;

import com.ca.endevor.ui.UIPlugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * Lists the SCL of a package into a file under a progress dialog. Run it on the UI thread;
 * isOK tells whether the SCL was written.
 */
public class ListPackageSCLProgressDialog implements Runnable {

    private final String packageName;
    private final File sclFile;
    private final Connection conn;
    /**
     * False until run() finishes without an exception; it stays false after an error or an
     * interruption.
     */
    private boolean ok;

    public ListPackageSCLProgressDialog(String packageName, File sclFile, Connection conn) {
        this.packageName = packageName;
        this.sclFile = sclFile;
        this.conn = conn;
    }

    @Override
    public void run() {
        ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
        try {
            // The first true forks the work off the UI thread; the second lets the user cancel
            // from the dialog.
            dialog.run(true, true, new IRunnableWithProgress() {

                @Override
                public void run(IProgressMonitor monitor) throws InvocationTargetException {
                    // UNKNOWN total work gives an indeterminate progress bar.
                    monitor.beginTask(Messages.PackageViewController_ListPackageSCLFor + packageName,
                            IProgressMonitor.UNKNOWN);
                    try {
                        PackageViewController.getInstance().listSCLPackage(packageName, sclFile,
                                EndevorRestManager.getInstance().packageAPIResource(conn), monitor);
                    } catch (Exception e) {
                        // Wrapping lets ProgressMonitorDialog.run pass the failure to the catch
                        // below.
                        throw new InvocationTargetException(e);
                    } finally {
                        // done() is called whether the listing succeeds or fails.
                        monitor.done();
                    }
                }
            });
            // Reached only when the dialog's run returned normally.
            ok = true;
        } catch (InvocationTargetException e) {
            // The cause is the exception wrapped inside the runnable, so its message is what the
            // user sees.
            MessageDialog.openError(dialog.getShell(), Messages.PackageViewController_ListPackageSCL,
                    e.getCause().getMessage());
        } catch (InterruptedException e) {
            // An interruption is only logged, with no dialog, and ok stays false.
            UIPlugin.logInfo(Messages.PackageViewController_ListPackageSCL + " " + packageName); //$NON-NLS-1$
        }
    }

    /**
     * Only meaningful after run() has returned.
     */
    public boolean isOK() {
        return ok;
    }
}
