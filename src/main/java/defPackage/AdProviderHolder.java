/*
 * Process-wide singleton that holds a static EventLogger2 and a static AdActionHandler.
 * getAdManager is static, but getAdHandler must be called through INSTANCE.
 */
package defPackage;

import quanodor.AppContextHolder5;
import quanodor.EventLogger2;

public final class AdProviderHolder extends AppContextHolder5 {
    public static final AdProviderHolder INSTANCE = new AdProviderHolder();
    private static EventLogger2 adManager;
    private static AdActionHandler adHandler;

    private AdProviderHolder() {
        super();
    }

    public static final EventLogger2 getAdManager() {
        return adManager;
    }

    public final AdActionHandler getAdHandler() {
        return adHandler;
    }
}
