/*
 * Handles the avatar-list reply for UpdateUserHeadActivity: on success it parses the extra JSON,
 * refills the activity's avatarUrls, saves them and installs a new HeadAvatarAdapter on the list
 * view; other codes show an error toast.
 */
package com.valtalin.ui.userinfo.activity;

import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.config.ApiConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头像列表回调
 */
class HeadListCallback implements NetCallbackService {

    final UpdateUserHeadActivity activity;

    HeadListCallback(UpdateUserHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetResult(ResultInfo info) {
        switch (info.getCode()) {
        case ApiConstants.CODE_SUCCESS:
            String extra = info.getExtra();

            try {
                JSONObject extraObj = new JSONObject(extra);
                String headUrls = extraObj.getString("head_sculpture");
                // head_sculpture is read as a string and parsed again, so a value such as
                // ["a.png","b.png"] yields two URLs.
                JSONArray jArray = new JSONArray(headUrls);
                // The list is cleared only after both parses succeed; a parse error before this
                // point leaves the old entries, and nothing is shown to the user.
                activity.avatarUrls.clear();
                for (int i = 0; i < jArray.length(); i++) {
                    activity.avatarUrls.add(jArray.getString(i));
                }

                activity.saveAvatarUrls(activity.avatarUrls);
                activity.avatarAdapter = new HeadAvatarAdapter(activity, activity.avatarUrls, activity.userProfile);
                activity.listView.setAdapter(activity.avatarAdapter);
            } catch (JSONException e) {
            }

            break;

        default:
            activity.showErrorToast("获取头像列表出错");
            break;
        }
    }
}
