/*
 * Mutable holder for one entry of a conversation list: display name, avatar URL, a type code, an
 * unread count, and the last message text with its time. Getters and setters pass values straight
 * through with no checks, so unset fields read as null or 0.
 */
package com.telvorix.vlink.bean;

public class ConversationItem {

  private String name;
  private String avatarUrl;
  private int    type;
  private int    unreadCount;
  private String lastMessage;
  private long   lastTime;

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getAvatarUrl() {
    return this.avatarUrl;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public int getType() {
    return this.type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getUnreadCount() {
    return this.unreadCount;
  }

  public void setUnreadCount(int unreadCount) {
    this.unreadCount = unreadCount;
  }

  public String getLastMessage() {
    return this.lastMessage;
  }

  public void setLastMessage(String lastMessage) {
    this.lastMessage = lastMessage;
  }

  public long getLastTime() {
    return this.lastTime;
  }

  public void setLastTime(long lastTime) {
    this.lastTime = lastTime;
  }

}
