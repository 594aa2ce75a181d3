/*
 * Saves a captured collage bitmap through the shared handler, on a background thread run by a
 * bolts Task, and returns the string the handler produces.
 */
package defPackage;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

final class BitmapCodeCallable implements Callable<String> {

    final Bitmap bitmap;

    @Override
    public String call() {
        return this.computeBitmapCode();
    }

    public final String computeBitmapCode() {
        ShareHandler shareHandler = GlobalHolder.Companion.getHelper();
        String result = null;

        // With no handler registered the result is null, which the caller treats as a failed save.
        if (shareHandler != null) {
            Bitmap bmp = this.bitmap;
            Intrinsics.checkExpressionValueIsNotNull(bmp, StringDecryptor.decrypt(""));
            result = shareHandler.saveBitmapToFile(bmp);
        }

        return result != null ? result : null;
    }

    BitmapCodeCallable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
