/*
 * Reads five fields from a JSONObject using opt getters only, so a missing key never throws. It
 * yields an id of 0, "" for the strings and NaN for score. optString returns "" rather than null
 * when a key is absent, so the non-null checks after it pass.
 */
package com.belsaren.quanodor.materialugc.bean;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class MaterialSummary {

    private final long materialId;
    private final String name;
    private final double score;
    private final String coverUrl;
    private final String thumbUrl;

    public final long getMaterialId() {
        return materialId;
    }

    public final String getName() {
        return name;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }

    public MaterialSummary(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, StringDecryptor.decrypt(""));
        materialId = json.optLong(StringDecryptor.decrypt(""));
        String nameValue = json.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(nameValue, StringDecryptor.decrypt(""));
        name = nameValue;
        // Stored but exposed by no getter in this class.
        score = json.optDouble(StringDecryptor.decrypt(""));
        String coverValue = json.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(coverValue, StringDecryptor.decrypt(""));
        coverUrl = coverValue;
        String thumbValue = json.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullExpressionValue(thumbValue, StringDecryptor.decrypt(""));
        thumbUrl = thumbValue;
    }
}
