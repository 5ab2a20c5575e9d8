/*
 * Wraps a given label provider in a DecoratingLabelProvider that applies the workbench label
 * decorator, and exposes it as a ColumnLabelProvider so viewer columns and tool tips can use it.
 * Text and images pass straight to the decorating provider. Tool tips are computed here from the
 * TempFileManager's listing mapper entry for a node's local file.
 */
package com.ca.endevor.ui.views.providers;

import com.ca.endevor.element.ListingMapperEntry;
import com.ca.endevor.element.StatusFlag;
import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.model.ui.ElementTreeNode;
import com.ca.endevor.model.ui.LocalElementTreeNode;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;

/**
 * Label provider of the repository, projects and map trees: the given provider's labels decorated by the
 * workbench decorators (the Endevor decorator among them), with tool tips telling the state of local copies.
 */
public class EndevorDecoratingLabelProvider extends ColumnLabelProvider {

    private final DecoratingLabelProvider decorating;

    public EndevorDecoratingLabelProvider(ILabelProvider provider) {
        decorating = new DecoratingLabelProvider(provider,
                PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator());
        // decorations are computed in the background: pass their updates on to the viewer
        decorating.addListener(event -> fireLabelProviderChanged(
                new LabelProviderChangedEvent(EndevorDecoratingLabelProvider.this, event.getElements())));
    }

    @Override
    public String getText(Object element) {
        return decorating.getText(element);
    }

    @Override
    public Image getImage(Object element) {
        return decorating.getImage(element);
    }

    @Override
    public String getToolTipText(Object element) {
        if (element instanceof ElementTreeNode) {
            ElementTreeNode node = (ElementTreeNode) element;
            // An element node gets a tip only when it has a local file and the temp file manager
            // holds an entry for that file.
            if (node.getLocalFile() != null
                    && TempFileManager.getInstance().getListingMapperEntry(node.getLocalFile()) != null) {
                return Messages.EndevorDecoratingLabelProvider_ElementLocalVersionExists;
            }
        } else if (element instanceof LocalElementTreeNode) {
            ListingMapperEntry entry = TempFileManager.getInstance()
                    .getListingMapperEntry(((LocalElementTreeNode) element).getLocalFile());
            if (entry != null) {
                // Order matters: UNKNOWN wins over NOT_SYNCHRONIZED when both flags are set, and
                // the sourced tip appears only if neither flag is set.
                if (entry.getFileStatus().contains(StatusFlag.UNKNOWN)) {
                    return Messages.EndevorDecoratingLabelProvider_LocalElementStatusUnknown;
                } else if (entry.getFileStatus().contains(StatusFlag.NOT_SYNCHRONIZED)) {
                    return Messages.EndevorDecoratingLabelProvider_LocalElementStatusInConflict;
                } else if (!entry.isUnsourced()) {
                    return Messages.EndevorDecoratingLabelProvider_LocalElementSourced;
                }
            }
        }
        // Null means no tool tip for this element.
        return null;
    }

    @Override
    public void dispose() {
        // The decorating provider is created and owned here, so it is disposed together with this
        // one.
        decorating.dispose();
        super.dispose();
    }
}
