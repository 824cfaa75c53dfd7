package com.ibm.collaboration.realtime.status.ext.internal;

import com.ibm.collaboration.realtime.status.ext.StatusProvider;
import com.ibm.collaboration.realtime.util.PlatformUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * The status provider registry builds on the Eclipse extension model to
 * contribute status providers to the system.
 * 
 * 
 */
public class StatusProviderRegistry
{
    private static final String EXT_POINT = "com.ibm.collaboration.realtime.status.ext.statusProviders";

    private static final String TELEPHONY_STATUS_PLUGIN_ID = "com.ibm.collaboration.realtime.telephony.status";  
    
    /**
     * Created eagerly, and it holds an empty list until buildRegistry runs.
     */
    private static StatusProviderRegistry registry = new StatusProviderRegistry();

    /** The Logger for the diagnostic trace */
    private final static Logger logger = Logger.getLogger(StatusProviderRegistry.class.getPackage().getName());
    
    private List<StatusProvider> statusProviders = new ArrayList<StatusProvider>();
    
    private StatusProviderRegistry() {
    }

    /**
     * Returns a shared instance of the <code>StatusProviderRegistry</code> class.
     * 
     * @return StatusProviderRegistry
     */
    public static StatusProviderRegistry getInstance() {
        return registry;
    }
    
    /**
     * Called to build up the registry.
     */
    public void buildRegistry() {
    	// The old list is replaced, not merged. A rebuild makes new descriptors whose caches are
    	// empty, so each enabled provider is created and initialised again.
    	statusProviders = createStatusProviders();
    }
    
    private List<StatusProvider> createStatusProviders() {
        IExtensionRegistry extReg = Platform.getExtensionRegistry();
        IExtensionPoint extPt = extReg.getExtensionPoint(EXT_POINT);
        IExtension[] exts = extPt.getExtensions();

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("Processing [" + exts.length + "] " + EXT_POINT
            		+ " extension points."); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // The extension count is only a sizing hint, since one extension can contribute several
        // elements.
        List<StatusProviderDescriptor> statusProviderDescs = new ArrayList<StatusProviderDescriptor> (exts.length);
        
        // Every element under the point becomes a descriptor, whatever its element name.
        IConfigurationElement [] configElements = extReg.getConfigurationElementsFor(EXT_POINT);
        for (int i=0; i < configElements.length; i++) {
            IConfigurationElement element = configElements[i];
            StatusProviderDescriptor desc = new StatusProviderDescriptor(element);
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(" ###> StatusProvider [" + desc.getClassName() + "] found in plugin ["
                		+ desc.getPluginId() + "].");
            }
            // Check if we should skip the telephony status provider
            if (TELEPHONY_STATUS_PLUGIN_ID.equals(desc.getPluginId()) && !PlatformUtil.isTelephonyStatusEnabled()) {
            	if (logger.isLoggable(Level.FINE)) {
            		logger.fine("Skipping telephony.status provider, telephony status is disabled");
            	}
            } else {
            	// The telephony status plugin's provider is kept only when telephony status is
            	// enabled; providers from other plugins are always kept here.
            	statusProviderDescs.add(desc);
            }
        }
        
        return processStatusProviderDescs(statusProviderDescs);
    }

    /**
     * Takes a list of descriptors and returns a list of active status providers.
     * 
     * @param statusProviderDescs The descriptors to process
     * @return A list of active status providers
     */
    private List<StatusProvider> processStatusProviderDescs(List<StatusProviderDescriptor> statusProviderDescs) {
        List<StatusProvider> newList = new ArrayList<StatusProvider> (statusProviderDescs.size());
        
        Iterator<StatusProviderDescriptor> sdIter = statusProviderDescs.iterator();
        while (sdIter.hasNext()) {
            StatusProviderDescriptor desc = sdIter.next();
            
            // Disabled descriptors are never instantiated, so their classes are not loaded.
            if (desc.isEnabled()) {
                StatusProvider provider = desc.getStatusProvider();
                // Providers that failed to load come back null and are dropped. The rest keep the
                // registry's element order.
                if(provider != null) {
                    newList.add(provider);
                }
            }
        }

        return newList;
    }

    /**
     * Returns an array of enabled status providers
     * 
     * @return StatusProvider[]
     */
    public StatusProvider[] getStatusProviders()
    {
        // Each call returns a new array, so callers can change it without affecting the registry.
        return statusProviders.toArray(new StatusProvider[statusProviders.size()]);
    }
}
