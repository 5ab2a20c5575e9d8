package com.ca.endevor.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.RepositoryController;

/**
 * What the tests do as a user would: run commands by ID in the active view, answer
 * the dialogs they open, wait for the plug-in's jobs. Tests run off the UI thread.
 */
final class Gui {

    /** Port of the Endevor stand-in that launch.sh started. */
    static final String PORT = System.getProperty("endevor.stub.port", "9081"); //$NON-NLS-1$ //$NON-NLS-2$
    /**
     * These credentials serve both the wizard and the Basic header of putElement.
     */
    static final String USER = "USER01"; //$NON-NLS-1$
    static final String PASSWORD = "PASS01"; //$NON-NLS-1$
    /** Name of the connection that {@link #connection()} makes. */
    static final String CONNECTION = "STANDIN"; //$NON-NLS-1$
    private static final long TIMEOUT = 60_000;

    private Gui() {
    }

    interface UiCall {
        void run() throws Exception;
    }

    /** Runs on the UI thread and returns its value; an exception there fails the test. */
    static <T> T ui(Callable<T> call) {
        // Slot 0 holds the value and slot 1 the Throwable, because syncExec can neither return a
        // value nor throw a checked exception.
        Object[] result = new Object[2];
        Display.getDefault().syncExec(() -> {
            try {
                result[0] = call.call();
            } catch (Throwable e) {
                // Catching Throwable, assertion errors included, carries the failure to the test
                // thread instead of losing it on the UI thread.
                result[1] = e;
            }
        });
        if (result[1] != null) {
            throw new AssertionError("on the UI thread: " + result[1], (Throwable) result[1]); //$NON-NLS-1$
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /**
     * For UI work that returns no value.
     */
    static void ui(UiCall call) {
        ui(() -> {
            call.run();
            return null;
        });
    }

    /** Waits until the condition holds, failing after a minute. */
    static void waitFor(String what, BooleanSupplier condition) {
        // The condition is tested before the deadline, so a condition that holds returns at once.
        // Polling runs every 100 ms.
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what); //$NON-NLS-1$
            }
            sleep(100);
        }
    }

    /** Waits until no job of the plug-in is left running or waiting, then until the UI work queued so far has run. */
    static void waitJobs() {
        // Gives work just started time to schedule its job. Otherwise the scan could find no job
        // yet and return early.
        sleep(300);
        waitFor("the jobs to end", () -> { //$NON-NLS-1$
            for (Job job : Job.getJobManager().find(null)) {
                // Only non-system jobs whose class is under com.ca.endevor count, and sleeping
                // jobs are ignored.
                if (!job.isSystem() && (job.getState() == Job.RUNNING || job.getState() == Job.WAITING)
                        && job.getClass().getName().startsWith("com.ca.endevor")) { //$NON-NLS-1$
                    return false;
                }
            }
            return true;
        });
        AtomicBoolean ran = new AtomicBoolean(); // queued behind that work (a syncExec may run ahead of it)
        Display.getDefault().asyncExec(() -> ran.set(true));
        waitFor("the queued UI work", ran::get); //$NON-NLS-1$
    }

    /** A PUT on an element of the stand-in (its path below ENDEVOR/env/), as another client would do. */
    static void putElement(String element, String contentType, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT //$NON-NLS-1$
                + "/EndevorService/rest/ENDEVOR/env/" + element).openConnection(); //$NON-NLS-1$
        c.setRequestMethod("PUT"); //$NON-NLS-1$
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", contentType); //$NON-NLS-1$
        c.setRequestProperty("Authorization", "Basic " //$NON-NLS-1$ //$NON-NLS-2$
                + Base64.getEncoder().encodeToString((USER + ":" + PASSWORD).getBytes())); //$NON-NLS-1$
        c.getOutputStream().write(body.getBytes());
        // getResponseCode sends the request, and any status other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the sleep simply ends early.
            Thread.currentThread().interrupt();
        }
    }

    /** Shows the view, makes it the active part and returns it. */
    static IViewPart view(String id) {
        return ui(() -> {
            IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
            IViewPart view = page.showView(id);
            // Activating the view makes it the part in which execute() runs commands.
            page.activate(view);
            return view;
        });
    }

    /** Selects the objects in the viewer as a click would. */
    static void select(StructuredViewer viewer, Object... objects) {
        ui(() -> viewer.setSelection(new StructuredSelection(objects), true));
    }

    /**
     * The labels of the viewer's pop-up menu for its current selection, as the user sees them
     * when the menu opens (sub-menus included).
     */
    static List<String> menu(StructuredViewer viewer) {
        return ui(() -> {
            Menu menu = viewer.getControl().getMenu();
            List<String> labels = new ArrayList<>();
            collect(menu, labels);
            // Only the top menu gets Hide. Sub-menus get Show only, in collect.
            menu.notifyListeners(SWT.Hide, new Event());
            return labels;
        });
    }

    private static void collect(Menu menu, List<String> labels) {
        menu.notifyListeners(SWT.Show, new Event());
        for (MenuItem item : menu.getItems()) {
            // Mnemonic markers are dropped, so "&Delete" reads "Delete".
            labels.add(item.getText().replace("&", "")); //$NON-NLS-1$ //$NON-NLS-2$
            if (item.getMenu() != null) {
                collect(item.getMenu(), labels);
            }
        }
    }

    /**
     * Executes the command by its ID in the active part, later on the UI thread, so that
     * the test can answer the dialogs it opens.
     */
    static void execute(String commandId, Map<String, String> parameters) {
        // An ID without a dot gets the plug-in prefix: "searchRepository" becomes
        // "com.ca.endevor.ui.searchRepository".
        String id = commandId.contains(".") ? commandId : "com.ca.endevor.ui." + commandId; //$NON-NLS-1$ //$NON-NLS-2$
        Throwable[] error = new Throwable[1];
        // asyncExec keeps a modal dialog opened by the handler from blocking the test thread.
        Display.getDefault().asyncExec(() -> {
            try {
                ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
                IHandlerService handlers = PlatformUI.getWorkbench().getService(IHandlerService.class);
                handlers.executeCommand(ParameterizedCommand.generateCommand(commands.getCommand(id), parameters), null);
            } catch (Throwable e) {
                error[0] = e;
                e.printStackTrace(System.out);
            }
        });
        // Only an error raised within these 200 ms fails here. A later one, for example after a
        // dialog closes, is only printed.
        sleep(200);
        if (error[0] != null) {
            throw new AssertionError(id + " failed: " + error[0], error[0]); //$NON-NLS-1$
        }
    }

    static void execute(String commandId) {
        execute(commandId, null);
    }

    /** Waits for a dialog window (shell data) of the given class and returns it. */
    static <T extends Window> T dialog(Class<T> type) {
        // JFace sets a window's shell data to the window itself, so the dialog is found by class.
        Shell shell = shell(s -> type.isInstance(s.getData()));
        return type.cast(ui(() -> shell.getData()));
    }

    /** Waits for a visible shell that matches. */
    static Shell shell(Predicate<Shell> match) {
        Shell[] found = new Shell[1];
        // The first visible match wins. After a minute the wait fails.
        waitFor("a dialog", () -> ui(() -> { //$NON-NLS-1$
            for (Shell shell : Display.getDefault().getShells()) {
                if (shell.isVisible() && match.test(shell)) {
                    found[0] = shell;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /** Presses a button of the dialog (IDialogConstants IDs) as the user would. */
    static void press(Dialog dialog, int buttonId) {
        ui(() -> {
            if (buttonId == IDialogConstants.CANCEL_ID) { // the wizard's Cancel button calls it directly
                // cancelPressed is protected, and invoking it through Dialog's Method still runs a
                // subclass override such as WizardDialog's.
                Method cancel = Dialog.class.getDeclaredMethod("cancelPressed"); //$NON-NLS-1$
                cancel.setAccessible(true);
                cancel.invoke(dialog);
                return;
            }
            // The same virtual dispatch lets WizardDialog handle NEXT_ID and FINISH_ID.
            Method pressed = Dialog.class.getDeclaredMethod("buttonPressed", int.class); //$NON-NLS-1$
            pressed.setAccessible(true);
            pressed.invoke(dialog, buttonId);
        });
    }

    /** Presses the button later on the UI thread: for a button that opens another dialog. */
    static void pressAsync(Dialog dialog, int buttonId) {
        // press blocks in syncExec until the button's handling returns, and a nested modal dialog
        // would hold that up. A separate thread keeps the test thread free.
        new Thread(() -> press(dialog, buttonId)).start();
        sleep(200);
    }

    /** Waits until the dialog has closed. */
    static void closed(Window dialog) {
        // After close() the window's shell is null.
        waitFor("the dialog to close", () -> ui(() -> dialog.getShell() == null)); //$NON-NLS-1$
    }

    static void ok(Dialog dialog) {
        press(dialog, IDialogConstants.OK_ID);
    }

    /** The dialog's field or widget of that name (the dialogs keep them in fields). */
    static <T> T field(Object owner, String name, Class<T> type) {
        return ui(() -> {
            // Superclasses are searched too, so private fields declared in a base class are found.
            // An absent or wrongly typed field fails on the test thread.
            for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    java.lang.reflect.Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return type.cast(f.get(owner));
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            throw new NoSuchFieldException(name);
        });
    }

    /** Types the text into the control as the user would (fires the modify listeners). */
    static void type(Control text, String value) {
        // Reflection lets any control with setText(String) be used. setText fires its Modify
        // listeners.
        ui(() -> text.getClass().getMethod("setText", String.class).invoke(text, value)); //$NON-NLS-1$
    }

    /**
     * The connection to the stand-in, made once through the New Connection wizard as a
     * user makes it.
     */
    static Connection connection() {
        // The connection is made once per workbench run, and later calls return it as it is.
        Connection existing = RepositoryController.getInstance().getConnection(CONNECTION);
        if (existing != null) {
            return existing;
        }
        view("com.ca.endevor.repositoryView"); //$NON-NLS-1$
        execute("newConnectionCommand"); //$NON-NLS-1$
        org.eclipse.jface.wizard.WizardDialog wizard = dialog(org.eclipse.jface.wizard.WizardDialog.class);
        NewConnection.fill(wizard, CONNECTION, PASSWORD);
        press(wizard, IDialogConstants.NEXT_ID);
        // The second page becomes complete only once the configurations have been read from the
        // server.
        waitFor("the configurations", () -> ui(() -> wizard.getCurrentPage().isPageComplete())); //$NON-NLS-1$
        press(wizard, IDialogConstants.FINISH_ID);
        waitFor("the connection", () -> RepositoryController.getInstance().getConnection(CONNECTION) != null); //$NON-NLS-1$
        // Waiting for the jobs lets the first repository load end before tests use the connection.
        waitJobs();
        Connection connection = RepositoryController.getInstance().getConnection(CONNECTION);
        assertNotNull(connection);
        return connection;
    }

    /** Fills the New Connection wizard's first page. */
    static final class NewConnection {
        private NewConnection() {
        }

        static void fill(org.eclipse.jface.wizard.WizardDialog wizard, String name, String password) {
            Object page = ui(() -> wizard.getCurrentPage());
            // The page's widgets are read from fields by name. Host and user are always the
            // loopback address and USER.
            type(field(page, "name", Control.class), name); //$NON-NLS-1$
            type(field(page, "host", Control.class), "127.0.0.1"); //$NON-NLS-1$ //$NON-NLS-2$
            type(field(page, "port", Control.class), PORT); //$NON-NLS-1$
            type(field(page, "user", Control.class), USER); //$NON-NLS-1$
            type(field(page, "password", Control.class), password); //$NON-NLS-1$
        }
    }
}
