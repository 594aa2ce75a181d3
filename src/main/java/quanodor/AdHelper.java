/*
 * Static helpers for an ad runtime: argument and session-state checks, a one-time initialization
 * gate, filtering of ad lists, parsing of app-presence lists out of HTML, and wrappers that push
 * values into a WebView through one shared JavaScript call helper. tryInitialize is the entry
 * point. It compares the leading count of the given version string with the count of a built-in
 * string. On the first match it hands the same context to SdkController, ScreenStateMonitor3,
 * ViewJsonUtils2 and AppContextHolder3. The filtering methods work by side effect: they add to the
 * caller's blocked set and change the AppPresenceDetails objects they create or receive.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.startapp.sdk.adsbase.AdsCommonMetaData;
import com.startapp.sdk.adsbase.SimpleTokenUtils;
import com.startapp.sdk.adsbase.apppresence.AppPresenceDetails;
import com.startapp.sdk.adsbase.model.AdDetails;
import com.startapp.sdk.adsbase.mraid.bridge.MraidState;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class AdHelper {

    /**
     * Set by the first successful tryInitialize and never cleared here, so later matching calls
     * skip the init calls but still return true.
     */
    private boolean initialized;

    /**
     * Validates the string, splits it at most once on the decrypted separator, and parses the part
     * before the separator as an int. A non-numeric leading part throws NumberFormatException.
     */
    private static int parseCount(String string) {
        checkFormat(string);
        return Integer.parseInt(string.split(StringDecryptor.decrypt(""), 2)[0]);
    }

    /**
     * Throws IllegalArgumentException for null. String.matches must match the whole string, not a
     * substring; a mismatch throws with the bad input appended to the message.
     */
    private static void checkFormat(String string) {
        requireNonNull(string, StringDecryptor.decrypt(""));
        if (!string.matches(StringDecryptor.decrypt(""))) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + string);
        }
    }

    final boolean isInitialized() {
        return initialized;
    }

    /**
     * Invalid versionId or a null context throws before the counts are compared. A mismatch
     * returns false and changes no state.
     */
    final boolean tryInitialize(String versionId, Context context) {
        checkFormat(versionId);
        requireNonNull(context, StringDecryptor.decrypt(""));

        boolean versionMatch =
                parseCount(StringDecryptor.decrypt("")) == parseCount(versionId);
        if (versionMatch) {
            if (!initialized) {
                initialized = true;
                SdkController.getInstance().init(context);
                ScreenStateMonitor3.getInstance().init(context);
                ViewJsonUtils2.init(context);
                AppContextHolder3.getInstance().setContext(context);
            }
            return true;
        }
        return false;
    }

    public static void logError(String msg, Exception exception) {
        Log.e(StringDecryptor.decrypt(""), msg, exception);
    }

    /**
     * nanoTime has an arbitrary origin, so only the difference of two results means anything. The
     * value is cut to whole milliseconds before it is widened to double.
     */
    public static double nowMillis() {
        long nanos = System.nanoTime();
        return TimeUnit.NANOSECONDS.toMillis(nanos);
    }

    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws when value is longer than 256 characters. A null value throws NullPointerException
     * instead of using the message.
     */
    public static void requireShortString(String value, String message) {
        if (value.length() > 256) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Only an ended session throws here; a session that never started passes.
     */
    public static void ensureNotActive(AdSession2 session) {
        if (session.isEnded()) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * The start check runs first, so a session that never started reports that error even if it
     * has also ended.
     */
    public static void ensureActive(AdSession2 session) {
        if (!session.isStarted()) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        ensureNotActive(session);
    }

    public static String joinList(List<String> values) {
        return new com.startapp.b.a.b.a().a(values);
    }

    /**
     * Only the first declared annotation is examined. If it is the parser annotation and its f()
     * value is non-empty, that value is returned. In every other case, including a different
     * annotation placed first, the Java field name is returned.
     */
    public static String getFieldName(Field field) {
        Annotation[] annotations = field.getDeclaredAnnotations();
        if (annotations != null && annotations.length > 0) {
            Annotation annotation = field.getDeclaredAnnotations()[0];
            if (annotation.annotationType().equals(com.startapp.common.parser.d.class)) {
                com.startapp.common.parser.d parserAnnotation = (com.startapp.common.parser.d) annotation;
                if (!"".equals(parserAnnotation.f())) {
                    return parserAnnotation.f();
                }
            }
        }
        return field.getName();
    }

    public static boolean isPrimitiveWrapper(Object obj) {
        Class<?> cls = obj.getClass();
        // Exact class comparison: String counts here, subclasses never do, and a null obj throws
        // NullPointerException.
        return (cls.equals(Boolean.class) || cls.equals(Integer.class) || cls.equals(Character.class) || cls.equals(Byte.class) || cls.equals(Short.class) || cls.equals(Double.class) || cls.equals(Long.class) || cls.equals(Float.class) || cls.equals(String.class));
    }

    public static List<AdDetails> filterAds(Context context, List<AdDetails> ads, int adType, Set<String> blockedAdsSet) {
        // Same as filterAdsAndTrack with the final report enabled.
        return filterAdsAndTrack(context, ads, adType, blockedAdsSet, true);
    }

    /**
     * Returns the ads that are not blocked, in input order, then tops the list up with blocked
     * entries so it can reach five.
     */
    public static List<AdDetails> filterAdsAndTrack(Context context, List<AdDetails> ads, int adType, Set<String> blockedAdsSet, boolean track) {
        List<AdDetails> filteredAds = new ArrayList<>();
        List<AdDetails> defaultAds = new ArrayList<>();
        List<AppPresenceDetails> trackAppPresenceDetails = new ArrayList<>();
        List<AppPresenceDetails> defaultAppPresenceDetails = new ArrayList<>();
        boolean needTrack = false;

        for (AdDetails adDetails : ads) {
            AppPresenceDetails appPresenceDetails = new AppPresenceDetails(
                    adDetails.d(), adDetails.o(), adType, adDetails.v());
            
            // A package name that begins with the decrypted prefix is a negated entry, which
            // inverts the block rule below.
            boolean negated = adDetails.o() != null && adDetails.o().startsWith(StringDecryptor.decrypt(""));
            String packageName = adDetails.o();
            if (negated) {
                // Removes exactly one leading character.
                packageName = packageName.substring(1);
            }
            
            boolean versionOk = com.startapp.common.b.b.a(context, packageName, adDetails.v());
            // Blocks a normal entry when the helper's result for its package and version is true,
            // and a negated entry when that result is false. No entry is blocked unless the
            // metadata flag F() is set.
            boolean block = (AdsCommonMetaData.a().F()) &&
                    ((versionOk && !negated) || (!versionOk && negated));

            // Every ad's details go to the tracking list, blocked or not.
            trackAppPresenceDetails.add(appPresenceDetails);

            if (block) {
                appPresenceDetails.b(versionOk);
                appPresenceDetails.a(false);
                // Blocked negated entries still go into the blocked set but are never used for the
                // top-up.
                if (!negated) {
                    defaultAds.add(adDetails);
                    defaultAppPresenceDetails.add(appPresenceDetails);
                }
                blockedAdsSet.add(adDetails.n());
                needTrack = true;
            } else {
                filteredAds.add(adDetails);
            }
        }

        // Example: 3 ads kept and 4 blocked normal ads gives min(5 - 3, 4) = 2, so the first two
        // blocked ads are appended and their details get a(true). With 5 or more kept, required is
        // 0.
        int required = (filteredAds.size() < 5) ? Math.min(5 - filteredAds.size(), defaultAds.size()) : 0;
        // The top-up is skipped when the input held exactly one ad and adType is 0 or negative.
        if (required > 0 && (ads.size() != 1 || adType > 0)) {
            filteredAds.addAll(defaultAds.subList(0, required));
            for (AppPresenceDetails details : defaultAppPresenceDetails.subList(0, required)) {
                details.a(true);
            }
        }

        // Both follow-up calls run only when at least one ad was blocked. Passing track=false
        // suppresses only the second call.
        if (needTrack) {
            SimpleTokenUtils.c(context);
            if (track) {
                new com.startapp.sdk.adsbase.apppresence.a(context, trackAppPresenceDetails).a();
            }
        }

        return filteredAds;
    }

    /**
     * Extracts three lists (names, packages, version codes) from html with the same helper, each
     * between its own pair of decrypted markers. A list that is not found stays empty. An empty
     * string that is found still splits into one empty element.
     */
    public static List<AppPresenceDetails> parsePresenceDetails(String html, int adType) {
        List<AppPresenceDetails> appPresenceDetails = new ArrayList<AppPresenceDetails>();
        
        String[] names = new String[0];
        String namesStr = com.startapp.sdk.adsbase.j.s.a(html, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if(namesStr!=null){
          names = namesStr.split(StringDecryptor.decrypt(""));  
        }
     
        String[] packages = new String[0];
        String packagesStr = com.startapp.sdk.adsbase.j.s.a(html, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if(packagesStr!=null){
        packages = packagesStr.split(StringDecryptor.decrypt(""));
        }
     
        String[] versionCodes = new String[0];
        String versionCodesStr = com.startapp.sdk.adsbase.j.s.a(html, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if(versionCodesStr!=null){
       versionCodes = versionCodesStr.split(StringDecryptor.decrypt(""));
        }
     
        // Entries are paired by index. Each package takes the name and version code at the same
        // position, or null and 0 when that list is shorter. A non-numeric code throws
        // NumberFormatException.
        for (int i = 0; i < packages.length; i++) {
            String accountName = null;
            if (names.length > i) {
                accountName = names[i];
            }
            appPresenceDetails.add(new AppPresenceDetails(accountName,
                    packages[i], adType, versionCodes.length > i ? Integer.valueOf(versionCodes[i]) : 0));
        }
     
        // Names without a matching package
        for (int i = packages.length; i < names.length; i++) {
            // Extra names get an empty package string, but their version codes keep the same index
            // alignment.
            appPresenceDetails.add(new AppPresenceDetails(names[i], "", adType,
                    versionCodes.length > i ? Integer.valueOf(versionCodes[i]) : 0));
        }

        return appPresenceDetails;
    }

    /**
     * Uses the same negation and block rule as filterAdsAndTrack, without the metadata flag. A
     * null b() throws NullPointerException. Every entry is appended to the caller's tracking list.
     */
    public static Boolean applyPresenceFilter(Context context, List<AppPresenceDetails> appPresenceDetails,
                                              int adType, Set<String> blockedAdsSet,
                                              List<AppPresenceDetails> trackingAppPresenceDetails) {
        boolean filterApplied = false;

        for (AppPresenceDetails details : appPresenceDetails) {
            boolean negated = details.b().startsWith(StringDecryptor.decrypt(""));
            String packageName = details.b();
            if (negated) {
                packageName = packageName.substring(1);
            }
            
            boolean versionOk = com.startapp.common.b.b.a(context, packageName, details.e());
            boolean block = (!negated && versionOk) || (negated && !versionOk);

            if (block) {
                details.b(versionOk);
                if (adType == 0 && !negated) {
                    // Only normal entries reach this line, so b() holds the plain package string
                    // with no prefix.
                    blockedAdsSet.add(details.b());
                } else if (adType != 0 && details.a() != null) {
                    // For non-zero ad types, the c() and d() values are appended to a() with
                    // decrypted separators; a null a() is left as is.
                    details.a(details.a() + StringDecryptor.decrypt("") + details.c() + 
                                StringDecryptor.decrypt("") + details.d());
                }
                // Because adType is fixed for the call, the result is true exactly when some entry
                // was blocked and adType is 0.
                filterApplied = adType == 0;
            }
            trackingAppPresenceDetails.add(details);
        }

        if (filterApplied) {
            // Covers every element of the tracking list, including elements that were in it before
            // this call.
            for (int i = 0; i < trackingAppPresenceDetails.size(); i++) {
                trackingAppPresenceDetails.get(i).a(false);
            }
        }

        return filterApplied;
    }

    public static void notifyReady(WebView webView) {
        // The WebView helpers differ only in the decrypted function name and in the argument array
        // passed to the shared call helper.
        com.startapp.sdk.adsbase.j.s.a(webView, StringDecryptor.decrypt(""), new Object[0]);
    }

    public static void injectString(String arg, WebView webView) {
        com.startapp.sdk.adsbase.j.s.a(webView, StringDecryptor.decrypt(""), new Object[]{arg});
    }

    public static void injectMraidState(MraidState state, WebView webView) {
        com.startapp.sdk.adsbase.j.s.a(webView, StringDecryptor.decrypt(""), new Object[]{state.toString()});
    }

    public static void injectDimensions(Context context, int width, int height, WebView webView) {
        // Each int goes through the same conversion helper with the context. The Alt variant
        // differs only in the function name.
        com.startapp.sdk.adsbase.j.s.a(webView, StringDecryptor.decrypt(""), 
                new Object[]{com.startapp.sdk.adsbase.j.r.b(context, width), com.startapp.sdk.adsbase.j.r.b(context, height)});
    }

    public static void injectDimensionsAlt(Context context, int width, int height, WebView webView) {
        com.startapp.sdk.adsbase.j.s.a(webView, StringDecryptor.decrypt(""), 
                new Object[]{com.startapp.sdk.adsbase.j.r.b(context, width), com.startapp.sdk.adsbase.j.r.b(context, height)});
    }

    public static void injectFourDimensions(Context context, int x, int y, int width, int height, WebView webView) {
        com.startapp.sdk.adsbase.j.s.a(webView, StringDecryptor.decrypt(""), 
                new Object[]{com.startapp.sdk.adsbase.j.r.b(context, x), com.startapp.sdk.adsbase.j.r.b(context, y), 
                            com.startapp.sdk.adsbase.j.r.b(context, width), com.startapp.sdk.adsbase.j.r.b(context, height)});
    }

    public static void injectFourDimensionsAlt(Context context, int x, int y, int width, int height, WebView webView) {
        com.startapp.sdk.adsbase.j.s.a(webView, StringDecryptor.decrypt(""), 
                new Object[]{com.startapp.sdk.adsbase.j.r.b(context, x), com.startapp.sdk.adsbase.j.r.b(context, y), 
                            com.startapp.sdk.adsbase.j.r.b(context, width), com.startapp.sdk.adsbase.j.r.b(context, height)});
    }

    public static void injectBoolean(WebView webView, boolean value) {
        com.startapp.sdk.adsbase.j.s.a(webView, StringDecryptor.decrypt(""), new Object[]{value});
    }

    public static void injectTwoStrings(WebView webView, String arg1, String arg2) {
        com.startapp.sdk.adsbase.j.s.a(webView, StringDecryptor.decrypt(""), new Object[]{arg1, arg2});
    }

    private static void injectStringAndBoolean(WebView webView, String arg, boolean value) {
        // Uses the helper overload that takes an extra false argument.
        com.startapp.sdk.adsbase.j.s.a(webView, false, StringDecryptor.decrypt(""), new Object[]{arg, value});
    }

    /**
     * A null checker is replaced by one built from context. Five key and value pairs are sent in a
     * fixed order, one for each of the checker's a() to e() results.
     */
    public static void injectMraidDefaults(Context context, WebView webView, com.startapp.sdk.adsbase.mraid.a.a checker) {
        if (checker == null) {
            checker = new com.startapp.sdk.adsbase.mraid.a.a(context);
        }
        injectStringAndBoolean(webView, StringDecryptor.decrypt(""), checker.a());
        injectStringAndBoolean(webView, StringDecryptor.decrypt(""), checker.b());
        injectStringAndBoolean(webView, StringDecryptor.decrypt(""), checker.c());
        injectStringAndBoolean(webView, StringDecryptor.decrypt(""), checker.d());
        injectStringAndBoolean(webView, StringDecryptor.decrypt(""), checker.e());
    }

    public static String mergeStrings(String a, String b) {
        // a is the first argument to TagInjector.insertWrapped, so swapping the arguments changes
        // the result.
        return TagInjector.insertWrapped(a, b);
    }
}
