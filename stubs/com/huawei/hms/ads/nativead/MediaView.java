// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.ads.nativead;

public class MediaView {
    public static void setLayoutParams(Object p0) {
}
}
