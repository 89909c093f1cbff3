/*
 * Drives an ImagePlayer's image sequence. Each successful load shows its bitmap and requests the
 * next tag index of the same model. The last tag instead marks the player finished and notifies
 * its listener. A load error retries the same tag. Server responses are parsed here to decide
 * success, and an 'err' field triggers a retry after 100 ms.
 */
package com.valtalin.surveillance.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.valtalin.surveillance.imageloader.NoOpImageCallback;
import com.valtalin.surveillance.model.SurveillanceUnionModel;

import org.json.JSONException;
import org.json.JSONObject;

class PlayerImageLoadCallback extends NoOpImageCallback {
    
    final ImagePlayer player;
    
    PlayerImageLoadCallback(ImagePlayer owner) {
        this.player = owner;
    }

    @Override
    public void onStart(SurveillanceUnionModel model, int tag) {
        super.onStart(model, tag);
        if(player.surveillanceBean != null && !player.surveillanceBean.getUnionModel().equals(model)) {
            return ;
        }
    }

    @Override
    public void onSuccess(SurveillanceUnionModel model, int tag, View view, Bitmap bitmap) {
        // Both the player's current model and its bean's model must match, so late results for a
        // replaced model are dropped.
        if(model.equals(player.model)) {
            Log.d("start", "onLoadCompleted, " + bitmap);
            if(player.surveillanceBean != null && player.surveillanceBean.getUnionModel().equals(model)) {
                player.post(new ShowBitmapRunnable(this, bitmap));
                // With three tags, tag 0 requests 1 and tag 1 requests 2. Tag 2 fails the test 2 >
                // 2, so the player is marked finished.
                if(player.model.getTags().length - 1 > tag) {
                    player.downloadImage(player.model, tag + 1);
                } else { 
                    player.finished = true ;
                    player.handler.post(new ImageLoadingDoneRunnable(this));
                    if(player.syncListener != null) {
                        player.syncListener.onLoadFinished();
                    }
                }
                
            }
        }
    }

    @Override
    public void onError(SurveillanceUnionModel model, int tag, Throwable e) {
        e.printStackTrace();
        Log.d("start", "onLoadFailured", e);
        // Retries the same tag through the player's handler.
        player.handler.post(new RetryLoadFailedRunnable(this, model, tag));
    }

    @Override
    public boolean handleResponse(SurveillanceUnionModel model, int tag, JSONObject obj) {
        Log.d("start","onRequestResponse: " + obj);
        try {
            if(obj.has("err")) {
                String msg = obj.getString("err") ;
                Log.e(ImagePlayer.TAG, msg);
                if(player.surveillanceBean != null && player.surveillanceBean.getUnionModel().equals(model)) {
                    player.handler.post(new NotifyFailedRunnable(this, model));
                }
                // The retry is posted whether or not the failure was shown.
                player.handler.postDelayed(new RetryLoadRunnable(this, model, tag), 100);
                
            } else { 
                String content = obj.getString("body");
                JSONObject jsonObject = new JSONObject(content);
                String msg = jsonObject.getString("result");
                // Posted as soon as the body parses, before the result text is compared. Only a
                // result of 'ok' counts as success, and a parse error returns false.
                player.handler.post(new NotifySuccessRunnable(this, model));
                return "ok".equals(msg);
            }
        } catch (JSONException e) {
           
        }
        return false;
    }
    
    @Override
    public void onCancel(SurveillanceUnionModel model, int tag) {
        super.onCancel(model, tag);
        Log.d("start", "onLoadCanceled");
    }
}
