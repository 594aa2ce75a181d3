/*
 * Installs a process-wide uncaught exception handler that records crash timing, lets plugin
 * handlers vote on each crash and add data to it, and passes a finished report to an activity or a
 * service for delivery. install must run on the main thread, and it takes effect only once. It
 * stores the singleton in instance, which reportException and the background tasks go through, so
 * install must come first. After install, a main-thread task checks the version state, may
 * schedule pending reports, and starts a low-priority worker thread that loads an optional module
 * and cleans the cache 30 seconds later. Each crash passes through uncaughtException,
 * handleUncaught, notifyPlugins, createReport and sendReport, and the action that comes back
 * decides whether the process is killed.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import defPackage.HeraCrashService;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Singleton set once by install; reportException and the posted tasks reach the handler
     * through it.
     */
    static CrashHandler instance;
    /**
     * Wall-clock and uptime seconds captured in start4; -1 means install has not run yet.
     */
    public static long startTimeSeconds = -1L;
    public static long uptimeSeconds = -1L;
    /**
     * Result of PrefsHelper2.updateIfChanged in the first main-loop task; when true, the delayed
     * cleanup also calls CacheCleaner.clearAll, and when false, the scheduler starts after 5 s.
     */
    public static boolean shouldReport;
    /**
     * Guards against a second install; it is only touched on the main thread, so it needs no lock.
     */
    private static boolean installed;
    private final Context context;
    /**
     * In-process count of uncaught crashes that no plugin marked HANDLED; the value 1 makes
     * handleUncaught kill at once instead of chaining.
     */
    int crashCount = 0;
    private CrashConfig config;
    /**
     * Handler that was in place before install; it is chained to only on repeated, unreported
     * crashes.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private ReportScheduler reportScheduler;
    /**
     * Plugins from the config, called in list order for handle, collect and onFinish; each call's
     * exceptions are swallowed.
     */
    private List<BaseCrashHandler> plugins;
    
    private CrashHandler(Context context, CrashConfig config) {
        this.context = context;
        this.config = config;
        this.plugins = config.getCrashHandlers();
    }
    
    /**
     * Returns without effect off the main thread or on a second call, so the singleton and the
     * handler chain are set up at most once.
     */
    public static void install(CrashConfig config) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            return;
        }
        if (installed) {
            return;
        }
        installed = true;
        instance = new CrashHandler(config.getContext(), config);
        instance.start4();
    }
    
    /**
     * Skips install when isCurrentProcess matches the process name; otherwise this is the same as
     * install.
     */
    public static void installIfAllowed(CrashConfig config) {
        if (isCurrentProcess(config.getProcessName())) {
            return;
        }
        install(config);
    }
    
    /**
     * A null name falls back to CrashUtils.getProcessName; an empty or null result gives false.
     */
    public static boolean isCurrentProcess(String processName) {
        if (processName == null) {
            processName = CrashUtils.getProcessName();
        }
        return (!TextUtils.isEmpty(processName) && StringDecryptor.decrypt("").equals(processName));
    }
    
    /**
     * Puts the whole ReportConfig into the intent as one extra, so the receiving activity or
     * service reads every delivery setting from it.
     */
    static void attachReport(Intent intent, CrashUtils.ReportType type, CacheStore2 store, CrashConfig config) {
        defPackage.ReportConfig reportConfig = buildReportParams(type, store, config);
        intent.putExtra(StringDecryptor.decrypt(""), reportConfig);
    }
    
    /**
     * Copies delivery settings from the config, picks the path by report type and keeps a
     * reference to the store; the version is the version code as a decimal string, e.g. 42 becomes
     * "42".
     */
    static defPackage.ReportConfig buildReportParams(CrashUtils.ReportType type, CacheStore2 store, CrashConfig config) {
        defPackage.ReportConfig params = new defPackage.ReportConfig();
        params.url = config.getUrl();
        params.fileName = config.getFileName();
        params.path = CrashUtils.resolvePath(config.getBasePath(), type);
        params.appKey = config.getAppKey();
        params.version = String.valueOf(config.getVersionCode());
        params.deviceId = ChannelUtils2.getDeviceId(config);
        params.extra = ChannelUtils2.getExtra(config);
        params.cacheStore = store;
        return params;
    }
    
    /**
     * Goes through instance, so it needs install to have run in this process.
     */
    public static void reportException(Throwable t) {
        instance.reportCaught(t);
    }
    
    // Starts an optional module by reflection, if it is part of the app.
    private void initExternalModule() {
        // A missing class is silent, and any other failure, such as a missing method, goes to
        // ignoreError; the entry method gets the context, the cache directory path and the process
        // name.
        try {
            Class moduleClass = Class.forName(StringDecryptor.decrypt(""));
            Method entry = moduleClass.getDeclaredMethod(StringDecryptor.decrypt(""), Context.class, String.class, String.class);
            entry.invoke(moduleClass, this.context, CacheCleaner.ensureCacheDir(this.context).getAbsolutePath(), CrashUtils.getProcessName());
        } catch (ClassNotFoundException ex) {
        } catch (Throwable e) {
            ignoreError(e);
        }
        
    }
    
    /**
     * The times are taken first, and the previous default handler is saved before this one
     * replaces it so it can still be chained. The scheduler exists before any crash can reach
     * sendReport. The remaining work is posted to the main looper, so it runs after the current
     * message finishes.
     */
    private void start4() {
        startTimeSeconds = System.currentTimeMillis() / 1000L;
        uptimeSeconds = SystemClock.uptimeMillis() / 1000L;
        
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.reportScheduler = new ReportScheduler(this.context, config);
        
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                int versionCode = config.getVersionCode();
                shouldReport = PrefsHelper2.updateIfChanged(context, config.getAppKey(), versionCode);
                if (!shouldReport) {
                    reportScheduler.schedule(5000L);
                } else {
                    PrefsHelper2.setVersionCheckTime(context, System.currentTimeMillis());
                }
                // A non-daemon, minimum-priority thread whose looper is quit at the end of
                // cleanTask, so it lives about 30 seconds.
                final HandlerThread workingThread = new HandlerThread(StringDecryptor.decrypt(""));
                workingThread.setPriority(Thread.MIN_PRIORITY);
                workingThread.setDaemon(false);
                workingThread.start();
                Handler handler = new Handler(workingThread.getLooper());
                final Runnable cleanTask = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CacheCleaner.deleteOldOtherFiles(context);
                            if (shouldReport) {
                                CacheCleaner.clearAll(context);
                            }
                        } catch (Throwable err) {
                        }
                        
                        // Quitting ends the worker thread; the module init was posted first with
                        // no delay, so it has run by then.
                        workingThread.getLooper().quit();
                    }
                };
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        instance.initExternalModule();
                    }
                });
                handler.postDelayed(cleanTask, TimeUnit.SECONDS.toMillis(30));
            }
        });
    }
    
    /**
     * The action starts as KILL, so if handleUncaught throws, the process still dies; that failure
     * is logged as an analytics event only when stats are enabled.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (t != null) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + t.getId(), e);
        } else {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
        
        BaseCrashHandler.Action action = BaseCrashHandler.Action.KILL;
        try {
            action = handleUncaught(t, e);
        } catch (Throwable err) {
            if (config.isStatEnabled()) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), CrashUtils.getProcessName());
                    bundle.putString(StringDecryptor.decrypt(""), err.getClass().getName());
                    AnalyticsHelper.logEvent(67247477, bundle);
                } catch (Throwable err1) {
                }
            }
        }
        
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        
        // KILL ends the process at once, HANDLED returns and leaves it running, and DEFAULT, which
        // follows a sent report, sleeps 3 s before killing.
        switch (action) {
            case KILL:
                Process.killProcess(Process.myPid());
                break;
            case HANDLED:
                break;
            case DEFAULT:
                try {
                    Thread.sleep(3000);
                } catch (Throwable err) {
                }
                Process.killProcess(Process.myPid());
                break;
        }
        
    }
    
    // Counts crashes that follow each other closely and logs the crash interval.
    void recordCrash(long dt, boolean abnormal) {
        String runningProcess = CrashUtils.getProcessName();
        final String counterKey = StringDecryptor.decrypt("") + runningProcess;
        
        // The count is kept in prefs per process name, so it survives restarts; e.g. three crashes
        // each within 10 s of the last give 1, 2, 3, and a crash after a longer gap resets it to
        // 0.
        int crashCount = PrefsHelper2.getInt(this.context, counterKey, 0);
        if (abnormal) {
            crashCount++;
        } else {
            crashCount = 0;
        }
        PrefsHelper2.putInt(this.context, counterKey, crashCount);
        
        final int threadshold = 10;
        // The interval event is logged for counts 0 to 10 and stops from 11 on.
        if (crashCount <= threadshold) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecryptor.decrypt(""), runningProcess);
                bundle.putLong(StringDecryptor.decrypt(""), dt);
                AnalyticsHelper.logEvent(67301749, bundle);
            } catch (Throwable e) {
            }
            
        }
    }
    
    /**
     * The previous crash time is read before putMarkerB stores now, so dt spans process restarts;
     * with no stored value the default 0 makes dt equal to the current time, far above the
     * threshold.
     */
    BaseCrashHandler.Action handleUncaught(Thread t, Throwable e) {
        long now = System.currentTimeMillis();
        long lastCrashTimestamp = PrefsHelper2.getLong(this.context, StringDecryptor.decrypt(""), 0L);
        PrefsHelper2.putMarkerB(this.context, now);
        
        long dt = now - lastCrashTimestamp;
        final long abnormalThreshold = 10000L;
        // E.g. crashes at 100000 and 106000 ms give dt 6000, which is abnormal; a gap of 10001 ms
        // is not.
        boolean abnormal = (dt <= abnormalThreshold);
        recordCrash(dt, abnormal);
        
        BaseCrashHandler.Action action = notifyPlugins(t, e);
        // A HANDLED vote skips the report and crashCount, and uncaughtException then leaves the
        // process alive.
        if (action == BaseCrashHandler.Action.HANDLED) {
            return BaseCrashHandler.Action.HANDLED;
        }
        
        this.crashCount++;
        // Only a crash with a throwable that is not abnormal is reported: the report is built,
        // sent, copied to files and the plugins are told to finish, then DEFAULT makes the caller
        // wait and kill.
        if (e != null && !abnormal) {
            CacheStore2 store = createReport(t, e);
            sendReport(store, CrashUtils.ReportType.UNCAUGHT);
            writeCrashFiles(store);
            notifyPluginsFinished();
            return BaseCrashHandler.Action.DEFAULT;
        }
        
        // The first unreported crash in this process kills at once; later ones go to the previous
        // handler unless that handler is also a CrashHandler, which would re-enter this code.
        if (this.crashCount == 1) {
            return BaseCrashHandler.Action.KILL;
        }
        
        if (this.defaultHandler != null && !(this.defaultHandler instanceof CrashHandler)) {
            this.defaultHandler.uncaughtException(t, e);
        }
        
        return BaseCrashHandler.Action.HANDLED;
    }
    
    /**
     * Copies parts of the in-memory store into a folder named after the store's directory under
     * resolveDir(context, true); if the folder can't be made nothing is written, and every failure
     * is swallowed, including the MapStore cast below.
     */
    private void writeCrashFiles(CacheStore2 store) {
        try {
            String store_id = store.getDirectory().getName();
            File tmp = new File(CacheCleaner.resolveDir(this.context, true), store_id);
            if (!tmp.exists()) {
                if (!tmp.mkdir()) {
                    return;
                }
            }
            
            try {
                // The single entry is written only when present, and its failure does not stop the
                // header write below.
                byte[] data = store.getMemoryStore().getBytes2(StringDecryptor.decrypt(""));
                if (data != null) {
                    CrashUtils.writeBytes(data, new File(tmp, StringDecryptor.decrypt("")));
                }
            } catch (Throwable err) {
            }
            
            CrashUtils.writeBytes(((CacheStore2.MapStore)store.getMemoryStore()).serializeHeader(), new File(tmp, StringDecryptor.decrypt("")));
        } catch (Throwable err) {
        }
    }
    
    /**
     * Every plugin is asked, even after an earlier vote, and a plugin that throws counts as
     * DEFAULT. Any KILL vote kills the process here before returning; otherwise any HANDLED vote
     * makes the result HANDLED.
     */
    private BaseCrashHandler.Action notifyPlugins(Thread t, Throwable e) {
        boolean needKillProcess = false;
        boolean discardReport = false;
        for (BaseCrashHandler plugin : this.plugins) {
            BaseCrashHandler.Action action = BaseCrashHandler.Action.DEFAULT;
            try {
                action = plugin.handle(t, e);
            } catch (Throwable err) {
            }
            
            switch (action) {
                case KILL:
                    needKillProcess = true;
                    break;
                case HANDLED:
                    discardReport = true;
                    break;
            }
        }
        
        if (needKillProcess) {
            Process.killProcess(Process.myPid());
        }
        
        return discardReport ? BaseCrashHandler.Action.HANDLED : BaseCrashHandler.Action.DEFAULT;
    }
    
    /**
     * The store gets a fresh timestamped directory, and each plugin adds its data in list order;
     * one plugin's failure doesn't stop the rest.
     */
    CacheStore2 createReport(Thread t, Throwable e) {
        CacheStore2 store = new CacheStore2(CacheCleaner.newTimestampDir(context), e);
        
        for (BaseCrashHandler plugin : this.plugins) {
            try {
                plugin.collect(store, t, e);
            } catch (Throwable err) {
            }
        }
        return store;
    }
    
    private void notifyPluginsFinished() {
        for (BaseCrashHandler plugin : this.plugins) {
            try {
                plugin.onFinish();
            } catch (Throwable err) {
            }
        }
    }
    
    /**
     * The activity route is used when useActivity is set and the type isn't BACKGROUND; NEW_TASK
     * lets a non-activity context start it. The scheduler is told only when the start call did not
     * throw.
     */
    private void sendReport(CacheStore2 store, CrashUtils.ReportType type) {
        if (this.config.useActivity() && type != CrashUtils.ReportType.BACKGROUND) {
            Intent intent = new Intent(this.context, defPackage.RouterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            attachReport(intent, type, store, this.config);
            
            try {
                this.context.startActivity(intent);
                this.reportScheduler.onReportStarted();
            } catch (Throwable err) {
            }
        } else {
            Intent intent = new Intent(this.context, HeraCrashService.class);
            attachReport(intent, type, store, this.config);
            
            try {
                this.context.startService(intent);
                this.reportScheduler.onReportStarted();
            } catch (Throwable err) {
            }
        }
    }
    
    /**
     * Throwables whose class name starts with the prefix are reported at once on the calling
     * thread as CAUGHT; others are reported only when PrefsHelper2.isEnabled, on a new thread as
     * BACKGROUND with no thread, and the scheduler then runs again after 20 s.
     */
    private void reportCaught(final Throwable e) {
        String caughtExceptionPrefix = StringDecryptor.decrypt("");
        if (e.getClass().getName().startsWith(caughtExceptionPrefix)) {
            Thread t = Thread.currentThread();
            CacheStore2 store = createReport(t, e);
            sendReport(store, CrashUtils.ReportType.CAUGHT);
        } else if (PrefsHelper2.isEnabled(this.context)) {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    CacheStore2 store = createReport(null, e);
                    sendReport(store, CrashUtils.ReportType.BACKGROUND);
                    
                    reportScheduler.schedule(20 * 1000);
                }
            })).start();
        }
    }
    
    private static void ignoreError(Throwable e) {
    }
}
