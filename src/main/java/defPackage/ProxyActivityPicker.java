/*
 * Chooses which of three proxy activity classes handles the next permission request, tracking in a
 * static map which ones are taken. A class maps to true when taken; register marks it taken and
 * unregister removes it.
 */
package defPackage;

import java.util.HashMap;

/**
 * 负责分配Activity代理用于权限请求
 */
public class ProxyActivityPicker {
    private final static HashMap<Class,Boolean> routes = new HashMap<Class, Boolean>();
    public static void register(Class proxyActivity) {
        routes.put(proxyActivity, true);
    }
    public static void unregister(Class proxyActivity) {
        routes.remove(proxyActivity);
    }

    /**
     * 获得可以使用的ProxyActivity来处理权限请求
     */
    public static Class pickActivity() {
        // Tried in this order: the first class that is absent, or mapped to false, is marked true
        // and returned. If all three are taken, the first class is returned anyway.
        Class[] cls = new Class[] {
                PermissionRequestActivity.class,
                PermissionRequestDialogActivity.class,
                PermissionRequestSecondActivity.class
        };

        for(Class c : cls) {
            if(!routes.containsKey(c)) {
                routes.put(c, true);
                return c;
            }

            if(routes.get(c) == false) {
                routes.put(c, true);
                return c;
            }
        }

        routes.put(PermissionRequestActivity.class, true);
        return PermissionRequestActivity.class;
    }
}
