/*
 * Supplies the guide pages to ViewPager, one per drawable in welcomeImages. Every page but the
 * last is a bare ImageView stretched with FIT_XY. The last page is inflated from welcome_last,
 * with its image and a button wired to the caller's click listener. Pages are built and torn down
 * on demand, and destroyItem clears the image before removing a page.
 */
package com.telvorix.main.welcome;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.telvorix.util.ImageUtil;
import com.bratelio.vanke.sunan.mobile.R;

public class WelcomePagerAdapter extends PagerAdapter {

    private View.OnClickListener clickListener;
    private Context context;
    /**
     * The array length sets both the page count and which position gets the button layout. With 7
     * entries that is position 6.
     */
    private int[] welcomeImages = new int[]{R.drawable.welcome_0, R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3, R.drawable.welcome_4, R.drawable.welcome_5, R.drawable.welcome_6};

    public WelcomePagerAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    // page count
    @Override
    public int getCount() {
        return welcomeImages.length;
    }

    // whether the page view belongs to the given key object
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so identity is enough.
        return arg0 == arg1;
    }

    /**
     * FILL_PARENT is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        imageView
                .setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    // creates the page at the given position
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rtv;
        // Only the final page carries the exit button.
        if (position == welcomeImages.length - 1) {
            // With a null root, the layout's own root layout parameters are not applied.
            rtv = LayoutInflater.from(context).inflate(R.layout.welcome_last,
                    null);
            ImageView imageView = (ImageView) rtv.findViewById(R.id.imageView1);
            ImageButton imageButton = (ImageButton) rtv.findViewById(R.id.imageButton1);
            ImageUtil.displayResource(context, imageView, welcomeImages[position]);
            imageButton.setOnClickListener(this.clickListener);
            container.addView(rtv);
        } else {
            rtv = createImageView();
            ImageUtil.displayResource(context, (ImageView) rtv, welcomeImages[position]);
            container.addView(rtv);
        }
        return rtv;
    }

    // removes the page at the given position
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Must mirror instantiateItem's branch: the last page is the inflated layout, so casting
        // it to ImageView would fail.
        if (position == welcomeImages.length - 1) {
            View rtv = (View) object;
            ImageView imageView = (ImageView) rtv.findViewById(R.id.imageView1);
            // Dropping the image before removal lets the page's drawable be released.
            imageView.setImageBitmap(null);
            container.removeView(rtv);
        } else {
            ImageView rtv = (ImageView) object;
            rtv.setImageBitmap(null);
            container.removeView(rtv);
        }

    }
}
