/*
 * Saves a captured collage bitmap twice through the shared handler, once to a path and once to a
 * cache, off the UI thread, and returns both locations as a pair.
 */
package defPackage;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

import quanodor.StringPair;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

final class SaveResultCallable implements Callable<StringPair> {

    final Bitmap bitmap;

    @Override
    public StringPair call() {
        return this.computeSaveResult();
    }

    public final StringPair computeSaveResult() {
        ShareHandler shareHandler = GlobalHolder.Companion.getHelper();
        String filePath = null;

        if (shareHandler != null) {
            Bitmap bmp = this.bitmap;
            Intrinsics.checkExpressionValueIsNotNull(bmp, StringDecryptor.decrypt(""));
            filePath = shareHandler.saveBitmapToPath(bmp);
        }

        ShareHandler cacheHandler = GlobalHolder.Companion.getHelper();
        String cachePath = null;

        if (cacheHandler != null) {
            Bitmap bmp = this.bitmap;
            Intrinsics.checkExpressionValueIsNotNull(bmp, StringDecryptor.decrypt(""));
            cachePath = cacheHandler.saveBitmapToCache(bmp);
        }

        // Null when the path save yields nothing or no handler exists; a cache path alone never
        // produces a pair, but a pair may hold a null cache path.
        return filePath != null ? new StringPair(filePath, cachePath) : null;
    }

    SaveResultCallable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
