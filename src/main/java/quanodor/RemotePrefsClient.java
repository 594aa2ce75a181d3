/*
 * Client for preference files kept behind a binder service. Each call looks up an IRemotePrefs
 * through ServiceBinderCache and forwards the file name, key and value. init registers binderHook,
 * which answers a fetch for one specific key with a single SharedPreferencesService built lazily
 * in this process. Writes have no local fallback and report false when the service is missing or
 * the call fails. getAll alone skips the service once SharedPreferencesService.initialized is set.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import defPackage.ServiceBinderCache;

/**
 * Reads and writes shared preferences through a remote service; reads fall back to
 * local multi-process preference files when the service is not reachable.
 */
public final class RemotePrefsClient {

    /**
     * Answers only its one decoded key and returns null for every other key.
     */
    private static final ServiceBinderCache.BinderFetcher binderHook = new ServiceBinderCache.BinderFetcher() {
        @Override
        public IBinder fetchBinder(Context context, String key) {
            final String desiredKey = StringDecryptor.decrypt("");
            if (desiredKey.equals(key)) {
                return getService(context);
            }
            return null;
        }
    };
    /**
     * Built on first fetch under the class lock and kept for the rest of the process; nothing here
     * resets it.
     */
    private static SharedPreferencesService sService;

    // Tries the lookup a second time when the first one yields nothing.
    private static IRemotePrefs ensureRemote(Context pContext) {
        // Only the writers use this retry; the readers, putBundle, remove and clear make a single
        // attempt.
        IRemotePrefs service = fetchRemote(pContext);
        if (service == null) {
            service = fetchRemote(pContext);
        }
        return service;
    }

    private static IRemotePrefs fetchRemote(Context pContext) {
        // The converter turns the binder the cache finds into SharedPreferencesService's
        // interface; the result is then cast to IRemotePrefs, so it must implement that type.
        String interfaceKey = StringDecryptor.decrypt("");
        ServiceBinderCache.BinderConverter converter = new ServiceBinderCache.BinderConverter() {
            @Override
            public <TS extends IInterface> TS asInterface(IBinder binder) {
                return (TS) SharedPreferencesService.asInterface(binder);
            }
        };
        return (IRemotePrefs) ServiceBinderCache.getInterface(pContext, interfaceKey, converter);
    }

    private static SharedPreferencesService getService(Context context) {
        if (sService == null) {
            synchronized (RemotePrefsClient.class) {
                if (sService == null) {
                    // Keeps the application context when there is one, falling back to the given
                    // context.
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext == null) {
                        applicationContext = context;
                    }
                    sService = new SharedPreferencesService(applicationContext);
                }
            }
        }
        return sService;
    }

    public static void init(Context context) {
        // The context is not used; only the fetcher registration happens here.
        ServiceBinderCache.registerFetcher(binderHook);
    }

    /*-----------------------get----------------------------------*/

    public static String getString(Context ctx, String filename, String key, String defValue) {
        // SecurityException is caught alongside RemoteException, so a denied call also ends in the
        // local read.
        try {
            IRemotePrefs service = fetchRemote(ctx);
            if (service != null) {
                return service.getString(filename, key, defValue);
            }
        } catch (RemoteException | SecurityException e) {
        }
        // Returns defValue when neither the service nor the local file has the key.
        return MultiProcessPrefs.getPrefs(ctx, filename).getString(key, defValue);
    }

    public static boolean getBoolean(Context ctx, String filename, String key, boolean defValue) {
        try {
            IRemotePrefs service = fetchRemote(ctx);
            if (service != null) {
                return service.getBoolean(filename, key, defValue);
            }
        } catch (RemoteException | SecurityException e) {
        }
        return MultiProcessPrefs.getPrefs(ctx, filename).getBoolean(key, defValue);
    }

    public static int getInt(Context ctx, String filename, String key, int defValue) {
        try {
            IRemotePrefs service = fetchRemote(ctx);
            if (service != null) {
                return service.getInt(filename, key, defValue);
            }
        } catch (RemoteException | SecurityException e) {
        }
        return MultiProcessPrefs.getPrefs(ctx, filename).getInt(key, defValue);
    }

    public static long getLong(Context ctx, String filename, String key, long defValue) {
        try {
            IRemotePrefs service = fetchRemote(ctx);
            if (service != null) {
                return service.getLong(filename, key, defValue);
            }
        } catch (RemoteException | SecurityException e) {
        }
        return MultiProcessPrefs.getPrefs(ctx, filename).getLong(key, defValue);
    }

    public static List<String> getStringList(Context ctx, String filename, String key) {
        try {
            IRemotePrefs service = fetchRemote(ctx);
            if (service != null) {
                // The service's list is returned as is; only the local path turns a missing or
                // empty set into null.
                return service.getStringSet(filename, key);
            }
        } catch (RemoteException | SecurityException e) {
        }
        SharedPreferences sp = MultiProcessPrefs.getPrefs(ctx, filename);
        Set<String> set = sp.getStringSet(key, null);
        if (set == null || set.isEmpty()) {
            return null;
        }
        // Copying into an ArrayList gives the caller a list it may change freely; its order
        // follows the set's iteration and is not defined.
        List<String> list = new ArrayList<>();
        list.addAll(set);
        return list;
    }

    @Deprecated
    public static Set<String> getStringSet(Context context, String filename, String key) {
        // Built on getStringList, so duplicates in a remote list collapse here, and every case
        // that list returns null for also gives null.
        List<String> list = getStringList(context, filename, key);
        if (list != null) {
            Set<String> set = new HashSet<>();
            set.addAll(list);
            return set;
        } else {
            return null;
        }
    }

    public static Map<String, ?> getAll(Context ctx, String filename) {

        // Once the flag is set, the private file is read directly in this process instead of
        // asking the service.
        if (SharedPreferencesService.initialized) {
            SharedPreferences sp = ctx.getSharedPreferences(filename, Context.MODE_PRIVATE);
            return sp.getAll();
        } else {
            // Only RemoteException is caught on this path; a SecurityException from the lookup or
            // the call reaches the caller.
            IRemotePrefs service = fetchRemote(ctx);
            if (service != null) {
                CursorWindow result = null;
                try {
                    result = service.queryAll(filename);
                    if (result != null) {
                        // the whole preference file arrives as a marshalled Bundle in the first cell
                        byte[] bytes = result.getBlob(0, 0);
                        if (bytes != null) {
                            // unmarshall followed by setDataPosition(0) rewinds the parcel so
                            // createFromParcel reads the Bundle from its start.
                            Parcel parcel = Parcel.obtain();
                            parcel.unmarshall(bytes, 0, bytes.length);
                            parcel.setDataPosition(0);
                            Bundle bundle = Bundle.CREATOR.createFromParcel(parcel);
                            parcel.recycle();

                            Set<String> keySet = bundle.keySet();
                            if (keySet != null) {
                                Map<String, Object> map = new HashMap<>();
                                // Values are copied with whatever types the Bundle holds, so ints,
                                // longs and string sets keep their types.
                                for (String key : keySet) {
                                    Object value = bundle.get(key);
                                    map.put(key, value);
                                }
                                return map;
                            }
                        }
                    }
                } catch (RemoteException e) {
                    // ignore
                } finally {
                    // Once obtained, the cursor window is closed on every path, including when the
                    // blob is missing.
                    if (result != null) {
                        result.close();
                    }
                }
            }
            // Null rather than an empty map when there is no service, no result, no blob, or the
            // call fails.
            return null;
        }
    }

    /*-----------------------put----------------------------------*/

    public static boolean putString(Context ctx, String filename, String key, String value) {
        // True only says the service call returned without a RemoteException. False means no
        // service was found after two lookups or the call threw; a SecurityException is not
        // caught.
        try {
            IRemotePrefs service = ensureRemote(ctx);
            if (service != null) {
                service.putString(filename, key, value);
                return true;
            }
        } catch (RemoteException e) {
            // ignore
        }
        return false;
    }

    @Deprecated
    public static void putBooleanCompat(Context context, String filename, String key, boolean value) {
        // The deprecated compat wrappers drop the boolean result of the call they forward to.
        putBoolean(context, filename, key, value);
    }

    public static boolean putBoolean(Context ctx, String filename, String key, boolean value) {
        try {
            IRemotePrefs service = ensureRemote(ctx);
            if (service != null) {
                service.putBoolean(filename, key, value);
                return true;
            }
        } catch (RemoteException e) {
            // ignore
        }
        return false;
    }

    @Deprecated
    public static void putIntCompat(Context context, String filename, String key, int value) {
        putInt(context, filename, key, value);
    }

    public static boolean putInt(Context ctx, String filename, String key, int value) {
        try {
            IRemotePrefs service = ensureRemote(ctx);
            if (service != null) {
                service.putInt(filename, key, value);
                return true;
            }
        } catch (RemoteException e) {
            // ignore
        }
        return false;
    }

    @Deprecated
    public static void putLongCompat(Context context, String filename, String key, long value) {
        putLong(context, filename, key, value);
    }

    public static boolean putLong(Context ctx, String filename, String key, long value) {
        try {
            IRemotePrefs service = ensureRemote(ctx);
            if (service != null) {
                service.putLong(filename, key, value);
                return true;
            }
        } catch (RemoteException e) {
            // ignore
        }
        return false;
    }

    @Deprecated
    public static void putStringListCompat(Context ctx, String filename, String key, List<String> value) {
        putStringList(ctx, filename, key, value);
    }

    public static boolean putStringList(Context ctx, String filename, String key, List<String> value) {
        try {
            IRemotePrefs service = ensureRemote(ctx);
            if (service != null) {
                // Unlike putStringSet, a null list is forwarded to the service rather than turned
                // into a removal.
                service.putStringSet(filename, key, value);
                return true;
            }
        } catch (RemoteException e) {
            // ignore
        }
        return false;
    }

    public static boolean putStringSet(Context ctx, String filename, String key, Set<String> value) {
        try {
            IRemotePrefs service = ensureRemote(ctx);
            if (service != null) {
                // A null set removes the key instead; putStringSet(ctx, f, k, null) calls
                // removeKey(f, k) and returns true.
                if (value != null) {
                    // The set is copied into a list because the service takes a List; the order
                    // follows the set's iteration.
                    List<String> list = new ArrayList<>();
                    list.addAll(value);
                    service.putStringSet(filename, key, list);
                } else {
                    service.removeKey(filename, key);
                }
                return true;
            }
        } catch (RemoteException e) {
            // ignore
        }
        return false;
    }

    public static void putBundle(Context ctx, String filename, Bundle bundle) {
        try {
            // One lookup and no result is reported; when no service is found, the bundle is
            // dropped silently.
            IRemotePrefs service = fetchRemote(ctx);
            if (service != null) {
                service.putBundle(filename, bundle);
            }
        } catch (RemoteException e) {
            // ignore
        }
    }

    /*--------------------------------------------------*/

    public static void remove(Context ctx, String filename, String key) {
        try {
            // When no service is found nothing happens; the MultiProcessPrefs file is not touched.
            IRemotePrefs service = fetchRemote(ctx);
            if (service != null) {
                service.removeKey(filename, key);
            }
        } catch (RemoteException e) {
            // ignore
        }
    }

    public static void clear(Context ctx, String filename) {
        try {
            // Clears the file on the service side only; the local multi-process file that readers
            // fall back to is left as it is.
            IRemotePrefs service = fetchRemote(ctx);
            if (service != null) {
                service.clearPrefs(filename);
            }
        } catch (RemoteException e) {
            // ignore
        }
    }

}
