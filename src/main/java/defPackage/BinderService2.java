package defPackage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Hands other processes the binder cache (BinderRegistry's LocalCacheService) that ServiceBinderCache binds to. */
public class BinderService2 extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return BinderRegistry.getInstance(this);
    }
}
