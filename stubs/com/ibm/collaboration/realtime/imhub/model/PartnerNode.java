/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.imhub.model;

import com.ibm.rcp.realtime.livenames.LiveName;

import org.eclipse.swt.graphics.Image;

/**
 * A contact in the list; it shows its live name's status image.
 */
public class PartnerNode extends Node {
    private final LiveName liveName;
    private Image image;

    public PartnerNode(LiveName liveName) {
        this.liveName = liveName;
        image = liveName.getStatusImage();
    }

    public LiveName getLiveName() {
        return liveName;
    }

    public String getContactId() {
        return liveName.getDisplayName();
    }

    public Image getImage() {
        return image;
    }

    public void refreshIcon() {
        image = liveName.getStatusImage();
    }
}
