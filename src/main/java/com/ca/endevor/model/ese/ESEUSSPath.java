package com.ca.endevor.model.ese;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.service.beans.DirectoryJsonBean;

/**
 * Represents a ESE uss path
 */
public class ESEUSSPath extends ESEDirectory {
    private static final long serialVersionUID = -136696160410745717L;

    /**
     * The root of a USS path.
     */
    public static final String PATH_ROOT = "/";

    /**
     * @param bean the directory JSON bean
     * @param repo the repository (connection)
     * @param path the USS path
     */
    public ESEUSSPath(DirectoryJsonBean bean, Connection repo, String path) {
        super(bean, repo);
        this.path = path;
    }

    /**
     * @param name the directory name
     * @param repo the repository (connection)
     * @param path the USS path
     */
    public ESEUSSPath(String name, Connection repo, String path) {
        super(name, repo);
        this.path = path;
    }

    /**
     * Declared after the constructors but assigned in both. It is serialized, unlike the
     * superclass's transient fields.
     */
    private String path;

    @Override
    public final void copyEntity(EndevorModelEntity entity) {
        // calls super to copy inherit data such as name
        super.copyEntity(entity);
        // Check for an null or incorrect object trying to be compared against.
        if (entity == null || !(entity instanceof ESEUSSPath)) {
            return;
        }
        ESEUSSPath dirToCopy = (ESEUSSPath) entity;

        this.path = dirToCopy.getPath();
    }

    @Override
    public final synchronized boolean isSameEndevorEntity(EndevorModelEntity entity) {
        // checks inherited properties to see if they match with the compared entity
        if (!super.isSameEndevorEntity(entity)) {
            return false;
        }
        // Check for an null or incorrect object trying to be compared against.
        if (entity == null || !(entity instanceof ESEUSSPath)) {
            return false;
        }
        ESEUSSPath dirToCompare = (ESEUSSPath) entity;
        // returns a true/false based on the path value
        return this.path.equals(dirToCompare.getPath());
    }

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }
}
