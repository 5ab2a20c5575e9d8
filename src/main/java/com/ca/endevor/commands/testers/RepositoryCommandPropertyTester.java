package com.ca.endevor.commands.testers;

import com.ca.endevor.model.Connection;
import com.ca.endevor.model.PackageViewController;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.ui.StageTreeNode;

import org.eclipse.core.expressions.PropertyTester;

/**
 * This class contains the tests for the context menu in different views
 * 
 */
public class RepositoryCommandPropertyTester extends PropertyTester {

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

        // isEntryStageNode is true only for a stage node at the entry stage.
        if ("isEntryStageNode".equals(property)) {
            if (receiver instanceof StageTreeNode) {
                StageTreeNode stage = (StageTreeNode) receiver;
                return stage.isEntry();
            } else {
                return false;
            }
        }
        if ("isRepositoryViewEmpty".equals(property)) {
            return !RepositoryController.getInstance().isEmpty();
        }
        if ("isPvcRepositoryLoaded".equals(property)) {
            // Check if current repository is loaded in Package View
            Connection repo = PackageViewController.getInstance().getConnection();
            // The package view counts as loaded only when it has a connection and that connection
            // is not empty.
            if (repo == null) {
                return false;
            }
            if (repo.isEmpty()) {
                return false;
            }
            return true;
        }
        return false;
    }
}
