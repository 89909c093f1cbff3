/*
 * Backs the avatar choice list. Each row shows one entry of headList as a rounded image and shows
 * "当前" on the row whose entry equals the user's current avatar. Rows are recycled through a
 * HeadListViewHolder kept as the view tag. Non-empty entries are resolved by IconPathResolver and
 * loaded by the shared ImageLoader, which calls AvatarImageLoadListener to fade the image in.
 */
package com.valtalin.ui.userinfo.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvorix.user.service.User;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

import java.util.List;

/**
 * 头像显示控制器
 */
public class HeadAvatarAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private User userInfo;
    /**
     * Raw list whose entries getView casts to String; a null list gives zero rows.
     */
    private List headList;
    /**
     * The placeholder is shown for an empty URI, while loading and on failure; corners are rounded
     * by 5 dp converted to pixels.
     */
    DisplayImageOptions displayOptions;

    public HeadAvatarAdapter(Context context, List headList, User userInfo) {
        inflater = LayoutInflater.from(context);
        this.userInfo = userInfo;
        this.headList = headList;

        // userInfo is dereferenced here, so a null user throws during construction.
        Log.d("head", "avatar : " + userInfo.getAvatar());

        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.place_holder)
                .showImageOnLoading(R.drawable.place_holder)
                .showImageOnFail(R.drawable.place_holder)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(ScreenUtils.dpToPx(context, 5.0F)))
                .build();
        
    }

    @Override
    public int getCount() {
        return headList == null ? 0 : headList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items; getView reads headList directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.i("YBANSUASD", "----" + position);
        HeadListViewHolder holdView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.update_user_head_list_item, null);
            holdView = new HeadListViewHolder(this);
            holdView.currentLabel = (TextView) convertView.findViewById(R.id.is_cur_head);
            holdView.headImage = (ImageView) convertView.findViewById(R.id.head_image);
            convertView.setTag(holdView);
        } else {
            holdView = (HeadListViewHolder) convertView.getTag();
        }

        // An entry that is not a String would throw a ClassCastException at this cast.
        String avatarUrl = (String) headList.get(position);

        // Empty entries show the placeholder. Others are resolved to a full URL first.
        if (!TextUtils.isEmpty(avatarUrl)) {
            String avatarPicUrl = IconPathResolver.resolve(avatarUrl);
            ImageView headImage = holdView.headImage;
            ImageLoader.getInstance().displayImage(avatarPicUrl, holdView.headImage, displayOptions, new AvatarImageLoadListener(this, headImage));
        } else {
            // Cancelling the pending load keeps a recycled view from later showing the image that
            // was requested for its previous position.
            ImageLoader.getInstance().cancelDisplayTask(holdView.headImage);
            holdView.headImage.setImageResource(R.drawable.place_holder);
        }

        // The raw entry is compared exactly, not the resolved URL; a null current avatar marks no
        // row.
        if (userInfo.getAvatar() != null && userInfo.getAvatar().equals(avatarUrl)) {
            holdView.currentLabel.setText("当前");
        } else {
            // The label has to be cleared because a recycled row keeps the text set for its
            // previous position.
            holdView.currentLabel.setText("");
        }

        return convertView;
    }
}
