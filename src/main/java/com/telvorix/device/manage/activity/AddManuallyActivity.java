/*
 * A form screen for adding a device by hand, collecting type, model, IP and port, with each row
 * prefilled from the launching intent's extras. A row whose extra arrived non-empty cannot be
 * edited, because its click handler opens a picker or input dialog only when that extra is empty.
 * On confirm, the four displayed values are checked in a fixed order and then passed as extras to
 * ConfirmActivity, which is started for a result. A RESULT_OK coming back from ConfirmActivity
 * closes this screen as well.
 */
package com.telvorix.device.manage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telvorix.smartcontrols.dialogs.EditTextDialog;
import com.telvorix.smartcontrols.dialogs.ListSelectDialog;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.PhoneValidator;

public class AddManuallyActivity extends BaseAddDeviceActivity {

	/**
	 * Ties the ConfirmActivity launch in onConfirmClick to its result in onActivityResult.
	 */
	private static final int REQUEST_CODE = 0x20;

	/**
	 * Values read from the launching intent; a non-empty value both prefills its row and
	 * suppresses that row's dialog.
	 */
	private String deviceName;
	private String type;
	private String ip;
	private String port;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleText("手动添加");
		getTitleBar().getBtn_right().setVisibility(View.GONE);
		headingText.setVisibility(View.GONE);
		
		deviceName = getStringExtra2("name");
        type = getStringExtra2("type");
        ip = getStringExtra2("ip");
        port = getStringExtra2("port");
        
        fillFields();
	}
	
	private void fillFields() {
        // A null value leaves the row with the layout's default text.
        if (type != null) {
            typeValue.setText(type);
        }
        if (deviceName != null) {
            modelValue.setText(deviceName);
        }
        if (ip != null) {
            // The IP is passed through formatAddress before it is shown, and validateInput later
            // checks this displayed text rather than the raw extra.
            ipValue.setText(IconPathResolver.formatAddress(ip));
        }
        if (port != null) {
            portValue.setText(port);
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result closes this form; any other result returns the user to it with
		// their entries still in place.
		if(requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			finish();
		}
	}
	
	@Override
	public void onModelClick() {
		// The model list is offered only when the intent supplied no model name.
		if(TextUtils.isEmpty(deviceName)) {
			final String [] items = { 
					"海康威视系列"
			};
			
			ListSelectDialog dialog = new ListSelectDialog(this, items);
			dialog.setTitle("设备设备型号");
			dialog.setOnItemClickListener(new AlternateOptionItemClickListener(this, dialog, items));
            dialog.show();
		}
	}

	@Override
	public void onTypeClick() {
		if(TextUtils.isEmpty(type)) {
			final String [] items = {
					"摄像头",
			};
			ListSelectDialog dialog = new ListSelectDialog(this, items);
			dialog.setTitle("设备类型");
			dialog.setOnItemClickListener(new OptionItemClickListener(this, dialog, items));
			dialog.show();
		}
	}
	
	@Override
	public void onCancelClick() {
		finish();
	}
	
	/**
	 * Nothing is sent unless validateInput passes; its toast explains the first field that failed.
	 */
	@Override
	public void onConfirmClick() {
		if (validateInput()) {
			String t = (String) typeValue.getText();
			String n = (String) modelValue.getText();
			String i = (String) ipValue.getText();
			String p = (String) portValue.getText();

			// These keys are the same ones ConfirmActivity reads back with getStringExtra2.
			Bundle data = new Bundle();
			data.putString("type", t);
			data.putString("name", n);
			data.putString("ip", i);
			data.putString("port", p);
			
			Intent intent = new Intent();
			intent.putExtras(data);

			intent.setClass(this, ConfirmActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
		}
	}

	/**
	 * Checks run in order and stop at the first failure, showing one toast. The text "未设定" counts
	 * as unset, just like empty text. For example, with a type chosen but the model empty, the
	 * model toast is shown, false is returned, and the IP and port are never checked.
	 */
	private boolean validateInput() {
		String t = (String)typeValue.getText();
        String n = (String)modelValue.getText();
        String i = (String)ipValue.getText();
        String p = (String)portValue.getText();
        if(TextUtils.isEmpty(t) || t.equals("未设定")) {
			 showInfoToast("请选择设备类型");
			 return false;
		 }
		 else if(TextUtils.isEmpty(n) || n.equals("未设定")) {
			 showInfoToast("请选择设备型号");
			 return false;
		 }
		 else if(TextUtils.isEmpty(i) || i.equals("未设定")) {
			 showInfoToast("请输入设备IP");
			 return false;
		 }
		 else if(!PhoneValidator.isValidIp(i)) {
			 showInfoToast("请输入正确的IP");
			 return false;
		 }
		 else if(TextUtils.isEmpty(p) || p.equals("未设定")) {
			 showInfoToast("请输入端口号");
			 return false;
		 }
		 else if(!PhoneValidator.isValidPort(p)) {
			 showInfoToast("请输入正确的端口号");
			 return false;
		 }
		return true;
	}

    @Override
	public void onIpClick() {
    	// The address dialog opens only when no IP extra was supplied.
    	if(TextUtils.isEmpty(ip)) {
    		EditTextDialog dialog = new EditTextDialog(this);
    		dialog.setTitle("地址/IP");
    		dialog.setButtonListener(new ManualAddDialogListener(this));
    		dialog.show();
    	}
	}
	
	@Override
	public void onPortClick() {
		// The port dialog opens only when no port extra was supplied.
		if(TextUtils.isEmpty(port)) {
			EditTextDialog dialog = new EditTextDialog(this);
			dialog.setTitle("端口号");
			dialog.setButtonListener(new ManualInputDialogListener(this));
			dialog.show();
		}
	}
	
	@Override
	public void onExtraClick() {
	}
}
