package quanodor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class ReportIntents {
    private static final byte[] VALUE_BYTES = {};

    private static String cancelAction(String str) {
        return str + StringDecryptor.decrypt("");
    }

    private static String downloadAction(String str) {
        return str + StringDecryptor.decrypt("");
    }

    private static String installAction(String str) {
        return str + StringDecryptor.decrypt("");
    }

    private static String openAction(String str) {
        return str + StringDecryptor.decrypt("");
    }

    private static String retryAction(String str) {
        return str + StringDecryptor.decrypt("");
    }

    public static PendingIntent installPendingIntent(Context context, UpdateInfo updateInfo, long j2, String str) {
        return buildPendingIntent(context, installAction(context.getPackageName()), 1, updateInfo, j2, str);
    }

    public static PendingIntent openPendingIntent(Context context, UpdateInfo updateInfo, long j2, String str) {
        return buildPendingIntent(context, openAction(context.getPackageName()), 2, updateInfo, j2, str);
    }

    public static PendingIntent downloadPendingIntent(Context context, UpdateInfo updateInfo, long j2, String str) {
        return buildPendingIntent(context, downloadAction(context.getPackageName()), 3, updateInfo, j2, str);
    }

    public static PendingIntent cancelPendingIntent(Context context, UpdateInfo updateInfo, long j2, String str) {
        return buildPendingIntent(context, cancelAction(context.getPackageName()), 4, updateInfo, j2, str);
    }

    public static PendingIntent retryPendingIntent(Context context, UpdateInfo updateInfo, long j2, String str) {
        return buildPendingIntent(context, retryAction(context.getPackageName()), 5, updateInfo, j2, str);
    }

    private static PendingIntent buildPendingIntent(Context context, String str, int i2, UpdateInfo updateInfo, long j2, String str2) {
        Intent intent = new Intent(str);
        updateInfo.writeToIntent(intent);
        intent.putExtra(StringDecryptor.decrypt(""), j2);
        intent.putExtra(StringDecryptor.decrypt(""), str2);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, i2, intent, 134217728);
    }

    public void dispatch(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (installAction(context.getPackageName()).equals(action) || openAction(context.getPackageName()).equals(action) || downloadAction(context.getPackageName()).equals(action) || cancelAction(context.getPackageName()).equals(action)) {
            handleAction(context, intent);
        } else if (retryAction(context.getPackageName()).equals(action)) {
            handleRetry(context, intent);
        }
    }

    private void handleAction(Context context, Intent intent) {
        String action = intent.getAction();
        UpdateInfo readFromIntent = UpdateInfo.readFromIntent(intent);
        if (readFromIntent == null) {
            return;
        }
        UpdateManager instance = UpdateManager.getInstance();
        DialogListener dialogListener = instance.getUpdateConfig().getDialogListener();
        boolean z = false;
        String stringExtra = intent.getStringExtra(StringDecryptor.decrypt(""));
        long longExtra = intent.getLongExtra(StringDecryptor.decrypt(""), -1L);
        if (installAction(context.getPackageName()).equals(action)) {
            if (dialogListener != null) {
                dialogListener.onInstall();
            }
            if (new InstallAction(readFromIntent, false, stringExtra).execute(context)) {
                z = true;
            }
            reportResult(context, intent, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), z ? 1 : 0, readFromIntent);
        } else if (openAction(context.getPackageName()).equals(action)) {
            if (dialogListener != null) {
                dialogListener.onOpen();
            }
            instance.canUpdate(context, readFromIntent);
            StatsReporter2.reportEvent(67305333, BundleFactory2.createBundle(longExtra, stringExtra, StringDecryptor.decrypt(readFromIntent.isPluginType() ? "" : ""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(new String(VALUE_BYTES)), 1, readFromIntent.tag, readFromIntent.versionCode, readFromIntent.appName, readFromIntent.getUpdateState(context)), true);
        } else if (downloadAction(context.getPackageName()).equals(action)) {
            if (dialogListener != null) {
                dialogListener.onDownload();
            }
            if (new MarketLauncher(readFromIntent, stringExtra).execute(context)) {
                z = true;
            }
            StatsReporter2.reportEvent(67305333, BundleFactory2.createBundle(longExtra, stringExtra, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(new String(VALUE_BYTES)), z ? 1 : 0, readFromIntent.tag, readFromIntent.versionCode, readFromIntent.appName, readFromIntent.getUpdateState(context)), true);
        } else if (cancelAction(context.getPackageName()).equals(action)) {
            String decrypt = StringDecryptor.decrypt("");
            String name = instance.getUpdateConfig().getName();
            if (new CancelAction(name, readFromIntent, stringExtra).execute(context)) {
                z = true;
            }
            StatsReporter2.reportEvent(67305333, BundleFactory2.createBundle(longExtra, stringExtra, decrypt, StringDecryptor.decrypt(""), StringDecryptor.decrypt(new String(VALUE_BYTES)), z ? 1 : 0, name, readFromIntent.versionCode, readFromIntent.appName, readFromIntent.getUpdateState(context)), true);
        }
    }

    private void handleRetry(Context context, Intent intent) {
        UpdateInfo readFromIntent = UpdateInfo.readFromIntent(intent);
        if (readFromIntent == null) {
            return;
        }
        reportResult(context, intent, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 1, readFromIntent);
    }

    private void reportResult(Context context, Intent intent, String str, String str2, int i2, UpdateInfo updateInfo) {
        File file;
        String decrypt;
        String absolutePath;
        try {
            file = PluginDownloader.getInstance(context).getTargetFile(updateInfo.packageName);
        } catch (Exception unused) {
            file = null;
        }
        if (updateInfo.isWebType()) {
            decrypt = StringDecryptor.decrypt(InstallChecker.isFromUnknownSource(context) ? "" : "");
            absolutePath = updateInfo.tag;
        } else if (updateInfo.isPluginType()) {
            decrypt = StringDecryptor.decrypt("");
            absolutePath = updateInfo.tag;
        } else if (updateInfo.isInstallable()) {
            decrypt = StringDecryptor.decrypt("");
            absolutePath = updateInfo.tag;
        } else if (updateInfo.isVisible() || updateInfo.isBackground()) {
            decrypt = MarketHelper.isDevelopmentEnabled(context) ? StringDecryptor.decrypt(new String(VALUE_BYTES)) : StringDecryptor.decrypt("") + StringDecryptor.decrypt(new String(VALUE_BYTES));
            absolutePath = file == null ? updateInfo.tag : file.getAbsolutePath();
        } else {
            decrypt = StringDecryptor.decrypt("");
            absolutePath = file == null ? updateInfo.tag : file.getAbsolutePath();
        }
        String str3 = absolutePath;
        String stringExtra = intent.getStringExtra(StringDecryptor.decrypt(""));
        long longExtra = intent.getLongExtra(StringDecryptor.decrypt(""), -1L);
        StatsReporter2.reportEvent(67305333, BundleFactory2.createBundle(longExtra, stringExtra, decrypt, str, str2, i2, str3, updateInfo.versionCode, updateInfo.packageName, updateInfo.getUpdateState(context)), true);
    }
}
