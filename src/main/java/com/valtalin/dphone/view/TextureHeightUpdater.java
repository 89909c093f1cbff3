/*
 * Posted after attach so the view's height is read once layout has set its bounds.
 */
package com.valtalin.dphone.view;

class TextureHeightUpdater implements Runnable {
	TextureHeightUpdater(final DPhoneRealTimeTextureView instance) {
		this.textureView = instance;
	}

	final DPhoneRealTimeTextureView textureView;

	@Override
	public final void run() {
		this.textureView.viewHeight = this.textureView.getBottom() - this.textureView.getTop();
	}
}
