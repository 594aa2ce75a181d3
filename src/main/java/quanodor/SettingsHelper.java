/*
 * Holds two unrelated helpers: install-permission handling and text layout. openInstallSettings
 * and canInstallPackages check and request whether this app may install packages, following
 * Android O's per-app permission. buildLayout makes one ellipsized StaticLayout. It tries a hidden
 * constructor by reflection once and, if that fails, uses the public constructor from then on.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

public class SettingsHelper {

    static boolean openInstallSettings(Context ctx) {
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent(StringDecryptor.decrypt(""));
                // From O onward, the screen opens for this package through a URI made of a prefix
                // and the package name. Earlier versions use a single general intent action.
                intent.setData(Uri.parse(StringDecryptor.decrypt("") + ctx.getPackageName()));
            } else {
                intent = new Intent(StringDecryptor.decrypt(""));
            }
            if (!(ctx instanceof Activity)) {
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure, such as no activity handling the intent, returns false so
            // InstallPrompter can install directly.
            return false;
        }
    }

    public static boolean canInstallPackages(Context context) {
        // Apps targeting below O keep the pre-O model and are treated as allowed.
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, the per-app grant from PackageManager decides.
            return true == context.getPackageManager().canRequestPackageInstalls();
        } else {
            try {
                // This branch runs only when the app targets O or later on a pre-O device. There a
                // global secure setting equal to 1 means allowed, and a missing setting means not
                // allowed.
                int value = Settings.Secure.getInt(context.getContentResolver(), StringDecryptor.decrypt(""));
                return (value == 1);
            } catch (Settings.SettingNotFoundException e) {

            }
            return false;
        }
    }

    private static Constructor<StaticLayout> staticLayoutConstructor;
    private static boolean useFallback;

    private static Layout createStaticLayout(CharSequence source, int bufstart, TextPaint paint, int outerwidth,
                                             Layout.Alignment align, TextUtils.TruncateAt ellipsize, int maxLines) {
        if (!useFallback) {
            try {
                if (staticLayoutConstructor == null) {
                    // The constructor is looked up once and kept in a static field.
                    staticLayoutConstructor = StaticLayout.class.getConstructor(CharSequence.class, int.class,
                            int.class, TextPaint.class, int.class, Layout.Alignment.class, TextDirectionHeuristic.class,
                            float.class, float.class, boolean.class, TextUtils.TruncateAt.class, int.class, int.class);
                    staticLayoutConstructor.setAccessible(true);
                }
                return staticLayoutConstructor.newInstance(source, 0, bufstart, paint, outerwidth, align,
                        TextDirectionHeuristics.FIRSTSTRONG_LTR, 1.0f, 0.0f, false, ellipsize, maxLines, 2);
            } catch (Exception ignored) {
                // Once the reflective path fails, useFallback stays true for the process and the
                // reflection is never tried again.
                useFallback = true;
            }
        }
        // Unlike the reflective call, the public constructor takes no text-direction argument and
        // no trailing int.
        return new StaticLayout(source, 0, bufstart, paint, outerwidth, align, 1.0f, 0.0f, false, ellipsize, maxLines);
    }

    private static final CharSequence emptyText = "";

    public static Layout buildLayout(CharSequence text, TextPaint paint, int maxWidth) {
        if (text == null) {
            // A null text gives an empty layout instead of failing.
            text = emptyText;
        }
        // text.length() is passed as the end of the laid-out range, so the whole text is used.
        return createStaticLayout(text, text.length(), paint, maxWidth,
                Layout.Alignment.ALIGN_NORMAL, TextUtils.TruncateAt.END, maxWidth);
    }

}
