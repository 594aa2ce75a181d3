/*
 * Exposes three methods to JavaScript in a WebView: throttled web data clearing, a JSON object
 * built from a token and the key-value extras held by TokenProvider, and a check whether a package
 * is found on the device. The only state kept between calls is the Context and the time of the
 * last accepted clean.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.HashMap;

import org.json.JSONObject;

public class JsBridge2 {
    private Context context;
    /**
     * Wall-clock time in milliseconds of the last accepted cacheClean; zero means no clean has run
     * yet.
     */
    private long lastCleanTime = 0;

    public JsBridge2(Context context) {
        this.context = context;
    }

    /**
     * Splits the input into items on one separator, then each item into key and value on another.
     * Items that do not split into exactly two parts are skipped, and a repeated key keeps its
     * last value.
     */
    private HashMap<String, String> parseParams(String string) {
        HashMap<String, String> map = new HashMap<String, String>();
        String[] arr = string.split(StringDecryptor.decrypt(""));
        if (arr != null) {
            for (String item : arr) {
                String[] arr2 = item.split(StringDecryptor.decrypt(""));
                if (arr2 != null && arr2.length == 2) {
                    map.put(arr2[0], arr2[1]);
                }
            }
        }
        return map;
    }

    /**
     * WebView calls JavascriptInterface methods on a background thread, not the main thread.
     */
    @JavascriptInterface
    public void cacheClean() {
        if (context != null) {
            long now = System.currentTimeMillis();
            long delta = now - lastCleanTime;
            // Allows at most one clean per 60 000 ms. A negative delta means the clock went back,
            // which also allows a clean. For example, a last clean at 100 000 and now at 130 000
            // gives a delta of 30 000, so the call is ignored.
            if (delta < 0 || delta >= 60 * 1000) {
                lastCleanTime = now;
                // The clearing runs on the shared executor, so the JavaScript caller returns at
                // once.
                BackgroundExecutor.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        WebDataHelper.clearWebData(context.getApplicationContext());
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public String getInfo() {
        String token = TokenProvider.getInstance().getToken(context);
        String extras = TokenProvider.getInstance().getExtras(context);
        if (!TextUtils.isEmpty(extras)) {
            HashMap<String, String> map = parseParams(extras);
            try {
                String extra1 = map.get(StringDecryptor.decrypt(""));
                String extra2 = map.get(StringDecryptor.decrypt(""));
                String extra3 = map.get(StringDecryptor.decrypt(""));
                String extra4 = map.get(StringDecryptor.decrypt(""));
                String extra5 = map.get(StringDecryptor.decrypt(""));
                String extra6 = map.get(StringDecryptor.decrypt(""));
                String extra7 = map.get(StringDecryptor.decrypt(""));
                String extra8 = map.get(StringDecryptor.decrypt(""));
                String extra9 = map.get(StringDecryptor.decrypt(""));
                String extra10 = map.get(StringDecryptor.decrypt(""));
                String extra11 = map.get(StringDecryptor.decrypt(""));
                String extra12 = map.get(StringDecryptor.decrypt(""));
                String extra13 = map.get(StringDecryptor.decrypt(""));
                String extra14 = map.get(StringDecryptor.decrypt(""));

                // Only non-empty values become fields, so a missing key leaves its field out
                // rather than writing null or an empty string.
                JSONObject json = new JSONObject();
                if (!TextUtils.isEmpty(token)) {
                    json.put(StringDecryptor.decrypt(""), token);
                }
                if (!TextUtils.isEmpty(extra1)) {
                    json.put(StringDecryptor.decrypt(""), extra1);
                }
                if (!TextUtils.isEmpty(extra2)) {
                    json.put(StringDecryptor.decrypt(""), extra2);
                }
                if (!TextUtils.isEmpty(extra3)) {
                    json.put(StringDecryptor.decrypt(""), extra3);
                }
                if (!TextUtils.isEmpty(extra4)) {
                    json.put(StringDecryptor.decrypt(""), extra4);
                }
                if (!TextUtils.isEmpty(extra5)) {
                    json.put(StringDecryptor.decrypt(""), extra5);
                }
                if (!TextUtils.isEmpty(extra6)) {
                    json.put(StringDecryptor.decrypt(""), extra6);
                }
                if (!TextUtils.isEmpty(extra7)) {
                    json.put(StringDecryptor.decrypt(""), extra7);
                }
                if (!TextUtils.isEmpty(extra8)) {
                    json.put(StringDecryptor.decrypt(""), extra8);
                }
                if (!TextUtils.isEmpty(extra9)) {
                    json.put(StringDecryptor.decrypt(""), extra9);
                }
                if (!TextUtils.isEmpty(extra10)) {
                    json.put(StringDecryptor.decrypt(""), extra10);
                }
                if (!TextUtils.isEmpty(extra11)) {
                    json.put(StringDecryptor.decrypt(""), extra11);
                }
                if (!TextUtils.isEmpty(extra12)) {
                    json.put(StringDecryptor.decrypt(""), extra12);
                }
                if (!TextUtils.isEmpty(extra13)) {
                    json.put(StringDecryptor.decrypt(""), extra13);
                }
                if (!TextUtils.isEmpty(extra14)) {
                    json.put(StringDecryptor.decrypt(""), extra14);
                }
                return json.toString();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    @JavascriptInterface
    public boolean isPackageInstalled(String packageName) {
        // A null or empty package name gives false without calling the cache.
        boolean installed = false;
        if (!TextUtils.isEmpty(packageName)) {
            installed = PackageEnabledCache.isPackageFound(context.getApplicationContext(), packageName);
        }
        return installed;
    }
}
