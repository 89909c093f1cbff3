/*
 * Declares four no-argument callbacks for start, stop, refresh and error.
 */
package com.valtalin.lifemap.core;

public interface LifeMapObserver {
    void onStart();
    void onStop();
    void onRefresh();
    void onError();
}
