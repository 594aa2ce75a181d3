/*
 * Queues file downloads through the ConfigManager2 singleton and reports the outcome to a
 * DownloadListener2. The constructor initialises that singleton with the Application and applies
 * fixed limits; enqueueDownload then builds a request from the URL, points it into the material
 * directory for the given type, enqueues it and registers a DownloadCallback under the returned
 * id. A rejected URL or a failed enqueue reaches the listener as a DownloadInfo whose a field
 * holds a negative code.
 */
package quanodor;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.okdownload.DownloadInfo;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadManager {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = StringDecryptor.decrypt("");
    private final Context context;

    public DownloadManager(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
        defPackage.ConfigManager2 configManager2 = defPackage.ConfigManager2.getInstance(this.context);
        Context applicationContext = this.context.getApplicationContext();
        // A null application context ends construction with a TypeCastException instead of the
        // Application cast.
        if (applicationContext != null) {
            configManager2.init((Application) applicationContext);
            // Every construction applies the same limit values to the shared ConfigManager2
            // instance.
            defPackage.ImageLimits num = new defPackage.ImageLimits();
            num.maxCount = 3;
            num.minCount = 2;
            num.width = 20;
            num.height = 20;
            defPackage.ConfigManager2.getInstance(this.context).setLimits(num);
            return;
        }
        throw new TypeCastException(StringDecryptor.decrypt(""));
    }

    /**
     * Has no members; the Object constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {

        }

        public Companion(Object marker) {
            this();
        }
    }

    /**
     * url, fileName and downloadListener2 must be non-null. A URL the Request constructor rejects
     * with IllegalArgumentException gives error code -3, and a negative id from enqueue gives -6.
     */
    public final void enqueueDownload(String url, String fileName, int type, DownloadListener2 downloadListener2) {
        Intrinsics.checkParameterIsNotNull(url, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(fileName, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(downloadListener2, StringDecryptor.decrypt(""));
        defPackage.ConfigManager2 manager = defPackage.ConfigManager2.getInstance(context);
        Uri uri = Uri.parse(url);
        defPackage.ConfigManager2.Request request;
        try {
            request = new defPackage.ConfigManager2.Request(uri);
        } catch (IllegalArgumentException unused) {
            DownloadInfo info = new DownloadInfo();
            info.a = -3;
            downloadListener2.onError(info);
            return;
        }
        // The directory depends only on type, while the file path is built from fileName and type,
        // both through MaterialStorage.
        String materialDir = MaterialStorage.getMaterialDir(context, type);
        Intrinsics.checkExpressionValueIsNotNull((Object) materialDir, StringDecryptor.decrypt(""));
        String buildFilePath = MaterialStorage.buildFilePath(fileName, type);
        Intrinsics.checkExpressionValueIsNotNull((Object) buildFilePath, StringDecryptor.decrypt(""));
        try {
            request.setDestination(materialDir, buildFilePath);
        } catch (Exception e) {
            return;
        }
        request.setMode(2);
        request.setLimit(-1);
        long downloadId = manager.enqueue(request);
        if (downloadId < 0) {
            DownloadInfo info2 = new DownloadInfo();
            info2.a = -6;
            downloadListener2.onError(info2);
            return;
        }
        // The callback gets the same id so it can remove itself on success or error.
        manager.addListener(downloadId, new DownloadCallback(downloadListener2, manager, downloadId));
    }
}
