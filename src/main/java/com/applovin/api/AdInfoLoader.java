/*
 * Gathers the device details an ad request needs and parses the ad response. load builds an
 * AppInfo for the SDK key and passes it to the callback. The first time, it resolves the
 * advertising identifier on a background AsyncTask; after that it reuses the value cached in this
 * loader instance. parseAd walks an XML body with a pull parser and copies the text of recognized
 * tags into an AppLovinAd. The static reflection helpers turn lookup and invocation failures into
 * null.
 */
package com.applovin.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Xml;

import com.applovin.api.entity.AppInfo;
import com.applovin.api.entity.AppLovinAd;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;

import quanodor.StringDecryptor;

/**
 * 获取设备及相关信息
 */
public class AdInfoLoader {

    /**
     * Cached identifier from the last background lookup. It stays empty until onPostExecute runs,
     * and a null result leaves it empty, so the next load looks it up again.
     */
    String advertisingId;
    AdInfoCallback listener;

    /**
     * Call from the main thread, because AsyncTask must be started there and onPostExecute
     * delivers the AppInfo there. When the identifier is cached, the callback runs synchronously
     * before load returns. The listener is kept in a field, so a second load on the same instance
     * replaces the listener of a pending one.
     */
    public final void load(Context context, final String sdkKey, AdInfoCallback listener) {
        this.listener = listener;
        // The application context is kept rather than the caller's, so the task does not hold on
        // to an Activity.
        final Context applicationContext = context.getApplicationContext();
        if (!TextUtils.isEmpty(advertisingId)) {
            AppInfo appInfo = new AppInfo(applicationContext, sdkKey);
            appInfo.setAdvertisingId(advertisingId);
            this.listener.onInfoLoaded(appInfo);
        } else {
            // Runs getAdvertisingId off the main thread, which that method requires, and delivers
            // its result back on the main thread.
            new AsyncTask() {
                /**
                 * 后台操作
                 */
                @Override
                protected Object doInBackground(Object[] objects) {
                    String adId = getAdvertisingId(applicationContext);
                    return adId;
                }

                /**
                 * 前台回调
                 */
                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    String adId = (String) o;
                    // Stored even when null, which keeps the cache empty and forces a new lookup
                    // on the next load.
                    advertisingId = adId;

                    if (AdInfoLoader.this.listener != null) {
                        AppInfo appInfo = new AppInfo(applicationContext, sdkKey);
                        String model = null;
                        if (!TextUtils.isEmpty(model)) {
                            appInfo.setDeviceModel(model);
                        }
                        appInfo.setAdvertisingId(adId);
                        AdInfoLoader.this.listener.onInfoLoaded(appInfo);
                    }
                }
            }.execute();
        }
    }

    /**
     * body must not be null, because the stream is built before the try. Events are read until
     * END_DOCUMENT, and each recognized start tag's text goes into the AppLovinAd field chosen by
     * the tag name and usually its type attribute. A later tag of the same kind overwrites an
     * earlier one. On any exception the stack trace is printed and the partly filled ad is
     * returned, so callers never get null but may find empty fields.
     */
    public static AppLovinAd parseAd(byte[] body) {
        ByteArrayInputStream bis = new ByteArrayInputStream(body);
        XmlPullParser xmlPullParser = Xml.newPullParser();
        AppLovinAd ad = new AppLovinAd();
        try {
            xmlPullParser.setInput(bis, StringDecryptor.decrypt(""));
            while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (xmlPullParser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        String tagName = xmlPullParser.getName();
                        if (StringDecryptor.decrypt("").equals(tagName)) {
                            String type = xmlPullParser.getAttributeValue("", StringDecryptor.decrypt(""));
                            // nextText leaves the parser on the matching END_TAG, and the next()
                            // at the bottom of the loop then moves past it.
                            String value = xmlPullParser.nextText();
                            if (StringDecryptor.decrypt("").equals(type)) {
                                ad.setBannerUrl(value);
                            } else {
                                ad.setIconUrl(value);
                            }
                        } else if (StringDecryptor.decrypt("").equals(tagName)) {
                            String type = xmlPullParser.getAttributeValue("", StringDecryptor.decrypt(""));
                            String value = xmlPullParser.nextText();
                            if (StringDecryptor.decrypt("").equals(type)) {
                                ad.setVideoUrl(value);
                            }
                        } else if (StringDecryptor.decrypt("").equals(tagName)) {
                            String type = xmlPullParser.getAttributeValue("", StringDecryptor.decrypt(""));
                            String value = xmlPullParser.nextText();
                            if (StringDecryptor.decrypt("").equals(type)) {
                                ad.setTitle(value);
                            } else if (StringDecryptor.decrypt("").equals(type)) {
                                ad.setText(value);
                            } else if (StringDecryptor.decrypt("").equals(type)) {
                                ad.setCallToAction(value);
                            }
                        } else if (StringDecryptor.decrypt("").equals(tagName)) {
                            String value = xmlPullParser.nextText();
                            ad.setClickUrl(value);
                        } else if (StringDecryptor.decrypt("").equals(tagName)) {
                            String type = xmlPullParser.getAttributeValue("", StringDecryptor.decrypt(""));
                            String value = xmlPullParser.nextText();
                            if (StringDecryptor.decrypt("").equals(type)) {
                                ad.setImpressionUrl(value);
                            } else if (StringDecryptor.decrypt("").equals(type)) {
                                ad.setVideoCompletionUrl(value);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        break;
                    default:
                        break;
                }
                // Advances one event per loop; unrecognized tags, text and end tags are simply
                // stepped over.
                xmlPullParser.next();
            }
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }

    /**
     * Receives the AppInfo built by load, either at once from the cache or later on the main
     * thread.
     */
    public interface AdInfoCallback {
        void onInfoLoaded(AppInfo appInfo);
    }


    /**
     * Resolves the identifier through reflection; must not run on the main thread.
     * Any failure yields null.
     */
    public static String getAdvertisingId(Context context) {
        try {
            // The exception thrown here is caught at the bottom, so a call from the main thread
            // just returns null.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new RuntimeException(StringDecryptor.decrypt(""));
            }

            String methodName = StringDecryptor.decrypt("");
            Method method = findClassMethod(StringDecryptor.decrypt(""), methodName, Context.class);
            if (method == null) {
                return null;
            }
            // A static call. The lookup continues only when it returns an Integer equal to 0; any
            // other value or type returns null.
            Object status = invokeMethod(null, method, context);
            if (!(status instanceof Integer) || ((Integer) status).intValue() != 0) {
                return null;
            }

            String clsName = StringDecryptor.decrypt("");
            String instanceMethodName = StringDecryptor.decrypt("");
            method = findClassMethod(clsName, instanceMethodName, Context.class);
            if (method == null) {
                return null;
            }
            // Also a static call. The object it returns is then searched for the two getters
            // below.
            Object info = invokeMethod(null, method, context);
            if (info == null) {
                return null;
            }

            // Both getters must exist for a result, but only the first is invoked. Its value is
            // cast to String, so a non-String value throws ClassCastException, which the catch
            // turns into null.
            Method idGetter = findMethod(info.getClass(), StringDecryptor.decrypt(""));
            Method requiredGetter = findMethod(info.getClass(), StringDecryptor.decrypt(""));
            if (idGetter == null || requiredGetter == null) {
                return null;
            }
            String advertisingId = (String) invokeMethod(info, idGetter);
            return advertisingId;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getMethod finds public methods only, including inherited ones; a missing method gives null
     * instead of an exception.
     */
    public static Method findMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        try {
            Method method = cls.getMethod(methodName, parameterTypes);
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }


    /**
     * Class.forName loads and initializes the class with the caller's class loader; a missing
     * class gives null.
     */
    public static Method findClassMethod(String clsName, String methodName, Class<?>... parameterTypes) {
        try {
            Class<?> cls = Class.forName(clsName);
            Method method = findMethod(cls, methodName, parameterTypes);
            return method;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }


    /**
     * Converts the two checked reflection failures to null, so null means either a failure or a
     * genuine null return. Unchecked ones such as IllegalArgumentException still propagate. Pass
     * null as obj for static methods.
     */
    public static Object invokeMethod(Object obj, Method method, Object... parameters) {
        Object result;
        try {
            Object returnValue = method.invoke(obj, parameters);
            return returnValue;
        } catch (IllegalAccessException e) {
            result = null;
        } catch (InvocationTargetException e) {
            result = null;
        }

        return result;
    }
}
