package com.ca.endevor.model;

import com.ca.endevor.model.ui.RepositoryTreeNode;
import com.ca.endevor.ui.UIPlugin;
import com.ca.endevor.ui.views.providers.RepositoryViewContentProvider;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * A property page for the RepositoryTreeNode (also connection associated)..
 * 
 */
public class RepositoryNodePropertyPage extends AbstractPropertyPage {
  private Composite m_top = null;

  private RepositoryTreeNode repositoryNode;
  private Connection connection = null;

  private Text usernameField = null;

  private Text connectField = null;
  private Text dataSourceField = null;
  private Text uRLField = null;
  private Text configurationDetails = null;
  private URL connectionURL = null;

  private String oldUserID = null;
  private boolean validUserName = true;
  private boolean validConnName = true;

  /**
   * This flag is static, so it is shared by all pages. It is set on creation and cleared on OK or
   * Cancel.
   */
  private static boolean repoPropertiesActive = false;

  /**
   * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
   */
  @Override
  protected Control createContents(Composite parent) {
    // Create the top-level composite for the page.
    m_top = createComposite(parent, 2);

    // Get element details and its corresponding connection
    initialize();

    // If no connection has this node's name, no fields are created, and usernameField and
    // connectField stay null.
    String name = repositoryNode.getNodeName();
    connection = RepositoryController.getInstance().getConnection(name);

    if (connection != null) {
      // Repository label.
      createLabel(m_top, UIPlugin.bind("CALoginPage.connection"), 1);

      connectField = createTextField(m_top, true,
          connection.getConnectionName());
      // check for empty data during page creation
      if (connectField.getText().length() == 0)
        validConnName = false;
      connectField.addModifyListener(new ModifyListener() {

        @Override
        public void modifyText(ModifyEvent e) {
          validateFields();
          checkValidPage();
        }
      });

      // User ID label.
      createLabel(m_top, UIPlugin.bind("CAUpdatePage.userid"), 1);
      // A connection without a user ID shows an empty string
      usernameField = createTextField(m_top, true,
          connection.getUserName() == null ? "" : connection.getUserName());
      // A connection without a user ID gets both fields disabled, and validUserName stays true.
      if (usernameField.getText().length() == 0) {
        if (connection.getUserName() == null || connection.getUserName().isEmpty()) {
          // No User ID, hence the fields are disabled
          usernameField.setEnabled(false);
          connectField.setEnabled(false);
        } else {
          validUserName = false;
        }
      }
      usernameField.addModifyListener(new ModifyListener() {

        @Override
        public void modifyText(ModifyEvent e) {
          validateFields();
          checkValidPage();
        }
      });

      // Webservice URL label.
      createLabel(m_top, UIPlugin.bind("CALoginPage.webserviceURL"), 1);
      // getServiceURL must not be null here, or toString throws.
      uRLField = createTextField(m_top, false, connection.getServiceURL()
          .toString());
      uRLField.setEnabled(false);

      // Configuration name label.
      createLabel(m_top, UIPlugin.bind("CALoginPage.configuratioName"), 1);
      dataSourceField = createTextField(m_top, false,
          connection.getConfigName());
      dataSourceField.setEnabled(false);

      // Configuration description label.
      createLabel(m_top, UIPlugin.bind("CALoginPage.configuratioDescription"), 1);
      configurationDetails = createTextField(m_top, false,
          connection.getConfDetails());
      configurationDetails.setEnabled(false);
    }
    // put the focus in the UserName field.
    if (usernameField != null)
      usernameField.setFocus();
    return m_top;
  }

  /**
   * Retrieve the element being manipulated and cache details of interest for
   * later use.
   */
  private void initialize() {
    // The flag is raised before anything else, including before the element is resolved.
    setRepoPropertiesActive(true);
    IAdaptable element = getElement();
    if (element instanceof RepositoryTreeNode) {
      repositoryNode = (RepositoryTreeNode) element;
    } else {
      // If the element is neither a RepositoryTreeNode nor adaptable to one, repositoryNode stays
      // null.
      Object adapter = element.getAdapter(RepositoryTreeNode.class);

      if (adapter instanceof RepositoryTreeNode) {
        repositoryNode = (RepositoryTreeNode) adapter;
      }
    }
  }

  /**
   * @see org.eclipse.jface.preference.IPreferencePage#performDefaults()
   */
  @Override
  protected void performDefaults() {
    // always fill the user name field from connection object;
    // a connection without a user ID shows an empty string
    usernameField.setText(connection.getUserName() == null ? "" : connection
        .getUserName());
    super.performDefaults();
  }

  /**
   * @see org.eclipse.jface.preference.IPreferencePage#performApply()
   */
  protected void performApply() {
    // Clear the show and error messages text on the property page
    setMessage(null);
    setErrorMessage(null);

    // The update runs synchronously on the UI thread while a busy cursor is shown.
    BusyIndicator.showWhile(m_top.getDisplay(), new Runnable() {
      @Override
      public void run() {

        // Before updating with user input store copy of old details
        // of connection
        final Connection old_connection = new Connection();
        old_connection.setConnectionName(connection.getConnectionName());
        old_connection.setUserName(connection.getUserName());
        old_connection.setUserPassword(connection.getUserPassword());
        old_connection.setServerName(connection.getServerName());
        old_connection.setPort(connection.getPort());
        old_connection.setConfiguration(new Configuration(connection
            .getConfigName()));

        try {
          // A malformed URL sets the error message, but the rest of the update still runs.
          connectionURL = new URL(uRLField.getText());
        } catch (MalformedURLException e) {
          setErrorMessage(UIPlugin
              .bind("RepositoryNodePropertyPage.EndevorUrlMissing_message"));
        }

        // Connection name change request, so tell the RepositoryController to
        // manipulate the model accordingly.
        RepositoryController.getInstance().updateConnectionName(connection,
            connectField.getText().trim());

        // Obtain a copy of the previous 'UserID' for later use.
        oldUserID = connection.getUserName() == null ? "" : connection.getUserName();

        // Update the connection object with information from the dialog.
        connection.setUserName(usernameField.getText().toUpperCase());
        connection.setEndevorServer(connectionURL.getHost());
        // URL.getPort returns -1 when the URL has no explicit port, so such a URL stores "-1".
        connection.setPort(Integer.toString(connectionURL.getPort()));
        connection.setProtocol(connectionURL.getProtocol());
        connection.setConfiguration(new Configuration(dataSourceField.getText()));
        // The new name was stored upper-cased, so the comparison uses that form. Typing "abc"
        // where the old ID was "ABC" triggers no refresh.
        if (!(connection.getUserName() == null || connection.getUserName().isEmpty()) && !(oldUserID.equals(connection.getUserName()))) {
          // If the user ID is changed, refresh the view for this connection.
          RepositoryViewContentProvider.refresh(connection.getConnectionName());
          // Display new view according to userID
          updatePropertySheet();
        }
      }
    });
  }

  /**
   * @see org.eclipse.jface.preference.IPreferencePage#performOk()
   * 
   */
  public final boolean performOk() {
    // performApply runs before the validity check, and the active flag is cleared whether or not
    // the page is valid.
    performApply();
    setRepoPropertiesActive(false);
    if (!isValid()) {
      return false;
    }

    // oldUserID was set by performApply. If the ID is unchanged, no second refresh is done.
    if (connection.getUserName() != null && oldUserID.equals(connection.getUserName())) {
      return true;
    }

    BusyIndicator.showWhile(m_top.getDisplay(), new Runnable() {
      @Override
      public void run() {

        String name = repositoryNode.getNodeName();

        // Refresh the view..
        RepositoryViewContentProvider.refresh(name);
      }
    });

    return true;
  }

  /**
   * @see org.eclipse.ui.IWorkbenchPropertyPage#performCancel()
   */
  @Override
  public boolean performCancel() {
    setRepoPropertiesActive(false);
    return super.performCancel();
  }

  /**
   * Validate the user name and connection name fields.
   */
  private void validateFields() {
    // Clear the show and error messages text on the property page
    setMessage(null);
    setErrorMessage(null);

    if (usernameField == null) {
      return;
    }

    // Only the field that has focus is re-validated. The other field keeps its last result.
    if (usernameField.isFocusControl()) {
      validUserName = false;
      String userName = usernameField.getText();
      if (userName.length() == 0) {
        setMessage(null);
        setErrorMessage(UIPlugin
            .bind("RepositoryNodePropertyPage.MissingUsername_message"));
        return;
      }
      validUserName = true;
    }

    if (connectField == null) {
      return;
    }

    if (connectField.isFocusControl()) {
      validConnName = false;
      String connName = connectField.getText();
      if (connName.length() == 0) {
        setMessage(null);
        setErrorMessage(UIPlugin
            .bind("RepositoryNodePropertyPage.MissingRepository_message"));
        return;
      }

      // The duplicate check excludes this page's own connection and is case-sensitive.
      if (RepositoryController.getInstance().contains(connName, connection)) {
        setMessage(null);
        setErrorMessage(UIPlugin
            .bind("RepositoryNodePropertyPage.DuplicateRpository_message"));
        return;
      }

      validConnName = true;
    }

  }

  /**
   * Checks if username and connection name fields are valid and marks the
   * page valid accordingly.
   */
  private void checkValidPage() {
    // The page is marked invalid first and becomes valid only when both flags are true.
    setValid(false);
    if (validUserName && validConnName) {
      // Clear the show and error messages text on the property page
      setMessage(null);
      setErrorMessage(null);
      setValid(true);
    }
  }

  /**
   * Getter for the repoPropertiesActive flag which indicates whether the
   * repository node's 'property sheet' is currently being viewed (and hence
   * that node's update is in progress) or not.
   * 
   * @return true if it is, and false if it isn't.
   */
  public static synchronized boolean isRepoPropertiesActive() {
    return repoPropertiesActive;
  }

  /**
   * Setter for the repoPropertiesActive flag which indicates whether the
   * repository node's 'property sheet' is currently being viewed (and hence
   * is being updated) or not.
   * 
   * @param repoPropertiesActive
   *          - true means the node's property sheet is in use.
   */
  public static synchronized void setRepoPropertiesActive(
      boolean repoPropertiesActive) {
    RepositoryNodePropertyPage.repoPropertiesActive = repoPropertiesActive;
  }
}
