// Stand-in for the ML kit's usage record of one call (HiAnalytics back-end not rebuilt): module, API, version and
// timing; the remaining getters answer nothing.
package com.huawei.hms.mlkit.common.ha;

/**
 * Times one call from construction until end(), which HianalyticsLogProvider.logEnd calls. Before
 * that, getCostTime gives null; after it, the elapsed milliseconds, so a start of 1000 and an end
 * of 1250 give "250".
 */
public class HianalyticsLog {
    private String moduleName;
    private String apiName;
    private String apkVersion;
    private final long start = System.currentTimeMillis();
    private long end;

    public HianalyticsLog setModuleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }

    public HianalyticsLog setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public HianalyticsLog setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
        return this;
    }

    void end() {
        end = System.currentTimeMillis();
    }

    public static String getAndroidVersion() {
        return null;
    }
    public String getApiName() {
        return apiName;
    }
    public String getApkVersion() {
        return apkVersion;
    }
    public static String getAppName() {
        return null;
    }
    public static String getAppid() {
        return null;
    }
    public static String getCallTime() {
        return null;
    }
    public String getCostTime() {
        return end == 0 ? null : String.valueOf(end - start);
    }
    public static String getCountryCode() {
        return null;
    }
    public static String getDeviceCategory() {
        return null;
    }
    public static String getDeviceType() {
        return null;
    }
    public static String getEmuiVersion() {
        return null;
    }
    public String getModuleName() {
        return moduleName;
    }
    public static String getModuleVersion() {
        return null;
    }
    public static String getNetworkType() {
        return null;
    }
    public static String getOperator() {
        return null;
    }
    public static String getPackageName() {
        return null;
    }
    public static String getResult() {
        return null;
    }
    public static String getService() {
        return null;
    }
    public static String getTransId() {
        return null;
    }
    public static String getVersion() {
        return null;
    }
}
