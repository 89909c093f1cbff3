/*
 * Mutable holder for a request's outcome: a numeric code, a user-facing message and extra text,
 * each with its own getter and setter.
 */
package com.telvorix.base.callback;

public class ResultInfo {
    private int code = 0;   //返回码
    private String message = "连接服务器失败，请检查网络连接是否正常";   //提示的消息
    private String extra = ""; //额外的信息

    /**
     * Keeps the defaults: code 0, a message saying the server could not be reached and the network
     * should be checked, and empty extra text.
     */
    public ResultInfo() {
    }

    public ResultInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
