package quanodor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class PackageAddedReceiver extends BroadcastReceiver {
    private PackageAddedReceiver() {
    }

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addDataScheme(StringDecryptor.decrypt(""));
        context.registerReceiver(new PackageAddedReceiver(), intentFilter);
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action != null && StringDecryptor.decrypt("").equals(action)) {
            String dataString = intent.getDataString();
            if (TextUtils.isEmpty(TaskStore.readString(context, dataString))) {
                return;
            }
            int minVersionCode = TaskStore.readIntOrMin(context, dataString);
            if (minVersionCode == Integer.MIN_VALUE) {
                return;
            }
            int versionCodeOf = PackageUtils.getVersionCodeOf(context, dataString);
            if (versionCodeOf < minVersionCode) {
                return;
            }
            // Only handle installs that happened within the last hour
            if (System.currentTimeMillis() - TaskStore.readLong(context, dataString) > 3600000L) {
                return;
            }
            String hashedId = DeviceIds.getHashedId();
            String installerPackageName = context.getPackageManager().getInstallerPackageName(dataString);
            StatsReporter2.reportEvent(67285109, BundleFactory2.createBundle(StringDecryptor.decrypt(""), hashedId, installerPackageName, 0L, versionCodeOf, dataString), false);
            TaskInfo loadTask2 = TaskStore.loadTask(context, dataString);
            if (loadTask2.state > -1) {
                try {
                    UpdateInfo updateInfo = new UpdateInfo(loadTask2, context.getPackageManager().getPackageInfo(dataString, 0));
                    UpdateManager.getInstance().startUpdate(context, updateInfo);
                } catch (Exception unused) {
                }
            }
            TaskStore.removeKey(context, dataString);
        }
    }
}
