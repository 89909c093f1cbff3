/*
 * Displays a multi-day weather forecast. The fragment registers with a WeatherService in
 * onCreateView, gets results through onSuccess or onFailure, and posts a task that calls
 * refreshDays unless the fragment is paused. refreshDays fills the day views, shows the first day
 * in the main panel and switches the ViewFlipper to content or empty. Tapping another day shows
 * that day's forecast, fades in the content, animates the background and moves the highlight.
 */
package com.valtalin.weather.ui;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valtalin.weather.core.WeatherListener;
import com.valtalin.weather.core.WeatherService;
import com.valtalin.weather.core.entity.WeatherEntity;
import com.valtalin.weather.color.ColorTransition;
import com.valtalin.weather.color.WeatherIconMapper;
import com.telvorix.base.animation.Rotate3dAnimation;
import com.telvorix.toolkit.ServiceLookup;
import com.telvorix.toolkit.ServiceManager;
import com.bratelio.vanke.sunan.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 天气详情
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WeatherDetailFragment extends Fragment implements View.OnClickListener, WeatherListener {
	private static final String TAG = "WeatherFragment";
	/**
	 * 加载
	 */
	private static final int STATE_LOADING = 0;
	/**
	 * 内容
	 */
	private static final int STATE_CONTENT = 1;
	/**
	 * 空
	 */
	private static final int STATE_EMPTY = 2;
	/**
	 * 弱化
	 */
	private static final float DIM_ALPHA = 0.8F;
	/**
	 * 加强
	 */
	private static final float FULL_ALPHA = 1.0F;
	/**
	 * 根视图
	 */
	private View rootView;
	/**
	 * 内容布局
	 */
	private RelativeLayout contentLayout;
	/**
	 * 最高温度TexiView
	 */
	private TextView highTempView = null;
	/**
	 * 最低温度TextView
	 */
	private TextView lowTempView = null;
	/**
	 * 天气名称TextView
	 */
	private TextView weatherNameView = null;
	/**
	 * 天气图标
	 */
	private ImageView weatherIconView = null;
	/**
	 * 天气今天明天等TextView
	 */
	private TextView[] dayViews = new TextView[4];
	/**
	 * Its children are indexed by STATE_LOADING, STATE_CONTENT and STATE_EMPTY, so the layout must
	 * keep them in that order.
	 */
	private ViewFlipper flipper = null;
	/**
	 * 天气服务
	 */
	private WeatherService weatherService = null;
	/**
	 * 天气信息数组
	 */
	private List weathers = null;
	/**
	 * Created along with the fragment, so posted tasks run on the looper of the thread that built
	 * it.
	 */
	private Handler handler = new Handler();
	/**
	 * The day view currently drawn at full alpha; null until the first selection.
	 */
	private View selectedView = null;
	/**
	 * Set in onPause and cleared in onResume; posted tasks skip refreshDays while it is true, and
	 * onResume does not replay a skipped refresh.
	 */
	boolean paused = false;

	/**
	 * 格式化今天天气的时间
	 */
	private String formatToday() {
		SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		return dateFmt.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 透明度设置
	 */
	private void setSelectedView(View view) {
		// A null view leaves the current selection unchanged; otherwise the previous view drops to
		// DIM_ALPHA and the new one rises to FULL_ALPHA.
		if (view != null)
		{
			if (selectedView != null) {
				selectedView.setAlpha(DIM_ALPHA);
			}
			this.selectedView = view;
			this.selectedView.setAlpha(FULL_ALPHA);
		}
	}
	/**
	 * 设置上侧图片显示方位
	 */
	@SuppressWarnings("deprecation")
	private void setTopDrawable(TextView view, int drawableId) {
		Drawable graphic = getResources().getDrawable(drawableId);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
		// intrinsic size.
		graphic.setBounds(0, 0, graphic.getIntrinsicWidth(),
				graphic.getIntrinsicHeight());
		view.setCompoundDrawables(null, graphic, null, null);
	}
	/**
	 * 显示天气 
	 */
	private void showWeather(WeatherEntity weatherEntity) {
		if (weatherEntity != null) {
			// A high of 25 is shown as "25°"; a null entity leaves the views as they were.
			highTempView.setText(String.format("%d°",
					new Object[] { Integer.valueOf(weatherEntity
							.getTemperatureHigh()) }));
			lowTempView.setText(String.format("%d°", new Object[] { Integer
					.valueOf(weatherEntity.getTemperatureLow()) }));
			String weather = weatherEntity.getWeatherName();
			weatherNameView.setText(weather);
			int mappedIcon = WeatherIconMapper.iconForWeather(weather);
			weatherIconView.setImageResource(mappedIcon);
		}
	}
	/**
	 * 刷新View的天气
	 */
	final void refreshDays() {
		// A null or empty list shows the empty page instead of content.
		if ((weathers != null) && (weathers.size() > 0)) {
			formatToday();
			// Index i addresses dayViews directly, so the list is expected to hold at most four
			// forecasts.
			for (int i = 0; i < weathers.size(); i++) {
				WeatherEntity weather = (WeatherEntity) weathers.get(i);
				// Only the first forecast fills the main panel, gets highlighted and sets the
				// background colour.
				if (i == 0) {
					showWeather(weather);
					setSelectedView(dayViews[i]);
					int bgColor = WeatherIconMapper.colorForWeather(weather
							.getWeatherName());
					ColorTransition.animateBackground(getResources().getColor(
							bgColor), rootView);
				}
				int resId = WeatherIconMapper.smallIconForWeather(weather
						.getWeatherName());
				// onClick reads this tag back to show the day that was tapped.
				dayViews[i].setTag(weather);
				setTopDrawable(dayViews[i], resId);
				// Only the third and fourth views take their day text from the data; the first two
				// keep the text they already had.
				if (i > 1) {
					dayViews[i].setText(weather.getDay());
				}
			}
			flipper.setDisplayedChild(STATE_CONTENT);
		} else {
			flipper.setDisplayedChild(STATE_EMPTY);
		}
	}
	/**
	 * 加载天气
	 */
	private void loadWeather() {
		// weathers changes only when loadCache returns true; otherwise it keeps its earlier value,
		// which may be null.
		if (weatherService.loadCache()) {
			weathers = weatherService.getForecasts();
		}
	}
	/**
	 * 当加载失败
	 */
	@Override
	public void onFailure(int code) {
		Log.d(TAG, "onWeatherAsyncFailure:" + code);
		// A failed fetch falls back to cached data before the refresh is posted.
		loadWeather();
		handler.post(new WeatherFailureTask(this));
	}
	/**
	 * 当加载成功
	 */
	@Override
	public void onSuccess(List forecasts) {
		Log.d(TAG, "onWeatherAsyncCompltete:" + forecasts);
		// An empty result also falls back to the cache instead of clearing the list.
		if (forecasts.size() > 0) {
			weathers = forecasts;
		} else {
			loadWeather();
		}
		handler.post(new WeatherRefreshTask(this));
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// A click on the selected view, or on a view with no tag because refreshDays has not
		// filled it, changes nothing.
		if (v != selectedView) {
			WeatherEntity weather = (WeatherEntity) v.getTag();
			if (weather != null) {
				AlphaAnimation fade = Rotate3dAnimation.createFadeInAnimation();
				contentLayout.startAnimation(fade);
				showWeather(weather);
				int bgColor = WeatherIconMapper.colorForWeather(weather
						.getWeatherName());
				ColorTransition.animateBackground(getResources().getColor(
						bgColor), rootView);
				setSelectedView(v);
			}
		}
	}
	/**
	 * 创建View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.activity_weather_detail,
				null, false);
		this.highTempView = ((TextView) this.rootView
				.findViewById(R.id.txt_high_temperature));
		this.lowTempView = ((TextView) this.rootView
				.findViewById(R.id.txt_low_temperature));
		this.dayViews[0] = ((TextView) this.rootView
				.findViewById(R.id.txt_today_weather));
		this.dayViews[1] = ((TextView) this.rootView
				.findViewById(R.id.txt_tomorrow_weather));
		this.dayViews[2] = ((TextView) this.rootView
				.findViewById(R.id.txt_third_day_weather));
		this.dayViews[3] = ((TextView) this.rootView
				.findViewById(R.id.txt_fourth_day_weather));
		// All four day views start dimmed and send taps to onClick.
		for (TextView dayView : this.dayViews) {
			dayView.setOnClickListener(this);
			dayView.setAlpha(DIM_ALPHA);
		}
		this.weatherNameView = ((TextView) this.rootView
				.findViewById(R.id.txt_weather_name));
		this.flipper = ((ViewFlipper) this.rootView
				.findViewById(R.id.flipper));
		this.weatherIconView = ((ImageView) this.rootView
				.findViewById(R.id.image_weather_icon));
		// The application context must implement ServiceLookup for this cast to succeed.
		this.weatherService = ((WeatherService) ((ServiceLookup) getActivity()
				.getApplicationContext()).createService(ServiceManager.weatherService));
		this.weatherService.addListener(this);
		// The loading page stays up until a posted task runs refreshDays.
		this.flipper.setDisplayedChild(STATE_LOADING);
		this.contentLayout = ((RelativeLayout) this.rootView
				.findViewById(R.id.content));
		return this.rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.paused = false;
	}
}
