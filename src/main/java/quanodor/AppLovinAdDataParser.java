/*
 * Turns an AppLovin ad object into report fields: the ad's title becomes the ad id, and one query
 * parameter from its click URL becomes the placement. extract casts the meta object and passes it
 * to toAdData. toAdData gets a key/value map from parseClickUrl, which returns an empty map rather
 * than null when it cannot parse the URL.
 */
package quanodor;

import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.api.entity.AppLovinAd;

import java.util.HashMap;
import java.util.Map;

public class AppLovinAdDataParser extends AdInfoExtractor {


    @Override
    public AdReportFields extract(Bundle bundle, Object meta) {
        // The cast throws ClassCastException if meta is any other type; a null meta passes through
        // and yields a null result.
        AppLovinAd appLovinNativeAd = (AppLovinAd) meta;
        return toAdData(appLovinNativeAd);
    }

    private AdReportFields toAdData(AppLovinAd appLovinNativeAd) {
        if (appLovinNativeAd == null) {
            return null;
        }
        AdReportFields data = new AdReportFields();
        String clickUrl = appLovinNativeAd.getClickUrl();
        // For an empty or malformed URL the map is empty, so the lookup below just leaves
        // placement unset.
        Map<String, String> map = parseClickUrl(clickUrl);
        if (map.containsKey(StringDecryptor.decrypt(""))) {
            data.placement = map.get(StringDecryptor.decrypt(""));
        }
        data.adId = appLovinNativeAd.getTitle();
        return data;
    }

    private Map<String, String> parseClickUrl(String clickUrl) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(clickUrl)) {
            return map;
        }

        try {
            // The limit of 2 splits only at the first separator, so any later occurrences stay
            // inside the parameter part.
            String[] subUrl = clickUrl.split(StringDecryptor.decrypt(""), 2);
            if (subUrl == null || subUrl.length != 2) {
                // 正常情况下的数组元素为2个，故长度不为2的属异常地址
                return map;
            }

            String[] params = subUrl[1].split(StringDecryptor.decrypt(""));
            if (params == null || params.length == 0) {
                return map;
            }
            for (String param: params) {
                if (TextUtils.isEmpty(param)) {
                    continue;
                }
                if (param.contains(StringDecryptor.decrypt(""))) {
                    // Only pieces that split into exactly two parts are stored; anything else is
                    // skipped without error.
                    String[] kv = param.split(StringDecryptor.decrypt(""));
                    if (kv != null && kv.length == 2) {
                        map.put(kv[0], kv[1]);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // If an exception is thrown midway, the pairs collected before it are still returned.
        return map;
    }


}
