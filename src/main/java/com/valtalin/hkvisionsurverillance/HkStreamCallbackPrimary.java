/*
 * Forwards live stream data to the controller's onStreamData. It drops the handle and passes 1
 * before the SDK arguments and 0 after them.
 */
package com.valtalin.hkvisionsurverillance;

import com.hikvision.netsdk.RealPlayCallBack;

class HkStreamCallbackPrimary implements RealPlayCallBack {
	final HkPlayerController outer;

	HkStreamCallbackPrimary(HkPlayerController outer) {
		this.outer = outer;
	}

	@Override
	public void fRealDataCallBack(int realHandle, int dataType, byte[] buffer,
			int size) {
		this.outer.onStreamData(1, dataType, buffer, size, 0);
	}
}
