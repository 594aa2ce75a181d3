// Stand-in for the update SDK's dispatcher to its update service: intents go out as local broadcasts.
package com.huawei.updatesdk.service.client;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.updatesdk.intent.SafeIntent;
import com.huawei.updatesdk.service.d.a2.c_2;

public class ServiceClient {
    private static final ServiceClient INSTANCE = new ServiceClient();

    public static ServiceClient getInstance() {
        return INSTANCE;
    }

    public void dispatch(SafeIntent intent) {
        Context context = c_2.a().b();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent.getIntent());
        }
    }

    public void dispatchWithResult(SafeIntent intent) {
        Context context = c_2.a().b();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent.getIntent());
        }
    }
}
