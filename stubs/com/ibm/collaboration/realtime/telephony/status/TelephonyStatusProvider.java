/*
 * Stand-in for the host client's telephony status plug-in, which is not available: a status
 * provider contributed to statusProviders by stubs/telephony-plugin.xml.
 */
package com.ibm.collaboration.realtime.telephony.status;

import com.ibm.collaboration.realtime.status.ext.StatusProvider;
import com.ibm.rcp.realtime.livenames.LiveName;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TelephonyStatusProvider implements StatusProvider {
    private Image onThePhone;

    /**
     * A blue 8x16 bar for live names whose status message tells of a phone, null for the others.
     */
    public Image getStatusImage(LiveName liveName) {
        String message = liveName.getStatusMessage();
        if (message == null || !message.toLowerCase().contains("phone")) {
            return null;
        }
        if (onThePhone == null) {
            Display display = Display.getDefault();
            onThePhone = new Image(display, 8, 16);
            GC gc = new GC(onThePhone);
            gc.setBackground(display.getSystemColor(SWT.COLOR_BLUE));
            gc.fillRectangle(0, 0, 8, 16);
            gc.dispose();
        }
        return onThePhone;
    }
}
