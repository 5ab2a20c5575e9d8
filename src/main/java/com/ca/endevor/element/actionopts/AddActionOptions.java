/*
 * Holds the settings for adding an element: the ccid, comment and signout flags inherited from
 * ActionOption, plus the element's name, location strings, Type and ProcessorGroup, and where its
 * source comes from. The source can be a local path and file, a data set and member, or a USS path
 * and file. isFromLocal, isFromDSN and isFromUSS each report whether their path field is non-null
 * and non-empty. The yes/no query getters turn boolean flags into request strings, and
 * isTargetElementDuplicate compares two option sets by element name and type name.
 */
package com.ca.endevor.element.actionopts;

import com.ca.endevor.model.IUsingEndevorType;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.entities.ProcessorGroup;
import com.ca.endevor.model.entities.Stage;
import com.ca.endevor.model.entities.Type;

/**
 * Add Action Options.
 *
 */
public class AddActionOptions extends ActionOption implements
		IUsingEndevorType {

	/**
	 * Defaults to true, like retrieveToLocal and isGenerateAfterAdd, so a new instance asks for
	 * all three unless a caller clears them.
	 */
	private boolean addToEndevor = true;

	private boolean retrieveToLocal = true;

	/**
	 * the query option: generate after add
	 */
	private boolean isGenerateAfterAdd = true;
	
	/**Line truncation setting for the element*/
	private int truncateLines = 0;
	
	/**Whether or not to add the element unsourced.*/
	private boolean unsourced = false;
	
	/**Whether or not to synchronize the element.*/
	private boolean synchronize = false;

	private String elementName;

	private String system;

	private String subsystem;

	private Type type;

	private String environment;

	private String stage;

	private ProcessorGroup processGroup;

	private String fromFilePath;

	private String fromFileName;
	
	private String fromDSN;
	
	private String fromMember;
	
	private String fromUSSPath;
	
	private String fromUSSFile;

	private int promptStatus;

	private boolean doUpdate = false;

	/**
	 * Starting the local path and name as empty strings keeps isFromLocal false until
	 * setFromLocalInfo or setFromFilePath supplies a non-empty path; fromDSN and fromUSSPath stay
	 * null, so isFromDSN and isFromUSS are false as well.
	 */
	public AddActionOptions() {
		fromFilePath = "";
		fromFileName = "";
	}
	
	/**
	 * Calls this() first so the local source fields start empty, then leaves system, subsystem,
	 * environment and stage null for their setters to fill later.
	 */
	public AddActionOptions(String elementName, Type type,
			ProcessorGroup processGroup) {
		this();
		this.elementName = elementName;
		this.system = null;
		this.subsystem = null;
		this.environment = null;
		this.stage = null;
		this.type = type;
		this.processGroup = processGroup;
	}
	
	/**
	 * Each setFrom...Info method sets only its own pair; the other source fields keep their
	 * values, so more than one isFrom... check can be true at once.
	 */
	public void setFromLocalInfo(String path, String file) {
		fromFilePath = path;
		fromFileName = file;
	}
	
	public void setFromDSNInfo(String dsn, String member) {
		fromDSN = dsn;
		fromMember = member;
	}
	
	public void setFromUSSInfo(String path, String file) {
		fromUSSPath = path;
		fromUSSFile = file;
	}

	/**
	 * Two option sets name the same target when their element names are equal and their types
	 * match, either both null or both set with equal names. For example, PROG1 with type COBOL
	 * against PROG1 with no type fails the XOR test and returns false. checkItem's element name
	 * must not be null, since equals is called on it.
	 */
	public boolean isTargetElementDuplicate(AddActionOptions checkItem) {
		if (!checkItem.getElementName().equals(getElementName()))
			return false;
		if ((checkItem.getType() == null) ^ (getType() == null))
			return false;
		if (getType() != null && !checkItem.getTypeName().equals(getTypeName()))
			return false;
		return true;
	}

	/**
	 * Builds a model Element from the stored element name with the given type string, project and
	 * stage; the stored Type, system and subsystem are not used here.
	 */
	public final Element getNewElement(String typ, Project prj, Stage stg) {
		Element result = new Element(elementName, typ, prj);
		result.setStage(stg);
		result.setVvll("");
		return result;
	}

	/**
	 * Returns null when no Type is set rather than throwing; getProcessGroupName does the same for
	 * the ProcessorGroup.
	 */
	public final String getTypeName() {

		if (type == null) {
			return null;
		} else {
			return type.getName();
		}

	}

	public final String getProcessGroupName() {

		if (processGroup == null) {
			return null;
		} else {
			return processGroup.getName();
		}
	}

	public final boolean isFromLocal() {
		if ((getFromFilePath() != null) && (!getFromFilePath().isEmpty())) {
			return true;
		}
		return false;
	}
	
	public final boolean isFromDSN() {
		if ((getFromDSN() != null) && (!getFromDSN().isEmpty())) {
			return true;
		}
		return false;		
	}
	
	public final boolean isFromUSS() {
		if ((getFromUSSPath() != null) && (!getFromUSSPath().isEmpty())) {
			return true;
		}
		return false;		
	}

	/**
	 * Add to Endevor option
	 * 
	 * @return addToEndevor
	 */

	public final boolean isAddToEndevor() {
		return addToEndevor;
	}

	public final void setAddToEndevor(boolean addToEndevor) {
		this.addToEndevor = addToEndevor;
	}

	/**
	 * Retrieve to Local option
	 * 
	 * @return retrieveToLocal
	 */
	public final boolean isRetrieveToLocal() {
		return retrieveToLocal;
	}

	public final void setRetrieveToLocal(boolean retrieveToLocal) {
		this.retrieveToLocal = retrieveToLocal;
	}
	
	/**
	 * @return the isGenerateAfterAdd
	 */
	public boolean isGenerateAfterAdd() {
		return isGenerateAfterAdd;
	}

	/**
	 * @param parGenerateAfterAdd the isGenerateAfterAdd to set
	 */
	public void setGenerateAfterAdd(boolean parGenerateAfterAdd) {
		this.isGenerateAfterAdd = parGenerateAfterAdd;
	}

	/**
	 * Maps the flag to the query strings yes or no; getSynchronizeAsQuery uses the same mapping.
	 */
	public String getGenerateAfterAddAsQuery() {
		if (isGenerateAfterAdd()) {
			return "yes";
		}
		return "no";
	}
	
	/**
	 * @return the truncateLines
	 */
	public int getTruncateLines() {
		return truncateLines;
	}

	/**
	 * @param truncateLines the truncateLines to set
	 */
	public void setTruncateLines(int truncateLines) {
		this.truncateLines = truncateLines;
	}
	
	
	/**
	 * @return true if the element should be unsourced
	 */
	public boolean isUnsourced() {
		return unsourced;
	}

	/**
	 * @param unsourced the unsourced to set
	 */
	public void setUnsourced(boolean unsourced) {
		this.unsourced = unsourced;
	}
	
	/**
	 * @return true if element should be synchronized
	 */
	public boolean isSynchronize() {
		return synchronize;
	}

	/**
	 * @param synchronize the synchronize to set
	 */
	public void setSynchronize(boolean synchronize) {
		this.synchronize = synchronize;
	}
	
	/** 
	 * @return the string representation of the synchronize setting
	 */
	public String getSynchronizeAsQuery() {
		if (isSynchronize())
			return "yes";
		
		return "no";
	}


	public final String getElementName() {
		return elementName;
	}

	public final void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public final String getSystem() {
		return system;
	}

	public final void setSystem(String system) {
		this.system = system;
	}

	public final String getSubsystem() {
		return subsystem;
	}

	public final void setSubsystem(String subsystem) {
		this.subsystem = subsystem;
	}

	/**
	 * Implements IUsingEndevorType, so callers going through that interface get the same Type
	 * object set here or in the constructor.
	 */
	@Override
	public final Type getType() {
		return type;
	}

	public final void setType(Type type) {
		this.type = type;
	}

	public final String getEnvironment() {
		return environment;
	}

	public final void setEnvironment(String environment) {
		this.environment = environment;
	}

	public final String getStage() {
		return stage;
	}

	public final void setStage(String stage) {
		this.stage = stage;
	}

	/**
	 * @return Processor group id to use. It can be null.
	 */
	public final ProcessorGroup getProcessGroupId() {
		// Despite the name, returns the ProcessorGroup object itself, possibly null;
		// getProcessGroupName gives its name.
		return processGroup;
	}

	public final void setProcessGroupId(ProcessorGroup processGroupId) {
		this.processGroup = processGroupId;
	}

	public final String getFromFilePath() {
		return fromFilePath;
	}

	public final void setFromFilePath(String filePath) {
		this.fromFilePath = filePath;
	}

	public final String getFromFileName() {
		return fromFileName;
	}

	public final void setFromFileName(String fileName) {
		this.fromFileName = fileName;
	}
	
	public String getFromDSN() {
		return fromDSN;
	}

	public void setFromDSN(String fromDSN) {
		this.fromDSN = fromDSN;
	}

	public String getFromMember() {
		return fromMember;
	}

	public void setFromMember(String fromMember) {
		this.fromMember = fromMember;
	}
	
	public String getFromUSSPath() {
		return fromUSSPath;
	}

	public void setFromUSSPath(String fromUSSPath) {
		this.fromUSSPath = fromUSSPath;
	}

	public String getFromUSSFile() {
		return fromUSSFile;
	}

	public void setFromUSSFile(String fromUSSFile) {
		this.fromUSSFile = fromUSSFile;
	}

	public final void setPromptStatus(int status) {
		this.promptStatus = status;
	}

	public final int getPromptStatus() {
		return promptStatus;
	}

	public void setDoUpdate(boolean value) {
		doUpdate = value;
	}

	public boolean isDoUpdate() {
		return doUpdate;
	}

}
