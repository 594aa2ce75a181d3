/*
 * Turns a MoPub NativeAd into an AdReportFields record. extract casts the opaque ad object and
 * hands it to convertNativeAd. That method reads the ad's impression-tracker set by reflection and
 * takes the first tracker met that carries a decoded prefix. It splits that tracker into key/value
 * pairs and pulls type, network and source from them. The ad id comes from the StaticNativeAd
 * title. Every parse or cast failure is swallowed, so unreached fields keep their empty-string
 * defaults, while a key missing from the tracker gives null.
 */
package quanodor;

import android.os.Bundle;
import android.text.TextUtils;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;

import java.util.HashMap;
import java.util.HashSet;

public class MoPubNativeAdConverter extends AdInfoExtractor {

    @Override
    public AdReportFields extract(Bundle bundle, Object advertising) {
        // A non-NativeAd object throws ClassCastException here, and nothing in this method catches
        // it.
        NativeAd ad = (NativeAd) advertising;
        return convertNativeAd(ad);
    }

    /**
     * 从展示追踪地址的参数中提取广告信息, 标题取自原生广告
     */
    public AdReportFields convertNativeAd(NativeAd nativeAd) {
        String adId = "";
        // A null ad yields null rather than an empty record.
        if (nativeAd == null) {
            return null;
        }
        String network = "";
        String advertType = "";
        String advertLogo = "";
        try {
            // A null or non-HashSet result from reflectChain throws inside the try, so type,
            // network and source stay empty.
            for (String impressionTracker : (HashSet<String>) reflectChain(nativeAd, new String[]{StringDecryptor.decrypt("")})) {
                if (TextUtils.isEmpty(impressionTracker) || !impressionTracker.startsWith(StringDecryptor.decrypt(""))) {
                    continue;
                }
                // Takes the piece after the first separator and splits it again into pairs. A
                // tracker without the separator throws ArrayIndexOutOfBounds, which exits the
                // whole loop through the outer catch, not just this tracker.
                String[] params = impressionTracker.split(StringDecryptor.decrypt(""))[1].split(StringDecryptor.decrypt(""));
                HashMap<String, String> kvs = new HashMap<>(20);
                for (String kvStr : params) {
                    String[] kv = kvStr.split(StringDecryptor.decrypt(""));
                    // A pair without the inner separator also aborts parsing. A repeated key keeps
                    // its last value.
                    kvs.put(kv[0], kv[1]);
                }
                advertType = kvs.get(StringDecryptor.decrypt(""));
                try {
                    network = kvs.get(StringDecryptor.decrypt(""));
                    advertLogo = kvs.get(StringDecryptor.decrypt(""));
                } catch (Throwable ignored) {
                    advertLogo = "";
                }
                // Only the first matching tracker is used, and HashSet order decides which one
                // that is.
                break;
            }
        } catch (Throwable ignored) {
        }
        try {
            BaseNativeAd baseNativeAd = nativeAd.getBaseNativeAd();
            if (baseNativeAd != null) {
                // Non-static native ad types fail this cast, which is caught, so adId stays an
                // empty string.
                StaticNativeAd staticNativeAd = (StaticNativeAd) baseNativeAd;
                adId = staticNativeAd.getTitle();
            }
        } catch (Throwable ignored) {
        }
        AdReportFields fields = new AdReportFields();
        fields.adId = adId;
        fields.adType = advertType;
        fields.network = network;
        fields.source = advertLogo;
        return fields;
    }

}
