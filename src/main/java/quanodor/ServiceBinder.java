/*
 * Exposes the binder and component name of a RemoteService. getBinder calls asBinder on the
 * service field, so that field must be set first.
 */
package quanodor;

import android.content.ComponentName;
import android.os.IBinder;

public final class ServiceBinder {
    private static final String TAG = StringDecryptor.decrypt("");


    private RemoteService service;

    private ComponentName componentName;


    IBinder getBinder() {
        return service.asBinder();
    }

    ComponentName getComponentName() {
        return componentName;
    }
}
