/*
 * Callback interface for a start notice and for progress updates that carry two ints.
 */
package com.telvorix.base.widget;

public interface ProgressListener {
    void onStart();
    void onProgress(int arg1, int arg2);
}
