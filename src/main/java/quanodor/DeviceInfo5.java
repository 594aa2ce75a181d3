package quanodor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.applovin.api.AdInfoLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

/** Device and app facts that the ad configuration and report requests send. */
public final class DeviceInfo5 {
    private static final long START_TIME = System.currentTimeMillis();
    private static volatile String advertisingId;

    private DeviceInfo5() {
    }

    /** The advertising id (read off the main thread only; the last one read is kept). */
    public static String getAdvertisingId(Context context) {
        String id = AdInfoLoader.getAdvertisingId(context);
        if (!TextUtils.isEmpty(id)) {
            advertisingId = id;
        }
        return advertisingId;
    }

    public static String getSecondaryId(Context context) {
        return DeviceInfo4.getAndroidId(context);
    }

    public static String getPlatformName() {
        return "android";
    }

    /** Content type of the report bodies. */
    public static String getChannelName() {
        return "application/octet-stream";
    }

    /** The device, system and app in one JSON object. */
    public static String getJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", getPlatformName());
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("sdk_int", Build.VERSION.SDK_INT);
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("locale", Locale.getDefault().toString());
            json.put("package", context.getPackageName());
            json.put("android_id", getSecondaryId(context));
            json.put("advertising_id", advertisingId);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public static String getNetworkType(Context context) {
        return NetworkTypeUtils.getNetworkType(context);
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /** Minutes since the app started. */
    public static long getDurationMinutes() {
        return (System.currentTimeMillis() - START_TIME) / 60000L;
    }

    /** No advertising id could be read: ad tracking is limited. */
    public static boolean isLimitedTracking() {
        return TextUtils.isEmpty(advertisingId);
    }

    public static boolean isOptedIn() {
        return !isLimitedTracking();
    }

    public static String getChannel() {
        Context context = ContextInitializer.getAppContext();
        return context == null ? null : ChannelReader.getChannelId(context);
    }

    public static String getAppKey() {
        Context context = ContextInitializer.getAppContext();
        return context == null ? null : AppKeyHelper.getPackageKey(context);
    }

    public static String getSdkKey() {
        return AppKeyHelper.secondarySuffix;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
