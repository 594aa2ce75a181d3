// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.mopub.common;

public class MoPub {
    public static Object LocationAwareness;
    public static com.mopub.common.privacy.PersonalInfoManager getPersonalInformationManager() {
        return null;
    }
    public static Object initializeSdk(android.content.Context p0, com.mopub.common.SdkConfiguration p1, Object p2) {
        return null;
    }
    public static Object isSdkInitialized() {
        return null;
    }
    public static void onDestroy(android.app.Activity p0) {
}
    public static void onPause(android.app.Activity p0) {
}
    public static void onResume(android.app.Activity p0) {
}
}
