/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.imhub;

import org.eclipse.swt.widgets.Control;

public class ImHub {
    private static final ImHub hub = new ImHub();

    private final TreeMgr treeMgr = new TreeMgr();

    public static ImHub getDefault() {
        return hub;
    }

    public TreeMgr getTreeMgr() {
        return treeMgr;
    }

    /**
     * The host's own contact list. The stand-in host has none, so its control is null.
     */
    public static class TreeMgr {
        public Control getControl() {
            return null;
        }
    }
}
