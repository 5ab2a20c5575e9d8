package com.ca.endevor.model.entities;

import com.ca.endevor.model.Connection;
import com.ca.endevor.service.beans.TypeJsonBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Natural ordering is by name only. Identity in isSameEndevorEntity also requires the same system
 * and stage.
 */
public class Type extends EndevorModelEntity implements Comparable<Type> {

    private System system;
    private Stage stage;
    private Map<String, ProcessorGroup> procGroups;
    private TypeJsonBean typeBean;

    public Type(TypeJsonBean bean, Connection repo) {
        this.typeBean = bean;
        this.system = repo.findSystem(bean.getEnvName(), bean.getSysName());
        // The stage number arrives as a string. A non-numeric value throws NumberFormatException.
        this.stage = repo.findStage(bean.getEnvName(), Integer.parseInt(bean.getStgNum()));
        this.name = bean.getTypeName();
        this.procGroups = new HashMap<String, ProcessorGroup>();
    }

    /**
     * A Generic type (with just the name and stage info)
     * @param typeName the type name
     * @param envName the env name
     * @param systemName the system name
     * @param stageNum the stage number
     * @param repo the repository
     */
    public Type(String typeName, String envName, String systemName, String stageNum,
            Connection repo) {
        // A null bean is what marks the type as generic.
        this.typeBean = null;
        this.system = repo.findSystem(envName, systemName);
        this.stage = repo.findStage(envName, Integer.parseInt(stageNum));
        this.name = typeName;
        this.procGroups = new HashMap<String, ProcessorGroup>();
    }

    /**
     * Queries for the type to determine if it has an associated filemode with it.
     * <p>
     *     In essence, it will determine if a member is binary or not based on the filemode.
     * </p>
     * @return True if member is Binary, False if not.
     */
    public boolean isBinary() {
        // A generic type has no data file mode, so it is treated as not binary.
        if (this.isGeneric()) {
            return false;
        }
        else if (this.getBean().getDataFm() != null && this.getBean().getDataFm().equals("B")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * @return true if at least one Processor Group has been loaded
     */
    public synchronized boolean areProcGroupsLoaded() {
        if (this.procGroups == null) {
            return false;
        }
        else if (this.procGroups.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Gets the processor Group, based on the processor group name
     * @param procGrpName the processor group name
     * @return the Processor Group Object.  If it is not found, then null is
     * returned.
     */
    public synchronized ProcessorGroup getProcessorGroupByName(String procGrpName) {
        // When no groups are loaded this returns null, the same as a name that is not found.
        if (areProcGroupsLoaded()) {
            return this.procGroups.get(procGrpName);
        }
        return null;
    }

    /**
     * Add the processor group to this type
     * @param prGrp the processor group
     */
    public synchronized void addProcGroup(ProcessorGroup prGrp) {
        // A group with the same name replaces the earlier one.
        this.procGroups.put(prGrp.getName(), prGrp);
    }

    /**
     * Loads the type's processor groups through the system's repository.
     *
     * @param forceProcAndTypeRetrieve whether to force the retrieval
     */
    public void loadProcGroups(boolean forceProcAndTypeRetrieve) {
        // Requires a system whose environment is set.
        system.getRepository().loadProcGroups(system, this,
                forceProcAndTypeRetrieve);
    }

    /**
     * Gets the Processor Groups belonging to this Type
     * @param load whether to load processor groups if they are not already loaded
     * @return list of processor groups or an empty list when not found
     */
    public synchronized List<ProcessorGroup> getProcessorGroups(boolean load) {
        // The lock on this type is held across the repository call. The map can still be empty
        // after loading, and the returned list is a copy.
        if (load && !areProcGroupsLoaded()) {
            loadProcGroups(false);
        }
        return new ArrayList<ProcessorGroup>(this.procGroups.values());
    }

    public System getSystem() {
        return this.system;
    }

    public Stage getStage() {
        return this.stage;
    }

    public TypeJsonBean getBean() {
        return typeBean;
    }

    /**
     * Gets this type's file extension.  If no file extension defined on the host, returns the
     * name as the extension.
     * @return The File Extension
     */
    public String getExtension() {
        // Falls back to the type name, e.g. a type "COBOL" with no file extension yields "COBOL".
        if (this.isGeneric()) {
            return this.name;
        }
        else if ((this.typeBean.getFileExt() == null) || (this.typeBean.getFileExt().isEmpty())) {
            return this.name;
        }

        return this.typeBean.getFileExt();
    }

    @Override
    public boolean isGeneric() {
        if (this.typeBean == null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSameEndevorEntity(EndevorModelEntity entity) {

        // Check for an null or incorrect object trying to be compared against.
        if (entity == null || !(entity instanceof Type)) {
            return false;
        }
        Type compareType = (Type)entity;

        // Check to see if the names are the same
        if (!Objects.equals(this.name, compareType.getName())) {
            return false;
        }
        // The Parent System
        if (!this.system.isSameEndevorEntity(compareType.getSystem())) {
            return false;
        }
        // The Parent Stage
        if (!this.stage.isSameEndevorEntity(compareType.getStage())) {
            return false;
        }

        return true;
    }

    @Override
    public final void copyEntity(EndevorModelEntity entity) {
        return;
    }

    /**
     * Gets the System's Type object based on type's name.
     * @param typeName the type's name
     * @param typeList the System's Types
     * @return the Type object.  If not found returns null.
     */
    public static Type getTypeBaseOnName(String typeName, List<Type> typeList) {
        // A null or empty name returns null without scanning. The list itself must not be null.
        if (typeName == null || typeName.isEmpty()) {
            return null;
        }
        for (Type type : typeList) {
            if (type.getName().equals(typeName)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Gets the System's Type object based on type's extension.
     * @param extension the type's extension
     * @param typeList the System's Types
     * @return the Type object.  If not found returns null.
     */
    public static Type getTypeBaseOnExtension(String extension, List<Type> typeList) {
        if (extension == null || extension.isEmpty() || typeList == null) {
            return null;
        }
        for (Type type : typeList) {
            // Case-insensitive, and the first match in list order wins. Through getExtension's
            // fallback, a generic type matches on its name.
            if (type.getExtension().equalsIgnoreCase(extension)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public int compareTo(Type o) {
        // Case-sensitive String order, consistent with neither stage nor system.
        return this.getName().compareTo(o.getName());
    }
}
