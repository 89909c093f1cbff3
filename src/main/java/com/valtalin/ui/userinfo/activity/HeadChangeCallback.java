/*
 * Finishes an avatar change when the server answers the update sent by HeadSelectClickListener. On
 * success it stores the chosen URL as both the selected path and the profile's avatar, refreshes
 * the list so the "当前" label moves, toasts, closes the dialog and posts the updated profile on the
 * EventBus. Other codes only toast.
 */
package com.valtalin.ui.userinfo.activity;

import com.valtalin.ui.userinfo.activity.service.UserServiceHolder;
import com.telvorix.base.callback.NetCallbackService;
import com.telvorix.base.callback.ResultInfo;
import com.telvorix.config.ApiConstants;

class HeadChangeCallback implements NetCallbackService {

    final HeadSelectClickListener holder;

    HeadChangeCallback(HeadSelectClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onNetResult(ResultInfo info) {
        switch (info.getCode()) {
        case ApiConstants.CODE_SUCCESS:
            // The URL is read again by position, so avatarUrls must not have changed between the
            // click and this reply.
            holder.activity.selectedHeadPath = holder.activity.avatarUrls.get(holder.position);
            holder.activity.userProfile.setAvatar(holder.activity.selectedHeadPath);
            holder.activity.avatarAdapter.notifyDataSetInvalidated();

            holder.activity.showInfoToast("头像修改成功");

            holder.dialog.dismiss();

            de.greenrobot.event.EventBus.getDefault().post(new UserServiceHolder(holder.activity.userProfile));
            break;

        default:
            holder.activity.showErrorToast("修改失败");
            break;
        }
    }
}
