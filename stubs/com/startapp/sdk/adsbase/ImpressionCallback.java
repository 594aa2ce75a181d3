// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase;

public class ImpressionCallback {
    public static boolean isFinished() {
        return false;
    }
    public static void onHidden() {
}
    public static void onVisible() {
}
    public static void setActive(boolean p0) {
}
}
