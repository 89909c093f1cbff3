/*
 * Confirm action of the delete-all dialog. It reads every stored alarm id from the content
 * provider, sends one request that deletes them all, and lets DeleteAlarmsCallback report the
 * result. With no stored alarms it only shows a warning. The dialog is cancelled afterwards in
 * both cases.
 */
package com.valtalin.surveillance;

import android.database.Cursor;
import android.view.View;

import com.valtalin.surveillance.dialog.GeneralDialog;
import com.valtalin.surveillance.json.MessageJsonBuilder;
import com.valtalin.surveillance.json.RequestJsonBuilder;
import com.valtalin.surveillance.response.ResponseHandler;
import com.valtalin.surveillance.utils.HouseUtils;
import com.valtalin.surveillance.utils.ServerTypes;
import com.valtalin.surveillance.utils.SurveillanceContentProvider;
import com.valtalin.surveillance.utils.SurveillanceRequests;
import com.bratelio.teleport.TeleportClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteAllAlarmsClickListener implements View.OnClickListener {
	final MoreWindowHelper helper;
	final GeneralDialog dialog;

	DeleteAllAlarmsClickListener(MoreWindowHelper helper, GeneralDialog dialog) {this.helper = helper;this.dialog = dialog;}

	@Override
	public void onClick(View v) {
		Cursor cursor = null;
		try {
			cursor = helper.context.getContentResolver().query(
					SurveillanceContentProvider.ALARM_URI, new String[] {"alarmid"},
							null, null,
							"_id DESC");

			// A null cursor and zero rows both take the warning branch, so no empty delete request
			// is sent.
			if (cursor != null && cursor.getCount() != 0) {
				List<String> list = new ArrayList<String>();
				while (cursor.moveToNext()) {
					int index = cursor.getColumnIndex("alarmid");
					list.add(cursor.getString(index));
				}
				String[] alerts = list.toArray(new String[]{});
				String wholeContent = SurveillanceRequests.buildDeleteAlarmsRequest(alerts);
					// A CCU connection addresses the house by its id; any other connection type
					// uses user params with the fixed name shown.
					JSONObject params = MessageJsonBuilder.buildBody(helper.middlewareService.getClient().getConnectionType() == TeleportClient.IS_CCU ?
						RequestJsonBuilder.buildClientParams(ServerTypes.TYPE_CCU, HouseUtils.getHouseId(helper.context)) :
						RequestJsonBuilder.buildUserParams(null, "__vlincamidc", null),false,
							wholeContent);
				// Added after buildBody, so the path entry sits at the top level of the returned
				// message object.
				params.put(MoreWindowHelper.PATH_KEY, MoreWindowHelper.VLINCAM_VALUE);
				helper.middlewareService.getClient().sendRequest(params, new ResponseHandler(
						new DeleteAlarmsCallback(helper, helper.context, alerts)));
			} else {
				de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
				helper.activity.showWarningToast("当前没有可删除的警报");
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		} finally {
			// Closing in finally releases the cursor even when building the request throws.
			if (cursor != null) {
				cursor.close();
			}
		}
		dialog.cancel();
	}
}
