/*
 * Keeps IMemento sections keyed by string ID in one lazily created instance, loaded from an XML
 * file in the plugin state location when that instance is built. Callers get, set or reset
 * sections in memory and must call saveAll to write them. On save the key is stored as each
 * section's ID attribute, which loadAll reads back as the key.
 */
package com.ca.endevor.ui;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

/**
 * Saves and restores last used parameters between sessions.
 */
public class FilterQuicAccessPersistence {
    private static final Logger LOGGER = Logger.getLogger(FilterQuicAccessPersistence.class);
    private static FilterQuicAccessPersistence instance;

    private Map<String, IMemento> map = new HashMap<String, IMemento>();

    private FilterQuicAccessPersistence() {
        loadAll();
    }

    /**
     * Not synchronized: the first caller creates the instance, and its constructor reads the file
     * before this returns.
     */
    public static FilterQuicAccessPersistence getInstance() {
        if (instance == null) {
            instance = new FilterQuicAccessPersistence();
        }
        return instance;
    }

    public IMemento createNew() {
        return XMLMemento.createWriteRoot("section");
    }

    /**
     * A missing ID first gets a new empty section stored in the map, so edits made to the returned
     * section are kept for saveAll.
     */
    public IMemento get(String id) {
        if (!this.map.containsKey(id)) {
            this.set(id, this.createNew());
        }
        return this.map.get(id);
    }

    public void set(String id, IMemento value) {
        this.map.put(id, value);
    }

    public void reset(String id) {
        if (this.map.containsKey(id)) {
            this.map.remove(id);
        }
    }

    public void loadAll() {
        IPath propertyPath = Platform.getStateLocation(UIPlugin.getDefault().getBundle());
        propertyPath = propertyPath.append("quckaccessproperties.xml");

        File file = propertyPath.toFile();

        if (!file.exists()) {
            try {
                file.createNewFile();
                // A file that was just created is empty, so parsing is skipped and the map stays
                // as it was.
                return;
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        try {
            map = new HashMap<String, IMemento>();
            final XMLMemento root = XMLMemento.createReadRoot(new FileReader(file));
            final IMemento[] mementos = root.getChildren("section");

            for (IMemento memento : mementos) {
                // A section without an ID attribute lands under the null key, and when an ID
                // repeats, the last section read wins.
                map.put(memento.getString("ID"), memento);
            }
        } catch (IOException e) {
            LOGGER.log(Level.INFO, e.getClass().getSimpleName(), e);
        } catch (WorkbenchException e) {
            LOGGER.log(Level.INFO, e.getClass().getSimpleName(), e);
        }
    }

    public void saveAll() {
        IPath propertyPath = Platform.getStateLocation(UIPlugin.getDefault().getBundle());
        propertyPath = propertyPath.append("quckaccessproperties.xml");

        File file = propertyPath.toFile();

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                LOGGER.log(Level.INFO, e.getClass().getSimpleName(), e);
            }
        }

        final XMLMemento root = XMLMemento.createWriteRoot("Root");

        for (Map.Entry<String, IMemento> entry : this.map.entrySet()) {
            // Writes the key into the section as its ID before copyChild copies it under the Root
            // element, so loadAll can key it again.
            entry.getValue().putString("ID", entry.getKey());
            root.copyChild(entry.getValue());
        }

        try {
            root.save(new FileWriter(file));
        } catch (IOException e) {
            LOGGER.log(Level.INFO, e.getClass().getSimpleName(), e);
        }
    }

    public void clearAll() {
        this.map.clear();
        saveAll();
    }

}
