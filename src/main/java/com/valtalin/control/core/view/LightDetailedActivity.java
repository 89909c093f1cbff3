/*
 * Screen that shows a list for one lamp device chosen by an id in the launching Intent. newIntent
 * builds that Intent. onCreate rejects a missing or empty id, or an absent current session, with
 * IllegalArgumentException. It then looks the lamp up and wires the list, title bar and save
 * container. The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * showing Message2 events as toasts.
 */
package com.valtalin.control.core.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device.LampDevice;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.control.core.event.Message2;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

public class LightDetailedActivity extends BaseSecondaryActivity {

	public static final String EXTRA_LIGHT_MODULE_DEVICE_ID = "extra_light_module_device_id";
	private ListView deviceList;
	private HouseManageService houseService;
	/**
	 * Stays null when the session finds no device for the id, so any code reading it must allow
	 * for null.
	 */
	LampDevice lightDevice;
	private View saveContainer;
	private View.OnClickListener saveClickListener = new AddModeClickListener(
			this);
	
	/**
	 * Fails fast on a null or empty id, the same input onCreate would reject when the activity
	 * starts.
	 */
	public static final Intent newIntent(Context context,
			String lightModuleDeviceId) {
		if (TextUtils.isEmpty(lightModuleDeviceId)) {
			throw new IllegalArgumentException(
					"lightModuleDeviceId can't empty.");
		}
		Intent intent = new Intent(context, LightDetailedActivity.class);
		intent.putExtra(EXTRA_LIGHT_MODULE_DEVICE_ID, lightModuleDeviceId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.light_detailed_activity);
		String lightModuleDeviceId = null;
		Intent intent = getIntent();
		if (intent.hasExtra(EXTRA_LIGHT_MODULE_DEVICE_ID)) {
			lightModuleDeviceId = intent
					.getStringExtra(EXTRA_LIGHT_MODULE_DEVICE_ID);
		} else {
			throw new IllegalArgumentException(
					"lightModuleDeviceId can't empty.");
		}

		if (TextUtils.isEmpty(lightModuleDeviceId)) {
			throw new IllegalArgumentException(
					"empty id ? are you kidding me ?");
		}

		houseService = (HouseManageService) getService(ServiceManager.houseManageService);
		HouseController session = houseService.getCurrentSession();
		if (session == null) {
			throw new IllegalArgumentException("have fun.. empty home...");
		}

		// Only the first match is kept. A null or empty result leaves lightDevice null instead of
		// failing.
		List<LampDevice> devices = session.findDevices(lightModuleDeviceId);
		if (devices != null && devices.size() != 0) {
			lightDevice = devices.get(0);
		}

		deviceList = (ListView) findViewById(android.R.id.list);
		// Built after the lookup above, so lightDevice is already set, or left null, when the
		// adapter is created.
		deviceList.setAdapter(new LightListAdapter(this));
		
		saveContainer = findViewById(R.id.cn_save_low_brightness_container);
		getTitleBar().setTitleText("灯光高级控制");
		getTitleBar().getBtn_left().setOnClickListener(new FinishClickListener(this));
		getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
		saveContainer.setOnClickListener(saveClickListener);
		// Pairs with the unregister in onDestroy. Without this call onEventMainThread would
		// receive no Message2 events.
		de.greenrobot.event.EventBus.getDefault().register(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread. Type 0 shows an error toast and type 1 an info
	 * toast; other types and null messages are ignored.
	 */
	public void onEventMainThread(Message2 message) {
		if (message != null) {
			if (message.getType() == 0) {
				showErrorToast(message.getText());
			} else if (message.getType() == 1) {
				showInfoToast(message.getText());
			}
		}
	}

}
