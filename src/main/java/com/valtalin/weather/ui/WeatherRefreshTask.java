/*
 * Posted after a successful load; calls the fragment's refreshDays unless its paused flag is set.
 */
package com.valtalin.weather.ui;

/**
 * 天气刷新任务
 */
class WeatherRefreshTask implements Runnable {
	final WeatherDetailFragment fragment;

	WeatherRefreshTask(WeatherDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (!fragment.paused)
			fragment.refreshDays();
	}

}
