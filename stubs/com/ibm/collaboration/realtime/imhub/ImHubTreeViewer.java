/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.imhub;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;

public class ImHubTreeViewer extends TreeViewer {
    public ImHubTreeViewer(Composite parent, int style) {
        super(parent, style);
    }
}
