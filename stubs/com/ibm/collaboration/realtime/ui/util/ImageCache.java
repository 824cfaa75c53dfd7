/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.ui.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ImageCache {
    private static final Map<String, Image> images = new HashMap<String, Image>();

    /**
     * Loads the image at the path in the plug-in once; later calls return the same image.
     */
    public static synchronized Image getImage(AbstractUIPlugin plugin, String path) {
        String key = plugin.getClass().getName() + "/" + path;
        Image image = images.get(key);
        if (image == null) {
            image = ImageDescriptor.createFromFile(plugin.getClass(), "/" + path).createImage();
            images.put(key, image);
        }
        return image;
    }
}
