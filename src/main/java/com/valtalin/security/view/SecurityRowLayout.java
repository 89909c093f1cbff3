/*
 * A home-screen row that shows the current house's unread alarm count, the time of its newest
 * alarm and whether the house is armed. While attached it observes the security content URI and
 * the security preferences. Each change starts a background thread that runs two queries and reads
 * the mode, then posts the text to the main thread. Clicking opens AppSecurityActivity.
 */
package com.valtalin.security.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.security.AppSecurityActivity;
import com.valtalin.security.db.SecurityContentProvider;
import com.valtalin.security.db.StatusCodes;
import com.valtalin.security.helper.HouseNameHelper;
import com.valtalin.security.helper.SecurityPreferences;
import com.valtalin.security.helper.SecurityUserHelper;
import com.bratelio.vanke.sunan.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 首页的安防入口: 显示当前房屋未读安防警报数,最近一次警报的时间和布防状态,点击打开{@link AppSecurityActivity}.
 */
public class SecurityRowLayout extends RelativeLayout implements View.OnClickListener,
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * An alarm counts as unread when its Status equals STATE_OFF, filtered by house and user.
	 */
	private static final String UNREAD_SELECTION = "HouseId = ? AND UserName = ? AND Status = " + StatusCodes.STATE_OFF;
	private static final String HOUSE_SELECTION = "HouseId = ? AND UserName = ?";
	private static final String TIME_FORMAT_PATTERN = "MM-dd HH:mm";

	private TextView unreadText;
	private TextView lastUpdateText;
	private boolean attached = false;
	/**
	 * Uses the looper of the thread that builds the view, both for observer callbacks and for
	 * posting query results back.
	 */
	private Handler handler = new Handler();
	private ContentObserver securityObserver = new ContentObserver(handler) {
		@Override
		public void onChange(boolean selfChange) {
			refresh();
		}
	};

	public SecurityRowLayout(Context context) {
		super(context);
		inflate(context, R.layout.se_layout_security_item_row, this);
		unreadText = (TextView) findViewById(R.id.security_unread_text);
		lastUpdateText = (TextView) findViewById(R.id.security_last_update_text);
		setClickable(true);
		setOnClickListener(this);
	}

	/**
	 * 在后台线程查询安防记录,结果回到主线程显示.
	 */
	private void refresh() {
		// Each call starts its own thread, so rapid changes can run several refreshes at once. The
		// last one to post sets the text.
		final Context context = getContext().getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String houseId = HouseNameHelper.getHouseId(context);
				String[] args = new String[] { houseId, SecurityUserHelper.getUserId(context) };
				int count = 0;
				long latest = 0;
				Cursor cursor = null;
				try {
					cursor = context.getContentResolver().query(SecurityContentProvider.SECURITY_URI,
							new String[] { "_id" }, UNREAD_SELECTION, args, null);
					// The first cursor is closed here, and the variable is reused for the second
					// query, which the finally block closes.
					if (cursor != null) {
						count = cursor.getCount();
						cursor.close();
					}
					cursor = context.getContentResolver().query(SecurityContentProvider.SECURITY_URI,
							new String[] { "Timestamp" }, HOUSE_SELECTION, args, "Timestamp DESC LIMIT 1");
					if (cursor != null && cursor.moveToFirst()) {
						latest = cursor.getLong(0);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				final boolean armed = SecurityPreferences.getInstance(context).getSecurityMode(houseId) != StatusCodes.STATE_OFF;
				final int unread = count;
				// Timestamp is in seconds, hence the multiplication by 1000. A latest of 0 means
				// there is no alarm and gives an empty prefix, otherwise the text looks like
				// "03-05 14:20  " followed by the state.
				final String time = latest > 0
						? new SimpleDateFormat(TIME_FORMAT_PATTERN, Locale.getDefault()).format(new Date(latest * 1000L)) + "  "
						: "";
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Drops the result if the view was detached while the query ran.
						if (!attached) {
							return;
						}
						if (unread == 0) {
							unreadText.setVisibility(View.INVISIBLE);
						} else {
							// Counts above nine show as "9+", so 12 shows "9+" while 9 shows "9".
							unreadText.setText(unread > 9 ? "9+" : String.valueOf(unread));
							unreadText.setVisibility(View.VISIBLE);
						}
						lastUpdateText.setText(time + (armed ? "已布防" : "已撤防"));
					}
				});
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		getContext().startActivity(new Intent(getContext(), AppSecurityActivity.class));
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		refresh();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// true makes changes to descendant URIs notify the observer as well.
		getContext().getContentResolver().registerContentObserver(SecurityContentProvider.SECURITY_URI,
				true, securityObserver);
		SecurityPreferences.getInstance(getContext()).getPreferences().registerOnSharedPreferenceChangeListener(this);
		attached = true;
		refresh();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregisters only when attached, so a detach that had no matching attach does not touch
		// listeners that were never registered.
		if (attached) {
			getContext().getContentResolver().unregisterContentObserver(securityObserver);
			SecurityPreferences.getInstance(getContext()).getPreferences().unregisterOnSharedPreferenceChangeListener(this);
		}
		attached = false;
	}
}
