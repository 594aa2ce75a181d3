/*
 * Static helpers that collect tracking events (l) from an ad response's nodes, expand each event's
 * URL template, and queue the results with the SDK's persistent postback manager. The error path
 * a(g, listener, h, int, sdkImpl) first notifies the listener, then gathers trackers from every
 * item of adResponse.b() and fires them with the given code. Expansion substitutes a code number,
 * an optional duration and URI, a random eight-digit number, and a timestamp. The static formatter
 * and Random are shared by every caller. Other helpers group trackers by event attribute, or test
 * an ad for media files or a usable resource.
 */
package com.applovin.impl.a;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.impl.sdk.AppLovinSdkImpl;
import com.applovin.impl.sdk.gh;
import com.applovin.impl.sdk.gj;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import quanodor.StringDecryptor;

public class n {
    /**
     * One shared formatter, used only by b(), which resets its time zone before each use.
     */
    private static DateFormat a = new SimpleDateFormat(StringDecryptor.decrypt(""));
    /**
     * Seeded once from the clock when the class loads. Each call to a() draws from it.
     */
    private static Random b = new Random(System.currentTimeMillis());

    /**
     * Logs and returns null for an invalid URL, and also for any failure during substitution, such
     * as a null code. The order is: code number; duration, only when seconds >= 0; URI, only when
     * non-null; then the random number and the timestamp. Placeholders whose step is skipped stay
     * in the URL as written. Example: code.a() = 405 puts "405" at each occurrence of the first
     * placeholder.
     */
    public static Uri a(String url, long seconds, Uri uri, h code, AppLovinSdk appLovinSdk) {
        if (URLUtil.isValidUrl(url)) {
            try {
                String codeText = Integer.toString(code.a());
                String replaced = url.replace(StringDecryptor.decrypt(""), codeText);
                if (seconds >= 0) {
                    String duration = a(seconds);
                    replaced = replaced.replace(StringDecryptor.decrypt(""), duration);
                }
                String withUri = uri != null ? replaced.replace(StringDecryptor.decrypt(""), uri.toString()) : replaced;
                return Uri.parse(withUri.replace(StringDecryptor.decrypt(""), a()).replace(StringDecryptor.decrypt(""), b()));
            } catch (Throwable throwable) {
                appLovinSdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url, throwable);
                return null;
            }
        }
        appLovinSdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return null;
    }

    /**
     * Returns null when the ad has media files (b) or a usable resource (c). Only when both checks
     * fail does it return h.c.
     */
    public static h a(a resourceAd) {
        if (b(resourceAd) || c(resourceAd)) {
            return null;
        }
        return h.c;
    }

    private static String a() {
        // nextInt(89999999) yields 0 to 89999998, so the result ranges from 10000000 to 99999998
        // and always has eight digits.
        return Integer.toString(b.nextInt(89999999) + 10000000);
    }

    /**
     * Only positive durations are formatted. Zero returns the fixed string, since a(String, ...)
     * already skips negative values.
     */
    private static String a(long seconds) {
        if (seconds > 0) {
            // TimeUnit.MINUTES.toSeconds(1L) is 60, so minutes and seconds wrap at 60. Example:
            // 3725 s gives hours 1, minutes 62 % 60 = 2, seconds 5.
            return String.format(StringDecryptor.decrypt(""), Long.valueOf(TimeUnit.SECONDS.toHours(seconds)), Long.valueOf(TimeUnit.SECONDS.toMinutes(seconds) % TimeUnit.MINUTES.toSeconds(1L)), Long.valueOf(seconds % TimeUnit.MINUTES.toSeconds(1L)));
        }
        return StringDecryptor.decrypt("");
    }

    /**
     * Reads from the last item of adResponse.b() only. An empty list or a missing child gives
     * null, while a null adResponse throws.
     */
    public static String a(g adResponse) {
        if (adResponse != null) {
            List<gj> adItems = adResponse.b();
            int size = adResponse.b().size();
            if (size > 0) {
                gj node = adItems.get(size - 1).c(StringDecryptor.decrypt(""));
                if (node != null) {
                    return node.c();
                }
                return null;
            }
            return null;
        }
        throw new IllegalArgumentException(StringDecryptor.decrypt(""));
    }

    /**
     * Falls back to defaultValue when the child is missing or its text fails gh.isValidString, so
     * blank text never replaces the default.
     */
    public static String a(gj xmlObjectNode, String name, String defaultValue) {
        gj child = xmlObjectNode.b(name);
        if (child != null) {
            String text = child.c();
            if (gh.isValidString(text)) {
                return text;
            }
        }
        return defaultValue;
    }

    /**
     * Returns null for a null response. The caller passes that on to a(Set, ...), which then sends
     * nothing. Duplicate trackers across items collapse through l.equals and hashCode.
     */
    private static Set<l> a(g adResponse, AppLovinSdk appLovinSdk) {
        if (adResponse != null) {
            List<gj> adItems = adResponse.b();
            Set<l> trackers = new HashSet<>(adItems.size());
            for (gj xmlObjectNode : adItems) {
                // Tries one child key and then a second. If neither exists, the tracking list is
                // read from the item itself.
                gj container = xmlObjectNode.c(StringDecryptor.decrypt(""));
                if (container == null) {
                    container = xmlObjectNode.c(StringDecryptor.decrypt(""));
                }
                List<gj> trackingNodes;
                if (container != null) {
                    trackingNodes = container.a(StringDecryptor.decrypt(""));
                } else {
                    trackingNodes = xmlObjectNode.a(StringDecryptor.decrypt(""));
                }
                // The helper adds into the set it was given and returns it, so this reassignment
                // keeps the same set.
                trackers = a(trackers, trackingNodes, adResponse, appLovinSdk);
            }
            appLovinSdk.getLogger().d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + trackers.size() + StringDecryptor.decrypt("") + trackers);
            return trackers;
        }
        return null;
    }

    /**
     * A null list leaves the set unchanged. Nodes that l.a rejects (null) are skipped.
     */
    private static Set<l> a(Set<l> set, List<gj> list, g adResponse, AppLovinSdk appLovinSdk) {
        if (list != null) {
            for (gj xmlObjectNode : list) {
                l tracker = l.a(xmlObjectNode, adResponse, appLovinSdk);
                if (tracker != null) {
                    set.add(tracker);
                }
            }
        }
        return set;
    }

    /**
     * A null sdk throws before the listener hears anything. Otherwise the listener is told first,
     * through gh.a with adResponse.g() and errorCode. After that, every tracker in the response
     * fires with code, with no duration and no URI.
     */
    public static void a(g adResponse, AppLovinAdLoadListener appLovinAdLoadListener, h code, int errorCode, AppLovinSdkImpl appLovinSdkImpl) {
        if (appLovinSdkImpl != null) {
            gh.a(appLovinAdLoadListener, adResponse.g(), errorCode, appLovinSdkImpl);
            a(a(adResponse, appLovinSdkImpl), code, appLovinSdkImpl);
            return;
        }
        throw new IllegalArgumentException(StringDecryptor.decrypt(""));
    }

    /**
     * Groups trackers into the caller's map by each node's event attribute. A null node or map is
     * only logged. A missing container or list returns quietly.
     */
    public static void a(gj xmlObjectNode, Map<String, Set<l>> map, g adResponse, AppLovinSdk appLovinSdk) {
        if (appLovinSdk == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        if (xmlObjectNode == null) {
            appLovinSdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else if (map == null) {
            appLovinSdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            gj trackingNode = xmlObjectNode.b(StringDecryptor.decrypt(""));
            if (trackingNode == null) {
                return;
            }
            List<gj> trackingNodes = trackingNode.a(StringDecryptor.decrypt(""));
            if (trackingNodes == null) {
                return;
            }
            for (gj childNode : trackingNodes) {
                // Nodes whose event attribute fails gh.isValidString are logged and skipped, never
                // put under a blank key.
                String event = childNode.b().get(StringDecryptor.decrypt(""));
                if (gh.isValidString(event)) {
                    l tracker = l.a(childNode, adResponse, appLovinSdk);
                    if (tracker != null) {
                        Set<l> set = map.get(event);
                        if (set != null) {
                            set.add(tracker);
                        } else {
                            // The first tracker for an event creates that event's set. Later
                            // trackers join the same set, and exact duplicates collapse.
                            Set<l> hashSet = new HashSet<>();
                            hashSet.add(tracker);
                            map.put(event, hashSet);
                        }
                    }
                } else {
                    appLovinSdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + childNode);
                }
            }
        }
    }

    /**
     * The flat form of the map variant: every node that parses is added to the caller's set. A
     * null list or set is only logged.
     */
    public static void a(List<gj> list, Set<l> set, g adResponse, AppLovinSdk appLovinSdk) {
        if (appLovinSdk == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        if (list == null) {
            appLovinSdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        if (set == null) {
            appLovinSdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            for (gj xmlObjectNode : list) {
                l tracker = l.a(xmlObjectNode, adResponse, appLovinSdk);
                if (tracker != null) {
                    set.add(tracker);
                }
            }
        }
    }

    /**
     * Each tracker's b() URL is expanded on its own. One that fails expansion returns null and is
     * skipped, so the loop goes on and queues the rest with the persistent postback manager. A
     * null or empty set sends nothing.
     */
    public static void a(Set<l> set, long seconds, Uri uri, h code, AppLovinSdkImpl appLovinSdkImpl) {
        if (appLovinSdkImpl != null) {
            if (set == null || set.isEmpty()) {
                return;
            }
            for (l tracker : set) {
                Uri build = a(tracker.b(), seconds, uri, code, appLovinSdkImpl);
                if (build != null) {
                    appLovinSdkImpl.getPersistentPostbackManager().a(build.toString(), null, false);
                }
            }
            return;
        }
        throw new IllegalArgumentException(StringDecryptor.decrypt(""));
    }

    /**
     * Passes -1 seconds and a null URI, so the duration and URI placeholders stay untouched.
     */
    public static void a(Set<l> set, h code, AppLovinSdkImpl appLovinSdkImpl) {
        a(set, -1L, null, code, appLovinSdkImpl);
    }

    /**
     * Same as the overload above, with the code fixed to h.a.
     */
    public static void a(Set<l> set, AppLovinSdkImpl appLovinSdkImpl) {
        a(set, -1L, null, h.a, appLovinSdkImpl);
    }

    /**
     * True when the node has a child under one fixed key. A null node throws instead of returning
     * false.
     */
    public static boolean a(gj xmlObjectNode) {
        if (xmlObjectNode != null) {
            return xmlObjectNode.c(StringDecryptor.decrypt("")) != null;
        }
        throw new IllegalArgumentException(StringDecryptor.decrypt(""));
    }

    private static String b() {
        // The zone is reapplied on every call, so a default zone that changed since the last call
        // is used.
        a.setTimeZone(TimeZone.getDefault());
        return a.format(new Date());
    }

    /**
     * True only when resourceAd.a() is non-null and its a() list is non-null and non-empty. A null
     * ad gives false, not an exception.
     */
    public static boolean b(a resourceAd) {
        List<r> mediaFiles;
        if (resourceAd == null) {
            return false;
        }
        o_2 resourceData = resourceAd.a();
        return (resourceData == null || (mediaFiles = resourceData.a()) == null || mediaFiles.isEmpty()) ? false : true;
    }

    public static boolean b(gj xmlObjectNode) {
        if (xmlObjectNode != null) {
            return xmlObjectNode.c(StringDecryptor.decrypt("")) != null;
        }
        throw new IllegalArgumentException(StringDecryptor.decrypt(""));
    }

    /**
     * True when the ad's e() set has a b() resource whose b() is non-null, or whose c() passes
     * gh.isValidString. A missing set or resource gives false.
     */
    public static boolean c(a resourceAd) {
        if (resourceAd == null) {
            return false;
        }
        f resourceSet = resourceAd.e();
        if (resourceSet != null) {
            i resource = resourceSet.b();
            return (resource == null || (resource.b() == null && !gh.isValidString(resource.c()))) ? false : true;
        }
        return false;
    }
}
