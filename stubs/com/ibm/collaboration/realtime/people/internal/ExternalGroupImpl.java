/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.people.internal;

import com.ibm.collaboration.realtime.people.SubscribableGroup;

/**
 * A group held outside the contact list, such as a directory group: its size is not known from the
 * subscription, and GroupUtil gives its total.
 */
public class ExternalGroupImpl extends SubscribableGroup {
    final int totalCount;

    public ExternalGroupImpl(int totalCount) {
        super(-1);
        this.totalCount = totalCount;
    }
}
