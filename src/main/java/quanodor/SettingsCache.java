/*
 * Holds two settings loaded once per process from a compressed asset: a mode (default 1) and a
 * threshold percentage (default 10), read through static accessors that lazily create the single
 * instance.
 */
package quanodor;

import android.content.Context;

import java.nio.ByteBuffer;

public class SettingsCache {
    private int mode = 1;
    private int threshold = 10;  //10%
    private static SettingsCache instance;

    private final static String CONFIG_FILE = ByteSwapCodec.decodeString(new byte[]{});

    private SettingsCache(final Context context) {
        ByteBuffer buffer = CompressedAssetLoader.loadAsset(context, CONFIG_FILE);
        if (buffer != null) {
            PayloadTable payloadTable = PayloadTable.fromBuffer(buffer);
            mode = payloadTable.getWidth();
            int value = payloadTable.getHeight();
            // Values outside 0 to 100 are ignored, e.g. 150 keeps the default 10.
            if (value >= 0 && value <= 100) {
                threshold = value;
            }
        }
    }

    /**
     * Double-checked creation; the first caller's context decides what is loaded, and later
     * contexts are ignored.
     */
    private static SettingsCache getInstance(final Context context) {
        if (instance == null) {
            synchronized (SettingsCache.class) {
                if (instance == null) {
                    instance = new SettingsCache(context);
                }
            }
        }
        return instance;
    }

    public static int getMode(final Context context) {
        return getInstance(context).mode;
    }

    public static int getThreshold(final Context context) {
        return getInstance(context).threshold;
    }
}
