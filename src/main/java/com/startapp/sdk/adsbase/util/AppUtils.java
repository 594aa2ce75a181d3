/*
 * Static helpers used across the ad SDK. They read package, activity and device state through
 * PackageManager, ActivityManager, ConnectivityManager and TelephonyManager, render the app icon
 * to a Base64 PNG, and drive WebViews, either by loading HTML with a completion callback or by
 * building javascript calls. Feature gating reads AdsConstants.FEATURE_FLAGS, parsed in base 10 by
 * isAdsDisabled and in base 2 by hasFlag, and isRestricted combines several hasFlag checks. The
 * shared mutable state is pageLoadTimeout, which every loadHtmlWithCallback call rewrites, and
 * savedOrientations, which pairs a lock call with a later unlock for each Activity. Many methods
 * catch failures, report them through InfoEvent when a context is available, and return null,
 * false, -1 or an empty string instead of throwing.
 */
package com.startapp.sdk.adsbase.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.startapp.common.SDKException;
import com.startapp.common.parser.CookieJsonSerializer;
import com.startapp.common.util.DeviceUtils;
import com.startapp.common.util.RequestSigner;
import com.startapp.sdk.ads.banner.banner3d.Banner3DAd;
import com.startapp.sdk.ads.banner.bannerstandard.BannerStandardAd;
import com.startapp.sdk.ads.interstitials.ReturnAd;
import com.startapp.sdk.ads.nativead.NativeAd;
import com.startapp.sdk.ads.offerWall.offerWallHtml.OfferWallAd;
import com.startapp.sdk.ads.offerWall.offerWallJson.OfferWall3DAd;
import com.startapp.sdk.ads.splash.SplashAd;
import com.startapp.sdk.ads.video.VideoEnabledAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.AdsConstants;
import com.startapp.sdk.adsbase.infoevents.InfoEvent;
import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;
import com.startapp.sdk.adsbase.remoteconfig.MetaData;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterOutputStream;

import static quanodor.StringDecryptor.decrypt;

public class AppUtils {
    /**
     * Delay in ms between onPageFinished and the success callback in loadHtmlWithCallback. Each
     * call of that method sets it to 25000 in test mode and 0 otherwise, so overlapping loads
     * share whichever value was written last.
     */
    protected static int pageLoadTimeout;
    private static final String TAG = AppUtils.class.getSimpleName();

    /**
     * Parses FEATURE_FLAGS as a decimal integer, and ads count as disabled only when the value is
     * zero. For example "000" gives 0, but "0100" gives 100. A non-numeric string throws
     * NumberFormatException, and intValue keeps only the low 32 bits of a larger value.
     */
    public static boolean isAdsDisabled() {
        return new BigInteger(AdsConstants.FEATURE_FLAGS, 10).intValue() == 0;
    }

    /**
     * Gets Base64 encoded application icon.
     *
     * @param context - Context.
     * @return String.
     */
    public static String getAppIconBase64(Context context) {
        // Unexpected failures, such as NameNotFoundException for the app's own package, reach the
        // outer catch. They are reported and the method returns null.
        try {
            // get package manager
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return null;
            }

            // get application icon
            Drawable drawable = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).loadIcon(pm);
            if (drawable == null) {
                return null;
            }

            // convert icon to base64 PNG
            float density = context.getResources().getDisplayMetrics().density;
            // The icon edge is 48 dp in pixels. At density 3.0 that is 144, so the ARGB_8888
            // bitmap needs 144*144*4 = 82944 bytes.
            int size = (int) (48 * density);
            try {
                // best quality
                return drawToBase64Png(drawable, size, size, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                // lower quality
                size = (int) (24 * density);
                // The fallback uses a 24 dp edge and ARGB_4444 at 2 bytes per pixel. At density
                // 3.0 that is 72*72*2 = 10368 bytes, an eighth of the first attempt.
                try {
                    return drawToBase64Png(drawable, size, size, Bitmap.Config.ARGB_4444);
                } catch (OutOfMemoryError e2) {
                    // no icon
                    return null;
                }
            }
        } catch (Throwable e) {
            // report and go on
            new InfoEvent(e).send(context);
        }
        return null;
    }

    /**
     * Draws the drawable into a new w-by-h bitmap, compresses it as PNG and Base64-encodes the
     * bytes. An OutOfMemoryError from allocation propagates, so getAppIconBase64 can retry at a
     * smaller size.
     */
    private static String drawToBase64Png(Drawable drawable, int w, int h, Bitmap.Config config) {
        // create bitmap and draw icon on it
        Bitmap iconBitmap = Bitmap.createBitmap(w, h, config);
        // mutate() makes setBounds change this drawable instance rather than constant state that
        // may be shared with other users of the same resource.
        drawable = drawable.mutate();
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(iconBitmap));

        // compress bitmap to PNG
        PNGOutputStream bos = new PNGOutputStream(w * h);
        iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

        // convert to Base64
        return new String(Base64.encode(bos.getBuffer(), 0, bos.getCount(), 2));
    }

    /**
     * Returns the class name of the component in the app's own launch intent. It returns null when
     * there is no launcher entry or the intent has no explicit component, and unlike most helpers
     * here it does not catch exceptions.
     */
    public static String getLauncherActivityName(Context context) {
        String namePkg = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(namePkg);
        if (intent == null) {
            return null;
        }
        ComponentName cn = intent.getComponent();
        if (cn != null) {
            return cn.getClassName();
        }
        return null;
    }

    /**
     * Gets the config value.
     *
     * @return The config value.
     */
    public static String getConfigValue() {
        // Returns the first value from decrypt unless it equals the comparison value. In that case
        // a replacement value is returned instead.
        String ret = decrypt("");
        if (ret.equals(decrypt(""))) {
            ret = decrypt("");
        }
        return ret;
    }

    /**
     * Gets the config fallback value.
     *
     * @return The config fallback value.
     */
    public static String getFallbackConfigValue() {
        // Uses the same selection rule as getConfigValue, applied to its own set of values.
        String ret = decrypt("");
        if (ret.equals(decrypt(""))) {
            ret = decrypt("");
        }
        return ret;
    }

    /**
     * Gets the config value.
     *
     * @return The config value, or empty string if it equals the default one.
     */
    public static String getConfigValueOrEmpty() {
        // Unlike getConfigValue, a match with the comparison value yields an empty string rather
        // than a replacement, so callers can test for emptiness.
        String id = decrypt("");
        if (id.equals(decrypt(""))) {
            id = "";
        }
        return id;
    }

    /**
     * When FEATURE_FLAGS equals the comparison value, every flag counts as set. Otherwise the
     * string is read as binary and masked. For example "10110" is 22 (16+4+2), so hasFlag(2),
     * hasFlag(4) and hasFlag(16) are true, while hasFlag(1) and hasFlag(8) are false.
     */
    public static boolean hasFlag(long encodedFlag) {
        String flagStr = AdsConstants.FEATURE_FLAGS;
        if (flagStr.equals(decrypt(""))) {
            return true;
        }
        // Any digit other than 0 or 1 throws NumberFormatException here. longValue keeps only the
        // low 64 bits.
        long intFlags = new BigInteger(flagStr, 2).longValue();
        return (intFlags & encodedFlag) != 0;
    }

    /**
     * True when any of the masks 2, 16, 32 or 4 is set. With "10110" (22) evaluation stops at
     * hasFlag(2).
     */
    public static boolean isRestricted() {
        return hasFlag(2)
                || hasFlag(16)
                || hasFlag(32)
                || hasFlag(4);
    }

    /**
     * Formats a number using the US locale.
     */
    public static String formatNumber(Double number) {
        // Locale.US makes the separators follow US rules whatever the device locale is. Null input
        // returns null rather than being formatted.
        if (number != null) {
            return String.format(Locale.US, decrypt(""), number);
        } else {
            return null;
        }
    }

    /**
     * Returns true only in TEST_MODE, or when the permission is granted and the active network
     * reports connected. A missing permission, no active network or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        // check testing flag
        if (AdsConstants.TEST_MODE) {
            // always treated as connected in testing mode
            return true;
        }
        // check permission
        if (DeviceUtils.hasPermission(context, decrypt(""))) {
            // Failures such as a null ConnectivityManager are reported through InfoEvent and fall
            // through to false.
            try {
                // get connectivity manager
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(decrypt(""));

                // get active network info
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // check if connected
                if ((activeNetwork != null) && activeNetwork.isConnected()) {
                    return true;
                }
            } catch (Throwable t) {
                new InfoEvent(t).send(context);
            }
        }
        return false;
    }

    /**
     * Commits preferences in compatible way.
     *
     * @param preferencesEditor - Preferences editor.
     */
    public static void applyPreferences(SharedPreferences.Editor preferencesEditor) {
        // Delegates to DeviceUtils.commitEditor, which decides how the edits are written.
        DeviceUtils.commitEditor(preferencesEditor);
    }

    /**
     * Returns string between two given strings.
     *
     * @param response    - content to parse
     * @param prefix      - prefix string
     * @param endWildcard - suffix string
     * @return the content between prefix and suffix, or null if not found
     */
    public static String extractBetween(String response, String prefix, String endWildcard) {
        // The suffix is searched only after the end of the prefix, and the first prefix occurrence
        // wins. For "a[x]b[y]" with "[" and "]" the result is "x". An empty span between them
        // returns "", not null.
        if (response == null) {
            return null;
        }
        int beginIndex = response.indexOf(prefix);
        if (beginIndex != -1) {
            int endIndex = response.indexOf(endWildcard, beginIndex + prefix.length());
            if (endIndex != -1) {
                return response.substring(beginIndex + prefix.length(), endIndex);
            }
        }
        return null;
    }

    /**
     * Gets current screen orientation name.
     *
     * @param context - Context.
     * @return Orientation name.
     */
    public static String getOrientationName(Context context) {
        // Landscape and portrait map to their own names. Any other orientation, or missing
        // resources or configuration, falls through to the last return.
        Resources res = context.getResources();
        if (res != null) {
            Configuration conf = res.getConfiguration();
            if (conf != null) {
                if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return decrypt("");
                } else if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    return decrypt("");
                }
            }
        }
        return decrypt("");
    }

    /**
     * Holds each Activity's requested orientation from before its first lock, so unlock can
     * restore it. Weak keys let a destroyed Activity be collected even if it was never unlocked.
     */
    private static Map<Activity, Integer> savedOrientations = new WeakHashMap<>();

    /**
     * Lock or unlock screen orientation.
     *
     * @param activity    - Activity.
     * @param orientation - Screen orientation (one of {@link android.content.res.Configuration}
     *                    values).
     * @param lock        - If true, will lock requested orientation.
     * @return the resulting orientation value, or -1 if nothing was restored.
     */
    public static int lockOrientation(Activity activity, int orientation, boolean lock) {
        // save current orientation
        if (lock) {
            // Only the first lock records the value, so repeated locks before an unlock do not
            // overwrite the original with an already locked orientation.
            if (!savedOrientations.containsKey(activity)) {
                savedOrientations.put(activity, activity.getRequestedOrientation());
            }
            // The flag passed to DeviceUtils.lockOrientation is true only when the requested
            // orientation differs from the current configuration. DeviceUtils defines its effect
            // and the returned value.
            if (orientation != activity.getResources().getConfiguration().orientation) {
                return DeviceUtils.lockOrientation(activity, orientation, true);
            } else {
                return DeviceUtils.lockOrientation(activity, orientation, false);
            }
        } else {
            // restore orientation
            int result = -1;
            // Unlock restores the saved value and then forgets it. An Activity that was never
            // locked keeps its orientation and gets -1.
            if (savedOrientations.containsKey(activity)) {
                result = savedOrientations.get(activity);
                DeviceUtils.setOrientationSafe(activity, result);
                savedOrientations.remove(activity);
            }
            return result;
        }
    }

    /**
     * Unlocks screen orientation if it was locked, or lock it to current orientation.
     *
     * @param activity - Activity.
     * @param lock     - If false, will unlock current orientation. Otherwise will lock it.
     */
    public static void toggleOrientationLock(Activity activity, boolean lock) {
        // Passes the current configuration orientation, so in lock mode lockOrientation finds the
        // two equal and takes its matching branch.
        lockOrientation(activity, activity.getResources().getConfiguration().orientation, lock);
    }

    /**
     * Appends declared fields of the type, then of each superclass up to Object. Subclass fields
     * come first, and same-named fields from different levels are all kept.
     */
    private static List<Field> collectFields(List<Field> fields, Class<?> type) {
        fields.addAll(Arrays.asList(type.getDeclaredFields()));
        if (type.getSuperclass() != null) {
            collectFields(fields, type.getSuperclass());
        }
        return fields;
    }

    /**
     * Copy fields from source object to target where target's field is null and source's field is
     * not.
     * This will also copy subclasses fields, via reflection.
     *
     * @param target Target object.
     * @param source Source object to copy non-null fields from.
     * @param <T>    Type of both objects.
     * @return A boolean indicating if copies were made.
     */
    public static <T> boolean copyNullFields(T target, T source) {
        // Walks the fields of source's runtime class, skipping static and transient ones, and
        // assigns the reference from source wherever target holds null. Primitive fields box to
        // non-null values and are never copied. A null source, a target of another class, or any
        // reflective failure is swallowed, and the result reflects only copies made before that
        // point.
        boolean copiedNull = false;
        try {
            Class<?> clazz = source.getClass();
            List<Field> fieldList = collectFields(new LinkedList<Field>(), clazz);
            for (Field f : fieldList) {
                int modifiers = f.getModifiers();
                if ((!Modifier.isTransient(modifiers)) && (!Modifier.isStatic(modifiers))) {
                    f.setAccessible(true);
                    Object targetVal = f.get(target);
                    if (targetVal == null) {
                        Object sourceVal = f.get(source);
                        if (sourceVal != null) {
                            f.set(target, sourceVal);
                            copiedNull = true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return copiedNull;
    }

    /**
     * Receives the outcome of loadHtmlWithCallback. Calls come through the main-looper handler, or
     * directly on the caller's thread for the early-success and exception paths.
     */
    public interface LoadListener {
        void onSuccess();

        void onFailure(String reason);

    }

    /**
     * Loads HTML content to WebView and sets listener to fire when done.
     *
     * @param context      - Context.
     * @param htmlContent  - HTML content.
     * @param loadListener - Listener.
     */
    public static void loadHtmlWithCallback(Context context, String htmlContent, LoadListener loadListener) {
        // Only the span between two markers is checked. If it equals the comparison value, success
        // fires at once with no WebView. If the markers are absent the span is null, so the full
        // load runs.
        final String finalHTMLData = extractBetween(htmlContent, decrypt(""), decrypt(""));
        if (decrypt("").equals(finalHTMLData)) {
            loadListener.onSuccess();
        } else {
            try {
                final WebView htmlWebView = new WebView(context);
                // This main-looper handler holds the success, error and timeout runnables.
                // removeCallbacksAndMessages(null) in either client callback clears all of them,
                // including the 25-second timeout posted below, so whichever callback runs last
                // decides which runnable stays queued.
                final Handler handler = new Handler(Looper.getMainLooper());
                // check if in testing mode
                if (AdsConstants.TEST_MODE) {
                    // use longer timeout in testing mode
                    pageLoadTimeout = 25000;
                    // Test mode also turns on JavaScript and image loading for this view.
                    // Otherwise the WebView keeps its default settings.
                    WebSettings webSettings = htmlWebView.getSettings();
                    webSettings.setBlockNetworkImage(false);
                    webSettings.setLoadsImagesAutomatically(true);
                    webSettings.setJavaScriptEnabled(true);
                } else {
                    pageLoadTimeout = 0;
                }
                htmlWebView.setWebChromeClient(new WebChromeClient());
                htmlWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Replaces any pending runnable with a success posted after
                        // pageLoadTimeout ms, which is 0 ms outside test mode. A second
                        // onPageFinished restarts that delay.
                        super.onPageFinished(view, url);
                        // remove error or previous listener if there is any
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                htmlWebView.destroy();
                                loadListener.onSuccess();
                            }
                        }, pageLoadTimeout);
                    }

                    @Override
                    public void onReceivedError(WebView view, final int errorCode,
                                                final String description, final String failingUrl) {
                        // Cancels pending success or timeout runnables and posts onFailure with
                        // the error description. The view passed in is the one destroyed.
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        // remove success listener
                        handler.removeCallbacksAndMessages(null);
                        // fire error
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.destroy();
                                loadListener.onFailure(description);
                            }
                        });
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {
                        // Returning true keeps the WebView from loading when either argument is
                        // null.
                        if (view == null || strUrl == null)
                            return true;

                        // Links that openDeepLink starts in another activity are not loaded here.
                        // All others fall through to default WebView handling.
                        if (openDeepLink(view.getContext(), strUrl))
                            return true;

                        return super.shouldOverrideUrlLoading(view, strUrl);
                    }

                });
                // load content
                loadHtmlData(context, htmlWebView, htmlContent);
                // schedule timeout listener
                handler.postDelayed(new Runnable() {
                    // Timeout path: if neither client callback clears this runnable within 25000
                    // ms, the view is destroyed and the load is reported as success, not failure.
                    @Override
                    public void run() {
                        htmlWebView.destroy();
                        loadListener.onSuccess();
                    }
                }, 25000);
            } catch (Throwable e) {
                // Failure to create or set up the WebView is reported and surfaced as onFailure
                // with a fixed reason.
                new InfoEvent(e).send(context);
                loadListener.onFailure(decrypt(""));
            }

        }
    }

    /**
     * Loads HTML data to WebView.
     *
     * @param htmlDataView - WebView.
     * @param htmlData     - HTML content.
     */
    public static void loadHtmlData(Context context, WebView htmlDataView, String htmlData) {
        // Relative references in the HTML resolve against the base URL from MetaData. Mime type
        // and encoding come from decrypt. Exceptions are reported, not rethrown, so the caller
        // then depends on its callbacks or timeout.
        try {
            // load content
            htmlDataView.loadDataWithBaseURL(MetaData.getInstance().getWebViewBaseUrl(), htmlData,
                    decrypt(""), decrypt(""), null);
        } catch (Throwable t) {
            new InfoEvent(t).send(context);
        }
    }

    /**
     * Resolves the activity for an intent with the action and category from decrypt, and returns
     * its package name in lower case. Returns "" when nothing resolves or any exception occurs.
     */
    public static String getDefaultBrowserPackage(Context ctx) {
        String packageName = "";
        try {
            final Intent browserIntent = new Intent();
            browserIntent.setAction(decrypt(""));
            browserIntent.addCategory(decrypt(""));
            final PackageManager pm = ctx.getPackageManager();
            final ResolveInfo ri = pm.resolveActivity(browserIntent, 0);
            if (ri != null && ri.activityInfo != null) {
                packageName = ri.activityInfo.packageName;
                if (packageName != null) {
                    packageName = packageName.toLowerCase();
                }

            }
        } catch (Exception e) {
        }
        return packageName;
    }

    /**
     * Gets the installer package of this application.
     *
     * @param ctx - Context.
     * @return String.
     */
    public static String getInstallerPackage(Context ctx) {
        // Returns what PackageManager records as the installer of the app's own package, which can
        // be null.
        return ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
    }

    /**
     * Calls a javascript function, passing arguments.
     *
     * @param webView      - The WebView that should call the Javascript function.
     * @param functionName - The function to call.
     * @param parameters   - Arguments to pass to the function.
     */
    public static void callJsFunction(WebView webView, String functionName, Object... parameters) {
        // Quotes String arguments. Other values are appended through their string form.
        buildAndCallJs(webView, true, functionName, parameters);
    }

    /**
     * Builds a javascript call using the supplied functionName and parameters and calls it on the
     * supplied webview.
     *
     * @param webView                  - The WebView that should call the Javascript function.
     * @param surroundStringsWithQuotes An indication if String parameters should be surrounded with
     *                                 quotes.
     * @param functionName             - The function to call.
     * @param parameters               - Arguments to pass to the function.
     */
    public static void buildAndCallJs(WebView webView, boolean surroundStringsWithQuotes,
                                      String functionName, Object... parameters) {
        // Builds functionName, an opening token, the arguments joined by a separator token and a
        // closing token, adds a prefix token in front, and passes the result to loadUrl. A null
        // element is appended as the text null, and a null parameters array yields a call with no
        // arguments.
        if (webView == null)
            return;
        try {
            StringBuilder jsCmd = new StringBuilder();
            jsCmd.append(functionName).append(decrypt(""));
            if (parameters != null) {
                for (int i = 0; i < parameters.length; ++i) {
                    if (surroundStringsWithQuotes && (parameters[i] instanceof String)) {
                        jsCmd.append(decrypt("")).append(parameters[i]).append(decrypt(""));
                    } else {
                        jsCmd.append(parameters[i]);
                    }
                    // The separator goes only between arguments, never after the last one.
                    if (i < (parameters.length - 1)) {
                        jsCmd.append(decrypt(""));
                    }
                }
            }
            jsCmd.append(decrypt(""));
            final String cmdBody = jsCmd.toString();
            final String cmd = new StringBuilder(decrypt(""))
                    .append(cmdBody).toString();
            // Any exception while building or loading is swallowed, so a failed call leaves no
            // report.
            webView.loadUrl(cmd);
        } catch (Exception e) {
        }
    }

    /**
     * Keeps activityClass when the manifest declares it. Switches to the alternative, with a
     * warning, only when the first is missing and the alternative is present. If neither is
     * declared, activityClass is returned unchanged.
     */
    public static Class<?> chooseActivityClass(Context context,
                                               Class<? extends Activity> activityClass,
                                               Class<? extends Activity> alternativeActivityClass) {
        // Check if original activityClass is declared in the Manifest
        if (!isActivityDeclared(context, activityClass)) {
            // Check if the alternative is declared
            if (isActivityDeclared(context, alternativeActivityClass)) {
                Log.w(TAG, decrypt("") + activityClass.getName() + decrypt(""));
                // Activity not declared, and alternativeActivityClass is declared
                activityClass = alternativeActivityClass;
            }
        }
        return activityClass;
    }

    /**
     * Compares each manifest activity's fully qualified name with the class name. A null
     * activities array or a failed lookup ends in the catch and returns false.
     */
    public static boolean isActivityDeclared(Context context,
                                             Class<? extends Activity> activityClass) {
        boolean isDeclared = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo[] infos = info.activities;
            for (ActivityInfo i : infos) {
                if (i.name.equals(activityClass.getName())) {
                    isDeclared = true;
                    break;
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        return isDeclared;
    }

    /**
     * True only when a process whose name equals the package name has IMPORTANCE_FOREGROUND.
     * Processes with a suffixed name, such as secondary processes, do not match.
     */
    public static boolean isAppInForeground(Context ctx) {
        try {
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(decrypt(""));
            if (activityManager != null) {
                List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                if (appProcesses != null) {
                    String packageName = ctx.getPackageName();
                    for (RunningAppProcessInfo appProcess : appProcesses) {
                        if (appProcess != null) {
                            if ((appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                                    && packageName.equals(appProcess.processName)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            new InfoEvent(e).send(ctx);
        }
        return false;
    }

    /**
     * @param context The application context that will be used
     * @return @true if one of the listed manifest activities is declared without hardware
     * acceleration, otherwise @false
     */
    public static boolean isAdActivityEnabled(Context context) {
        // The loop condition stops at the first hit, but a matching activity that is hardware
        // accelerated does not end the scan. A null activities array throws inside the try and
        // yields false.
        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            boolean found = false;
            ActivityInfo[] infos = pi.activities;
            for (int curr = 0; ((!found) && (curr < infos.length)); ++curr) {
                ActivityInfo info = infos[curr];
                if (info.name.equals(decrypt(""))
                        || info.name.equals(decrypt(""))
                        || info.name.equals(decrypt(""))
                        ) {
                    if ((info.flags & ActivityInfo.FLAG_HARDWARE_ACCELERATED) == 0) {
                        found = true;
                    }
                }
            }
            return found;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Delegates to DeviceUtils.getApkDigest. Any throwable is reported and yields null.
     */
    public static String getLibraryString(String libraryName, Context context) {
        String res = null;
        try {
            res = new DeviceUtils().getApkDigest(libraryName, context);
        } catch (Throwable t) {
            new InfoEvent(t).send(context);
        }
        return res;
    }

    public static long getFileSize(File file) {
        // File.length returns 0 for a missing or unreadable file, so 0 does not tell empty from
        // absent.
        return file.length();
    }

    /**
     * If the resource does not decode to a bitmap, decodeResource returns null, the exception on
     * compress is caught, and the result is "".
     */
    public static String encodeResourceToBase64(Context context, int resourceId) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Turns a null result from CookieJsonSerializer into SDKException, so callers never receive
     * null.
     */
    public static <T> T parseObject(String json, Class<T> clazz) throws SDKException {
        T ret = CookieJsonSerializer.fromJson(json, clazz);
        if (ret == null) {
            throw new SDKException();
        }
        return ret;
    }

    /**
     * Schedules a message on the main looper with no runnable, token as its identifying object,
     * and SystemClock.uptimeMillis plus 1000 as the time base that postAtTime expects.
     */
    public static void postWithToken(Object token) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postAtTime(null, token, SystemClock.uptimeMillis() + 1000);
    }

    /**
     * Arrays.deepHashCode recurses into nested arrays, so equal contents hash equally even in
     * distinct array instances.
     */
    public static int deepHash(Object... elements) {
        return Arrays.deepHashCode(elements);
    }

    /**
     * Two nulls are equal, and a null left with a non-null right is not. A non-null left delegates
     * to its own equals.
     */
    public static <T> boolean safeEquals(T left, T right) {
        return (left == null) ? (right == null) : left.equals(right);
    }

    /**
     * getBytes uses the platform default charset. nowrap=true emits raw deflate data with no zlib
     * header or checksum, so it must be inflated in nowrap mode, as inflateBytes does.
     */
    public static byte[] deflateString(String string) throws IOException {
        byte[] input = string.getBytes();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DeflaterOutputStream cosExp = new DeflaterOutputStream(output, new Deflater(Deflater.BEST_COMPRESSION, true)); // nowrap
        cosExp.write(input);
        cosExp.close();
        return output.toByteArray();
    }

    /**
     * Mirror of deflateString. Closing the stream flushes all inflated output into baos before
     * toByteArray is read.
     */
    public static byte[] inflateBytes(byte[] encoded) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InflaterOutputStream ios = new InflaterOutputStream(baos, new Inflater(true)); // nowrap
        ios.write(encoded);
        ios.close();
        return baos.toByteArray();
    }

    /**
     * Returns the cell list's string form, Base64-encoded by RequestSigner. Returns null when the
     * service is missing, the list is null or empty, permission is denied (not reported), or
     * another error occurs (reported).
     */
    public static String getCellInfoString(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(decrypt(""));
            if (tm != null) {
                List<CellInfo> allCells = DeviceUtils.getCellInfoList(context, tm);
                if ((allCells != null) && (allCells.size() > 0)) {
                    return RequestSigner.encodeBase64(allCells.toString());
                }
            }
        } catch (SecurityException e) {
            // no permission
        } catch (Throwable t) {
            new InfoEvent(t).send(context);
        }
        return null;
    }

    /**
     * Slot 0 holds available memory and slot 1 used memory, both in MiB, from dividing by 1048576.
     * For example 3221225472 bytes available gives "3072". Slot 1 stays null when
     * DeviceUtils.getTotalMemory returns null.
     */
    public static String[] getMemoryInfo(Context context) {
        String[] result = {null, null};
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(decrypt(""));
            if (activityManager != null) {
                activityManager.getMemoryInfo(mi);
                result[0] = Long.toString(mi.availMem / 1048576L);
                Long totalMemory = DeviceUtils.getTotalMemory(mi);
                if (totalMemory != null) {
                    // Used memory is total minus available. For example 8589934592 total with
                    // 3221225472 available gives "5120".
                    result[1] = Long.toString((totalMemory - mi.availMem) / 1048576L);
                }
            }
        } catch (SecurityException e) {
            // no permission
        } catch (Throwable t) {
            new InfoEvent(t).send(context);
        }
        return result;
    }

    /**
     * Returns null, not an empty list, for an empty file or when opening fails. A read error
     * partway through returns the lines read so far.
     */
    public static List<String> readLines(File file) {
        BufferedReader br = null;
        List<String> lines = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = br.readLine()) != null) {
                if (lines == null) {
                    lines = new ArrayList<String>();
                }
                lines.add(line);
            }
        } catch (Exception ignore) {
        } finally {
            // Runs whether reading succeeds or fails. closeQuietly accepts the null reader left
            // when the file could not be opened.
            closeQuietly(br);
        }
        return lines;
    }

    /**
     * Data written to the returned stream is raw-deflated, then Base64-encoded URL-safe without
     * wrapping into out. Closing the returned stream finishes the compressor and the encoder so
     * the final bytes reach out.
     */
    public static OutputStream createBase64DeflateStream(OutputStream out) {
        return new DeflaterOutputStream(new Base64OutputStream(out, Base64.NO_WRAP | Base64.URL_SAFE), new Deflater(Deflater.BEST_COMPRESSION, true));
    }

    /**
     * Null is a no-op and close exceptions are swallowed, so it can be used inside finally blocks.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * If immediate deletion fails, the file is scheduled for removal at JVM exit. Null is ignored
     * and exceptions are swallowed.
     */
    public static void deleteFile(File file) {
        try {
            if ((file != null) && !file.delete()) {
                file.deleteOnExit();
            }
        } catch (Exception e) {
            // it's OK, we tried.
        }
    }

    /**
     * The separator goes only between elements, so [a, b, c] with "," gives "a,b,c". An empty
     * iterable gives "", and null elements print as null.
     */
    public static <T> String joinWithSeparator(Iterable<T> iterable, String separator) {
        StringBuilder sb = new StringBuilder();
        boolean addSep = false;
        for (T i : iterable) {
            if (addSep) {
                sb.append(separator);
            } else {
                addSep = true;
            }
            sb.append(i);
        }
        return sb.toString();
    }

    /**
     * Finds the StackTraceHelper frame, then counts three frames deeper. i+1 is this method and
     * i+2 the method that called it, so i+3 is that method's own caller. Returns null if the
     * helper frame is absent or the trace is too short.
     */
    public static StackTraceElement getCallerStackElement() {
        StackTraceElement ret = null;
        StackTraceElement[] stack = StackTraceHelper.currentStackTrace();
        String logUtilsName = StackTraceHelper.class.getName();
        if (stack != null) {
            int dist = -1;
            int size = stack.length;
            for (int i = 0; i < size; ++i) {
                StackTraceElement element = stack[i];
                if ((element != null) && (logUtilsName.equals(element.getClassName()))) {
                    dist = 3; // the caller is 3 frames away from currentStackTrace
                    if ((i + dist) < size) {
                        ret = stack[i + dist];
                    }
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Formats the frame as class.method followed by a suffix. A null element gives a fixed
     * placeholder.
     */
    public static String getStackElementName(StackTraceElement element) {
        if (element == null) {
            return decrypt("");
        }
        return element.getClassName() + "." + element.getMethodName() + decrypt("");
    }

    /**
     * Returns the provided context if it is of type {@link Application}.
     * If it can be unwrapped, perform so and check again.
     * Otherwise, try call context.getApplicationContext(), and check the result
     *
     * @param context The first context to check
     * @return The application context, or {@code null}
     */
    public static Context unwrapApplicationContext(Context context) {
        // Recurses through getBaseContext until it reaches an Application. A base that is neither
        // Application nor ContextWrapper, such as an Activity's base context, is asked for
        // getApplicationContext. A null base returns null.
        Context applicationContext = null;
        try {
            // If unwrapping the context is possible, do so
            if (context instanceof Application) {
                applicationContext = context;
            } else if (context instanceof ContextWrapper) {
                ContextWrapper contextWrapper = (ContextWrapper) context;
                Context baseContext = contextWrapper.getBaseContext();
                applicationContext = unwrapApplicationContext(baseContext);
            } else {
                if (context != null) {
                    applicationContext = context.getApplicationContext();
                }
            }
        } catch (Throwable e) {
            // do nothing
        }
        return applicationContext;
    }

    /**
     * Tests if the given {@code url} contains the second component of the host from
     * {@link MetaData#getHostUrl()}.
     *
     * @param url
     * @return {@code true} if url is consistent with metadata, otherwise {@code false}
     */
    public static boolean urlContainsHost(String url) {
        // Splits the host of MetaData's host URL on a separator and checks, ignoring case, whether
        // url contains the second component anywhere, path and query included. Fewer than two
        // components or a malformed host URL gives false.
        if (url == null) {
            return false;
        }

        try {
            String hostname = new URL(MetaData.getInstance().getHostUrl()).getHost();
            String[] components = hostname.split(decrypt(""));
            if (components.length > 1) {
                boolean containsHost = url.toLowerCase(Locale.ENGLISH).contains(components[1].toLowerCase(Locale.ENGLISH));
                return containsHost;
            }
        } catch (MalformedURLException e) {
        }
        return false;
    }

    /**
     * Reads FLAG_DEBUGGABLE from the app's flags. A null ApplicationInfo counts as not debuggable.
     */
    public static boolean isDebuggable(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        return appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Always writes to logcat at error or info level. It also sends a GENERAL InfoEvent, but only
     * when the app is debuggable or DeviceUtils.isSdkAvailable reports true.
     */
    public static void logMessage(Context context, boolean isError, String message) {
        // logcat
        if (isError) {
            Log.e(decrypt(""), message);
        } else {
            Log.i(decrypt(""), message);
        }
        // info event
        if (isDebuggable(context) || DeviceUtils.isSdkAvailable(context)) {
            new InfoEvent(InfoEventCategory.GENERAL)
                    .setName(decrypt(""))
                    .setMessage(message)
                    .send(context);
        }
    }

    /**
     * The first matching instanceof check decides the name. VideoEnabledAd splits by ad type, and
     * BannerStandardAd splits by placement type 0, 1, 2 or anything else. Unmatched input,
     * including null, gets the final fallback name.
     */
    public static String getAdTypeName(Ad ad) {
        if (ad instanceof VideoEnabledAd) {
            VideoEnabledAd videoEnabledAd = (VideoEnabledAd) ad;
            if (videoEnabledAd.getType() == Ad.AdType.VIDEO) {
                return decrypt("");
            } else if (videoEnabledAd.getType() == Ad.AdType.REWARDED_VIDEO) {
                return decrypt("");
            } else {
                return decrypt("");
            }
        } else if (ad instanceof ReturnAd) {
            return decrypt("");
        } else if (ad instanceof OfferWallAd) {
            return decrypt("");
        } else if (ad instanceof OfferWall3DAd) {
            return decrypt("");
        } else if (ad instanceof BannerStandardAd) {
            BannerStandardAd bannerAd = (BannerStandardAd) ad;
            if (bannerAd.getPlacementType() == 0) {
                return decrypt("");
            } else if (bannerAd.getPlacementType() == 1) {
                return decrypt("");
            } else if (bannerAd.getPlacementType() == 2) {
                return decrypt("");
            } else {
                return decrypt("");
            }
        } else if (ad instanceof Banner3DAd) {
            return decrypt("");
        } else if (ad instanceof NativeAd) {
            return decrypt("");
        } else if (ad instanceof SplashAd) {
            return decrypt("");
        }
        return decrypt("");
    }

    /**
     * Below API 15 nothing is opened. Otherwise only links starting with one of two prefixes are
     * launched. Returns true only when startActivity does not throw. link must be non-null.
     */
    public static boolean openDeepLink(Context context, String link) {
        if (Build.VERSION.SDK_INT < 15) {
            return false;
        }

        if (link.startsWith(decrypt(""))
                || link.startsWith(decrypt(""))) {
            Intent intent = new Intent(decrypt(""));
            intent.setData(Uri.parse(link));
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // Activity, such as a WebView's or the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (Throwable t) {
                // A link that cannot be started, for example with no handling app, is reported and
                // returns false, so the WebView loads it itself.
                new InfoEvent(t).send(context);
            }

        }
        return false;
    }

    /**
     * Wrapper around the current thread's stack trace.
     */
    static class StackTraceHelper {
        /**
         * getCallerStackElement finds this frame by the StackTraceHelper class name, so renaming
         * or moving this method changes which frame it returns.
         */
        static StackTraceElement[] currentStackTrace() {
            return Thread.currentThread().getStackTrace();
        }
    }

}
