package com.telvorix.toolkit;

import com.valtalin.cachemanager.core.CacheManagerService;
import com.valtalin.commerce.core.MallService;
import com.valtalin.control.core.HouseManageService;
import com.valtalin.control.manager.core.ControlDeviceManageService;
import com.valtalin.datagathering.DataGatheringService;
import com.valtalin.datagathering.collector.CollectorFactoryManagerService;
import com.valtalin.lifemap.core.LifeMapService;
import com.valtalin.surveillance.core.SurveillanceService;
import com.valtalin.weather.core.WeatherService;
import com.valtalin.weather.core.airquality.AirQualityService;
import com.telvorix.app.setting.SettingService;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.egovtong.service.impl.NewsProviderService;
import com.telvorix.family.service.FamilyService;
import com.telvorix.user.service.UserService;
import com.telvorix.vlink.service.UserBeanService;

/**
 * interface for a service manager<br>
 * it keeps the services registered by modules.<br>
 * It is an instance which can be achieved by ServiceManagerHolder<br>
 * <i>user can get services by:
 * serviceManager.getService(ServiceManager.userService)
 */
public interface ServiceManager {

    // ========================================
    // service ids, which is actually service name
    // ========================================
    public static String userService = UserService.TAG;
    /**
     * Each id must equal the getServiceName() of the service it names, because registerModule keys
     * stored instances by that name. Interface fields are implicitly final.
     */
    public static String userBeanService = UserBeanService.TAG;
    public static String houseManageService = HouseManageService.LOG_TAG;
    public static String weatherCoreService = AirQualityService.TAG;
    public static String middlewareService = MiddlewareService.TAG;
    /**
     * Same string DynamicMonitorServiceImpl returns, so registering DefaultServiceFactory makes
     * this id resolvable.
     */
    public static String dynamicMonitorService = DynamicMonitorService.serviceName;
    public static String dataGatheringService = DataGatheringService.TAG;
    public static String collectorFactoryManagerService = CollectorFactoryManagerService.TAG;
    public static String lifeMapService = LifeMapService.TAG;
    public static String cacheManagerService = CacheManagerService.TAG;
    public static String newsProviderService = NewsProviderService.SERVICE_NAME;
    public static String mallService = MallService.TAG;
    public static String weatherService = WeatherService.NAME;
    public static String familyService = FamilyService.TAG;
    public static String settingService = SettingService.TAG;
    public static String surveillanceService = SurveillanceService.TAG;
    public static String controlDeviceManageService = ControlDeviceManageService.TAG;

    // =========================================
    // dynamic service registration
    // they register and unregister the services of a module
    // =========================================
    /**
     * register services in a module, using module class name <br>
     * module is registered through ServiceFactory in that module
     * 
     * @param moduleName module name (<i> class name of the module's
     *        ServiceFactory
     * @return success flag
     */
    public boolean registerModule(String moduleName);

    /**
     * unregister services in a module
     * 
     * @param moduleName module name (<i> class name of the module's
     *        ServiceFactory
     * @return success flag
     */
    public boolean unregisterModule(String moduleName);

    // =================================================
    // Common service methods
    // =================================================
    /**
     * service getter method<br>
     * get a service with serviceName, which is stored in ServiceManager
     * 
     * @param serviceName service name
     * @return service
     */
    public FrameworkService getService(String serviceName);

}
