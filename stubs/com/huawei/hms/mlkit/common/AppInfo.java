// Stand-in for the ML kit's app info read from a bundle (four texts, a switch, a fifth text; the keys are hidden).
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
