package defPackage;

import android.content.Context;
import android.os.IBinder;
import android.os.IBinder.DeathRecipient;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.collection.ArrayMap;
import quanodor.RemotePrefsClient;

final class BinderRegistry {

    static {
        RemotePrefsClient.init(null);
    }

    private static final List<ServiceBinderCache.BinderFetcher> fetchers = new ArrayList<ServiceBinderCache.BinderFetcher>(6);

    public static LocalCacheService getInstance(Context context) {
        synchronized (LocalCacheService.class) {
            if (instance == null) {
                instance = new LocalCacheService(context);
            }
        }
        return instance;
    }

    static void registerFetcher(ServiceBinderCache.BinderFetcher f) {
        synchronized (fetchers) {
            fetchers.add(f);
        }
    }

    static IBinder fetchBinder(Context c, String versionString) {
        synchronized (fetchers) {
            IBinder binder = null;
            for (ServiceBinderCache.BinderFetcher f : fetchers) {
                binder = f.fetchBinder(c, versionString);
                if (binder != null) break;
            }
            return binder;
        }
    }

    static class LocalCacheService extends CacheService.CacheServiceStub {
        private Context context;

        private static final ArrayMap<String, IBinder> bindersByName = new ArrayMap<String, IBinder>();

        static final class LocalDeathRecipient implements DeathRecipient {
            private String serviceName = null;

            public LocalDeathRecipient(String serviceName) {
                this.serviceName = serviceName;
            }

            @Override
            public final void binderDied() {
                synchronized (bindersByName) {
                    bindersByName.remove(serviceName);
                }
            }
        }

        private LocalCacheService(Context context) {
            this.context = context;
        }

        @Override
        public final void removeBinder(String key) throws RemoteException {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            synchronized (bindersByName) {
                IBinder binder = fetchBinder(context, key);
                if (binder != null) {
                    try {
                        binder.linkToDeath(new LocalDeathRecipient(key), 0);
                        bindersByName.put(key, binder);
                    } catch (Exception e) {
                    }
                }
            }
        }

        @Override
        public final IBinder getBinder(String key) throws RemoteException {
            return bindersByName.get(key);
        }

    }

    private static LocalCacheService instance;
}
