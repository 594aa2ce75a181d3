/*
 * Builds a JSON description of the device from Build fields: manufacturer and model joined by a
 * decrypted separator, the SDK level as text and a fixed platform string, each stored under a
 * decrypted key.
 */
package quanodor;

import android.os.Build;

import org.json.JSONObject;

import static quanodor.StringCipher.decrypt;

public final class DeviceInfo {

    public static String getDeviceModel() {
        return Build.MANUFACTURER + decrypt("") + Build.MODEL;
    }

    public static String getSdkVersion() {
        // SDK_INT is rendered as decimal text, e.g. 33 becomes "33".
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String getPlatform() {
        return decrypt("");
    }

    public static JSONObject getDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        ViewJsonUtils.putValue(deviceInfo, decrypt(""), getDeviceModel());
        ViewJsonUtils.putValue(deviceInfo, decrypt(""), getSdkVersion());
        ViewJsonUtils.putValue(deviceInfo, decrypt(""), getPlatform());
        return deviceInfo;
    }
}
