/*
 * Holds one room's id, names, image URLs, order and visibility, and converts rooms between JSON,
 * database cursor rows, controller room lists and a JSON array. In JSON, visibility and order
 * share one field: order_index holds the serial for a visible room and -1 for a hidden one.
 * Reading that JSON back sets visible to false only when the value is -1.
 */
package com.valtalin.control.ui.setting.room;

import android.database.Cursor;

import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.device2.Room;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomInfo {
    //键
    public static final String ROOM_ID = "room_id";
    public static final String LOCAL_ROOM_IMAGE_URL = "localRoomImageUrl";
    public static final String ROOM_NICKNAME = "roomNickname";
    public static final String SERIAL = "serial";
    public static final String IS_VISIBLE = "isVisible";
    public static final String ROOM_REALNAME = "roomRealname";
    public static final String NET_ROOM_IMAGE_URL = "netRoomImageUrl";

    //私有属性
    private String roomId;
    private String netRoomImageUrl;
    private String localRoomImageUrl;
    private String roomNickname;
    private String roomRealname;
    private int serial;
    private boolean isVisible;

    public RoomInfo() {
    }

    public RoomInfo(String roomId, int serial, String localRoomImageUrl,
    		String netRoomImageUrl, String roomNickname, boolean isVisible) {
        this.roomId = roomId;
        this.serial = serial;
        this.localRoomImageUrl = localRoomImageUrl;
        this.netRoomImageUrl = netRoomImageUrl;
        this.roomNickname = roomNickname;
        this.isVisible = isVisible;
    }

    /**
     * room_type, alias and order_index are required, and getString or getInt throws JSONException
     * if one is missing; pic_url is optional. The real name and local image URL stay null.
     */
    public RoomInfo(JSONObject jsonObject) throws JSONException {
        this.roomId = jsonObject.getString("room_type");
        this.roomNickname = jsonObject.getString("alias");
        if(jsonObject.has("pic_url")){
        	this.netRoomImageUrl = jsonObject.getString("pic_url");
        }
        this.serial = jsonObject.getInt("order_index");
        // Example: order_index 3 gives serial 3 and visible true; order_index -1 gives serial -1
        // and visible false.
        this.isVisible = (serial != -1)?true:false;
    }
    
    /**
     * Returns null, not an empty list, for a null or empty cursor. It moves the cursor to each row
     * in turn and leaves it on the last row.
     */
    public static List fromCursorList(Cursor cursor){
        List arrayList = null;
        if (cursor != null && cursor.getCount() > 0) {
            arrayList = new ArrayList();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                arrayList.add(RoomInfo.fromCursor(cursor));
            }
        }
        return arrayList;
    }

    /**
     * Returns null when the response is null or has no other rooms; getOtherRooms must not return
     * null. Serials follow the iteration order from 0, so three rooms get 0, 1 and 2.
     */
    public static List fromRoomResponse(HouseController response){
        List arrayList = null;
        if(response != null && response.getOtherRooms().size() != 0){
            arrayList = new ArrayList();
        }else{
            return arrayList;
        }

        int i = 0;
        for(Room room : (List<Room>) response.getOtherRooms()){
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setLocalRoomImageUrl(room.getAreaImage());
            roomInfo.setRoomNickname(room.getAlias());
            roomInfo.setRoomRealname(room.getRoomName());
            roomInfo.setVisible(room.isVisible());
            roomInfo.setRoomId(room.getType());
            roomInfo.setSerial(i++);
            arrayList.add(roomInfo);
        }

        return arrayList;
    }

    //将list转化为 jsonArray
    public static JSONArray toJsonArray(List list){
        JSONArray jsonArray = null;
        if(list != null && list.size() != 0) {
            jsonArray = new JSONArray();
        }
        else{
            return jsonArray;
        }
        try {
            for(int i = 0; i < list.size(); i++){
                JSONObject jsonObject = new JSONObject();
                RoomInfo roomInfo = (RoomInfo)list.get(i);
                jsonObject.put("room_type", roomInfo.getRoomId());
                jsonObject.put("alias", roomInfo.getRoomNickname());
                jsonObject.put("pic_url", roomInfo.getNetRoomImageUrl());
                // The isVisible field is read directly. Example: a hidden room with serial 4 is
                // written with order_index -1.
                jsonObject.put("order_index", (!roomInfo.isVisible)?-1:roomInfo.getSerial());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
    
    /**
     * Reads only the row the cursor is currently on; the caller must position it first.
     */
    public static RoomInfo fromCursor(Cursor cursor){
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setRoomId(cursor.getString(cursor.getColumnIndex(ROOM_ID)));
        roomInfo.setLocalRoomImageUrl(cursor.getString(cursor.getColumnIndex(LOCAL_ROOM_IMAGE_URL)));
        roomInfo.setNetRoomImageUrl(cursor.getString(cursor.getColumnIndex(NET_ROOM_IMAGE_URL)));
        roomInfo.setRoomNickname(cursor.getString(cursor.getColumnIndex(ROOM_NICKNAME)));
        roomInfo.setRoomRealname(cursor.getString(cursor.getColumnIndex(ROOM_REALNAME)));
        roomInfo.setSerial(cursor.getInt(cursor.getColumnIndex(SERIAL)));
        // A nonzero stored flag makes the room not visible, and 0 makes it visible. Example: 1
        // gives false.
        if(cursor.getInt(cursor.getColumnIndex(IS_VISIBLE)) != 0) {
            roomInfo.setVisible(false);
        }
        else{
            roomInfo.setVisible(true);
        }
        return roomInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setSerial(int serial) {
    	this.serial = serial;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public int getSerial() {
        return serial;
    }

    public void setLocalRoomImageUrl(String localRoomImageUrl) {
        this.localRoomImageUrl = localRoomImageUrl;
    }

    public String getLocalRoomImageUrl() {
        return localRoomImageUrl;
    }

    public void setNetRoomImageUrl(String netRoomImageUrl) {
        this.netRoomImageUrl = netRoomImageUrl;
    }

    public String getNetRoomImageUrl() {
        return netRoomImageUrl;
    }

    public void setRoomNickname(String roomNickname) {
        this.roomNickname = roomNickname;
    }

    public String getRoomNickname() {
        return roomNickname;
    }

    public void setRoomRealname(String roomRealname) {
        this.roomRealname = roomRealname;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public String getRoomRealname() {
        return roomRealname;
    }
}
