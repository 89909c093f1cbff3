/*
 * Builds query parameters for air-quality requests: a fixed city code, or a community id plus a
 * count.
 */
package com.valtalin.weather.core.airquality;

import com.loopj.android.http.RequestParams;

class AirQualityParams {

    private static final String CITY = "city";
    private static final String COMMUNITY_ID = "community_id";
    private static final String COUNT = "count";

    public static RequestParams createCityParams(){
        RequestParams params = new RequestParams();
        params.put(CITY, "CHSH000000");
        return params;
    }

    /**
     * communityId goes in unchanged, and count travels as its decimal text, e.g. 5 becomes "5".
     */
    public static RequestParams createCommunityParams(int count, String communityId){
        RequestParams params = new RequestParams();
        params.put(COMMUNITY_ID, communityId);
        params.put(COUNT, String.valueOf(count));
        return params;
    }
}
