/*
 * Called by PlayerImageLoadCallback once the image for the last tag has loaded.
 */
package com.valtalin.surveillance.view;

public interface OnLoadFinishedListener {
    
    public void onLoadFinished() ;
}
