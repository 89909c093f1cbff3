/*
 * Reports a message added or removed, passing the ChatMessage with its TempDetailsMessageBean.
 */
package com.telvorix.vlink.callback;

import com.telvorix.vlink.bean.ChatMessage;
import com.telvorix.vlink.bean.TempDetailsMessageBean;

public interface OperationCallback {

	void notifyAdded(TempDetailsMessageBean detailsMessage, ChatMessage message);

	void notifyRemoved(TempDetailsMessageBean detailsMessage, ChatMessage message);

}
