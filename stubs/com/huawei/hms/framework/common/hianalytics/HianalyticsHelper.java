// Stand-in for the HMS network kit's analytics reporter (HiAnalytics back-end not rebuilt): reporting is off.
package com.huawei.hms.framework.common.hianalytics;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HianalyticsHelper {
    private static final HianalyticsHelper INSTANCE = new HianalyticsHelper();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static HianalyticsHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEnableReportNoSeed(Context context) {
        return false;
    }

    public ExecutorService getReportExecutor() {
        return executor;
    }

    /**
     * Events are dropped here; the HMS helper hands them on for reporting.
     */
    public void onEvent(LinkedHashMap<String, String> event, String type) {
    }
}
