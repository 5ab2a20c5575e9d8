package com.ca.endevor.commands.testers;

import com.ca.endevor.element.ListingMapperEntry;
import com.ca.endevor.element.StatusFlag;
import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.model.ui.LocalElementTreeNode;

import org.eclipse.core.expressions.PropertyTester;

/**
 * This class contains the tests for local element levels
 * 
 */
public class LocalElementCommandPropertyTester extends PropertyTester {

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
        // Each flag starts true and is only ever cleared, so a receiver that is not a local
        // element node passes all three.
        boolean canCompare = true;
        boolean canRevert = true;
        boolean canDoAdd = true;
        if (receiver instanceof LocalElementTreeNode) {
            LocalElementTreeNode localElmNode = (LocalElementTreeNode) receiver;
            ListingMapperEntry entry = TempFileManager.getInstance().getListingMapperEntry(localElmNode.getLocalFile());
            // Without a listing mapper entry the file is not tracked, so add, revert and compare
            // are all disabled.
            if (entry == null) {
                canDoAdd = false;
                canRevert = false;
                canCompare = false;
            } else {
                // An empty status set disables compare.
                if (entry.getFileStatus().isEmpty()) {
                    canCompare = false;
                }
                // A changed file keeps add and revert enabled. Otherwise add needs an unsourced
                // entry and revert needs the not synchronized flag.
                if (!entry.getFileStatus().contains(StatusFlag.FILE_CHANGED)) {
                    if (!entry.isUnsourced()) {
                        canDoAdd = false;
                    }
                    if (!entry.getFileStatus().contains(StatusFlag.NOT_SYNCHRONIZED)) {
                        canRevert = false;
                    }
                }
            }
        }

        switch (property) {
        case "canDoAdd":
            return canDoAdd;
        case "canRevert":
            return canRevert;
        case "canCompare":
            return canCompare;
        default:
            break;
        }

        return false;
    }
}
