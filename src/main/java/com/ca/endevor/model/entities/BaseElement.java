package com.ca.endevor.model.entities;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.IUsingEndevorType;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

/**
 * What an Endevor element and one level of it have in common: name, type, location, level (VVLL) and the
 * project through which it was listed. Listed ones are built by Jackson from their bean only (no properties).
 */
@JsonAutoDetect(getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE,
		setterVisibility = Visibility.NONE, fieldVisibility = Visibility.NONE)
public abstract class BaseElement extends EndevorModelEntity implements IUsingEndevorType {

	/**
	 * Jackson auto-detection is off for fields, getters and setters. These fields are set only by
	 * subclass code, from the bean or constructor arguments.
	 */
	protected String typeName;
	protected Type type;
	protected LocationDescriptor location;
	protected Project project;
	/** Two-digit version followed by two-digit level. */
	protected String vvll;
	protected String elmLastLLDate;
	protected String signout = ""; //$NON-NLS-1$

	/**
	 * Finds the location of an element in the repository from the names the web services return.
	 */
	protected static LocationDescriptor locate(Connection repo, String envName, String stgNum, String sysName,
			String sbsName) {
		// stgNum must be a decimal number, or Integer.parseInt throws NumberFormatException; null
		// also throws. The stage is looked up by number within the environment.
		return new LocationDescriptor(repo.findEnvironment(envName), repo.findSystem(envName, sysName),
				repo.findSubSystem(envName, sysName, sbsName), repo.findStage(envName, Integer.parseInt(stgNum)));
	}

	public Project getProject() {
		return project;
	}

	/**
	 * Sets the project the element was listed through; a listed element then finds its location in the project's
	 * repository.
	 */
	public void setProject(Project project) {
		this.project = project;
		// Locates only once. A location already set by a constructor or an earlier call is kept,
		// and a null project leaves it unset.
		if (location == null && project != null) {
			locate(project.getConnectionObject());
		}
	}

	/**
	 * Finds the location and type of a listed element in the repository.
	 *
	 * @param repo the repository
	 */
	protected abstract void locate(Connection repo);

	public LocationDescriptor getLocation() {
		return location;
	}

	public Environment getEnvironment() {
		// These four need a location. A listed element gets one only after setProject with a
		// non-null project.
		return location.getEnvironment();
	}

	public System getSystem() {
		return location.getSystem();
	}

	public SubSystem getSubsystem() {
		return location.getSubsystem();
	}

	public Stage getStage() {
		return location.getStage();
	}

	@Override
	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getVvll() {
		return vvll;
	}

	public void setVvll(String vvll) {
		this.vvll = vvll;
	}

	/**
	 * @return the two-digit version of the VVLL
	 */
	public String getVersion() {
		// vvll must have at least four characters. For example, "0102" gives version "01" and
		// level "02".
		return vvll.substring(0, 2);
	}

	/**
	 * @return the two-digit level of the VVLL
	 */
	public String getLevel() {
		return vvll.substring(2, 4);
	}

	/**
	 * @return the time stamp of the level
	 */
	public String getElmLastLLDate() {
		return elmLastLLDate;
	}

	/**
	 * @return the user the element is signed out to, "" when none
	 */
	public String getSignout() {
		return signout;
	}

	/**
	 * @return the element name followed by its type
	 */
	public String getFullName() {
		return name + "." + typeName; //$NON-NLS-1$
	}

	public boolean hasSameFullName(String elementName, String elementType) {
		// Exact, case-sensitive match on name and type name, and both must be non-null.
		return name.equals(elementName) && typeName.equals(elementType);
	}

	public boolean hasSameFullName(BaseElement element) {
		return hasSameFullName(element.getName(), element.getTypeName());
	}

	@Override
	public boolean isGeneric() {
		return false;
	}

	@Override
	public boolean isSameEndevorEntity(EndevorModelEntity entity) {
		if (!(entity instanceof BaseElement)) {
			return false;
		}
		BaseElement element = (BaseElement) entity;
		// Also needs this element's location to be set.
		return hasSameFullName(element) && location.isSameLocation(element.getLocation());
	}
}
