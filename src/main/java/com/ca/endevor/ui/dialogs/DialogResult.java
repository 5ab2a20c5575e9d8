/*
 * Pairs a typed dialog result with the dialog's return code, which stays Dialog.CANCEL until it is
 * set.
 */
package com.ca.endevor.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;

public class DialogResult<T> {

    /**
     * Null until setDialogResult is called.
     */
    private T dialogResult = null;
    private int returnCode = Dialog.CANCEL;

    public T getDialogResult() {
        return dialogResult;
    }

    public void setDialogResult(T dialogResult) {
        this.dialogResult = dialogResult;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
