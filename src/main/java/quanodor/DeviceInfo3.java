/*
 * Writes a fixed set of device and app fields into the caller's JSONObject: brand, channel,
 * version code, model, locale, package name, raw time zone offset and two constant values. A null
 * brand, channel or locale is stored as an empty string, so every key is always written.
 */
package quanodor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.belsaren.quanodor.free.CameraApp;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo3 {
    private static final String TAG = StringDecryptor.decrypt("");

    public static void putDeviceInfo(JSONObject json) throws JSONException {
        Context context = CameraApp.getAppContext();
        String packageName = context.getPackageName();

        String str1 = AppInfo2.getBrand(context) != null ? AppInfo2.getBrand(context) : "";
        json.put(StringDecryptor.decrypt(""), str1);
        json.put(StringDecryptor.decrypt(""), 31692);
        String str2 = AppInfo2.getChannel(context) != null ? AppInfo2.getChannel(context) : "";
        json.put(StringDecryptor.decrypt(""), str2);
        json.put(StringDecryptor.decrypt(""), PackageEnabledCache.getVersionCodeCached(context, packageName));
        json.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        json.put(StringDecryptor.decrypt(""), Build.MODEL);
        String str3 = getLocale() != null ? getLocale() : "";
        json.put(StringDecryptor.decrypt(""), str3);
        json.put(StringDecryptor.decrypt(""), packageName);
        // getRawOffset is the standard offset from UTC in milliseconds and leaves out daylight
        // saving.
        int offset = TimeZone.getDefault().getRawOffset();
        json.put(StringDecryptor.decrypt(""), offset);
    }

    /**
     * Returns the language alone when the country is empty, otherwise language_country. For
     * example, en and US give en_US.
     */
    public static String getLocale() {
        Locale defaultLocale = LocaleUtils.getCurrentLocale();
        String lang = defaultLocale.getLanguage();
        String country = defaultLocale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            return lang + "_" + country;
        }
        return lang;
    }
}
