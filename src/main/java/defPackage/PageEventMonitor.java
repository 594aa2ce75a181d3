/*
 * Reports two kinds of dwell-time events from two static stacks that callers fill. A page record
 * pushed with pushPage is popped and reported when an activity resumes, unless the activity's
 * class name matches one of ActivityFilter's exclusions. An event record pushed with pushEvent is
 * popped and reported whenever any activity stops. Each report puts a fixed pair, the record's
 * fields and the time since its timestamp into a Bundle and sends it through EventDispatcher3. The
 * lifecycle triggers run only after register, but both pop methods can also be called directly.
 */
package defPackage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

import quanodor.AdInfo;
import quanodor.EventDispatcher3;
import quanodor.NativeAdInfo;
import quanodor.StringDecryptor;

public class PageEventMonitor {

    /**
     * Newest record first; each resume pops at most one.
     */
    private static Stack<NativeAdInfo> pageStack = new Stack<>();
    /**
     * One record is popped per activity stop, whichever activity stopped.
     */
    private static Stack<AdInfo> eventStack = new Stack<>();

    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                boolean is_empty=isPageStackEmpty();
                // Example: with two pages pushed, two resumes of activities that are not excluded
                // report both, newest first; an excluded activity resuming leaves the stack
                // untouched.
                if (ActivityFilter.isExcludedActivity(activity.getClass().getName()) || is_empty) {
                    return;
                }
                popPageAndReport();
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // No filter applies here, unlike on resume; with an empty event stack this does
                // nothing.
                popEventAndReport();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static void pushEvent(AdInfo adInfo) {
        eventStack.push(adInfo);
    }

    public static void popEventAndReport() {
        AdInfo adInfo = null;
        if (!eventStack.isEmpty()) {
            adInfo = eventStack.pop();
        }
        if (adInfo != null) {
            // The fields go in as url, name, id, type and timestamp, matching reportEvent's
            // parameter order.
            reportEvent(adInfo.url, adInfo.name, adInfo.id, adInfo.type, adInfo.timestamp);
        }
    }

    public static void pushPage(NativeAdInfo adInfo) {
        pageStack.push(adInfo);
    }

    /**
     * Checked in onActivityResumed before popping; popPageAndReport also tolerates an empty stack
     * by itself.
     */
    public static boolean isPageStackEmpty()
    {
        return pageStack.isEmpty();
    }

    public static void popPageAndReport() {
        NativeAdInfo adInfo = null;
        if (!pageStack.isEmpty()) {
            adInfo = pageStack.pop();
        }
        if (adInfo != null) {
            // Same field order as ActivityTimer.report: title, body, id, timestamp, iconUrl.
            reportPage(adInfo.title, adInfo.body, adInfo.id, adInfo.timestamp, adInfo.iconUrl);
        }
    }

    private static void reportPage(String adLoader, String layOutName, String adPosition, long starTime, String placementId) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), adLoader);
        bundle.putString(StringDecryptor.decrypt(""), layOutName);
        bundle.putString(StringDecryptor.decrypt(""), adPosition);
        // Milliseconds since the record's timestamp; for example, a timestamp of 10000 and a now
        // of 12500 give 2500.
        long dwellTime = System.currentTimeMillis() - starTime;
        bundle.putLong(StringDecryptor.decrypt(""), dwellTime);
        bundle.putString(StringDecryptor.decrypt(""), placementId);
        EventDispatcher3.reportNamedEvent(StringDecryptor.decrypt(""), bundle);
    }

    /**
     * Builds its Bundle like reportPage, but with the layout name first among the strings and the
     * ad type as the last entry.
     */
    private static void reportEvent(String layOutName, String adLoader, String adPosition, String adType, long starTime) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), layOutName);
        bundle.putString(StringDecryptor.decrypt(""), adLoader);
        bundle.putString(StringDecryptor.decrypt(""), adPosition);
        long dwellTime = System.currentTimeMillis() - starTime;
        bundle.putLong(StringDecryptor.decrypt(""), dwellTime);
        bundle.putString(StringDecryptor.decrypt(""), adType);
        EventDispatcher3.reportNamedEvent(StringDecryptor.decrypt(""), bundle);
    }
}
