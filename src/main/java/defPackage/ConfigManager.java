/*
 * Supplies one shared manager that fetches a configuration record either asynchronously or
 * synchronously from the server address returned by RemoteSettings.getSetting05. fetchConfig posts
 * a JSON body built by RequestBuilder2 and hands the reply to ResponseParser, which yields a
 * UserRightInterest to the callback and may store it for the signed-in account. loadConfig instead
 * calls SyncRequests.request with ConfigValidator and Stringifier and returns the reply as text.
 * Both build their URL the same way, adding a separator only when the server address lacks one.
 */
package defPackage;

import quanodor.ApiException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import quanodor.NetRequests;
import quanodor.RemoteSettings;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;
import quanodor.SyncRequests;

public final class ConfigManager {

    /**
     * Volatile so the double-checked creation in Companion.getInstance publishes a fully built
     * manager to other threads.
     */
    private static volatile ConfigManager instance;

    public static final ConfigManager.Companion COMPANION = new ConfigManager.Companion((Object)null);

    public static final class Companion {
        /**
         * Checks without locking first, then re-checks under the Companion's monitor so concurrent
         * first calls still create just one manager.
         */
        public final ConfigManager getInstance() {
            ConfigManager manager = ConfigManager.getInstance();
            if (manager == null) {
                synchronized(this) {
                    manager = ConfigManager.getInstance();
                    if (manager == null) {
                        manager = new ConfigManager();
                        ConfigManager.setInstance(manager);
                    }
                }
            }

            return manager;
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; it only selects this public constructor.
         */
        public Companion(Object marker) {
            this();
        }
    }

    // Default-arguments variant: bit 4 of mask resets saveToAccount to false
    public static long fetchConfig$default(ConfigManager manager, String path, NetRequests.ResultCallback callback, boolean saveToAccount, int mask, Object unused) {
        return manager.fetchConfig(path, callback, (mask & 4) != 0 ? false : saveToAccount);
    }

    /**
     * Both arguments must be non-null or Intrinsics throws before any request is made; the
     * returned long is whatever postJsonAsync returns.
     */
    public final long fetchConfig(String path, NetRequests.ResultCallback<UserRightInterest> callback, boolean saveToAccount) {
        Intrinsics.checkParameterIsNotNull(path, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(callback, StringDecryptor.decrypt(""));
        String serverUrl = RemoteSettings.getSetting05();
        // The separator is appended only when serverUrl does not already end with the checked
        // suffix, so the join never doubles it.
        return NetRequests.postJsonAsync(serverUrl + (StringsKt.endsWith(serverUrl, StringDecryptor.decrypt(""), false) ? "" : StringDecryptor.decrypt("")) + pathSuffix, (NetRequests.RequestBuilder2)(new RequestBuilder2(path)), (NetRequests.ResponseParser)(new ResponseParser(saveToAccount)), callback);
    }

    /**
     * Blocks the calling thread until SyncRequests.request completes and lets its ApiException
     * propagate to the caller.
     */
    public final String loadConfig() throws ApiException {
        return (String)SyncRequests.request(this.buildPath(), (Function1)ConfigValidator.INSTANCE, (Function1)Stringifier.INSTANCE);
    }

    private final String buildPath() {
        String serverUrl = RemoteSettings.getSetting05();
        return serverUrl + (StringsKt.endsWith(serverUrl, StringDecryptor.decrypt(""), false) ? "" : StringDecryptor.decrypt("")) + pathTail;
    }

    public static final ConfigManager getInstance() {
        return instance;
    }

    /**
     * Public and unsynchronised, so any caller can replace the shared manager that
     * Companion.getInstance hands out.
     */
    public static final void setInstance(ConfigManager manager) {
        instance = manager;
    }

    private static final String pathPrefix = StringDecryptor.decrypt("");

    private static final String pathSuffix = StringDecryptor.decrypt("");

    private static final String pathTail = StringDecryptor.decrypt("");

}
