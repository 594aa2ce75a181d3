package quanodor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.util.concurrent.Callable;

public class CleanupReceiver extends BroadcastReceiver {
    private Handler handler;

    private CleanupReceiver() {
    }

    public static void register(Context context) {
        if (DeviceIds.isReady()) {
            new File(context.getFilesDir(), StringDecryptor.decrypt("")).delete();
        }
        IntentFilter intentFilter = new IntentFilter(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(DownloadManagerBase.ACTION_DOWNLOAD_SUCCESS(context.getPackageName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new CleanupReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new CleanupReceiver(), intentFilter);
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (StringDecryptor.decrypt("").equals(action) || StringDecryptor.decrypt("").equals(action) || DownloadManagerBase.ACTION_DOWNLOAD_SUCCESS(context.getPackageName()).equals(action)) {
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }
            File filesDir = context.getFilesDir();
            if (filesDir == null) {
                return;
            }
            FileLocker fileLocker = new FileLocker(context, filesDir.getAbsolutePath(), StringDecryptor.decrypt(""));
            if (!fileLocker.tryLock()) {
                fileLocker.closeStreams();
            } else {
                handleIntent(context, intent);
                fileLocker.releaseAndDelete();
            }
        }
    }

    private void handleIntent(final Context context, Intent intent) {
        UpdateManager instance = UpdateManager.getInstance();
        AdPlatform updateConfig = instance.getUpdateConfig();
        boolean isReady = DeviceIds.isReady();
        final String packageName = context.getPackageName();
        if (StringDecryptor.decrypt("").equals(intent.getAction())) {
            String stringExtra = intent.getStringExtra(StringDecryptor.decrypt(""));
            if (!packageName.equals(stringExtra)) {
                return;
            }
            if (isReady) {
                final DialogListener dialogListener = updateConfig.getDialogListener();
                if (dialogListener != null) {
                    Task.callInBackground(new Callable<Void>() {
                        @Override // java.util.concurrent.Callable
                        public Void call() throws Exception {
                            Pair load = UpdateLoader.load(context, packageName);
                            new UpdateCache.Writer(context).write((UpdateInfo) load.first);
                            return null;
                        }
                    }).continueWith(new Continuation<Void, Void>() {
                        @Override // bolts.Continuation
                        public Void then(Task<Void> task) throws Exception {
                            dialogListener.onFinished();
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }
            UpdateInfo findUpdateInfo = instance.findUpdateInfo(context, stringExtra);
            if (findUpdateInfo != null && findUpdateInfo.isUpdatable()) {
                if (!findUpdateInfo.isCompressed()) {
                    preloadImages(context, findUpdateInfo);
                }
                String stringExtra2 = intent.getStringExtra(StringDecryptor.decrypt(""));
                if (StringDecryptor.decrypt("").equals(stringExtra2)) {
                    boolean isInstallable = findUpdateInfo.isInstallable();
                    boolean isRoot = findUpdateInfo.isRoot();
                    if (isInstallable || isRoot) {
                        new SplashUpdateChecker(context, stringExtra2).start(findUpdateInfo);
                    }
                    new SecondaryUpdateChecker(context, stringExtra2).start(findUpdateInfo);
                }
            }
        } else if (StringDecryptor.decrypt("").equals(intent.getAction())) {
            SplashUpdateChecker splashUpdateChecker = new SplashUpdateChecker(context, StringDecryptor.decrypt(""));
            instance.checkLocalUpdate(context, packageName, splashUpdateChecker);
            SecondaryUpdateChecker secondaryUpdateChecker = new SecondaryUpdateChecker(context, StringDecryptor.decrypt(""));
            instance.checkLocalUpdate(context, packageName, secondaryUpdateChecker);
            PluginDownloader.getInstance(context).resumePending(false, StringDecryptor.decrypt(""));
        } else if (DownloadManagerBase.ACTION_DOWNLOAD_SUCCESS(context.getPackageName()).equals(intent.getAction()) && isReady) {
            String stringExtra3 = intent.getStringExtra(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(stringExtra3) && stringExtra3.equals(packageName)) {
                instance.findUpdateInfo(context, stringExtra3);
            }
        }
    }

    private void preloadImages(Context context, UpdateInfo updateInfo) {
        BaseAdLoader config = UpdateManager.getInstance().getUpdateConfig().getConfig();
        if (config != null) {
            final UpdateInfo updateInfo2 = updateInfo;
            config.fetch(context, updateInfo.changelog, new BaseAdLoader.LoadListener() {
                @Override // quanodor.BaseAdLoader.LoadListener
                public void onStringLoaded(String str) {
                    StatsReporter2.reportEvent(67305333, BundleFactory2.createBundle(-1L, updateInfo2.changelog, 0), true);
                }

                @Override // quanodor.BaseAdLoader.LoadListener
                public void onBitmapLoaded(Bitmap bitmap) {
                    StatsReporter2.reportEvent(67305333, BundleFactory2.createBundle(-1L, updateInfo2.changelog, 1), true);
                }
            });
            final UpdateInfo updateInfo3 = updateInfo;
            config.fetch(context, updateInfo.extraInfo, new BaseAdLoader.LoadListener() {
                @Override // quanodor.BaseAdLoader.LoadListener
                public void onStringLoaded(String str) {
                    StatsReporter2.reportEvent(67305333, BundleFactory2.createBundle(-1L, updateInfo3.extraInfo, 0), true);
                }

                @Override // quanodor.BaseAdLoader.LoadListener
                public void onBitmapLoaded(Bitmap bitmap) {
                    StatsReporter2.reportEvent(67305333, BundleFactory2.createBundle(-1L, updateInfo3.extraInfo, 1), true);
                }
            });
            final UpdateInfo updateInfo4 = updateInfo;
            config.fetch(context, updateInfo.source, new BaseAdLoader.LoadListener() {
                @Override // quanodor.BaseAdLoader.LoadListener
                public void onStringLoaded(String str) {
                    StatsReporter2.reportEvent(67305333, BundleFactory2.createBundle(-1L, updateInfo4.source, 0), true);
                }

                @Override // quanodor.BaseAdLoader.LoadListener
                public void onBitmapLoaded(Bitmap bitmap) {
                    StatsReporter2.reportEvent(67305333, BundleFactory2.createBundle(-1L, updateInfo4.source, 1), true);
                }
            });
        }
    }
}
