package com.telvorix.smartcontrols.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvorix.util.ScreenUtils;
import com.bratelio.vanke.sunan.mobile.R;

/**
 * Item view with a name and, on the right side, either an icon or a state text
 */
@SuppressWarnings("deprecation")
public class SceneSettingItemView extends RelativeLayout {

	private TextView nameText;
	private ImageView iconView;
	private TextView stateText;

	public SceneSettingItemView(final Context context) {
		super(context);
		// FILL_PARENT is the deprecated alias of MATCH_PARENT, hence the class-level deprecation
		// suppression.
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, ScreenUtils.dpToPx(context, 60.0F)));
		this.setClickable(true);
		this.setBackgroundResource(R.drawable.navigation_item_bg);
		// Inflation must precede the three findViewById lookups below.
		inflate(context, R.layout.scene_setting_item_view, this);

		nameText = (TextView) findViewById(R.id.textView1);
		iconView = (ImageView) findViewById(R.id.imageView1);
		stateText = (TextView) findViewById(R.id.textView2);
	}

	/**
	 * Set the icon image by UI resource ID
	 * 
	 * @param iconId
	 */
	public void setIcon(final int iconId) {
		// decodeResource returns null for an undecodable id, leaving the icon slot visible but
		// empty.
		setIcon(BitmapFactory.decodeResource(getResources(), iconId));
	}

	/**
	 * Set the icon image by bitmap object
	 * 
	 * @param bm
	 */
	public void setIcon(final Bitmap bm) {
		// Hide the state view
		iconView.setVisibility(View.VISIBLE);
		// Icon and state text are exclusive: showing the icon sets the state text GONE, so it
		// takes no layout space.
		iconView.setImageBitmap(bm);
		stateText.setVisibility(View.GONE);
	}

	/**
	 * Set the icon image by bitmap file path
	 * 
	 * @param bitmapFilePath
	 */
	public void setIcon(final String bitmapFilePath) {
		// A path that cannot be decoded yields null, so the icon shows nothing.
		setIcon(BitmapFactory.decodeFile(bitmapFilePath));
	}

	/**
	 * Set the main title text
	 * 
	 * @param name
	 */
	public void setName(final String name) {
		nameText.setText(name);
	}

	/**
	 * Set the sub text showed in the right side of the ItemView, it also hides the icon view
	 * 
	 * @param text
	 */
	public void setState(final String text) {
		// Hide the icon view
		stateText.setVisibility(View.VISIBLE);
		// Mirror of setIcon: the icon is made GONE so the state text owns the right side.
		stateText.setText(text);
		iconView.setVisibility(View.GONE);

	}
}
