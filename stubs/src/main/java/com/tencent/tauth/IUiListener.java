// Stand-in for the QQ open SDK's IUiListener: the callback through which the sign-in and
// user-info calls of the stand-in (Tencent, UserInfo) report their result.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
