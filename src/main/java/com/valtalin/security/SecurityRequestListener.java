/*
 * Sends the request behind the dialog's confirm button through the activity's middleware client
 * and reports the outcome through SecurityRequestCallback. The request body from RequestBuilder is
 * wrapped by MessageParams together with routing params for the house and the activity's static
 * pathParams.
 */
package com.valtalin.security;

import android.app.Dialog;
import android.util.Log;

import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.security.helper.RequestBuilder;
import com.valtalin.security.helper.SecurityUserHelper;
import com.valtalin.security.callback.ResponseDispatcher;
import com.valtalin.security.params.MessageParams;
import com.valtalin.security.params.RequestParams;
import com.telvorix.user.service.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Positive button of the confirmation dialog. It sends a set-status request with mode 0 for the
 * current house, then closes the dialog.
 */
class SecurityRequestListener implements DialogButtonListener {
    final SecurityModeListener owner;
    final User userInfo;

    SecurityRequestListener(SecurityModeListener owner, User userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        // An IllegalArgumentException or JSONException while building or sending is only printed;
        // the rest of the block, including the tracker update, is skipped, but the dialog is still
        // dismissed below.
        try {
            AppSecurityActivity activity = owner.activity;
            String houseId = activity.houseId;
            String setStatusRequest = RequestBuilder.buildSetStatusRequest(
                    houseId, 0, userInfo.getAlias(), SecurityUserHelper.getUserId(
                    activity.getApplicationContext()));
            BaseLineTeleportClient client = activity.middlewareService.getClient();
            JSONObject request = MessageParams.buildMessageWithExtras(
                    RequestParams.buildParams("ccu", activity.houseId), false,
                    setStatusRequest, AppSecurityActivity.pathParams);
            Log.d("appS", "Req " + request.toString());
            // The callback gets enableMode 0, so its toasts use the disable wording.
            client.sendRequest(request, new ResponseDispatcher(new SecurityRequestCallback(
                    activity, activity.getApplicationContext(), 0)));
            // The tracker is told right after sending, before any response, so it records the
            // disable even if the request later fails.
            activity.usageTracker.disable();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
