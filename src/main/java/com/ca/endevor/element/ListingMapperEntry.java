package com.ca.endevor.element;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.entities.BaseElement;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.core.resources.IFile;

/**
 * What the plug-in knows of a local copy of an element: the element and project it came from, the level and
 * level time it was taken at, its hash code when taken, its CCID/comment and its state flags. Written to the
 * project's file map; the element itself is linked again when the project is listed.
 */
public class ListingMapperEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The element and project are not serialized. The project is found again by name in
	 * getProject().
	 */
	private transient BaseElement element;
	private transient Project project;
	private String projectName;
	private String elementVer;
	private String lastLevelTime;
	private Integer hashCode;
	private boolean unsourced;
	private String ccid;
	private String comment;
	/**
	 * This set is never null and is serialized along with the entry.
	 */
	private EnumSet<StatusFlag> fileStatus = EnumSet.noneOf(StatusFlag.class);

	public ListingMapperEntry(BaseElement element, Project project) {
		setDetails(element, project, true);
	}

	public ListingMapperEntry(BaseElement element, Project project, StatusFlag flag) {
		this(element, project);
		fileStatus.add(flag);
	}

	/**
	 * An entry of a local file that no element was taken to.
	 */
	public ListingMapperEntry(IFile file, Project project) {
		// The project must not be null here, because its name is read.
		setDetails(file, project);
		unsourced = true;
	}

	/**
	 * Links the entry to the element (and project, unless <code>null</code>).
	 *
	 * @param updateVersion whether the level and level time are taken from the element
	 */
	public void setDetails(BaseElement element, Project project, boolean updateVersion) {
		this.element = element;
		// A null project keeps the project and name already recorded.
		if (project != null) {
			this.project = project;
			this.projectName = project.getName();
		}
		// With updateVersion false, the entry keeps the level and time the local copy was taken
		// at, so updateIfSynchronized can compare them.
		if (updateVersion && element != null) {
			elementVer = element.getVvll();
			lastLevelTime = element.getElmLastLLDate();
		}
	}

	/**
	 * Links the entry of a local file to its project.
	 */
	public void setDetails(IFile file, Project project) {
		this.project = project;
		this.projectName = project.getName();
	}

	public BaseElement getElement() {
		return element;
	}

	public Project getProject() {
		// After deserialization the project is looked up once by its saved name. The result is
		// kept.
		if (project == null && projectName != null) {
			project = (Project) ProjectController.getInstance().getProject(projectName);
		}
		return project;
	}

	public String getProjectName() {
		return projectName;
	}

	public Connection getConn() {
		return getProject() == null ? null : getProject().getConnectionObject();
	}

	public String getElementVer() {
		return elementVer;
	}

	public void setElementVer(String elementVer) {
		this.elementVer = elementVer;
	}

	public String getLastLevelTime() {
		return lastLevelTime;
	}

	public void setLastLevelTime(String lastLevelTime) {
		this.lastLevelTime = lastLevelTime;
	}

	public Integer getHashCode() {
		return hashCode;
	}

	public void setHashCode(Integer hashCode) {
		this.hashCode = hashCode;
	}

	public boolean isUnsourced() {
		return unsourced;
	}

	public void setUnsourced(boolean unsourced) {
		this.unsourced = unsourced;
	}

	public String getCcid() {
		return ccid;
	}

	public String getComment() {
		return comment;
	}

	public void setCcid(String ccid, String comment) {
		this.ccid = ccid;
		this.comment = comment;
	}

	/**
	 * This is the live set: changes made through it change the entry.
	 */
	public EnumSet<StatusFlag> getFileStatus() {
		return fileStatus;
	}

	public void setFileStatusFlag(StatusFlag flag) {
		fileStatus.add(flag);
	}

	public void unsetFileStatusFlag(StatusFlag flag) {
		fileStatus.remove(flag);
	}

	public void resetFileStatusFlag() {
		fileStatus.clear();
	}

	/**
	 * Sets or clears {@link StatusFlag#NOT_SYNCHRONIZED} as the element's current level is or is not the one the
	 * local copy was taken at.
	 */
	public void updateIfSynchronized() {
		// With no element or no current level, the flag is left as it is.
		if (element == null || element.getVvll() == null) {
			return;
		}
		// A null recorded level never equals the element's level, so the copy counts as not
		// synchronized.
		if (element.getVvll().equals(elementVer)) {
			fileStatus.remove(StatusFlag.NOT_SYNCHRONIZED);
		} else {
			fileStatus.add(StatusFlag.NOT_SYNCHRONIZED);
		}
	}
}
