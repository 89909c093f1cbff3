/*
 * Parses the extra JSON of the version-check reply. When both version and download_url are present
 * and the version is newer than the installed one, it stores them, refreshes the version text and
 * shows the update dialog.
 */
package com.telvorix.main.activity;

import android.app.Dialog;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.util.IconPathResolver;

import org.json.JSONException;
import org.json.JSONObject;

class SettingVersionCheckCallback implements NetCallbackService {

	final SettingActivity settingActivity;
	final Dialog dialog;

	SettingVersionCheckCallback(SettingActivity settingActivity, Dialog dialog) {
		super();
		this.settingActivity = settingActivity;
		this.dialog = dialog;
	}

	@Override
	public void onNetResult(ResultInfo result) {
		try {
			System.out.println(result);
			JSONObject extra = new JSONObject(result.getExtra());
			// If either key is missing, or the version is not newer, stored info stays unchanged
			// and no message appears.
			if (extra.has("version") && extra.has("download_url")) {
				String version = extra.getString("version");
				String url = extra.getString("download_url");
				if (IconPathResolver.isNewerVersion(
						settingActivity.settingService.getAppVersionName(),
						version)) {
					settingActivity.settingService.saveVersionInfo(version, url);
					settingActivity.updateVersionText();
					settingActivity.showUpdateDialog();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the dialog passed in, whether parsing succeeds or throws.
			dialog.dismiss();
		}

	}
}
