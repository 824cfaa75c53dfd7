package com.ibm.collaboration.realtime.status.ext.internal;

import com.ibm.collaboration.realtime.servicehub.IInitializable;
import com.ibm.collaboration.realtime.status.ext.StatusProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Models the status provider definition found inside the Eclipse extension registry.
 * 
 * 
 */
public class StatusProviderDescriptor
{
    private static final String ATT_CLASS = "class";
    private static final String ATT_ENABLED = "enabled";
    
	/** The Logger for the diagnostic trace */
	private static final Logger logger = Logger.getLogger(StatusProviderDescriptor.class.getPackage().getName());
    
    private final String clazz;
	private final boolean isEnabled;
	private StatusProvider statusProvider;
    private final IConfigurationElement element;
    private final String pluginId;

    public StatusProviderDescriptor(IConfigurationElement element) {
        this.element = element;

        // the namespace of the declaring extension corresponds to the plugin ID
        pluginId = element.getDeclaringExtension().getNamespaceIdentifier();
        clazz = element.getAttribute(ATT_CLASS);
        // Only a literal "true" in any letter case enables the provider; a missing or other value
        // leaves it disabled.
        isEnabled = "true".equalsIgnoreCase(element.getAttribute(ATT_ENABLED));
    }

    /**
     * Returns the name of the status provider implementation class.
     * 
     * @return String
     */
    public String getClassName() {
        return clazz;
    }
    
    /**
     * Indicates whether or not the status provider is enabled.
     * Only providers that are enabled will be exposed.
     * 
     * @return boolean
     */
    public boolean isEnabled() {
        return isEnabled;
    }
    
    public String getPluginId() {
        return pluginId;
    }

    public StatusProvider getStatusProvider() {
		// The instance is created at most once per descriptor. If creation fails, the field stays
		// null, so the next call tries again and logs again.
		if (statusProvider == null) {
			try {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine("Loading service listener [" + clazz
							+ "]");
				}
				statusProvider = (StatusProvider) element.createExecutableExtension(ATT_CLASS);
			} catch (Throwable t) {
				if (logger.isLoggable(Level.INFO)) {
					logger.log(
							Level.INFO,
							"Exception creating StatusProvider " + clazz, t);
				}
			}
			
			// A null provider fails this check, so init is skipped after a failed creation. If
			// init throws, the provider is still cached and returned.
			if (statusProvider instanceof IInitializable) {
				try {
					((IInitializable) statusProvider).init();
				} catch (Exception e) {
					logger.log(
							Level.INFO,
							"Exception initializing status provider: "
									+ clazz, e);
				}
			}
        }

        return statusProvider;
    }
}
