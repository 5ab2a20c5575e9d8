package com.ca.endevor.model.entities;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.ui.LocationDescriptor;
import com.ca.endevor.service.beans.SystemJsonBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Types are kept in two lists, one per stage: index 0 holds stage 1 and index 1 holds stage 2.
 * Sub-systems are keyed by name.
 */
public class System extends EndevorModelEntity {

    private Environment environment;
    /**
     * Keyed by sub-system name, so adding a second sub-system with the same name replaces the
     * first.
     */
    private Map<String, SubSystem> subsystemMap = new HashMap<String, SubSystem>(); // Sub-Systems
    /**
     * After construction the outer list always has two entries. Stage number n maps to index n -
     * 1.
     */
    private List<List<Type>> types;
    private System nextSystem;
    private SystemJsonBean systemBean;

    /**
     * The environment and next system are looked up once, here. updateNextSystem repeats the
     * next-system lookup later from the same bean.
     */
    public System(SystemJsonBean bean, Connection repo) {
        this(bean.getSysName());
        this.systemBean = bean;
        // link it to the environment
        this.environment = repo.findEnvironment(bean.getEnvName());
        this.nextSystem = repo.findSystem(bean.getEnvName(), bean.getNextSys());
    }

    public System(String name) {
        this.name = name;
        // Both stage lists are created up front, so get(0) and get(1) never fail before any types
        // are loaded.
        this.types = new ArrayList<List<Type>>(2);
        this.types.add(0, new ArrayList<Type>());
        this.types.add(1, new ArrayList<Type>());
    }

    public LocationDescriptor locationDescriptor() {
        return new LocationDescriptor(this.environment, this, null, null);
    }

    /**
     * @return true if the Processor Groups of all children (types) of both stages
     *         have been loaded, false otherwise.
     */
    public synchronized boolean areProcGroupsLoaded() {
        // Stage 1 is checked first, then stage 2. A system with no types in either stage reports
        // true.
        for (Type type : types.get(0)) {
            if (!type.areProcGroupsLoaded()) {
                return false;
            }
        }
        for (Type type : types.get(1)) {
            if (!type.areProcGroupsLoaded()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the Processor Groups that belongs to the types (children).
     *
     * @param prGrpList list of Processor Groups with types
     */
    public synchronized void setProcessorGroups(List<ProcessorGroup> prGrpList) {
        // A null list is ignored. A group whose type name and stage are not found in this system
        // is dropped without notice.
        if (prGrpList == null) {
            return;
        }
        for (ProcessorGroup prGrp : prGrpList) {
            Type type = getType(prGrp.getType().getName(), prGrp.getStage()
                    .getSequenceNumber());
            if (type != null) {
                type.addProcGroup(prGrp);
            }
        }
    }

    /**
     * Only the first type of each stage is examined. Stage 2 overrides stage 1 when it has any
     * types, and both stages empty gives false.
     */
    public synchronized boolean areTypesLoaded() {
        List<Type> stageOneTypes = getTypesForStage(1);
        List<Type> stageTwoTypes = getTypesForStage(2);
        boolean loaded = false;

        if (stageOneTypes.size() > 0) {
            loaded = !stageOneTypes.get(0).isGeneric();
        }
        if (stageTwoTypes.size() > 0) {
            loaded = !stageTwoTypes.get(0).isGeneric();
        }

        return loaded;
    }

    /**
     * Replaces the System's types with the given ones; an empty list leaves them unchanged
     *
     * @param typeList List of Type objects
     */
    public synchronized void loadTypes(List<Type> typeList) {

        // An empty list returns early, so the current types are kept rather than cleared.
        if (typeList.isEmpty()) {
            return;
        }

        // The list is known to be non-empty, so addType runs at least once and rebuilds the two
        // stage lists; types never stays null.
        this.types = null; // free the old List of Lists
        // it will create a new List of Lists within the addType method
        // add all types to the system
        for (Type type : typeList) {
            addType(type);
        }
    }

    public synchronized void addType(Type type) {
        // The stage sequence number must be 1 or 2. Anything else throws IndexOutOfBoundsException
        // on the get below.
        int stageNum = type.getStage().getSequenceNumber() - 1;
        // Rebuilds the two stage lists after loadTypes has set them to null.
        if (this.types == null || this.types.size() == 0) {
            this.types = new ArrayList<List<Type>>(2);
            this.types.add(0, new ArrayList<Type>());
            this.types.add(1, new ArrayList<Type>());
        }
        this.types.get(stageNum).add(type);
    }

    /**
     * Orders by position in the stage's list, not by name. A type that is not found gets -1 and so
     * sorts before every found type, e.g. missing vs index 0 gives -1.
     */
    public int compareTypesOrder(Type t1, Type t2, int stageNum) {

        int t1Index = getTypeIndex(t1.getName(), stageNum);
        int t2Index = getTypeIndex(t2.getName(), stageNum);

        if (t1Index < t2Index) {
            return -1;
        } else if (t1Index > t2Index) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Gets all the System's types
     *
     * @return list of types
     */
    public synchronized List<Type> getAllTypes() {
        // The result is a new list with stage 1 types first, then stage 2, each in insertion
        // order.
        List<Type> resultList = new ArrayList<Type>();
        resultList.addAll(this.types.get(0));
        resultList.addAll(this.types.get(1));
        return resultList;
    }

    /**
     * Gets the type's location within the Type sub-list
     *
     * @param typeName the type's name
     * @param stageNum the type's stage number
     * @return the type's index; -1 when not found
     */
    private synchronized int getTypeIndex(String typeName, int stageNum) {
        // stageNum is 1-based. This is a linear scan and the first match by exact, case-sensitive
        // name wins.
        int index = 0;
        for (Type type : types.get(stageNum - 1)) {
            if (type.getName().equals(typeName)) {
                return index;
            }
            index++;
        }
        return -1; // not found
    }

    /**
     * Gets the type object based on type name and stage number
     *
     * @param typeName the type name
     * @param stageNum the type's stage number
     * @return the type object; null when not found
     */
    public synchronized Type getType(String typeName, int stageNum) {

        // The index stays valid for the get below because both run under the same (reentrant)
        // lock.
        int foundIndex = getTypeIndex(typeName, stageNum);
        if (foundIndex == -1) {
            return null; // not found
        }
        // get the entry
        return types.get(stageNum - 1).get(foundIndex);
    }

    /**
     * Gets the list of types based on stage number
     *
     * @param stageNum the type's stage number
     * @return a copy of the stage's types
     */
    public synchronized List<Type> getTypesForStage(int stageNum) {
        // A copy, so callers can iterate without holding the lock. The Type objects themselves are
        // shared, not copied.
        return new ArrayList<Type>(types.get(stageNum - 1));
    }

    public SubSystem findSubSystem(String subSysName) {
        return this.subsystemMap.get(subSysName);
    }

    /**
     * Needs the bean; a System built from a name alone has none.
     */
    public void updateNextSystem(Connection repo) {
        this.nextSystem = repo.findSystem(systemBean.getEnvName(), systemBean.getNextSys());
    }

    public void setEnvironment(Environment env) {
        this.environment = env;
    }

    /**
     * Requires the environment to be set.
     */
    public Connection getRepository() {
        return this.environment.getRepository();
    }

    public Collection<SubSystem> getSubSystemList() {
        // A live view of the map's values, not a copy.
        return subsystemMap.values();
    }

    public SystemJsonBean getBean() {
        return systemBean;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public System getNextSystem() {
        return nextSystem;
    }

    public void addSubSystem(SubSystem subsys) {
        this.subsystemMap.put(subsys.getName(), subsys);
    }

    @Override
    public boolean isGeneric() {
        // Generic means the system was built from a name only, without a bean.
        if (this.systemBean == null) {
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean isSameEndevorEntity(EndevorModelEntity entity) {

        // Check for an null or incorrect object trying to be compared against.
        if (entity == null || !(entity instanceof System)) {
            return false;
        }
        System compareSystem = (System) entity;

        // Check to see if the names are the same
        if (!this.name.equals(compareSystem.getName())) {
            return false;
        }
        // The Parent Environment
        if (this.getEnvironment() != null) {
            if (!this.getEnvironment().isSameEndevorEntity(compareSystem.getEnvironment())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void copyEntity(EndevorModelEntity entity) {
        // Check for an null or incorrect object trying to be compared against.
        if (entity == null || !(entity instanceof System)) {
            return;
        }
        System systemToCopy = (System) entity;

        // Types and sub-systems are not copied; only the identity fields and the bean are.
        this.name = systemToCopy.getName();
        this.environment = systemToCopy.getEnvironment();
        this.nextSystem = systemToCopy.getNextSystem();
        this.systemBean = systemToCopy.getBean();
    }
}
