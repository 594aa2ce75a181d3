/*
 * Starts a material download unless ActivityHelper reports a missing permission, in which case
 * launch returns without calling the callback. The download is queued through a new
 * DownloadManager with the item's desc, local path and count. Progress comes back through a
 * ShareCallback that adds timing, history and reporting around the caller's listener.
 */
package quanodor;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class ShareLauncher2 {
    public static final String TAG = StringDecryptor.decrypt("");
    public static final ShareLauncher2 INSTANCE = new ShareLauncher2();

    private ShareLauncher2() {
    }

    public final void launch(Context context, MaterialItem2 item, String source, DownloadListener2 callback) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(source, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(callback, StringDecryptor.decrypt(""));
        ActivityHelper adHelper = ActivityHelper.companion.getOrCreateInstance();
        if (adHelper.isPermissionMissing(context)) {
            return;
        }
        startShare(context, item, callback, source);
    }

    private final void startShare(Context context, MaterialItem2 item, DownloadListener2 callback, String source) {

        DownloadManager manager = new DownloadManager(context);

        manager.enqueueDownload(item.getDesc(), item.getLocalPath(), item.getCount(), new ShareCallback(callback, context, item, source));
    }
}
