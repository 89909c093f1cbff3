/*
 * Decides from the setting service's switches whether surveillance alarms should raise a
 * notification. isAvailable checks the global switch and gives false when no setting service is
 * returned. shouldAlert also requires the switch registered under SurveillanceService.TAG, which
 * is read only after the global check passes.
 */
package com.valtalin.surveillance.utils;

import android.content.Context;

import com.valtalin.application.ControlApplication;
import com.valtalin.surveillance.core.SurveillanceService;
import com.telvorix.app.setting.SettingService;
import com.telvorix.toolkit.ServiceManager;

/**
 * 提醒开关的判断,依据设置里的消息通知开关.
 */
public class AppUtils {

	/**
	 * 全局消息通知开关是否打开. 取不到设置服务时返回false.
	 */
	public static boolean isAvailable(Context context) {
		SettingService service = getSettingService(context);
		return service != null && service.isNotificationEnabled(SettingService.SCOPE_GLOBAL);
	}

	/**
	 * 入户视频的新警报是否需要提醒:全局开关和入户视频开关都打开时返回true.
	 */
	public static boolean shouldAlert(Context context) {
		return isAvailable(context)
				&& getSettingService(context).isNotificationEnabled(SurveillanceService.TAG);
	}

	private static SettingService getSettingService(Context context) {
		ControlApplication application = (ControlApplication) context.getApplicationContext();
		return (SettingService) application.createService(ServiceManager.settingService);
	}
}
