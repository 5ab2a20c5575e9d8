/*
 * Collects connection settings on a first page, lists the server's configurations on a second
 * page, and on finish asks the server for a pass ticket before registering the connection. The one
 * Connection object is shared state: the first page's validate copies valid fields into it, the
 * second page reads its service URL to list configurations, and performFinish adds the chosen
 * configuration and package filter. Server calls go through run, which executes them under the
 * wizard container's progress monitor and reports failures on the current page.
 */
package com.ca.endevor.ui.wizards;

import com.ca.endevor.model.Configuration;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.EndevorRestManager;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.service.EndevorConfigurationThread;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.service.beans.ConfigurationJsonBean;
import com.ca.endevor.ui.PackageFilterDialogPage;
import com.ca.endevor.ui.UIPlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * The New Connection wizard: the Endevor Web Services host, port, protocol and credentials, then one of the
 * server's configurations and the package filter; on finish it signs on and hands the connection to the repository controller.
 */
public class NewRepositoryWizard extends Wizard implements INewWizard {

    /**
     * Index 0, http, is the combo's initial selection.
     */
    private static final String[] PROTOCOLS = { "http", "https" }; //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Created once per wizard and filled step by step; only a successful finish passes it to the
     * RepositoryController.
     */
    private final Connection connection = new Connection();
    private ConnectionPage connectionPage;
    private ConfigurationPage configurationPage;

    public NewRepositoryWizard() {
        // Needed because run calls the container's run, which reports through the wizard's
        // progress monitor area.
        setNeedsProgressMonitor(true);
    }

    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
    }

    @Override
    public void addPages() {
        connectionPage = new ConnectionPage();
        configurationPage = new ConfigurationPage();
        addPage(connectionPage);
        addPage(configurationPage);
    }

    @Override
    public boolean canFinish() {
        // Finish is enabled only on the second page with a configuration chosen, so performFinish
        // can rely on getSelected returning a bean.
        return getContainer().getCurrentPage() == configurationPage && configurationPage.isPageComplete();
    }

    @Override
    public boolean performFinish() {
        ConfigurationJsonBean bean = configurationPage.getSelected();
        connection.setConfiguration(new Configuration(bean));
        connection.setConfDetails(bean.getDescription());
        // Clears any ticket from an earlier finish attempt on this same connection before asking
        // again.
        connection.setPassTicket(null);
        // A one-slot array lets the lambda, which runs on another thread, hand the response back,
        // since a lambda cannot assign a local variable.
        ProcessedActionResponse[] response = new ProcessedActionResponse[1];
        if (!run(() -> response[0] = EndevorRestManager.getInstance().authenticationCallForPassTicket(connection))) {
            return false;
        }
        // The reply is judged only when MFA is enabled on the connection; then a missing reply,
        // any message text or a nonzero return code fails. Example: code 20 with no messages shows
        // the incorrect-password text.
        if (connection.isMfaEnabled() && (response[0] == null || !response[0].getMessagesAsText().isEmpty()
                || response[0].getIntReturnCode() != 0)) {
            configurationPage.setErrorMessage(authenticationError(response[0]));
            return false;
        }
        // The filter is read from the embedded filter page only after the sign-on passed.
        connection.sSetPackageFilter(configurationPage.filterPage.getPackageFilter());
        RepositoryController.getInstance().addConnection(connection, true);
        return true;
    }

    /**
     * Runs a server call with the wizard's progress monitor; a failure is shown on the current page.
     */
    private boolean run(Runnable call) {
        try {
            // fork true runs the call off the UI thread and cancelable false hides the cancel
            // button; runtime exceptions thrown by the call come back wrapped in
            // InvocationTargetException.
            getContainer().run(true, false, monitor -> call.run());
            return true;
        } catch (InvocationTargetException | InterruptedException e) {
            UIPlugin.logError(e);
            ((WizardPage) getContainer().getCurrentPage()).setErrorMessage(String.valueOf(e.getCause()));
            return false;
        }
    }

    /**
     * The message of a failed sign-on, as the credentials dialog tells it.
     */
    private static String authenticationError(ProcessedActionResponse response) {
        // Picks the most specific reason: no reply, then a request status reason phrase, then
        // return code 20 as a wrong password, else a generic connect failure.
        if (response == null) {
            return UIPlugin.bind("CredentialsDialog.Authentication_failed", UIPlugin.bind("CredentialsDialog.No_response")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (response.getRequestStatus() != null) {
            return UIPlugin.bind("CredentialsDialog.Authentication_failed", response.getRequestStatus().getReasonPhrase()); //$NON-NLS-1$
        }
        if (response.getIntReturnCode() == 20) {
            return UIPlugin.bind("CredentialsDialog_PasswordIncorrectMsg"); //$NON-NLS-1$
        }
        return UIPlugin.bind("CredentialsDialog_ConnectFailedMsg"); //$NON-NLS-1$
    }

    /**
     * First page: connection name, host, port, protocol, user and password.
     */
    private class ConnectionPage extends WizardPage {

        private Text name;
        private Text host;
        private Text port;
        private Combo protocol;
        private Text user;
        private Text password;

        ConnectionPage() {
            super("connectionPage", Messages.NewRepositoryWizard_ConnectionPage_Title, null); //$NON-NLS-1$
            setDescription(Messages.NewRepositoryWizard_ConnectionPage_Description);
            // Starts incomplete so Next stays disabled until validate passes.
            setPageComplete(false);
        }

        @Override
        public void createControl(Composite parent) {
            Composite composite = new Composite(parent, SWT.NONE);
            composite.setLayout(new GridLayout(2, false));
            name = createText(composite, UIPlugin.bind("CALoginPage.connection"), SWT.BORDER); //$NON-NLS-1$
            host = createText(composite, Messages.NewRepositoryWizard_Host_lbl, SWT.BORDER);
            port = createText(composite, Messages.NewRepositoryWizard_Port_lbl, SWT.BORDER);
            new Label(composite, SWT.NONE).setText(Messages.NewRepositoryWizard_Protocol_lbl);
            protocol = new Combo(composite, SWT.READ_ONLY);
            protocol.setItems(PROTOCOLS);
            protocol.select(0);
            // The combo is read-only, so selection is its only change, and it revalidates to copy
            // the new protocol into the connection.
            protocol.addListener(SWT.Selection, event -> validate());
            user = createText(composite, Messages.NewRepositoryWizard_User_lbl, SWT.BORDER);
            password = createText(composite, Messages.NewRepositoryWizard_Password_lbl, SWT.BORDER | SWT.PASSWORD);
            setControl(composite);
        }

        private Text createText(Composite composite, String label, int style) {
            new Label(composite, SWT.NONE).setText(label);
            Text text = new Text(composite, style);
            text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            text.addModifyListener(event -> validate());
            return text;
        }

        /**
         * Reports an empty or wrong field; otherwise copies the fields into the connection.
         */
        private void validate() {
            String error = null;
            // The first failing check wins, so one message shows at a time, in the order name,
            // duplicate name, host, port, user, password.
            if (name.getText().trim().isEmpty()) {
                error = Messages.NewRepositoryWizard_NameMissing;
            } else if (RepositoryController.getInstance().contains(name.getText().trim(), connection)) {
                error = Messages.bind(Messages.NewRepositoryWizard_NameExists, name.getText().trim());
            } else if (host.getText().trim().isEmpty()) {
                error = Messages.NewRepositoryWizard_HostMissing;
            } else if (!port.getText().trim().matches("\\d+")) { //$NON-NLS-1$
                error = Messages.NewRepositoryWizard_PortNotNumber;
            } else if (user.getText().trim().isEmpty()) {
                error = UIPlugin.bind("CALoginPage.userMissing"); //$NON-NLS-1$
            } else if (password.getText().trim().isEmpty()) {
                error = UIPlugin.bind("CALoginPage.passwordMissing"); //$NON-NLS-1$
            }
            setErrorMessage(error);
            setPageComplete(error == null);
            // The connection changes only when all fields are valid, so it keeps the last complete
            // set of entries.
            if (error == null) {
                connection.setConnectionName(name.getText().trim());
                connection.setEndevorServer(host.getText().trim());
                connection.setPort(port.getText().trim());
                connection.setProtocol(protocol.getText());
                // The user name is stored uppercased, so "user1 " becomes "USER1"; the password is
                // trimmed but keeps its case.
                connection.setUserName(user.getText().trim().toUpperCase());
                connection.setUserPassword(password.getText().trim());
            }
        }
    }

    /**
     * Second page: the configurations of the server, one to choose, and the filter of the packages to list.
     */
    private class ConfigurationPage extends WizardPage {

        private ListViewer list;
        /**
         * Built along with this page; its controls and defaults are created in createControl, and
         * performFinish reads its filter through the outer class.
         */
        private final PackageFilterDialogPage filterPage = new PackageFilterDialogPage();

        ConfigurationPage() {
            super("configurationPage", Messages.NewRepositoryWizard_ConfigurationPage_Title, null); //$NON-NLS-1$
            setPageComplete(false);
        }

        @Override
        public void createControl(Composite parent) {
            Composite composite = new Composite(parent, SWT.NONE);
            composite.setLayout(new GridLayout(1, false));
            new Label(composite, SWT.NONE).setText(UIPlugin.bind("CALoginPage.configuratioName")); //$NON-NLS-1$
            list = new ListViewer(composite, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
            list.getList().setLayoutData(new GridData(GridData.FILL_BOTH));
            list.setContentProvider(ArrayContentProvider.getInstance());
            list.setLabelProvider(new LabelProvider() {
                @Override
                public String getText(Object element) {
                    return ((ConfigurationJsonBean) element).getName();
                }
            });
            list.addSelectionChangedListener(event -> {
                setErrorMessage(null);
                // Choosing a configuration clears earlier errors, such as a failed sign-on, and
                // completes the page.
                setPageComplete(getSelected() != null);
            });
            Composite filterArea = new Composite(composite, SWT.NONE);
            filterArea.setLayout(new FillLayout());
            filterPage.createControl(filterArea);
            filterPage.initializeDefaults();
            setControl(composite);
        }

        ConfigurationJsonBean getSelected() {
            return (ConfigurationJsonBean) ((IStructuredSelection) list.getSelection()).getFirstElement();
        }

        /**
         * Lists the server's configurations each time the page is shown.
         */
        @Override
        public void setVisible(boolean visible) {
            // Runs each time the page is entered or left, so going back and changing fields lists
            // configurations again for the new settings.
            super.setVisible(visible);
            if (!visible) {
                return;
            }
            setDescription(Messages.bind(Messages.NewRepositoryWizard_ConfigurationPage_Description,
                    connection.getServiceURL()));
            setErrorMessage(null);
            // The list is emptied and the page marked incomplete before listing, so a failed
            // listing leaves nothing to choose and Finish disabled.
            list.setInput(new ConfigurationJsonBean[0]);
            setPageComplete(false);
            EndevorConfigurationThread lister = new EndevorConfigurationThread();
            lister.setRepo(connection);
            // Checked exceptions are wrapped in IllegalStateException because Runnable cannot
            // throw them; run then receives it inside an InvocationTargetException.
            if (!run(() -> {
                try {
                    lister.getEndevorConfigurations();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            })) {
                // On a thrown failure run has already shown the message on this page.
                return;
            }
            ConfigurationJsonBean[] configurations = lister.getConfigurations();
            // A failure flag, a null result or an empty result all show ListFailed with the
            // service URL and the lister's error text.
            if (lister.isFailure() || configurations == null || configurations.length == 0) {
                setErrorMessage(Messages.bind(Messages.NewRepositoryWizard_ListFailed, connection.getServiceURL(),
                        lister.getErrMsg()));
                return;
            }
            list.setInput(configurations);
            // Preselecting the first configuration fires the selection listener, which completes
            // the page and enables Finish at once.
            list.setSelection(new StructuredSelection(configurations[0]));
        }
    }
}
