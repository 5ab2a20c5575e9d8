package com.ca.endevor.model.ese;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.service.beans.DirectoryJsonBean;

import java.io.Serializable;

/**
 * Represents a ESE folder or dsname
 * <p>
 *     This Entity implements the Comparable interface so that directories can be sorted in
 *     ascending order by name.
 * </p>
 */
public class ESEDirectory extends EndevorModelEntity implements Comparable<Object>, Serializable {
    private static final long serialVersionUID = 8371161628257332485L;

    public static final String UP_FOLDER = "..";

    /**
     * Transient, so after deserialization repo and bean are null. Such an instance is generic, not
     * a folder and has no footprint until setRepo is called.
     */
    private transient Connection repo;
    private transient DirectoryJsonBean bean;

    public ESEDirectory(DirectoryJsonBean bean, Connection repo) {
        // The directory name is the bean's member name.
        this(bean.getMbrName(), repo);

        this.bean = bean;
    }

    /**
     * @param name the directory name
     * @param repo the repository (connection)
     */
    public ESEDirectory(String name, Connection repo) {
        this(repo);
        this.name = name;
    }

    /**
     * Creates an ESE Directory bound to the given repository
     * @param repo the repository (connection)
     */
    private ESEDirectory(Connection repo) {
        this.repo = repo;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the ESE Repository
     * @param repository the connection repository
     */
    public final void setRepo(Connection repository) {
        this.repo = repository;
    }

    /**
     * Tells whether the Directory is a folder or not
     * @return if is a Folder returns true
     */
    public boolean isFolder() {
        if (isGeneric()) {
            return false;
        }
        else {
            // Only an exact "D" mode marks a folder. The mode must not be null.
            return bean.getMode().equals("D");
        }
    }

    /**
     * Handles the ESE Parent Folder
     * @return if it is the Parent Folder, then true
     */
    public boolean isUpFolder() {
            // The name must not be null.
            return this.name.equals(UP_FOLDER);
    }
    /**
     * If the folder or dataset has a footprint.
     * <p>
     *     Checks whether the bean carries a non-blank environment name.
     * </p>
     */
    public boolean hasFootprint() {
        if (this.isGeneric()) {
            return false;
        }
        else if ((this.bean.getEnvName() == null) || this.bean.getEnvName().trim().isEmpty()) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Returns the footprint information, without the comment information.
     * @return formatted string that can be displayed in a table.
     */
    public String getFootprintAsString() {
        if(!this.hasFootprint())
            return null;
        else {
            // Gives "LOC: env/stg/sys/sbs | TYP: type | ELM: elm [vvll] | DATE: date time". Any
            // null bean field prints as "null".
            return "LOC: " + this.bean.getEnvName() + "/" + this.bean.getStgNum() + "/" +
                    this.bean.getSysName() + "/" + this.bean.getSbsName() +
                    " | TYP: " + this.bean.getTypeName() +
                    " | ELM: " +  this.bean.getElmName() + " [" +  this.bean.getElmVVLL() + "]" +
                    " | DATE: " + this.bean.getfPDate() + " " +
                    this.bean.getfPTime();
            }

        }




    /**
     * Compare if the folder name is the same or other
     */
    @Override
    public final int compareTo(Object o) {
        // A null argument also fails the instanceof test, so it gets ClassCastException rather
        // than NullPointerException.
        if (!(o instanceof ESEDirectory)) {
            throw new ClassCastException("Must be ESEDirectory object");
        }
        ESEDirectory compare = (ESEDirectory) o;

        int ret = 0;
        // Case-sensitive. It goes through getName, so subclasses that override getName are ordered
        // by that value.
        ret = this.getName().compareTo(compare.getName());
        if (ret != 0) {
            return ret;
        }
        return 0;
    }

    @Override
    public void copyEntity(EndevorModelEntity entity) {
        // Check for an null or incorrect object trying to be compared against.
        if (entity == null || !(entity instanceof ESEDirectory)) {
            return;
        }
        ESEDirectory dirToCopy = (ESEDirectory) entity;

        // The repository is not copied.
        this.name = dirToCopy.getName();
        this.bean = dirToCopy.getBean();
    }

    @Override
    public final boolean isGeneric() {
        if (this.bean == null) {
            return true;
        }
        return false;
    }


    @Override
    public synchronized boolean isSameEndevorEntity(EndevorModelEntity entity) {
        // Check for an null or incorrect object trying to be compared against.
        if (entity == null || !(entity instanceof ESEDirectory)) {
            return false;
        }
        ESEDirectory compareDir = (ESEDirectory) entity;

        // Check to see if the names are the same
        if (!this.getName().equals(compareDir.getName())) {
            return false;
        }
        // Needs a repository on this side, which a deserialized instance lacks until setRepo.
        if(!this.getRepo().isSameEndevorEntity(compareDir.getRepo())) {
            return false;
        }
        return true;
    }


    public Connection getRepo() {
        return repo;
    }

    public DirectoryJsonBean getBean() {
        return this.bean;
    }


}
