package com.ca.endevor.model;

import com.ca.endevor.core.IStorableInMemento;
import com.ca.endevor.service.beans.ConfigurationJsonBean;

import org.eclipse.ui.IMemento;

/**
 * Represents Configuration entity
 * 
 */
public class Configuration implements IStorableInMemento {
    
    private String name;
    
    private ConfigurationJsonBean configBean;
    
    /**
     * Empty constructor
     */
    public Configuration() {
    }
    
    /**
     * Constructor
     * 
     * @param name the name of configuration
     */
    public Configuration(String name) {
        this.name = name;
    }

    /**
     * Constructor
     * 
     * @param configBean configuration bean object
     */
    public Configuration(ConfigurationJsonBean configBean) {
        // configBean must be non-null; the name is taken from it.
        this.name = configBean.getName();
        this.configBean = configBean;
    }
    
    /**
     * Stores object into memento
     * 
     * @param memento interface object
     */
    public void saveToMemento(IMemento memento) {
        // Only the name is stored, so a configuration loaded from a memento has no bean.
        memento.putString("configuration", this.name);
    }

    /**
     * Loads object from memento
     * 
     * @param memento interface object
     */
    public void loadFromMemento(IMemento memento) {
        String configName = memento.getString("configuration");
        
        // fall back to the capitalized key
        if (configName == null || configName.isEmpty()) {
            // Reads the capitalized key when the lower-case one is missing or empty. The name
            // stays null if neither key exists.
            configName = memento.getString("Configuration");
        }
        
        this.name = configName;
    }
    
    /**
     * Gets configuration name
     * 
     * @return the name of configuration
     */
    public String getName() {
        return this.name;
    }
    
    /**
     * Gets configuration bean
     * 
     * @return
     */
	public ConfigurationJsonBean getBean() {
	    return this.configBean;
    }

}
