/*
 * Helpers that capture a CaptureView into a bitmap, check that a file path exists, and read one
 * string column from the first row of a content URI.
 */
package defPackage;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.app.core.lib.puzzle.view.CaptureView;

import java.io.File;

import quanodor.StringDecryptor;

public class MediaUtils {
    private static final String CONSTANT = StringDecryptor.decrypt("");

    public static Bitmap captureBitmap(CaptureView captureView) {
        captureView.prepareDraw();
        // invalidate may only be called on the main thread, so other threads use postInvalidate.
        // The drawing below runs at once and does not wait for either.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            captureView.invalidate();
        } else {
            captureView.postInvalidate();
        }
        // Uses the view's current size. A view that has not been laid out yet has zero width or
        // height, and createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(captureView.getWidth(), captureView.getHeight(), Bitmap.Config.ARGB_8888);
        captureView.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static boolean fileExists(String path) {
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    public static String queryFirstString(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String value = null;
        // No rows, or a failed column read, yields null. The cursor is closed in both cases.
        if (cursor.moveToFirst()) {
            try {
                value = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return value;
    }
}
