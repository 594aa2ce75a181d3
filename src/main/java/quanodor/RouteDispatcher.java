/*
 * Maps a numeric route page to the screen it opens, builds the extras bundle each target reads and
 * applies the same enter and exit animation after some launches. Unknown route numbers only clear
 * StateHolder.
 */
package quanodor;

import android.app.Activity;
import android.os.Bundle;

import com.belsaren.quanodor.free.lenovo.R;

import defPackage.ContextLauncher;
import defPackage.ActivityLauncher;

public class RouteDispatcher {
    private static final String TAG = "";

    public static void dispatchRoute(Activity context, int routePage, String from) {
        // StateHolder is cleared for every route, including unknown ones, before any screen
        // starts.
        StateHolder.clear();
        switch (routePage) {
            case 101:
                Bundle bundle = new Bundle();
                bundle.putBoolean(StringCipher.decrypt(""), true);
                bundle.putString(StringCipher.decrypt(""), from);
                ActivityNavigator.startFragmentHostActivity(context, bundle);
                context.overridePendingTransition(R.anim.m, R.anim.n);
                return;
            case 104:
                // Database version 1 opens the main tab with three boolean extras and an int of 1;
                // any other version goes to PageLauncher with from as both of its last two
                // arguments.
                if (AppDatabaseHelper.getInstance(context).getVersion() == 1) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean(StringCipher.decrypt(""), true);
                    bundle2.putBoolean(StringCipher.decrypt(""), true);
                    bundle2.putBoolean(StringCipher.decrypt(""), true);
                    bundle2.putString(StringCipher.decrypt(""), from);
                    bundle2.putInt(StringCipher.decrypt(""), 1);
                    ActivityNavigator.startMainTabActivity(context, bundle2);
                } else {
                    PageLauncher.open(context, null, from, from);
                }
                context.overridePendingTransition(R.anim.m, R.anim.n);
                return;
            case 105:
                openHomeWithCode(context, 105, from);
                return;
            default:
                return;
            case 109:
                // Channel 1 uses ContextLauncher and every other channel uses ActivityLauncher;
                // neither path applies the transition animation.
                if (AppDatabaseHelper.getInstance(context).getChannel() != 1) {
                    ActivityLauncher.startEditor(context, from);
                    return;
                } else {
                    ContextLauncher.startEditor(context, from);
                    return;
                }
        }
    }

    /**
     * Route code 105 adds an int extra of 21; other codes send only the boolean and the source. A
     * null context builds the bundle but starts nothing.
     */
    public static void openHomeWithCode(Activity context, int routeCode, String from) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringCipher.decrypt(""), true);
        bundle.putString(StringCipher.decrypt(""), from);
        if (routeCode == 105) {
            bundle.putInt(StringCipher.decrypt(""), 21);
        }
        if (context != null) {
            ActivityNavigator.startMainTabActivity(context, bundle);
            context.overridePendingTransition(R.anim.m, R.anim.n);
        }
    }
}
