/*
 * Keeps two maps keyed by service name. One maps to the factory class name of the module that
 * registered the service, the other to the registered instance. registerModule loads a
 * ServiceFactory by class name through reflection and stores each service it creates. getService
 * returns the stored instance, or else asks the module's factory for a new one. unregisterModule
 * and shutdown remove entries and stop the removed BaseService instances; shutdown stops them in
 * descending priority.
 */
package com.telvorix.toolkit;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * base implement of serviceManager
 */
class ServiceManagerImpl implements ServiceManager {

    private HashMap moduleByService = new HashMap();
    private HashMap serviceByName = new HashMap();

    public ServiceManagerImpl() {
    }

    /**
     * Returns an empty list when the class is missing, is not a ServiceFactory, or cannot be
     * instantiated. registerModule and unregisterModule then report false.
     */
    private List loadServices(String factoryClassName) {
        List services = new ArrayList();

        try {
            Class factoryClass = Class.forName(factoryClassName);
            Log.d("texd", "createServices " + factoryClassName);
            // A class that is not a ServiceFactory is skipped without a cast or a log entry.
            if (ServiceFactory.class.isAssignableFrom(factoryClass)) {
                ServiceFactory factory = (ServiceFactory) factoryClass
                        .newInstance();

                Log.d("texd", "create instance " + factory);
                if (factory != null) {
                    services.addAll(factory.createServices());
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return services;
    }

    /**
     * Does the same reflective load as loadServices but returns the factory itself, or null on any
     * of the handled failures. Each call creates a fresh factory instance.
     */
    private ServiceFactory loadFactory(String factoryClassName) {
        ServiceFactory factory = null;
        try {
            Class factoryClass = Class.forName(factoryClassName);
            Log.d("texd", "createServices " + factoryClassName);
            if (ServiceFactory.class.isAssignableFrom(factoryClass)) {
                factory = (ServiceFactory) factoryClass
                        .newInstance();

            } else {
                factory = null;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            factory = null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            factory = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            factory = null;
        }
        return factory;
    }

    /*
     * (non-Javadoc)
     * @see com.telvorix.toolkit.ServiceManager#getService(java.lang.String)
     */
    @Override
    public FrameworkService getService(String serviceName) {
        FrameworkService service = (FrameworkService) serviceByName
                .get(serviceName);
        if (service == null) {
            // not stored: create it through the factory of its module
            String factoryClassName = (String) moduleByService.get(serviceName);
            // isEmpty also covers the null that the lookup returns for a name no module
            // registered.
            if (!TextUtils.isEmpty(factoryClassName)) {
                ServiceFactory factory = loadFactory(factoryClassName);
                if (factory != null) {
                    // The created instance is returned but never put into serviceByName, so each
                    // call on this path builds another one.
                    service = factory.createService(serviceName);
                }
            }
        }
        return service;
    }

    /**
     * The module map is cleared first, so getService cannot fall back to a factory while services
     * are being stopped.
     */
    protected void shutdown() {
        moduleByService.clear();
        List services = new ArrayList();
        Iterator iterator = serviceByName.values().iterator();
        while (iterator.hasNext()) {
            FrameworkService service = (FrameworkService) iterator.next();
            // Only BaseService instances can be stopped. Other FrameworkService entries are simply
            // dropped by the final clear.
            if (service instanceof BaseService) {
                services.add((BaseService) service);
            }
        }
        // Sorting puts PRIORITY_HIGH services first, so they stop before PRIORITY_NORMAL ones.
        Collections.sort(services, new ServiceComparator(this));
        iterator = services.iterator();
        while (iterator.hasNext()) {
            BaseService service = (BaseService) iterator.next();
            service.stop();
        }
        serviceByName.clear();
    }

    /* (non-Javadoc)
     * @see com.telvorix.toolkit.ServiceManager#registerModule(java.lang.String)
     */
    @Override
    public boolean registerModule(String factoryClassName) {
        List services = loadServices(factoryClassName);
        Log.d("texd", "services count " + services.size());
        Iterator iterator = services.iterator();
        while (iterator.hasNext()) {
            FrameworkService service = (FrameworkService) iterator.next();
            Log.d("texd", "serviceName " + service.getServiceName());
            // A name that is already registered, even by another module, is overwritten, so the
            // last registration wins.
            moduleByService.put(service.getServiceName(), factoryClassName);
            serviceByName.put(service.getServiceName(), service);
        }

        // True when the factory produced at least one service. A class that fails to load gives
        // false.
        return services.size() != 0;
    }

    /* (non-Javadoc)
     * @see com.telvorix.toolkit.ServiceManager#unregisterModule(java.lang.String)
     */
    @Override
    public boolean unregisterModule(String factoryClassName) {
        // Names come from a fresh set of factory-made instances. The stored instances with those
        // names are removed from the maps and stopped.
        List services = loadServices(factoryClassName);
        // unregister all services that are from the given factory
        Iterator iterator = services.iterator();
        while (iterator.hasNext()) {
            FrameworkService service = (FrameworkService) iterator.next();
            String name = service.getServiceName();
            moduleByService.remove(name);
            // If another module registered this same name later, that module's stored instance is
            // the one removed and stopped.
            FrameworkService stored = (FrameworkService) serviceByName.remove(name);
            if (stored instanceof BaseService) {
                ((BaseService) stored).stop();
            }
        }
        // Reports whether the factory produced services, not whether any of them were actually
        // registered.
        return services.size() != 0;
    }

}
