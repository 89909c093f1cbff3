/*
 * Forwards playback stream data to the controller's onStreamData like the live callback, but with
 * 1 as the last argument.
 */
package com.valtalin.hkvisionsurverillance;

import com.hikvision.netsdk.PlaybackCallBack;

class HkStreamCallbackSecondary implements PlaybackCallBack {
	final HkPlayerController outer;

	HkStreamCallbackSecondary(HkPlayerController outer) {
		this.outer = outer;
	}

	@Override
	public void fPlayDataCallBack(int playHandle, int dataType, byte[] buffer,
			int size) {
		this.outer.onStreamData(1, dataType, buffer, size, 1);
	}
}
