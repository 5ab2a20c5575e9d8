package com.ca.endevor.model.ui;

import com.ca.endevor.model.Connection;

/**
 * The node of a connection; its children are the systems of the connection.
 */
public class RepositoryTreeNode extends EndevorTreeNode {
  private final Connection connection;

  public RepositoryTreeNode(Connection connection) {
    // No name is stored; getNodeName reads the connection name each time.
    super(null);
    this.connection = connection;
  }

  @Override
  public String getNodeName() {
    return connection.getConnectionName();
  }

  /**
   * @param id the property id, "repository.connection" for the connection name
   * @return the value of the property, or <code>null</code>
   */
  public Object getPropertyValue(Object id) {
    // Compared with equals, so only this exact String id matches; every other id gives null.
    if ("repository.connection".equals(id)) { //$NON-NLS-1$
      return connection.getConnectionName();
    }
    return null;
  }
}
