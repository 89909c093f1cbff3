/*
 * Shows a room's current image and lets the user either pick a new picture from the system content
 * picker or restore the original. onCreate reads the roomId extra and looks the room up in the
 * current session. It keeps that room's area image as localImageUrl and attaches the one
 * ImageClickListener, built in the constructor, to the choose, restore and save views. A pick that
 * arrives in onActivityResult sets netImageUrl, restoreImage clears it, and returnResult sends
 * both URLs back.
 */
package com.valtalin.control.ui.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.Room;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ImageUtil;
import com.telvorix.util.ImageUtils;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * Lets the user pick a room image and hands it back to RoomSettingActivity through setResult.
 * Nothing is stored here.
 */
public class RoomSettingForImageActivity extends BaseSecondaryActivity
{
    Button chooseButton;
    private HouseManageService houseManager;
    private View.OnClickListener clickListener;
    /**
     * The room's stored area image, read once in onCreate and never changed afterwards; both the
     * restore preview and the result intent use it.
     */
    private String localImageUrl;
    private String netImageUrl;
    private ImageView imageView;
    private Room room;
    TextView restoreView;
    TextView saveView;
    
    /**
     * Checked together with RESULT_OK, so a cancelled pick or another request leaves the current
     * image alone.
     */
    public static final int pickImageRequestCode = 88;

    public RoomSettingForImageActivity()
    {
        // Created here so the field is ready before onCreate attaches it to the three views.
        clickListener = new ImageClickListener(this);
    }

    final void pickImage()
    {
        Intent intent = new Intent();
        // Any image MIME type through ACTION_GET_CONTENT, so the user can choose from any provider
        // that offers images.
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(intent, pickImageRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if(resultCode == RESULT_OK && requestCode == pickImageRequestCode)
        {
            Uri uri = intent.getData();
            if(uri != null)
            {
            	// A null path keeps the earlier pick and leaves the preview
            	// unchanged.
            	String filePath = ImageUtils.getFilePath(this, uri);
            	if(filePath != null) {
                    netImageUrl = "file://" + filePath;
                    ImageUtil.displayImage(this, netImageUrl, imageView);
            	}
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getTitleBar().getTitle().setText(R.string.cn_room_setting_image_text);
        getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
		getTitleBar().getBtn_left().setOnClickListener(new ImageBackClickListener(this));
		
        setContentView(R.layout.room_setting_for_image_activity);
        houseManager = (HouseManageService)getService(HouseManageService.LOG_TAG);
        
        String roomId = getIntent().getStringExtra("roomId");
        // The roomId extra is put by RoomSettingActivity.startImageSetting.
        room = houseManager.getCurrentSession().findRoom(roomId);
        localImageUrl = room.getAreaImage();
        imageView = (ImageView)findViewById(R.id.imageView1);
        
        chooseButton = (Button)findViewById(R.id.button1);
        restoreView = (TextView)findViewById(R.id.restore);
        saveView = (TextView)findViewById(R.id.save);
        
        chooseButton.setOnClickListener(clickListener);
        restoreView.setOnClickListener(clickListener);
        saveView.setOnClickListener(clickListener);
        
        // When no URL has been picked, the preview falls back to the house icon path resolved from
        // localImageUrl.
        final String resolveIconPath = TextUtils.isEmpty(netImageUrl) ? IconPathResolver.resolveImagePath(houseManager.getCurrentHouseId(), localImageUrl) : netImageUrl;
        ImageUtil.displayImage(this, resolveIconPath, imageView);
    }

    final void restoreImage()
    {
    	// Uses the same house-based path resolution as the initial preview in onCreate.
    	ImageUtil.displayImage(this, IconPathResolver.resolveImagePath(houseManager.getCurrentHouseId(), localImageUrl), imageView);
    	// Clearing the picked URL means the result reports no network image.
    	netImageUrl = "";
    }

    final void returnResult()
    {
    	Intent intent = new Intent();
        intent.putExtra("localRoomImageUrl", localImageUrl);
        intent.putExtra("netRoomImageUrl", netImageUrl);
        // The result code is RoomSettingActivity.roomImageRequestCode, and that screen checks for
        // it instead of RESULT_OK.
        setResult(RoomSettingActivity.roomImageRequestCode, intent);
        finish();
    }



}
