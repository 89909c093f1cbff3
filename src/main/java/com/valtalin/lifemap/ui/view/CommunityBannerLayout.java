/*
 * Frame layout that shows the current community's name and picture plus today's weather, and keeps
 * them current from day to day. onFinishInflate looks up the child views and calls refreshBanner.
 * refreshBanner pulls house and weather data from services found through the application context
 * and shows what it has. When today's forecast is not available yet, it registers a
 * WeatherUpdateListener. It then posts a BannerRefreshRunnable to run again at the next midnight.
 * The listener uses the same findTodayWeather and showWeather, so the delayed path ends in the
 * same display code as the direct one.
 */
package com.valtalin.lifemap.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.core.device2.CommunityDiagram;
import com.valtalin.control.core.device2.HouseController;
import com.valtalin.weather.core.WeatherService;
import com.valtalin.weather.core.entity.WeatherEntity;
import com.telvorix.toolkit.ServiceLookup;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.util.IconPathResolver;
import com.telvorix.util.ImageUtil;
import com.bratelio.vanke.sunan.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommunityBannerLayout extends FrameLayout {

	private TextView communityNameText, temperatureText;

	private WeatherService weatherService;

	private ImageView headImage;

	/**
	 * One instance is kept so removeCallbacks in refreshBanner can find and drop a pending refresh
	 * before it posts the next one.
	 */
	private Runnable refreshRunnable = new BannerRefreshRunnable(this);

	public CommunityBannerLayout(Context context) {
		super(context);
		initView();
	}

	public CommunityBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CommunityBannerLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	@SuppressLint("NewApi")
	public CommunityBannerLayout(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		initView();
	}

	/**
	 * Builds today's key as four-digit year, month and day joined by hyphens, then returns the
	 * first entity whose date matches it, ignoring case. Returns null when nothing matches,
	 * including for an empty list.
	 */
	WeatherEntity findTodayWeather(List<WeatherEntity> weatherEntities) {
		String currentDate = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault()).format(new Date());
		for (WeatherEntity entity : weatherEntities) {
			if (currentDate.equalsIgnoreCase(entity.getDate())) {
				return entity;
			}
		}
		return null;
	}

	private void initView() {
		inflate(getContext(), R.layout.lm_community_banner_layout, this);
		if (isInEditMode()) {
			return;
		}
	}

	/**
	 * A null entity leaves the text unchanged. Otherwise the weather name goes on one line and the
	 * range on the next, so low 12 and high 20 give "12°C - 20°C".
	 */
	void showWeather(WeatherEntity weather) {
		if (weather != null) {
			String weatherName = weather.getWeatherName();
			int low = weather.getTemperatureLow();
			int high = weather.getTemperatureHigh();
			temperatureText.setText(weatherName + "\r\n" + low + "°C" + " - "
					+ high + "°C");
		}
	}

	final void refreshBanner() {
		// The application object must implement ServiceLookup, or this cast throws.
		ServiceLookup serviceLookup = (ServiceLookup) getContext()
				.getApplicationContext();
		HouseManageService houseService = (HouseManageService) serviceLookup
				.createService(ServiceManager.houseManageService);
		CommunityDiagram house = houseService.getCurrentHouseInfo();
		HouseController controller = houseService.getCurrentSession();
		// Without house info or a session, only a fixed fallback label is shown, and the head
		// image keeps whatever it already had.
		if (house == null || controller == null) {
			communityNameText.setText("\u793e\u533a");
		} else {
			communityNameText.setText(house.getCommunityName());
			String url = IconPathResolver.resolve(house.getDiagramUrl());
			ImageUtil.displayImage(getContext(), url, headImage);
		}
		weatherService = (WeatherService) serviceLookup
				.createService(ServiceManager.weatherService);
		List<WeatherEntity> weatherEntities = weatherService.getForecasts();
		WeatherEntity todayWeather = null;
		if (weatherEntities != null && weatherEntities.size() > 0) {
			todayWeather = findTodayWeather(weatherEntities);
		}
		// If there is no entry for today, whether the list was null, empty or lacked this date,
		// display waits for a listener. That listener reruns the date match when the weather
		// service reports forecasts.
		if (todayWeather == null) {
			weatherService.addListener(new WeatherUpdateListener(this));
		} else {
			showWeather(todayWeather);
		}
		// schedule the next refresh for the start of the next day
		Calendar calendar = Calendar.getInstance();
		// Targets 00:00 of the next day but keeps the current seconds and milliseconds, so a
		// refresh at 22:30:15 gets a delay of about 1 h 30 min.
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		long time = calendar.getTimeInMillis() - System.currentTimeMillis();
		// Removing first keeps at most one refresh pending, even when refreshBanner runs again
		// before the previous one fired.
		removeCallbacks(refreshRunnable);
		postDelayed(refreshRunnable, time);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Edit mode skips the view lookups and the service-backed refresh.
		if (isInEditMode()) {
			return;
		}

		// The children exist only after inflation has finished. refreshBanner uses all three
		// views, so it is called only after these assignments.
		communityNameText = (TextView) findViewById(R.id.cur_wheater);
		temperatureText = (TextView) findViewById(R.id.cur_templ);
		headImage = (ImageView) findViewById(R.id.head_iv);

		refreshBanner();
	}
}
