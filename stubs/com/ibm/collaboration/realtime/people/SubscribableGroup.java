/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.people;

public class SubscribableGroup {
    private final int size;

    /**
     * @param size the number of members, or -1 when it is not known
     */
    public SubscribableGroup(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
