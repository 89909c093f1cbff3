/*
 * Runnable that stores the view's height, bottom minus top, in screenHeight.
 */
package com.valtalin.surveillance.view;

//获取默认高度，适配高度
class HeightUpdater implements Runnable{
	final RealTimeSurfaceView view;
	HeightUpdater(RealTimeSurfaceView view) {
		super();
		this.view = view;
	}

	@Override
	public void run() {
		view.screenHeight = view.getBottom()-view.getTop();
	}
}
