// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.adsbase.bluetooth;

public class BluetoothScanner {
    public BluetoothScanner(android.content.Context p0, com.startapp.sdk.adsbase.tasks.PeriodicInfoTask p1) {
    }
    public BluetoothScanner() {
    }
    public static Object getBluetoothInfo() {
        return null;
    }
    public static void startScan(boolean p0) {
}
    public static void stopScan() {
}
}
