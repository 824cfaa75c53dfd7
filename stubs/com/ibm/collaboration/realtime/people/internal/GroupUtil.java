/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.people.internal;

public class GroupUtil {
    public static int getGroupTotalCount(ExternalGroupImpl group) {
        return group.totalCount;
    }
}
