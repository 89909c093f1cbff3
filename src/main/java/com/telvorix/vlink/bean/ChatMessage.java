/*
 * Models one chat message and moves it between server JSON, Android Cursor rows and the
 * chat_record SQLite table reached through VlinkDatabaseHelper. Single messages parsed by fromJson
 * are marked as from another party and read. History lists go through listFromJson and
 * fromJsonWithOwner, which compare ids with the owner to decide direction and stamp a page number.
 * saveMessage inserts or updates a row depending on isMessageSaved, which looks up the record id
 * first and the server message id second. The int constants give the codes for message type,
 * source and state.
 */
package com.telvorix.vlink.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvorix.user.service.User;
import com.telvorix.vlink.service.VlinkDatabaseHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage {

  /**
   * Row _id in chat_record; 0 means not yet stored, and saveMessage sets it after an insert.
   */
  private long              recordId;
  /**
   * For private messages this is the other party's id; for group messages it is the sender's id.
   */
  private int               chatObjectId;
  /**
   * In fromJsonWithOwner, 0 marks a private message; any other value is the group id.
   */
  private int               groupId;
  private long              msgTime;
  private int               msgType;
  private String            entity;
  private String            url;
  private int               msgState;
  /**
   * Server-side id, used as the second lookup key when recordId is 0.
   */
  private int               msgId;
  private int               msgSource;
  private int               developerId;
  /**
   * History page the message came from, as passed to the list parsers.
   */
  private int               page;
  public static final int   TYPE_TEXT               = 0;
  public static final int   TYPE_IMAGE              = 3;
  public static final int   TYPE_VOICE              = 4;
  public static final int   TYPE_FILE               = 5;
  public static final int   SOURCE_SELF             = 0;
  public static final int   SOURCE_OTHER            = 1;
  public static final int   STATE_DEFAULT           = 2;
  public static final int   STATE_SENDING           = 3;
  public static final int   STATE_SENT              = 4;
  public static final int   STATE_READ              = 5;
  public static final int   STATE_FAILED            = 6;

  public static final int ENTITY_SINGLE = 0;
  public static final int ENTITY_GROUP = 1;

  /**
   * Reads columns by position, so the query must return the twelve chat_record fields in this
   * order, starting with _id at index 0 and ending with page at index 11.
   */
  public static ChatMessage fromCursor(Cursor cursor)
  {
    ChatMessage message=new ChatMessage();
    message.setRecordId(cursor.getInt(0));
    message.setChatObjectId(cursor.getInt(1));
    message.setGroupId(cursor.getInt(2));
    message.setMsgTime(cursor.getLong(3));
    message.setMsgType(cursor.getInt(4));
    message.setEntity(cursor.getString(5));
    message.setUrl(cursor.getString(6));
    message.setMsgState(cursor.getInt(7));
    message.setMsgId(cursor.getInt(8));
    message.setMsgSource(cursor.getInt(9));
    message.setDeveloperId(cursor.getInt(10));
    message.setPage(cursor.getInt(11));
    return message;
  }
  public static ChatMessage fromJson(String jsonString, User owner)
      throws JSONException
    {
      JSONObject jsonObject = new JSONObject(jsonString);
      return fromJson(jsonObject,owner);
    }
  /**
   * Missing keys leave Java defaults; for example, no group_id keeps groupId at 0. Source and
   * state are fixed at SOURCE_OTHER and STATE_READ whatever the JSON holds.
   */
  public static ChatMessage fromJson(JSONObject jsonObject,User owner)
      throws JSONException
  {
    ChatMessage message=new ChatMessage();
    message.setMsgSource(SOURCE_OTHER);
    if(jsonObject.has("group_id")){
      message.setGroupId(jsonObject.getInt("group_id"));
    }
    if(jsonObject.has("from_id")){
      message.setChatObjectId(jsonObject.getInt("from_id"));
    }
    if(jsonObject.has("body")){
      JSONObject bodyObject;
        // body holds a JSON document encoded as a string, so it is parsed a second time; a body of
        // {"substance":"hi"} gives entity "hi". A body that is not valid JSON throws JSONException
        // to the caller.
        bodyObject = new JSONObject(jsonObject.getString("body"));
        if(bodyObject.has("substance")){
          message.setEntity(bodyObject.getString("substance"));
        }

    }
    if(jsonObject.has("url")){
      message.setUrl(jsonObject.getString("url"));
    }
    if(jsonObject.has("type")){
      message.setMsgType(jsonObject.getInt("type"));
    }
    if(jsonObject.has("date")){
      message.setMsgTime(jsonObject.getLong("date"));
    }
    if(jsonObject.has("chat_id")){
      message.setMsgId(jsonObject.getInt("chat_id"));
    }
    message.setMsgSource(SOURCE_OTHER);
    message.setMsgState(STATE_READ);
    return message;
  }
  /**
   * Direction is set only when group_id, to_id and from_id are all present; otherwise source,
   * group and chat object stay 0.
   */
  public static ChatMessage fromJsonWithOwner(JSONObject jsonObject,User owner,int page)
      throws JSONException
  {
    ChatMessage message=new ChatMessage();
    if(jsonObject.has("group_id")&&jsonObject.has("to_id")&&jsonObject.has("from_id")){
      int groupId=jsonObject.getInt("group_id");
      int toId=jsonObject.getInt("to_id");
      int fromId=jsonObject.getInt("from_id");
      // Example with owner 7: group 5 from 3 gives chatObjectId 3, groupId 5 and SOURCE_OTHER.
      // Group 0 from 7 to 9 gives chatObjectId 9 and SOURCE_SELF, so a private chat is always
      // keyed by the other person.
      if(groupId!=0){
        message.setChatObjectId(fromId);
        message.setGroupId(groupId);
        if(fromId==owner.getUserId()){
          message.setMsgSource(SOURCE_SELF);
        }else{
          message.setMsgSource(SOURCE_OTHER);
        }
      }else{
        message.setGroupId(0);
        if(fromId==owner.getUserId()){
          message.setChatObjectId(toId);
          message.setMsgSource(SOURCE_SELF);
        }else{
          message.setChatObjectId(fromId);
          message.setMsgSource(SOURCE_OTHER);
        }
      }
    }
    if(jsonObject.has("sent_date")){
      message.setMsgTime(jsonObject.getLong("sent_date"));
    }
    if(jsonObject.has("status")){
      message.setMsgState(jsonObject.getInt("status"));
    }else{
      message.setMsgState(STATE_DEFAULT);//可能存在消息没有状态信息，设置默认状态
    }
    if(jsonObject.has("message_id")){
      message.setMsgId(jsonObject.getInt("message_id"));
    }
    if(jsonObject.has("developer_id")){
      message.setDeveloperId(jsonObject.getInt("developer_id"));
    }
    if(jsonObject.has("type")){
      message.setMsgType(jsonObject.getInt("type"));;
    }
    if(jsonObject.has("body")){
      JSONObject bodyObject;
        bodyObject = new JSONObject(jsonObject.getString("body"));
        if(bodyObject.has("substance")){
          message.setEntity(bodyObject.getString("substance"));
        }
    }
    if(jsonObject.has("url")){
      message.setUrl(jsonObject.getString("url"));
    }
    message.setPage(page);
    return message;
  }

  /**
   * Returns null when the string is not a JSON array.
   */
  public static List listFromJson(String jsonString,User owner,int page)
    {
      List messages = null;
      try {
        JSONArray jsonArray = new JSONArray(jsonString);
        messages = listFromJsonArray(jsonArray,owner,page);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return messages;
    }
  /**
   * A bad element stops the loop, but the messages parsed before it are still returned; a null
   * array gives null.
   */
  public static List listFromJsonArray(JSONArray jsonArray,User owner,int page){
    if(jsonArray!=null){
      List messages=new ArrayList();
      try {
        for (int i = 0; i < jsonArray.length(); i++) {
          messages.add(fromJsonWithOwner(jsonArray.getJSONObject(i),owner,page));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return messages;
    }else{
      return null;
    }
  }
  /**
   * Returns true after an insert and false for a null message; both the insert and the update go
   * through the writable database from VlinkDatabaseHelper.
   */
  public static boolean saveMessage(ChatMessage message,Context context){
    if(message!=null){
      SQLiteDatabase dbWriter= VlinkDatabaseHelper.getInstance(context).getWritableDatabase();
      ContentValues contentValues=new ContentValues();
      contentValues.put("chat_object_id",message.getChatObjectId());
      contentValues.put("group_id",message.getGroupId());
      contentValues.put("msg_time",message.getMsgTime());
      contentValues.put("msg_type",message.getMsgType());
      contentValues.put("msg_entity",message.getEntity());
      contentValues.put("msg_url",message.getUrl());
      contentValues.put("msg_state",message.getMsgState());
      contentValues.put("msg_id",message.getMsgId());
      contentValues.put("msg_source",message.getMsgSource());
      contentValues.put("developer_id",message.getDeveloperId());
      contentValues.put("page",message.getPage());
      // Because the insert writes back recordId, a second save of the same object updates its row
      // instead of inserting again.
      if(!isMessageSaved(message,context)){//未保存过则插入，否则按_id或msg_id更新
        long messageId= dbWriter.insert("chat_record",null,contentValues);
        message.setRecordId(messageId);
        return true;
      }else{
        // Updates match on _id when it is known, else on msg_id, the same order isMessageSaved
        // uses.
        if(message.getRecordId()!=0){
          dbWriter.update("chat_record",contentValues,"_id = ?",new String[]{message.getRecordId()+""});
        }else if(message.getMsgId()!=0){
          dbWriter.update("chat_record",contentValues,"msg_id = ?",new String[]{message.getMsgId()+""});
        }else{
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Saves each element in order and ignores their individual results; returns false only for a
   * null list. Every element must be a ChatMessage or the cast throws.
   */
  public static boolean saveMessages(List messages,Context context){
    if(messages!=null){
      Iterator iterator= messages.iterator();
      while (iterator.hasNext()){
        saveMessage((ChatMessage)iterator.next(),context);
      }
      return true;
    }else{
      return false;
    }
  }
  /**
   * Parses one JSON object string, then applies the same owner-based rules as history list
   * entries.
   */
  public static ChatMessage fromJsonString(String jsonString,User owner,int page)
      throws JSONException
  {
    JSONObject jsonObject= null;
    jsonObject = new JSONObject(jsonString);
    return fromJsonWithOwner(jsonObject,owner,page);
  }
  /**
   * The message must be non-null. A message with both ids 0 is reported unsaved without touching
   * the database.
   */
  public static boolean isMessageSaved(ChatMessage message,Context context){
    String sql="";
    if(message.getRecordId()!=0){
      sql="select count(_id) total from chat_record where _id = " + message.getRecordId();
    }else if(message.getMsgId()!=0){
      sql="select count(_id) total from chat_record where msg_id = " + message.getMsgId();
    }else{
      return false;
    }
    SQLiteDatabase dbReader=VlinkDatabaseHelper.getInstance(context).getReadableDatabase();
    Cursor cursor=dbReader.rawQuery(sql,null);
    // A count query without grouping yields exactly one row, so moveToFirst always lands on the
    // total.
    cursor.moveToFirst();
    int total=cursor.getInt(cursor.getColumnIndex("total"));
    cursor.close();
    if(total>0){
      return true;
    }else{
      return false;
    }
  }

  public int getChatObjectId() {
    return chatObjectId;
  }

  public void setChatObjectId(int chatObjectId) {
    this.chatObjectId = chatObjectId;
  }

  public void setMsgTime(long msgTime) {
    this.msgTime = msgTime;
  }

  public int getGroupId() {
    return groupId;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setGroupId(int groupId) {
    this.groupId = groupId;
  }

  public void setRecordId(long recordId) {
    this.recordId = recordId;
  }

  public long getMsgTime() {
    return msgTime;
  }

  public void setMsgType(int msgType) {
    this.msgType = msgType;
  }

  public int getMsgType() {
    return msgType;
  }

  public void setMsgState(int msgState) {
    this.msgState = msgState;
  }

  public String getEntity() {
    return entity;
  }

  public void setMsgId(int msgId) {
    this.msgId = msgId;
  }

  public String getUrl() {
    return url;
  }

  public void setMsgSource(int msgSource) {
    this.msgSource = msgSource;
  }

  public int getMsgState() {
    return msgState;
  }

  public void setDeveloperId(int developerId) {
    this.developerId = developerId;
  }

  public int getMsgId() {
    return msgId;
  }

  public void setPage(int page) {
    this.page = page;
  }

  public int getMsgSource() {
    return msgSource;
  }

  public int getDeveloperId() {
    return developerId;
  }

  public long getRecordId() {
    return recordId;
  }

  public int getPage() {
    return page;
  }

  public void setEntity(String entity) {
    this.entity = entity;
  }
}
