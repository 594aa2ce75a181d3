/*
 * Returns the concrete classes for two job services, a service and a broadcast receiver, so code
 * needing these types asks here instead of naming the classes itself. Each method returns a fixed
 * class literal.
 */
package quanodor;

import android.app.Service;
import android.app.job.JobService;
import android.content.BroadcastReceiver;

import defPackage.DelegatingReceiver;
import defPackage.PlaceholderServiceC;
import defPackage.PlaceholderServiceH;
import defPackage.PlaceholderServiceI;

public class ComponentClasses {
    public static Class<? extends JobService> jobServiceClass() {
        return PlaceholderServiceC.class;
    }

    public static Class<? extends JobService> secondaryJobServiceClass() {
        return PlaceholderServiceH.class;
    }

    public static Class<? extends Service> serviceClass() {
        return PlaceholderServiceI.class;
    }

    public static Class<? extends BroadcastReceiver> receiverClass() {
        return DelegatingReceiver.class;
    }
}
