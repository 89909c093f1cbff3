package com.valtalin.params;

/**
 * Just a marker.
 */
class ParamsMarker {

	/**
	 * Package-private with no members, so only this package can create one.
	 */
	ParamsMarker() {
	}
}
