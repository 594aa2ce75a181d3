/*
 * Builds a Track from a JSONObject. The key is read from the top level, and every other field
 * comes from one nested object. When that nested object is missing, only the key and looping are
 * set. Times in seconds become whole milliseconds by multiplying by 1000 and truncating.
 */
package com.ellevan.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class TrackParser {
    public static final String KEY_ID = StringDecryptor.decrypt("");
    public static final String KEY_TYPE = StringDecryptor.decrypt("");
    public static final String KEY_PARAMS = StringDecryptor.decrypt("");
    public static final String KEY_CURVE = StringDecryptor.decrypt("");
    public static final String KEY_BLEND = StringDecryptor.decrypt("");

    /**
     * Converts a JSONObject to a Track object
     *
     * @return Track object
     */
    public static Track parse(final JSONObject jsonObject, final boolean looping) {
        Intrinsics.checkParameterIsNotNull(jsonObject, StringDecryptor.decrypt(""));
        final Track track = new Track();
        // looping comes from the caller, not from the JSON.
        track.setLooping(looping);
        track.setKey(jsonObject.optString(StringDecryptor.decrypt("")));
        final JSONObject optJsonObject = jsonObject.optJSONObject(StringDecryptor.decrypt(""));
        if (optJsonObject != null) {
            track.setLabel(optJsonObject.optString(StringDecryptor.decrypt("")));
            final JSONArray optJsonArray = optJsonObject.optJSONArray(StringDecryptor.decrypt(""));
            // Only an array of exactly two entries sets the frame window; otherwise start, end and
            // inDuration stay 0. Example: [1.5, 3.25] gives 1500, 3250 and an inDuration of 1750.
            if (optJsonArray != null && optJsonArray.length() == 2) {
                //关键帧
                track.setStartFrame((int) (optJsonArray.optDouble(0) * 1000));
                track.setEndFrame((int) (optJsonArray.optDouble(1) * 1000));
                track.setInDuration(track.getEndFrame() - track.getStartFrame());
            }
            // A missing key gives NaN from optDouble, and casting NaN to int gives 0.
            track.setScale((int) (optJsonObject.optDouble(StringDecryptor.decrypt("")) * 1000));
            track.setOffsetX((int) (optJsonObject.optDouble(StringDecryptor.decrypt("")) * 1000));
            final String optString = optJsonObject.optString(StringDecryptor.decrypt(""));
            Intrinsics.checkExpressionValueIsNotNull((Object)optString, StringDecryptor.decrypt(""));
            // offsetY is not read as a number; it is the int that KeyMatcher.matchesKey returns
            // for a string field.
            track.setOffsetY(KeyMatcher.matchesKey(optString));

            track.setSource(optJsonObject.optString(StringDecryptor.decrypt("")));
            final String optString2 = optJsonObject.optString(StringDecryptor.decrypt(""));
            Intrinsics.checkExpressionValueIsNotNull((Object)optString2, StringDecryptor.decrypt(""));
            // Parses the blend from a string with the same parser that Interpolation uses for its
            // blend.
            track.setBlend(EasingParser.parseEasingType(optString2));
            // optJSONObject returns null when the key is missing, so Transform2 can receive null
            // here.
            track.setCurve(new Transform2(optJsonObject.optJSONObject(StringDecryptor.decrypt(""))));
        }
        return track;
    }
}
