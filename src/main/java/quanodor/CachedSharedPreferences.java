/*
 * Layers an in-memory overlay over a platform SharedPreferences file, so values written through
 * its editor can be read before the disk write finishes. An editor records puts and removes in its
 * pending map and in a platform editor. commit or apply moves them into the shared entries map,
 * with a count per key, writes them out, and then releases them. Reads check the overlay first and
 * treat this object as a removal marker, then fall back to the delegate. After a clear, only the
 * overlay is consulted until a later write resets the flag. open shares one instance per file name
 * through a static cache of weak references.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class CachedSharedPreferences implements SharedPreferences {
    private final SharedPreferences delegate;
    private final Context context;
    /**
     * Maps each key to its cached value and the number of writes still in flight for it; a value
     * equal to this object marks the key as removed.
     */
    private final ConcurrentHashMap<String, CacheEntry> entries;
    /**
     * Set when an editor's clear reaches the overlay, telling reads to ignore the delegate; commit
     * and the apply task set it back to false.
     */
    private final AtomicBoolean cleared = new AtomicBoolean(false);
    private final String name;
    private final Object lock = new Object();
    /**
     * A single thread runs the disk writes of every apply, across all instances, in the order they
     * were submitted.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Maps a file name to its weakly held instance, so open returns the same overlay while that
     * instance is still reachable; access is guarded by locking the map itself.
     */
    private static final HashMap<String, WeakReference<SharedPreferences>> CACHE = new HashMap<String, WeakReference<SharedPreferences>>(5);
    
    
    /**
     * Adds one reference and stores the newest value. Example: two applies of the same key before
     * either has written leave a count of 2 holding the second value, so the first write's release
     * does not drop it.
     */
    private synchronized void retain(String key, Object value) {
        if (this.entries.containsKey(key)) {
            final CacheEntry cacheEntry = this.entries.get(key);
            cacheEntry.refCount++;
            this.entries.put(key, new CacheEntry(cacheEntry.refCount, value));
        }else {
            this.entries.put(key, new CacheEntry(1, value));
        }
    }
    
    /**
     * Drops one reference. When the last one goes, the entry is removed and reads return to the
     * delegate, unless the cleared flag is set.
     */
    private synchronized void release(String key) {
        if (this.entries.containsKey(key)) {
            if (this.entries.get(key).refCount > 1) {
                final CacheEntry cacheEntry = this.entries.get(key);
                cacheEntry.refCount--;
                this.entries.put(key, new CacheEntry(cacheEntry.refCount, cacheEntry.value));
            }else {
                this.entries.remove(key);
            }
        }
    }
    
    /**
     * Returns null both for a key that is not cached and for an entry holding null; callers read
     * null as "not cached".
     */
    private synchronized Object getValue(String key) {
        if (!this.entries.containsKey(key)) {
            return null;
        }
        
        final CacheEntry cacheEntry = this.entries.get(key);
        if (cacheEntry != null) {
            return cacheEntry.value;
        }
        
        return null;
    }
    
    /**
     * Copies each cached key and value into a new map, so callers can change the copy without
     * touching the overlay.
     */
    private synchronized Map<String, Object> snapshot() {
        final ConcurrentHashMap<String, Object> concurrentHashMap = new ConcurrentHashMap<String, Object>(this.entries.size());
        for (Map.Entry<String, CacheEntry> entry : this.entries.entrySet()) {
            concurrentHashMap.put(entry.getKey(), entry.getValue().value);
        }
        
        return concurrentHashMap;
    }
    
    private synchronized void clearEntries() {
        if (!this.entries.isEmpty()) {
            this.entries.clear();
        }
    }
    
    public static SharedPreferences open(Context context, String s) {
        return open(context, s, 0);
    }
    
    /**
     * The cache key is the name alone, so a later call with a different mode gets back the
     * instance built with the first mode.
     */
    public static SharedPreferences open(Context context, String s, int n) {
        if (context == null || TextUtils.isEmpty((CharSequence)s)) {
            new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        SharedPreferences sharedPreferences = null;
        // The application context is used when there is one, since the instance is kept in a
        // static cache.
        final Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        synchronized (CachedSharedPreferences.CACHE) {
            final WeakReference<SharedPreferences> weakReference = CachedSharedPreferences.CACHE.get(s);
            if (weakReference != null) {
                sharedPreferences = weakReference.get();
            }
            if (sharedPreferences == null) {
                sharedPreferences = (SharedPreferences)new CachedSharedPreferences(context, s, n);
                CachedSharedPreferences.CACHE.put(s, new WeakReference<SharedPreferences>(sharedPreferences));
            }
        }
        return sharedPreferences;
    }
    
    private CachedSharedPreferences(Context context, String name, int mode) {
        this.entries = new ConcurrentHashMap<>(10);
        final Context applicationContext = context.getApplicationContext();
        this.context = ((applicationContext != null) ? applicationContext : context);
        this.name = name;
        this.delegate = this.context.getSharedPreferences(this.name, mode);
    }
    
    /**
     * After a clear, only the overlay counts. Otherwise the overlay values are laid over the
     * delegate's map, so pending writes win.
     */
    public Map<String, ?> getAll() {
        if (this.cleared.get()) {
            return this.snapshot();
        }
        
        final Map<String, Object> map = (Map<String, Object>)new ConcurrentHashMap((Map)this.delegate.getAll());
        map.putAll(this.snapshot());
        return map;
    }
    
    /**
     * Returns the default for a removed key, and also for any uncached key once cleared is set. It
     * returns null, meaning "ask the delegate", only when the key is not cached and no clear is in
     * force. Example: after a clear, getInt("x", 7) for an uncached x gives 7 without reading the
     * file.
     */
    private <T> T getValueOr(String key, T defentry) {
        Object value = getValue(key);
        // The preferences object itself is stored as the marker of a removed key.
        if (this.equals(value)) {
            value = defentry;
        }
        else if (this.cleared.get() && value == null) {
            value = defentry;
        }
        return (T)value;
    }
    
    public String getString(String key, String defentry) {
        final String s = this.getValueOr(key, defentry);
        // A null result, including a removed key whose default is null, falls through to the
        // delegate with the same default.
        if (s == null) {
            return this.delegate.getString(key, defentry);
        }
        return s;
    }
    
    public Set<String> getStringSet(String key, Set<String> defentry) {
        final Set<String> set = this.getValueOr(key, defentry);
        if (set == null) {
            return this.delegate.getStringSet(key, defentry);
        }
        return set;
    }
    
    public int getInt(String key, int defentry) {
        final Integer value = this.getValueOr(key, defentry);
        // Non-null is either the cached value or the default for a removed or cleared key; null
        // means the key is not cached, so the stored value is read.
        if (value != null) {
            return value;
        }
        return this.delegate.getInt(key, defentry);
    }
    
    public long getLong(String key, long defentry) {
        final Long value = this.getValueOr(key, defentry);
        if (value != null) {
            return value;
        }
        return this.delegate.getLong(key, defentry);
    }
    
    public float getFloat(String key, float defentry) {
        final Float value = this.getValueOr(key, defentry);
        if (value != null) {
            return (float)value;
        }
        return this.delegate.getFloat(key, defentry);
    }
    
    public boolean getBoolean(String key, boolean defentry) {
        final Boolean value = this.getValueOr(key, defentry);
        if (value != null) {
            return (boolean)value;
        }
        return this.delegate.getBoolean(key, defentry);
    }
    
    /**
     * A removal marker hides the key even when the delegate still has it; after a clear, only
     * cached keys count.
     */
    public boolean contains(String key) {
        final boolean contains = this.entries.containsKey(key);
        if (contains && this.getValue(key) == this) {
            return false;
        }
        if (this.cleared.get()) {
            return contains;
        }
        return contains || this.delegate.contains(key);
    }
    
    /**
     * Every call returns a new editor with its own pending map and its own platform editor.
     */
    public Editor edit() {
        return new CachedEditor();
    }
    
    /**
     * Listeners are registered on the delegate, so they see the delegate's own changes, not
     * overlay updates.
     */
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        this.delegate.registerOnSharedPreferenceChangeListener(listener);
    }
    
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        this.delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }
    
    /**
     * Sends each change both to pending, for the overlay, and to the platform editor, for disk;
     * the overlay sees the changes only at commit or apply.
     */
    private final class CachedEditor implements Editor {
        private final Map<String, Object> pending;
        private SharedPreferences.Editor editor;
        private boolean cleared;
        
        private CachedEditor() {
            this.pending = new HashMap<String, Object>();
            this.editor = null;
            this.cleared = false;
            this.editor = CachedSharedPreferences.this.delegate.edit();
        }
        
        public synchronized Editor putString(String key, String value) {
            this.pending.put(key, value);
            this.editor.putString(key, value);
            return (Editor)this;
        }
        
        public synchronized Editor putStringSet(String key, Set<String> value) {
            this.pending.put(key, value);
            this.editor.putStringSet(key, value);
            return (Editor)this;
        }
        
        public synchronized Editor putInt(String key, int value) {
            this.pending.put(key, value);
            this.editor.putInt(key, value);
            return (Editor)this;
        }
        
        public synchronized Editor putLong(String key, long value) {
            this.pending.put(key, value);
            this.editor.putLong(key, value);
            return (Editor)this;
        }
        
        public synchronized Editor putFloat(String key, float value) {
            this.pending.put(key, value);
            this.editor.putFloat(key, value);
            return (Editor)this;
        }
        
        public synchronized Editor putBoolean(String key, boolean value) {
            this.pending.put(key, value);
            this.editor.putBoolean(key, value);
            return (Editor)this;
        }
        
        /**
         * Removing a key that this same editor put earlier only drops that pending put, so no
         * marker is set and the overlay keeps whatever it already held.
         */
        public synchronized Editor remove(String key) {
            if (this.pending.containsKey(key)) {
                this.pending.remove(key);
            }
            else {
                // Mark the key as removed until the change is written.
                this.pending.put(key, CachedSharedPreferences.this);
            }
            this.editor.remove(key);
            return this;
        }
        
        /**
         * applyToCache acts on this flag by emptying the overlay before adding this editor's
         * pending values, so the clear takes effect before the editor's own puts.
         */
        public synchronized Editor clear() {
            this.cleared = true;
            this.pending.clear();
            this.editor.clear();
            return this;
        }
        
        /**
         * The values enter the overlay before the blocking disk write and are released only after
         * it returns, so reads in between already see the new values. The shared cleared flag is
         * reset because the file now holds the full state.
         */
        public synchronized boolean commit() {
            final Map<String, Object> applyToCache = new HashMap<String, Object>(this.pending);
            this.applyToCache(applyToCache);
            this.pending.clear();
            final boolean commit = this.editor.commit();
            this.cleared = false;
            CachedSharedPreferences.this.cleared.set(false);
            for (final String key : applyToCache.keySet()) {
                CachedSharedPreferences.this.release(key);
            }
            return commit;
        }
        
        /**
         * The overlay is updated at once, and the write runs on the shared single thread. For each
         * key, that task reads the overlay's current value, so a newer put from another editor
         * that landed in the meantime is the value written.
         */
        public synchronized void apply() {
            final Map<String, Object> hashMap = new HashMap<String, Object>(this.pending);
            this.applyToCache(hashMap);
            this.pending.clear();
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    CachedSharedPreferences.this.cleared.set(false);
                    for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                        final String s = entry.getKey();
                        final Object value = CachedSharedPreferences.this.getValue(s);
                        // A key whose entry is already gone, because an earlier write released it,
                        // is skipped and not released again.
                        if (null != value) {
                            if (value instanceof String) {
                                CachedEditor.this.editor.putString(s, (String)value);
                            }
                            else if (value instanceof Integer) {
                                CachedEditor.this.editor.putInt(s, (int) value);
                            }
                            else if (value instanceof Boolean) {
                                CachedEditor.this.editor.putBoolean(s, (boolean) value);
                            }
                            else if (value instanceof Float) {
                                CachedEditor.this.editor.putFloat(s, (float) value);
                            }
                            else if (value instanceof Long) {
                                CachedEditor.this.editor.putLong(s, (long) value);
                            }
                            else if (value instanceof Set) {
                                CachedEditor.this.editor.putStringSet(s, (Set<String>) value);
                            }
                            else if (value instanceof CachedSharedPreferences) {
                                CachedEditor.this.editor.remove(s);
                            }
                            CachedSharedPreferences.this.release(s);
                        }
                    }
                    CachedEditor.this.editor.commit();
                }
            });
        }
        
        /**
         * Holds the instance lock so that two editors' clear-and-fill steps cannot interleave.
         * Each key gains one reference, which commit or apply releases later. A null value is
         * cached as the removal marker, since putting null removes a key in SharedPreferences.
         */
        private void applyToCache(Map<String, Object> map) {
            synchronized (CachedSharedPreferences.this.lock) {
                if (this.cleared) {
                    CachedSharedPreferences.this.clearEntries();
                    this.cleared = false;
                    CachedSharedPreferences.this.cleared.set(true);
                }
                for (Map.Entry<String, Object> entry2 : map.entrySet()) {
                    final String key = entry2.getKey();
                    final Object value = entry2.getValue();
                    if (value == this || value == null) {
                        CachedSharedPreferences.this.retain(key, CachedSharedPreferences.this);
                    }
                    else {
                        CachedSharedPreferences.this.retain(key, value);
                    }
                }
            }
        }
    }
    
    private static class CacheEntry {
        // Number of pending edits that still reference this value.
        int refCount;
        Object value;
        
        public CacheEntry(int refCount, Object value) {
            this.refCount = 0;
            this.refCount = refCount;
            this.value = value;
        }
    }
}
