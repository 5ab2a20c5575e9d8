/*
 * Holds one project's filter settings: name masks for element, type and CCID, a location
 * descriptor giving environment, system, subsystem and stage, and a separate set of location
 * strings used only by the search project. The location-name getters return the search strings
 * when isSearchProject is true; otherwise they read the descriptor and use "*" where it has no
 * entry. setElement and setType compile their masks into regex patterns through createPattern.
 * setName fires a "projectName" change on the SWT display thread through pcs, which starts null
 * here, so pcs must be assigned before any listener method or setName is used.
 */
package com.ca.endevor.model;

import com.ca.endevor.annotations.SaveToMemento;
import com.ca.endevor.model.entities.Environment;
import com.ca.endevor.model.entities.Stage;
import com.ca.endevor.model.entities.SubSystem;
import com.ca.endevor.model.ui.LocationDescriptor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.regex.Pattern;

import org.eclipse.swt.widgets.Display;

public abstract class BaseProject {

    /** Stage1 number */
    public static final String STAGE_NUM_1 = "1";
    
    /** Stage2 number */
    public static final String STAGE_NUM_2 = "2";
    
    /** Search project name */
    public static final String SEARCH_PROJECT  = "EndevorSearchResults";
    
    /** Search project ccid */
    public static final String SEARCH_PROJECT_CCID  = "search from GUI";
    
    /** Property change support */
    protected PropertyChangeSupport pcs = null;

    /** Project name */
    @SaveToMemento
    protected String name = null;

    /** Element name filter */
    @SaveToMemento
    protected String element = null;

    /** Element filter */
    private Pattern elePattern = null;

    /** element type name */
    @SaveToMemento
    protected String type = null;

    /** Type filter */
    private Pattern typPattern = null;

    /** Change control ID value */
    @SaveToMemento
    protected String ccid = null;

    /** CCID filter */
    private Pattern ccidPattern = null;

    /** project location filter */
    @SaveToMemento
    protected Boolean projctLocnFilter = true;

    /**
     * getEnvironment, getStage, getSubsystem, getSystem and the non-search branches of the name
     * getters dereference this with no null check, so it must be set first.
     */
    @SaveToMemento
    protected LocationDescriptor locationDescriptor;

    /** Search Environment name */
    private String environmentFilter;
    
    /** Search System name */
    private String systemFilter;
    
    /** Search Subsystem name */
    private String subsystemFilter;
    
    /** Search Stage number : 1, 2*/
    private String stageFilter;
    
/**
 * @return
 */
public boolean isSearchProject(){
    // Passes getName(), which never returns null, so the check is safe to call before a name is
    // set.
    return ProjectController.isSearchProject(getName());
}
    
    /**
     * @param env
     * @param system
     * @param subsys
     * @param stage
     */
    public void setSearchLocation(String env, String system, String subsys, String stage) {
        // These strings are read only while isSearchProject is true, and are returned unchanged,
        // so they are null if never set.
        environmentFilter = env;
        systemFilter = system;
        subsystemFilter = subsys;
        stageFilter = stage;
    }
    
    public void setLocationDescriptor(LocationDescriptor locDesc) {
           locationDescriptor = locDesc;
    }
    public LocationDescriptor getLocationDescriptor() {
           return locationDescriptor;
    }

    /**
     * Returns project name
     * 
     * @return
     */
    public String getName() {
        // Stores the empty string back into the field, so every later call returns the same
        // non-null value.
        if (name == null) {
            name = new String("");
        }
        return name;
    }

    
    /**
     * Sets project Name
     * @param name
     */
    public void setName(String name) {
        this.name = name;
        
        // The runnable runs later on the UI thread, so it captures this final copy; listeners
        // therefore see the change only after setName has returned.
        final String prjName = name;

        Display.getDefault().asyncExec(new Runnable(){
            @Override
            public void run() {
                // The old value is null, and PropertyChangeSupport skips a firing only when both
                // values are non-null and equal, so this fires on every call, even for an
                // unchanged name.
                pcs.firePropertyChange("projectName", null, prjName);
            }
        });        
    }
    
/**
 * @return
 */
public String getElement() {
        // "*" is the match-everything mask; this default does not build elePattern, which stays
        // null until setElement runs.
        if (element == null) {
            element = new String("*");
        }
        return element;
    }
    
    /**
     * @param element
     */
    public void setElement(String element) {
        this.element = element;
        // The element passed in must not be null, because createPattern copies it with new String.
        setElePattern();
    }

    
    /**
     * @return
     */
    public Environment getEnvironment() {
        return this.locationDescriptor.getEnvironment();
      }
      
      /**
       * @return
       */
      public Stage getStage() {
        return this.locationDescriptor.getStage();
      }
      
      /**
       * @return
       */
      public SubSystem getSubsystem() {
          return this.locationDescriptor.getSubsystem();
      }
      
      /**
       * @return
       */
      public com.ca.endevor.model.entities.System getSystem() {
          return this.locationDescriptor.getSystem();
      }
     
    /**
     * @return
     */
    public String getEnvironmentName() {
        
        if(isSearchProject()){
            return environmentFilter;
        }
        
        // A descriptor with no environment is treated as the wildcard "*".
        if(this.locationDescriptor.getEnvironment() == null){
             return "*";
        }
        else {
              return locationDescriptor.getEnvironment().getName();
        }
    }
    
    /**
     * @return
     */
    public String getStageNum() {
        if(isSearchProject()){
            return stageFilter;
        }
        if(locationDescriptor.getStage() == null){
            return "*";
        }
        else { 
           // The stage's sequence number becomes its string form, for example 2 gives "2",
           // matching STAGE_NUM_2.
           return Integer.toString(locationDescriptor.getStage().getSequenceNumber());
        }
    }
    
    /**
     * @return
     */
    public String getSubsystemName() {
        if(isSearchProject()){
            return subsystemFilter;
        }
        if(locationDescriptor.getSubsystem() == null){
            return "*";
        }
        else {
              return locationDescriptor.getSubsystem().getName();
        }
    }
    
    /**
     * @return
     */
    public String getSystemName() {
        if(isSearchProject()){
            return systemFilter;
        }
        if(locationDescriptor.getSystem() == null){
            return "*";
        }
        else {
              return locationDescriptor.getSystem().getName();
        }
    }

    /**
     * @return
     */
    public Pattern getElePattern() {
        return elePattern;
    }

    private void setElePattern() {
        elePattern = createPattern(element);
    }

    /**
     * @return
     */
    public String getType() {
        // Defaults to the empty string rather than the "*" used for element.
        if (type == null) {
            type = new String();
        }
        return type;
    }

    
    /**
     * @param type
     */
    public void setType(String type) {
        this.type = type;
        setTypPattern();
    }

    /**
     * @return
     */
    public Pattern getTypPattern() {
        return typPattern;
    }

    private void setTypPattern() {
        typPattern = createPattern(type);
    }

    /**
     * Turns a name mask into a regex: '?' and '%' match one character and '*' matches any run.
     * Example: "AB?%*" becomes "AB..\f" after the single-character replaces, then "AB...*" once
     * the form feed is swapped for ".*". A form feed already present in the mask also becomes
     * ".*".
     */
    private Pattern createPattern(String pattern) {
        String temp = new String(pattern);
        temp = temp.replace('?', '.');
        temp = temp.replace('%', '.');
        temp = temp.replace('*', (char) 12); /*
                                             * a weird character unlikely to show up in
                                             * text
                                             */
        temp = temp.replaceAll("\f", ".*");
        // A mask that is not a valid regex after conversion, such as "(", makes Pattern.compile
        // throw PatternSyntaxException.
        return Pattern.compile(temp);
    }

    public String getCCID() {
        if (ccid == null) {
            ccid = new String("");
        }
        return ccid;
    }

    /**
     * @param parCcid
     */
    public void setCCID(String parCcid) {
        ccid = parCcid;
    }

    /**
     * @return
     */
    public final Pattern getCCIDPattern() {
        return ccidPattern;
    }

    /**
     * @return
     */
    public final boolean isProjctLocnFilter() {
        // Unboxes the field, which starts as true.
        return projctLocnFilter;
    }

    /**
     * @return
     */
    public final String getProjctLocnFilter() {
        return projctLocnFilter.toString();
    }

    /**
     * @param projctLocnFilter
     */
    public final void setProjctLocnFilter(String projctLocnFilter) {
        // The Boolean(String) constructor gives true only for "true" in any letter case; any other
        // text, null included, gives false.
        this.projctLocnFilter = new Boolean(projctLocnFilter);
    }
    
    public void addPropertyChangeListener( PropertyChangeListener provider ) {
        pcs.addPropertyChangeListener( provider );
    }
    
    /**
     * Method adds property change listener for specified property name
     * 
     * @param propertyName Property name
     * @param provider PropertyChange listener
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener provider) {
        // Adds the provider only when no listener is registered yet for that property, so a second
        // provider for the same name is silently ignored.
        if (pcs.getPropertyChangeListeners(propertyName).length == 0)
            pcs.addPropertyChangeListener(propertyName, provider);
    }
    
    public void removePropertyChangeListener( PropertyChangeListener provider ) {
        pcs.removePropertyChangeListener(provider);
    }
    
    /**
     * Method removes property change listener
     * 
     * @param propertyName Property name
     * @param provider PropertyChange listener
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener provider){
        pcs.removePropertyChangeListener(propertyName, provider);
    }
    
}
