/*
 * Screen for editing the current house's rooms: drag reordering, renaming, setting an image,
 * toggling visibility, then saving. onCreate loads rooms from the house session and moves the
 * first room whose real name starts with the global prefix into a separate fixed row. The other
 * rooms are bound to a drag-sort list. Listener classes share state through package-visible fields
 * such as selectedRoom, menuDialog and roomList. Edits change RoomInfo objects in memory until
 * saveRooms puts the global room first, numbers every room and commits through RoomSettingService.
 */
package com.valtalin.control.ui.setting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.ui.setting.room.RoomInfo;
import com.valtalin.control.ui.setting.service.RoomSettingService;
import com.valtalin.dialog.DialogUtil;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.DialogClickListener;
import com.telvorix.smartcontrols.dialogs.EditTextDialog;
import com.telvorix.smartcontrols.dialogs.ListSelectDialog;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class RoomSettingActivity extends BaseSecondaryActivity
{
	DragSortListView listView;
	RelativeLayout globalControlLayout;
	
	private TextView houseNameView;
	private TextView fixedNameView;
	
	private HouseManageService houseManager;
	private HouseController houseInfo;
	private RoomSettingService roomService;
	
	View saveButton;
	
	/**
	 * The room the open menu acts on, set by ItemClickListener or ActionClickListener before the
	 * menu is shown.
	 */
	RoomInfo selectedRoom;
	/**
	 * Stays null when no room's real name has the global prefix; in that case the global row is
	 * hidden.
	 */
	RoomInfo globalRoom = null;
	/**
	 * The room waiting for an image result, set by startImageSetting and cleared once a result is
	 * applied.
	 */
	private RoomInfo pendingImageRoom;
	
	/**
	 * Holds only the non-global rooms while the screen is open; saveRooms briefly inserts
	 * globalRoom at index 0.
	 */
	List roomList;
	private View.OnClickListener clickListener = new ActionClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	ListSelectDialog menuDialog;
	AdapterView.OnItemClickListener menuItemClickListener = new MenuItemClickListener(this);
	
	RoomListAdapter adapter;
	/**
	 * Passed to startActivityForResult and also compared with resultCode in onActivityResult.
	 */
	public static final int roomImageRequestCode = 9570;

	/**
	 * Builds a controller that starts drags from the R.id.container view, with removal off and
	 * sorting on.
	 */
	public DragSortController createDragController(DragSortListView dslv)
	{
		DragSortController controller = new DragSortController(dslv);
		controller.setDragHandleId(R.id.container);
		controller.setRemoveEnabled(false);
		controller.setSortEnabled(true);
		controller.setDragInitMode(2);
		return controller;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		if(resultCode == roomImageRequestCode)
		{
			// localRoomImageUrl is used only in the log line; only the network URL is stored on
			// the room.
			String localRoomImageUrl = intent.getStringExtra("localRoomImageUrl");
			String netRoomImageUrl = intent.getStringExtra("netRoomImageUrl");
			System.out.println(localRoomImageUrl + "------" + netRoomImageUrl);
			
			if(null != pendingImageRoom)
			{
				pendingImageRoom.setNetRoomImageUrl(netRoomImageUrl);
				pendingImageRoom = null;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cdm_main_activity_layout);
		
		getTitleBar().getTitle().setText(R.string.cn_room_setting_text);
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
		getTitleBar().getBtn_left().setOnClickListener(new BackClickListener(this));
		
		houseNameView = (TextView) findViewById(R.id.myhouse);
		globalControlLayout = (RelativeLayout) findViewById(R.id.global_control);
		fixedNameView = (TextView) findViewById(R.id.fixedName);
		
		saveButton = findViewById(R.id.text_save);
		saveButton.setOnClickListener(clickListener);
		globalControlLayout.setOnClickListener(clickListener);
		
		listView = (DragSortListView) findViewById(android.R.id.list);
		listView.setBackgroundColor(Color.TRANSPARENT);

		houseManager = (HouseManageService) getService(ServiceManager.houseManageService);
		roomService = (RoomSettingService) getService(RoomSettingService.TAG);
		
		houseInfo = houseManager.getCurrentSession();
		roomList  = RoomInfo.fromRoomResponse(houseInfo);
		
		// Only the first matching room is taken, and the loop breaks right after remove so the
		// iterator is not used again on the modified list.
		for(Iterator iterator = roomList.iterator(); iterator.hasNext();)
		{
			RoomInfo room = (RoomInfo) iterator.next();
			if(room.getRoomRealname() != null && room.getRoomRealname().startsWith("全局")) {
				globalRoom = room;
				roomList.remove(globalRoom);
				break;
			}
		}
		
		String houseName = houseInfo.getHouse().getNickname();
		houseNameView.setText(houseName);
		
		if(null == globalRoom) {
			globalControlLayout.setVisibility(View.GONE);
		} else {
			fixedNameView.setText(globalRoom.getRoomNickname());
		}
		
		// The adapter shares roomList, so RoomDropListener's moves and RoomInfo edits show after a
		// notify.
		adapter = new RoomListAdapter(this, roomList);
		listView.setAdapter(adapter);
		
		// One controller serves as both float view manager and touch listener, so the touches it
		// handles start the drags it draws.
		DragSortController controller = createDragController(listView);
		listView.setFloatViewManager(controller);
		listView.setOnTouchListener(controller);
		listView.setOnItemClickListener(itemClickListener);
		listView.setDragEnabled(true);
		listView.setDropListener(new RoomDropListener(this));
	}

	void onRoomSelected(RoomInfo room)
	{
		// Camera binding has no action.
	}
	
	/**
	 * Records the room so onActivityResult knows which room gets the image URL; only the room id
	 * is sent to the image screen.
	 */
	void startImageSetting(RoomInfo room)
	{
		pendingImageRoom = room;
		Intent intent = new Intent();
        intent.setClass(RoomSettingActivity.this, RoomSettingForImageActivity.class);
        intent.putExtra("roomId", pendingImageRoom.getRoomId());
        startActivityForResult(intent, roomImageRequestCode);
	}
	
	/**
	 * A hidden room stays in roomList and is still saved; its row shows the hidden marker.
	 */
	void toggleRoomVisibility(RoomInfo room)
	{
		room.setVisible(!room.isVisible());
		refreshRooms();
	}
	
	void showNameDialog(RoomInfo room)
	{
		// The entered name is applied by NameDialogListener, which holds this room.
		EditTextDialog nameDialog = new EditTextDialog(this);
		nameDialog.setTitle("设置昵称");
		DialogClickListener listener = new NameDialogListener(this, room);
		nameDialog.setButtonListener(listener);
		nameDialog.show();
	}
	
	final void saveRooms() {
		if(null != globalRoom) {
			// Index 0 gives the global room serial 0 and the others the following numbers in
			// display order; e.g. global plus [A,B] gives 0, 1, 2, and [A,B] alone gives 0, 1.
			roomList.add(0, globalRoom);
		}
		
		for(int i=0; i<roomList.size(); i++) {
			RoomInfo room = (RoomInfo) roomList.get(i);
			room.setSerial(i);
		}
		
		JSONArray roomJsonList = RoomInfo.toJsonArray(roomList);
		// Removed again right after serialising, so roomList once more matches the adapter, which
		// never shows the global room.
		if(null != globalRoom) {
			roomList.remove(globalRoom);
		}
		roomService.putSetting("room_custome_info", roomJsonList);
		
		// SaveCallback dismisses this dialog on both success and failure.
		Dialog progressDialog = DialogUtil.showProgressDialog(RoomSettingActivity.this, null, "正在提交...");
		roomService.commitSettings(new SaveCallback(this, progressDialog));
	}
	
	/**
	 * Updates the global row label and redraws the list rows after RoomInfo edits; the adapter
	 * null check allows calls before onCreate has created it.
	 */
	final void refreshRooms() {
		if(null == globalRoom) {
			globalControlLayout.setVisibility(View.GONE);
		} else {
			fixedNameView.setText(globalRoom.getRoomNickname());
		}
		if(null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}
	
}
