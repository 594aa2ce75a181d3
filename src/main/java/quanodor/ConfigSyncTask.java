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
        if (!NetworkUtils.isNetworkConnected(context))
            return false;

        Bundle extras = new Bundle();
        extras.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        if (savedParams != null) {
            extras.putLong(StringDecoder.decode(""), savedParams.getLong(StringDecoder.decode(""), 0));
            extras.putString(StringDecoder.decode(""), savedParams.getString(StringDecoder.decode(""), ""));
        }
        EventLogger5.Tracker.logBundle(extras);
        SyncConfig config = SyncManager.getInstance().getConfig();
        RequestExecutor executor = new RequestExecutor(context, new ConfigRequest2(context, config), new ResponseParser2(context));
        FetchResult result = executor.execute();
        boolean parsed = false;
        Bundle evtParams = new Bundle();
        if (result.code == 0) {
            parsed = true;
            SyncResponse config2 = (SyncResponse) result.data;
            if (config2 != null && config2.configs != null && !config2.configs.isEmpty()) {
                evtParams.putString(StringDecoder.decode(""), config2.message);
                int version = LocalPreferences.getInt6(context, StringDecoder.decode(""), StringDecoder.decode(""), 0);
                if (config2.version == version) {
                    evtParams.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    evtParams.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                    EventLogger5.logParams(config2.configs);
                    storeConfig(context, config2);
                    Intent intent = new Intent(SyncFacade.ACTION_UPDATE);
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
            } else if (config2 != null) {
                evtParams.putString(StringDecoder.decode(""), config2.message);
            }
        }
        evtParams.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        evtParams.putString(StringDecoder.decode(""), "" + result.code);
        EventLogger5.Tracker.logBundle(evtParams);

        return parsed;
    }

    private void storeConfig(Context context, SyncResponse config) {
        Bundle extras = new Bundle();
        if (config.extra != null) {
            extras.putString(StringDecoder.decode(""), config.extra);
        }
        extras.putInt(StringDecoder.decode(""), config.version);
        LocalPreferences.putBundle(context, StringDecoder.decode(""), extras);

        LocalPreferences.clear(context, StringDecoder.decode(""));
        Bundle bundle = new Bundle();
        Iterator<Map.Entry<String, String>> iter = config.configs.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            bundle.putString(entry.getKey(), entry.getValue());
        }
        LocalPreferences.putBundle(context, StringDecoder.decode(""), bundle);
    }
}
