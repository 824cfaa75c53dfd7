/* Stand-in for the host client, which is not available: only what the plug-in calls. */
package com.ibm.collaboration.realtime.imhub.model;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * The content of a contact list: the children of each node.
 */
public class PartnerListContentProvider implements ITreeContentProvider {
    private static final PartnerListContentProvider instance = new PartnerListContentProvider();

    public static PartnerListContentProvider getInstance() {
        return instance;
    }

    public Object[] getElements(Object input) {
        return getChildren(input);
    }

    public Object[] getChildren(Object parent) {
        return ((Node) parent).getChildren().toArray();
    }

    public Object getParent(Object element) {
        return null;
    }

    public boolean hasChildren(Object element) {
        return !((Node) element).getChildren().isEmpty();
    }

    public String getPartnerText(PartnerNode partnerNode) {
        return partnerNode.getLiveName().getDisplayName();
    }
}
