package com.ca.endevor.model.ese;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.Messages;
import com.ca.endevor.model.entities.EndevorModelEntity;
import com.ca.endevor.service.beans.DirectoryJsonBean;

/**
 *  Represents a ESE dataset
 */
public class ESEDsname extends ESEDirectory {
    /**
     * Unlike the transient fields of the superclass, dsname and sequential are serialized.
     */
    private static final long serialVersionUID = 2310639264415249845L;

    private String dsname;
    private boolean sequential;

    public ESEDsname(Connection repo, String dsname) {
        // A sequential dataset has an empty member name; getName reports a fixed label instead.
        super("", repo);
        this.dsname = dsname;
        this.sequential = true;
    }

    /**
     * @param repo the repository (connection)
     * @param dsname the dataset name
     * @param memberName the member name
     */
    public ESEDsname(Connection repo, String dsname, String memberName) {
        super(memberName, repo);
        this.dsname = dsname;
        this.sequential = false;
    }

    /**
     * @param bean the directory JSON bean
     * @param repo the repository (connection)
     * @param dsname the dataset name
     */
    public ESEDsname(DirectoryJsonBean bean , Connection repo, String dsname) {
        super(bean, repo);
        this.dsname = dsname;
        this.sequential = false;
    }

    @Override
    public String getName() {
        // Every sequential dataset reports the same label, so they compare equal by name. Only
        // dsname tells them apart in isSameEndevorEntity.
        if (sequential) {
            return Messages.ESEDsname_Sequential;
        }
        else {
            return super.getName();
        }
    }

    @Override
    public final void copyEntity(EndevorModelEntity entity) {
        // calls super to copy inherit data such as name
        super.copyEntity(entity);

        // Check for an null or incorrect object trying to be compared against.
        if (entity == null || !(entity instanceof ESEDsname)) {
            return;
        }
        ESEDsname dirToCopy = (ESEDsname) entity;

        this.dsname = dirToCopy.getDsname();
    }

    @Override
    public final synchronized boolean isSameEndevorEntity(EndevorModelEntity entity) {
        // checks inherited properties to see if they match with the compared entity
        if (!super.isSameEndevorEntity(entity)) {
            return false;
        }
        // Check for an null or incorrect object trying to be compared against.
        if (entity == null || !(entity instanceof ESEDsname)) {
            return false;
        }
        ESEDsname dirToCompare = (ESEDsname) entity;
        // returns a true/false based on the dsname value; the superclass already
        // handles checking the connection
        return this.dsname.equals(dirToCompare.getDsname());
    }

    /**
     * @return the dsname
     */
    public String getDsname() {
        return dsname;
    }

    /**
     * @return the sequential
     */
    public boolean isSequential() {
        return sequential;
    }
}
