/*
 * Adds a plugin.xml of three statusProvider entries to the example's extension registry and checks
 * which providers buildRegistry builds from them. Only an enabled entry whose class loads is
 * built, it is created once, and init runs on it when it is IInitializable. The example's
 * telephony provider is included only while the telephonyStatus property is not false. The
 * counters are static because the registry makes the providers itself, so the test never holds the
 * instances.
 */
package com.ibm.collaboration.realtime.status.ext.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.collaboration.realtime.servicehub.IInitializable;
import com.ibm.collaboration.realtime.status.ext.StatusProvider;
import com.ibm.rcp.realtime.livenames.LiveName;

import example.FederatedStatusExample;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.junit.Test;

public class StatusProviderRegistryTest {
    /**
     * Counts constructions of Disabled and its subclass: Initialized's constructor runs
     * Disabled's, so one Initialized gives 1.
     */
    static int created;
    static boolean initialized;

    public static class Disabled implements StatusProvider {
        public Disabled() {
            created++;
        }

        public Image getStatusImage(LiveName liveName) {
            return null;
        }
    }

    public static class Initialized extends Disabled implements IInitializable {
        public void init() {
            initialized = true;
        }
    }

    /**
     * One disabled entry, one class that does not exist and one enabled in capitals; the expected
     * [Initialized] shows that enabled ignores case and that a class which can't be loaded is
     * skipped without failing the build.
     */
    private static final String PLUGIN_XML = "<?xml version=\"1.0\"?><?eclipse version=\"3.4\"?><plugin>"
            + "<extension point=\"com.ibm.collaboration.realtime.status.ext.statusProviders\">"
            + "<statusProvider class=\"" + Disabled.class.getName() + "\" enabled=\"false\"/>"
            + "<statusProvider class=\"no.such.Provider\" enabled=\"true\"/>"
            + "<statusProvider class=\"" + Initialized.class.getName() + "\" enabled=\"TRUE\"/>"
            + "</extension></plugin>";

    @Test
    public void buildsTheEnabledProviders() throws Exception {
        FederatedStatusExample.start();
        FederatedStatusManager.getInstance(); // takes the example's providers before these are added
        FederatedStatusExample.contribute(new ByteArrayInputStream(PLUGIN_XML.getBytes()), "test.providers");
        try {
            // False drops TelephonyStatusProvider from the build; it is cleared in finally so the
            // second build and later tests see it unset.
            System.setProperty("telephonyStatus", "false");
            StatusProviderRegistry.getInstance().buildRegistry();
            assertEquals("[Initialized]", classesOf(StatusProviderRegistry.getInstance().getStatusProviders()));
            // One construction means Disabled is never instantiated, not even to be checked.
            assertEquals(1, created);
            assertTrue(initialized);
        } finally {
            System.clearProperty("telephonyStatus");
        }
        // With the property cleared, the rebuild puts TelephonyStatusProvider ahead of the
        // contributed provider.
        StatusProviderRegistry.getInstance().buildRegistry();
        assertEquals("[TelephonyStatusProvider, Initialized]",
                classesOf(StatusProviderRegistry.getInstance().getStatusProviders()));
    }

    /**
     * Simple class names in array order, formatted by List.toString, e.g.
     * "[TelephonyStatusProvider, Initialized]".
     */
    private static String classesOf(StatusProvider[] providers) {
        List<String> names = new ArrayList<String>();
        for (StatusProvider provider : providers) {
            names.add(provider.getClass().getSimpleName());
        }
        return names.toString();
    }
}
