// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.adinformation;

public class AdInformationObject {
    public static Object Size;
    public static void show(android.widget.RelativeLayout p0) {
}
}
