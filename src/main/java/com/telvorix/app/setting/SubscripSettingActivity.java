/*
 * Screen with two switches that turn security and surveillance notifications on or off through
 * SettingService. initViews wires the rows and hides each row whose feature the current house
 * lacks; it hides both rows when there is no current house. The switches themselves are made
 * unclickable, so tapping a row is what toggles its switch and writes the new state. onResume
 * reloads both switches from the stored settings.
 */
package com.telvorix.app.setting;

import android.os.Bundle;
import android.view.View;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.security.core.SecurityService;
import com.valtalin.surveillance.core.SurveillanceService;
import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.SwitchView;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

public class SubscripSettingActivity extends BaseSecondaryActivity implements View.OnClickListener {
	
	public static final String TAG = "SubscripSettingActivity";

	private View securityContainer;
	private View surveillanceContainer;
	private View weatherContainer;
	private SwitchView surveillanceSwitch;
	private SwitchView securitySwitch;
	private SwitchView spareSwitch;
	private SettingService settingService;

	private void hideSurveillanceContainer() {
		surveillanceContainer.setVisibility(View.GONE);
	}

	private void hideSecurityContainer() {
		securityContainer.setVisibility(View.GONE);
	}

	public void initViews() {
		getTitleBar().getTitle().setText("动态订阅");
		securityContainer = findViewById(R.id.security_container);
		securityContainer.setOnClickListener(this);

		surveillanceSwitch = (SwitchView) findViewById(R.id.surveillance_switch);
		securitySwitch = (SwitchView) findViewById(R.id.security_switch);

		// Clearing the switches' own listeners and clickability sends every tap to the row
		// container, so a switch and its stored value are only changed together in onClick.
		surveillanceSwitch.setOnClickListener(null);
		surveillanceSwitch.setClickable(false);

		securitySwitch.setOnClickListener(null);
		securitySwitch.setClickable(false);
		surveillanceContainer = findViewById(R.id.surveillance_container);
		surveillanceContainer.setOnClickListener(this);

		weatherContainer = findViewById(R.id.weather_container);
		weatherContainer.setOnClickListener(this);
		// The weather row is registered for clicks but hidden, and onClick has no branch for it.
		weatherContainer.setVisibility(View.GONE);

		// 查询当前家是否开通安防与视频监控
		HouseManageService houseManageService = (HouseManageService) getService(ServiceManager.houseManageService);
		// A null session means no house is selected, so neither feature row is shown.
		HouseController houseController = houseManageService.getCurrentSession();

		if (houseController == null) {
			hideSecurityContainer();
			hideSurveillanceContainer();
		} else {
			if (!houseController.isSecurityEnabled()) {
				hideSecurityContainer();
			}
			if (!houseController.isSurveillanceEnabled()) {
				hideSurveillanceContainer();
			}
		}

		getTitleBar().getBtn_left().setOnClickListener(new BackClickListener(this));
		getTitleBar().getBtn_right().setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (this.securityContainer.equals(v)) {
			// Toggle first, then read isChecked, so the stored value matches the switch's new
			// position.
			securitySwitch.toggle();

			if (securitySwitch.isChecked()) {
				settingService.enableNotification(SecurityService.TAG);
			} else {
				settingService.disableNotification(SecurityService.TAG);
			}
		}

		if (this.surveillanceContainer.equals(v)) {
			surveillanceSwitch.toggle();

			if (surveillanceSwitch.isChecked()) {
				settingService.enableNotification(SurveillanceService.TAG);
			} else {
				settingService.disableNotification(SurveillanceService.TAG);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscrip_setting);
		initViews();
		// This is assigned after initViews. onClick and onResume only run after onCreate has
		// returned.
		settingService = (SettingService) getService(ServiceManager.settingService);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Any exception while reading the settings is printed and leaves the switches as they
		// were.
		try {
			securitySwitch.setChecked(settingService.isNotificationEnabled(SecurityService.TAG));
			surveillanceSwitch.setChecked(settingService.isNotificationEnabled(SurveillanceService.TAG));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
