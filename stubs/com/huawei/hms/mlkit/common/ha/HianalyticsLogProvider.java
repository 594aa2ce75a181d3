// Stand-in for the ML kit's usage-report provider (HiAnalytics back-end not rebuilt): records begin/end of a call
// and timers in memory; nothing is reported.
package com.huawei.hms.mlkit.common.ha;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HianalyticsLogProvider {
    private static final HianalyticsLogProvider INSTANCE = new HianalyticsLogProvider();
    private final Map<String, Long> timers = new ConcurrentHashMap<>();

    public static HianalyticsLogProvider getInstance() {
        return INSTANCE;
    }

    public HianalyticsLog logBegin(Context context, Bundle args) {
        return new HianalyticsLog();
    }

    public void logEnd(HianalyticsLog log) {
        if (log != null) {
            log.end();
        }
    }

    public void initTimer(String name) {
        timers.put(name, SystemClock.elapsedRealtime());
    }

    public void reportAndCancelTimer(String name) {
        timers.remove(name);
    }
}
