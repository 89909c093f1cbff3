package com.valtalin.dphone;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.bratelio.vanke.sunan.mobile.host.AppHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The system's part of binding to one of the app's own services, which Robolectric leaves out (it
 * hands the connection a null binder): the service is created once, as for a start, and the
 * connection gets what its onBind returns. The services are the app's, as AppHost keeps them: one
 * the host started is the one bound, and one bound first is the one the host later starts.
 * Registered for every test in robolectric.properties ("shadows").
 */
@Implements(Instrumentation.class)
public class LocalServiceBinding extends ShadowInstrumentation {
    /** The application the binders belong to: each test has a new one. */
    private static Context app;
    private static final Map<Service, IBinder> BINDERS = new HashMap<>();

    private static void forThisTest() {
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            BINDERS.clear();
        }
    }

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        forThisTest();
        ServiceConnectionDataWrapper given = super.getServiceConnectionDataWrapper(intent);
        ComponentName component = ownService(intent);
        if (given.binderForBindService != null || component == null) {
            return given;
        }
        Service service = running(component, intent);
        IBinder binder = BINDERS.computeIfAbsent(service, s -> s.onBind(intent));
        return new ServiceConnectionDataWrapper(component, binder);
    }

    private static ComponentName ownService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null) {
                return null;
            }
            component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        return app.getPackageName().equals(component.getPackageName()) ? component : null;
    }

    @SuppressWarnings("unchecked")
    private static Service running(ComponentName component, Intent intent) {
        Map<String, ServiceController<? extends Service>> services = AppHost.services();
        ServiceController<? extends Service> controller = services.get(component.getClassName());
        if (controller == null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
                controller = Robolectric.buildService(type, intent);
                // onCreate alone, as the system does: the controller's create() would also run the
                // main looper's queue, here inside the bind call of a view being attached
                controller.get().onCreate();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(component.getClassName() + " is not in the build", e);
            }
            services.put(component.getClassName(), controller);
        }
        return controller.get();
    }
}
