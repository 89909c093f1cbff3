/*
 * Android service that sets up the module framework. onCreate takes the ServiceManager from the
 * process-wide holder and stores it on the application, so activities resolve the same one. It
 * then registers the core and feature module providers by class name and starts a relogin of the
 * stored user. Binding clients get a ServiceBinder that returns this service as a ServiceLookup,
 * and createService passes lookups to the registry. onDestroy drops the registry and resets the
 * holder.
 */
package com.telvorix.base.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.valtalin.application.ControlApplication;
import com.valtalin.cachemanager.core.CacheManagerServiceProvider;
import com.valtalin.commerce.core.MallServiceProvider;
import com.valtalin.control.core.HouseServiceFactory;
import com.valtalin.control.manager.core.ControlServiceProvider;
import com.valtalin.control.ui.setting.service.RoomSettingServiceFactory;
import com.valtalin.gathering.CollectorServiceFactory;
import com.valtalin.gathering.DataGatheringFactory;
import com.valtalin.lifemap.core.LifeMapServiceFactory;
import com.valtalin.surveillance.core.SurveillanceServiceProvider;
import com.valtalin.weather.core.airquality.AirQualityServiceFactory;
import com.valtalin.weather.core.provider.WeatherServiceFactory;
import com.telvorix.app.setting.SettingServiceProvider;
import com.telvorix.base.middleware.MiddlewareProvider;
import com.telvorix.egovtong.service.impl.NewsServiceFactory;
import com.telvorix.family.service.FamilyServiceProvider;
import com.telvorix.net.service.NetServiceFactory;
import com.telvorix.toolkit.DefaultServiceFactory;
import com.telvorix.toolkit.FrameworkService;
import com.telvorix.toolkit.ServiceLookup;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.user.service.UserServiceProvider;
import com.telvorix.vlink.service.ChatMessageServiceProvider;
import com.telvorix.vlink.service.ChatServiceProvider;

public class InitializationCoreService extends Service implements
        ServiceLookup {
    private static final String TAG = InitializationCoreService.class.getSimpleName();
    private ServiceBinder binder = null;
    private ServiceManagerHolder coreManager;
    /**
     * 服务注册接口
     */
    ServiceManager serviceRegistry;

    /**
     * Runs before registerFeatureModules in onCreate; each module is named by its provider's fully
     * qualified class name.
     */
    private void registerCoreModules(ServiceManager registry) {
        registry.registerModule(NetServiceFactory.class.getName());
        registry.registerModule(UserServiceProvider.class.getName());
        registry.registerModule(CacheManagerServiceProvider.class.getName());
        registry.registerModule(DefaultServiceFactory.class.getName());
        registry.registerModule(DataGatheringFactory.class.getName());
        registry.registerModule(CollectorServiceFactory.class.getName());
    }

    /**
     * Called after the core modules are in place; a new module is added by listing its provider's
     * class name here.
     */
    private void registerFeatureModules(ServiceManager registry) {
        registry.registerModule(SettingServiceProvider.class.getName());
        registry.registerModule(ControlServiceProvider.class.getName());
        registry.registerModule(HouseServiceFactory.class.getName());
        registry.registerModule(MiddlewareProvider.class.getName());
        registry.registerModule(LifeMapServiceFactory.class.getName());
        registry.registerModule(ChatServiceProvider.class.getName());
        registry.registerModule(AirQualityServiceFactory.class.getName());
        registry.registerModule(ChatMessageServiceProvider.class.getName());
        registry.registerModule(NewsServiceFactory.class.getName());
        registry.registerModule(MallServiceProvider.class.getName());
        registry.registerModule(WeatherServiceFactory.class.getName());
        registry.registerModule(FamilyServiceProvider.class.getName());
        registry.registerModule(SurveillanceServiceProvider.class.getName());
        registry.registerModule(RoomSettingServiceFactory.class.getName());
    }

    @Override
    public FrameworkService createService(String serviceName) {
        // serviceRegistry is null before onCreate and after onDestroy.
        return serviceRegistry.getService(serviceName);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The same binder instance is returned to every client.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new ServiceBinder(this);
        coreManager = ServiceManagerHolder.getInstance();
        // This is the same holder that BaseActivity.ensureService falls back on, so both sides end
        // up using the manager it hands out.
        serviceRegistry = coreManager.getServiceManager();
        ControlApplication application = (ControlApplication) getApplication();
        application.setServiceManager(serviceRegistry);
        registerCoreModules(serviceRegistry);
        registerFeatureModules(serviceRegistry);
        Log.d("service_tag", TAG + " -- onCreate");

        // Runs only after every module is registered, because the sync looks up the user service
        // in the registry.
        new UserInfoSyncer(this).syncUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("service_tag", TAG + " -- onDestroy");
        // Cleared before the holder is reset, so HouseSyncCallback, which checks for null, ignores
        // results that arrive late.
        serviceRegistry = null;
        coreManager.reset();
        coreManager = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start requests do no work, since setup happens in onCreate, and the system does not
        // recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d("service_tag", TAG + " -- onTaskRemoved");
    }

}
