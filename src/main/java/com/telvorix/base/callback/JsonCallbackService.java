/*
 * Callback for code that delivers a list of results and then signals completion.
 */
package com.telvorix.base.callback;

import java.util.List;

public interface JsonCallbackService {
	void onListReceived(List list);
	void onComplete();
}
