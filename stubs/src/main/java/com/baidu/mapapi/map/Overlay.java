// Stand-in for the Baidu map SDK's Overlay: something drawn on the stand-in map, with the extra
// bundle its options carried.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

	Bundle extraInfo;

	Overlay() {
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
