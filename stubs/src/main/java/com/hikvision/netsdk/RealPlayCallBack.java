// Stand-in for the network-camera SDK's RealPlayCallBack (live stream data). The stand-in SDK
// reaches no camera, so it never calls it.
package com.hikvision.netsdk;

public interface RealPlayCallBack {

	void fRealDataCallBack(int realHandle, int dataType, byte[] buffer, int size);
}
