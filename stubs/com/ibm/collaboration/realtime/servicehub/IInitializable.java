/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.servicehub;

public interface IInitializable {
    void init();
}
