package com.ibm.collaboration.realtime.status.ext;

import com.ibm.collaboration.realtime.util.PlatformUtil;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

    public static final String PLUGIN_ID = "com.ibm.collaboration.realtime.status.ext";

    private static final String PREF_USE_PLUS_MINUS_ICONS = "usePlusMinusIcons";

    private static Activator plugin;

    private Boolean usePlusMinusIcons;

    public Activator() {
        setupDefault(this);
    }

    private void setupDefault(Activator p) {
        plugin = p;
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Cleared before the superclass stop, so getDefault returns null once the bundle is
        // stopping.
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the most recently constructed instance, or null before construction or after stop.
     */
    public static Activator getDefault() {
        return plugin;
    }

    /**
     * Returns the value of the preference setting
     * specifying whether or not to use plus ('+') /
     *  minus ('-') icons. The value is read once and cached.
     * 
     * @return True if plus ('+') / minus ('-') icons should be used,
     *  false otherwise.
     */
    public boolean isUsePlusMinusIcons() {
        // The preference is read on the first call only; later changes to the stored value are not
        // seen by this instance.
        if (usePlusMinusIcons == null) {
            usePlusMinusIcons = Boolean.valueOf(getPreferenceStore().getBoolean(PREF_USE_PLUS_MINUS_ICONS));
        }
        return usePlusMinusIcons.booleanValue();
    }

    /**
     * Returns whether or not the extended status
     * enhancements have been enabled.
     * 
     * @return True if extended status is enabled, false otherwise.
     */
    public boolean isEnableExtendedStatus() {
        return PlatformUtil.isExtendedStatusEnabled();
    }
}
