/*
 * The shared base for the device-add screens. It inflates a form of four label/value rows plus
 * cancel and confirm buttons, and keeps the views in protected fields for subclasses. Every click
 * is routed by view id to an abstract hook. Subclasses must call super.onCreate before touching
 * these fields, because they are assigned there. It also holds one progress dialog that subclasses
 * show and hide around long operations.
 */
package com.telvorix.device.manage.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.dialog.DialogUtil;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.StateCallback;
import com.bratelio.vanke.sunan.mobile.R;

public abstract class BaseAddDeviceActivity extends BaseSecondaryActivity implements View.OnClickListener {
	
	/**
	 * Each row is a clickable container holding a label and a value TextView; subclasses may
	 * relabel rows, as ConfirmActivity does for username and password.
	 */
	protected RelativeLayout typeRow;
	protected TextView typeLabel;
	protected TextView typeValue;
	protected RelativeLayout modelRow;
	protected TextView modelLabel;
	protected TextView modelValue;
	protected RelativeLayout ipRow;
	protected TextView ipLabel;
	protected TextView ipValue;
	protected RelativeLayout portRow;
	protected TextView portLabel;
	protected TextView portValue;
	protected TextView cancelButton;
	protected TextView confirmButton;
	protected TextView headingText;
	
	/**
	 * Only the dialog from the latest showProgress call is kept, and that is the one hideProgress
	 * dismisses.
	 */
	private Dialog progressDialog;

	/**
	 * 设置监听有该类处理
	 */
	private StateCallback titleClickListener = new BaseAddDeviceActionListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getTitleBar().setOnTitleClick(titleClickListener);
		getTitleBar().getBtn_right().setImageResource(R.drawable.action_btn_more);
		
		// The layout must be set before the findViewById calls below, or they would find nothing.
		setContentView(R.layout.add_manually_fragment);
		ViewGroup group = (ViewGroup)findViewById(R.id.linearLayout1);
		// Turns off touch splitting in this container, so touches are not split across different
		// rows.
		group.setMotionEventSplittingEnabled(false);
		
		typeRow = (RelativeLayout)findViewById(R.id.type);
		typeLabel = (TextView)findViewById(R.id.name1);
		typeValue = (TextView)findViewById(R.id.value1);
		modelRow = (RelativeLayout)findViewById(R.id.model);
		modelLabel = (TextView)findViewById(R.id.name2);
		modelValue = (TextView)findViewById(R.id.value2);
		ipRow = (RelativeLayout)findViewById(R.id.ip);
		ipLabel = (TextView)findViewById(R.id.name3);
		ipValue = (TextView)findViewById(R.id.value3);
		portRow = (RelativeLayout)findViewById(R.id.port);
		portLabel = (TextView)findViewById(R.id.name4);
		portValue = (TextView)findViewById(R.id.value4);
		cancelButton = (TextView)findViewById(R.id.cancle);
		confirmButton = (TextView)findViewById(R.id.determine);
		headingText = (TextView)findViewById(R.id.heading);
		
		// All six views share this activity as their listener, which is why onClick tells them
		// apart by id.
		typeRow.setOnClickListener(this);
		modelRow.setOnClickListener(this);
		ipRow.setOnClickListener(this);
		portRow.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
	}
	
	/**
	 * Hooks that each subclass supplies, one per row or button.
	 */
	public abstract void onIpClick();
	public abstract void onPortClick();
	public abstract void onCancelClick();
	public abstract void onConfirmClick();
	public abstract void onExtraClick();
	
	/**
	 * Routes clicks by view id. The type row goes to onTypeClick and the model row goes to
	 * onModelClick.
	 */
	@Override
	public void onClick(View target) {
		// A click from any other view matches no branch and calls no hook; onExtraClick is never
		// called from here.
		if(target.getId() == typeRow.getId()) {
			//type
			onTypeClick();
		}
		else if(target.getId() == modelRow.getId()) {
			onModelClick();
		}
		else if(target.getId() == ipRow.getId()) {
			onIpClick();
		}
		else if(target.getId() == portRow.getId()) {
			onPortClick();
		}
		else if(target.getId() == cancelButton.getId()) {
			onCancelClick();
		}
		else if(target.getId() == confirmButton.getId()) {
			onConfirmClick();
		}
	}
	
	public abstract void onTypeClick();
	
	public abstract void onModelClick();
	
	/**
	 * Blocks the screen with a "please wait" message until hideProgress runs.
	 */
	public void showProgress() {
        progressDialog = DialogUtil.showProgressDialog(this, null, "进行中请稍等...");
    }

    public void hideProgress() {
        // Does nothing if showProgress was never called or the dialog is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
}
