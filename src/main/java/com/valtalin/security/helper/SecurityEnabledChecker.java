/*
 * Reports whether security notifications are on; both the global notification switch and the
 * security service's own switch in the settings service must be enabled.
 */
package com.valtalin.security.helper;

import android.content.Context;

import com.valtalin.application.ControlApplication;
import com.valtalin.security.core.SecurityService;
import com.telvorix.app.setting.SettingService;
import com.telvorix.toolkit.ServiceManager;

public class SecurityEnabledChecker {

	public static boolean isSecurityEnabled(final Context context) {
		boolean enabled = false;
		ControlApplication application = (ControlApplication) context.getApplicationContext();
		SettingService service = (SettingService) application.createService(ServiceManager.settingService);
		try {
			if (service.isNotificationEnabled("global")) {
				enabled = service.isNotificationEnabled(SecurityService.TAG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return enabled;
	}
}
