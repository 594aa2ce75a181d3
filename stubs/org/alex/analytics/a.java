// Stand-in for the analytics library's entry point: hands the app's configuration, parameter hook, excluded screens and options to the app's analytics engine (quanodor).
package org.alex.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.alex.analytics.params.ParamProvider;

import java.util.EnumMap;
import java.util.Map;

import quanodor.ActivityLifecycleTracker;
import quanodor.AnalyticsInit;
import quanodor.AnalyticsManager;
import quanodor.EventTracker3;

public final class a {
    /** Adds the app's common parameters to every event bundle. */
    public abstract static class b implements ParamProvider {
        public abstract void a(Bundle bundle);

        @Override
        public void putParams(Bundle bundle) {
            a(bundle);
        }
    }

    private static final Map<d, Boolean> options = new EnumMap<>(d.class);

    private a() {
    }

    /** Sets one of the library's options. */
    public static void a(d option, boolean enabled) {
        options.put(option, enabled);
    }

    /** Starts the analytics engine with the app's configuration class. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(Application application, Class<? extends org.alex.analytics.b> configClass) {
        AnalyticsInit.init(application, (Class) configClass);
    }

    public static void a(b provider) {
        AnalyticsManager.getInstance().addListener(provider);
    }

    /** Screens whose visits are not reported. */
    @SafeVarargs
    public static void a(Class<? extends Activity>... activities) {
        ActivityLifecycleTracker.excludeActivities(activities);
    }

    /** The record stream that text records are logged to. */
    public static AnalyticsEvent a(AnalyticsEvent stream) {
        return stream;
    }

    public static EventTracker3 a(String tag) {
        return Analytics.getLogger(tag);
    }
}
