/*
 * Declares typed reads and writes of named preference files, each call taking the file name first,
 * plus listener registration for one key or for all keys. Stub only registers itself under its
 * descriptor so that asInterface can return it from a binder in this process. It adds no
 * transaction handling, so each method runs as a direct call on the local implementation.
 */
package quanodor;

import android.database.CursorWindow;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/** The preferences service as a binder interface; the app runs in one process, so callers reach it as a local binder. */
public interface IRemotePrefs extends IInterface {
    CursorWindow queryAll(String pref) throws RemoteException;

    String getString(String pref, String key, String defVal) throws RemoteException;

    List<String> getStringSet(String pref, String key) throws RemoteException;

    int getInt(String pref, String key, int defVal) throws RemoteException;

    long getLong(String pref, String key, long defVal) throws RemoteException;

    float getFloat(String pref, String key, float defVal) throws RemoteException;

    boolean getBoolean(String pref, String key, boolean defVal) throws RemoteException;

    void putString(String pref, String key, String val) throws RemoteException;

    void putInt(String pref, String key, int val) throws RemoteException;

    void putLong(String pref, String key, long val) throws RemoteException;

    void putFloat(String pref, String key, float val) throws RemoteException;

    void putBoolean(String pref, String key, boolean val) throws RemoteException;

    void putStringSet(String pref, String key, List<String> vals) throws RemoteException;

    void removeKey(String pref, String key) throws RemoteException;

    void putBundle(String pref, Bundle vals) throws RemoteException;

    void putAll(String pref, java.util.Map values) throws RemoteException;

    void clearPrefs(String pref) throws RemoteException;

    boolean containsKey(String pref, String key) throws RemoteException;

    void registerListener(String pref, String key, IPreferenceService obs) throws RemoteException;

    void registerAllKeys(String pref, IPreferenceService obs) throws RemoteException;

    void unregisterListener(String pref, String key, IPreferenceService obs) throws RemoteException;

    void unregisterAllKeys(String pref, IPreferenceService obs) throws RemoteException;

    abstract class Stub extends Binder implements IRemotePrefs {
        /**
         * The interface's class name, used both to register the implementation and to look it up.
         */
        private static final String DESCRIPTOR = IRemotePrefs.class.getName();

        public Stub() {
            // Registers this object so that queryLocalInterface with DESCRIPTOR returns it.
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder of this process, or null (callers then read the preferences directly). */
        public static IRemotePrefs asInterface(IBinder obj) {
            // A null binder gives null, and a binder with no local interface under this descriptor
            // also gives null instead of a proxy.
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IRemotePrefs ? (IRemotePrefs) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
