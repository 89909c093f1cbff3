/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * the weather forecast and a community's air quality (/api/information/get_weather_forecast,
 * get_air_quality), dated from the day and hour they are asked on.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HttpApi.ApiError;
import standin.HttpApi.ApiReply;
import standin.HttpApi.ApiRequest;

/**
 * Seed files in data/community/: weather.json (city code -> {name, days: [{code, weather_name,
 * temp_low, temp_high, wind}...]}, the forecast from today on) and air_quality.json (community id
 * -> [reading...], one an hour from midnight on: {aqi, pm25, pm10, so2, no2, co, o3, humidity,
 * temperature}; the list repeats through the day).
 * <ul>
 * <li>get_weather_forecast city -> [{code, weather_name, temp_low, temp_high, wind, date
 * (yyyy-MM-dd, today + n), day (周一..周日)}...]; 10019 for an unknown city.</li>
 * <li>get_air_quality community_id, count (default 1) -> the last count hourly readings, newest
 * first, each with its "time" (yyyy-MM-dd HH:00); 10019 for an unknown community.</li>
 * </ul>
 */
public final class WeatherApi {

    private static final String[] WEEKDAYS = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

    private final Store store;
    private final JSONObject weather;
    private final JSONObject air;

    public WeatherApi(Store store) throws IOException {
        this.store = store;
        File dir = new File(store.getDataDir(), "community");
        File w = new File(dir, "weather.json");
        File a = new File(dir, "air_quality.json");
        weather = w.isFile() ? Json.readObject(w) : new JSONObject();
        air = a.isFile() ? Json.readObject(a) : new JSONObject();
    }

    public void registerAll(HttpApi http) {
        http.register("/api/information/get_weather_forecast", this::forecast);
        http.register("/api/information/get_air_quality", this::airQuality);
    }

    private ApiReply forecast(ApiRequest req) throws ApiError {
        AccountApi.requireUser(store, req);
        JSONObject city = weather.optJSONObject(req.opt("city"));
        if (city == null) {
            throw new ApiError(10019, "None exsising information");
        }
        JSONArray days = city.optJSONArray("days");
        JSONArray out = new JSONArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; days != null && i < days.length(); i++) {
            JSONObject d = Json.copy(Json.getObject(days, i));
            LocalDate date = today.plusDays(i);
            Json.put(d, "date", date.toString());
            Json.put(d, "day", WEEKDAYS[date.getDayOfWeek().getValue() - 1]);
            out.put(d);
        }
        return ApiReply.ok(out);
    }

    private ApiReply airQuality(ApiRequest req) throws ApiError {
        AccountApi.requireUser(store, req);
        JSONArray readings = air.optJSONArray(req.opt("community_id"));
        if (readings == null || readings.length() == 0) {
            throw new ApiError(10019, "None exsising information");
        }
        int count;
        try {
            count = req.opt("count").isEmpty() ? 1 : Integer.parseInt(req.opt("count"));
        } catch (NumberFormatException e) {
            throw new ApiError(10001, "count must be a number");
        }
        LocalDateTime hour = LocalDateTime.now().withMinute(0).withSecond(0).withNano(0);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        JSONArray out = new JSONArray();
        for (int i = 0; i < count; i++) {
            LocalDateTime at = hour.minusHours(i);
            JSONObject r = Json.copy(Json.getObject(readings, at.getHour() % readings.length()));
            Json.put(r, "time", at.format(f));
            out.put(r);
        }
        return ApiReply.ok(out);
    }
}
