package quanodor;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/** ContextCompat under the app's name (getColor, getDrawable, checkSelfPermission, dirs), plus its short aliases. */
public class DrawableLoader extends ContextCompat {
    protected DrawableLoader() {
    }

    public static Drawable load(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    public static int loadColor(Context context, int resId) {
        return getColor(context, resId);
    }

    public static ColorStateList loadColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static void load(Context context, Intent intent, Bundle options) {
        startActivity(context, intent, options);
    }
}
