// Stand-in for the Baidu map SDK's MapPoi (a tapped point of interest). The stand-in map has no
// points of interest, so none is ever made; the type exists for OnMapClickListener.
package com.baidu.mapapi.map;

public final class MapPoi {

	private MapPoi() {
	}
}
