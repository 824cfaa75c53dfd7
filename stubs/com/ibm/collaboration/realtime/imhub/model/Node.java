/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.imhub.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the contact list; the root node holds the groups.
 */
public class Node {
    private final List<Node> children = new ArrayList<Node>();

    public List<Node> getChildren() {
        return children;
    }

    /**
     * Reads the node's icon again; a node without one has nothing to read.
     */
    public void refreshIcon() {
    }
}
