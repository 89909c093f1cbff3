package com.valtalin.hkvisionsurverillance;

import com.hikvision.netsdk.g;

// Hikvision SDK callback; intentionally does nothing.
class HkNoopCallback implements g {
	final HkPlayerController outer;

	HkNoopCallback(HkPlayerController outer) {
		this.outer = outer;
	}
	
	@Override
	public void a(int paramInt1, int paramInt2, int paramInt3) {
	}

}
