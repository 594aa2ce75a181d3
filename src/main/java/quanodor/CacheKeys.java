package quanodor;

import android.text.TextUtils;

public class CacheKeys {

    /**
     * Builds the cache key of a slot for an ad type.
     *
     * @param modelType ad type
     * @param slotId    slot ID
     * @return key, or an empty string when the type or slot is missing
     */
    public static String buildKey(final defPackage.AdPlacement modelType, final String slotId) {
        if (modelType == null || TextUtils.isEmpty(slotId)) {
            return "";
        }
        String modestr;
        switch (modelType) {
            case NATIVE_TERTIARY:
            case NATIVE_SECONDARY:
                modestr = defPackage.AdPlacement.NATIVE.value;
                break;
            default:
                modestr = modelType.value;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(slotId).append(StringDecryptor.decrypt("Lw==")).append(modestr);
        final String key = sb.toString();
        return key;
    }
}
