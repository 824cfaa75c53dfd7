/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.people.internal;

import com.ibm.collaboration.realtime.people.PersonInternal;
import com.ibm.rcp.realtime.livenames.ExtendedStatusProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one extended status provider per person.
 */
public class ExtendedStatusMgr {
    private static final ExtendedStatusMgr instance = new ExtendedStatusMgr();

    private final Map<PersonInternal, ExtendedStatusProvider> providers =
            new HashMap<PersonInternal, ExtendedStatusProvider>();

    public static ExtendedStatusMgr getInstance() {
        return instance;
    }

    public synchronized void setExtendedStatusProvider(ExtendedStatusProvider provider, PersonInternal person) {
        providers.put(person, provider);
    }

    public synchronized ExtendedStatusProvider getExtendedStatusProvider(PersonInternal person) {
        return providers.get(person);
    }
}
