/*
 * Wraps a server reply that carries Rescode, Msg and an optional Data: the constructors read the
 * three keys into fields, and callers check isSuccess before using the message or data.
 */
package com.valtalin.control.core.device2;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
    private static final String RESCODE_KEY = "Rescode";
    private static final String MSG_KEY = "Msg";
    private static final String DATA_KEY = "Data";
    private int resCode;
    private String data = "";
    private String msg = "";

    public ApiResponse(String strJson) throws JSONException {
        this(new JSONObject(strJson));
    }

    /**
     * Rescode and Msg are required, so a reply missing either throws JSONException. Data is
     * optional and stays an empty string when it is absent.
     */
    public ApiResponse(JSONObject obj) throws JSONException {
        resCode = obj.getInt(RESCODE_KEY);
        msg = obj.getString(MSG_KEY);
        if (obj.has(DATA_KEY)) {
            data = obj.getString(DATA_KEY);
        }
    }

    public int getResCode() {
        return resCode;
    }

    protected void setResCode(int resCode) {
        this.resCode = resCode;
    }

    protected void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    protected void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Only the exact code 10000 counts as success.
     */
    public boolean isSuccess(){
        return resCode == 10000;
    }
}
