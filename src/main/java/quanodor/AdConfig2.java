/*
 * Holds an immutable pair of owner types, one for impressions and one for video events, plus an
 * isolated flag, built only through create so the impression owner is checked first. The two query
 * methods compare each owner against NATIVE, and toJson writes all three values under keys
 * supplied by StringDecryptor.
 */
package quanodor;

import org.json.JSONObject;

public class AdConfig2 {
    private final AdType impressionOwner;
    private final AdType videoEventsOwner;
    private final boolean isolated;

    private AdConfig2(AdType adType, AdType adType2, boolean isolated) {
        this.impressionOwner = adType;
        // A null video-events owner is stored as NONE, so isNativeVideoOwner and toJson never see
        // null.
        if (adType2 == null) {
            this.videoEventsOwner = AdType.NONE;
        } else {
            this.videoEventsOwner = adType2;
        }
        this.isolated = isolated;
    }

    public static AdConfig2 create(AdType adType, AdType adType2, boolean isolated) {
        Preconditions2.checkNotNull(adType, StringDecryptor.decrypt(""));
        Preconditions2.checkNotDefault(adType);
        return new AdConfig2(adType, adType2, isolated);
    }

    public boolean isNativeImpressionOwner() {
        return AdType.NATIVE == this.impressionOwner;
    }

    public boolean isNativeVideoOwner() {
        return AdType.NATIVE == this.videoEventsOwner;
    }

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        ViewJsonUtils.putValue(jSONObject, StringDecryptor.decrypt(""), this.impressionOwner);
        ViewJsonUtils.putValue(jSONObject, StringDecryptor.decrypt(""), this.videoEventsOwner);
        ViewJsonUtils.putValue(jSONObject, StringDecryptor.decrypt(""), Boolean.valueOf(this.isolated));
        return jSONObject;
    }
}
