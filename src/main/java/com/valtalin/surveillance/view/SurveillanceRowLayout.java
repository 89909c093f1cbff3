package com.valtalin.surveillance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtalin.surveillance.SurveillanceActivity;
import com.valtalin.surveillance.utils.HouseUtils;
import com.valtalin.surveillance.utils.SurveillanceContentProvider;
import com.bratelio.vanke.sunan.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 首页的入户视频入口: 显示当前房屋未读警报数和最近一次警报的时间,点击打开{@link SurveillanceActivity}.
 */
public class SurveillanceRowLayout extends RelativeLayout implements View.OnClickListener {

	private static final String UNREAD_SELECTION = "houseid = ? AND alarmstatus = 0";
	private static final String HOUSE_SELECTION = "houseid = ?";
	private static final String TIME_FORMAT_PATTERN = "MM-dd HH:mm";

	TextView unreadText;
	private TextView lastUpdateText;
	boolean attached = false;
	private Handler handler = new Handler();
	private ContentObserver recordsObserver = new RecordsContentObserver(this, handler);
	private BroadcastReceiver refreshReceiver = new LoginTimezoneReceiver(this);

	public SurveillanceRowLayout(Context context) {
		super(context);
		inflate(context, R.layout.layout_surveillance_item_row, this);
		unreadText = (TextView) findViewById(R.id.surveillance_unread_text);
		lastUpdateText = (TextView) findViewById(R.id.surveillance_last_update_text);
		setClickable(true);
		setOnClickListener(this);
	}

	/**
	 * 在后台线程查询警报记录,结果回到主线程显示.
	 */
	void scheduleRefresh() {
		final Context context = getContext().getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String[] args = new String[] { HouseUtils.getHouseId(context) };
				long count = 0;
				long latest = 0;
				Cursor cursor = null;
				try {
					cursor = context.getContentResolver().query(SurveillanceContentProvider.ALARM_URI,
							new String[] { "_id" }, UNREAD_SELECTION, args, null);
					if (cursor != null) {
						count = cursor.getCount();
						cursor.close();
					}
					cursor = context.getContentResolver().query(SurveillanceContentProvider.ALARM_URI,
							new String[] { "timestamp" }, HOUSE_SELECTION, args, "timestamp DESC LIMIT 1");
					if (cursor != null && cursor.moveToFirst()) {
						latest = cursor.getLong(0);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				handler.post(new RecordCountUpdater(SurveillanceRowLayout.this, count));
				final String lastUpdate = latest > 0
						? new SimpleDateFormat(TIME_FORMAT_PATTERN, Locale.getDefault()).format(new Date(latest))
						: "";
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (attached) {
							lastUpdateText.setText(lastUpdate);
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getContext(), SurveillanceActivity.class);
		getContext().startActivity(intent);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getContext().getContentResolver().registerContentObserver(SurveillanceContentProvider.ALARM_URI,
				true, recordsObserver);
		IntentFilter filter = new IntentFilter("action_on_login_success");
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		getContext().registerReceiver(refreshReceiver, filter);
		attached = true;
		scheduleRefresh();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (attached) {
			getContext().getContentResolver().unregisterContentObserver(recordsObserver);
			getContext().unregisterReceiver(refreshReceiver);
		}
		attached = false;
	}
}
