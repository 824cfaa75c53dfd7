/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.people;

import com.ibm.collaboration.realtime.people.internal.ExtendedStatusMgr;
import com.ibm.collaboration.realtime.ui.StatusImageKey;
import com.ibm.rcp.realtime.livenames.ExtendedStatusProvider;
import com.ibm.rcp.realtime.livenames.LiveName;

import org.eclipse.swt.graphics.Image;

public class PersonInternal implements LiveName {
    private final String displayName;
    private final int status;
    private final String statusMessage;
    private final StatusImageKey statusImgKey;

    PersonInternal(String displayName, int status, String statusMessage, StatusImageKey statusImgKey) {
        this.displayName = displayName;
        this.status = status;
        this.statusMessage = statusMessage;
        this.statusImgKey = statusImgKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public StatusImageKey getStatusImgKey() {
        return statusImgKey;
    }

    /**
     * The image of the extended status provider held for this person when it gives one, else the
     * host's image for the status.
     */
    public Image getStatusImage() {
        ExtendedStatusProvider provider = ExtendedStatusMgr.getInstance().getExtendedStatusProvider(this);
        Image image = provider == null ? null : provider.getStatusImage(status);
        return image != null ? image : PeopleUtil.getStatusImage(status);
    }
}
