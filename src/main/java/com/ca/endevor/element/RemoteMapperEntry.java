package com.ca.endevor.element;

import com.ca.endevor.model.Project;
import com.ca.endevor.model.ese.ESEDirectory;
import com.ca.endevor.model.ese.ESEDsname;
import com.ca.endevor.model.ese.ESEUSSPath;

import java.io.Serializable;

/**
 * Record of a data set member or USS file of a project that an element was retrieved to (tracked remote file):
 * the element's name, type and processor group, so that it can be added back.
 */
public class RemoteMapperEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String elementName;
	private String typeName;
	private String procGrpName;
	/**
	 * The directory and project are not serialized. They stay null until set again, and then both
	 * target checks are false.
	 */
	private transient ESEDirectory eseDirectory;
	private transient Project project;

	public RemoteMapperEntry(String elementName, String typeName, String procGrpName, ESEDirectory eseDirectory,
			Project project) {
		this.elementName = elementName;
		this.typeName = typeName;
		this.procGrpName = procGrpName;
		this.eseDirectory = eseDirectory;
		this.project = project;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getProcGrpName() {
		return procGrpName;
	}

	public ESEDirectory getEseDirectory() {
		return eseDirectory;
	}

	public void setEseDirectory(ESEDirectory eseDirectory) {
		this.eseDirectory = eseDirectory;
	}

	/**
	 * @return whether the element was retrieved to a USS path
	 */
	public boolean isTargetUSS() {
		// False whenever the directory is unset.
		return eseDirectory instanceof ESEUSSPath;
	}

	/**
	 * @return whether the element was retrieved to a data set
	 */
	public boolean isTargetDsn() {
		return eseDirectory instanceof ESEDsname;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}
}
