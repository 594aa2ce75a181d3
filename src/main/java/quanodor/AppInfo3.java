/*
 * Holds process-wide application and package details in static fields. These are filled either
 * directly through init or by readMetaData, which pulls version, label, icon and manifest
 * meta-data from PackageManager and hands the same values to setup. setup stores the values on its
 * first run and starts a low-priority background thread that resolves the process kind, the
 * operator name and the channel. It then calls, by reflection, a static method with the
 * Application. The plain getters return field defaults such as null, zero or false until setup has
 * stored values. The process kind, version code and channel are computed and cached on first use.
 */
package quanodor;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Static bootstrapper holding app and package info.
 */
public class AppInfo3 {

    /**
     * Manifest meta-data keys: readMetaData uses the first two (the debug flag and a package name
     * override) and getChannel uses the third (the channel); their text comes from ByteSwapCodec
     * at class load.
     */
    private static final String debugMetaKey = ByteSwapCodec.decodeString(new byte[]{});
    private static final String packageMetaKey = ByteSwapCodec.decodeString(new byte[]{});
    private static final String channelMetaKey = ByteSwapCodec.decodeString(new byte[]{});

    private static Application application;
    private static int versionCode;
    private static boolean debuggable;
    private static String packageName;
    private static String versionName;
    private static int icon;
    private static int labelRes;

    /**
     * 0 means the process kind is not yet known, 1 the main process and 2 any other process; only
     * isCurrentProcess sets it.
     */
    private static int processState;
    private static int mode;
    private static long startTime;
    /**
     * Cached channel; null until getChannel or setChannel stores a value, and written under the
     * class lock.
     */
    private static String channel;

    /**
     * Set by setup on its first run; readMetaData checks it to skip the PackageManager lookup once
     * values are stored.
     */
    private static volatile boolean initialized;

    private static LegacyReporter delegate;

    /**
     * Takes the values directly instead of reading the manifest. A later call does not replace
     * stored values, but it still repeats the warm-ups and the reflective notification.
     */
    public static void init(Application app,
                            int versionCode,
                            String versionName,
                            boolean debuggable,
                            String packageName,
                            int labelRes,
                            int icon) {

        setup(app, versionCode, versionName, debuggable, packageName, labelRes, icon);
    }

    private static void setup(Application app,
                       int versionCode,
                       String versionName,
                       boolean debuggable,
                       String packageName,
                       int labelRes,
                       int icon) {


        if (!initialized) {
            AppInfo3.application = app;
            AppInfo3.versionCode = versionCode;
            AppInfo3.versionName = versionName;
            AppInfo3.packageName = packageName;
            AppInfo3.debuggable = debuggable;
            AppInfo3.labelRes = labelRes;
            AppInfo3.icon = icon;

            initialized = true;
        }
        // Everything from here runs on every call, whether or not the values were just stored.
        AppCacheStore.warmUp();

        // Background warmups.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Priority 10 is THREAD_PRIORITY_BACKGROUND, keeping these lookups out of the
                // foreground scheduling class.
                android.os.Process.setThreadPriority(10);
                // Running these now fills the processState and channel caches, so later callers on
                // other threads usually find them ready.
                isCurrentProcess();
                SimOperatorHelper.lookupOperatorName(application, StringDecryptor.decrypt(""));
                getChannel();
            }
        }).start();

        // Runs on the caller's thread, possibly before the background thread has finished.
        notifyInit(app);
    }

    /**
     * 是否在主进程
     * 在多进程的情况下，通过判断进程名来判断是否为主进程
     */
    public static boolean isCurrentProcess() {
        // Only resolves while the state is unknown. If the process name comes back empty, the
        // state stays 0 and the method returns false, and the lookup is retried on the next call.
        if (0 == processState) {
            String processName = ProcessUtils.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                // A process named exactly like packageName counts as the main one. For example,
                // with packageName "app.pkg", a process "app.pkg:remote" gets state 2 and the
                // method returns false. packageName may be the meta-data override set by
                // readMetaData.
                if (processName.equals(packageName)) {
                    processState = 1;
                } else {
                    processState = 2;
                }
            }
        }
        return 1 == processState ? true : false;
    }

    public static boolean isDebug() {
        return debuggable;
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        // A non-positive code from init is treated as unknown and replaced by the PackageManager
        // value, which is then kept.
        if (versionCode <= 0) {
            versionCode = PackageUtils.getVersionCode(application);
        }
        return versionCode;
    }

    public static String getAppName() {
        String name = "";
        // Any failure yields an empty string, such as labelRes 0 having no string resource or no
        // application being stored yet.
        try {
            name = getContext().getString(labelRes);
        } catch (Exception e) {
        }
        return name;
    }

    public static int getIcon() {
        return icon;
    }


    public static long getFreeSpace() {
        return PackageUtils.getFirstInstallTime(application);
    }

    public static long getTotalSpace() {
        return PackageUtils.getLastUpdateTime(application);
    }

    public static File getFilesDirectory(boolean isCache) {
        // getNoBackupFilesDir exists only from API 21. Older devices, and callers passing isCache
        // true, get the regular files directory.
        if (isCache || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return application.getFilesDir();
        } else {
            return application.getNoBackupFilesDir();
        }

    }


    /**
     * 通过 AndroidManifest 中 Meta
     */
    public static void readMetaData(Context context) {
        // Once setup has stored values, through init or an earlier call, the manifest is not read
        // again.
        if (initialized) {
            return;
        }

        try {
            Application app = null;
            if (null != context) {
                // Falls back to the passed context itself when it has no application context but
                // is an Application.
                app = (Application) context.getApplicationContext();
                if (app == null && context instanceof Application) {
                    app = (Application) context;
                }
            }

            String packageName = app.getPackageName();
            // GET_META_DATA is needed; without it applicationInfo.metaData comes back null.
            PackageInfo packageInfo = app.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);

            if (packageInfo != null) {
                int versionCode = packageInfo.versionCode;
                String versionName = packageInfo.versionName;

                // The debug flag is not taken from ApplicationInfo flags; only the meta-data entry
                // can turn it on.
                boolean debuggable = false;

                Bundle meta = packageInfo.applicationInfo.metaData;
                int labelRes = packageInfo.applicationInfo.labelRes;
                int icon = packageInfo.applicationInfo.icon;

                if (null != meta) {
                    if (meta.containsKey(debugMetaKey)) {
                        debuggable =  meta.getBoolean(debugMetaKey, false);
                    }

                    if (meta.containsKey(packageMetaKey)) {
                        // The meta-data entry may replace the real package name, and the replaced
                        // value is what isCurrentProcess compares against.
                        packageName = meta.getString(packageMetaKey, packageName);
                    }
                }

                // A NameNotFoundException skips this call, so nothing is stored and the getters
                // keep their defaults.
                setup(app, versionCode, versionName, debuggable, packageName, labelRes, icon);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    /**
     * 获取渠道号
     */
    public static String getChannel() {
        // The field is read once into a local, so the method returns one consistent value. Two
        // threads may both do the lookup, and each stores what it found.
        String ch = channel;
        if (null == ch) {

            try {
                Context context = getContext();
                String packageName = context.getPackageName();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);

                if (packageInfo != null) {
                    Bundle meta = packageInfo.applicationInfo.metaData;
                    if (null != meta) {
                        // A missing key yields an empty string, not null.
                        ch = meta.getString(channelMetaKey, "");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {

            }

            //如果 META 没有渠道号
            if (null == ch) {
                // Reached when there is no meta-data bundle or the package lookup failed; caching
                // "" stops the lookup from repeating.
                ch = "";
            }

            setChannel(ch);


        }
        return ch;
    }

    public static void setChannel(String ch) {
        // Writes are serialized on the class lock, while the read in getChannel takes no lock.
        synchronized (AppInfo3.class) {
            channel = ch;
        }
    }

    private static void notifyInit(Application app) {
        try {
            // Class and method names are resolved at run time. The method must be public, static
            // and take a single Context, since it is invoked with a null receiver. Any failure,
            // including the class being absent, is ignored.
            Class<?> cls = Class.forName(StringDecryptor.decrypt(""));
            Method method = cls.getMethod(StringDecryptor.decrypt(""), new Class<?>[] {Context.class});
            method.invoke(null, new Object[] {app});

        } catch (Exception e) {
        }
    }

    public static LegacyReporter getDelegate() {
        return null;
    }

}
