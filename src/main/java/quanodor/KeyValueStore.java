/*
 * Config subclass that takes region, domain and name unchanged from DefaultConfig. String, long
 * and int lookups go to CacheUtils with the caller's default.
 */
package quanodor;

import defPackage.CacheUtils;
import defPackage.DefaultConfig;

public class KeyValueStore extends DefaultConfig {
    @Override
    public String getRegion() {
        return super.getRegion();
    }

    @Override
    public String getDomain() {
        return super.getDomain();
    }

    @Override
    public String getName() {
        return super.getName();
    }

    /**
     * The default is handed to CacheUtils unchanged; CacheUtils decides when it applies.
     */
    @Override
    public String getString(String key, String defaultValue) {
        return CacheUtils.getString(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return CacheUtils.getLong(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return CacheUtils.getInt(key, defaultValue);
    }
}
