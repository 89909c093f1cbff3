/*
 * Receives camera login outcomes, delivered by HkMessageHandler on the main looper.
 */
package com.valtalin.surveillance.view;

public interface LoginCallback {
    
    public void onLoginSuccess();
    
    public void onLoginFailed(String msg);
}
