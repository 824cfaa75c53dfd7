/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * The host's status images: plain coloured squares drawn in code.
 */
public class ImageMgr {
    /** By status: 0 offline, 1 available, 2 away, 3 do not disturb. */
    private static final int[] STATUS_COLORS = { SWT.COLOR_GRAY, SWT.COLOR_GREEN, SWT.COLOR_YELLOW, SWT.COLOR_RED };

    private static final int SIZE = 12;

    private static final ImageMgr instance = new ImageMgr();

    private final Map<Integer, Image> images = new HashMap<Integer, Image>();

    public static ImageMgr getInstance() {
        return instance;
    }

    /**
     * Returns null for an unknown status.
     */
    public synchronized Image getStatusImage(StatusImageKey key) {
        if (key.status < 0 || key.status >= STATUS_COLORS.length) {
            return null;
        }
        Image image = images.get(key.status);
        if (image == null) {
            Display display = Display.getDefault();
            image = new Image(display, SIZE, SIZE);
            GC gc = new GC(image);
            gc.setBackground(display.getSystemColor(STATUS_COLORS[key.status]));
            gc.fillRectangle(0, 0, SIZE, SIZE);
            gc.dispose();
            images.put(key.status, image);
        }
        return image;
    }
}
