/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.ui;

import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.swt.graphics.ImageData;

public abstract class OverlayImageDescriptorWithBase extends CompositeImageDescriptor {
    /** Set by subclasses whose composite keeps the images' transparent pixels, as drawImage2 does. */
    protected boolean preserveTransparency;

    /**
     * Draws the image data at x, y of the composite, keeping its transparency.
     */
    @SuppressWarnings("deprecation")
    protected void drawImage2(ImageData src, int x, int y) {
        drawImage(src, x, y);
    }
}
