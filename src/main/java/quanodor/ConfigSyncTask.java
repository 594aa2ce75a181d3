/*
 * Callable, run for sync jobs, that downloads a key-value configuration and stores it locally when
 * its version changes. It logs a start event with values copied from the saved job parameters,
 * then posts a ConfigRequest2 built from SyncManager's current SyncConfig. It compares the
 * returned version with the stored one. On a new version it logs and stores the configs and sends
 * ACTION_UPDATE within this app. A result event carrying the response code is logged whenever a
 * request was made. The returned Boolean only reports whether the response code was 0.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

public class ConfigSyncTask implements Callable<Boolean> {
    private PersistableBundleCompat savedParams;

    @Override
    public Boolean call() throws Exception {
        return runSync();
    }

    ConfigSyncTask(PersistableBundleCompat persistableBundleCompat) {
        savedParams = persistableBundleCompat;
    }

    public Boolean runSync() {
        Context context = DeviceIds.getContext();
        // Without a network connection the task returns false immediately, sends no request and
        // logs nothing.
        if (!NetworkUtils.isNetworkConnected(context))
            return false;

        Bundle extras = new Bundle();
        extras.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (savedParams != null) {
            extras.putLong(StringDecryptor.decrypt(""), savedParams.getLong(StringDecryptor.decrypt(""), 0));
            extras.putString(StringDecryptor.decrypt(""), savedParams.getString(StringDecryptor.decrypt(""), ""));
        }
        EventLogger5.BundleEvent.logBundle(extras);
        SyncConfig config = SyncManager.getInstance().getConfig();
        RequestExecutor executor = new RequestExecutor(context, new ConfigRequest2(context, config), new ResponseParser2(context));
        FetchResult result = executor.execute();
        boolean parsed = false;
        Bundle evtParams = new Bundle();
        // parsed is true for any code-0 response, even one with a null body or no configs.
        if (result.code == 0) {
            parsed = true;
            SyncResponse config2 = (SyncResponse) result.data;
            if (config2 != null && config2.configs != null && !config2.configs.isEmpty()) {
                evtParams.putString(StringDecryptor.decrypt(""), config2.message);
                int version = LocalPreferences.getInt(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 0);
                // An unchanged version is only recorded in the event bundle; stored values are
                // left alone and no broadcast is sent.
                if (config2.version == version) {
                    evtParams.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    evtParams.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    EventLogger5.logParams(config2.configs);
                    storeConfig(context, config2);
                    Intent intent = new Intent(SyncFacade.ACTION_UPDATE);
                    // setPackage limits the update broadcast to receivers inside this app.
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
            } else if (config2 != null) {
                evtParams.putString(StringDecryptor.decrypt(""), config2.message);
            }
        }
        evtParams.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        evtParams.putString(StringDecryptor.decrypt(""), "" + result.code);
        EventLogger5.BundleEvent.logBundle(evtParams);

        return parsed;
    }

    /**
     * Writes the version and optional extra into one preferences bundle. It then clears a
     * preferences store before writing every entry of the new map into a fresh bundle, so keys
     * missing from the new config are not carried over from the old one.
     */
    private void storeConfig(Context context, SyncResponse config) {
        Bundle extras = new Bundle();
        if (config.extra != null) {
            extras.putString(StringDecryptor.decrypt(""), config.extra);
        }
        extras.putInt(StringDecryptor.decrypt(""), config.version);
        LocalPreferences.putBundle(context, StringDecryptor.decrypt(""), extras);

        LocalPreferences.clear(context, StringDecryptor.decrypt(""));
        Bundle bundle = new Bundle();
        Iterator<Map.Entry<String, String>> iter = config.configs.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            bundle.putString(entry.getKey(), entry.getValue());
        }
        LocalPreferences.putBundle(context, StringDecryptor.decrypt(""), bundle);
    }
}
