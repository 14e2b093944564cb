/*
 * Keeps one registry of service instances keyed by their class, guarded by the class lock that
 * both static methods take. initWithAppAuth empties the registry and then loads the shared
 * settings cache and the device helper, so it should run before getService. getService builds a
 * missing service through its no-argument constructor, stores it, and hands back that same object
 * on later calls.
 */
package com.brimevia.gameservice.base;

import com.brimevia.gameservice.common.cache.MobileSDKInitalCache;
import com.brimevia.gameservice.common.util.DeviceHelper;
import com.brimevia.gameservice.service.user.pojo.AppInitParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point for app code: init once, then ask for the services. Each service class is built on
 * first use and the same instance is handed out afterwards.
 */
public class MobileSDK {

    /**
     * Keyed by the exact class requested, so a subclass asked for separately gets its own
     * instance.
     */
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized void initWithAppAuth(AppInitParam initParam) {
        // services built before read the old settings
        services.clear();
        MobileSDKInitalCache.getInstance().init(initParam);
        DeviceHelper.init(initParam.getContext());
    }

    public static synchronized <T extends BaseService> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            try {
                // A reflection failure, such as no no-argument constructor, is rethrown as
                // IllegalArgumentException named after the class.
                service = serviceClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(serviceClass.getName(), e);
            }
            services.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }
}
