/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.ui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * The host's named theme colours, here taken from the system: selection backgrounds, selection
 * texts, and grey for the rest (the group count).
 */
public class ColorCache {
    public static Color getColor(String name) {
        int color = SWT.COLOR_DARK_GRAY;
        if (name.startsWith("SELECTED")) {
            color = name.endsWith("BACKGROUND") ? SWT.COLOR_LIST_SELECTION : SWT.COLOR_LIST_SELECTION_TEXT;
        }
        return Display.getDefault().getSystemColor(color);
    }
}
