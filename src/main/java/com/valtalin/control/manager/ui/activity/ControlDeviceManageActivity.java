/*
 * Screen that lists the control devices, lets the user tick them, reorder them from a long-press
 * menu and save the result. The device list is loaded once from the service and kept in the
 * package-private devices field; the adapter, menu listeners and save listener all read or change
 * that field directly. A long press stores the row's item in selectedDevice, and the move listener
 * then uses and clears it.
 */
package com.valtalin.control.manager.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.valtalin.control.manager.core.ControlDeviceManageService;
import com.valtalin.control.manager.core.DeviceItem;
import com.valtalin.control.manager.core.list.DeviceListEvent;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.smartcontrols.dialogs.OperationListener;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ControlDeviceManageActivity extends BaseSecondaryActivity {

	private ListView listView;
	/**
	 * Shared by the adapter, move listener and save listener; it must not be null once onCreate
	 * has run.
	 */
	List devices;
	View saveView;

	DeviceListAdapter adapter = null;
	ControlDeviceManageService deviceManageService;
	/**
	 * Set by a long press and cleared only after a successful move.
	 */
	DeviceItem selectedDevice = null;

	OperationListener moveListener = new DeviceMoveListener(this);
	View.OnLongClickListener longClickListener = new DeviceLongClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cdm_main_activity_view);

		initTitleBtn();

		saveView = findViewById(R.id.text_save);
		saveView.setOnClickListener(new SaveClickListener(this));

		deviceManageService = (ControlDeviceManageService) this
				.getService(ServiceManager.controlDeviceManageService);

		// Must be loaded before the adapter is attached, because getCount reads devices at once.
		devices = deviceManageService.getDeviceItems();

		listView = (ListView) this.findViewById(android.R.id.list);
		adapter = new DeviceListAdapter(this);
		listView.setAdapter(adapter);
		// Registered only after the adapter exists, since onEventMainThread calls
		// notifyDataSetChanged on it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops events from reaching the activity and its adapter after the
		// screen is destroyed.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread; swapping the field is enough, because the adapter
	 * reads activity.devices on every call.
	 */
	public void onEventMainThread(DeviceListEvent event) {
		devices = event.getItems();
		adapter.notifyDataSetChanged();
	}

	private void initTitleBtn() {
		this.getTitleBar().getTitle().setText("控制模块管理");
		// The right title button is hidden but still takes up its space.
		this.getTitleBar().getBtn_right().setVisibility(View.INVISIBLE);
		this.getTitleBar().getBtn_left()
				.setOnClickListener(new FinishClickListener(this));
	}

}
