/*
 * Application subclass that initializes shared libraries at process start and serves framework
 * services by name. createService fills serviceManager lazily from the ServiceManagerHolder
 * singleton, unless setServiceManager set one first. getServiceManager returns whatever is stored,
 * which is null before either call.
 */
package com.valtalin.application;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceLookup;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.util.ImageOptions;
import com.tencent.bugly.crashreport.CrashReport;

public class ControlApplication extends Application implements ServiceLookup {
	private ServiceManager serviceManager; // 管理各个动态 service，按名称获取

	@Override
	public FrameworkService createService(String name) {
		if (serviceManager == null)
			serviceManager = ServiceManagerHolder.getInstance()
					.getServiceManager();
		return serviceManager.getService(name);
	}

	public ServiceManager getServiceManager() {
		return serviceManager;
	}

	public void setServiceManager(ServiceManager serviceManager) {
		this.serviceManager = serviceManager;
	}

	@Override
	public void onCreate() {
		// Runs before any activity is created. It sets up the image loader with default display
		// options, initializes the map SDK with the application context, and installs CrashHandler
		// as the default uncaught-exception handler before crash reporting starts.
		super.onCreate();
		DisplayImageOptions opt = ImageOptions.defaultOptions();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(opt).build();
		ImageLoader.getInstance().init(config);

		SDKInitializer.initialize(this);
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		CrashReport.initCrashReport(this, "900003952", true);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
