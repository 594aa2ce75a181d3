// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.adinformation;

public class AdInformationObject {
    public AdInformationObject(android.app.Activity p0, Object p1, Object p2, com.startapp.sdk.adsbase.adinformation.AdInformationOverrides p3) {
    }
    public AdInformationObject() {
    }
    public static void show(android.widget.RelativeLayout p0) {
}
    public static class Size {
        public static com.startapp.sdk.adsbase.adinformation.AdInformationObject.Size LARGE;
    }
}
