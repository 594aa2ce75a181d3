// Stand-in for the Adjust attribution SDK: the app's calls run, nothing is sent anywhere.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;
    private static final Map<String, String> sessionParameters = new LinkedHashMap<>();
    private static final List<AdjustEvent> events = new ArrayList<>();

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    public static synchronized boolean isEnabled() {
        return config != null;
    }

    public static synchronized void addSessionCallbackParameter(String key, String value) {
        sessionParameters.put(key, value);
    }

    /** events are kept here only: there is no attribution server */
    public static synchronized void trackEvent(AdjustEvent event) {
        if (config != null && event != null) {
            events.add(event);
        }
    }
}
