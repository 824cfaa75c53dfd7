/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.rcp.realtime.livenames;

import org.eclipse.swt.graphics.Image;

public interface LiveName {
    String getDisplayName();

    int getStatus();

    Image getStatusImage();

    String getStatusMessage();
}
