// Stand-in for the Baidu map SDK's UiSettings: the stand-in map draws no compass, so the setting
// is only kept.
package com.baidu.mapapi.map;

public final class UiSettings {

	boolean compassEnabled = true;

	UiSettings() {
	}

	public void setCompassEnabled(boolean enabled) {
		this.compassEnabled = enabled;
	}
}
