/*
 * Composes several status images into one horizontal strip, drawn left to right with a fixed gap
 * between neighbours. getSize adds up the widths, plus one gap between each adjacent pair, and
 * takes the tallest height. drawCompositeImage then draws each image at a running x offset and
 * centres shorter images vertically within the height it is given.
 */
package com.ibm.collaboration.realtime.status.ext.internal;

import com.ibm.collaboration.realtime.ui.OverlayImageDescriptorWithBase;

import java.util.logging.Logger;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class FederatedImageDescriptor extends OverlayImageDescriptorWithBase {
	private final Image[] images;

	private static final int SPACING = 2;

	private static final Logger logger = Logger
			.getLogger(FederatedImageDescriptor.class
					.getName());

	public FederatedImageDescriptor(Image[] images) {

		this.images = images;
	}

	@Override
	protected void drawCompositeImage(int width, int height) {
		preserveTransparency = true;
		int startX = 0;
		

		for (int i = 0; i < images.length; i++) {
			Image img = images[i];
			Rectangle bounds = img.getBounds();
			int y = 0;
			// Example: a 16-pixel-high canvas and an 8-pixel-high image leave 8 spare pixels, so y
			// is 4; an image as tall as the canvas, or taller, stays at 0.
			int spareHeight = height - bounds.height;
			if (spareHeight > 0) {
				// center smaller images vertically
				y = spareHeight / 2;
			}
			drawImage2(img.getImageData(), startX, y);
			// The gap is added after every image here, but it only leaves unused space after the
			// last one, which getSize does not count.
			startX += bounds.width + SPACING;
		}
	}

	protected Point getSize() {
		int width = 0;
		int height = 0;
		for (int i = 0; i < images.length; i++) {
			Image img = images[i];
			if(img.isDisposed()) {
				logger.warning("FederatedImageDescriptor has a disposed Image, index: " + i + "instance code: " + img.hashCode());
			}
			Rectangle bounds = img.getBounds();
			width += bounds.width;
			// There is no gap after the last image, so two 16-pixel-wide images give 16 + 2 + 16 =
			// 34.
			if (i + 1 != images.length) {
				width += SPACING;
			}
			if (bounds.height > height)
				height = bounds.height;
		}
		return new Point(width, height);
	}
}
