package com.ca.endevor.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationContext;
import org.eclipse.jface.viewers.IDecoration;

/**
 * A wrapper for the decoration information.
 * Used by the CADecorator as a return value.
 *
 */
public class CADecoration
{
    /**
     * Format and bindings are carried for text labels; only the overlay list takes part in equals
     * and hashCode.
     */
    private String                  m_sFormat;
    private Map<String, String>     m_bindings;
    private List< DecorationContext > m_overlaysList;
    
    /**
     * Creates an empty default configuration.
     */
    public CADecoration()
    {
        // Format and bindings both start as null, but the overlay list is still created, so
        // addOverlay works on a default instance.
        this(null, null);
    }
    
    /**
     * @param sFormat Pattern for displaying the resource in the Navigator.
     * @param bindings List of values for the patterns in the format attribute.
     */
    public CADecoration(String sFormat, Map<String, String> bindings)
    {
        setFormat(sFormat);
        setBindings(bindings);
        m_overlaysList = new ArrayList<DecorationContext>();
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Hash and equality use only the overlay list, so two decorations with the same overlays
        // but different format or bindings compare equal.
        return m_overlaysList.hashCode();
    }
    
    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof CADecoration)) {
            return false;
        }
        
        return this.m_overlaysList.equals(((CADecoration) o).m_overlaysList);
    }
    
    /**
     * @return the overlays added to this decoration
     */
    public List< DecorationContext > getOverlays()
    {
        DecorationContext dec = new DecorationContext();
        dec.putProperty("location", IDecoration.BOTTOM_LEFT);
        return m_overlaysList;        
    }
    
    /**
     * The given list is stored as is, so later addOverlay calls add to the caller's list; a null
     * list makes addOverlay and hashCode throw.
     */
    public void setOverlays(List< DecorationContext > overlays)
    {
        m_overlaysList = overlays;
    }
    
    /**
     * Add overlays to the file (.gif etc) in order to decorate the resources
     *
     * @param desc - ImageDescriptor, could be loaded from a local file or
     *               from shared images.
     *
     * @param location - one of the location constants from IDecoration.java
     *
     */
    public void addOverlay(ImageDescriptor desc, int location)
    {
        // CADecorator reads back exactly the "descriptor" and "location" keys, and unboxes
        // location as an Integer.
        DecorationContext dec = new DecorationContext();
        dec.putProperty("descriptor", desc);
        dec.putProperty("location", location);

        m_overlaysList.add(dec);
    }
    
    public Map<String, String> getBindings()
    {
        return m_bindings;
    }
    
    public void setBindings(Map<String, String> bindings)
    {
        this.m_bindings = bindings;
    }
    
    public String getFormat()
    {
        return m_sFormat;
    }
    
    public void setFormat(String sFormat)
    {
        this.m_sFormat = sFormat;
    }
}
