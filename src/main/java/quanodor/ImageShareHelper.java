/*
 * Saves a bitmap as a PNG on a background thread and reports the outcome to a callback on the UI
 * thread. The worker builds a new path under shareDir, writes the file, indexes it through
 * ImageSaver and sends a broadcast carrying the file URI. The worker's result is the path on
 * success or null on failure. handleSaveResult maps a faulted task or a null path to onFailure and
 * a path to onSuccess, and skips the callback when it is null.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import bolts.Task;

import java.io.File;

/**
 * 图片保存助手类
 */
public class ImageShareHelper {
    public static final String shareDir = StringDecryptor.decrypt("");

    public interface ShareCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * 保存图片并发送广播
     *
     * @param context      上下文
     * @param bitmap       要保存的图片
     * @param callback     回调
     */
    public static void saveAndShare(Context context, Bitmap bitmap, ShareCallback callback) {
        // The continuation runs on the UI executor, so the callback methods may update views.
        Task.callInBackground(() -> saveBitmapToFile(context, bitmap))
            .continueWith(task -> handleSaveResult(callback, task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 保存Bitmap到文件
     */
    private static String saveBitmapToFile(Context context, Bitmap bitmap) throws Exception {
        String path = FileUtils3.newDirFilePath(context, shareDir);
        boolean saveSuccess = BitmapUtils.saveAsPng(bitmap, path);

        // Indexing and the broadcast happen only after the PNG was written successfully.
        if (saveSuccess) {
            File file = new File(path);
            ImageSaver.indexImage(file, context, bitmap.getWidth(), bitmap.getHeight(), 0);
            context.sendBroadcast(new Intent(StringDecryptor.decrypt(""),
                    Uri.fromFile(file)));
        }
        return saveSuccess ? path : null;
    }

    /**
     * 处理保存结果
     */
    private static Object handleSaveResult(ShareCallback callback, Task<String> task) throws Exception {
        if (task.isFaulted()) {
            if (callback != null) {
                callback.onFailure();
            }
        }

        String path = task.getResult();
        if (path != null) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
        return null;
    }
}
