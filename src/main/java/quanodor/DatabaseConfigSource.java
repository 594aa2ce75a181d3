/*
 * Persists and reads placement configs through CacheDatabase, keeping a primary set and a fallback
 * set. Primary reads require debug mode, while fallback reads do not and use an empty tag with a
 * true flag. Single-entry saves are wrapped into a map and sent to the batch methods. Database
 * exceptions are swallowed: reads return null, writes are dropped, and isConfigured returns false.
 */
package quanodor;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DatabaseConfigSource extends ConfigStore3 {
    private static DatabaseConfigSource instance;
    protected static String defaultKey = "";

    public static DatabaseConfigSource getInstance() {
        if (instance == null) {
            synchronized (DatabaseConfigSource.class) {
                if (instance == null) {
                    instance = new DatabaseConfigSource();
                }
            }
        }
        return instance;
    }

    private DatabaseConfigSource() {
    }


    @Override
    public Map<String, AdPlacement> loadConfigs(Context ctx, String tag, String... keys) {
        // Primary configs are served from the database only in debug mode. Otherwise the method
        // returns null.
        if (!ConfigHelper.isDebugEnabled()) {
            return null;
        }
        if (keys == null || keys.length == 0) {
            return null;
        }
        Map<String, AdPlacement> AdPlacements = null;
        try {
            AdPlacements = CacheDatabase.getInstance(ctx)
                    .load(tag, keys);
        } catch (Exception e) {
            return null;
        }
        return AdPlacements;
    }

    @Override
    public Map<String, AdPlacement> loadFallbackConfigs(Context ctx, String tag, String... keys) {
        if (keys == null || keys.length == 0) {
            return null;
        }
        Map<String, AdPlacement> AdPlacements = null;
        try {
            // Fallback reads ignore the caller's tag and always query with an empty tag and the
            // flag set to true.
            AdPlacements = CacheDatabase.getInstance(ctx)
                    .load("", true, keys);
        } catch (Exception e) {
            return null;
        }
        return AdPlacements;
    }


    @Override
    public void saveConfig(Context ctx, String key, AdPlacement AdPlacement) {
        // A single save is wrapped in a one-entry map so that both paths share the batch writer.
        Map<String, AdPlacement> data = new HashMap<String, AdPlacement>();
        data.put(key, AdPlacement);
        this.saveConfigs(ctx, data);
    }


    @Override
    public void saveConfigs(Context ctx, Map<String, AdPlacement> data) {
        // A null or empty map is ignored before the database is opened.
        if (data == null || data.size() == 0) {
            return;
        }
        try {
            CacheDatabase.getInstance(ctx)
                    .save(data);
        } catch (Exception e) {
        }
    }


    @Override
    public void saveFallbackConfig(Context ctx, String key, AdPlacement AdPlacement) {
        Map<String, AdPlacement> data = new HashMap<String, AdPlacement>();
        data.put(key, AdPlacement);
        this.saveFallbackConfigs(ctx, data);
    }


    @Override
    public void saveFallbackConfigs(Context ctx, Map<String, AdPlacement> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        try {
            CacheDatabase.getInstance(ctx)
                    .save(data, true);
        } catch (Exception e) {
        }
    }


    @Override
    public boolean isConfigured(Context ctx, String key, String unit) {
        // Reports true only when updateValue changed at least one row. A thrown exception counts
        // as not configured.
        long affectedRows = 0L;
        try {
            affectedRows = CacheDatabase.getInstance(ctx)
                    .updateValue(key, unit);
        } catch (Exception e) {
            return false;
        }
        return affectedRows > 0L;
    }

}
