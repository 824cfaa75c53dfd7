/*
 * Checks the federated status code against the example host, which start() brings up once for the
 * whole class. Red providers and fixed live names feed FederatedStatusManager, ImStatusProvider
 * and FederatedStatusProvider, and the asserts pin down the size, layout and pixels of the
 * composed image, its caching, and which image or text each status yields. The manager,
 * ExtendedStatusMgr and ImageMgr are singletons, so providers and persons made in one test stay
 * visible to the others. The last test hands the example's service listener a fresh people service
 * and checks when it hooks the persons that service creates.
 */
package com.ibm.collaboration.realtime.status.ext.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.collaboration.realtime.people.PeopleServiceInternal;
import com.ibm.collaboration.realtime.people.PeopleUtil;
import com.ibm.collaboration.realtime.people.PersonInternal;
import com.ibm.collaboration.realtime.people.internal.ExtendedStatusMgr;
import com.ibm.collaboration.realtime.servicehub.ServiceEvent;
import com.ibm.collaboration.realtime.servicehub.ServiceListener;
import com.ibm.collaboration.realtime.ui.ImageMgr;
import com.ibm.collaboration.realtime.ui.StatusImageKey;
import com.ibm.rcp.realtime.livenames.ExtendedStatusProvider;
import com.ibm.rcp.realtime.livenames.LiveName;

import example.FederatedStatusExample;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.junit.BeforeClass;
import org.junit.Test;

public class FederatedStatusTest {
    /**
     * The example's people service, set in start() before any test runs;
     * federatesExtendedProvidersPerPerson relies on each person made through it already holding a
     * FederatedStatusProvider in ExtendedStatusMgr.
     */
    static PeopleServiceInternal people;

    /** A provider of one red image of the given size. */
    static class Red implements ExtendedStatusProvider {
        /**
         * Drawn once and returned for every status, so each call hands back the same Image; the
         * identity checks on the composed image depend on that.
         */
        final Image image;

        /**
         * Fills the whole image with the system red, the colour the pixel check in
         * composesProviderImagesSideBySide expects; the GC is disposed at once because it holds a
         * native handle.
         */
        Red(int width, int height) {
            image = new Image(Display.getDefault(), width, height);
            GC gc = new GC(image);
            gc.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_RED));
            gc.fillRectangle(0, 0, width, height);
            gc.dispose();
        }

        public Image getStatusImage(int status) {
            return image;
        }

        /**
         * Gives no text for any status, so these providers affect only images.
         */
        public String getStatusText(int status) {
            return null;
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        people = FederatedStatusExample.start();
    }

    /**
     * A live name fixed to one status and message, with no image of its own, so any image a
     * provider returns for it must come from the status or the message.
     */
    static LiveName liveName(final int status, final String message) {
        return new LiveName() {
            public String getDisplayName() {
                return "Guest";
            }

            public int getStatus() {
                return status;
            }

            // Always null, so neither the provider nor the manager can reuse an image from the
            // live name itself.
            public Image getStatusImage() {
                return null;
            }

            public String getStatusMessage() {
                return message;
            }
        };
    }

    @Test
    public void composesProviderImagesSideBySide() {
        FederatedStatusManager manager = FederatedStatusManager.getInstance();
        LiveName guest = liveName(1, "Available");
        Red wide = new Red(10, 4);
        Red tall = new Red(6, 20);
        Image image = manager.getFederatedStatusImage(guest, Arrays.asList(wide, tall));
        // each registry provider gives null here, drawn as the blank 16x16
        int x = manager.getStatusProviders().length * (16 + 2);
        // The providers are laid out left to right with 2-pixel gaps: with n registry providers, x
        // = n * 18, then wide adds 10, a gap 2 and tall 6, so n = 0 gives 18; the height is the
        // tallest image, tall's 20.
        assertEquals(x + 10 + 2 + 6, image.getBounds().width);
        assertEquals(20, image.getBounds().height);
        ImageData data = image.getImageData();
        // The 4-pixel-high wide image is centred in 20 rows, (20 - 4) / 2 = 8, so it fills rows 8
        // to 11 at column x and row 7 above it stays fully transparent.
        assertEquals(new RGB(255, 0, 0), data.palette.getRGB(data.getPixel(x, 8)));
        assertEquals(0, data.getAlpha(x, 7));
        // Column x + 10 lies in the gap between wide and tall, so it is transparent, while x + 12
        // is tall's first column, opaque from row 0 because tall fills all 20 rows.
        assertEquals(0, data.getAlpha(x + 10, 8));
        assertEquals(255, data.getAlpha(x + 12, 0));

        // The same live name and the same providers in the same order give back the identical
        // Image, so results are cached; swapping the order gives a different image, so order is
        // part of the cache key.
        assertSame(image, manager.getFederatedStatusImage(guest, Arrays.asList(wide, tall)));
        assertNotSame(image, manager.getFederatedStatusImage(guest, Arrays.asList(tall, wide)));
    }

    @Test
    public void imStatusImageAndText() {
        ImStatusProvider provider = new ImStatusProvider();
        StatusImageKey key = new StatusImageKey(2);
        // A person with an image key gets exactly ImageMgr's image for that key, even though the
        // key (2) and the person's status (1) differ.
        assertSame(ImageMgr.getInstance().getStatusImage(key),
                provider.getStatusImage(people.createPerson("Ann", 1, "Busy", key)));
        // With a null key the test expects an image 8 pixels wide, not ImageMgr's 12-pixel square
        // for status 1.
        assertEquals(8, provider.getStatusImage(people.createPerson("Bob", 1, "Busy", null)).getBounds().width);
        // A plain live name that is not a person uses the host's image for its status; for status
        // 99, where PeopleUtil gives null, the provider still returns an image 8 pixels high.
        assertSame(PeopleUtil.getStatusImage(3), provider.getStatusImage(liveName(3, "Away")));
        assertEquals(8, provider.getStatusImage(liveName(99, "Away")).getBounds().height);
        // The text is the live name's status message.
        assertEquals("Away", provider.getStatusText(liveName(3, "Away")));
    }

    @Test
    public void federatesExtendedProvidersPerPerson() {
        PersonInternal person = people.createPerson("Cid", 1, "Available", new StatusImageKey(1));
        FederatedStatusProvider federator = (FederatedStatusProvider) ExtendedStatusMgr.getInstance()
                .getExtendedStatusProvider(person);
        Red first = new Red(4, 4);
        Red second = new Red(5, 5);
        federator.addExtendedStatusProvider(first);
        federator.addExtendedStatusProvider(second);
        // Adding first a second time changes nothing: providers are kept once each, in the order
        // they were first added.
        federator.addExtendedStatusProvider(first);
        assertArrayEquals(new ExtendedStatusProvider[] { first, second }, federator.getExtendedStatusProviders());
        // For any status the federator gives the manager's composed image for its person and
        // providers; identity holds because the manager caches.
        assertSame(FederatedStatusManager.getInstance().getFederatedStatusImage(person, Arrays.asList(first, second)),
                federator.getStatusImage(0));

        // The returned array is a copy, so writing into it leaves the federator's own list
        // unchanged.
        federator.getExtendedStatusProviders()[0] = null;
        assertSame(first, federator.getExtendedStatusProviders()[0]);
        assertTrue(federator.contains(first));
        // Removing a provider that was never added returns false; removing a held one returns true
        // and drops it.
        assertFalse(federator.removeExtendedStatusProvider(new Red(1, 1)));
        assertTrue(federator.removeExtendedStatusProvider(first));
        assertFalse(federator.contains(first));
    }

    @Test
    public void personAdapterGivesEachCreatedPersonAFederatedProvider() throws Exception {
        ServiceListener adapter = (ServiceListener) FederatedStatusExample
                .createAll(FederatedStatusExample.SERVICE_LISTENERS).get(0);
        // A new service, not the shared one, so the listeners that start() registered don't hook
        // the persons it creates.
        PeopleServiceInternal service = new PeopleServiceInternal();
        // Neither an event of type 2 for the people service nor any event for another service type
        // makes the adapter hook the service, so Dee gets no provider.
        adapter.handleServiceEvent(new ServiceEvent(PeopleServiceInternal.SERVICE_TYPE, 2, service));
        adapter.handleServiceEvent(new ServiceEvent("other", 1, service));
        assertNull(ExtendedStatusMgr.getInstance().getExtendedStatusProvider(service.createPerson("Dee", 1, "", null)));

        // After a type 1 event for the people service, each person the service creates gets a
        // FederatedStatusProvider.
        adapter.handleServiceEvent(new ServiceEvent(PeopleServiceInternal.SERVICE_TYPE, 1, service));
        PersonInternal person = service.createPerson("Eve", 1, "", null);
        assertTrue(ExtendedStatusMgr.getInstance().getExtendedStatusProvider(person) instanceof FederatedStatusProvider);
    }
}
