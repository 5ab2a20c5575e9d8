/*
 * Registers an extra java.security Provider during workbench early startup when one is configured.
 * The class name comes from the plugin configuration key add_security_provider, and the
 * alt_crypto_provider system property overrides it when set. If no provider is registered under
 * that name yet, the class is loaded, first through the system class loader and then through this
 * plugin's loader, instantiated and added to the security registry, with each outcome logged.
 */
package com.ca.endevor.ui;

import java.security.Provider;
import java.security.Security;

import org.apache.commons.configuration.Configuration;
import org.eclipse.ui.IStartup;

/**
 * Implementation of IStartup extension is usable for launching code
 * when the plugin is loaded. In this particular case
 * this extension provides possibility to load an additional Security provider.
 */
public class CustomClientCertificatesStartup implements IStartup
{

    /**
     * This method does the work of adding the security provider.
     */
    private void registerCustomSecurityProvider()
    {
        String cryptoProviderClassName = null;
        Configuration configuration = UIPlugin.getDefault().getNdvrConf();
        if (configuration != null) {
            if (configuration.getString("add_security_provider") != null) {
                cryptoProviderClassName = configuration.getString("add_security_provider");
            }
        }
        // Checked after the configuration, so a system property value always replaces the
        // configured one.
        if (System.getProperty("alt_crypto_provider") != null) {
            cryptoProviderClassName = System.getProperty("alt_crypto_provider");
        }
        // A null or whitespace-only name means nothing to register.
        if (cryptoProviderClassName != null && cryptoProviderClassName.trim().length() > 0) {
            UIPlugin.logInfo("Security Provider override value is: " + cryptoProviderClassName);
            try {
                // Security.getProvider matches on the provider's registered name, so registration
                // is skipped only when a provider already uses exactly this string as its name.
                Provider cryptoProvider = Security.getProvider(cryptoProviderClassName);
                if (cryptoProvider == null) {
                    Class<?> cryptoProviderClass = null;
                    ClassLoader classLoader = ClassLoader.getSystemClassLoader();

                    // Load the security provider class.
           /*
            * Load from the SystemClassLoader first, if that fails try
            * the plugin class loader.
            */
                    try {
                        // A missing system loader is pushed into the catch so that the plugin
                        // class loader is tried instead.
                        if (classLoader == null) {
                            throw new Exception();
                        }
                        cryptoProviderClass = classLoader.loadClass(cryptoProviderClassName);
                    } catch (Exception ee) {
                        // Any failure with the system loader falls back to this bundle's loader;
                        // if that also fails, its ClassNotFoundException reaches the handler
                        // below.
                        classLoader = this.getClass().getClassLoader();
                        cryptoProviderClass = classLoader.loadClass(cryptoProviderClassName);
                    }
                    System.out.println("Add the security provider " + cryptoProviderClassName + " to the security registry.");
                    // Needs an accessible no-argument constructor; otherwise
                    // IllegalAccessException or InstantiationException is logged below.
                    cryptoProvider = (Provider)cryptoProviderClass.newInstance();
                    // Security.addProvider places the provider after all those already registered,
                    // so it has the lowest preference.
                    Security.addProvider(cryptoProvider);
                    UIPlugin.logInfo("Successfully added the " + cryptoProviderClassName + " security provider.");
                } else {
                    UIPlugin.logInfo("Security provider " + cryptoProviderClassName + " has already been loaded.");
                }
            } catch (ClassNotFoundException e) {
                UIPlugin.logError("Error getting the " + cryptoProviderClassName
                        + " security provider.", e);
            } catch (IllegalAccessException e) {
                UIPlugin.logError("Error getting the " + cryptoProviderClassName
                        + " security provider.", e);
            } catch (InstantiationException e) {
                UIPlugin.logError("Error getting the " + cryptoProviderClassName
                        + " security provider.", e);
            }
        } else {
            System.out.println("No security provider override has been specified.");
        }
    }


    /**
     * @see org.eclipse.ui.IStartup#earlyStartup()
     */
    public final void earlyStartup()
    {
        // Register the optional custom security provider
        registerCustomSecurityProvider();
    }
}
