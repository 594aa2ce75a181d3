package defPackage;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IBinder.DeathRecipient;
import android.os.IInterface;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import quanodor.StringDecryptor;
import sharedpref.parcel.BinderWrapper;

public class ServiceBinderCache {
    private static final ArrayMap<String, IBinder> binderCache = new ArrayMap<>(4);
    public static volatile boolean useLocalFallback = false;

    static CacheService cachedService;

    private static Object lock = new Object();

    public static void registerFetcher(BinderFetcher f) {
        BinderRegistry.registerFetcher(f);
    }

    private static boolean removeBinder(CacheService cs, String versionString) {
        if (TextUtils.isEmpty(versionString)) return false;
        if (cs == null) return false;
        try {
            cs.removeBinder(versionString);
            synchronized (lock) {
                binderCache.remove(versionString);
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    private static IBinder fetchBinder(Context context, String versionString) {
        IBinder binder_holder = null;
        synchronized (lock) {
            binder_holder = binderCache.get(versionString);
        }
        if (binder_holder != null && binder_holder.isBinderAlive()) return binder_holder;
        if (useLocalFallback) {
            binder_holder = BinderRegistry.fetchBinder(context, versionString);
            synchronized (lock) {
                binderCache.put(versionString, binder_holder);
            }
            return binder_holder;
        }
        CacheService cs = getService(context);
        if (cs == null) return null;
            try {
                binder_holder = cs.getBinder(versionString);
                if (binder_holder == null) {
                    if(removeBinder(cs, versionString)) {
                        binder_holder = cs.getBinder(versionString);
                    }
                }
                if (binder_holder != null) {
                    CacheDeathRecipient deathRecipient = new CacheDeathRecipient(versionString);
                    binder_holder.linkToDeath(deathRecipient, 0);
                    synchronized (lock) {
                        binderCache.put(versionString, binder_holder);
                    }
                }
            } catch (Exception e) {
            }
        return binder_holder;
    }

    public interface BinderConverter {
        <TS extends IInterface> TS asInterface(IBinder b);
    }

    public interface BinderFetcher {
        IBinder fetchBinder(Context c, String versionString);
    }

    static class CacheDeathRecipient implements DeathRecipient {
        private String serviceName = null;
        public CacheDeathRecipient(String serviceName) {
            this.serviceName = serviceName;
        }
        @Override
        public final void binderDied() {
            synchronized (lock) {
                binderCache.remove(serviceName);
            }
        }
    }

    public static <TS extends IInterface> TS getInterface(Context c, String serviceIdentifier, BinderConverter bc) {
        if (c.getApplicationContext() != null) c = c.getApplicationContext();
        IBinder binder = fetchBinder(c, serviceIdentifier);
        if (binder == null) binder = fetchBinder(c, serviceIdentifier);// 失败后尝试再次调用一次service
        if (binder != null && !binder.pingBinder()) binder = fetchBinder(c, serviceIdentifier);
        if(binder != null) {
            if(useLocalFallback) {
                if(binder instanceof IInterface) {
                    return (TS) binder;
                }

                return bc.asInterface(binder);
            } else {
                return bc.asInterface(binder);
            }
        }

        return null;
    }

    private static boolean bound = false;
    static CacheService pendingService;
    private static ServiceConnection connection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (lock) {
                bound = true;
            }
            if (service != null) {
                CacheService cs = CacheService.CacheServiceStub.asInterface(service);
                synchronized (lock) {
                    pendingService = cs;
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            synchronized (lock) {
                pendingService = null;
                bound = false;
            }
        }
    };

    private static CacheService getService(Context context) {
        CacheService cs = null;
        synchronized (lock) {
            cs = cachedService;
            if (cs == null) {
                cs = pendingService;
                cachedService = cs;
            }
        }
        if (cs == null) {
            boolean newBound = false;
            synchronized (lock) {
                if (!bound) {
                    newBound = true;
                    bound = true;
                }
            }
            if (newBound) {
                try {
                    Intent intent = new Intent(context, BinderService2.class);
                    context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    synchronized (lock) {
                        bound = false;
                    }
                }
            }
            IBinder bnd = null;
            try {
                final Uri contentUri = Uri.parse(StringDecryptor
                        .decrypt("") + AuthorityHelper.getAuthority(context));
                final Bundle bundle = context.getContentResolver().call(contentUri, StringDecryptor.decrypt(""), null, null);
                if (bundle != null) {
                    if (supportsBinderInBundle()) {
                        bnd = bundle.getBinder(StringDecryptor.decrypt(""));
                    } else {
                        // The binder cannot be put into the bundle directly, so it comes inside a parcelable wrapper
                        bundle.setClassLoader(BinderWrapper.class.getClassLoader());
                        BinderWrapper wrapper = bundle.getParcelable(StringDecryptor.decrypt(""));
                        bnd = wrapper.binder;
                    }
                }
            } catch (Exception e) {
            }
            if (bnd != null) {
                cs = CacheService.CacheServiceStub.asInterface(bnd);
            }
            synchronized (lock) {
                if (cs == null) cs = pendingService;
                cachedService = cs;
            }
        }
        if (cs != null) {
            try {
                cs.asBinder().linkToDeath(deathRecipient, 0);
            } catch (Exception e) {
                cs = null;
            }
        }
        synchronized (lock) {
            if (cs == null) cachedService = null;
            if (cachedService == null) cs = null;
        }
        return cs;
    }

    private static DeathRecipient deathRecipient = new DeathRecipient() {

        @Override
        public final void binderDied() {
            synchronized (lock) {
                cachedService = null;
                binderCache.clear();
            }
        }
    };

    static boolean supportsBinderInBundle() {
        try {
            Bundle bundle = new Bundle();
            bundle.putBinder("", null);
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

}
