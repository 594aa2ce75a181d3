/*
 * Keeps one lazily created ActivityHelper and passes permission queries on to the PermissionHelper
 * that it owns. Callers get the shared object from companion.getOrCreateInstance(), which builds
 * it on first use while holding the companion's lock. checkPermission casts the given Context to
 * Activity before asking the helper, so it needs a real Activity.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityHelper {

    public static final Companion companion = new Companion(null);
    private static ActivityHelper instance;

    /**
     * Each ActivityHelper has one checker, and both permission methods use it.
     */
    private PermissionHelper checker = new PermissionHelper();

    public static final ActivityHelper getInstance() {
        return instance;
    }

    public static final void setInstance(ActivityHelper activityHelper) {
        instance = activityHelper;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }

        public final ActivityHelper getInstance() {
            return ActivityHelper.getInstance();
        }

        /**
         * Double-checked creation. The outer null test skips the lock once an instance exists. The
         * inner test, run under the lock, stops two threads that both saw null from each building
         * an instance. The result is never null once the lock block has run.
         */
        public final ActivityHelper getOrCreateInstance() {
            if (getInstance() == null) {
                synchronized (this) {
                    if (ActivityHelper.companion.getInstance() == null) {
                        ActivityHelper.companion.setInstance(new ActivityHelper());
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            ActivityHelper instance = getInstance();
            if (instance == null) {
                Intrinsics.throwNpe();
            }
            return instance;
        }

        public final void setInstance(ActivityHelper activityHelper) {
            ActivityHelper.setInstance(activityHelper);
        }
    }

    /**
     * Throws ClassCastException if context is not an Activity. The false third argument goes to
     * PermissionHelper.requestPermission unchanged.
     */
    public final boolean checkPermission(Context context, String str) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        return this.checker.requestPermission((Activity) context, str, false);
    }

    /**
     * Unlike checkPermission, this passes the plain Context, so any Context works here.
     */
    public final boolean isPermissionMissing(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        return this.checker.isPermissionMissing(context);
    }
}
