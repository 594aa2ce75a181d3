/*
 * Locates, checks, deletes and inspects the APK file kept for a package. PluginDownloader's
 * downloaded file for a package name is the one location every helper here uses. downloadApk asks
 * the configured download manager about a stored task id before it checks that file. The two
 * archive helpers read an APK path through PackageManager without installing it.
 */
package quanodor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class ApkFileHelper {

    public static File getApkFile(Context context, UpdateInfo info) {
        return getApkFileByPath(context, info.packageName);
    }

    public static File getApkFileByPath(Context context, String packageName) {
        return PluginDownloader.getInstance(context).getDownloadedFile(packageName);
    }

    // Returns false while a download task for this package is still running.
    public static boolean downloadApk(Context context, UpdateInfo info) {
        DownloadManagerBase mgr = UpdateManager.getInstance().getUpdateConfig().getDownloadManager();
        if (mgr != null) {
            long taskId = PrefsStore.getLong6(context, TaskStore.keyOf(info.packageName), StringDecryptor.decrypt("GQ0="), -1L);
            if (taskId >= 0) {
                int status = mgr.queryDownloadStatus(context, taskId);
                if (mgr.isDownloading(status)) {
                    return false;
                }
            }
        }

        PluginDownloader downloader = PluginDownloader.getInstance(context);
        return downloader.verifyFile(info.packageName, ApkFileHelper.getApkFile(context, info), false);
    }

    public static void deleteApkFile(Context context, UpdateInfo info) {
        File file = ApkFileHelper.getApkFile(context, info);
        if (file != null) {
            // The boolean returned by delete is ignored, so a file that cannot be removed stays
            // without notice.
            file.delete();
        }
    }

    public static String getApkHash(Context context, String packageName) {
        return PackageUtils.getSignatureHashOf(context, packageName);
    }

    public static String getArchiveSignature(Context context, String filePath) {
        PackageInfo info = null;
        try {
            // Parsing failures are swallowed here and give null instead of a signature hash.
            info = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
        }
        return info != null ? PackageUtils.hashSignatures(info.signatures) : null;
    }

    public static int getArchiveVersionCode(Context context, String filePath) {
        // Unlike the signature helper, this call is not wrapped in try, and an archive it cannot
        // parse gives -1.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
        return info == null ? -1 : info.versionCode;
    }

}
