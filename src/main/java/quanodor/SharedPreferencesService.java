/*
 * Exposes LocalPreferences to other processes as a Binder service. Each get/put call is delegated
 * with the caller's preference file name. queryAll bundles a whole file, marshals it into a Parcel
 * and returns the bytes as one blob in a one-cell CursorWindow. Change listeners are grouped into
 * one PreferenceObserver per file/key pair in a HashMap that is only touched on the main thread.
 * Each observer forwards matching SharedPreferences changes to its remote callbacks.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SharedPreferencesService extends IRemotePrefs.Stub {
    private final Context context;
    /**
     * Keyed by pref + key string concatenation; a null key, as used by the *AllKeys methods, makes
     * the key the pref name followed by "null".
     */
    private final HashMap<String, PreferenceObserver> listeners = new HashMap<>();
    /**
     * Bound to the main looper so registration calls arriving on Binder threads can be moved
     * there.
     */
    private Handler handler;

    SharedPreferencesService(Context context) {
        Context c = context.getApplicationContext();
        // Prefers the application context and falls back to the given one when it is null.
        this.context = (c == null) ? context : c;
        initialized = true;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public CursorWindow queryAll(String pref) throws RemoteException {
        Map<String, ?> map = LocalPreferences.getAll(context, pref);
        // A null or empty file returns null rather than an empty window.
        if (map != null && !map.isEmpty()) {
            Bundle bundle = new Bundle();
            Set<? extends Map.Entry<String, ?>> set = map.entrySet();
            for (Map.Entry<String, ?> entry : set) {
                String k = entry.getKey();
                Object v = entry.getValue();
                // Entries with a null key or value are skipped, and values of any type not listed
                // below are silently dropped.
                if (v != null && k != null) {
                    if (v instanceof String) {
                        bundle.putString(k, (String) v);
                    } else if (v instanceof Integer) {
                        bundle.putInt(k, (Integer) v);
                    } else if (v instanceof Long) {
                        bundle.putLong(k, (Long) v);
                    } else if (v instanceof Float) {
                        bundle.putFloat(k, (Float) v);
                    } else if (v instanceof Boolean) {
                        bundle.putBoolean(k, (Boolean) v);
                    } else if (v instanceof List<?>) {
                        // Copied as an ArrayList<String> without checking element types; the
                        // elements are assumed to be strings.
                        List list = (List) v;
                        ArrayList<String> finalList = new ArrayList<>(list);
                        bundle.putStringArrayList(k, finalList);
                    } else if (v instanceof Set<?>) {
                        // Set contents become a list in the set's iteration order, since a Bundle
                        // has no string-set type.
                        ArrayList<String> listSet = new ArrayList<>();
                        listSet.addAll((Set) v);
                        ArrayList<String> finalList = new ArrayList<>(listSet);
                        bundle.putStringArrayList(k, finalList);
                    }
                }
            }
            // The Parcel is recycled only after marshall() has copied its contents into the byte
            // array.
            Parcel p = Parcel.obtain();
            bundle.writeToParcel(p, 0);
            byte[] bytes = p.marshall();
            p.recycle();
            CursorWindow window = new CursorWindow(StringDecryptor.decrypt("Ew=="));
            // One column and one row, with the blob in cell (0, 0); the reader must unmarshal
            // those bytes back into a Bundle.
            window.setNumColumns(1);
            window.allocRow();
            window.putBlob(bytes, 0, 0);
            return window;
        }
        return null;
    }

    @Override
    public String getString(String pref, String key, String defVal) throws RemoteException {
        return LocalPreferences.getString(context, pref, key, defVal);
    }

    @Override
    public List<String> getStringSet(String pref, String key) throws RemoteException {
        Set<String> stringSet = LocalPreferences.getStringSet(context, pref, key);
        // Empty and missing sets both come back as null.
        if (stringSet != null && !stringSet.isEmpty()) {
            ArrayList<String> list = new ArrayList<>();
            list.addAll(stringSet);
            return list;
        }
        return null;
    }

    @Override
    public int getInt(String pref, String key, int defVal) throws RemoteException {
        return LocalPreferences.getInt(context, pref, key, defVal);
    }

    @Override
    public long getLong(String pref, String key, long defVal) throws RemoteException {
        return LocalPreferences.getLong(context, pref, key, defVal);
    }

    @Override
    public float getFloat(String pref, String key, float defVal) throws RemoteException {
        return LocalPreferences.getFloat(context, pref, key, defVal);
    }

    @Override
    public boolean getBoolean(String pref, String key, boolean defVal) throws RemoteException {
        return LocalPreferences.getBoolean(context, pref, key, defVal);
    }

    @Override
    public void putString(String pref, String key, String val) throws RemoteException {
        LocalPreferences.putString(context, pref, key, val);
    }

    @Override
    public void putInt(String pref, String key, int val) throws RemoteException {
        LocalPreferences.putInt(context, pref, key, val);
    }

    @Override
    public void putLong(String pref, String key, long val) throws RemoteException {
        LocalPreferences.putLong(context, pref, key, val);
    }

    @Override
    public void putFloat(String pref, String key, float val) throws RemoteException {
        LocalPreferences.putFloat(context, pref, key, val);
    }

    @Override
    public void putBoolean(String pref, String key, boolean val) throws RemoteException {
        LocalPreferences.putBoolean(context, pref, key, val);
    }

    @Override
    public void putStringSet(String pref, String key, List<String> vals) throws RemoteException {
        // Converting to a HashSet drops duplicate strings from the caller's list.
        Set<String> set = new HashSet<>();
        set.addAll(vals);
        LocalPreferences.putStringSet(context, pref, key, set);
    }

    @Override
    public void removeKey(String pref, String key) throws RemoteException {
        LocalPreferences.remove(context, pref, key);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void putAll(String pref, Map values) throws RemoteException {
        LocalPreferences.putAll(context, pref, values);
    }

    @Override
    public void putBundle(String pref, Bundle vals) throws RemoteException {
        LocalPreferences.putBundle(context, pref, vals);
    }

    @Override
    public void clearPrefs(String pref) throws RemoteException {
        LocalPreferences.clear(context, pref);
    }

    @Override
    public boolean containsKey(String pref, String key) throws RemoteException {
        return LocalPreferences.contains(context, pref, key);
    }

    // 注册回调
    private final void registerLocal(String pref, String key, IPreferenceService obs) {
        // A null observer makes this a no-op.
        if (obs != null) {
            String ip = pref + key;
            PreferenceObserver l = listeners.get(ip);
            if (l == null) {
                l = new PreferenceObserver(pref, key);
                listeners.put(ip, l);
            }
            // Runs on each registration so the observer is attached to the file's
            // SharedPreferences even when it already existed in the map.
            context.getSharedPreferences(pref, Context.MODE_PRIVATE)
                    .registerOnSharedPreferenceChangeListener(l);
            l.callbacks.register(obs);
        }
    }

    private final void registerOnMainThread(final String pref, final String key, final IPreferenceService obs) {
        // Calls already on the main thread run at once; others are posted, so listeners is never
        // mutated from Binder threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            registerLocal(pref, key, obs);
        } else {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    registerLocal(pref, key, obs);
                }
            });
        }
    }

    // 取消注册回调
    private final void unregisterLocal(String path, String key, IPreferenceService obs) {
        if (obs != null) {
            String ip = path + key;
            PreferenceObserver l = listeners.get(ip);
            if (l == null) {
                return;
            }
            l.callbacks.unregister(obs);
            // beginBroadcast returns the number of live callbacks and serves here as a size check.
            // finishBroadcast must follow on every path, which is why it sits after the if.
            if (l.callbacks.beginBroadcast() == 0) {
                // The last observer to leave detaches the listener and drops its map entry.
                context.getSharedPreferences(path, Context.MODE_PRIVATE)
                        .unregisterOnSharedPreferenceChangeListener(l);
                listeners.remove(ip);
            }
            l.callbacks.finishBroadcast();
        }
    }

    private final void unregisterOnMainThread(final String pref, final String key, final IPreferenceService obs) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            unregisterLocal(pref, key, obs);
        } else {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    unregisterLocal(pref, key, obs);
                }
            });
        }
    }

    @Override
    public void registerListener(String pref, String key, IPreferenceService obs) throws RemoteException {
        registerOnMainThread(pref, key, obs);
    }

    @Override
    public void registerAllKeys(String pref, IPreferenceService obs) throws RemoteException {
        registerOnMainThread(pref, null, obs);
    }

    @Override
    public void unregisterListener(String pref, String key, IPreferenceService obs) throws RemoteException {
        unregisterOnMainThread(pref, key, obs);
    }

    @Override
    public void unregisterAllKeys(String pref, IPreferenceService obs) throws RemoteException {
        unregisterOnMainThread(pref, null, obs);
    }

    /**
     * Listener for one file and either one key or, when key is null, every key, holding the remote
     * callbacks registered for that pair.
     */
    final static class PreferenceObserver implements SharedPreferences.OnSharedPreferenceChangeListener {
        final String prefName;
        final String key;
        final RemoteCallbackList<IPreferenceService> callbacks = new RemoteCallbackList<>();

        public PreferenceObserver(String pref, String key) {
            this.prefName = pref;
            this.key = key;
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
            String prefKey = this.key;
            // A key-specific observer ignores changes to other keys; a null key forwards every
            // change.
            if (prefKey != null && !prefKey.equals(key)) {
                return;
            } else {
                int N = callbacks.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    try {
                        // The remote putString method carries the notification, with the file name
                        // and the changed key.
                        callbacks.getBroadcastItem(i).putString(this.prefName, key);
                    } catch (Exception e) {
                    }
                }
                callbacks.finishBroadcast();
                // With no callbacks left, the observer detaches itself from the SharedPreferences
                // it was called for.
                if (N == 0) {
                    sp.unregisterOnSharedPreferenceChangeListener(this);
                }
            }
        }
    }

    /**
     * Set to true by the constructor once any instance is built.
     */
    static boolean initialized = false;
}
