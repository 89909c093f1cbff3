// Stand-in for the network-camera SDK's PlaybackCallBack (recorded stream data). The stand-in
// SDK reaches no camera, so it never calls it.
package com.hikvision.netsdk;

public interface PlaybackCallBack {

	void fPlayDataCallBack(int playHandle, int dataType, byte[] buffer, int size);
}
