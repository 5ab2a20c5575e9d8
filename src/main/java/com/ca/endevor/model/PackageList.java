package com.ca.endevor.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * The packages of a connection, and their local SCL files (one file per package, named after the
 * package, in the connection's folder of the packages project).
 */
public class PackageList {

    private final Connection connection;
    /**
     * getPackages hands out this live list, and setPackages keeps the caller's list as is. Changes
     * on either side show in both.
     */
    private ArrayList<PackageViewElement> packages = new ArrayList<PackageViewElement>();

    /**
     * @param connection the connection the packages belong to
     */
    public PackageList(Connection connection) {
        this.connection = connection;
    }

    public ArrayList<PackageViewElement> getPackages() {
        return packages;
    }

    public void setPackages(ArrayList<PackageViewElement> parPackages) {
        packages = parPackages;
    }

    /**
     * @return the index of the package in the list, or -1
     */
    public int findPackage(String packageName) {
        for (int i = 0; i < packages.size(); i++) {
            // A null name never matches. Only the first package with the ID is found.
            if (packageName != null && packageName.equals(packages.get(i).getPkgId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the package of that name, or null
     */
    public PackageViewElement getElement(String packageName) {
        int index = findPackage(packageName);
        return (index == -1) ? null : packages.get(index);
    }

    /**
     * Removes the package from the list.
     */
    public void deletePackage(String packageName) throws CoreException {
        int index = findPackage(packageName);
        if (index != -1) {
            // Removes only the first match, and does nothing for an unknown name. The local SCL
            // file is left alone.
            packages.remove(index);
        }
    }

    /**
     * Marks the packages the user may approve: those of the given list (packages for approval).
     */
    public void updatePackageApproverStatus(List<PackageViewElement> approvalList) {
        for (PackageViewElement pkg : packages) {
            // contains uses PackageViewElement.equals, which compares package IDs. The approval
            // list can therefore hold separately fetched objects. approvalList must not be null.
            pkg.setEligibleForApproval(approvalList.contains(pkg));
        }
    }

    /**
     * Returns the local SCL file of the package, refreshed from the file system.
     */
    public IFile getSCLFile(String packageName) {
        IFile file = connection.getPackagePath().getFile(packageName);
        try {
            // DEPTH_ZERO refreshes just this file, so exists() sees a file written or removed
            // outside the workspace.
            file.refreshLocal(IResource.DEPTH_ZERO, null);
        } catch (CoreException e) {
            // the file stays as the workspace knows it
        }
        return file;
    }

    /**
     * @return true when a local SCL file exists for the package
     */
    public boolean hasLocalSCL(String packageName) {
        // Checks the file system directly, not the workspace, so a file not yet refreshed still
        // counts.
        return packageName != null
                && new File(connection.getPackagePath().getLocation().toFile(), packageName).isFile();
    }

    /**
     * Deletes the local SCL file of the package, if any.
     */
    public void deleteLocalSCL(String packageName) throws CoreException {
        IFile file = getSCLFile(packageName);
        if (file.exists()) {
            // force = true deletes the file even when the workspace is out of sync with the file
            // system.
            file.delete(true, null);
        }
    }
}
