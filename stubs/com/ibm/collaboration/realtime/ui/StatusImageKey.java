/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.ui;

/**
 * Names the host's image for a status.
 */
public class StatusImageKey {
    final int status;

    public StatusImageKey(int status) {
        this.status = status;
    }
}
