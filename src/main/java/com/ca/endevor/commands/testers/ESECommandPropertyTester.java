package com.ca.endevor.commands.testers;

import com.ca.endevor.model.ese.ESEDirectory;

import org.eclipse.core.expressions.PropertyTester;

/**
 * This class contains the tests for the context menu in ESE Views
 * 
 */
public class ESECommandPropertyTester extends PropertyTester {

    /**
     * property checker method that creates the test cases for the context menu
     * in ESE View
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
        // Only an ESEDirectory receiver can answer isFolder; any other property or receiver type
        // tests false.
        if ("isFolder".equals(property) && receiver instanceof ESEDirectory) { //$NON-NLS-1$
            ESEDirectory directory = (ESEDirectory) receiver;
            return directory.isFolder();
        }
        return false;
    }
}
