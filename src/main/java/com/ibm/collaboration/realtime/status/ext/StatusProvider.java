/*
 * Contract for supplying a live name's status image; null means none.
 */
package com.ibm.collaboration.realtime.status.ext;

import com.ibm.rcp.realtime.livenames.LiveName;

import org.eclipse.swt.graphics.Image;

public interface StatusProvider {
	public Image getStatusImage(LiveName liveName);
}
