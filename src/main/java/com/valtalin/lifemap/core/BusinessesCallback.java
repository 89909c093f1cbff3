/*
 * Handles the business-list response for one community. It hands the body to the service's
 * business parser. When the response reports success, it stores the body in the cache under the
 * community id plus "_business". Failures go through the parent handler and are then logged.
 */
package com.valtalin.lifemap.core;

import android.util.Log;

import com.valtalin.control.core.device2.ApiResponse;

import org.json.JSONException;

/**
 * Reuses the constructor and failure handling of CommunitiesCallback. onSuccess(String) does not call
 * super, so communities are not touched.
 */
class BusinessesCallback extends CommunitiesCallback {
    final LifeMapServiceImpl service2;

    public BusinessesCallback(LifeMapServiceImpl businessMapService, String communityId) {
        super(businessMapService, communityId);
        this.service2 = businessMapService;
    }

    @Override
    public void onSuccess(String content) {
        // This runs before the success check, so a failed or unparsable body still replaces the
        // business list with an empty one.
        service2.applyBusinesses(content);
        try {
            if (new ApiResponse(content).isSuccess()) {
                cacheResponse(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable e, String content) {
        super.onFailure(e, content);
        Log.e(LifeMapService.TAG, content, e);
    }

    @Override
    protected void cacheResponse(String content) {
        if(service2.cache != null) {
            // For example, community "c1" is cached as "c1_business"; reloadCommunityData reads
            // this exact name before it decides to fetch.
            service2.cache.writeCache(this.communityId + "_business", content);
        }
    }
}
