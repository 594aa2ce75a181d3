// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.infoevents;

public class InfoEvent {
    public InfoEvent(Throwable p0) {
    }
    public InfoEvent(com.startapp.common.SDKException p0) {
    }
    public InfoEvent(Object p0) {
    }
    public InfoEvent(java.io.IOException p0) {
    }
    public InfoEvent(Exception p0) {
    }
    public InfoEvent() {
    }
    public static Object getAttachment() {
        return null;
    }
    public static Object getTag() {
        return null;
    }
    public static Object report(Object p0) {
        return null;
    }
    public static Object report(android.app.Activity p0) {
        return null;
    }
    public static Object report(android.content.Context p0) {
        return null;
    }
    public static Object send(android.content.Context p0) {
        return null;
    }
    public static Object send(android.content.Context p0, Object p1) {
        return null;
    }
    public static void setAttachment(java.io.File p0) {
}
    public static void setData(String p0) {
}
    public static void setDetails(String p0) {
}
    public static void setExtra(String p0) {
}
    public static Object setName(String p0) {
        return null;
    }
    public static void setNext(com.startapp.sdk.adsbase.infoevents.InfoEvent p0) {
}
    public static void setSignature(String p0) {
}
    public static void setTag(Object p0) {
}
    public static Object setValue(String p0) {
        return null;
    }
    public static void setVersion(String p0) {
}
}
