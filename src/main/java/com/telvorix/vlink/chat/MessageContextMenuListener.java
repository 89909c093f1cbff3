/*
 * Builds the long-press menu for a message bubble from the TempDetailsMessageBean stored in the
 * bubble's tag. It also records that message on the ChatView as selectedMessage, so the chosen
 * item can be applied to it.
 */
package com.telvorix.vlink.chat;

import android.view.ContextMenu;
import android.view.View;

import com.telvorix.vlink.bean.TempDetailsMessageBean;

class MessageContextMenuListener implements View.OnCreateContextMenuListener {
    final ChatView panel;

    MessageContextMenuListener(ChatView view) {
        this.panel = view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        panel.selectedMessage = (TempDetailsMessageBean) v.getTag();
        // Sources 0 and 1 both offer item 1 for type 0 messages; only source 0 with state 4 adds
        // items 2 and 3, and any other source gets an empty menu.
        if (panel.selectedMessage.getMsgSource() == 0) {
            if (panel.selectedMessage.getMsgType() == 0) {
                menu.add(0, 1, 0, "复制");
            }
            if (panel.selectedMessage.getMsgState() == 4) { // 发送失败
                menu.add(0, 2, 0, "重新发送");
                menu.add(0, 3, 0, "删除");
            }
        } else if (panel.selectedMessage.getMsgSource() == 1) {
            if (panel.selectedMessage.getMsgType() == 0) {
                menu.add(0, 1, 0, "复制");
            }
        }
    }
}
