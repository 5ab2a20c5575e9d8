/*
 * Supplies Eclipse lightweight label decorations for the Endevor tree views: decorate dispatches
 * on the node type and adds icon overlays, a connection-name or version-level suffix, or a
 * changed-file prefix to the label. For element and local element nodes, computeTextLabelFor first
 * builds a CADecoration holding text bindings, computeLabelOverlaysFor then appends overlay
 * entries to it, and the decorate helpers copy those overlays and the FILE_STATUS prefix onto the
 * IDecoration. Overlay choice depends on the signout owner versus the connection user, two
 * preference flags, the temp-file listing entry status and the local file's problem markers. The
 * static refresh finds the active instance through the workbench decorator manager and fires a
 * change event so viewers ask for labels again.
 */
package com.ca.endevor.ui;

import com.ca.endevor.element.ListingMapperEntry;
import com.ca.endevor.element.StatusFlag;
import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.entities.Element;
import com.ca.endevor.model.ui.ElementTreeNode;
import com.ca.endevor.model.ui.IElementTreeNode;
import com.ca.endevor.model.ui.LocalElementTreeNode;
import com.ca.endevor.model.ui.ProjectTreeNode;
import com.ca.endevor.model.ui.StageTreeNode;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationContext;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.ui.IDecoratorManager;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbench;

public class CADecorator extends LabelProvider implements ILightweightLabelDecorator
{
    /**
     * Every descriptor is resolved once, at class initialisation, through UIPlugin.getDefault(),
     * so the plugin must already be available when this class first loads.
     */
    private static final ImageDescriptor       S_ENTRY            = UIPlugin.getDefault().getImageDescriptor("decorators/project.gif");
    
    private static final ImageDescriptor       S_CHECKED_OUT      = UIPlugin.getDefault()
                                                                          .getImageDescriptor("decorators/signout_other.png");
    private static final ImageDescriptor       S_CHECKED_OUT_SELF = UIPlugin.getDefault()
                                                                          .getImageDescriptor("decorators/signout_self.png");
    private static final ImageDescriptor       S_SOURCED          = UIPlugin.getDefault()
                                                                          .getImageDescriptor("decorators/version_controlled.png");
    private static final ImageDescriptor       S_NOT_SYNC         = UIPlugin.getDefault()
                                                                          .getImageDescriptor("decorators/conflict.png");
    private static final ImageDescriptor       S_UNKNOWN          = UIPlugin.getDefault()
                                                                          .getImageDescriptor("decorators/unknown.png");
    /**
     * The warning and error descriptors are checked for null before use; when null, the workbench
     * shared field-decoration images are used instead.
     */
    private static final ImageDescriptor       S_WARNING          = UIPlugin.getDefault()
                                                                          .getImageDescriptor("decorators/warning.svg");
    private static final ImageDescriptor       S_ERROR            = UIPlugin.getDefault()
                                                                          .getImageDescriptor("decorators/error.svg");

    /**
     * Bindings key whose value becomes the label prefix; computeTextLabelFor writes it and
     * decorateLocalElementNode reads it.
     */
    private static final String                FILE_STATUS = "FILE_STATUS";

    /**
     * Get the active decorator
     * @return the active decorator, or null if it is disabled
     */
    static CADecorator getActiveDecorator()
    {
        IDecoratorManager manager = UIPlugin.getDefault().getWorkbench().getDecoratorManager();

        // The decorator is looked up by its extension id, so a renamed id would make this return
        // null and silently stop refresh.
        if (manager.getEnabled("com.ca.endevor.ui.decorator")) {
            return (CADecorator) manager.getBaseLabelProvider("com.ca.endevor.ui.decorator");
        }
        else {
            return null;
        }
    }

    /**
     * force a refresh
     */
    public static void refresh()
    {
        CADecorator activeDecorator = getActiveDecorator();
        if (activeDecorator == null) {
            return;
        }
        // An event carrying only the source and no element list tells JFace viewers that every
        // label may have changed, so all visible nodes are decorated again.
        activeDecorator.fireLabelProviderChanged(new LabelProviderChangedEvent(activeDecorator));
    }
    
    public void refresh(IProject project)
    {
        final List< IResource > resources = new ArrayList< IResource >();
        
        try {
            project.accept(new IResourceVisitor() {
                public boolean visit(IResource resource)
                {
                    resources.add(resource);
                    return true;
                }
            });
        }
        catch (CoreException e) {
        }
    }
    
    /**
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
     */
    @Override
    public void dispose()
    {
        super.dispose();
    }

    public void projectConfigured(IProject project)
    {
        refresh(project);
    }
    
    /**
     * @see org.eclipse.jface.viewers.ILabelDecorator#decorate(java.lang.Object, org.eclipse.jface.viewers.IDecoration)
     */
    @Override
    public void decorate(Object o, IDecoration dec)
    {
        // Types are tested in this order and only the first match is decorated; objects of any
        // other type get no decoration.
        if (o instanceof ElementTreeNode) {
            decorateElementNode(o, dec);
        }
        else if (o instanceof LocalElementTreeNode) {
            decorateLocalElementNode(o, dec);
        }
        else if (o instanceof Element) {
            decorateElement(o, dec);
        }
        else if (o instanceof ProjectTreeNode) {
            decorateProjectNode(o, dec);
        }
        else if (o instanceof StageTreeNode) {
            decorateStageNode(o, dec);
        }
    }
    
    private void decorateProjectNode(Object o, IDecoration dec)
    {// add a suffix with the connection name

        ProjectTreeNode projectNode = (ProjectTreeNode)o;

        if(projectNode == null)
            return;

        // The project is found by the tree node's name, and its connection name is shown next to
        // it, e.g. a connection "DEV1" gives the suffix " (DEV1)".
        com.ca.endevor.model.IProject project = ProjectController.getInstance().getProject(projectNode.getNodeName());

        String connName = project.getConnection();

        dec.addSuffix(" (" + connName+")");
    }
    
    private void decorateElement(Object o, IDecoration dec)
    {

        Element element = (Element)o;
        if(element == null)
            return;

        // Comparing with the literal first means a null nosource value simply counts as sourced
        // and adds no overlay.
        if("Y".equals(element.getBean().getNosource())){
            // unsourced element
            dec.addOverlay(S_ENTRY, IDecoration.BOTTOM_LEFT);
            return;
        }

    }

    private void decorateStageNode(Object o, IDecoration dec) {
        StageTreeNode resource = (StageTreeNode) o;
        if(resource == null)
            return;
        // Only entry stages get an overlay; other stages are left undecorated.
        if(resource.isEntry()){
            dec.addOverlay(S_ENTRY,IDecoration.BOTTOM_RIGHT);
            return;
        }

    }

    private void decorateLocalElementNode(Object o, IDecoration dec)
    {
        if(o == null)
            return;

        LocalElementTreeNode resource = (LocalElementTreeNode)o;

        List<DecorationContext> overlays;
        Map<String, String> bindings;

        // computeTextLabelFor always returns a new CADecoration, and the overlay pass adds to that
        // same object before its overlays are read below.
        CADecoration decoration = computeTextLabelFor(resource);
        computeLabelOverlaysFor(resource, decoration);
        if (decoration != null) {
            overlays = decoration.getOverlays();
            bindings = decoration.getBindings();

            // Present only when the local file's status contains FILE_CHANGED, in which case the
            // label is prefixed with the edited flag "+".
            String prefix = bindings.get(FILE_STATUS);

            if (overlays != null) {
                for(DecorationContext overlay : overlays)
                {
                    ImageDescriptor descr = (ImageDescriptor) overlay.getProperty("descriptor");
                    // CADecoration.addOverlay stores the location as an autoboxed int under
                    // "location" and the image under "descriptor", so these casts rely on those
                    // keys and types.
                    int location = (Integer)overlay.getProperty("location");
                    dec.addOverlay(descr, location);
                }
            }
            if (prefix != null) {
                dec.addPrefix(prefix);
            }
        }

    }
    private void decorateElementNode(Object o, IDecoration dec)
    {
        if(o == null)
            return;

        ElementTreeNode resource = (ElementTreeNode)o;

        List<DecorationContext> overlays;
        // The version level is appended after the name, e.g. a level v makes the label read "name
        // : [v]"; unlike local nodes, no FILE_STATUS prefix is applied here.
        String suffix = " : [" +resource.getVerlevel()+ "]";

        CADecoration decoration = computeTextLabelFor(resource);
        computeLabelOverlaysFor(resource,decoration);
        if (decoration != null) {
            overlays = decoration.getOverlays();

            if (overlays != null) {
                for(DecorationContext overlay : overlays)
                {
                    ImageDescriptor descr = (ImageDescriptor) overlay.getProperty("descriptor");
                    int location = (Integer)overlay.getProperty("location");
                    dec.addOverlay(descr, location);
                }
            }
        }

        dec.addSuffix(suffix);
    }


    public static void computeLabelOverlaysFor(ElementTreeNode resource, CADecoration decoration)
    {
        IPreferenceStore store = UIPlugin.getDefault().getPreferenceStore();
        // Two preferences switch the signout overlays on or off separately: one for elements
        // signed out to another user, one for those signed out to the current user.
        boolean bShowCO = store.getBoolean("pref_co_image_label");
        boolean bShowCOS = store.getBoolean("pref_cos_image_label");

        ListingMapperEntry entry = TempFileManager.getInstance().getListingMapperEntry(resource.getLocalFile());

        String owner = resource.getSignout();

        Element element = resource.getElement();
        Project p = element.getProject();
        Connection c = RepositoryController.getInstance().getConnection(p.getConnection());
        String self =  c.getUserName();

        // An empty owner means nobody holds the signout, so neither check passes; the owner is
        // compared case-insensitively with the connection's user name, so at most one of these two
        // TOP_LEFT overlays is added.
        if (bShowCO && owner.length() > 0 && !owner.equalsIgnoreCase(self)){
            decoration.addOverlay(S_CHECKED_OUT, IDecoration.TOP_LEFT);
        }

        if (bShowCOS && owner.length() > 0 && owner.equalsIgnoreCase(self)) {
            decoration.addOverlay(S_CHECKED_OUT_SELF, IDecoration.TOP_LEFT);
        }
        // A listing entry for the node's local file means the element has a local copy, shown at
        // bottom right.
        if(entry != null){ // element has local resource
            decoration.addOverlay(S_SOURCED, IDecoration.BOTTOM_RIGHT);
        }
        //notify that element is outOfSync
        if(element.getOutOfSyncElement() != null){
            decoration.addOverlay(S_NOT_SYNC, IDecoration.TOP_RIGHT);
        }
    }

    public static void computeLabelOverlaysFor(LocalElementTreeNode resource, CADecoration decoration)
    {
        IFile localFile = resource.getLocalFile();
        ListingMapperEntry entry = TempFileManager.getInstance().getListingMapperEntry(localFile);
        if(entry != null){
            // The branches are exclusive and ordered: UNKNOWN wins over NOT_SYNCHRONIZED, which
            // wins over the sourced mark, e.g. a status of {NOT_SYNCHRONIZED, FILE_CHANGED} shows
            // only the conflict overlay.
            if(entry.getFileStatus().contains(StatusFlag.UNKNOWN)){
                // this is unknown status
                decoration.addOverlay(S_UNKNOWN, IDecoration.BOTTOM_RIGHT);
            }else if(entry.getFileStatus().contains(StatusFlag.NOT_SYNCHRONIZED)) {
                decoration.addOverlay(S_NOT_SYNC, IDecoration.BOTTOM_RIGHT);
            }else if((!entry.isUnsourced()) && (entry.getFileStatus().isEmpty() || entry.getFileStatus().contains(StatusFlag.FILE_CHANGED))){
                // sourced
                decoration.addOverlay(S_SOURCED, IDecoration.BOTTOM_RIGHT);
            }
        }

        try {
            if(localFile != null && localFile.exists()){
                // With subtypes excluded and depth zero, only markers of exactly the PROBLEM type
                // on this file count; since one maximum is returned, the error and warning
                // overlays below never both apply.
                int maxSeverity = localFile.findMaxProblemSeverity(IMarker.PROBLEM, false, IResource.DEPTH_ZERO);

                if (maxSeverity == IMarker.SEVERITY_ERROR) {
                    ImageDescriptor id = S_ERROR;
                    if (id == null) {
                        IWorkbench workbench = UIPlugin.getDefault().getWorkbench();
                        id = workbench.getSharedImages().getImageDescriptor(ISharedImages.IMG_DEC_FIELD_ERROR);
                    }
                    //set severity decorator
                    decoration.addOverlay(id, IDecoration.BOTTOM_LEFT);
                }

                if (maxSeverity == IMarker.SEVERITY_WARNING) {
                    ImageDescriptor id = S_WARNING;
                    if (id == null) {
                        IWorkbench workbench = UIPlugin.getDefault().getWorkbench();
                        id = workbench.getSharedImages().getImageDescriptor(ISharedImages.IMG_DEC_FIELD_WARNING);
                    }
                    //set severity decorator

                    decoration.addOverlay(id, IDecoration.BOTTOM_LEFT);
                }
            }
        } catch (CoreException e) {
            // Overlays already added from the listing entry are kept when marker lookup fails;
            // only the severity overlay is lost.
            e.printStackTrace();
        }
    }

    public static CADecoration computeTextLabelFor(IElementTreeNode resource){
        // The format stays empty here; only the bindings carry information, read by
        // decorateLocalElementNode as a prefix.
        String sFormat = "";

        Map<String, String> bindings = new HashMap<String, String>(3);

        IFile localFile = resource.getLocalFile();

        // Without a local file there is no listing entry to consult, so the bindings stay empty
        // and no prefix is shown.
        if( localFile == null ) {
            return new CADecoration(sFormat, bindings);
        }

        ListingMapperEntry entry = TempFileManager.getInstance().getListingMapperEntry(localFile);
        if(entry != null){
            EnumSet<StatusFlag> fileStatus = entry.getFileStatus();
            // Only FILE_CHANGED produces a binding; other status flags leave the map empty.
            if(fileStatus.contains(StatusFlag.FILE_CHANGED)){
                // element is changed local
                String sFlag = CADecoratorConfiguration.DEFAULT_EDITED_FLAG;
                bindings.put(FILE_STATUS, sFlag);
            }
        }



        return new CADecoration(sFormat, bindings);
    }

}
