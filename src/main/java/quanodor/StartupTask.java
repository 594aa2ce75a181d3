/*
 * Startup Runnable that starts install-referrer collection, reads the device id and queues
 * ShuzilmSdk initialisation on the UI thread with the device id and version name. It then computes
 * the unique id and refreshes Analytics. Only the SDK initialisation is queued; the other steps
 * run in order on the calling thread.
 */
package quanodor;

import android.content.Context;

import bolts.Task;

import defPackage.InstallReferrerHelper;

import java.util.concurrent.Callable;

public class StartupTask implements Runnable {
    @Override
    public void run() {
        Context context = DeviceIds.getContext();
        InstallReferrerHelper.start(context);
        DeviceIds.getDeviceId();


        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String appName = DeviceIds.getVersionName2();
                String uuid = DeviceIds.getDeviceId();
                ShuzilmSdk.init(DeviceIds.getContext(), uuid, appName);
                return true;
            }
        }, Task.UI_THREAD_EXECUTOR);

        UniqueIdProvider.getUniqueId(context);

        Analytics.getInstance().refresh();
    }
}
