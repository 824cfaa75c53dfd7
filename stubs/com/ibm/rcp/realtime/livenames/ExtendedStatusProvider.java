/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.rcp.realtime.livenames;

import org.eclipse.swt.graphics.Image;

public interface ExtendedStatusProvider {
    Image getStatusImage(int status);

    String getStatusText(int status);
}
