/*
 * Decides whether a package needs downloading, starts the download through the configured
 * DownloadManagerBase and verifies the resulting file against a stored hash. Per-package settings
 * are read from PrefsStore under TaskStore.keyOf(packageName). tryDownload and enqueueAll start
 * downloads at once when a task's flags allow it. mergePendingList and addPending park package
 * names in two stored lists, and resumePending walks one of them later. checkCanDownload gates
 * every start using the record store, installed versions, network state and the previous
 * download's status, and verifyFile drops a package from the pending list once its file passes.
 * Most public methods synchronize on the single instance, which serializes the read-modify-write
 * of the stored lists.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PluginDownloader {
    /**
     * The context passed to the first getInstance call, kept for the lifetime of the singleton.
     */
    private final Context context;

    private static PluginDownloader instance;

    private PluginDownloader(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the singleton. Later calls return the existing instance and ignore their
     * context argument.
     */
    public static PluginDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (PluginDownloader.class) {
                instance = new PluginDownloader(context);
            }
        }
        return instance;
    }

    /**
     * 对列表中的每个任务尝试启动下载
     *
     * @param taskInfoList 任务信息列表
     * @param loader       上报用的loader信息
     */
    public synchronized void enqueueAll(List<TaskInfo> taskInfoList,
                                        final String loader) {
        // Each task's key is used as the package name, its mode as the version and its state as
        // the flags.
        for (TaskInfo taskInfo : taskInfoList) {
            tryDownload(taskInfo.key, taskInfo.mode, taskInfo.state, loader);
        }
    }

    /**
     * 尝试启动下载：<br/>
     * 1.检查升级标记<br/>
     * 2.判断是否需要下载及下载条件<br/>
     * 3.文件校验
     *
     * @param pkgName   包名
     * @param version   版本号
     * @param flags     升级标记
     * @param loader    上报用的loader信息
     */
    public synchronized void tryDownload(String pkgName, int version, int flags,
                                         final String loader) {

        // Example: flags 0x41 stop here even though bit 0x01 is set, because the no-notify bit
        // 0x40 takes precedence.
        if (isNoNotifyFlag(flags)) {
            // 设置了不提醒标记，不需要继续
            return;
        }
        // Bit 0x01 must be set for a direct start. Flags 0x02 alone never reach checkCanDownload.
        final boolean cellularNetworkAllowed = isCellularAllowed(flags);

        // checkNetwork is false here, so the Wi-Fi-only bit in the stored task state is not
        // checked on this path. A network connection is still required.
        if (cellularNetworkAllowed && checkCanDownload(pkgName, version, false, false)) {
            try {
                // The returned download id is discarded. A SecurityException from the download
                // manager is dropped, and no download starts.
                startDownload(pkgName, loader);
            } catch (SecurityException ignore) {
                // 缺少权限时忽略
            }
        }
    }

    /**
     * 将待更新的任务添加到SharedPreference的待更新列表中
     *
     * @param taskInfoList 待更新的任务信息
     */
    public synchronized void mergePendingList(List<TaskInfo> taskInfoList) {
        // Null or empty input leaves both stored lists unchanged.
        if (taskInfoList == null || taskInfoList.isEmpty()) {
            return;
        }

        // 1，从SharedPreference恢复待安装列表
        List<String> packageNames = PrefsStore.getStringList(context,
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // A missing list is treated as empty, so the first merge creates it.
        if (packageNames == null) {
            packageNames = new ArrayList<>();
        }

        // 2，对新增的packageName进行去重复，没有加入到packageNames
        for (TaskInfo info : taskInfoList) {
            // Duplicates are skipped by a linear contains check, and the first-seen order is kept.
            if (!packageNames.contains(info.key)) {
                packageNames.add(info.key);
            }
        }
        // The merged first list is written before the second list is read, so the second list also
        // receives every name collected so far.
        PrefsStore.putStringListCompat(context, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), packageNames);

        // 3，从SharedPreference恢复待安装列表
        List<String> recoverPendingList = PrefsStore.getStringList(context, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));

        // Appending works on a fresh ArrayList instead of on the list PrefsStore returned.
        if (recoverPendingList == null) {
            recoverPendingList = new ArrayList<>();
        } else {
            recoverPendingList = new ArrayList<>(recoverPendingList);
        }

        // 4,  更新到SharedPreference
        for (String packageName : packageNames) {
            // Names already in the second list are not added again, so repeated merges with the
            // same tasks leave it unchanged.
            if (!recoverPendingList.contains(packageName)) {
                recoverPendingList.add(packageName);
            }
        }
        PrefsStore.putStringListCompat(context, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), recoverPendingList);

    }

    /**
     * 添加插件名到pending列表中
     *
     * @param packageName 插件名
     */
    public synchronized void addPending(String packageName) {
        // Empty or null names are ignored. Otherwise this follows the same two-list update as
        // mergePendingList, but for a single name.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // 1，从SharedPreference恢复pending列表
        List<String> packageNames = PrefsStore.getStringList(context,
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // A missing list starts empty, so the first call creates it.
        if (packageNames == null) {
            packageNames = new ArrayList<>();
        }

        // 2，对新增的packageName进行去重复，没有加入到packageNames
        if (!packageNames.contains(packageName)) {
            // The name is added only when absent, so calling addPending twice with the same name
            // stores it once.
            packageNames.add(packageName);
        }
        PrefsStore.putStringListCompat(context, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), packageNames);

        // 3，从SharedPreference恢复待安装列表
        List<String> recoverPendingList = PrefsStore.getStringList(context, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));

        // The second list is copied into a new ArrayList before it is changed, just as in
        // mergePendingList.
        if (recoverPendingList == null) {
            recoverPendingList = new ArrayList<>();
        } else {
            recoverPendingList = new ArrayList<>(recoverPendingList);
        }

        // 4,  更新到SharedPreference
        if (!recoverPendingList.contains(packageName)) {
            recoverPendingList.add(packageName);
        }

        PrefsStore.putStringListCompat(context, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), recoverPendingList);
    }


    /**
     * 执行存储在pending列表中的下载任务
     *
     * @param force  是否强制下载
     * @param loader loader信息
     * @return 是否有下载任务
     */
    public synchronized boolean resumePending(boolean force, String loader) {

        // 是否需要重新下载
        boolean needDownload = false;

        //从SP中获取待安装列表
        List<String> names = PrefsStore.getStringList(context, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));

        // Returns false straight away when nothing is pending.
        if (names == null || names.isEmpty()) {
            return false;
        }

        for (String name : names) {
            // The stored mode serves as the version for this package, and readInt supplies its
            // flags.
            final int mode = TaskStore.readIntOrMin(context, name);
            int flags = TaskStore.readInt(context, name);
            // 检查是否设置了不提醒标记
            if (isNoNotifyFlag(flags) && !force) {
                // 设置了不提醒，并且不是强制下载，那就跳过
                continue;
            }

            // canDownload does check the Wi-Fi-only requirement, unlike the path through
            // tryDownload.
            boolean canDownload = canDownload(name, mode, force);

            if (canDownload) {
                // needDownload becomes true as soon as any name passes canDownload, whatever
                // startDownload returns.
                startDownload(name, loader);
                needDownload = true;
            }
        }
        return needDownload;
    }


    /**
     * 取消下载
     *
     * @param context        上下文
     * @param packageName    包名
     */
    public void cancelDownload(Context context, String packageName) {
        // Without an update config or a download manager there is nothing to cancel.
        if (UpdateManager.getInstance().getUpdateConfig() == null) {
            return;
        }
        DownloadManagerBase downloadManagerBase = UpdateManager.getInstance().getUpdateConfig().getSettingsOrDefault();
        if (downloadManagerBase == null) {
            return;
        }
        // -1 means no download id was ever stored for this package.
        long id = PrefsStore.getLong(context, TaskStore.keyOf(packageName),
                StringDecryptor.decrypt(""), -1L);
        if (id < 0) {
            return;
        }
        // A download that already failed is left alone; any other status is passed to cancel. This
        // uses the context argument, not the field.
        if (downloadManagerBase.queryDownloadStatus(context, id) == downloadManagerBase.statusFailed()) {
            return;
        }
        downloadManagerBase.cancel(context, id);

    }

    /**
     * Builds the file name as packageName + separator + stored base name + url suffix. The suffix
     * starts at the last occurrence of the separator in the url and includes it. Returns null when
     * the base name or url is missing, or when that separator is absent or sits at index 0.
     */
    private String buildFileName(String packageName) {
        String key = TaskStore.keyOf(packageName);
        String fileBaseName = PrefsStore.getString(context, key,
                StringDecryptor.decrypt(""), null);
        if (TextUtils.isEmpty(fileBaseName)) {
            return null;
        }

        String url = PrefsStore.getString(context, key,
                StringDecryptor.decrypt(""), null);
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        final int dotIndex = url.lastIndexOf(StringDecryptor.decrypt(""));
        if (dotIndex <= 0) {
            return null;
        }

        String extension = url.substring(dotIndex);
        return packageName + StringDecryptor.decrypt("") + fileBaseName + extension;
    }

    /**
     * Returns the file only if it already exists as a regular file in the download directory.
     * Otherwise it returns null.
     */
    public File getDownloadedFile(String packageName) {
        DownloadManagerBase downloadManagerBase = UpdateManager.getInstance().getUpdateConfig().getSettingsOrDefault();
        if (downloadManagerBase != null) {
            File dir = new File(downloadManagerBase.getNeptuneDownloadDir(context));
            if (!TextUtils.isEmpty(buildFileName(packageName))) {
                File file = new File(dir, buildFileName(packageName));
                if (file.isFile()) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * Unlike getDownloadedFile, this returns the path whether or not the file exists. It returns
     * null only when no manager is set or no name can be built.
     */
    public File getTargetFile(String packageName) {
        DownloadManagerBase downloadManagerBase = UpdateManager.getInstance().getUpdateConfig().getSettingsOrDefault();
        if (downloadManagerBase != null) {
            File dir = new File(downloadManagerBase.getNeptuneDownloadDir(context));
            if (!TextUtils.isEmpty(buildFileName(packageName))) {
                return new File(dir, buildFileName(packageName));
            }
        }

        return null;
    }


    /**
     * 检查该插件，是否需要下载，只有检查通过的插件，才会进行下载
     * 1.判断是否需要下载和升级<br/>
     * 2.文件校验<br/>
     *
     * @param packageName 插件包名
     * @param version     插件版本号
     * @param isForced    是否强制下载
     * @return true表示检查通过，可以下载，false表示检查未通过，不能下载
     */
    public boolean canDownload(String packageName, int version, boolean isForced) {
        // Same checks as checkCanDownload, with the Wi-Fi requirement enforced.
        return checkCanDownload(packageName, version, isForced, true);
    }


    /**
     * 检查该插件，是否需要下载，只有检查通过的插件，才会进行下载
     * 1.判断是否需要下载和升级<br/>
     * 2.判断是否在下载队列<br/>
     * 3.文件校验<br/>
     *
     * @param packageName 插件包名
     * @param version     插件版本号
     * @param isForced    是否强制升级
     * @return true表示检查通过，可以下载，false表示检查未通过，不能下载
     */
    public boolean checkCanDownload(String packageName, int version, boolean isForced, boolean checkNetwork) {
        // A record already saved for this package, signature and version means that version was
        // handled, so no download is offered.
        final TaskInfo taskInfo = TaskStore.loadTask(context, packageName);
        DownloadRecordStore.Record record = DownloadRecordStore.createRecord(taskInfo);
        if (!DownloadRecordStore.getInstance(context).isNew(record)) {
            return false;
        }

        // For this app's own package, the offered version must be higher than the installed
        // version code.
        if (context.getPackageName().equals(packageName)) {
            if (version <= PackageUtils.getVersionCodeOf(context, packageName)) {
                return false;
            }

            // It must also be higher than any already downloaded archive. An archive that cannot
            // be parsed counts as version -1, so every version of 0 or more passes.
            File file = getDownloadedFile(packageName);
            if (file != null && file.exists()) {
                PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(),
                        PackageManager.GET_SIGNATURES);
                final int installedVersion = info == null ? -1 : info.versionCode;
                if (version <= installedVersion) {
                    return false;
                }
            }
        }

        // Other packages are compared only when installed. A package that is not installed skips
        // this check.
        if (!context.getPackageName().equals(packageName) && PackageUtils.isPackageInstalled(context, packageName)) {
            if (version <= PackageUtils.getVersionCodeOf(context, packageName)) {
                // 安装的apk version >= 需要下载的apk version
                return false;
            }
        }

        DownloadManagerBase downloadManAgerBase = UpdateManager.getInstance().getUpdateConfig().getSettingsOrDefault();
        if (downloadManAgerBase == null) {
            return false;
        }

        if (!NetworkUtils.isNetworkConnected(context)) {
            // 没有网络
            return false;
        }

        // Bit 0x02 of taskInfo.state means Wi-Fi only. That bit is checked only when checkNetwork
        // is true.
        if (checkNetwork && isWifiRequired(taskInfo.state) && !NetworkUtils.isWifiConnected(context)) {
            // 非wifi更新
            return false;
        }

        final String key = TaskStore.keyOf(packageName);
        // No stored download id means this package was never enqueued, which falls through to the
        // final true.
        final long downloadTaskId = PrefsStore.getLong(context, key,
                StringDecryptor.decrypt(""), -1L);
        if (downloadTaskId >= 0) {
            final int status = downloadManAgerBase.queryDownloadStatus(context, downloadTaskId);
            // A download still in progress is never started again.
            if (downloadManAgerBase.isDownloading(status)) {
                // 正在下载
                return false;
            }

            File file = getDownloadedFile(packageName);
            // verifyFile may delete a file whose hash does not match, and on success it removes
            // the package from the pending list as a side effect.
            boolean verified = verifyFile(packageName, file, false);
            if (verified) {
                // 校验成功
                return false;
            } else if (status == downloadManAgerBase.statusFailed()) {
                // 如果强制更新，尝试继续
                if (isForced) {
                    // A forced request retries a failed download no matter how many times it has
                    // failed.
                    return true;
                }
                // 下载失败，如果累计失败3次及以上，就不再继续下载了
                int failedTime = PrefsStore.getInt(context, TaskStore.keyOf(packageName),
                        StringDecryptor.decrypt(""), 0);
                // Example: a stored failure count of 2 allows a retry, and 3 blocks it.
                // startDownload raises this count each time it re-enqueues after a failure.
                if (failedTime < 3) {
                    return true;
                } else {
                    return false;
                }
            } else if (status == downloadManAgerBase.statusFinish()) {
                // The download finished but its file did not verify, so it is downloaded again.
                return true;
            } else {
                // Any other status blocks a new start.
                return false;
            }
        }

        // Reached only when no earlier download id is stored.
        return true;
    }


    /**
     * 启动下载
     *
     * @param packageName 插件包名
     * @param loader      上报用的loader信息
     * @return 下载任务id
     */
    public synchronized long startDownload(String packageName, final String loader) {
        // Returns -1 when a download cannot be started, including when there is no manager,
        // permission is denied, or the url or file name is missing.
        DownloadManagerBase downloadManAgerBase = UpdateManager.getInstance().getUpdateConfig().getSettingsOrDefault();
        if (downloadManAgerBase == null) {
            return -1;
        }

        String key = TaskStore.keyOf(packageName);

        //升级策略
        int flags = PrefsStore.getInt(context, key,
                StringDecryptor.decrypt(""), 0);
        // Bit 0x04 of the stored flags selects the silent-install-only mode; it is passed to
        // enqueue and picks the label used in reports.
        final boolean onlySilentInstall = (flags & 0x04) == 0x04;

        String url = PrefsStore.getString(context, key,
                StringDecryptor.decrypt(""), null);

        // Runtime permissions exist only from API 23, so the check is skipped on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API < 23的时候，没有运行时权限，不需要进行检查
            int permissionCheck = context.checkSelfPermission(StringDecryptor.decrypt(""));
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                // A denied permission is reported as a failed start with id -1, result 0 and the
                // url, and the user is shown a toast.
                StatsReporter.reportEvent(67305077, BundleFactory.createBundle(
                        -1L,
                        StringDecryptor.decrypt(onlySilentInstall ? "" : ""),
                        loader,
                        url,
                        0, // 下载任务失败
                        StringDecryptor.decrypt("")
                ), false);

                // The toast is built inside ThreadHelper.post instead of directly on the calling
                // thread.
                ThreadHelper.post(new Callable() {
                    @Override
                    public Object call() {
                        Toast.makeText(context, R.string.no_write_external_storage_permission, Toast.LENGTH_LONG).show();
                        return null;
                    }
                });
                return -1;
            }
        }

        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        final String fileName = buildFileName(packageName);
        if (TextUtils.isEmpty(fileName)) {
            return -1;
        }

        // A fixed fallback directory is used when the manager reports none. filePath is used only
        // in the start report.
        String dir = downloadManAgerBase.getNeptuneDownloadDir(context);
        if (TextUtils.isEmpty(dir)) {
            dir = StringDecryptor.decrypt("");
        }
        String filePath = new File(dir, fileName).getAbsolutePath();
        final long downloadTaskId = PrefsStore.getLong(context, key,
                StringDecryptor.decrypt(""), -1L);
        // If the previous download failed, its failure count is raised before the new enqueue.
        // Example: a stored count of 2 becomes 3, which makes checkCanDownload refuse later
        // non-forced retries.
        if (downloadTaskId >= 0) {
            final int downloadStatus = downloadManAgerBase.queryDownloadStatus(context, downloadTaskId);
            if (downloadStatus == downloadManAgerBase.statusFailed()) {
                // 下载失败，下载次数+1
                int failedTimes = PrefsStore.getInt(context, key,
                        StringDecryptor.decrypt(""), 0) + 1;
                PrefsStore.putIntCompat(context, key,
                        StringDecryptor.decrypt(""), failedTimes);
            }
        }

        // 添加开始下载的任务Id
        final boolean wifiRequired = (flags & 0x02) == 0x02;
        String mimeType = PrefsStore.getString(context, key,
                StringDecryptor.decrypt(""), null);
        // The new id overwrites the stored one, so later status checks, cancellation and failure
        // counting all refer to this download.
        final long downloadId = downloadManAgerBase.enqueue(context, url, fileName, mimeType, onlySilentInstall, wifiRequired);
        PrefsStore.putLongCompat(context, key,
                StringDecryptor.decrypt(""), downloadId);
        downloadManAgerBase.notifyStartDownloadPrepared(downloadId, url);
        final boolean finalOnlySilentInstall = onlySilentInstall;
        final String finalurl = url;

        // The reporter ignores events for other ids and removes itself on the first success or
        // failure of this download. Each download therefore reports its outcome once.
        downloadManAgerBase.addReporter(new TaskListener.EmptyTaskListener() {
            private long taskId = downloadId;
            private String url = finalurl;
            private boolean silent = finalOnlySilentInstall;

            @Override
            public synchronized void onSuccess(long id, String path) {
                super.onSuccess(id, path);
                if (taskId == id) {
                    downloadManAgerBase.removeReporter(this);
                    report(id, true);
                }
            }

            @Override
            public synchronized void onFailure(long id, String reason) {
                super.onFailure(id, reason);
                if (taskId == id) {
                    downloadManAgerBase.removeReporter(this);
                    report(id, false);
                }
            }


            // Result 1 means success and 0 means failure, reported with the same event id as the
            // permission failure.
            private void report(long id, boolean isSuccess) {
                StatsReporter.reportEvent(67305077,
                        BundleFactory.createBundle(
                                id,
                                StringDecryptor.decrypt(silent ? "" : ""),
                                loader,
                                url,
                                isSuccess ? 1 : 0,
                                StringDecryptor.decrypt("")),
                        false);
            }
        });
        // The stored mode goes into the start report next to the package name, url and target
        // path.
        final int mode = TaskStore.readIntOrMin(context, packageName);
        // 上报下载开始
        StatsReporter.reportEvent(67305077,
                BundleFactory.createBundle(
                        downloadId,
                        StringDecryptor.decrypt(onlySilentInstall ? "" : ""),
                        loader,
                        filePath,
                        mode,
                        packageName,
                        url),
                true);

        return downloadId;
    }


    /**
     * 校验文件是否正确
     *
     * @param packageName 插件名
     * @param file        文件
     * @return 文件是否校验通过
     */
    public synchronized boolean verifyFile(String packageName, File file,
                                           boolean ignoreVerifyFlag) {
        // A null file never verifies.
        if (file == null) {
            return false;
        }

        // A path that exists but is not a regular file, such as a directory, is deleted
        // recursively and fails verification.
        if (!file.isFile()) {
            try {
                FileUtils5.deleteRecursively(file);
            } catch (IOException e) {
            }
            return false;
        }

        String key = TaskStore.keyOf(packageName);
        // A package already marked verified passes without hashing unless ignoreVerifyFlag is set,
        // and it is removed from the pending list.
        if (!ignoreVerifyFlag && PrefsStore.getBoolean(context, key,
                StringDecryptor.decrypt(""), false)) {
            removePending(packageName);
            return true;
        }

        // The expected hash is read from one key, with a second key as fallback.
        String md5 = PrefsStore.getString(context, key,
                StringDecryptor.decrypt(""), null);
        if (TextUtils.isEmpty(md5)) {
            md5 = PrefsStore.getString(context, key,
                    StringDecryptor.decrypt(""), null);
        }
        // With no expected hash the file is accepted. It is neither marked verified nor removed
        // from the pending list.
        if (TextUtils.isEmpty(md5)) {
            return true;
        }

        // The file is hashed with the decrypted algorithm name, and the digest is hex-encoded for
        // a case-sensitive String.equals comparison.
        byte[] fileDigest = Digests.digestFile(StringDecryptor.decrypt(""), file);
        String h = HashHex.hashToHex(fileDigest);

        if (md5.equals(h)) {

            // On a match the package is marked verified, which lets later calls skip hashing. A
            // related stored value is cleared and the package leaves the pending list.
            PrefsStore.putBooleanCompat(context, key,
                    StringDecryptor.decrypt(""), true);
            PrefsStore.remove(context, key, StringDecryptor.decrypt(""));
            removePending(packageName);
            return true;
        }
        // A file whose hash does not match is deleted, so the next check starts without a file.
        try {
            FileUtils5.deleteRecursively(file);
        } catch (IOException e) {
        }
        return false;
    }


    /**
     * List.remove(Object) drops only the first occurrence. The adding methods never store
     * duplicates, so one removal is enough.
     */
    private synchronized void removePending(String packageName) {
        List<String> names = PrefsStore.getStringList(context, StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        if (names == null) {
            return;
        }
        if (names.contains(packageName)) {
            names.remove(packageName);
            PrefsStore.putStringListCompat(context, StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), names);
        }
    }

    /**
     * versionCode travels as a String extra. Empty or null package names send nothing.
     */
    public void sendUpdateBroadcast(String packageName, String versionCode) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), packageName);
        intent.putExtra(StringDecryptor.decrypt(""), versionCode);
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Example: flags 0x43 make isWifiRequired, isCellularAllowed and isNoNotifyFlag all return
     * true.
     */
    public boolean isWifiRequired(int flags) {
        return (flags & 0x02) == 0x02;
    }

    public boolean isCellularAllowed(int flags) {
        return (flags & 0x01) == 0x01;
    }

    public boolean isNoNotifyFlag(int flags) {
        return (flags & 0x40) == 0x40;
    }
}
