/*
 * Refreshes the ad cache when the AdConfigHolder2 callback is not ready: a value resolved through
 * ConfigStore is saved to the cache through AdLoader2.
 */
package quanodor;

public final class ConfigSync {

    public static final void refreshConfig() {
        AdAvailability adParams = AdConfigHolder2.getCallback();
        boolean isReady = adParams.isReady();
        if (isReady) {
            return;
        }

        String local = ConfigStore.getInstance(AppContext.getAppContext()).resolve(StringDecryptor.decrypt(""));

        AdLoader2 adCache = AdLoader2.getInstance(AppContext.getAppContext());
        adCache.saveToCache(local, "");
    }

}
