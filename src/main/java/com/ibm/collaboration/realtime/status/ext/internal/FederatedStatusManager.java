/*
 * Builds and caches one composite status image per live name from two sources: every registered
 * StatusProvider, followed by either the given extended providers or the default IM provider. The
 * singleton is created when the class loads, and its private constructor builds the provider
 * registry and keeps the resulting array. Composites are cached under a key made from the
 * component images' hash codes, so the same sequence of images reuses one composite. The cache
 * method is synchronized so that a lookup and the insert that follows it happen together.
 */
package com.ibm.collaboration.realtime.status.ext.internal;

import com.ibm.collaboration.realtime.status.ext.Activator;
import com.ibm.collaboration.realtime.status.ext.StatusProvider;
import com.ibm.collaboration.realtime.ui.util.ImageCache;
import com.ibm.rcp.realtime.livenames.ExtendedStatusProvider;
import com.ibm.rcp.realtime.livenames.LiveName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.graphics.Image;

public class FederatedStatusManager {
	private static final Logger logger = Logger
			.getLogger(FederatedStatusManager.class.getPackage().getName());

	final static String BLANK_16X16_IMG_PATH = "images/blank_16x16.png"; 
	final static String BLANK_8X8_IMG_PATH = "images/blank_8x8.png"; 
	
	private static FederatedStatusManager mgr = new FederatedStatusManager();
	private final ImStatusProvider defaultStatusProvider;
	private final StatusProvider[] statusProviders ;

	/**
	 * Keyed by getFederatedStatusImageKey over the ordered component images, and filled only
	 * inside the synchronized getFederatedStatusImage.
	 */
	private final HashMap<String,Image> fedStatusImages = new HashMap<String,Image>(50);

	private FederatedStatusManager() {
		defaultStatusProvider = new ImStatusProvider();
		// The registry has to be built before its providers are read, and the array captured here
		// stays fixed for the life of the singleton.
		StatusProviderRegistry.getInstance().buildRegistry();
		statusProviders = StatusProviderRegistry.getInstance().getStatusProviders();
		
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Federated status provider count: " + statusProviders.length);
		}		
	}

	public static FederatedStatusManager getInstance() {
		return mgr;
	}

	public Image getFederatedStatusImage(LiveName liveName, List<? extends ExtendedStatusProvider> sps) {
		// Registered provider images come first, so they sit leftmost in the composite, and the
		// extended or default image is appended after them.
		final List<Image> images = getStatusProviderImages(liveName);

		if(logger.isLoggable(Level.FINER)) {
			logger.fine("Getting federated status image for " + liveName.getDisplayName() +".");
		}
		// A null or empty list falls back to the single default IM image; otherwise each extended
		// provider adds its image for the live name's current status, in list order.
		if (sps != null && sps.size() > 0) {
			for(ExtendedStatusProvider sp : sps) {
				images.add(sp.getStatusImage(liveName.getStatus()));
				if(logger.isLoggable(Level.FINER)) {
					logger.finer("Adding " + sp.getClass().getName() + " image for " + liveName.getDisplayName() +".");
				}
			}
		} else {
			images.add(defaultStatusProvider.getStatusImage(liveName));
			if(logger.isLoggable(Level.FINER)) {
				logger.finer("Adding default IM status image for " + liveName.getDisplayName() +".");
			}
		}
		return getFederatedStatusImage(images); //return an image composed of all the status images
	}

	synchronized private Image getFederatedStatusImage(List<Image> images) {
		Image[] imgAry = images.toArray(new Image[images.size()]);
		// The key depends on image order, so the same images in a different order build and cache
		// a separate composite.
		final String fedKey = getFederatedStatusImageKey(imgAry);

		Image fedImg = fedStatusImages.get(fedKey);

		if(fedImg == null) {
			if(logger.isLoggable(Level.FINE)) {
				logger.fine("Creating new FederatedImageDescriptor from " + images.size() + " images.");
			}
			fedImg = new FederatedImageDescriptor(imgAry).createImage();
			fedStatusImages.put(fedKey, fedImg);
		} else {
			if(logger.isLoggable(Level.FINER)) {
				logger.finer("Returning existing FederatedImageDescriptor.");
			}			
		}
		return fedImg;
	}

	/**
	 * Example: images with hash codes 12 and 34 give the key "[12] [34]"; a single image with hash
	 * code 7 gives "[7]".
	 */
	private String getFederatedStatusImageKey(Image[] images) {
		StringBuffer key = new StringBuffer();
		for(int i = 0; i < images.length; i++) {
			Image image = images[i];
			key.append("[").append(image.hashCode()).append("]");
			if(i+1 != images.length) {
				key.append(" ");
			}
		}
		return key.toString();
	}
	
	protected StatusProvider[] getStatusProviders() {
		return statusProviders;
	}
	
	private List<Image> getStatusProviderImages(LiveName liveName) {
		List <Image> images = new ArrayList<Image>();
		for(int i =0 ; i < statusProviders.length; i++) {
			StatusProvider sp = statusProviders[i];
			
			Image img = sp.getStatusImage(liveName);
			// A disposed image is only logged and is still added to the list.
			if(img != null && img.isDisposed()) {
				logger.warning("Image from Status Provider been disposed, provider Name: " + sp.toString());
			}

			// providers without an image get a blank placeholder
			if(img == null) {
				// A blank placeholder keeps a slot for every provider, so the images after it do
				// not shift position from one live name to the next.
				img = ImageCache.getImage(Activator.getDefault(), BLANK_16X16_IMG_PATH);
			}
			
			images.add(img);
		}
		
		return images;
	}

	public String getFederatedStatusText(LiveName liveName) {
		return null;
	}
}
