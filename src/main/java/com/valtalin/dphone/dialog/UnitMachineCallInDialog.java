/*
 * Call-in dialog that adds a live video view and hang-up and open-door buttons to
 * SecurityCallinDialog. connectService creates a DPhoneRealTimeTextureView on Ice Cream Sandwich
 * or later. On older versions it creates a DPhoneRealtimeView and adds a show listener that raises
 * it on top. show starts playback after the base show, and dismiss stops playback after the base
 * dismiss. Each button acts on the bound service only when one is present, and both buttons close
 * the dialog.
 */
package com.valtalin.dphone.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.valtalin.dphone.view.DPhoneRealTimeTextureView;
import com.valtalin.dphone.view.DPhoneRealtimeView;
import com.valtalin.surveillance.view.AnimationController;
import com.bratelio.vanke.sunan.mobile.R;

@Deprecated
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UnitMachineCallInDialog extends SecurityCallinDialog {
	private ViewSwitcher contentSwitcher;
	private RelativeLayout realtimeContainer;
	private View hangupView;
	/**
	 * Package-private so SurfaceOnTopListener can reach it; it stays null until connectService
	 * runs, yet show and dismiss dereference it.
	 */
	AnimationController realtimeView;
	private View openDoorView;
	
	
	public UnitMachineCallInDialog(Context context) {
		super(context);
	}
	
	// Sets up the realtime video view and the hang-up / open-door buttons
    @Override
    protected void connectService() {
    	super.connectService();
    	contentSwitcher = (ViewSwitcher) findViewById(R.id.content_switcher);
    	realtimeContainer = (RelativeLayout) findViewById(R.id.realtime_container);
    	hangupView = findViewById(R.id.txt_hangup);
    	openDoorView = findViewById(R.id.txt_opendoor);
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
    		realtimeView = new DPhoneRealTimeTextureView(getContext());
    	} else {
    		realtimeView = new DPhoneRealtimeView(getContext());
        	this.setOnShowListener(new SurfaceOnTopListener(this));
    	}
    	// The cast to View works for either realtime view class, so one container call covers both
    	// branches.
    	realtimeContainer.addView((View) realtimeView);
    	hangupView.setOnClickListener(this);
    	openDoorView.setOnClickListener(this);
    	contentSwitcher.setDisplayedChild(1);
    }
    
    @Override
    public void dismiss() {
    	super.dismiss();
    	this.realtimeView.stopPlayback();
    }
    
    @Override
    protected void showTalkingState() {
    	titleText.setText(R.string.tip_talking_with_unit_machine);
    	bottomFlipper.setDisplayedChild(2);
    }
    
    @Override
    public void onClick(View view) {
    	if (view.getId() == R.id.txt_hangup) {
    		if (service != null) {
    			service.terminateCall(null);
			}
    		this.dismiss();
    	} else if (view.getId() == R.id.txt_opendoor) {
    		// The door is opened before the call is ended, each step only while a service is
    		// bound.
    		if (service != null) {
    			service.openDoor(null);
			}
    		if (service != null) {
    			service.terminateCall(null);
			}
    		this.dismiss();
    	} else {
    		super.onClick(view);
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleText.setText(R.string.tip_unit_machine_callin);
    }
    
    @Override
    public void show() {
    	super.show();
    	this.realtimeView.startPlayback();
    }

}
