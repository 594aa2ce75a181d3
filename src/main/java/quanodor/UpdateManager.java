/*
 * Singleton broadcast receiver that runs update checks for the app and the packages it tracks.
 * init stores the application and config, registers trackers and receivers, and then, in the
 * background, reports version changes, clears stale files once a day and checks the stored task
 * for the app's own package. A broadcast with AppBroadcastHelper.ACTION loads the cloud item list,
 * resets entries whose stored signature changed, queues them with PluginDownloader and reports
 * counts. requestUpdate answers from local data when it is updatable and otherwise asks
 * ResourceLoader, routing result code 0, -1 or any other to the list callback, a failure toast or
 * the update callback. startUpdate keeps one cancellable ten-minute follow-up job at a time.
 */
package quanodor;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

import defPackage.AppBroadcastHelper;
import defPackage.ApkItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class UpdateManager extends BroadcastReceiver {

    /**
     * Created eagerly at class load, so the loader client exists before init runs.
     */
    private static UpdateManager instance = new UpdateManager();

    /**
     * Token of the single pending follow-up job; scheduleUpdateCheck cancels it before creating a
     * new one.
     */
    private CancellationTokenSource backgroundTask;

    /**
     * Null until init runs; loadUpdateList depends on it, and the receiver that calls that method
     * is only registered in init.
     */
    private Context appContext;

    private LoaderProvider.Builder httpClientFactory;

    private ResourceLoader updateClient;

    private AdPlatform updateConfig;

    /**
     * 获取单例管理类
     *
     * @return UpdateManager
     */
    public static UpdateManager getInstance() {
        return instance;
    }

    private UpdateManager() {
        httpClientFactory = new LoaderProvider.Builder(new LoaderProvider.DefaultFactory());
        // One loader client is built here and used by every requestUpdate call.
        updateClient = httpClientFactory.build().get();
    }

    /**
     * 根据包名构建更新信息并安排检查
     *
     * @param context 上下文
     * @param task    任务
     */
    public static void checkUpdateForPackage(Context context, TaskInfo task) {
        try {
            PackageManager pkgMgr = context.getPackageManager();
            // A package that is not installed is skipped without error.
            PackageInfo pkgInfo = pkgMgr.getPackageInfo(task.key, 0);
            UpdateInfo updateInfo = new UpdateInfo(task, pkgInfo);
            UpdateManager.getInstance().startUpdate(context, updateInfo);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    /**
     * 汇报版本更新
     *
     * @param context     上下文
     * @param versionCode 版本号
     */
    private static void reportVersionChange(Context context, int versionCode) {

        String key = context.getPackageName();
        int start = TaskStore.readInt(context, key);
        // -1 means no start version is stored for the app, so there is nothing to report.
        if (start == -1) {
            return;
        }

        start = TaskStore.readIntOrMin(context, key);


        // For example, with 105 stored and build 106 updated 20 minutes ago, the event is reported
        // and the key cleared; if the update was two hours ago the key is only cleared.
        if (start > 0 && versionCode >= start) {

            String hashedId = DeviceIds.getHashedId();
            // 获取安装来源包名
            PackageManager pm = context.getPackageManager();
            String source = pm.getInstallerPackageName(key);
            long updateTime = PackageUtils.getLastUpdateTimeOf(context, key);
            long passTime = System.currentTimeMillis() - updateTime;
            // 超过1个小时则不汇报
            if (passTime <= TimeUnit.HOURS.toMillis(1)) {
                long time = DeviceIds.getTimestamp();
                String pkg = context.getPackageName();
                // 汇报事件
                Bundle bundle = BundleFactory2.createBundle(StringCipher.decrypt(""), hashedId, source, time, versionCode, pkg);
                // Same event id as init's version-change report, with the same argument layout.
                StatsReporter2.reportEvent(67285109, bundle, false);

                // 清除缓存
                TaskStore.removeKey(context, key);

                // Runs only on the reporting path, after the stored key is removed.
                AppBroadcastHelper.initialize(context, key);
            } else {
                // 清除缓存
                TaskStore.removeKey(context, key);
            }
        }
    }

    private static void clearUnusedFiles(Context context) {
        // 当前时间
        long now = System.currentTimeMillis();
        // 上次执行时间
        String preference = "";
        String key = StringCipher.decrypt(preference);
        long lastDeleteTime = PrefsStore.getLong(context, key, 0L);
        // 还没到24小时
        long delta = now - lastDeleteTime;
        long ms = TimeUnit.DAYS.toMillis(1);
        // Runs at most once a day; with nothing stored the default 0 makes delta huge, so the
        // first call goes ahead.
        if (delta <= ms) {
            return;
        }

        DownloadManagerBase config = UpdateManager.getInstance().getUpdateConfig().getSettingsOrDefault();
        // The time is saved only when a settings object exists, so a missing one leaves the
        // cleanup to be tried again on the next call.
        if (config != null) {
            config.clearUnUsedFiles(context);

            // 记录执行时间
            PrefsStore.putLong(context, key, System.currentTimeMillis());
        }
    }

    private List<TaskInfo> loadUpdateList() {
        // Every cloud item is returned, changed or not; the signature test only decides whether
        // stored state is reset.
        List<TaskInfo> result = new ArrayList<>();
        List<ApkItem> response = AppBroadcastHelper.getCloudItems(appContext);
        for (ApkItem item : response) {
            TaskInfo task = new TaskInfo(item);
            result.add(task);

            String key = task.key;

            final String taskKey = TaskStore.keyOf(key);

            // 检查保存的任务信息是否变化了
            String saved = TaskStore.readString(appContext, key);
            String sign = TaskStore.sign(task);
            boolean expired = !sign.equals(saved);
            // A changed signature cancels any running download, clears the task's preference file
            // and saves the new task, in that order.
            if (expired) {
                PluginDownloader plugin = PluginDownloader.getInstance(appContext);
                plugin.cancelDownload(appContext, key);

                PrefsStore.clear(appContext, taskKey);

                // 保存本次任务信息
                TaskStore.saveTask(appContext, task);
            }

        }
        return result;
    }


    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The work runs on a background thread, not on the thread that delivers the broadcast.
        Task.callInBackground(new Callable() {

            @Override
            public Object call() throws Exception {
                return runAction();
            }

            public Void runAction() {
                String action = intent.getAction();
                // Every other action is ignored.
                if (TextUtils.equals(AppBroadcastHelper.ACTION, action)) {
                    boolean silent = intent.getBooleanExtra(StringCipher.decrypt(""), false);
                    // The silent extra only picks which of two labels is decrypted for reporting
                    // and queueing.
                    String sType = silent ? "" : "";
                    sType = StringCipher.decrypt(sType);
                    final int sum = intent.getIntExtra(StringCipher.decrypt(""), 0);
                    final long time = intent.getLongExtra(StringCipher.decrypt(""), 0L);

                    List<TaskInfo> tasks = loadUpdateList();
                    int notify = notifyUpdates(context, tasks, sType);

                    // Always 0 in this code.
                    int sender = 0;

                    boolean self = containsSelf(context, tasks);

                    Bundle bundle = BundleFactory2.createBundle(sType, sum, time, notify, self, sender);
                    StatsReporter2.reportEvent(67297653, bundle, true);


                }
                return null;
            }

        });
    }

    protected boolean containsSelf(Context context, List<TaskInfo> tasks) {
        if (!tasks.isEmpty()) {
            for (TaskInfo task : tasks) {
                if (task.key.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    protected int notifyUpdates(Context context, List<TaskInfo> updateInfo, String sType) {
        PluginDownloader plugin = PluginDownloader.getInstance(context);
        int notify = 0;
        if (!updateInfo.isEmpty()) {
            // The reported count is the whole list size, the app's own entry included.
            notify = updateInfo.size();
            for (TaskInfo task : updateInfo) {
                if (task.key.equals(context.getPackageName())) {
                    // The app's own package gets a broadcast instead of being queued.
                    plugin.sendUpdateBroadcast(task.key, sType);
                    continue;
                }

                // Each entry for another package merges and queues the whole list, so the list is
                // passed once for every such entry.
                plugin.mergePendingList(updateInfo);
                plugin.enqueueAll(updateInfo, sType);
            }
        } else {
            // An empty list clears the app's stored key and still sends the broadcast for its own
            // package.
            TaskStore.removeKey(context, context.getPackageName());
            plugin.sendUpdateBroadcast(context.getPackageName(), sType);
        }
        return notify;
    }

    public AdPlatform getUpdateConfig() {
        return updateConfig;
    }

    public void init(Application application, AdPlatform settings) {
        // A null application or settings returns without error, leaving the manager unset, while a
        // settings object with no config throws.
        if (application == null) {
            return;
        }

        if (settings == null) {
            return;
        }

        if (settings.getConfig() == null) {
            throw new IllegalArgumentException(StringCipher.decrypt(""));
        }

        this.appContext = application;
        this.updateConfig = settings;

        // 初始化
        ForegroundTracker.init(application);

        if (DeviceIds.isEnabled()) {

            PackageAddedReceiver.register(application);

            // TimeUnit.SECONDS.toSeconds(1) is 1 and Task.delay takes milliseconds, so the
            // background work starts after 1 ms.
            Task.delay(TimeUnit.SECONDS.toSeconds(1)).continueWith(new Continuation() {
                @Override
                public Object then(Task task) throws Exception {
                    return checkVersionChange(task);
                }

                public Void checkVersionChange(Task<Void> task) throws Exception {
                    int build = DeviceIds.getVersionCode();
                    // 检查是否更新过版本
                    String key = "";
                    String preference = StringCipher.decrypt(key);
                    int previous = PrefsStore.getInt(appContext, preference, 0);
                    // The build is stored after the check, so the report runs once for each new
                    // version code.
                    if (previous != build) {
                        long time = DeviceIds.getTimestamp();
                        // Reports only when the timestamp is positive and less than the build
                        // number.
                        if (time < build && time > 0) {
                            String hashedId = DeviceIds.getHashedId();
                            // 获取安装来源包名
                            String source = PackageUtils.getInstallerPackageName2(appContext);
                            String pkg = appContext.getPackageName();
                            // 汇报事件
                            Bundle bundle = BundleFactory2.createBundle(StringCipher.decrypt(""), hashedId, source, time, build, pkg);
                            StatsReporter2.reportEvent(67285109, bundle, false);

                            reportVersionChange(appContext, build);
                        }

                        PrefsStore.putInt(appContext, preference, build);
                    }

                    // 检查是否有文件可以清除了
                    clearUnusedFiles(appContext);

                    final Application app = application;
                    TaskInfo storedTask = TaskStore.loadTask(app, app.getPackageName());
                    // The app's own stored task is checked only when its state is above -1.
                    if (storedTask.state > -1) {
                        checkUpdateForPackage(application, storedTask);
                    }

                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR);

            // 注册监听广播
            IntentFilter filter = new IntentFilter(AppBroadcastHelper.ACTION);
            // From API 33 a runtime-registered receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                application.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                application.registerReceiver(this, filter);
            }

            UpdateBroadcastReceiver.register(appContext);
        }

        // Registered even when DeviceIds is disabled.
        CleanupReceiver.register(application);
    }

    private void scheduleUpdateCheck(Context context, final UpdateInfo updateInfo) {
        // Nothing is scheduled for status -1 or for an updatable entry, and any job already
        // pending stays alive.
        if (updateInfo.status != -1 && !updateInfo.isUpdatable()) {
            if (backgroundTask != null) {
                backgroundTask.cancel();
            }
            backgroundTask = new CancellationTokenSource();

            // 10 minutes is 600,000 ms.
            long delay = TimeUnit.MINUTES.toMillis(10);

            final ContextRunnable action = new ContextRunnable(context) {
                @Override
                protected void onContextAvailable(Context context) {
                    ApkFileHelper.deleteApkFile(context, updateInfo);
                    ImagePreloader.preload(context, updateInfo);

                    AdPlatform platform = getUpdateConfig();
                    BaseAdLoader config = platform.getConfig();
                    if (config != null) {
                        config.prepare(context);
                    }
                }
            };

            // The token lets the next call cancel this job before the delay runs out.
            Task.delay(delay).continueWith(new ContextContinuation(action), Task.BACKGROUND_EXECUTOR, backgroundTask.getToken());
        }
    }

    public void startUpdate(Context context, UpdateInfo updateInfo) {
        scheduleUpdateCheck(context, updateInfo);
    }

    /**
     * @param context 上下文
     * @param key     包名
     * @param adRequest2 信息回调
     * @return 是否有更新信息
     */
    public boolean checkLocalUpdate(Context context, String key, AdRequest2 adRequest2) {
        boolean result = false;
        UpdateInfo info;
        // 获取本地更新信息
        Pair<UpdateInfo, TaskInfo> local = UpdateLoader.load(context, key);
        if (local == null) {
            return false;
        }
        // 获取本地更新cache信息
        info = local.first;

        // Only an updatable entry is passed to adRequest2; otherwise false goes back with no
        // callback.
        result = info != null && info.isUpdatable();
        if (result) {
            adRequest2.handle(info);
            return true;
        }
        return false;
    }


    public void requestUpdate(Context context,  String key, AdRequest2 adRequest2, ContextCallback<List<TaskInfo>> callback, ContextCallback<Context> update) {
        InstallTracker.track(context);
        // Replaces any earlier holder value, so only the most recent request's callback is kept.
        UpdateCallbackHolder.callback = update;
        final UpdateInfo info;
        // 获取本地更新信息
        Pair<UpdateInfo, TaskInfo> local = UpdateLoader.load(context, key);
        if (local != null) {
            // 获取本地更新cache信息
            info = local.first;
            // The event is recorded for any status other than -1, whether or not an update is
            // offered.
            if (info.status != -1 ) {
                UpdateEventTracker.record(context.getApplicationContext(), StringCipher.decrypt(""));
            }

            boolean result = info.isUpdatable();
            if (result) {
                List<TaskInfo> resultList = new ArrayList<>();
                // Arguments mirror the TaskInfo constructor's order and invert the field pairing
                // used by UpdateInfo(TaskInfo, PackageInfo).
                TaskInfo taskInfo = new TaskInfo(info.packageName, info.appName, info.versionCode, info.installPath,
                        info.status, info.description, info.iconUrl, info.title, info.tag, info.changelog, info.extraInfo,
                        info.apkPath, info.downloadUrl, info.signature, info.md5, info.channel, info.source, info.extra, info.sizeFlag,
                        info.timestamp);
                resultList.add(taskInfo);
                if (callback != null) { // 获取本地信息也需要调用
                    callback.handle(resultList);
                }
                adRequest2.handle(info);
                // Local data that is updatable ends the request without any network load.
                return;
            }
        }

        final ContextCallback resultCallback = new ContextCallback(context.getApplicationContext()) {
            @Override
            protected void onDispatch(Context context, Object o) {
                Pair<Integer, List<TaskInfo>> result = (Pair<Integer, List<TaskInfo>>) o;
                dispatch(context, result);
            }

            protected void dispatch(Context context, Pair<Integer, List<TaskInfo>> pair) {

                // Code 0 with a list reports the list, then hands the freshly loaded local entry
                // to adRequest2, or releases the tracker when the list is empty or nothing loads.
                if (pair.second != null && pair.first == 0) {
                    if (callback != null) {
                        callback.handle(pair.second);
                    }

                    if (pair.second == null || pair.second.isEmpty()) {
                        InstallTracker.release(context, null);
                    } else {
                        final Pair<UpdateInfo, TaskInfo> local = UpdateLoader.load(context, key);
                        if (local == null) {
                            InstallTracker.release(context, null);
                        } else {
                            adRequest2.handle(local.first);
                        }
                    }
                } else if (pair.first == -1) {
                    Context ctx = context.getApplicationContext();
                    // The toast is posted through the UI thread executor because Toast needs a
                    // thread with a Looper.
                    Task.call(new Callable<Void>() {

                        @Override
                        public Void call() throws Exception {
                            Toast toast = Toast.makeText(ctx, ctx.getString(R.string.app_update_manual_check_fail_toast), Toast.LENGTH_SHORT);
                            toast.show();
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                } else {
                    // Any other code, or code 0 with no list, reaches the update callback.
                    update.handle(context);
                }
            }
        };

        String mandatory = "";
        updateClient.load(context, StringCipher.decrypt(mandatory), new ResourceLoader.Callback2() {


            @Override
            public void onResult(boolean local, int code, Object data) {
                if (local) {
                    // A local result refreshes stored task signatures first; the returned list is
                    // not used here.
                    loadUpdateList();
                }

                List<TaskInfo> list = null;
                // Data that is not a List becomes null, which sends code 0 down the
                // update-callback branch.
                if (data != null && (data instanceof List)) {
                    list = (List<TaskInfo>) data;
                }

                if (resultCallback.isAlive()) {
                    resultCallback.handle(new Pair<Integer, List<TaskInfo>>(code, list));
                } else {
                    // When the callback's context is gone, the result goes to the current
                    // foreground activity and is dropped if there is none.
                    Activity activity = ForegroundTracker.getCurrentActivity();
                    if (activity != null) {
                        resultCallback.deliver(activity, new Pair<Integer, List<TaskInfo>>(code, list));
                    }
                }
            }

        });
    }


    public UpdateInfo findUpdateInfo(Context context, String key) {
        Pair<UpdateInfo, TaskInfo> local = UpdateLoader.load(context, key);
        if (local == null) {
            return null;
        }

        TaskInfo task = local.second;
        // 构建对照
        DownloadRecordStore.Record record = DownloadRecordStore.createRecord(task);
        // A record already known to the store hides the entry, so callers get null for an update
        // they have already seen.
        if (!DownloadRecordStore.getInstance(context).isNew(record)) {
            return null;
        }

        return local.first;
    }

    public boolean canUpdate(Context context, UpdateInfo info) {
        // A deprecated or installed tag is refused before the config is asked.
        if (!info.isInstallable()) {
            // 不是可安装类型
            return false;
        }

        AdPlatform holder = updateConfig;
        if (holder != null) {
            // The config can only accept here; a false answer falls through to the intent
            // handlers.
            if (holder.canUpdate(context, info)) {
                return true;
            }
        }

        // The search handler is tried first and the deep-link handler only when it declines.
        boolean result = new IntentHandler.SearchHandler().handle(context, info, info.tag);
        if (!result) {
            result = new IntentHandler.DeepLinkHandler().handle(context, info, info.tag);
        }

        return result;
    }

    public Context getAppContext() {
        // Comes from DeviceIds, not from the appContext field stored by init.
        return DeviceIds.getContext();
    }

    public void sendUpdateBroadcast() {
        Context context = getAppContext();
        Intent jump = new Intent(StringCipher.decrypt(""));
        // setPackage limits delivery to receivers in this app.
        jump.setPackage(context.getPackageName());
        context.sendBroadcast(jump);
    }

    public static class NoUpdateCallback extends ContextCallback<Context> {

        public NoUpdateCallback(Context context) {
            super(context);
        }

        @Override
        protected void onDispatch(Context context, Context obj) {
            dispatch(context, obj);
        }

        protected void dispatch(Context context, Context obj) {
            // Uses the application context so the toast does not hold on to the dispatching
            // context.
            Toast toast = Toast.makeText(context.getApplicationContext(), context.getString(R.string.app_update_manual_check_no_update_toast), Toast.LENGTH_SHORT);
            toast.show();
        }

    }


}
