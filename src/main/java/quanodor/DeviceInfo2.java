/*
 * Builds a JSON object that describes the device from android.os.Build. It holds three values,
 * each under its own decrypted key and each stored through JsonHelper.putValue: a model string
 * joined from the manufacturer and the model, the SDK level as a decimal string, and a fixed
 * platform string.
 */
package quanodor;

import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfo2 {

    public static String getDeviceModel() {
        return Build.MANUFACTURER + StringDecryptor.decrypt("") + Build.MODEL;
    }

    public static String getOsVersion() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static String getPlatform() {
        return StringDecryptor.decrypt("");
    }

    public static JSONObject getDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        JsonHelper.putValue(deviceInfo, StringDecryptor.decrypt(""), getDeviceModel());
        JsonHelper.putValue(deviceInfo, StringDecryptor.decrypt(""), getOsVersion());
        JsonHelper.putValue(deviceInfo, StringDecryptor.decrypt(""), getPlatform());

        return deviceInfo;
    }

}
