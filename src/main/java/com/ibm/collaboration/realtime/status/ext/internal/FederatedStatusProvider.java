/*
 * Per-live-name adapter that answers status-image requests with the composite from
 * FederatedStatusManager and keeps the extended providers that take part in it. The provider list
 * is created lazily on the first add or read, so remove and contains treat a missing list as
 * empty. While the list is missing or empty, the manager falls back to its default IM image. When
 * extended status is disabled in the Activator, no image is returned.
 */
package com.ibm.collaboration.realtime.status.ext.internal;

import com.ibm.collaboration.realtime.status.ext.Activator;
import com.ibm.rcp.realtime.livenames.ExtendedStatusFederator;
import com.ibm.rcp.realtime.livenames.ExtendedStatusProvider;
import com.ibm.rcp.realtime.livenames.LiveName;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Image;

/**
 * Federated status provider to query all provider to get a composited status.
 * 
 */
public class FederatedStatusProvider  implements 
ExtendedStatusProvider, ExtendedStatusFederator {

	private final LiveName liveName;

	/**
	 * Stays null until it is first needed; getStatusImage passes it straight to the manager, which
	 * treats null as having no extended providers.
	 */
	private ArrayList<ExtendedStatusProvider> extendedStatusProviders; 

	/**
	 * Construct an instance for the input LiveName <code>name</code>.
	 * 
	 * @param name the live name whose status is federated
	 */
	protected FederatedStatusProvider(final LiveName name) {
		liveName = name;
	}

	public Image getStatusImage(final int status) { // status is not used; the image
		// is composed from all providers
		if(Activator.getDefault().isEnableExtendedStatus()) {
			// The live name given at construction drives the lookup, so one instance always
			// describes the same person.
			return FederatedStatusManager.getInstance().getFederatedStatusImage(liveName, extendedStatusProviders);
		} else {
			return null;
		}
	}

	public String getStatusText(final int status) {
		return null;
	}

	public void addExtendedStatusProvider(ExtendedStatusProvider statusProvider) {
		// Providers already in the list (by equals) are ignored, so each provider contributes at
		// most one image to a composite.
		if (!doGetExtendedStatusProviders().contains(statusProvider)) {
			doGetExtendedStatusProviders().add(statusProvider);
		}

	}

	public boolean removeExtendedStatusProvider(ExtendedStatusProvider statusProvider) {
		boolean result = false;
		if(extendedStatusProviders != null) {
			result = extendedStatusProviders.remove(statusProvider);
		}
		return result;
	}

	public boolean contains(ExtendedStatusProvider statusProvider) {
		boolean result = false;
		if(extendedStatusProviders != null) {
			result = extendedStatusProviders.contains(statusProvider);
		}
		return result;
	}

	public ExtendedStatusProvider[] getExtendedStatusProviders() {
		ArrayList<ExtendedStatusProvider> statusProviders = doGetExtendedStatusProviders();
		// Returns a new array, so callers cannot change the provider list through it.
		return statusProviders.toArray(new ExtendedStatusProvider[statusProviders.size()]);
	}

	private ArrayList<ExtendedStatusProvider> doGetExtendedStatusProviders() {
		if (extendedStatusProviders == null) {
			extendedStatusProviders = new ArrayList<ExtendedStatusProvider>();
		}
		return extendedStatusProviders;
	}
}
