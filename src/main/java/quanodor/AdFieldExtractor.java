/*
 * Pulls identifying details out of a loaded Google native ad that its public API does not expose.
 * extract reads a string from the bundle and passes it to buildAdInfo. buildAdInfo has
 * skipJsonField walk the ad's private fields by reflection until it finds a JSONObject holding one
 * of two keys, and parseAdInfo turns that JSON into an AdReportFields. When the search succeeds
 * and the bundle string is non-empty, the path of field names goes to StatReporter. A non-empty
 * advertiser name then overrides the type.
 */
package quanodor;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class AdFieldExtractor extends AdInfoExtractor {

    @Override
    public AdReportFields extract(Bundle bundle, Object ad) {
        try {
            String ts = bundle.getString(StringDecryptor.decrypt(""));
            return buildAdInfo(ts, (UnifiedNativeAd) ad);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns null only for a null ad; otherwise it returns an AdReportFields whose id, placement
     * and type are empty strings when the reflective search finds nothing.
     */
    private AdReportFields buildAdInfo(String ts, UnifiedNativeAd ad) {
        if (ad == null) {
            return null;
        }
        String key1 = StringDecryptor.decrypt("");
        String key2 = StringDecryptor.decrypt("");
        String key3 = StringDecryptor.decrypt("");
        String key4 = StringDecryptor.decrypt("");
        StringBuffer stringBuffer = new StringBuffer();

        // The search starts at depth 1, descends until depth 5 and checks at most 20 fields per
        // object. The buffer gets the innermost field name first, because each level appends after
        // its recursive call returns: a match at ad.a.b gives "b" then "a", each followed by the
        // decoded separator.
        JSONObject jsonObject = skipJsonField(ad, 1, 20, 5, stringBuffer);
        // Because ad is non-null here, the flag is true, so parseAdInfo falls back to the
        // placement value when the JSON has no type.
        AdReportFields reportFields = parseAdInfo(jsonObject, ad instanceof UnifiedNativeAd);

        // The buffer is written only when a match is found, so this report is sent only for a
        // successful search with a non-empty bundle string.
        if (!TextUtils.isEmpty(ts) && stringBuffer.length() > 0) {
            StatReporter.report(ts, key3, key2, key1, reportFields.adType, reportFields.placement, stringBuffer.toString());
        }
        // With no type from the JSON, the placement is cleared rather than kept on its own.
        if (TextUtils.isEmpty(reportFields.adType)) {
            reportFields.placement = "";
        }
        reportFields.extra = key4;

        if (ad != null) {
            // The advertiser name takes precedence over the JSON type, but the report above was
            // already sent with the JSON value.
            if (!TextUtils.isEmpty(ad.getAdvertiser())) {
                reportFields.adType = ad.getAdvertiser();
            }
        }
        return reportFields;
    }

    // Searches the object's fields (at most finalDeep per level, down to depth curDeep) for a
    // JSONObject holding one of two keys; the names of the fields on the path go into valueBuffer.
    private JSONObject skipJsonField(Object object, int deep, int finalDeep, int curDeep, StringBuffer valueBuffer) {
        JSONObject jsonObject = null;
        int count = 0;
        // Callers start at depth 1, so this guard only stops a zero or negative starting depth.
        if (deep <= 0) {
            return null;
        }

        try {
            Field[] fields = object.getClass().getDeclaredFields();

            // When the object's own class declares no fields, the direct superclass's fields are
            // used instead; only one level up is tried.
            if (fields.length == 0) {
                Class supperClass = object.getClass().getSuperclass();

                if (supperClass != null) {
                    fields = supperClass.getDeclaredFields();
                }
            }
            for (Field field : fields) {
                count++;
                // count is incremented before the check, so fields 1 through finalDeep are
                // examined; with 20, the 21st field ends the loop.
                if (count > finalDeep) {
                    break;
                }
                // An exception on one field skips only that field; the outer catch handles a
                // failure to read the class's fields.
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    // Boxed primitives, strings, Uris, lists, bundles and video controllers are
                    // neither matched nor descended into.
                    if (value != null && !(value instanceof Integer) && !(value instanceof String) && !(value instanceof Boolean) &&
                            !(value instanceof Double) && !(value instanceof Uri) && !(value instanceof List) &&
                            !(value instanceof Bundle) && !(value instanceof VideoController)) {

                        if (value instanceof JSONObject) {
                            // A JSONObject with either key ends the search at this level; one with
                            // neither key is descended into like any other object.
                            if (((JSONObject) value).has(StringDecryptor.decrypt("")) || ((JSONObject) value).has(StringDecryptor.decrypt(""))) {
                                jsonObject = (JSONObject) value;
                                valueBuffer.append(field.getName() + StringDecryptor.decrypt(""));
                                break;
                            }
                        }

                        // Recursion happens only while deep is below curDeep, so objects at depth
                        // 5 are examined but not descended into.
                        if (deep < curDeep) {
                            jsonObject = skipJsonField(value, deep + 1, finalDeep, curDeep, valueBuffer);
                        }

                        // A hit in a nested object stops this loop, so the first match in
                        // declaration order wins and its field name is added to the path.
                        if (jsonObject != null) {
                            valueBuffer.append(field.getName() + StringDecryptor.decrypt(""));
                            break;
                        }
                    }

                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return jsonObject;
    }

    private AdReportFields parseAdInfo(JSONObject jsonObject, boolean isAdmobNative) {
        String adType = "";
        String placementId = "";
        AdReportFields reportFields = new AdReportFields();
        String insIdKey = StringDecryptor.decrypt("");
        String nativeKey = StringDecryptor.decrypt("");
        String placementKey = StringDecryptor.decrypt("");

        try {
            String adId = "";
            if (jsonObject != null) {
                // optString returns an empty string for a missing key, so each value is a string
                // even when the key is absent.
                adId = jsonObject.optString(insIdKey);
                adType = jsonObject.optString(nativeKey);
                placementId = jsonObject.optString(placementKey);
            }
            reportFields.adId = adId;
            reportFields.placement = placementId;

            // For the native case an empty type is replaced by the placement id; JSON with only
            // the placement key gives adType and placement the same value.
            if (isAdmobNative && TextUtils.isEmpty(adType)) {
                adType = placementId;
            }
            reportFields.adType = adType;

        } catch (Throwable e) {
        }
        return reportFields;
    }
}
