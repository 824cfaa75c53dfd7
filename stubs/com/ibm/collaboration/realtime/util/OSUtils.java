/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.util;

public class OSUtils {
    private static final String OS_NAME = System.getProperty("os.name");

    public static boolean isMac() {
        return OS_NAME.startsWith("Mac");
    }

    public static boolean isLinux() {
        return OS_NAME.startsWith("Linux");
    }

    public static boolean isWin32() {
        return OS_NAME.startsWith("Windows");
    }
}
