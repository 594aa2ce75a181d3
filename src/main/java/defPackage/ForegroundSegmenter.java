/*
 * Singleton that starts asynchronous foreground segmentation of a bitmap. It reports through a
 * callback of success flag, byte array and bitmap.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;

import bolts.Task;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;
import kotlin.Unit;

public final class ForegroundSegmenter {
    private static final String TAG;
    public static final ForegroundSegmenter INSTANCE;

    static {
        ForegroundSegmenter foregroundSegmenter = new ForegroundSegmenter();
        INSTANCE = foregroundSegmenter;
        TAG = StringDecryptor.decrypt("");
    }

    private ForegroundSegmenter() {
    }

    public void release() {
    }

    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
    }

    public void segmentForeground(Bitmap bitmap, Function3<? super Boolean, ? super byte[], ? super Bitmap, Unit> function3) {
        Intrinsics.checkNotNullParameter(bitmap, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(function3, StringDecryptor.decrypt(""));
        // A recycled input is reported as failure at once, on the calling thread.
        if (bitmap.isRecycled()) {
            function3.invoke(false, null, null);
            return;
        }
        // The analysis runs on a private immutable ARGB_8888 copy, so the caller keeps its bitmap.
        // If copying returns null, no task starts and the callback is not called.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (copy != null) {
            Task.callInBackground(new SegmentTask(copy, function3));
        }
    }
}
