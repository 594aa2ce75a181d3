// Stand-in for the ML kit's app info that HianalyticsLogUtils.assembleAppInfo reads from a bundle: four texts, a switch
// and a fifth text, kept as given (the bundle's keys are hidden, so what each one is can't be told).
package com.huawei.hms.mlkit.common;

public final class AppInfo {
    private final String[] texts;
    private final boolean flag;

    public AppInfo() {
        this(null, null, null, null, false, null);
    }

    public AppInfo(String first, String second, String third, String fourth, boolean flag, String fifth) {
        this.texts = new String[] {first, second, third, fourth, fifth};
        this.flag = flag;
    }
}
