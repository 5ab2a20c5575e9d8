/*
 * Describes a project bound to a connection both by name and as a resolved Connection object,
 * carrying settings such as a description, a context package and a CCID, and able to load its map
 * elements and entry-stage nodes for the tree node it exposes.
 */
package com.ca.endevor.model;

import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.ui.ProjectTreeNode;

import java.util.LinkedList;

public interface IProject {

  abstract String getDescription();
  abstract void setDescription(String description);
  abstract String getName();
  abstract void setName(String name);
  abstract Connection getConnectionObject();
  /**
   * Returns the connection name, while getConnectionObject returns the Connection itself.
   */
  abstract String getConnection();
  abstract void setConnection(String connectionName);
  abstract boolean isCurrent();
  /**
   * Despite the name, this overload sets the current flag.
   */
  abstract void isCurrent(boolean current);
  abstract boolean isSearchProject();
  abstract String getContextPackage();
  abstract void setContextPackage(String contextPackage);
  abstract LinkedList<Element> fetchMapElements(boolean processingIndicator);
  abstract void fetchEntryStageNodes();
  abstract String getCCID();
  abstract void setCCID(String ccid);

  public abstract ProjectTreeNode getProjectNode();
}
