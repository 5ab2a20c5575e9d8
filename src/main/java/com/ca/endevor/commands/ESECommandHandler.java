/*
 * Runs the add-from-ESE command: it reads the active part's current selection and, when that is a
 * structured selection and the command id matches, hands all selected items to a CreateElement in
 * remote-create mode, which runs as a job. Any other command id, or a selection that is not
 * structured, does nothing. The command id is printed to standard output in every case.
 */
package com.ca.endevor.commands;

import com.ca.endevor.element.CreateElement;
import com.ca.endevor.element.actionopts.AddStyle;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class ESECommandHandler extends AbstractHandler {
    /**
     * Both fields are overwritten at the start of each execute call from that event's active part.
     */
    private IWorkbenchPart wbp;
    private ISelectionProvider selectionProvider;

    @SuppressWarnings("unchecked")
    @Override
    public final Object execute(ExecutionEvent event) throws ExecutionException {
        wbp = HandlerUtil.getActivePart(event);
        selectionProvider = wbp.getSite().getSelectionProvider();

        ISelection selection = selectionProvider.getSelection();

        // A selection of any other kind is skipped, but the id is still printed below.
        if (selection != null && selection instanceof IStructuredSelection) {
            IStructuredSelection strucSelection = (IStructuredSelection) selection;

            switch(event.getCommand().getId()) {
            case "com.ca.endevor.ui.addFromESECommand":
                executeAddFromESECommand(strucSelection.toList());
                break;
            default:
                break;
            }
        }
        // Print the command id to the console
        Command cmd = event.getCommand();
        System.out.println(cmd.getId());
        return null;
    }

    private void executeAddFromESECommand(List<?> optionList) {
        // The raw selected items become the option list, with no type filtering; the null argument
        // is passed through to CreateElement.
        CreateElement createElement = new CreateElement(optionList, null, AddStyle.CREATE_REMOTE);
        createElement.runAsJob();
    }
}
