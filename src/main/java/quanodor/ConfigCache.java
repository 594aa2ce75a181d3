/*
 * Reads one integer from a compressed asset table on first use and caches it in a lazily created
 * singleton; getValue returns 0 when the asset can't be loaded.
 */
package quanodor;

import android.content.Context;

import java.nio.ByteBuffer;

public class ConfigCache {
    private static final String fileName = ByteSwapCodec.decodeString(new byte[]{});
    private static ConfigCache instance;
    private int version = 0;

    private ConfigCache(Context context) {
        ByteBuffer buffer = CompressedAssetLoader.loadAsset(context, fileName);
        if (buffer != null) {
            RootTable configTable = RootTable.getRootAs(buffer);
            version = configTable.getValue();
        }
    }

    /**
     * The context passed on the first call is the one used; contexts passed later are ignored.
     */
    private static ConfigCache getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigCache.class) {
                if (instance == null) {
                    instance = new ConfigCache(context);
                }
            }
        }
        return instance;
    }

    public static int getValue(Context context) {
        return getInstance(context).version;
    }
}
