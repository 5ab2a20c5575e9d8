package com.ca.endevor.model.entities;

import java.util.Vector;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Base for model entities shown in the Eclipse properties view. Unless a subclass overrides them,
 * property reads return null or false and writes do nothing.
 */
public abstract class EndevorModelEntity implements IPropertySource {
  public static final String C_INFO = "Info";

  /**
   * Name of the entity
   */
  protected String name;
  public String getName() {return name;}
  

  /**
   * Throws NullPointerException if name was never set. Only a trailing "*" counts, e.g. "PAY*" is
   * wildcarded but "P*Y" is not.
   */
  public boolean isWildcarded() {
    return name.endsWith("*");
  }
  
  /**
   * Determine whether this is a generic (*) object
   * @return <code>true</code> if this object is generic, <code>false</code> otherwise.
   */
  public abstract boolean isGeneric();

  /**
   * Return true if the argument refers to the same Endevor entity as this one
   * @param endevorEntity the other entity
   * @return <code>true</code> if it's same entity
   */
  public abstract boolean isSameEndevorEntity(EndevorModelEntity endevorEntity);

	/**
	 * Copy the argument entity to this one.
	 * 
	 * @param endevorEntity
	 *            the other entity
	 */
	public abstract void copyEntity(EndevorModelEntity endevorEntity);

  public Object getEditableValue() {
		return null;
	}

  protected Vector<IPropertyDescriptor> m_descriptors = new Vector<IPropertyDescriptor>();

  /**
   * The subclasses should fill up m_descriptors vector with the property titles.
   */
public IPropertyDescriptor[] getPropertyDescriptors() {
    // Returns a new array, so later changes to m_descriptors do not affect it.
    return m_descriptors.toArray(new IPropertyDescriptor[m_descriptors.size()]);
  }

	public Object getPropertyValue(Object id) {
		return null;
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	public void setPropertyValue(Object id, Object value) {
	}
}
