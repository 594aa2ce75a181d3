/*
 * Builds the component list from meta-data declared on this app's ServiceDiscovery service.
 * Entries whose value equals a marker name a class, optionally with a numeric order suffix;
 * readServiceNames sorts those names by order, loadComponent instantiates each by reflection, and
 * discoverComponents calls a(context) on each module and then collects what b(context) returns, in
 * sorted order. Lookup, loading and number-parsing failures are logged and skipped, so they yield
 * fewer components rather than an exception.
 */
package quanodor;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;

import com.huawei.agconnect.core.ServiceDiscovery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceDiscoverer {
    private static final String TAG = StringDecryptor.decrypt("");
    private static final String VALUE_MARKER = StringDecryptor.decrypt("");
    private Context context;

    ServiceDiscoverer(Context context) {
        this.context = context;
    }

    public List<com.huawei.agconnect.core.a> discoverComponents() {
        List<com.huawei.agconnect.core.a> components = new ArrayList<>();

        for (String name : readServiceNames()) {
            com.huawei.agconnect.core.b module = loadComponent(name);
            if (module != null) {
                // a(context) runs before b(context) for each module, and modules are handled one
                // after another in sorted order.
                module.a(context);
                List<com.huawei.agconnect.core.a> moduleComponents = module.b(context);
                // A module returning null from b(context) adds nothing.
                if (moduleComponents != null) {
                    components.addAll(moduleComponents);
                }
            }
        }

        return components;
    }

    private <T extends com.huawei.agconnect.core.b> T loadComponent(String name) {
        try {
            // Unchecked cast; the isAssignableFrom check below is what actually rejects a class of
            // the wrong type.
            Class<T> cls = (Class<T>) Class.forName(name);
            if (!com.huawei.agconnect.core.b.class.isAssignableFrom(cls)) {
                Log.e(TAG, cls + StringDecryptor.decrypt(""));
                return null;
            }
            // newInstance needs an accessible no-argument constructor; any failure is caught below
            // and logged, and null is returned.
            return (T) Class.forName(name).newInstance();
        } catch (ClassNotFoundException e) {
            Log.e(TAG, StringDecryptor.decrypt("") + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, StringDecryptor.decrypt("") + e.getLocalizedMessage());
        }

        return null;
    }

    private List<String> readServiceNames() {
        List<String> result = new ArrayList<>();

        Bundle metaData = readMetaData();
        if (metaData == null) {
            return result;
        }

        Map<String, Integer> temp = new HashMap<>();
        Set<String> keys = metaData.keySet();
        for (String key : keys) {
            String value = metaData.getString(key);
            // Only entries whose string value equals VALUE_MARKER count; Bundle.getString yields
            // null for a missing or non-string value, which never matches.
            if (!VALUE_MARKER.equals(value)) {
                continue;
            }
            // Two segments give a class name and an explicit order, for example {name, "5"} stores
            // order 5; a non-numeric second part is logged and skipped, and more than two parts
            // are rejected.
            String[] segments = key.split(StringDecryptor.decrypt(""));
            if (segments.length == 2) {
                try {
                    // A class name seen twice keeps only the order from whichever key is visited
                    // last.
                    temp.put(segments[0], Integer.valueOf(segments[1]));
                } catch (NumberFormatException e) {
                    Log.e(TAG, StringDecryptor.decrypt("") + e.getMessage());
                }
            } else if (segments.length == 1) {
                // 1000 sorts after every smaller explicit order; names sharing an order value keep
                // the HashMap's iteration order, which is not fixed.
                temp.put(segments[0], 1000); // 没有添加顺序的组件放最后处理
            } else {
                Log.e(TAG, StringDecryptor.decrypt("") + key);
            }
        }

        List<Map.Entry<String, Integer>> componentList = new ArrayList<>(temp.entrySet());
        Collections.sort(componentList, new ComponentOrder());
        for (Map.Entry<String, Integer> entry : componentList) {
            result.add(entry.getKey());
        }

        return result;
    }

    private Bundle readMetaData() {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        try {
            // Looks up this app's ServiceDiscovery service with GET_META_DATA; metaData itself can
            // be null when the service declares none, and readServiceNames then returns an empty
            // list.
            ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, ServiceDiscovery.class), PackageManager.GET_META_DATA);
            if (serviceInfo != null) {
                return serviceInfo.metaData;
            }
            Log.e(TAG, StringDecryptor.decrypt(""));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, StringDecryptor.decrypt("") + e.getLocalizedMessage());
        }

        return null;
    }

    private static class ComponentOrder implements Serializable, Comparator<Map.Entry<String, Integer>> {
        @Override
        public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
            // Ascending by order value, so an entry with 5 comes before one with 1000.
            return o1.getValue() - o2.getValue();
        }
    }
}
