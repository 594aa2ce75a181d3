/*
 * Defines a placement config store in which only loadConfigs must be implemented. The check,
 * fallback loading and all four save methods default to doing nothing and returning false or null,
 * so subclasses override only what they support.
 */
package quanodor;

import android.content.Context;

import java.util.Map;

public abstract class ConfigStore3 {
    protected static String keyPrefix = "";

    public boolean isConfigured(Context context, String unitId, String contextId) {
        return false;
    }

    /**
     * The base version returns null, not an empty map, unless a subclass overrides it.
     */
    public Map<String, AdPlacement> loadFallbackConfigs(Context context, String unitId, String... contextIds) throws ServiceException {
        return null;
    }

    public void saveConfig(Context context, String unitId,
                           AdPlacement data) {

    }

    public void saveConfigs(Context context,
                            Map<String, AdPlacement> configsMap) {
    }

    public void saveFallbackConfig(Context context, String unitId,
                             AdPlacement data) {
    }

    public void saveFallbackConfigs(Context context,
                              Map<String, AdPlacement> configsMap) {
    }

    public abstract Map<String, AdPlacement> loadConfigs(Context context, String unitId, String... contextIds) throws ServiceException;
}
