package quanodor;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import defPackage.PermissionCallback;
import defPackage.PermissionRequester;

import java.io.File;
import java.util.concurrent.Callable;

public class InstallAction implements Callback2 {
    private final boolean forced;
    private final UpdateInfo item;
    private boolean retried = false;
    private String source;

    @Override // quanodor.Callback2
    public boolean handle(Object obj) {
        return execute((Context) obj);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public InstallAction(UpdateInfo updateInfo, boolean z, String str) {
        this.item = updateInfo;
        this.forced = z;
        this.source = str;
    }

    public boolean execute(final Context context) {
        final DialogListener dialogListener = UpdateManager.getInstance().getUpdateConfig().getDialogListener();
        if (dialogListener != null) {
            dialogListener.onStart();
        }
        final UpdateInfo updateInfo = this.item;
        boolean isAllowed = UpdateManager.getInstance().getUpdateConfig().isAllowed(context);
        boolean z = PermissionUtils2.checkPermission(context, StringDecryptor.decrypt("")) == 0;
        if (isAllowed || z) {
            if (!ApkFileHelper.downloadApk(context, updateInfo)) {
                requestStoragePermission(context, updateInfo);
                return true;
            }
            final File apkFile = ApkFileHelper.getApkFile(context, updateInfo);
            assert apkFile != null;
            if (z) {
                return CompatChecker.checkAndRequest(context, apkFile.getAbsolutePath(), updateInfo.packageName, null);
            }
            if (isAllowed) {
                Task.callInBackground(new Callable<Boolean>() {
                    @Override // java.util.concurrent.Callable
                    public Boolean call() throws Exception {
                        CompatChecker.isSupported(apkFile.getAbsolutePath());
                        return false;
                    }
                }).continueWithTask(new Continuation<Boolean, Task<Void>>() {
                    @Override // bolts.Continuation
                    public Task<Void> then(Task<Boolean> task) throws Exception {
                        if (task.getResult().booleanValue()) {
                            return null;
                        }
                        if (context.getPackageName().equals(updateInfo.packageName)) {
                            InstallAction.this.tryInstall(context, updateInfo);
                            return null;
                        }
                        return null;
                    }
                });
                return false;
            }
            return false;
        }
        return tryInstall(context, updateInfo);
    }

    private void requestStoragePermission(final Context context, final UpdateInfo updateInfo) {
        PermissionRequester.from(context).setPermissions(new String[]{StringDecryptor.decrypt("")}).setTarget(new PermissionCallback() {
            @Override // defPackage.PermissionCallback
            public void onPermissionsDenied(String[] strArr) {
            }

            @Override // defPackage.PermissionCallback
            public void onPermissionsGranted(String[] strArr) {
                InstallAction.this.finishInstall(context, updateInfo);
            }
        }).requestAll();
    }

    private void finishInstall(final Context context, UpdateInfo updateInfo) {
        if (!this.retried) {
            InstallTracker.trackInstall(context, updateInfo);
        }
        boolean equals = StringDecryptor.decrypt("").equals(this.source);
        PluginDownloader pluginDownloader = PluginDownloader.getInstance(context);
        boolean checkCanDownload = pluginDownloader.checkCanDownload(updateInfo.packageName, updateInfo.versionCode, equals, true);
        if (equals) {
            PrefsStore.putInt(context, TaskStore.keyOf(updateInfo.packageName), StringDecryptor.decrypt(""), 0);
        }
        // Retry once when the download could not be started
        if (!checkCanDownload && !this.retried) {
            this.retried = true;
            execute(context);
            return;
        }
        DownloadManagerBase settingsOrDefault = UpdateManager.getInstance().getUpdateConfig().getSettingsOrDefault();
        if (settingsOrDefault != null && checkCanDownload) {
            pluginDownloader.startDownload(updateInfo.packageName, this.source);
        }
        final long j2 = PrefsStore.getLong6(context, TaskStore.keyOf(updateInfo.packageName), StringDecryptor.decrypt(""), -1L);
        if (settingsOrDefault != null && j2 > -1) {
            final DownloadManagerBase downloadManagerBase = settingsOrDefault;
            settingsOrDefault.addReporter(new TaskListener.EmptyTaskListener() {
                @Override // quanodor.TaskListener.EmptyTaskListener
                public void onSuccess(long j3, String str) {
                    super.onSuccess(j3, str);
                    if (j3 == j2) {
                        downloadManagerBase.removeReporter(this);
                        InstallAction.this.execute(context);
                    }
                }

                @Override // quanodor.TaskListener.EmptyTaskListener
                public void onFailure(long j3, String str) {
                    super.onFailure(j3, str);
                    if (j3 == j2) {
                        downloadManagerBase.removeReporter(this);
                    }
                }
            });
        }
    }

    private boolean tryInstall(Context context, UpdateInfo updateInfo) {
        if (ApkFileHelper.downloadApk(context, updateInfo)) {
            return ApkInstaller.install(context, updateInfo);
        }
        requestStoragePermission(context, updateInfo);
        return false;
    }
}
