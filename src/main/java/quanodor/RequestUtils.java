/*
 * Static helpers used around requests. The two addCommonFormParams methods add a shared set of
 * form fields in a fixed order: app id, version, token, emulator flag, an encrypted device query,
 * a stored setting and a signature, skipping failures in the optional ones. buildSignedQuery fills
 * in missing device entries, joins the entries into one string, DES-encrypts it with a fixed key
 * from CipherCodec, then Base64-encodes and URL-encodes the result. The rest are small token,
 * channel, view, activity, file and locale utilities.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.melberio.core.data.SettingsStore;

public class RequestUtils {
    /**
     * Cached pixel size. Zero means not yet resolved, so a failed or zero-sized lookup is tried
     * again on the next call.
     */
    private static int cachedReflectedDimension;

    public static String randomString(int length) {
        String str = StringDecryptor.decrypt("");
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each index is 0 to 61. If the alphabet is shorter than 62, an index past its end
            // appends nothing, so the result can be shorter than length; with 62 characters and
            // length 8 the result is exactly 8 characters.
            int number = random.nextInt(62);
            sb.append(str, Math.min(number, str.length()), Math.min(number + 1, str.length()));
        }
        return sb.toString();
    }

    public static String getLocaleTag() {
        String languageTag = null;
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return null;
        }

        String language = locale.getLanguage();

        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            // Language and country are joined by a separator string; language "en" with country
            // "US" gives "en", the separator, then "US". With no country the result is the
            // language alone.
            languageTag = language + StringDecryptor.decrypt("") + country;
        } else {
            languageTag = language;
        }

        return languageTag;
    }

    /**
     * True when the configured list contains the code or contains -4900, which matches any code; a
     * null list matches nothing. For example, {500, -4900} matches 404 through the -4900 entry.
     */
    public static boolean hasErrorCode(int code) {
        int[] userSpecifiedErrors = SdkGlobals.getStoreConfig().getErrorCodes();
        if (userSpecifiedErrors == null) {
            return false;
        }

        for (int c : userSpecifiedErrors) {
            if (c == -4900 || c == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any failure, such as a missing class or field or a non-numeric value, is swallowed and 0 is
     * returned; since 0 also marks the cache as empty, the lookup runs again next time.
     */
    public static int getReflectedDimension(Context context) {
        if (0 == cachedReflectedDimension) {
            if (0 == cachedReflectedDimension) {
                try {
                    // resolves a dimension resource id through reflection and caches its pixel size
                    Class<?> c = Class.forName(StringDecryptor.decrypt(""));
                    Object obj = c.newInstance();
                    Field field = c.getField(StringDecryptor.decrypt(""));
                    // The field's value is printed as text and parsed, so it must print as a
                    // decimal int.
                    int resourceId = Integer.parseInt(field.get(obj).toString());
                    cachedReflectedDimension = context.getResources().getDimensionPixelSize(resourceId);
                } catch (Exception e) {
                }
            }
        }
        return cachedReflectedDimension;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View v, int id) {
        // A null view or non-positive id gives null without searching. The cast is unchecked, so a
        // wrong T fails only where the result is used.
        if (null == v || id <= 0) {
            return null;
        }
        return (T) v.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        if (null == activity || id <= 0) {
            return null;
        }
        return (T) activity.findViewById(id);
    }

    /**
     * The app id and version are always added, and the token only when it is not empty. The
     * emulator flag, the device query and the stored setting are each skipped without notice if
     * they throw. The signature, built from the client key and channel, comes last. The same
     * builder is returned, or null for a null builder.
     */
    public static FormBody.Builder addCommonFormParams(Context context, FormBody.Builder request) {
        if (null == request) {
            return null;
        }
        request.add(StringDecryptor.decrypt(""), SdkGlobals.getStoreConfig().getAppId()).add(StringDecryptor.decrypt(""), String.valueOf(SdkGlobals.getStoreConfig().getAppVersion()));
        String tk = getToken(context);
        if (!TextUtils.isEmpty(tk)) {
            request.add(StringDecryptor.decrypt(""), tk);
        }

        boolean emulator = false;
        try {
            emulator = AndroidIdProvider.isEmulator(context);
            // The flag is added only when the emulator check returns; a throwing check leaves the
            // field out.
            request.add(StringDecryptor.decrypt(""), String.valueOf(emulator ? 1 : 0));
        } catch (Throwable e) {
        }

        try {
            if (SdkGlobals.getStoreConfig() != null) {
                Bundle ex = SdkGlobals.getStoreConfig().getExtras();
                request.add(StringDecryptor.decrypt(""), buildSignedQuery(context, ex));
            }

            String uri = SettingsStore.getValue(context, StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(uri)) {
                request.add(StringDecryptor.decrypt(""), uri);
            }
        } catch (Throwable e) {
        }

        // Unlike the optional fields above, a failure here goes up to the caller.
        String cm = SdkGlobals.getStoreConfig().getClientKey();
        String clientId = getChannel(context);

        request.add(StringDecryptor.decrypt(""), TokenProvider.getInstance().createSignature(context, cm, clientId, ""));
        return request;
    }

    /**
     * Adds the same fields as the form version, but the whole sequence is wrapped, so the first
     * failure stops adding fields and the partly filled builder is still returned.
     */
    public static MultipartBody.Builder addCommonFormParams(Context context, MultipartBody.Builder request) {
        if (null == request) {
            return null;
        }

        try {
            request.addFormDataPart(StringDecryptor.decrypt(""), SdkGlobals.getStoreConfig().getAppId())
                    .addFormDataPart(StringDecryptor.decrypt(""), String.valueOf(SdkGlobals.getStoreConfig().getAppVersion()));
            String tk = getToken(context);
            if (!TextUtils.isEmpty(tk)) {
                request.addFormDataPart(StringDecryptor.decrypt(""), tk);
            }

            boolean emulator = false;
            try {
                emulator = AndroidIdProvider.isEmulator(context);
                request.addFormDataPart(StringDecryptor.decrypt(""), String.valueOf(emulator ? 1 : 0));
            } catch (Throwable e) {
            }

            try {
                if (SdkGlobals.getStoreConfig() != null) {
                    Bundle ex = SdkGlobals.getStoreConfig().getExtras();
                    request.addFormDataPart(StringDecryptor.decrypt(""), buildSignedQuery(context, ex));
                }

                String uri = SettingsStore.getValue(context, StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(uri)) {
                    request.addFormDataPart(StringDecryptor.decrypt(""), uri);
                }
            } catch (Throwable e) {
            }

            String cm = SdkGlobals.getStoreConfig().getClientKey();
            String clientId = getChannel(context);

            request.addFormDataPart(StringDecryptor.decrypt(""), TokenProvider.getInstance().createSignature(context, cm, clientId, ""));
        } catch (Exception e) {
        }
        return request;
    }

    public static void startActivitySafely(Context context, Intent i, boolean rethrow) {
        if (context == null || i == null) {
            return;
        }

        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; the
            // flag is set on the caller's Intent object itself.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(i);
        } catch (Exception e) {
            if (rethrow) {
                // The try block throws only unchecked exceptions, which is why rethrowing the
                // caught Exception compiles without a throws clause.
                throw e;
            }
        }
    }

    public static void startActivitySafely(Context context, Intent i) {
        startActivitySafely(context, i, false);
    }

    /**
     * Maps the file's first three bytes, written as six upper-case hex digits, to a type name
     * through a fixed table; an unreadable file or an unknown header gives null.
     */
    public static String getFileType(File file) {
        if (file == null) {
            return null;
        }

        HashMap<String, String> hash = new HashMap<>();
        hash.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        hash.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        hash.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        hash.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        hash.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        String key = readFileHeader(file);
        return hash.get(key);
    }

    public static String readFileHeader(File file) {
        FileInputStream is = null;
        String value = null;

        try {
            is = new FileInputStream(file);
            byte[] b = new byte[3];
            // A file shorter than three bytes leaves the unread bytes at zero, so its key ends in
            // "00" digits; a failure to open or read it returns null.
            is.read(b, 0, b.length);
            value = bytesToHex(b);
        } catch (Exception e) {
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        return value;
    }

    private static String bytesToHex(byte[] src) {
        StringBuilder builder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }

        for (int i = 0; i < src.length; i++) {
            // Masking turns the signed byte into 0 to 255, and single-digit values get a leading
            // zero; bytes 0x0A and 0xFF give "0AFF". An empty array gives null.
            int v = src[i] & 255;
            String hV = Integer.toHexString(v).toUpperCase();
            if (hV.length() < 2) {
                builder.append(0);
            }

            builder.append(hV);
        }

        return builder.toString();
    }

    public static void closeQuietly(Cursor cr) {
        try {
            if (cr != null) {
                cr.close();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Takes the token from the store config. If that throws, for instance when the config is
     * absent, a static method is called through reflection with the context and its String result
     * is used. Both failing gives null.
     */
    public synchronized static String getToken(Context appContext) {
        String token = null;
        try {
            token = SdkGlobals.getStoreConfig().getToken();
        } catch (Exception e) {
            try {
                Object o = ReflectUtils.invokeStaticMethodWithTypes(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new Class[]{Context.class}, new Object[]{appContext});
                token = (String) o;
            } catch (Exception ee) {
            }
        }
        return token;
    }

    public synchronized static String getChannel(Context appContext) {
        String channel = SdkGlobals.getStoreConfig().getChannel();
        try {
            // The configured channel is replaced by the stored account value when it is empty or
            // equals the hashed device id, but only if the stored value is not empty.
            if (TextUtils.isEmpty(channel) || TextUtils.equals(channel, DeviceIds.getHashedId())) {
                String stored = AccountStore.getStoredValue(appContext);
                if (!TextUtils.isEmpty(stored)) {
                    channel = stored;
                }
            }
        } catch (Exception e) {
        }

        return channel;
    }

    /**
     * Three device entries are added only when the bundle lacks them, so the caller's values win;
     * the caller's bundle is modified in place, and null gets a new bundle.
     */
    public static String buildSignedQuery(Context context, Bundle params) {
        if (params == null) {
            params = new Bundle();
        }

        if (!params.containsKey(StringDecryptor.decrypt(""))) {
            String storedValue = getStoredString(context);
            params.putString(StringDecryptor.decrypt(""), storedValue);
        }

        if (!params.containsKey(StringDecryptor.decrypt(""))) {
            String interfacesJson = getNetworkInterfacesJson();
            params.putString(StringDecryptor.decrypt(""), interfacesJson);
        }

        if (!params.containsKey(StringDecryptor.decrypt(""))) {
            String androidId = AndroidIdProvider.getAndroidId(context);
            params.putString(StringDecryptor.decrypt(""), androidId);
        }

        StringBuilder sb = new StringBuilder();

        boolean first = true;
        Set<String> keys = params.keySet();
        for (String key : keys) {
            // Empty keys are skipped. The others are written as key, separator, value, with a
            // second separator between entries, in the bundle's key order; for {a=1, b=2} that is
            // a, separator, 1, entry separator, b, separator, 2.
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            // getString gives null for a value that is not a String, and the StringBuilder appends
            // it as "null".
            String value = params.getString(key);
            if (!first) {
                sb.append(StringDecryptor.decrypt(""));
            } else {
                first = false;
            }

            sb.append(key);
            sb.append(StringDecryptor.decrypt(""));
            sb.append(value);
        }

        String data = sb.toString();
        String key = CipherCodec.constantString();
        // The joined text is DES-encrypted with the fixed key and then Base64-encoded. If
        // URL-encoding fails, an empty string is returned rather than the unencoded text.
        byte[] desBuffer = CryptoUtils.encryptDes(data, key);
        String base64String = CryptoUtils.base64Encode(desBuffer);
        try {
            data = URLEncoder.encode(base64String, StringDecryptor.decrypt(""));
        } catch (Exception e) {
            data = "";
        }

        return data;
    }

    public static String getStoredString(Context context) {
        // Reads one string from a private preferences file named after the package plus a suffix;
        // a missing value gives an empty string.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        String value = sp.getString(StringDecryptor.decrypt(""), "");
        return value;
    }

    /**
     * Builds one JSON object per network interface with its name, a hex hash of its hardware
     * address and whether it is up. No interfaces give "[]", and any failure gives null.
     */
    public static String getNetworkInterfacesJson() {
        String result = null;
        try {
            JSONArray jsonArray = new JSONArray();
            ArrayList<NetworkUtils.NetworkInterfaceInfo> list = NetworkUtils.getInterfaces();
            if (!list.isEmpty()) {
                for (int i = 0, len = list.size(); i < len; ++i) {
                    JSONObject json = new JSONObject();
                    NetworkUtils.NetworkInterfaceInfo info = list.get(i);
                    String value = HashCalculator.of(info.hardwareAddress).hex();
                    json.put(StringDecryptor.decrypt(""), info.name);
                    json.put(StringDecryptor.decrypt(""), value);
                    json.put(StringDecryptor.decrypt(""), info.up);
                    jsonArray.put(json);
                }
            }

            result = jsonArray.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /** Screen helpers of the account screens. */
    public static int getStatusBarHeight(Context context) {
        return DpUtils.getStatusBarHeight(context);
    }

    public static android.view.View findChildView(android.view.View parent, int id) {
        // A null parent gives null.
        return parent == null ? null : parent.findViewById(id);
    }

    /** The file name's extension after the last dot, in lower case ("" when it has none). */
    public static String getFileExtension(String path) {
        // A dot anywhere counts, even in a directory name: "a.b/c" gives "b/c", "photo.JPG" gives
        // "jpg" and "x." gives "".
        if (path == null || path.lastIndexOf('.') < 0) {
            return "";
        }
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase(java.util.Locale.ROOT);
    }
}
