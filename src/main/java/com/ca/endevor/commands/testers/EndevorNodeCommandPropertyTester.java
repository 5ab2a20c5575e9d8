package com.ca.endevor.commands.testers;

import com.ca.endevor.model.ui.EndevorTreeNode;

import org.eclipse.core.expressions.PropertyTester;

/**
 * This class contains property testers for Endevor node objects
 * 
 */
public class EndevorNodeCommandPropertyTester extends PropertyTester {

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
        EndevorTreeNode node = null;
        if (receiver instanceof EndevorTreeNode) {
            node = (EndevorTreeNode) receiver;
        }

        // A receiver that is not a tree node tests false for every property, including
        // hasChildren.
        if (node == null) {
            return false;
        }

        // hasChildren is the only property handled here; any other name tests false.
        switch (property) {
        case "hasChildren":
            return node.hasChildren();
        default:
            break;
        }
        return false;
    }
}
