/*
 * Keeps one ApiService per factory class and base URL in a static map, so repeated lookups for the
 * same pair reuse one Retrofit-backed service. getInstance lazily creates the singleton under a
 * class lock. On a cache miss, getOrCreate asks the factory to create the service and then stores
 * it.
 */
package com.huawei.hms.mlsdk.internal.client.http;

import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.HashMap;
import java.util.Map;

import quanodor.StringDecryptor;

public class ServiceCache {

    private static final Object lock = new Object();

    private static ServiceCache instance = null;

    private static Map<String, ApiService> cache = new HashMap<>();

    private ServiceCache() {

    }

    public static ServiceCache getInstance() {

        synchronized (ServiceCache.class) {
            if (null == instance) {

                instance = new ServiceCache();
            }
            return instance;
        }
    }

    public ApiService getService(String serviceUrl) {

        return getOrCreate(((ServiceFactoryHolder.ServiceProvider) null).get(MLApplication.getInstance()),
            serviceUrl);
    }

    private ApiService getOrCreate(ServiceFactory factory, String serviceUrl) {

        // The key joins the factory's class name to the URL, so one URL requested through two
        // factory classes gives two separate entries.
        String key = factory.getClass().getName()
            + StringDecryptor.decrypt("") + serviceUrl;
        if (cache.containsKey(key)) {

            return cache.get(key);
        } else {

            try {
                ApiService apiService = factory.createService(serviceUrl);
                putCache(key, apiService);
                return apiService;
            } catch (RuntimeException ex) {
                // Runtime exceptions propagate unchanged. A checked exception instead yields null
                // and nothing is cached, so a later call for the same key tries again.
                throw ex;
            } catch (Exception e) {
                return null;
            }
        }
    }

    private void putCache(String key, ApiService apiService) {

        // Writes lock on the map itself.
        synchronized (cache) {

            cache.remove(key);
            cache.put(key, apiService);
        }
    }

}
