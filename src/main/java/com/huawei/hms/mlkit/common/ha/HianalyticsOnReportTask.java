/*
 * Each timer run triggers the shared executor's report and logs the current time.
 */
package com.huawei.hms.mlkit.common.ha;

import java.util.Date;
import java.util.TimerTask;

import quanodor.StringDecryptor;

public class HianalyticsOnReportTask extends TimerTask {
    private static final String TAG = StringDecryptor.decrypt("");

    @Override
    public void run() {
        try {
            HianalyticsLogExecutor.INSTANCE.executeOnReport();
            HaLog.i(TAG, new StringBuilder(StringDecryptor.decrypt("")).append(new Date(System.currentTimeMillis())).toString());
        } catch (Exception unused) {
            HaLog.e(TAG, StringDecryptor.decrypt(""));
        }
    }
}
