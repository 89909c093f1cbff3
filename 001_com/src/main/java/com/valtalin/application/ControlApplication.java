package com.valtalin.application;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.c.a.b.d_2;
import com.c.a.b.g_2;
import com.c.a.b.j;
import com.c.a.b.l;
import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceLookup;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.util.ImageOptions;
import com.tencent.bugly.crashreport.CrashReport;

public class ControlApplication extends Application implements ServiceLookup {
	/**
	 * Stays null until createService runs or setServiceManager is called.
	 */
	private ServiceManager serviceManager; // 管理各个动态 service，按名称获取

	@Override
	public FrameworkService createService(String name) {
		// The manager is taken from ServiceManagerHolder on first lookup and kept after that.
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
		super.onCreate();
		// The image loader is configured with the default options before anything loads images.
		d_2 opt = ImageOptions.defaultOptions();
		j config = new l(this).a(opt).c();
		g_2.a().a(config);

		SDKInitializer.initialize(this);
		// CrashHandler becomes the default handler for every thread that has none of its own.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		CrashReport.initCrashReport(this, "900003952", true);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
