// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.infoevents;

public class InfoEventListener {
    public static void setBluetoothData(String p0) {
}
    public static void setSensorsData(String p0) {
}
}
