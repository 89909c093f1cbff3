/*
 * Callbacks for chat rows: a whole message with its view, or a child element identified by id and
 * type.
 */
package com.telvorix.vlink.callback2;

import android.view.View;

import com.telvorix.vlink.bean.TempDetailsMessageBean;

public interface ChatItemListener {
	void onMessageAction(TempDetailsMessageBean message, View view);
	void onChildAction(int id, int type, View view);
}
