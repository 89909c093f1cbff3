/*
 * When posted, runs refreshDays on the given fragment unless that fragment is paused.
 */
package com.valtalin.weather.ui;

class WeatherFailureTask implements Runnable {
	final WeatherDetailFragment fragment;

	WeatherFailureTask(WeatherDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (!fragment.paused)
			fragment.refreshDays();
	}

}
