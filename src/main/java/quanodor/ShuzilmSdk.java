/*
 * Wraps the Shuzilm SDK behind static methods guarded by flags. init runs once: it preloads
 * classes on the main thread, then on a background thread loads the native library and initializes
 * Main. When both data and config are given, it also applies the config, sets the data and starts
 * a query whose non-empty result is cached as queryId. The other calls return null or -1 until
 * init has started and, for most of them, until Main.init has succeeded; onEvent also needs
 * setConfig to have run.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShuzilmSdk {
    private static boolean initialized;//初始化完成标志
    private static boolean configured;//配置完成标志
    /**
     * Set by the first init call so that later calls return at once; getAndSet keeps this true
     * across threads.
     */
    private static AtomicBoolean initStarted = new AtomicBoolean();
    /**
     * Every public method checks this first and does nothing when it is false.
     */
    private static AtomicBoolean enabled = new AtomicBoolean(true);

    /**
     * Cached query id, filled either by the query started in init or by a getQueryId call.
     */
    private static String queryId;

    static void runPreload() {
        preloadClasses();
    }
    public static void init(final Context context, final String data, final String config) {
        if (!enabled.get()) {
            return;
        }
        if (initStarted.getAndSet(true)) {
            return;
        }
        // On the main thread the classes load right away; from another thread the load is posted
        // to the front of the main queue, so it runs before other pending main-thread work.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            preloadClasses();
        } else {
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    runPreload();
                }
            });
        }
        // Native loading and Main.init run off the caller's thread, so init returns before the SDK
        // is ready.
        new Thread(StringDecryptor.decrypt("")) {
            @Override
            public void run() {
                NativeLibLoader2.loadLibrary(context, StringDecryptor.decrypt(""));
                // initialized becomes true only if Main.init returns without throwing; any
                // Throwable from it or the calls after it is swallowed, and later calls keep
                // returning null or -1 if Main.init failed.
                try {
                    Main.init(context, StringDecryptor.decrypt(""));
                    initialized = true;//初始化成功标志设置为true
                    // setConfig here marks the SDK configured, which onEvent needs; without both
                    // arguments, onEvent returns null until the caller calls setConfig.
                    if (config != null && data != null) {
                        setConfig(context, config);
                        setData(StringDecryptor.decrypt(""), data);
                        queryData(context, config, null, 1, new QueryListener() {
                            @Override
                            public void handler(String result) {
                                if (!TextUtils.isEmpty(result)) {
                                    ShuzilmSdk.queryId = result;
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                }
            }
        }.start();
    }
    private static void preloadClasses() {
        try {
            Class.forName(StringDecryptor.decrypt(""));
            Class.forName(StringDecryptor.decrypt(""));
        } catch (Throwable ignore) {
        }
    }

    public static void setConfig(Context context, String config) {
        if (!enabled.get()) {
            return;
        }
        // Needs only that init has started, not that it has finished, so configured can become
        // true before initialized; onEvent still checks both.
        if (!initStarted.get()) {
            return;
        }
        Main.setConfig(StringDecryptor.decrypt(""), config);
        configured = true;
    }

    public static Map onEvent(Context api, String token, String extendInfo, String event, QueryListener listener) {
        if (!enabled.get()) {
            return null;
        }
        if ((initialized && configured)) {
            return Main.onEvent(api, token, extendInfo, event, 1, listener);
        } else {
            return null;
        }
    }

    public static int setData(String type, String data) {
        if (!enabled.get()) {
            return -1;
        }
        if (!initStarted.get()) {
            return -1;
        }

        if (!initialized) {
            return -1;
        } else {
            return Main.setData(type, data);
        }
    }


    public static String getQueryId(Context context, String token, String appName) {
        if (!enabled.get()) {
            return null;
        }
        if (!initStarted.get()) {
            return null;
        }
        if (!initialized) {
            return null;
        }
        // Main is only asked when nothing is cached; a null or empty answer is stored but still
        // counts as empty, so the next call asks again.
        if (TextUtils.isEmpty(queryId)) {
            queryId = Main.getQueryID(context, token, appName);
        }
        return queryId;
    }

    /**
     * Unlike getQueryId, this always calls Main and never updates the cached queryId.
     */
    public static Map queryData(Context api, String token, String extendInfo, int query, QueryListener listener) {
        if (!enabled.get()) {
            return null;
        }
        if (!initStarted.get()) {
            return null;
        }
        if (!initialized) {
            return null;
        } else {
            return Main.getQueryID(api, token, extendInfo, query, listener);
        }
    }

}
