/*
 * Handles the business-type response for one community. It hands the body to the service's type
 * parser. When the response reports success, it stores the body in the cache under the community
 * id plus "_types". Failures go through the parent handler and are then logged.
 */
package com.valtalin.lifemap.core;

import android.util.Log;

import com.valtalin.control.core.device2.ApiResponse;

import org.json.JSONException;

/**
 * Reuses the constructor and failure handling of CommunitiesCallback. onSuccess(String) does not call
 * super, so communities are not touched.
 */
class BusinessTypesCallback extends CommunitiesCallback {
    final LifeMapServiceImpl service3;

    public BusinessTypesCallback(LifeMapServiceImpl businessMapService, String communityId) {
        super(businessMapService, communityId);
        this.service3 = businessMapService;
    }

    @Override
    public void onSuccess(String content) {
        // This runs before the success check, so a failed or unparsable body still clears the type
        // list and leaves it empty.
        service3.applyBusinessTypes(content);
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
        if(service3.cache != null) {
            // For example, community "c1" is cached as the file "c1_types", next to "c1" for
            // communities; reloadCommunityData reads this same name back.
            service3.cache.writeCache(this.communityId + "_types", content);
        }
    }
}
