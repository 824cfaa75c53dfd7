/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.rcp.realtime.livenames;

public interface ExtendedStatusFederator {
    void addExtendedStatusProvider(ExtendedStatusProvider statusProvider);

    boolean removeExtendedStatusProvider(ExtendedStatusProvider statusProvider);

    boolean contains(ExtendedStatusProvider statusProvider);

    ExtendedStatusProvider[] getExtendedStatusProviders();
}
