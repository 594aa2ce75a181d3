/*
 * Holds a notification's delay and optional icon; loadIcon turns the app's icon into a bitmap only
 * when no icon was given, and a given icon wins whatever the package name.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Base of the update notifications: shown after a delay, with a given icon or else the app's own icon. */
public abstract class BaseNotification implements NotificationProvider {
    private final long delay;
    private final Bitmap icon;

    protected BaseNotification(long delay, Bitmap icon) {
        this.delay = delay;
        this.icon = icon;
    }

    @Override
    public long getDelay() {
        return delay;
    }

    protected Bitmap loadIcon(Context context, String packageName) {
        if (icon != null) {
            return icon;
        }
        Drawable drawable = AppIconLoader.loadIcon(context, packageName);
        if (drawable == null) {
            return null;
        }
        // A bitmap drawable already holds a bitmap, which is returned without drawing.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, and createBitmap rejects sizes below 1, so
        // such a drawable is drawn into a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
