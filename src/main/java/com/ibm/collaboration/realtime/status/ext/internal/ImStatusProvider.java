/*
 * Supplies status images and status text for a LiveName. Internal persons get their image from
 * ImageMgr through their status image key. Every other LiveName maps its status through
 * PeopleUtil. Both paths fall back to the same blank 8x8 image from ImageCache.
 */
package com.ibm.collaboration.realtime.status.ext.internal;

import com.ibm.collaboration.realtime.people.PeopleUtil;
import com.ibm.collaboration.realtime.people.PersonInternal;
import com.ibm.collaboration.realtime.status.ext.Activator;
import com.ibm.collaboration.realtime.status.ext.StatusProvider;
import com.ibm.collaboration.realtime.ui.ImageMgr;
import com.ibm.collaboration.realtime.ui.StatusImageKey;
import com.ibm.collaboration.realtime.ui.util.ImageCache;
import com.ibm.rcp.realtime.livenames.LiveName;

import org.eclipse.swt.graphics.Image;

public class ImStatusProvider implements StatusProvider {

    /**
     * Get the status image.
     * 
     * @param user
     * @return the status image, or a blank image when no status image is known.
     */
    public Image getStatusImage(LiveName user) {
        Image img = null;
        // A PersonInternal with no status key gets the blank image without any lookup. When a key
        // is present, ImageMgr's result is returned as is.
        if (user instanceof PersonInternal) {
            StatusImageKey statusKey = ((PersonInternal)user).getStatusImgKey();
            if (statusKey != null) {
                img = ImageMgr.getInstance().getStatusImage(statusKey);
            }
            else {
                img = getBlankImage();
            }
        }
        else {
            // For other LiveNames, the blank image is substituted only when PeopleUtil has no
            // image for the status.
            img = PeopleUtil.getStatusImage(user.getStatus());
            if (img == null) {
                img = ImageCache.getImage(Activator.getDefault(),
                        FederatedStatusManager.BLANK_8X8_IMG_PATH);
            }
        }
        return img;
    }

    /**
     * The text comes straight from the LiveName's status message.
     */
    public String getStatusText(LiveName user) {
        return user.getStatusMessage();
    }
    
    private Image getBlankImage() {
        return ImageCache.getImage(Activator.getDefault(),
                FederatedStatusManager.BLANK_8X8_IMG_PATH);
    }

}
