/*
 * Application subclass that stores itself in a static field during onCreate, so code without a
 * Context can reach it through getInstance.
 */
package com.telvorix.base.activity;

import android.app.Application;

import com.valtalin.application.ControlApplication;

public class BaseApplication extends ControlApplication {

	private static Application sInstance;  
	 
    /**
     * Returns null until onCreate has run.
     */
    public static Application getInstance() {  
        return sInstance;  
    }  
 
	@Override
	public void onCreate() {
		super.onCreate();
		sInstance=this;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
