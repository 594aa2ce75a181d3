/*
 * Static entry point for push setup. init validates the ids, stores them as the active PushConfig
 * and starts push through PushStarter. Until then, getConfig serves placeholder values of -1 and
 * an empty key. Listener calls go to the PushManager singleton, and the logger forwards events to
 * DeviceIds.logEvent.
 */
package com.peltevio.sdk.push;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

import quanodor.DeviceIds;
import quanodor.PushHandler;
import quanodor.StringDecryptor;

public class PushSdk {
    public static final String tag = StringDecryptor.decrypt("");
    /**
     * Captured once, when the class is initialized.
     */
    public static long startTime = System.currentTimeMillis();
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static PushConfig config;
    private static PushConfig defaultConfig = new PushConfig() {
        @Override
        public int getAppId() {
            return -1;
        }

        @Override
        public int getChannel() {
            return -1;
        }

        @Override
        public String getKey() {
            return "";
        }

        @Override
        public int getEnv() {
            return -1;
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt("");
        }
    };
    private static IPushAlexLogger alexLogger = new IPushAlexLogger() {
        @Override
        public void log(int level, Bundle bundle) {
            DeviceIds.logEvent(StringDecryptor.decrypt(""), level, bundle);
        }
    };

    static PushConfig getConfig() {
        // Callers get the stored config after a successful init and defaultConfig before it.
        return config == null ? defaultConfig : config;
    }

    public static void init(final int appId, final int channel, final int env, final String key) {
        // compareAndSet lets only one caller past this point, even when calls run concurrently;
        // any later call returns at once.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        if (!isValid(appId, channel, env)) {
            // Releases the flag on invalid input so a later call can still initialize; init(-1, 0,
            // 0, k) returns, then init(3, 0, 0, k) proceeds.
            initialized.set(false);
            return;
        }
        // Stored before PushStarter.start, so getConfig returns these values rather than the
        // defaults from that point on.
        storeConfig(appId, channel, key, env);
        PushStarter.start();
    }

    private static void storeConfig(final int appId, final int channel, final String key, final int env) {
        config = new PushConfig() {
            @Override
            public int getAppId() {
                return appId;
            }

            @Override
            public int getChannel() {
                return channel;
            }

            @Override
            public String getKey() {
                return key;
            }

            @Override
            public int getEnv() {
                return env;
            }
        };
    }

    public static void addListener(PushHandler handler) {
        PushManager.getInstance().addListener(handler);
    }

    /**
     * Zero is accepted for all three values and only negatives are rejected; the key is not
     * checked.
     */
    private static boolean isValid(final int appId, final int channel, final int env) {
        if (appId < 0) {
            return false;
        }
        if (channel < 0) {
            return false;
        }
        if (env < 0) {
            return false;
        }
        return true;
    }

    public static void removeListener(PushHandler handler) {
        PushManager.getInstance().removeListener(handler);
    }

    public static IPushAlexLogger getAlexLogWatcher() {
        return alexLogger;
    }
}
