/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.imhub;

import com.ibm.collaboration.realtime.imhub.model.GroupNode;
import com.ibm.collaboration.realtime.imhub.model.PartnerListContentProvider;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * The base factory of contact list viewers: it gives each viewer the content provider of the
 * model's nodes, and itself as label provider.
 */
public class ImHubTreeViewerFactory extends LabelProvider {
    public TreeViewer getTreeViewer(Composite parent, int style) {
        TreeViewer treeViewer = new ImHubTreeViewer(parent, style);
        initTreeViewer(treeViewer);
        return treeViewer;
    }

    protected void initTreeViewer(TreeViewer treeViewer) {
        treeViewer.setContentProvider(PartnerListContentProvider.getInstance());
        treeViewer.setLabelProvider(this);
    }

    public String getText(Object obj) {
        return obj instanceof GroupNode ? ((GroupNode) obj).getText() : super.getText(obj);
    }
}
