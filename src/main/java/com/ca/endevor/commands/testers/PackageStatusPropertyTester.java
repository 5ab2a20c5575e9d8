package com.ca.endevor.commands.testers;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.IProject;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.PackageViewElement;
import com.ca.endevor.model.ProjectController;

import java.util.List;

import org.eclipse.core.expressions.PropertyTester;

/**
 * This class contains the tests for packages
 * 
 */
public class PackageStatusPropertyTester extends PropertyTester {

    /**
     * property checker method that creates the test cases for the context menu
     * in different views
     * 
     * @param receiver
     *            - the receiver for the command
     * @param property
     *            - The property that needs to be checked
     * @param args
     *            - arguments
     * @param expectedValue
     *            - the expected values
     * @return - if the property check passes or not
     */
    public final boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

        // Every property tests false unless the receiver is a package view element.
        if (receiver instanceof PackageViewElement) {
            PackageViewController pvc = PackageViewController.getInstance();
            // isTrue compares the package status with the expected value given in the expression.
            if ("isTrue".equals(property)) {
                PackageViewElement pve = (PackageViewElement) receiver;
                return pve.getStatus().equals(expectedValue);
            }
            if ("hasLocalSCL".equals(property)) {
                PackageViewElement pve = (PackageViewElement) receiver;
                // The local SCL lookup goes through the connection currently loaded in the package
                // view, keyed by the package id.
                return pvc.getConnection().getPackageList().hasLocalSCL(pve.getPkgId());
            }
            if ("isProcessing".equals(property)) {
                PackageViewElement pve = (PackageViewElement) receiver;
                return pvc.isElementProcessing(pve);
            }
            if ("isEligibleForApproval".equals(property)) {
                PackageViewElement pve = (PackageViewElement) receiver;
                return pve.isEligibleForApproval();
            }
            if ("areNotesEmpty".equals(property)) {
                PackageViewElement pve = (PackageViewElement) receiver;
                return pve.areNotesEmpty();
            }
            // anyProjects ignores the receiver's own data; it is true when at least one project is
            // tied by name to the package view's connection, and false when no connection is
            // loaded.
            if ("anyProjects".equals(property)) {
                Connection repo = pvc.getConnection();
                if (repo == null) {
                    return false;
                }
                List<IProject> projectList = ProjectController.getInstance().getProjectsByHost(repo.getConnectionName());
                return !projectList.isEmpty();
            }
        }
        return false;
    }
}
