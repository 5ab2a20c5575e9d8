package com.ca.endevor.model;

import com.ca.endevor.core.IStorableInMemento;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IMemento;

/**
 * The package filter of a connection: which packages the package list asks the server for, and
 * whether packages are loaded at all. Saved with the connection in the memento.
 */
public class PackageFilter implements IStorableInMemento {

    /** Package type filter: all, standard or emergency (the value is the REST query value). */
    public enum PackageType {
        /**
         * The constant name is what gets saved in the memento and read back with valueOf. Renaming
         * a constant makes saved filters fail to load with IllegalArgumentException.
         */
        A, S, E
    }

    /** Enterprise package filter: all, enterprise only, or excluded. */
    public enum EnterprisePackage {
        A, E, X
    }

    /** Promotion package filter: all, promotion only, or excluded. */
    public enum PackagePromotion {
        A, P, X
    }

    /**
     * The package statuses selected by the filter.
     */
    public static class Status {

        /**
         * The order must match the constructor arguments and the flag indexes the getters use.
         * Each name also forms a memento key, as "status_" + name.
         */
        private static final String[] NAMES = { Constants.PACKAGE_INEDIT, Constants.PACKAGE_INAPPROVAL,
                Constants.PACKAGE_APPROVED, Constants.PACKAGE_INEXECUTION, Constants.PACKAGE_EXECUTED,
                Constants.PACKAGE_COMMITTED, Constants.PACKAGE_DENIED, Constants.PACKAGE_EXECFAILED };

        /**
         * loadFromMemento writes into this array in place, so a Status passed to the constructor
         * is changed too.
         */
        private final boolean[] flags;

        /**
         * Creates a status selection.
         */
        public Status(boolean inedit, boolean inapproval, boolean approved, boolean inexecution, boolean executed,
                boolean committed, boolean denied, boolean execfailed) {
            flags = new boolean[] { inedit, inapproval, approved, inexecution, executed, committed, denied,
                    execfailed };
        }

        public boolean isInedit() {
            return flags[0];
        }

        public boolean isInapproval() {
            return flags[1];
        }

        public boolean isApproved() {
            return flags[2];
        }

        public boolean isInexecution() {
            return flags[3];
        }

        public boolean isExecuted() {
            return flags[4];
        }

        public boolean isCommitted() {
            return flags[5];
        }

        public boolean isDenied() {
            return flags[6];
        }

        public boolean isExecfailed() {
            return flags[7];
        }

        /**
         * @return the names of the selected statuses, as the REST "status" query values
         */
        public String[] getStatusList() {
            List<String> list = new ArrayList<String>();
            // The result keeps the NAMES order. With no flag set it is an empty array.
            for (int i = 0; i < NAMES.length; i++) {
                if (flags[i]) {
                    list.add(NAMES[i]);
                }
            }
            return list.toArray(new String[list.size()]);
        }

        private boolean isAll() {
            // True only when all eight flags are set.
            return getStatusList().length == NAMES.length;
        }
    }

    private static final String TAG_FILTER = "PackageFilter"; //$NON-NLS-1$
    private static final String TAG_DO_NOT_LOAD = "doNotLoad"; //$NON-NLS-1$
    private static final String TAG_NAME = "packageName"; //$NON-NLS-1$
    private static final String TAG_STATUS = "status_"; //$NON-NLS-1$
    private static final String TAG_TYPE = "packageType"; //$NON-NLS-1$
    private static final String TAG_PROMOTION = "packagePromotion"; //$NON-NLS-1$
    private static final String TAG_ENTERPRISE = "enterprisePackage"; //$NON-NLS-1$

    private boolean doNotLoad;
    private String packageName = ""; //$NON-NLS-1$
    private Status packageStatus = new Status(true, true, true, true, true, true, true, true);
    private PackageType packageType = PackageType.A;
    private PackagePromotion packagePromotion = PackagePromotion.A;
    private EnterprisePackage enterprisePackage = EnterprisePackage.A;

    /**
     * Creates the default filter: all packages, loaded.
     */
    public PackageFilter() {
    }

    /**
     * Creates a filter.
     */
    public PackageFilter(boolean doNotLoad, String packageName, Status packageStatus, PackageType packageType,
            PackagePromotion packagePromotion, EnterprisePackage enterprisePackage) {
        this.doNotLoad = doNotLoad;
        // A null name becomes "" and blanks are trimmed, so a name of only spaces does not count
        // as a filter in isFilterSet.
        this.packageName = (packageName == null) ? "" : packageName.trim(); //$NON-NLS-1$
        // None of these may be null: isFilterSet and saveToMemento dereference them.
        this.packageStatus = packageStatus;
        this.packageType = packageType;
        this.packagePromotion = packagePromotion;
        this.enterprisePackage = enterprisePackage;
    }

    public boolean isDoNotLoad() {
        return doNotLoad;
    }

    public String getPackageName() {
        return packageName;
    }

    public Status getPackageStatus() {
        return packageStatus;
    }

    public PackageType getPackageType() {
        return packageType;
    }

    public PackagePromotion getPackagePromotion() {
        return packagePromotion;
    }

    public EnterprisePackage getEnterprisePackage() {
        return enterprisePackage;
    }

    /**
     * @return true when the filter selects less than all packages
     */
    public boolean isFilterSet() {
        // The default filter ("" name, all statuses, every enum A) gives false. Any one narrower
        // setting gives true.
        return !packageName.isEmpty() || !packageStatus.isAll() || packageType != PackageType.A
                || packagePromotion != PackagePromotion.A || enterprisePackage != EnterprisePackage.A;
    }

    @Override
    public void saveToMemento(IMemento memento) {
        // Writes into a new child, and loadFromMemento must be given that child, not this memento.
        // doNotLoad is saved too, but it does not count in isFilterSet.
        IMemento child = memento.createChild(TAG_FILTER);
        child.putBoolean(TAG_DO_NOT_LOAD, doNotLoad);
        child.putString(TAG_NAME, packageName);
        for (int i = 0; i < Status.NAMES.length; i++) {
            child.putBoolean(TAG_STATUS + Status.NAMES[i], packageStatus.flags[i]);
        }
        child.putString(TAG_TYPE, packageType.name());
        child.putString(TAG_PROMOTION, packagePromotion.name());
        child.putString(TAG_ENTERPRISE, enterprisePackage.name());
    }

    /**
     * Loads the filter from its own memento child (the one saveToMemento creates).
     */
    @Override
    public void loadFromMemento(IMemento memento) {
        // A missing key reads as null, which counts as false, so packages are loaded.
        doNotLoad = Boolean.TRUE.equals(memento.getBoolean(TAG_DO_NOT_LOAD));
        packageName = (memento.getString(TAG_NAME) == null) ? "" : memento.getString(TAG_NAME); //$NON-NLS-1$
        for (int i = 0; i < Status.NAMES.length; i++) {
            // A missing status key counts as selected. A memento without these keys therefore
            // selects every status.
            packageStatus.flags[i] = !Boolean.FALSE.equals(memento.getBoolean(TAG_STATUS + Status.NAMES[i]));
        }
        // A missing value falls back to "A" (all). An unknown name throws IllegalArgumentException
        // from valueOf.
        packageType = PackageType.valueOf(valueOr(memento.getString(TAG_TYPE)));
        packagePromotion = PackagePromotion.valueOf(valueOr(memento.getString(TAG_PROMOTION)));
        enterprisePackage = EnterprisePackage.valueOf(valueOr(memento.getString(TAG_ENTERPRISE)));
    }

    private static String valueOr(String value) {
        return (value == null) ? "A" : value; //$NON-NLS-1$
    }
}
