/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.people;

import com.ibm.collaboration.realtime.ui.ImageMgr;
import com.ibm.collaboration.realtime.ui.StatusImageKey;

import org.eclipse.swt.graphics.Image;

public class PeopleUtil {
    /**
     * The host's image for a status, or null for an unknown status.
     */
    public static Image getStatusImage(int status) {
        return ImageMgr.getInstance().getStatusImage(new StatusImageKey(status));
    }
}
