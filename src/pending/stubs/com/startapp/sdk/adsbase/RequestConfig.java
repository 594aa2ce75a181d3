// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase;

public class RequestConfig {
    public static void setRetry(int p0) {
}
    public static com.startapp.sdk.adsbase.util.JsonPayload toJson() {
        return null;
    }
    public static Object toQuery() {
        return null;
    }
    public static class Companion {
        public static void clear() {
}
        public static Object getAppContext() {
            return null;
        }
        public static Object getConfig(String p0) {
            return null;
        }
        public static Object getInt(String p0, String p1, int p2) {
            return null;
        }
        public static Object getLong(String p0, String p1, long p2) {
            return null;
        }
        public static Object getString(String p0, String p1, String p2) {
            return null;
        }
        public static Object init(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, String p12) {
            return null;
        }
        public static Object isExpired(String p0) {
            return null;
        }
        public static Object isRewardActive() {
            return null;
        }
        public static void logEvent(String p0, String p1) {
}
        public static void open(android.content.Context p0, String p1, String p2) {
}
        public static void refreshNetwork() {
}
        public static void setKeyProvider(com.belsaren.quanodor.free.DefaultStringsProvider p0) {
}
        public static void setListener(quanodor.AnalyticsHandler p0) {
}
        public static void setStringCallback(quanodor.AnalyticsHandler p0) {
}
        public static void track(Object p0, String p1, String p2, Object p3, Object p4, Object p5, int p6, Object p7) {
}
        public static void trackConfirm(String p0, String p1, int p2, long p3, long p4) {
}
        public static void trackPageView(String p0, String p1) {
}
        public static void trackProgress(String p0, String p1, int p2, int p3) {
}
        public static void trackTopicClick(Object p0, String p1, String p2, Object p3, Object p4, Object p5, int p6, Object p7) {
}
    }
}
