/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.util;

/**
 * The host's settings, read on each call from the system properties extendedStatus and
 * telephonyStatus, so that a run can set them (-DextendedStatus=false) and change them while it
 * runs. Both are on unless set to false.
 */
public class PlatformUtil {
    public static boolean isExtendedStatusEnabled() {
        return !"false".equals(System.getProperty("extendedStatus"));
    }

    public static boolean isTelephonyStatusEnabled() {
        return !"false".equals(System.getProperty("telephonyStatus"));
    }
}
