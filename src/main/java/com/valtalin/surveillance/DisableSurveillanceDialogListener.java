/*
 * Handles the buttons of the confirmation dialog that MoreWindowHelper opens when the disable
 * radio is chosen. Position 0 builds a stop-camera-control request for the current user, adds a
 * timeout and the path entry, and sends it with DisableSurveillanceCallback handling the reply.
 * Position 1 only closes the dialog. Any other position leaves the dialog open.
 */
package com.valtalin.surveillance;

import android.app.Dialog;
import android.content.Context;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.surveillance.dialog.DialogBuilder;
import com.valtalin.surveillance.dialog.OnDialogButtonListener;
import com.valtalin.surveillance.json.MessageJsonBuilder;
import com.valtalin.surveillance.response.ResponseHandler;
import com.valtalin.surveillance.utils.RequestTimeout;
import com.valtalin.surveillance.utils.SurveillanceRequests;
import com.valtalin.surveillance.utils.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DisableSurveillanceDialogListener implements OnDialogButtonListener {
	final MoreWindowHelper helper;
	final BaseLineTeleportClient application;

	DisableSurveillanceDialogListener(MoreWindowHelper helper, BaseLineTeleportClient application) {this.helper = helper;this.application = application;}

	@Override
	public void onButtonClick(Context context, DialogBuilder builder, Dialog dialog, int buttonId,
	                          final int position) {
		if (position == 0) {
			// disable
			try {
				JSONObject singleParam = MessageJsonBuilder.buildBody(helper.buildSurveillanceParams(application), false,
						SurveillanceRequests.buildStopCameraControlRequest(
								UserUtils.getUserId(helper.context), UserUtils.getUserName(helper.context)));
				RequestTimeout.addTimeout(application, singleParam);
				singleParam.put(MoreWindowHelper.PATH_KEY, MoreWindowHelper.VLINCAM_VALUE);
					// With a null client nothing is sent and no toast appears, but the dialog
					// still closes.
					if(application != null) {
						application.sendRequest(singleParam, new ResponseHandler(
								new DisableSurveillanceCallback(helper, helper.context)));
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Dismissed after the send or after a caught JSONException, so the dialog closes on
			// the disable path either way.
			dialog.dismiss();
		} else if (position == 1) {
			dialog.dismiss();
		}
	}
}
