/*
 * Carries one chat message through EventBus in two forms, the raw ChatMessage and its display bean
 * TempDetailsMessageBean. Both stay null with the no-argument constructor; receivers such as
 * ChatView fill the display bean later through the setter. toString labels itself MessageEvent for
 * every subclass.
 */
package com.telvorix.vlink.event;

import com.telvorix.vlink.bean.ChatMessage;
import com.telvorix.vlink.bean.TempDetailsMessageBean;

/**
 * 更新消息事件
 */
public class BaseMessageEvent {
	private ChatMessage chatMessageBean;
	private TempDetailsMessageBean tempDetailsMessageBean;

	public BaseMessageEvent() {
	}

	public BaseMessageEvent(ChatMessage chatMessageBean,
                            TempDetailsMessageBean tempDatailsMessageBean) {
		this.chatMessageBean = chatMessageBean;
		this.tempDetailsMessageBean = tempDatailsMessageBean;
	}

	public ChatMessage getChatMessageBean() {
		return chatMessageBean;
	}

	public void setChatMessageBean(ChatMessage chatMessageBean) {
		this.chatMessageBean = chatMessageBean;
	}

	public void setTempDetailsMessageBean(
			TempDetailsMessageBean tempDetailsMessageBean) {
		this.tempDetailsMessageBean = tempDetailsMessageBean;
	}

	public TempDetailsMessageBean getTempDetailsMessageBean() {
		return tempDetailsMessageBean;
	}

	@Override
	public String toString() {
		return "MessageEvent [chatMessageBean=" + chatMessageBean
				+ ", tempDatailsMessageBean=" + tempDetailsMessageBean + "]";
	}
}
