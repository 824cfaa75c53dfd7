/*
 * Checks FederatedStatusTreeViewerFactory on the example's contact list, which each test gets
 * freshly opened in a 320x260 shell and painted, and which is closed again afterwards. The factory
 * is the viewer's label provider, so its images, padded texts and group counts are read straight
 * from it or from the painted tree. Other tests cover the Activator's shared instance, the
 * plus/minus preference, the extendedStatus system property and how the factory tracks its
 * viewers. The property is cleared after every test, because a test that sets it would otherwise
 * change the images seen by the tests after it.
 */
package com.ibm.collaboration.realtime.status.ext.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.collaboration.realtime.imhub.model.GroupNode;
import com.ibm.collaboration.realtime.imhub.model.Node;
import com.ibm.collaboration.realtime.imhub.model.PartnerNode;
import com.ibm.collaboration.realtime.people.PeopleUtil;
import com.ibm.collaboration.realtime.people.SubscribableGroup;
import com.ibm.collaboration.realtime.people.internal.ExternalGroupImpl;
import com.ibm.collaboration.realtime.status.ext.Activator;

import example.FederatedStatusExample;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FederatedStatusTreeViewerFactoryTest {
    private Shell shell;
    private TreeViewer viewer;
    private FederatedStatusTreeViewerFactory factory;

    @Before
    public void showContactList() throws Exception {
        shell = new Shell(Display.getDefault());
        shell.setLayout(new FillLayout());
        viewer = FederatedStatusExample.showContactList(shell);
        // The example installs the factory as the viewer's label provider, so this cast yields the
        // factory under test.
        factory = (FederatedStatusTreeViewerFactory) viewer.getLabelProvider();
        // The shell is sized and opened, then painted, so the items are laid out and drawn on
        // screen before paintsEachPartnersStatusImage copies the tree's pixels.
        shell.setSize(320, 260);
        shell.open();
        paint();
    }

    @After
    public void close() {
        System.clearProperty("extendedStatus");
        shell.dispose();
    }

    /** Redraws the tree and runs the event loop for half a second, so that GTK paints it. */
    private void paint() throws InterruptedException {
        viewer.getTree().redraw();
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            // readAndDispatch returns false when no event is waiting; the short sleep keeps the
            // loop from spinning, and the loop ends by time because paint events may still arrive
            // after the queue is briefly empty.
            if (!Display.getDefault().readAndDispatch()) {
                Thread.sleep(10);
            }
        }
    }

    /**
     * Flattens root, groups and partners in tree order; every child of a group must be a
     * PartnerNode, or the cast throws.
     */
    private List<PartnerNode> partners() {
        List<PartnerNode> partners = new ArrayList<PartnerNode>();
        for (Node group : ((Node) viewer.getInput()).getChildren()) {
            for (Node partner : group.getChildren()) {
                partners.add((PartnerNode) partner);
            }
        }
        return partners;
    }

    @Test
    public void activatorIsTheSharedInstanceUntilStopped() throws Exception {
        Activator activator = new Activator();
        assertSame(activator, Activator.getDefault());
        activator.stop(null);
        assertNull(Activator.getDefault());
        // Creating an Activator makes it the default, as the first assert shows, so this leaves a
        // default in place for the tests that follow.
        new Activator();
    }

    @Test
    public void groupImagesFollowThePlusMinusPreferenceReadOnce() {
        GroupNode group = new GroupNode("Group", null);
        Activator activator = new Activator();
        activator.getPreferenceStore().setValue("usePlusMinusIcons", true);
        assertSame(group.getImage(), factory.getImage(group));
        // Setting the preference to false after the first read still gives the group's own image,
        // so the first value seen stays in force for that Activator.
        activator.getPreferenceStore().setValue("usePlusMinusIcons", false);
        assertSame(group.getImage(), factory.getImage(group));
        new Activator();
        // Only a new Activator, whose store has not been set here, makes getImage give null for
        // groups.
        assertNull(factory.getImage(group));
    }

    @Test
    public void extendedStatusSettingSwitchesTheFederatedImage() throws Exception {
        PartnerNode partner = partners().get(0);
        FederatedStatusProvider provider = new FederatedStatusProvider(partner.getLiveName());
        // A provider with no extended providers gives the manager's composed image for the live
        // name with a null list.
        assertSame(FederatedStatusManager.getInstance().getFederatedStatusImage(partner.getLiveName(), null),
                provider.getStatusImage(0));
        // The partner's node already shows that image, since PartnerNode reads its live name's
        // image when built.
        assertSame(provider.getStatusImage(0), partner.getImage());

        // With extendedStatus set to false the provider gives null, so a person's getStatusImage
        // falls back to the host's image for its status.
        System.setProperty("extendedStatus", "false");
        assertNull(provider.getStatusImage(0));
        // PartnerNode keeps its image until refreshIcon is called, so the loop below holds only if
        // this repaint refreshes every node.
        paint();
        for (PartnerNode each : partners()) {
            assertSame(PeopleUtil.getStatusImage(each.getLiveName().getStatus()), each.getImage());
        }
    }

    @Test
    public void paintsEachPartnersStatusImage() {
        Tree tree = viewer.getTree();
        // Copies the tree's on-screen pixels into an image, which works only because setUp opened
        // and painted the shell.
        Image shot = new Image(Display.getDefault(), tree.getSize().x, tree.getSize().y);
        GC gc = new GC(tree);
        gc.copyArea(shot, 0, 0);
        gc.dispose();
        ImageData data = shot.getImageData();
        // The pixel data is already copied into the ImageData, so the image's native handle can be
        // freed before the scan.
        shot.dispose();
        Set<RGB> colors = new HashSet<RGB>();
        for (int y = 0; y < data.height; y++) {
            for (int x = 0; x < data.width; x++) {
                colors.add(data.palette.getRGB(data.getPixel(x, y)));
            }
        }
        // Green and yellow match the host's squares for statuses 1 and 2, and blue the telephony
        // bar for phone messages; all four colours must appear somewhere in the painted tree.
        int[] drawn = { SWT.COLOR_GREEN, SWT.COLOR_YELLOW, SWT.COLOR_MAGENTA, SWT.COLOR_BLUE };
        for (int color : drawn) {
            assertTrue(colors.contains(Display.getDefault().getSystemColor(color).getRGB()));
        }
    }

    /**
     * The padding is the most spaces that are no wider than the image, as the loop in getText
     * works it out.
     */
    @Test
    public void padsPartnerTextForItsImage() {
        PartnerNode partner = partners().get(0);
        String name = partner.getLiveName().getDisplayName();
        String text = factory.getText(partner);
        assertTrue(text.startsWith(name));
        String padding = text.substring(name.length());
        assertEquals("", padding.trim());
        GC gc = new GC(viewer.getTree());
        int imageWidth = partner.getImage().getBounds().width;
        // For example, with a 30-pixel image and 4-pixel spaces the padding is 7 spaces (28
        // pixels), because 8 spaces (32) would be wider than the image.
        assertTrue(padding.length() > 0 && gc.textExtent(padding).x <= imageWidth);
        assertTrue(gc.textExtent(padding + " ").x > imageWidth);
        gc.dispose();
    }

    @Test
    public void countsOnlineAndTotalPerGroup() throws Exception {
        // The first PaintItem listener on the tree; getGroupCountString is declared in its
        // superclass and not visible here, so it is reached by reflection with setAccessible.
        Listener listener = viewer.getTree().getListeners(SWT.PaintItem)[0];
        Method count = listener.getClass().getSuperclass().getDeclaredMethod("getGroupCountString", GroupNode.class);
        count.setAccessible(true);
        // Each group gets the second root group's partners, two of which one is online: a size of
        // 5 gives 1/5, an unknown size (-1) gives only the online count, an external group takes
        // its total of 12 from GroupUtil, and a group object of null counts the two children.
        Object[] groups = { new SubscribableGroup(5), new SubscribableGroup(-1), new ExternalGroupImpl(12), null };
        String[] counts = { "1/5", "1", "1/12", "1/2" };
        for (int i = 0; i < groups.length; i++) {
            GroupNode group = new GroupNode("Group", groups[i]);
            group.getChildren().addAll(((Node) viewer.getInput()).getChildren().get(1).getChildren());
            // Every count string starts with U+200E, the left-to-right mark.
            assertEquals("\u200e" + counts[i], count.invoke(listener, group));
        }
    }

    @Test
    public void forgetsDisposedViewers() {
        Shell other = new Shell(Display.getDefault());
        // treeViewers is read directly, since the test shares the factory's package; a viewer made
        // for another shell is tracked at once.
        TreeViewer disposed = factory.getTreeViewer(other, SWT.NONE);
        assertTrue(factory.treeViewers.contains(disposed));
        other.dispose();
        // Disposing that shell drops its viewer from the set, while the viewer from setUp stays.
        assertFalse(factory.treeViewers.contains(disposed));
        assertTrue(factory.treeViewers.contains(viewer));
    }
}
