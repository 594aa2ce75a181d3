// Stand-in for the Huawei AGConnect core (service discovery) that the app's ServiceDiscoverer and ComponentRegistry call.
package com.huawei.agconnect.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
