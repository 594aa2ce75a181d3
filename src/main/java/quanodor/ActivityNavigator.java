/*
 * Builds explicit intents for the main tab, fragment host and main screens and starts them from
 * the caller's context, sometimes for a result. Extras bundles are copied onto the intent when
 * given. The main-screen starters pick one of two task flags depending on whether the user is
 * redirected home.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belsaren.quanodor.free.activity.MainActivity;

import defPackage.FragmentHostActivity;
import defPackage.MainTabActivity;

public class ActivityNavigator {
    private static final String TAG = StringCipher.decrypt("");

    public static void startMainTabActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, MainTabActivity.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP; setFlags replaces any flags already on the
        // intent rather than adding to them.
        intent.setFlags(67108864);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public static void startMainTabActivityForResult(Activity context, Bundle extras, int requestCode) {
        Intent intent = new Intent(context, MainTabActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivityForResult(intent, requestCode);
    }

    public static void startFragmentHostActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, FragmentHostActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public static void startFragmentHostActivityForResult(Activity context, Bundle extras, int requestCode) {
        Intent intent = new Intent(context, FragmentHostActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Exactly one flag is set: 32768 (Intent.FLAG_ACTIVITY_CLEAR_TASK) when redirecting home,
     * otherwise 67108864 (Intent.FLAG_ACTIVITY_CLEAR_TOP).
     */
    public static void restartMainActivity(Activity context, boolean isRedirectToHome) {
        Intent intent = new Intent(context, MainActivity.class);
        if (isRedirectToHome) {
            intent.setFlags(32768);
        } else {
            intent.setFlags(67108864);
        }
        context.startActivity(intent);
    }

    /**
     * Always takes the redirect-home branch and tags the launch with the given source.
     */
    public static void startMainActivity(Activity context, String source) {
        startMainActivityWithExtra(context, true, source);
    }

    public static void startMainActivityWithExtra(Activity context, boolean isRedirectToHome, String source) {
        Intent intent = new Intent(context, MainActivity.class);
        if (isRedirectToHome) {
            intent.setFlags(32768);
        } else {
            intent.setFlags(67108864);
        }
        // The source travels as a string extra and may be null.
        intent.putExtra(StringCipher.decrypt(""), source);
        context.startActivity(intent);
    }
}
