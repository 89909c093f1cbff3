/*
 * Image-load callback for one alarm row's bean. A result touches the row only while the row still
 * shows that bean, checked as bean equals layout.alarmEntry. All UI work is posted to the row's
 * handler. The loaded bitmap is recycled at once. The row is instead driven through loadImage with
 * the model's first tag, and the bean's async status is set back to success.
 */
package com.valtalin.surveillance.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.valtalin.surveillance.bean.MemorySurvaillanceBean;
import com.valtalin.surveillance.imageloader.ImageCallback;
import com.valtalin.surveillance.model.SurveillanceUnionModel;

import org.json.JSONException;
import org.json.JSONObject;

class SimpleItemLoadListener implements ImageCallback {
    
    MemorySurvaillanceBean bean;
    final SimpleItemLayout layout;

    public SimpleItemLoadListener(SimpleItemLayout layout, MemorySurvaillanceBean bean) {
        this.layout = layout;
        this.bean = bean;
    }

    @Override
    public boolean handleResponse(SurveillanceUnionModel model, int tag, JSONObject obj) {
        try {
            // An 'err' response posts a reset. Otherwise only a body whose result is 'ok' counts
            // as success, and a parse error returns false.
            if(obj.has("err")) {
                Log.e("SimpleItemLayout", obj.getString("err"));
                layout.handler.post(new ResetStateRunnable(this));
            } else {
                String content = obj.getString("body");
                JSONObject jsonObject = new JSONObject(content);
                String msg = jsonObject.getString("result");
                return "ok".equals(msg);
            }
        } catch (JSONException e) {
           
        }
        return false;
    }
    
    @Override
    public void onStart(SurveillanceUnionModel model, int tag) {
        if(bean.equals(layout.alarmEntry)) {
            layout.handler.post(new LoadingStartRunnable(this));
        }
    }

    @Override
    public void onSuccess(SurveillanceUnionModel model, int tag, View view, Bitmap bitmap) {
        // The bitmap is not kept here, so it is freed right away.
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if(bean.equals(layout.alarmEntry)) {
            String tag1 = model.getTags()[0] ;
            Log.d("SimpleItemLayout", "onLoadCompleted:"+tag1 + " , uuid " + model.getModel().getEntity().getAlarmId());
            layout.handler.post(new SetDownloadingRunnable(this, tag1));
        }
        // Posted even when the row now shows another bean, so this bean's status is updated after
        // every successful load.
        layout.handler.post(new LoadingStopRunnable(this));
    }

    @Override
    public void onError(SurveillanceUnionModel model, int tag, Throwable e) {
        Log.w("SimpleItemLayout", "onLoadFailured", e);
        String tag1 = model.getTags()[0] ;
        if(bean.equals(layout.alarmEntry)) {
            layout.handler.post(new ShowErrorRunnable(this, tag1));
        }
    }

    @Override
    public void onCancel(SurveillanceUnionModel model, int tag) {

    }
}
