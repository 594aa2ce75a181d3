package quanodor;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** ContextCompat's colour and permission look-ups under another name. */
public final class ExternalDirs {
    private ExternalDirs() {
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
