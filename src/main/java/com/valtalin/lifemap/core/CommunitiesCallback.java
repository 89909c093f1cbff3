/*
 * Receives the communities HTTP response for one community id. It passes the body to the service
 * to parse and publish, and it writes the raw body to the cache only when the API reports success.
 * The two subclasses reuse the constructor and failure logging but store under their own suffixed
 * cache keys.
 */
package com.valtalin.lifemap.core;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valtalin.control.core.device2.ApiResponse;

import org.json.JSONException;

class CommunitiesCallback extends AsyncHttpResponseHandler {
    final LifeMapServiceImpl service;
    /**
     * Used only as the cache key, since the request itself already carries the id.
     */
    protected String communityId;

    public CommunitiesCallback(LifeMapServiceImpl businessMapService, String communityId) {
        this.service = businessMapService;
        this.communityId = communityId;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        service.applyCommunities(content);
        try {
            // An unsuccessful or malformed body is still applied (as an empty list) but is never
            // cached, so the next reload fetches it again.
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

    /**
     * The bare id is the key reloadCommunityData checks first; if it is missing, all three lists
     * are fetched again.
     */
    protected void cacheResponse(String content) {
        if(service.cache != null) {
            service.cache.writeCache(this.communityId, content);
        }
    }
}
