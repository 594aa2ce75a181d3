/*
 * Looks up an installed package's launcher icon through the PackageManager, and returns null
 * instead of throwing when no package has that name.
 */
package quanodor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/** The launcher icon of an installed package, or null. */
public final class AppIconLoader {
    private AppIconLoader() {
    }

    public static Drawable loadIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
