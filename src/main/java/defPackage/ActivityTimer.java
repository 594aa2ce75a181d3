/*
 * Measures how long ad-related pages stay in front and reports that dwell time as a named event.
 * Callers push NativeAdInfo records onto a static stack. The registered lifecycle callbacks
 * compare each resumed activity's class name with the top record's coverUrl and use a shared
 * resume counter to decide when to pop the record and report it. The counter is reset when an
 * activity whose class name equals one of two decrypted names is created. The state is static and
 * shared by all callers, and register must run before any of this happens.
 */
package defPackage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Stack;

import quanodor.EventDispatcher3;
import quanodor.NativeAdInfo;
import quanodor.StringDecryptor;

//activity计时器
public class ActivityTimer {

    /**
     * Counts resumes of the activity that matches the top record; it only grows or is reset to 0
     * in onActivityCreated, and a pop does not reset it.
     */
    private static int resumedCount;
    /**
     * For a match, a pushed record's coverUrl must equal an activity's fully qualified class name.
     */
    private static Stack<NativeAdInfo> pageStack = new Stack<>();

    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //特定activity创建时重置计数
                String activityName = activity.getClass().getName();
                if (activityName.equals(StringDecryptor.decrypt(""))
                        || activityName.equals(StringDecryptor.decrypt(""))) {
                    resumedCount = 0;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Nothing happens while the stack is empty or the top record's coverUrl is null or
                // empty.
                String topActivityName = getTopPageName();
                if (!TextUtils.isEmpty(topActivityName)) {
                    String actName = activity.getClass().getName();
                    if (actName.equals(topActivityName)) {
                        // Example: the tracked activity resumes and the count goes from 0 to 1,
                        // with no report; after another screen covers it and it resumes again, the
                        // count reaches 2 and the record is popped and reported. Later matching
                        // resumes report again, because the count stays at 2 or more.
                        resumedCount++;
                        if (resumedCount >= 2) {
                            popAndReport();
                        }
                    } else {
                        // Another activity resuming while the count is exactly 1 means the tracked
                        // page was left after a single resume, so its record is popped and
                        // reported; at 0, or at 2 and above, nothing is done.
                        if (resumedCount == 1) {
                            popAndReport();
                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * The newest record becomes the one that is compared and reported next.
     */
    public static void push(NativeAdInfo adInfo) {
        pageStack.push(adInfo);
    }

    /**
     * Returns the top record's coverUrl without removing it, or null when the stack is empty.
     */
    public static String getTopPageName() {
        if (!pageStack.isEmpty()) {
            return pageStack.peek().coverUrl;
        }
        return null;
    }

    /**
     * Removes the top record, if there is one, and passes its title, body, id, timestamp and
     * iconUrl to report; on an empty stack it does nothing.
     */
    public static void popAndReport() {
        NativeAdInfo nativeAdInfo = null;
        if (!pageStack.isEmpty()) {
            nativeAdInfo = pageStack.pop();
        }
        if (nativeAdInfo != null) {
            report(nativeAdInfo.title, nativeAdInfo.body, nativeAdInfo.id, nativeAdInfo.timestamp, nativeAdInfo.iconUrl);
        }
    }

    /**
     * Fills a Bundle with one fixed key-value pair, the four strings and the elapsed time, then
     * sends it through EventDispatcher3 under a decrypted event name.
     */
    private static void report(String adLoader, String layOutName, String adPosition, long starTime, String adFactory) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), adLoader);
        bundle.putString(StringDecryptor.decrypt(""), layOutName);
        bundle.putString(StringDecryptor.decrypt(""), adPosition);
        // Milliseconds since starTime, read as a System.currentTimeMillis value; for example, a
        // start of 1000 and a now of 4500 give 3500.
        long dwellTime = System.currentTimeMillis() - starTime;
        bundle.putLong(StringDecryptor.decrypt(""), dwellTime);
        bundle.putString(StringDecryptor.decrypt(""), adFactory);
        EventDispatcher3.reportNamedEvent(StringDecryptor.decrypt(""), bundle);
    }
}
