/*
 * Registers a PackageChangeReceiver and a SystemEventReceiver on the given context, each with its
 * own intent filter. The receiver objects are kept in static fields and reused on later calls. The
 * first filter matches two actions limited to one data scheme; the second matches two actions with
 * no data constraint.
 */
package quanodor;

import android.content.Context;
import android.content.IntentFilter;

public class ReceiverRegistrar {
    private static PackageChangeReceiver packageReceiver;
    private static SystemEventReceiver systemReceiver;
    public static void registerReceivers(Context context) {
        if (null == packageReceiver) {
            packageReceiver = new PackageChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        // With a data scheme set, this filter only matches intents that carry data of that scheme.
        filter.addDataScheme(StringDecryptor.decrypt(""));
        context.registerReceiver(packageReceiver, filter);

        if (null == systemReceiver) {
            systemReceiver = new SystemEventReceiver();
        }
        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction(StringDecryptor.decrypt(""));
        systemFilter.addAction(StringDecryptor.decrypt(""));
        context.registerReceiver(systemReceiver, systemFilter);
    }
}
