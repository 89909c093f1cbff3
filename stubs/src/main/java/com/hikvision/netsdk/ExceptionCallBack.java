// Stand-in for the network-camera SDK's ExceptionCallBack (device exceptions such as a lost
// link). The stand-in SDK reaches no device, so it never calls it.
package com.hikvision.netsdk;

public interface ExceptionCallBack {

	void fExceptionCallBack(int type, int userId, int handle);
}
