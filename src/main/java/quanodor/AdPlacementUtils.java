/*
 * Maps numeric ad positions to placement keys and decides whether a position may currently request
 * an ad. shouldShowAd combines the key lookup with AdConfigManager's enabled flag and the
 * per-position timeout, measured from a timestamp kept in PrefTimestamps. InterstitialAdManager
 * calls it before preloading.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

public class AdPlacementUtils {

    /**
     * Only positions 31 to 68 have keys, with 45 and 50 absent and 62 falling through to 64's key.
     * All other positions get an empty string, which shouldShowAd treats as no placement.
     */
    public static String getPlacementKey(int position) {
        switch (position) {
            case 31:  return StringDecryptor.decrypt("");
            case 32:  return StringDecryptor.decrypt("");
            case 33:  return StringDecryptor.decrypt("");
            case 34:  return StringDecryptor.decrypt("");
            case 35:  return StringDecryptor.decrypt("");
            case 36:  return StringDecryptor.decrypt("");
            case 37:  return StringDecryptor.decrypt("");
            case 38:  return StringDecryptor.decrypt("");
            case 39:  return StringDecryptor.decrypt("");
            case 40:  return StringDecryptor.decrypt("");
            case 41:  return StringDecryptor.decrypt("");
            case 42:  return StringDecryptor.decrypt("");
            case 43:  return StringDecryptor.decrypt("");
            case 44:  return StringDecryptor.decrypt("");
            case 46:  return StringDecryptor.decrypt("");
            case 47:  return StringDecryptor.decrypt("");
            case 48:  return StringDecryptor.decrypt("");
            case 49:  return StringDecryptor.decrypt("");
            case 51:  return StringDecryptor.decrypt("");
            case 52:  return StringDecryptor.decrypt("");
            case 53:  return StringDecryptor.decrypt("");
            case 54:  return StringDecryptor.decrypt("");
            case 55:  return StringDecryptor.decrypt("");
            case 56:  return StringDecryptor.decrypt("");
            case 57:  return StringDecryptor.decrypt("");
            case 58:  return StringDecryptor.decrypt("");
            case 59:  return StringDecryptor.decrypt("");
            case 60:  return StringDecryptor.decrypt("");
            case 61:  return StringDecryptor.decrypt("");
            case 63:  return StringDecryptor.decrypt("");
            case 62:
            case 64:  return StringDecryptor.decrypt("");
            case 65:  return StringDecryptor.decrypt("");
            case 66:  return StringDecryptor.decrypt("");
            case 67:  return StringDecryptor.decrypt("");
            case 68:  return StringDecryptor.decrypt("");
            default:  return "";
        }
    }

    public static boolean shouldShowAd(Context context, int position) {
        String placementKey = getPlacementKey(position);
        // Position 0 and positions without a key are refused before any configuration is read.
        if (position == 0 || TextUtils.isEmpty(placementKey)) {
            return false;
        }

        AdConfigManager config = AdConfigManager.getInstance();
        if (!config.isPositionEnabled(position)) {
            return false;
        }

        long timeoutMs = config.getTimeoutMs(position);
        long lastTime = PrefTimestamps.getLong4(context, position + PrefTimestamps.keyC, 0L);
        // Allowed once the timeout has passed since the stamp under position + keyC, with 0 passed
        // to getLong4 as its fallback. Math.abs also counts a stamp ahead of the clock by its
        // distance. With the default 180000 ms timeout, a stamp 200 s old returns true and one 60
        // s old returns false.
        return Math.abs(System.currentTimeMillis() - lastTime) >= timeoutMs;
    }
}
