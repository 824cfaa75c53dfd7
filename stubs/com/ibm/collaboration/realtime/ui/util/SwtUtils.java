/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.ui.util;

public class SwtUtils {
    /**
     * The left-to-right mark, so that a count such as "2/5" reads the same in a right-to-left
     * layout.
     */
    public static String getControlChar() {
        return "\u200e";
    }
}
