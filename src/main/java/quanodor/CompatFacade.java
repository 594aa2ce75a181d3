package quanodor;

import android.content.Context;
import android.webkit.URLUtil;

import java.nio.charset.StandardCharsets;

/** Byte masking for values kept in preferences, and the hook that opens a web link inside the app. */
public final class CompatFacade {
    private CompatFacade() {
    }

    /** XORs the bytes with the mask (the same call unmasks them). */
    public static byte[] processBytes(byte[] data, String mask) {
        byte[] key = mask.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = key.length == 0 ? data[i] : (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    public static byte[] processString(String text, String mask) {
        return processBytes(text.getBytes(StandardCharsets.UTF_8), mask);
    }

    /** Whether the link is a web address that the in-app browser could take. */
    public static boolean checkFlag(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /**
     * Opens the link in the in-app search browser, with the given enter/exit animations; false when it was not
     * opened. This build has no in-app search browser, so the caller opens the link outside.
     */
    public static boolean checkFeature(Context context, String url, boolean animate, int enterAnim, int exitAnim) {
        return false;
    }
}
