/*
 * Base callback for server replies. onResponse stores the sender, the request and the raw
 * response, then routes an err field to onError, or else parses the body string as JSON and hands
 * it to onSuccess. Any JSONException along the way, including one thrown by a subclass's
 * onSuccess, reaches onError through handleException with the exception's message.
 */
package com.valtalin.control.core.device2;

import org.json.JSONException;
import org.json.JSONObject;

import com.valtalin.application.ResponseCallback;

public abstract class ResponseHandler implements ResponseCallback {
    private String tag;

    private JSONObject request;

    private JSONObject response;
 protected void handleException(Exception e){
     onError(e.getMessage());
 }
    protected abstract void onError(String err);
    protected abstract void onSuccess(JSONObject jsonObject) throws JSONException;

    public ResponseHandler() {
        // tag reads as empty until the first response arrives.
        tag = "";
    }

    @Override
    public void onResponse(String from, JSONObject fullRequest, JSONObject response) {
        System.out.println(response.toString());
        this.tag = from;
        this.request = fullRequest;
        this.response = response;
        try{
            if(response.has("err")){
                onError(response.getString("err"));
            }else {
                String resText = response.getString("body");
                JSONObject resObj = new JSONObject(resText);
                onSuccess(resObj);
            }
        }catch (JSONException e){
            handleException(e);
        }
    }

    public String getTag() {
        return tag;
    }

    public JSONObject getRequest() {
        return request;
    }

    public JSONObject getResponse() {
        return response;
    }
}
