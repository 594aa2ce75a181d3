/*
 * Asks a remote endpoint for a URL and a secret. On a BackgroundExecutor thread, fetch gathers app
 * and device details into a JSON body through buildRequestBody. It DES-encrypts that body with
 * encryptDes, Base64-encodes it and sends it through postRequest to the address returned by
 * AppConfig.getDefaultKey. The reply is parsed as JSON, and an error code of zero yields a url and
 * a Base64-decoded secret, which go back in a Result through Callback2. A static running flag lets
 * only one request run at a time.
 */
package quanodor;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {

    /**
     * Set on the calling thread before the task is submitted, and cleared in the worker's finally
     * block, so a second fetch started in between is turned away.
     */
    private static boolean running;

    /**
     * Gives the raw offset of the default zone from UTC in whole minutes, as a string. For
     * example, UTC+5:30 gives 19800000 / 1000 / 60 = 330. getRawOffset leaves out daylight saving.
     * The result is an empty string when there is no default zone.
     */
    private static String getTimezoneOffset() {
        String ret = "";
        TimeZone timeZone = TimeZone.getDefault();
        if (timeZone != null) {
            ret = String.valueOf(timeZone.getRawOffset() / 1000 / 60);
        }

        return ret;
    }

    /**
     * type is passed to AppConfig.identity and key is Base64-encoded before sending. source must
     * be non-empty, or no request body is built at all.
     */
    public static class Params implements Serializable {
        public int type = -1;
        public String key;
        public String source;
    }

    /**
     * valid becomes true only when both url and secret come back non-empty. The failure paths set
     * finished and errorMessage and leave valid false.
     */
    public static class Result implements Serializable {
        public boolean valid;
        public boolean finished = false;
        public String errorMessage = null;
        public String secret;
        public String url;
    }

    public interface Callback2 {
        void onResult(Result result);
    }

    /**
     * If another fetch is still running, the callback gets null at once on the caller's thread.
     * Otherwise all work, including the callback, runs on the background thread.
     */
    public static void fetch(final Context context, final Callback2 callback, final Params params) {
        if (running) {
            if (callback != null) {
                callback.onResult(null);
            }

            return;
        }

        running = true;

        BackgroundExecutor.getInstance().submit(new Runnable() {

            @Override
            public void run() {
                try {
                    Result result = new Result();
                    AppConfig appConfig = AppConfig.create(context);
                    String requestBody = buildRequestBody(context, params, appConfig);
                    // An empty body means source was missing or building the JSON failed. An error
                    // result is reported without contacting the server.
                    if (TextUtils.isEmpty(requestBody)) {
                        result.errorMessage = StringDecryptor.decrypt("");
                        result.finished = true;

                        if (callback != null) {
                            callback.onResult(result);
                        }

                        return;
                    }

                    boolean success = false;

                    byte[] encDesBytes = encryptDes(requestBody, StringDecryptor.decrypt(""));

                    // NO_WRAP keeps the encrypted body as one line of ASCII with no line breaks.
                    String ret = Base64.encodeToString(encDesBytes, Base64.NO_WRAP);

                    String defaultKey = appConfig.getDefaultKey();
                    // The configured default key is used as the request URL. postRequest returns
                    // null on any failure and on any status other than 200.
                    byte[] resultBytes = postRequest(context, defaultKey, ret.getBytes());

                    if (resultBytes != null) {
                        try {
                            // A parse failure, a missing field or bad Base64 lands in the empty
                            // catch and leaves success false, which the block below turns into an
                            // error result.
                            JSONObject jsonObject = new JSONObject(new String(resultBytes));
                            int err = jsonObject.getInt(StringDecryptor.decrypt(""));
                            // A non-zero error code also leaves success false.
                            if (err == 0) {
                                result.url = jsonObject.getJSONObject(StringDecryptor.decrypt("")).getString(StringDecryptor.decrypt(""));
                                result.secret = jsonObject.getJSONObject(StringDecryptor.decrypt("")).getString(StringDecryptor.decrypt(""));
                                result.secret = new String(Base64.decode(result.secret, Base64.NO_WRAP), StringDecryptor.decrypt(""));
                                Uri.parse(result.url);

                                // success and valid differ here: a zero error code with an empty
                                // url or secret still calls back, but with valid false and no
                                // error message.
                                if (!TextUtils.isEmpty(result.url) && !TextUtils.isEmpty(result.secret)) {
                                    result.valid = true;
                                }

                                success = true;
                            }
                        } catch (Exception e) {

                        }
                    }

                    if (!success) {
                        result.errorMessage = StringDecryptor.decrypt("");
                        result.finished = true;

                        if (callback != null) {
                            callback.onResult(result);
                        }

                        return;
                    }

                    if (callback != null) {
                        callback.onResult(result);
                    }
                } finally {
                    // Runs however the task ends, including on an exception, so later fetch calls
                    // are not blocked.
                    running = false;
                }
            }
        });
    }

    /**
     * Encrypts the default-charset bytes of msg under a DES key built from the first eight bytes
     * of k; StringDecryptor supplies the algorithm names. Any error returns null, including a key
     * shorter than eight bytes, because DESKeySpec throws in that case.
     */
    public static byte[] encryptDes(String msg, String k) {
        byte[] ret = null;

        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(k.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(StringDecryptor.decrypt(""));
            SecretKey key = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            cipher.init(Cipher.ENCRYPT_MODE, key, sr);

            ret = cipher.doFinal(msg.getBytes());
        } catch (Throwable e) {
        }

        return ret;
    }

    /**
     * Returns the lower-cased language, followed by a separator and the lower-cased country when a
     * country is set. For example, the locale en_US gives "en", the separator, then "us". Returns
     * null when the language is empty or could not be read.
     */
    private static String getLocaleKey() {
        String lang = getLanguage2();
        String country = getCountry2();

        if (TextUtils.isEmpty(lang)) {
            return null;
        }

        if (!TextUtils.isEmpty(country)) {
            country = country.toLowerCase();
        }

        lang = lang.toLowerCase();
        String ret = lang;
        if (!TextUtils.isEmpty(country)) {
            ret += StringDecryptor.decrypt("") + country;
        }

        return ret;
    }

    /**
     * Returns null unless source is non-empty. Key, version, locale, identifier, screen width,
     * manufacturer and model are added only when present. Package, identity, SDK level, seconds,
     * timezone offset and current millis are always added.
     */
    private static String buildRequestBody(Context context, Params params, AppConfig appConfig) {
        JSONObject jsonObject;
        String key = params.key;

        if (!TextUtils.isEmpty(key)) {
            key = CryptoUtils.base64Encode(key);
        }

        String source = params.source;
        String packageName = appConfig.getPackage(context);
        String locale = getLocaleKey();
        String version = null;

        try {
            // If the package lookup throws, version stays null and is left out of the body.
            version = String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (Exception e) {

        }

        String distinctId = IdentifierFacade.getIdentifier(context);

        // Gives whole seconds from TimeHelper's millisecond clock; the long cast truncates the
        // float quotient.
        long time = (long) (TimeHelper.currentMillis() / 1000.0f);

        int screenWidth = 0;

        // Width of the default display in pixels. It stays 0, and is left out of the body, when no
        // WindowManager is returned.
        WindowManager wm = (WindowManager) context.getSystemService(WindowManager.class);
        if (wm != null) {
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            screenWidth = point.x;
        }

        String timezoneOffset = getTimezoneOffset();

        try {
            jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(source)) {
                jsonObject.put(StringDecryptor.decrypt(""), source);

                if (!TextUtils.isEmpty(key)) {
                    jsonObject.put(StringDecryptor.decrypt(""), key);
                }

                if (!TextUtils.isEmpty(version)) {
                    jsonObject.put(StringDecryptor.decrypt(""), version);
                }

                if (!TextUtils.isEmpty(locale)) {
                    jsonObject.put(StringDecryptor.decrypt(""), locale);
                }

                jsonObject.put(StringDecryptor.decrypt(""), packageName);
                jsonObject.put(StringDecryptor.decrypt(""), appConfig.identity(params.type));
                jsonObject.put(StringDecryptor.decrypt(""), android.os.Build.VERSION.SDK_INT);

                if (!TextUtils.isEmpty(distinctId)) {
                    jsonObject.put(StringDecryptor.decrypt(""), distinctId);
                }

                if (screenWidth != 0) {
                    jsonObject.put(StringDecryptor.decrypt(""), screenWidth);
                }

                jsonObject.put(StringDecryptor.decrypt(""), time);

                if (android.os.Build.MANUFACTURER != null) {
                    jsonObject.put(StringDecryptor.decrypt(""), android.os.Build.MANUFACTURER);
                }

                if (android.os.Build.MODEL != null) {
                    jsonObject.put(StringDecryptor.decrypt(""), android.os.Build.MODEL);
                }

                jsonObject.put(StringDecryptor.decrypt(""), timezoneOffset);
                jsonObject.put(StringDecryptor.decrypt(""), System.currentTimeMillis());

                return jsonObject.toString();
            }
        } catch (JSONException e) {

        }

        return null;
    }

    /**
     * Writes data as a fixed-length request body, with 20-second connect and read timeouts;
     * StringDecryptor supplies the method and the header. Returns the whole response only on HTTP
     * 200. Any other status or any exception gives null.
     */
    private static byte[] postRequest(Context context, String url, byte[] data) {
        OutputStream output = null;
        ByteArrayOutputStream outStream = null;
        InputStream inputStream = null;

        try {
            URL realUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setFixedLengthStreamingMode(data.length);
            conn.setReadTimeout(20 * 1000);
            conn.setConnectTimeout(20 * 1000);
            conn.setRequestMethod(StringDecryptor.decrypt(""));
            conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            output = conn.getOutputStream();
            output.write(data);
            output.flush();
            output.close();

            // Set to null after closing so the finally block does not close the stream a second
            // time.
            output = null;

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                outStream = new ByteArrayOutputStream();

                byte[] buf = new byte[1024];
                int len;

                inputStream = conn.getInputStream();

                // Reads in 1 KB chunks until read returns -1. Zero-length reads write nothing.
                while ((len = inputStream.read(buf)) >= 0) {
                    if (len > 0) {
                        outStream.write(buf, 0, len);
                    }
                }

                return outStream.toByteArray();
            }
        } catch (Throwable e) {

        } finally {
            // All three streams are closed quietly on every path, whether the call succeeded or
            // failed.
            IoUtils2.closeQuietly(output);
            IoUtils2.closeQuietly(outStream);
            IoUtils2.closeQuietly(inputStream);
        }

        return null;
    }

    /**
     * Returns null if reading the default locale throws; getLocaleKey then treats the language as
     * empty.
     */
    private static String getLanguage2() {
        String language;
        try {
            language = Locale.getDefault().getLanguage();
        } catch (Exception e) {
            return null;
        }

        return language;
    }

    private static String getCountry2() {
        String country;
        try {
            country = Locale.getDefault().getCountry();
        } catch (Exception e) {
            return null;
        }

        return country;
    }
}
