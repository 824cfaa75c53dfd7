/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.imhub.model;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Display;

public class GroupNode extends Node {
    private static Image image;

    private final String name;
    private final Object group;

    /**
     * @param group the people service's group, or any other object for a plain group
     */
    public GroupNode(String name, Object group) {
        this.name = name;
        this.group = group;
    }

    public String getText() {
        return name;
    }

    public Object getGroup() {
        return group;
    }

    /**
     * The group art is missing here: a blank 16x16 placeholder.
     */
    public Image getImage() {
        if (image == null) {
            ImageData data = new ImageData(16, 16, 24, new PaletteData(0xff0000, 0xff00, 0xff));
            data.alphaData = new byte[16 * 16];
            image = new Image(Display.getDefault(), data);
        }
        return image;
    }

    /**
     * Counts the partners whose status is not offline (0). The groups here hold partners only, so
     * recursive changes nothing.
     */
    public int getOnlineChildrenCount(boolean recursive) {
        int count = 0;
        for (Node node : getChildren()) {
            if (node instanceof PartnerNode && ((PartnerNode) node).getLiveName().getStatus() != 0) {
                count++;
            }
        }
        return count;
    }

    public int getTotalChildrenCount() {
        return getChildren().size();
    }
}
