package com.valtalin.hkvisionsurverillance;

import com.hikvision.netsdk.PlaybackCallBack;

class HkStreamCallbackSecondary implements PlaybackCallBack {
	final HkPlayerController outer;

	HkStreamCallbackSecondary(HkPlayerController outer) {
		this.outer = outer;
	}

	@Override
	public void fPlayDataCallBack(int paramInt1, int paramInt2, byte[] paramArrayOfByte,
			int paramInt3) {
		// Same as the primary callback, except the last argument is 1.
		this.outer.onStreamData(1, paramInt2, paramArrayOfByte, paramInt3, 1);
	}
}
