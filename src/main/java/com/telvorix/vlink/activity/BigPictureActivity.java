/*
 * Full-screen image viewer. It reads an image URL from the launching intent's BIG_PICTURE_URL
 * extra and loads it into a single ImageView through ImageUtil. A BigPictureTitleListener closes
 * the screen from the title bar.
 */
package com.telvorix.vlink.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telvorix.base.activity.BaseSecondaryActivity;
import com.telvorix.base.widget.StateCallback;
import com.telvorix.util.ImageUtil;
import com.bratelio.vanke.sunan.mobile.R;

public class BigPictureActivity extends BaseSecondaryActivity {
    /**
     * 要显示的图片的URL
     */
    private String imageUrl;
    /**
     * 用于显示大图的视图
     */
    private ImageView zoomImage;
    private StateCallback titleClickListener=new BigPictureTitleListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setOnTitleClick(titleClickListener);
        getTitleBar().setTitleText("图片详情");
        // Hides the right title-bar button, which leaves closing through the title listener as the
        // only action.
        getTitleBar().getBtn_right().setVisibility(View.GONE);
        setContentView(R.layout.big_picture_activity);
        this.zoomImage = (ImageView) findViewById(R.id.zoomImg);
        this.imageUrl = getStringExtra2("BIG_PICTURE_URL");
        // Without the extra, the view is left empty instead of loading a null URL.
        if (imageUrl != null) {
            ImageUtil.displayImage(this, imageUrl, zoomImage);
        }
    }


}
