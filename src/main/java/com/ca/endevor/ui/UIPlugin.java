package com.ca.endevor.ui;

import com.ca.endevor.commands.NewConnectionHandler;
import com.ca.endevor.commands.RemoveConnectionHandler;
import com.ca.endevor.core.ResourceChangeHandler;
import com.ca.endevor.core.log.EndevorLog;
import com.ca.endevor.core.utils.FileUtils;
import com.ca.endevor.element.EndevorFileEditorInput;
import com.ca.endevor.element.TempFileManager;
import com.ca.endevor.element.actionopts.ActionOption;
import com.ca.endevor.model.Connection;
import com.ca.endevor.model.Project;
import com.ca.endevor.model.ProjectController;
import com.ca.endevor.model.RepositoryController;
import com.ca.endevor.model.entities.BaseElement;
import com.ca.endevor.service.ProcessedActionResponse;
import com.ca.endevor.ui.dialogs.BasicMessageDialog;
import com.ca.endevor.ui.dialogs.CredentialsDialog;
import com.ca.endevor.ui.dialogs.DialogResult;
import com.ca.endevor.ui.views.RepositoryTreeView;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.core.TeamException;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.handlers.IHandlerActivation;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 * 
 */
public class UIPlugin extends AbstractUIPlugin {

    private static Logger logger;

    private static final String REMOVE_COMMAND_ID = "com.ca.endevor.ui.removeConnectionCommand"; //$NON-NLS-1$
    
    private static final String NEW_COMMAND_ID = "com.ca.endevor.ui.newConnectionCommand"; //$NON-NLS-1$

    public static final String DEFAULT_EDITOR = "org.eclipse.ui.DefaultTextEditor";
    
    public static final String ENDEVOR_EDITOR = "com.ca.endevor.ui.editors.EndevorEditor";
    
    public static final String ENDEVOR_BROWSER = "com.ca.endevor.ui.editors.EndevorBrowser";
    
    public static final String ENDEVOR_CONFIGURATION_ENVIRONMENT_VARIABLE = "ENDEVORCONF"; //$NON-NLS-1$

    public static final String ENDEVOR_LOCAL_PROJECT = ".endevor_local"; //$NON-NLS-1$

    public static final String PACKAGES_PROJECT = ".endevorpackages"; //$NON-NLS-1$

    public static final String ASTERISK = "*"; //$NON-NLS-1$

    // severities here
    public static final int SEVERITY_NONE = 0;
    public static final int SEVERITY_INFO = 1;
    public static final int SEVERITY_WARNING = 2;
    public static final int SEVERITY_ERROR = 3;

    // results of the override signout dialog
    private static final int YES_TO_ALL = 0;
    private static final int NO_TO_ALL = 1;
    private static final int YES = 2;
    private static final int NO = 3;
    private static final int CANCEL = 4;

    // The shared instance.
    private static UIPlugin plugin;

    public static final String PLUGIN_ID = "com.ca.endevor.ui"; //$NON-NLS-1$
    public static final String DECORATOR_ID = PLUGIN_ID + ".decorator"; //$NON-NLS-1$

    // hidden files in local metadata project
    public static final String ENDEVOR_FILE_MAP = ".endevorfilemap"; //$NON-NLS-1$
    public static final String REMOTE_FILE_MAP = ".remotefilemap"; //$NON-NLS-1$

    // The plugin path
    private String pluginPath;
    private Hashtable<String, ImageDescriptor> imageDescriptors;

    private Map<String, Image> imageCache = new HashMap<String, Image>();
    private boolean useCache = true;

    // Resource bundle.
    private ResourceBundle resourceBundle;

    private Hashtable<String, ViewPart> views = null;

    private static EndevorLog endevorLog;

    private Configuration ndvrConf = null; // plugins configuration

    private static IHandlerService handlerService = null;
    private static IHandlerActivation removeConnHandlerActivation = null;
    private static IHandlerActivation newConnHandlerActivation = null;
    private static final Object HANDLER_SERVICE_LOCK = new Object();

    private static IProject packagesProject = null; // project for packages
    private static IProject localProject = null; // project for local metadata

    /**
     * The constructor.
     */
    public UIPlugin() {
        super();

        // Set before anything else so that getDefault() works for code that runs before start().
        plugin = this;

        // initialize plugin properties
        try {
            resourceBundle = ResourceBundle
                    .getBundle("com.ca.endevor.ui.CAUIPluginResources"); //$NON-NLS-1$
        } catch (MissingResourceException e) {
            // A missing bundle leaves this null. getResourceString() then returns the bare key,
            // and bind(String) returns it wrapped as "!key!".
            resourceBundle = null;
        }

        endevorLog = new EndevorLog();

        // the New Connection handler is activated later by
        // enableNewConnectionHandler() called from start()
        synchronized (UIPlugin.class) {
            synchronized (HANDLER_SERVICE_LOCK) {
                // handlerService is assigned under the class lock that the static synchronized
                // enable/disable methods use, so those methods see the service once the
                // constructor has finished. PlatformUI.getWorkbench() needs a running workbench,
                // so the plugin can only be constructed inside one.
                handlerService = PlatformUI.getWorkbench()
                        .getService(IHandlerService.class);
            }
        }
    }

    public static URI fixFileURL(URL u) {
        // Only file: URLs are accepted; any other protocol raises IllegalArgumentException naming
        // it.
        if (!"file".equals(u.getProtocol())) {
            throw new IllegalArgumentException("protocol is " + u.getProtocol());
        }
        // File.toURI() escapes characters left raw in the URL path. For example, "/tmp/my
        // dir/a.txt" becomes file:/tmp/my%20dir/a.txt.
        return new File(u.getFile()).toURI();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start(BundleContext context) throws Exception {
        // super.start() comes first so that the bundle's state location and preference store are
        // usable. loadEndevor() reads endevor.xml from that state location.
        super.start(context);

        // The logger must be set before anything else here logs, including initializeImages(),
        // which runs through getImageDescriptor() or createImageRegistry().
        logger = Logger.getLogger(UIPlugin.class);

        // A log4j.properties file at the bundle root, if present, configures log4j. Without it,
        // log4j is left as it was.
        URL url = FileLocator.find(context.getBundle(),
                new Path("log4j.properties"), null); //$NON-NLS-1$
        if (url != null) {
            PropertyConfigurator.configure(url);
        }

        // load configuration.
        loadEndevorConfigurationFile();
        
        // activate New Connection Handler
        enableNewConnectionHandler();

        // monitor post-change resource events of the workspace
        IResourceChangeListener listener = new ResourceChangeHandler();
        // Only POST_CHANGE events reach ResourceChangeHandler. The packages and local metadata
        // projects are loaded later in this method, and getPackagesProject() and
        // getLocalMetaProject() return null until then.
        ResourcesPlugin.getWorkspace().addResourceChangeListener(listener,
                IResourceChangeEvent.POST_CHANGE);

        // load connections and projects
        loadEndevor();

        // initialize temp file manager
        TempFileManager.init();

        // load package project (and open it)
        loadPackageProject();

        // load local meta project (and open it)
        loadLocalMetaProject();

        if (logger.isDebugEnabled()) {
            logger.debug("start(BundleContext) - end"); //$NON-NLS-1$
        }
    }

    /**
     * Framework for configurations file.
     * Used for load only configuration file.
     * 
     */
    private void loadEndevorConfigurationFile() {
        String configurationPath = null;
        String ndvrEnvironmentConfigurationPath = null;
        
        // Only the ENDEVORCONF variable is consulted. It names a directory, and the file read is
        // ndvr.properties inside it; for example, ENDEVORCONF=/opt/ndvr gives
        // /opt/ndvr/ndvr.properties. When the variable is unset, ndvrConf stays null and
        // getNdvrConf() returns null.
        Map<String, String> envMap = System.getenv();
        ndvrEnvironmentConfigurationPath =  envMap.get(ENDEVOR_CONFIGURATION_ENVIRONMENT_VARIABLE);
        
        if (null != ndvrEnvironmentConfigurationPath) {
            try {
                File file = new File(ndvrEnvironmentConfigurationPath);
                configurationPath = file.getCanonicalPath();
            } catch (IOException e) {
                logInfo(Messages.bind(Messages.UIPlugin_ConfigNotFound,
                        configurationPath));
            }

            // Load parameters from params file.
            try {
                // Load failures are only logged at info level and leave ndvrConf null, and start()
                // carries on.
                ndvrConf = new PropertiesConfiguration(configurationPath 
                        + File.separator + "ndvr.properties"); //$NON-NLS-1$
                if (null != ndvrConf) {
                    logInfo(Messages.bind(Messages.UIPlugin_ConfigFileLoadedFrom,
                            configurationPath));
                }
            } catch (Exception e) {
                logInfo(Messages.bind(Messages.UIPlugin_ConfigNotFound,
                        configurationPath));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop(BundleContext context) throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("stop(BundleContext) - start"); //$NON-NLS-1$
        }

        // State is written before cleanup(), which deletes the local metadata project and disposes
        // temp files. Anything saved from those must therefore be written first.
        saveEndevor();
        FilterManager.saveAll();

        // perform cleanup
        cleanup();

        // super.stop() runs after the cleanup. It is there that AbstractUIPlugin saves the
        // preference store and disposes its own image registry.
        super.stop(context);

        if (logger.isDebugEnabled()) {
            logger.debug("stop(BundleContext) - end"); //$NON-NLS-1$
        }
    }

    /**
     * Cleanup before shutdown.
     * 
     * @throws CoreException
     *             if cannot cleanup local metadata project
     */
    private void cleanup() throws CoreException {
        // cleanup local metadata project
        localProject.delete(true, true, null);

        // clear temp files
        TempFileManager.getInstance().dispose();

        // clean package project
        cleanPackageProject();

        // remove search project
        cleanSearchProjects();

        // Disposes only the images created through getImage(). Before this, the local project was
        // deleted together with its contents on disk, so it starts empty in the next session.
        disposeImages();
        
        // The shared row colours are disposed here, so they cannot be used after stop().
        disposeColors();
    }

    /**
     * Gets active page.
     * 
     * @return active page
     */
    public static IWorkbenchPage getActivePage() {
        // Must run on the UI thread with a workbench window open, since getActiveWorkbenchWindow()
        // returns null otherwise. The returned page itself may also be null.
        return plugin.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    }

    /**
     * Returns the shared instance.
     * 
     * @return UI plugin instance
     */
    public static UIPlugin getDefault() {
        return plugin;
    }

    /**
     * Returns the workspace instance.
     * 
     * @return workspace instance
     */
    public static IWorkspace getWorkspace() {
        return ResourcesPlugin.getWorkspace();
    }

    /**
     * Returns the string from the plugin's resource bundle, or 'key' if not
     * found.
     * 
     * @param key
     *            key
     * @return string
     */
    public static String getResourceString(String key) {
        ResourceBundle bundle = UIPlugin.getDefault().getResourceBundle();
        try {
            // Unlike bind(String), a missing bundle yields the bare key here, not "!key!".
            return (bundle != null) ? bundle.getString(key) : key;
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /**
     * Returns the plugin's resource bundle,
     * 
     * @return resource bundle
     */
    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    /**
     * Returns the message for the given key in the appropriate resource bundle.
     *
     * If the key is not found, then the key is used as the message. If the
     * resource bundle does not exist, then the key is surrounded by '!'.
     *
     * @param sKey
     *            key to locate in the resource bundle.
     * @return resource bundle message
     */
    public static String bind(String sKey) {
        ResourceBundle bundle = UIPlugin.getDefault().getResourceBundle();
        try {
            // With no bundle, getString on null throws NullPointerException, which is caught below
            // to return the key wrapped in '!'. For example, "Title" becomes "!Title!".
            return bundle.getString(sKey);
        } catch (MissingResourceException e) {
            // If we got a exception looking for the string,
            // Just return the key itself
            return sKey;
        } catch (NullPointerException e) {
            return "!" + sKey + "!"; //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Returns the formatted message for the given key in the appropriate
     * resource bundle.
     * <p>
     * If the key is not found, then the key is used as the message. If the
     * resource bundle does not exist, then the key is used as the message.
     * </p>
     *
     * @see MessageFormat#format(String pattern, Object argument)
     * @param key
     *            key to locate in the resource bundle.
     * @param arg
     *            argument for the message.
     * @return formatted resource binding
     */
    public static String bind(String key, Object arg) {
        try {
            // bind(key) does not throw for a missing key or bundle, so the fallback text becomes
            // the pattern. For example, bind("Saved {0}", "a") gives "Saved a" when the key is
            // absent, and "!Saved a!" when there is no bundle.
            return MessageFormat.format(bind(key), arg);
        } catch (MissingResourceException e) {
            // If we got a exception looking for the string,
            // Just return the key itself
            return key;
        } catch (NullPointerException e) {
            return "!" + key + "!"; //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Returns the formatted message for the given key in the appropriate
     * resource bundle.
     * <p>
     * If the key is not found, then the key is used as the message. If the
     * resource bundle does not exist, then the key is used as the message.
     * </p>
     *
     * @see MessageFormat#format(String pattern, Object[] arguments)
     * @param key
     *            key to locate in the resource bundle.
     * @param args
     *            arguments for the message.
     * @return formatted resource binding
     */
    public static String bind(String key, Object[] args) {
        try {
            // Same fallbacks as bind(String, Object); the args fill {0}, {1} and so on, in order.
            return MessageFormat.format(bind(key), args);
        } catch (MissingResourceException e) {
            // If we got a exception looking for the string,
            // Just return the key itself
            return key;
        } catch (NullPointerException e) {
            return "!" + key + "!"; //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
   
    /**
     * Disable handler for "Remove Connection" command.
     * 
     */
    public static final synchronized void disableRemoveConnectionHandler() {
        // Deactivation keeps the activation object, so that enableRemoveConnectionHandler() can
        // re-activate it with the same handler instance. Before any enable, this does nothing.
        if (removeConnHandlerActivation != null) {
            handlerService.deactivateHandler(removeConnHandlerActivation);
            RemoveConnectionHandler handler = 
                (RemoveConnectionHandler)removeConnHandlerActivation.getHandler();
            handler.setEnableState(false);
        }
    }

    /**
     * Enable handler for "Remove Connection" command,
     * re-activating it if it was disabled before.
     * 
     */
    public static final synchronized void enableRemoveConnectionHandler() {
        // The first call creates and activates the handler. Later calls re-activate the stored
        // activation and replace the field with the one the service returns. Either way, the
        // handler ends up marked enabled.
        if (removeConnHandlerActivation == null) {
                    // not activated yet. Activate now
            removeConnHandlerActivation = handlerService.activateHandler(
                    REMOVE_COMMAND_ID,
                    new RemoveConnectionHandler());
        }
        else {
        	// re-activate
        	removeConnHandlerActivation = handlerService.activateHandler(
                    removeConnHandlerActivation);
        }
        RemoveConnectionHandler handler = 
            (RemoveConnectionHandler)removeConnHandlerActivation.getHandler();
        handler.setEnableState(true);
    }
    
    /**
     * Enable handler for "New Connection" command,
     * re-activating it if it was disabled before.
     * 
     */
    public static final synchronized void enableNewConnectionHandler() {
        // Same pattern as the remove handler. start() calls this so that New Connection is
        // available from startup.
        if (newConnHandlerActivation == null) {
                    // not activated yet. Activate now
            newConnHandlerActivation = handlerService.activateHandler(
                    NEW_COMMAND_ID,
                    new NewConnectionHandler());
        }
        else {
            // re-activate
        	newConnHandlerActivation = handlerService.activateHandler(
                    newConnHandlerActivation);
        }
        NewConnectionHandler handler = 
            (NewConnectionHandler)newConnHandlerActivation.getHandler();
        handler.setEnableState(true);
    }

    /**
     * Disable handler for "New Connection" command.
     * 
     */
    public static final synchronized void disableNewConnectionHandler() {
        if (newConnHandlerActivation != null) {
            handlerService.deactivateHandler(newConnHandlerActivation);
            NewConnectionHandler handler = 
                (NewConnectionHandler)newConnHandlerActivation.getHandler();
            handler.setEnableState(false);
        }
    }

    /**
     * Checks if cache is used.
     * 
     * @return true if used
     */
    public boolean useCache() {
        // Nothing in this class reads this flag; callers decide what it controls.
        return useCache;
    }

    /**
     * Set if cache should be used.
     * 
     * @param useCache
     *            true if must be used
     */
    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /**
     * Creates image registry, initializing the image descriptors first.
     * 
     * @return ImageRegistry instance
     */
    @Override
    protected final ImageRegistry createImageRegistry() {
        // The descriptors are built before the registry exists; the registry itself gets no
        // entries from them here.
        initializeImages();
        return super.createImageRegistry();
    }

    /**
     * Gets image descriptor for given id.
     * 
     * @param sID
     *            image resource id
     * @return image descriptor
     */
    public ImageDescriptor getImageDescriptor(String sID) {
        // This also rebuilds the descriptor table after disposeImages() has set it to null.
        if (imageDescriptors == null) 
            initializeImages();
        return imageDescriptors.get(sID);
    }

    /**
     * Each image is created once per id and owned by this plugin until disposeImages(), so callers
     * must not dispose it. An unknown id returns null and caches nothing.
     */
    public Image getImage(String sID) {
        if (imageCache.get(sID) == null) {
            if (getImageDescriptor(sID) == null) {
                return null;
            }
            Image img = getImageDescriptor(sID).createImage();
            imageCache.put(sID, img);
            return img;
        }
        return imageCache.get(sID);
    }

    /**
     * Initialize images from resources.
     */
    private void initializeImages() {
        if (logger.isDebugEnabled()) {
            logger.debug("initializeImages() - start"); //$NON-NLS-1$
        }
        // Keys are paths under icons/ in the bundle; for example, "small/add.png" maps to <bundle
        // root>/icons/small/add.png. A repeated key replaces the earlier descriptor.
        imageDescriptors = new Hashtable<String, ImageDescriptor>(20);

        URL baseURL = getBundle().getEntry("/"); //$NON-NLS-1$

        // shared icons
        createImageDescriptor("small/repository.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/repository_new.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/repository_refresh.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/repository_remove.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/repository_search.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/search_history.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/environment.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/stage_b.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/stage_a.png", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/Environment_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/add.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/element_add_to_project.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/create.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/revert.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/compare.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/conflict_synch.png", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/subsystem.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/projectFull.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/projectEntryStgEmpty.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/projectEmpty.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/project_loc_file.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/project_loc.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/BrokerGroup_sml.GIF", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/Promote_sml.GIF", baseURL); //$NON-NLS-1$

        createImageDescriptor("view/refresh.gif", baseURL); //$NON-NLS-1$
        createImageDescriptor("view/filter_ps.gif", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/element.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/system.png", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/move.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/delete.png", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/edit.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/view.png", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/generate.png", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/signin.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/retr_loc.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/retr_mf.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/element_update.png", baseURL); //$NON-NLS-1$

        createImageDescriptor("small/browse_component.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/browse_component_changes.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/browse_component_history.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/browse_component_summary.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/browse_component_summary_levels.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/browse_element.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/browse_element_changes.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/browse_element_history.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/browse_element_master.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/browse_element_summary.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/browse_element_summary_levels.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/list.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/list_component.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/list_listing.png", baseURL); //$NON-NLS-1$
        
        createImageDescriptor("decorators/version_controlled_synced.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("decorators/conflict.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("decorators/signout_self.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("decorators/signout_other.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("decorators/project.gif", baseURL); //$NON-NLS-1$

        createImageDescriptor("ghost.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("lock.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("log_out_green.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("error2.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("warning.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("error_fatal.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("not_generated.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("signout_red2.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("not_generated.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("backout.png", baseURL); //$NON-NLS-1$

        createImageDescriptor("element_component.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("inputComponent.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("outputComponent.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("decorators/version_controlled.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("decorators/unknown.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/search_project.png", baseURL); //$NON-NLS-1$
        
        createImageDescriptor("small/icon_local.png", baseURL); //$NON-NLS-1$
        
        createImageDescriptor("small/icon_denied.png", baseURL); //$NON-NLS-1$
        createImageDescriptor("small/icon_failed.png", baseURL); //$NON-NLS-1$
        
        if (logger.isDebugEnabled()) {
            logger.debug("initializeImages() - end"); //$NON-NLS-1$
        }
    }

    /**
     * Disposes images.
     */
    protected final void disposeImages() {
        // Disposing all cached images

        for (Image image : imageCache.values()) {
            image.dispose();
        }

        // Clearing the cache lets getImage() create fresh images if it is asked again.
        imageCache.clear();

        // make the registry not valid
        imageDescriptors = null;
    }

    /**
     * Disposes colors.
     */
    protected final void disposeColors() {
        ICAUIConstants.PACKAGE_VIEW_ROW_COLOR_1368A9.dispose();
        ICAUIConstants.PACKAGE_VIEW_ROW_COLOR_88888D.dispose();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void initializeDefaultPreferences(IPreferenceStore store) {

        // default values for broker properties
        store.setDefault("pref_co_image_label", true); //$NON-NLS-1$
        // These defaults apply only while the store holds no explicit value for a key. Changing
        // them does not alter values that users have already saved.
        store.setDefault("pref_cos_image_label", true); //$NON-NLS-1$
        store.setDefault("pref_always_show_ci_desc_label", //$NON-NLS-1$
                true);
        store.setDefault("pref_require_ccid", true); //$NON-NLS-1$

        store.setDefault("pref_ao_move_del_from_element", //$NON-NLS-1$
                true);
        store.setDefault(
                "pref_ao_move_always_open_ao_dialog", true); //$NON-NLS-1$
        store.setDefault("pref_ao_move_append_to_package", //$NON-NLS-1$
                true);
        store.setDefault("pref_ao_move_add_changes_before", //$NON-NLS-1$
                0);

        store.setDefault("pref_ao_gen_gen_in_place", true); //$NON-NLS-1$
        store.setDefault("pref_ao_gen_gen_in_project", false); //$NON-NLS-1$
        store.setDefault("pref_ao_gen_nosource", true); //$NON-NLS-1$
        store.setDefault(
                "pref_ao_gen_always_open_ao_dialog", true); //$NON-NLS-1$
        store.setDefault("pref_ao_gen_add_changes_before", 0); //$NON-NLS-1$

        store.setDefault(
                "pref_ao_del_always_open_ao_dialog", true); //$NON-NLS-1$

        store.setDefault("pref_connection_axis_timeout", 120); //$NON-NLS-1$
        store.setDefault(
                "pref_ao_signin_always_open_ao_dialog", true); //$NON-NLS-1$

        store.setDefault("pref_ao_add_generate_afterwards", //$NON-NLS-1$
                true);
        store.setDefault("pref_ao_add_override_signout", //$NON-NLS-1$
                false);
        store.setDefault("pref_ao_add_truncate_lines", false); //$NON-NLS-1$
        store.setDefault("pref_ao_add_always_open_ao_dialog" //$NON-NLS-1$
                , true);

        // 0 = "None"
        store.setDefault(
                "pref_ao_addtoproj_add_afterwards", 0); //$NON-NLS-1$
        store.setDefault("pref_errors_warnings_info_label", //$NON-NLS-1$
                true);
        store.setDefault("pref_errors_label", false); //$NON-NLS-1$
        store.setDefault("pref_errors_warnings_label", false); //$NON-NLS-1$

        store.setDefault(
                "pref_connection_mfa_heartbeat_max_time", //$NON-NLS-1$
                120);

        // Default values for Global Ccid/Comment
        
        store.setDefault("pref_global_ccid", //$NON-NLS-1$
        		Messages.Pref_Global_Ccid_default_txt);
        store.setDefault("pref_global_comment", //$NON-NLS-1$
        		Messages.Pref_Global_Comment_default_txt);
    }

    /**
     * Adds image descriptor to cache.
     * 
     * @param sID
     *            image resource id
     * @param baseURL
     *            base URL
     */
    protected void createImageDescriptor(String sID, URL baseURL) {
        URL url = null;
        try {
            url = new URL(baseURL, "icons/" + sID); //$NON-NLS-1$
        } catch (MalformedURLException e) {
            // not expected for the bundle base URL
        }
        // With a null url, JFace returns the missing-image descriptor, so a bad path shows a
        // placeholder instead of failing.
        ImageDescriptor desc = ImageDescriptor.createFromURL(url);
        imageDescriptors.put(sID, desc);
    }

    /**
     * Adds View to cache.
     * 
     * @param name
     *            view name
     * @param viewer
     *            view part object
     * @return old view if there was any
     */
    public Object addView(String name, ViewPart viewer) {
        // The table is created on the first add; before that, findView() and removeView() return
        // null. put() returns the view previously stored under the same name.
        if (views == null) {
            views = new Hashtable<String, ViewPart>();
        }
        return views.put(name, viewer);
    }

    /**
     * Remove View with name from cache.
     * 
     * @param viewer
     *            viewer's name
     * @return removed view
     */
    public Object removeView(String viewer) {
        if (views == null) {
            return null;
        }
        return views.remove(viewer);
    }

    /**
     * Finds View with given name.
     * 
     * @param viewer
     *            viewer's name
     * @return view if found
     */
    public ViewPart findView(String viewer) {
        if (views == null) {
            return null;
        }
        return views.get(viewer);
    }

    /**
     * Load repositories.
     */
    private void loadEndevor() {
        if (logger.isDebugEnabled()) {
            logger.debug("loadEndevor() - start"); //$NON-NLS-1$
        }

        FileReader reader = null;
        try {
            // A missing endevor.xml means first run and is silent. Any other failure, such as
            // malformed XML, is logged, and start() continues with no restored connections or
            // projects.
            reader = new FileReader(getEndevorFile());
            loadEndevor(XMLMemento.createReadRoot(reader));
        } catch (FileNotFoundException e) {
            // do nothing - means first run
        } catch (Exception e) {
            logger.error("loadEndevor()", e); //$NON-NLS-1$
            logError(e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e1) {
                logError(e1);
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("loadEndevor() - end"); //$NON-NLS-1$
        }
    }

    /**
     * Load repositories from the memento.
     * 
     * @param memento
     *            memento
     */
    private void loadEndevor(XMLMemento memento) {
        if (logger.isDebugEnabled()) {
            logger.debug("loadEndevor(XMLMemento) - start"); //$NON-NLS-1$
        }

        // loading connections
        IMemento connections = memento.getChild("Repositories"); //$NON-NLS-1$
        // saveEndevor() always writes Repositories/Repository. Connections/Connection is still
        // read so that older files load.
        if (connections == null) {
            // load connections from old file version
            connections = memento.getChild("Connections"); //$NON-NLS-1$
        }
        restoreConnections(connections);

        // loading projects
        IMemento projects = memento.getChild("Projects"); //$NON-NLS-1$
        restoreProjects(projects);

        if (logger.isDebugEnabled()) {
            logger.debug("loadEndevor(XMLMemento) - end"); //$NON-NLS-1$
        }
    }

    /**
     * Method loads or creates local metadata project if it is not exists.
     */
    private void loadLocalMetaProject() {
        localProject = getEclipseProject(ENDEVOR_LOCAL_PROJECT);

        // create it if missing and make sure it is open.
        try {
            // The project is created with a default description and opened if closed. Failures are
            // only printed, which leaves localProject set but possibly not open.
            if (!localProject.exists()) {
                localProject.create(null);
            }

            if (!localProject.isOpen()) {
                localProject.open(null);
            }
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method loads or creates package project if it is not exists.
     */
    private void loadPackageProject() {
        packagesProject = UIPlugin.getEclipseProject(PACKAGES_PROJECT);

        // create it if missing.
        if (!packagesProject.exists()) {
            IProjectDescription description = ResourcesPlugin.getWorkspace()
                    .newProjectDescription(PACKAGES_PROJECT);
            description.setComment(Messages.UIPlugin_InternalProjectForPackages);
            try {
                packagesProject.create(description, null);
            } catch (CoreException e) {
                logError(Messages.UIPlugin_ErrorWhenCreatingProject, e);
            }
        }

        // ensure PACKAGES_PROJECT is open.
        try {
            // open() runs even for an existing project; opening an already open project does
            // nothing. If creation failed above, this open fails too and is only printed.
            packagesProject.open(null);
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clean package project before shutdown.
     */
    private void cleanPackageProject() {
        try {
            // Removes linked resources at the top level and one level inside each folder.
            // Non-linked resources and anything deeper are kept. Deleting a linked resource
            // removes the link, not the target it points to.
            IResource[] resources = packagesProject.members();
            for (IResource resource : resources) {
                if (resource.getType() == IResource.FOLDER) {
                    IResource[] folderResources = ((IFolder) resource).members();
                    for (IResource folderResource : folderResources) {
                        if (folderResource.isLinked())
                            folderResource.delete(true, null);
                    }
                }
                if (resource.isLinked()) {
                    resource.delete(true, null);
                }
            }
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clean "search" project temporary directories before shutdown.
     */
    private void cleanSearchProjects () {
        // Works on the file system directly rather than through the workspace. Any directory
        // directly under the workspace root whose name starts with EndevorSearchResults is deleted
        // along with its contents.
        IPath rootPath = ResourcesPlugin.getWorkspace().getRoot().getLocation();

        // listFiles() returns null if the root cannot be listed, a case the null check below
        // allows for.
        File[] subdirs = rootPath.toFile().listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                if (pathname.isDirectory() && pathname.getName().startsWith("EndevorSearchResults")) { //$NON-NLS-1$
                    return true;
                }
                return false;
            }
        });
        // if anything was found
        if (subdirs != null) {
	        // delete all search subdir(s)
	        for (File searchDir : subdirs) {
	        	FileUtils.recursiveDelete(searchDir);
	        }
        }
    }

    /**
     * Load projects.
     * 
     * @param memento
     *            memento
     */
    private void restoreProjects(IMemento memento) {
        if (logger.isDebugEnabled()) {
            logger.debug("restoreProjects(IMemento) - start"); //$NON-NLS-1$
        }

        if (memento == null) {
            // on 1st run
            return;
        }
        IMemento[] projects = memento.getChildren("Project"); //$NON-NLS-1$

        ProjectController controller = ProjectController.getInstance();
        for (IMemento projectMemento : projects) {
            Project prj = new Project();
            prj.loadFromMemento(projectMemento);
            controller.addProject(prj);

            // Each restored project flagged current is selected in turn, so if several are
            // flagged, the last one wins.
            if (prj.isCurrent()) {
                ProjectController.getInstance().setSelectedProject(prj);
            }

            // Also try to load remote file maps.
            prj.loadRemoteFileMap();
        }

        if (logger.isDebugEnabled()) {
            logger.debug("restoreProjects(IMemento) - end"); //$NON-NLS-1$
        }
    }

    /**
     * Load connections.
     * 
     * @param memento
     *            memento
     */
    private void restoreConnections(IMemento memento) {
        if (logger.isDebugEnabled()) {
            logger.debug("restoreConnections(IMemento) - start"); //$NON-NLS-1$
        }

        if (memento == null) {
            // on 1st run
            return;
        }

        IMemento[] repositories = memento.getChildren("Repository"); //$NON-NLS-1$
        if (repositories.length <= 0) { // try old format to avoid compatibility
                                        // problems
            repositories = memento.getChildren("Connection"); //$NON-NLS-1$
        }

        RepositoryController controller = RepositoryController.getInstance();
        for (IMemento repoMemento : repositories) {
            Connection restoredRepo = new Connection();
            restoredRepo.loadFromMemento(repoMemento);
            controller.addConnection(restoredRepo, false);
        }

        // if connections were not found - set the initial selection of the view
        if (repositories.length <= 0) {
            // With no restored connections, the repository view gets its initial selection, but
            // only if it is already registered under "ElementRep".
            RepositoryTreeView viewer = (RepositoryTreeView) findView("ElementRep"); //$NON-NLS-1$
            if (viewer != null) {
                viewer.setInitialSelected();
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("restoreConnections(IMemento) - end"); //$NON-NLS-1$
        }
    }

    /**
     * Dump connections and projects entries into the memento file.
     */
    public final void saveEndevor() {
        if (logger.isDebugEnabled()) {
            logger.debug("saveEndevor() - start"); //$NON-NLS-1$
        }

        // loadEndevor() reads the children of whatever root is present, so this root name is not
        // checked on load.
        XMLMemento memento = XMLMemento.createWriteRoot("endevor"); //$NON-NLS-1$

        // saving connections and projects
        saveEndevor(memento);

        FileWriter writer = null;
        try {
            // FileWriter truncates the existing endevor.xml before the memento is written.
            writer = new FileWriter(getEndevorFile());
            memento.save(writer);
        } catch (IOException e) {
            logError(e);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                logError(e);
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("saveEndevor() - end"); //$NON-NLS-1$
        }
    }

    /**
     * Dump connections and projects into the given memento.
     * 
     * @param memento
     *            memento
     */
    private void saveEndevor(XMLMemento memento) {
        if (logger.isDebugEnabled()) {
            logger.debug("saveEndevor(XMLMemento) - start"); //$NON-NLS-1$
        }

        // saving connections
        IMemento repositoriesMemento = memento
                .createChild("Repositories"); //$NON-NLS-1$
        RepositoryController repoControl = RepositoryController.getInstance();
        List<Connection> repositories = repoControl.getConnections();
        for (Connection repo : repositories) {
            repo.saveToMemento(repositoriesMemento);
        }

        // saving projects
        IMemento projects = memento.createChild("Projects"); //$NON-NLS-1$
        ProjectController projs = ProjectController.getInstance();
        String[] projNames = projs.getProjectList(false);
        for (String name : projNames) {
            Project proj = (Project) projs.getProject(name);
            proj.saveToMemento(projects);
            proj.serializeRemoteFileMap();
        }

        if (logger.isDebugEnabled()) {
            logger.debug("saveEndevor(XMLMemento) - end"); //$NON-NLS-1$
        }
    }

    /**
     * Get endevor file.
     * 
     * @return file
     */
    private File getEndevorFile() {
        // endevor.xml lives in this plugin's state location, which is available only once the
        // bundle has started.
        return getDefault().getStateLocation().append("endevor.xml").toFile(); //$NON-NLS-1$
    }

    /**
     * Get UI Plugin ID.
     * 
     * @return plugin id
     */
    public final String getID() {
        // This id differs from PLUGIN_ID.
        return "com.ca.endevor.uiProject"; //$NON-NLS-1$
    }

    /**
     * Get endevor project by name.
     * 
     * @param name
     *            name
     * @return IProject
     */
    public static IProject getEclipseProject(String name) {
        IWorkspace workspace = ResourcesPlugin.getWorkspace();

        // get the root of the workspace
        IWorkspaceRoot root = workspace.getRoot();

        return root.getProject(name);
    }

    /**
     * Does nothing.
     * 
     * @param decorator
     *            decorator
     */
    public static void addStateChangeListener(CADecorator decorator) {
    }

    /**
     * Does nothing.
     * 
     * @param decorator
     *            decorator
     */
    public static void removeStateChangeListener(CADecorator decorator) {
    }

    /**
     * Logs info to log file.
     * 
     * @param s
     *            status
     */
    public static void log(IStatus s) {
        endevorLog.log(s);
    }

    /**
     * Logs exception as status.
     * 
     * @param e
     *            core exception
     */
    public static void log(CoreException e) {
        endevorLog.log(e.getStatus());
    }

    /**
     * Logs exception as status.
     * 
     * @param e
     *            team exception
     */
    public static void log(TeamException e) {
        endevorLog.log(e.getStatus());
    }

    /**
     * Return endevor logger.
     * 
     * @return logger
     */
    public static EndevorLog getEndevorLog() {
        return endevorLog;
    }

    /**
     * Log error message to log file.
     * 
     * @param message
     *            error message to log
     * @param e
     *            exception to log
     */
    public static void logError(String message, Throwable e) {
        endevorLog.logError(message, e, null);
    }
    
    /**
     * Log error message to log file with Endevor Service response (optional).
     * 
     * @param message
     *            error message to log
     * @param e
     *            exception to log 
     * @param response
     *            optional endevor service call results response
     */
    public static void logError(String message, Throwable e, ProcessedActionResponse response) {
        endevorLog.logError(message, e, response);
    }
    
    /**
     * Log error exception to log file.
     * 
     * @param e1
     *            exception to log
     */
    public static void logError(Throwable e1) {
        endevorLog.logError(e1);
    }

    /**
     * Log error message to log file.
     * 
     * @param message
     *            error message to log
     */
    public static void logError(String message) {
        endevorLog.logError(message, null);
    }
    
    /**
     * Log error message to log file with Endevor Service response (optional).
     * 
     * @param message
     *            error message to log
     * @param response
     *            optional endevor service call results response
     */
    public static void logError(String message, ProcessedActionResponse response) {
        endevorLog.logError(message, response);
    }
    
    /**
     * Log warning message to log file.
     * 
     * @param string
     *            warning message to log
     */
    public static void logWarning(String string) {
        endevorLog.logWarning(string, null);
    }

    public static void logWarning(String string, ProcessedActionResponse response) {
        endevorLog.logWarning(string, response);
    }

    /**
     * Log info message to log file.
     * 
     * @param string
     *            info message to log
     */
    public static void logInfo(String string) {
        endevorLog.logInfo(string, null);
    }
    
    public static void logInfo(String string, ProcessedActionResponse response) {
        endevorLog.logInfo(string, response);
    }

    /**
     * Shows error message to the user.
     * 
     * @param action
     *            action
     * @param name
     *            object name to show on message
     * @param messageText
     *            error message
     */
    public static void displayErrorMessage(final String action,
            final String name, final String messageText) {
        // syncExec blocks the caller until the dialog closes. A non-empty messageText replaces the
        // composed message, while the title always names the action.
        Display.getDefault()
                .syncExec(
                        new Runnable() {
                            public void run() {
                                String dialogTitle = Messages.bind(
                                        Messages.UIPlugin_ActionHasFailed,
                                        action);
                                String dialogMessage = Messages
                                        .bind(Messages.UIPlugin_ActionElementHasFailed,
                                                action, name);

                                if (messageText != null
                                        && messageText.isEmpty() == false) {
                                    dialogMessage = messageText;
                                }

                                MessageDialog.openError(Display.getDefault()
                                        .getActiveShell(), dialogTitle,
                                        dialogMessage);
                            }
                        });
    }

    /**
     * Shows error message to the user with ContinueCancelHelp buttons.
     * 
     * @param action
     *            action
     * @param name
     *            object name to show on message.
     * @param messageText
     *            error message
     * @return return code
     */
    public static int displayErrorMessageWithContinue(final String action,
            final String name, final String messageText) {
        // Under syncExec, the runnable finishes before the return code is read, so the result is
        // always set by then.
        final DialogResult<Integer> dialogResult = new DialogResult<Integer>();
        Display.getDefault().syncExec(new Runnable() {
            public void run() {
                String dialogTitle = Messages.bind(
                        Messages.UIPlugin_ActionHasFailed, action);
                String dialogMessage = Messages.bind(
                        Messages.UIPlugin_ActionElementHasFailed, action, name)
                        + "\n" //$NON-NLS-1$
                        + Messages.UIPlugin_ContinueQuestion;

                if (messageText != null && messageText.isEmpty() == false) {
                    dialogMessage = messageText;
                }
                BasicMessageDialog dialog = new BasicMessageDialog(MessageDialog.ERROR,dialogTitle, dialogMessage, false);
                dialogResult.setReturnCode(dialog.open());
            }
        });
        return dialogResult.getReturnCode();
    }

    /**
     * Ask for connection credentials.
     * 
     * @param conn
     *            connection
     * @return 0 if - ok, 1 if - cancel, -1 if there is no connection
     */
    public static int askForCredentials(final Connection conn) {
        // Blocks until the credentials dialog closes. This must not be called on the display
        // thread: the runnable is queued to that thread, which would be stuck in wait() and never
        // run it.
        if (conn == null) {
            return -1;
        }

        final DialogResult<Integer> dialogResult = new DialogResult<Integer>();
        // The caller holds conn's monitor until wait() releases it, and the posted runnable needs
        // that same monitor before it can open the dialog. So notifyAll() cannot run before the
        // caller is waiting, and the wakeup cannot be lost.
        synchronized (conn) {
            Display.getDefault().asyncExec(new Runnable() {
                public void run() {
                    synchronized (conn) {
                        IWorkbenchPage activePage = UIPlugin.getActivePage();
                        Shell shell = activePage.getWorkbenchWindow().getShell();
                        CredentialsDialog dialog = new CredentialsDialog(shell,
                                conn);
                        dialogResult.setReturnCode(dialog.open());
                        conn.notifyAll();
                    }
                }
            });
            // If interrupted, this returns whatever code the result holds at that moment, without
            // waiting for the dialog.
            try {
                conn.wait();
            } catch (InterruptedException e1) {
                // interrupted while waiting for the dialog
            }
        }
        return dialogResult.getReturnCode();
    }

    /**
     * Getter for "ndvr.properties" file.
     * 
     */
    public Configuration getNdvrConf() {
        return ndvrConf;
    }

    /**
     * Returns project where packages are hidden.
     * 
     * @return IProject instance
     */
    public static IProject getPackagesProject() {
        return packagesProject;
    }

    /**
     * Returns project where local metadata is hidden.
     * 
     * @return IProject instance
     */
    public static IProject getLocalMetaProject() {
        return localProject;
    }

    /**
     * Checks if file is one of the internal file maps (.endevorfilemap or
     * .remotefilemap)
     * 
     * @param file
     *            resource
     * @return true if special
     */
    public static boolean isSpecialFile(IFile file) {
        // Exact, case-sensitive name match.
        if (file.getName().equals(UIPlugin.ENDEVOR_FILE_MAP)) {
            return true;
        }

        if (file.getName().equals(UIPlugin.REMOTE_FILE_MAP)) {
            return true;
        }

        return false;
    }

    /**
     * Checks if project is one of internal projects.
     * 
     * @param projectName
     *            project name
     * @return true if special
     */
    public static boolean isSpecialProject(String projectName) {
        if (projectName.equals(UIPlugin.ENDEVOR_LOCAL_PROJECT)) {
            return true;
        }

        if (projectName.equals(UIPlugin.PACKAGES_PROJECT)) {
            return true;
        }

        return false;
    }

    /**
     * Open resource in Eclipse editor.
     * 
     * @param resource  resource to open 
     */
    public static void  openResource(final IFile resource) {
        // open resource in editor
        final IWorkbenchPage activePage = getActivePage();
        if (activePage != null) {
            final Display display = Display.getDefault();
            
            // save input
            final IFileEditorInput ei = new FileEditorInput(resource);
            
            // The editor opens later on the display thread, so this method returns before it
            // appears. With no active page, nothing is opened.
            display.asyncExec(new Runnable() {
                public void run() {
                    try {
                        // open Eclipse default editor
                        IEditorDescriptor editorDesc = null;
                        // The content type may be inferred, and the user is never prompted to
                        // choose an editor.
                        editorDesc = IDE.getEditorDescriptor(resource, true,
                                false);
                        EndevorFileEditorInput editorInput = new EndevorFileEditorInput(
                                resource);
                        // A file mapped to the Endevor browser is opened in the Endevor editor
                        // instead.
                        if (editorDesc.getId().equals(ENDEVOR_BROWSER)) {
                            activePage
                                    .openEditor(editorInput, ENDEVOR_EDITOR);
                        } else {
                            activePage.openEditor(editorInput, editorDesc.getId());
                        }
                    } catch (PartInitException e) {
                        // The fallback opens the Endevor editor with a plain FileEditorInput. If
                        // that also fails, the first exception is the one logged.
                        try {
                            // open Endevor editor
                            activePage.openEditor(ei,
                                    ENDEVOR_EDITOR);
                        } catch (PartInitException e1) {
                            logError(e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Getter for the plugin path.
     *
     * @return the pluginPath
     */
    public String getPluginPath() {
        return pluginPath;
    }
    
    
    /**
     * Checks if specified element's Override Signout
     * dialog is necessary.
     *  
     * @param element     element for check
     * @param emptySignoutAllowed    indicates if need to check empty signouts as well
     * @return boolean      indicates if need to perform checking
     */
    public static boolean needOverrideSignout(BaseElement element, boolean emptySignoutAllowed) {
        
        // compare signout id with current user id
        String signedOutTo = element.getSignout();
        Connection repo = element.getProject().getConnectionObject();
        String currentUser = repo.getUserName();
        // True when the element is signed out to someone other than the repository user, or when
        // it is not signed out at all and emptySignoutAllowed is false. For example, signout
        // "USERB" with user "USERA" gives true, while signout "" with emptySignoutAllowed true
        // gives false. The signout must not be null; an empty string means no signout. Both
        // comparisons are exact and case-sensitive.
        if ((!signedOutTo.equals(currentUser) && !signedOutTo.equals("")) || //$NON-NLS-1$
            (signedOutTo.equals("") && !emptySignoutAllowed)) { //$NON-NLS-1$
            return true;
        }
        return false;
    }
    
    
    /**
     * Checks if we need to override signout operation in specified element
     * ask if we are sure to override.
     * 
     * @param element           element for check
     * @param multipleElements   indicates if multiple elements
     *                              for specifying text for dialog
     * @param options           action options to update
     * @param emptySignoutAllowed    indicates if need to check
     *                              empty signouts as well
     * @return 0 if "OK" button was pushed
     *         1 if "Cancel" button was pushed
     */
    public int determineOverride(BaseElement element, boolean multipleElements,
            ActionOption options, boolean emptySignoutAllowed) {
        // Returns 1 only when the user picks Cancel. Every other path returns 0, including when
        // the user declines the override, so callers must read options to learn the answer. This
        // opens a dialog on the active page's shell, so it must run on the UI thread.
        int dialogReturn = 0;

        // No dialog is shown and 0 is returned when the element needs no override, or when options
        // already carry the override. Once this method sets it, later calls with the same options
        // skip the whole check.
        if (needOverrideSignout(element, emptySignoutAllowed)
                && !options.isOverrideSignout()) {
            // A remembered "for all" answer skips the dialog. YES leads to the override being set,
            // and NO leads to a return of 0 with options unchanged. Only NONE shows a dialog.
            if (options.getOverrideSignoutForAll() == ActionOption.OveSignType.YES) {

                dialogReturn = YES;
            } else if (options.getOverrideSignoutForAll() == ActionOption.OveSignType.NO) {

                dialogReturn = NO;
            } else if (options.getOverrideSignoutForAll() == ActionOption.OveSignType.NONE) {

                String signedOutTo = element.getSignout();
                String fullText;
                if (signedOutTo.equals("")) { //$NON-NLS-1$
                    fullText = Messages
                            .bind(Messages.UIPlugin_ElementNotSignedOutToAnyone,
                                    new Object[] { element.getName(), element.getTypeName() });
                } else {
                    fullText = Messages.bind(
                            Messages.UIPlugin_ElementSignedOutTo,
                            new Object[] { element.getName(), element.getTypeName(),
                            signedOutTo });
                }

                IWorkbenchPage activePage = getActivePage();
                Shell shell = activePage.getWorkbenchWindow().getShell();
                String txt = fullText
                        + Messages.UIPlugin_OverrideSignOutMessage;
                String title = Messages.UIPlugin_OverrideSignoutWarning;

                if (!multipleElements) {
                    String[] buttons = new String[] { "", "", "" }; //$NON-NLS-1$
                    buttons[0] = "&Yes"; //$NON-NLS-1$
                    buttons[1] = "&No"; //$NON-NLS-1$
                    buttons[2] = "&Cancel"; //$NON-NLS-1$

                    MessageDialog message = new MessageDialog(shell, title,
                            null, txt, MessageDialog.WARNING, buttons, 0);

                    // The three-button dialog returns 0, 1 or 2. Adding YES (2) below moves these
                    // onto the five-button scale, so Yes becomes 2 (YES), No becomes 3 (NO) and
                    // Cancel becomes 4 (CANCEL). The button order here must stay in step with that
                    // shift.
                    dialogReturn = message.open();
                    // for not multiple we have 2 options less. Need
                    // to adjust this
                    dialogReturn += YES;
                } 
                else {
                    // Button indices 0 to 4 equal YES_TO_ALL, NO_TO_ALL, YES, NO and CANCEL, so
                    // open() returns the constant directly. Reordering the labels would change
                    // which switch branch runs. The default button, at index YES, is the plain
                    // Yes.
                    String[] buttons = new String[] { "", "", "", "", "" }; //$NON-NLS-1$
                    buttons[0] = "Yes to &all"; //$NON-NLS-1$
                    buttons[1] = "No to a&ll"; //$NON-NLS-1$
                    buttons[2] = "&Yes"; //$NON-NLS-1$
                    buttons[3] = "&No"; //$NON-NLS-1$
                    buttons[4] = "&Cancel"; //$NON-NLS-1$

                    MessageDialog message = new MessageDialog(shell, title,
                            null, txt, MessageDialog.WARNING, buttons, YES);
                    dialogReturn = message.open();
                }
            }

            // YES_TO_ALL records the answer for the later elements and falls through to YES, so
            // both reach setOverrideSignout(true) after the switch. NO and NO_TO_ALL return 0
            // without setting it, and only CANCEL returns 1.
            switch (dialogReturn) {
            case YES_TO_ALL:
                options.setOverrideSignoutForAll(ActionOption.OveSignType.YES);
                // do not break here! - need to set next
            case YES:

                break;
            case NO_TO_ALL:
                options.setOverrideSignoutForAll(ActionOption.OveSignType.NO);
                return 0;
            case NO:
                return 0;
            case CANCEL:
                return 1;
            default:
                return 0;
            }
            options.setOverrideSignout(true);
        }
        return 0;
    }
    

    /**
     * Removes folder connName in packages project.
     * 
     * @param connName
     *            connection name
     */
    public static void removePackageFolder(String connName) {
        try {
            IResource folderResource;
            // Deletes the folder named after the connection in the packages project, forcing past
            // out-of-sync state. packagesProject must already have been set by start().
            folderResource = packagesProject.getFolder(connName);
            folderResource.delete(true, null);
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }

}
