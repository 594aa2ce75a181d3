/*
 * Builds each square message subclass from a push JSON object; every parse method differs only in
 * the class it creates, and all share one field mapping.
 */
package com.belsaren.quanodor.free.square.bean;

import org.json.JSONObject;

/** Reads the square messages that arrive by push from their JSON. */
public final class BeanParser {
    /**
     * Missing keys fall back to 0 for numbers and to an empty string for text, except imageUrl,
     * which uses a null fallback, so a message without an image reads as null. notifyType is not
     * read here and keeps its default of 0 until setNotifyType is called.
     */
    private static <T extends NotifyBean> T fill(T bean, JSONObject json) {
        bean.targetId = json.optLong("id");
        bean.targetKey = json.optLong("key");
        bean.time = json.optLong("time");
        bean.imageUrl = json.optString("image", null);
        bean.title = json.optString("title");
        bean.content = json.optString("content");
        bean.link = json.optString("link");
        bean.statValue = json.optString("stat");
        return bean;
    }

    public static TextBean parseText(JSONObject json) {
        return fill(new TextBean(), json);
    }

    public static Type1100Bean parseType1100(JSONObject json) {
        return fill(new Type1100Bean(), json);
    }

    public static Type2100Bean parseType2100(JSONObject json) {
        return fill(new Type2100Bean(), json);
    }

    public static Type3100Bean parseType3100(JSONObject json) {
        return fill(new Type3100Bean(), json);
    }

    public static Type4100Bean parseType4100(JSONObject json) {
        return fill(new Type4100Bean(), json);
    }

    public static Type5100Bean parseType5100(JSONObject json) {
        return fill(new Type5100Bean(), json);
    }

    public static Type5200Bean parseType5200(JSONObject json) {
        return fill(new Type5200Bean(), json);
    }

    public static Type5300Bean parseType5300(JSONObject json) {
        return fill(new Type5300Bean(), json);
    }

    public static Type5400Bean parseType5400(JSONObject json) {
        return fill(new Type5400Bean(), json);
    }

    public static Type6100Bean parseType6100(JSONObject json) {
        return fill(new Type6100Bean(), json);
    }

    public static Type6200Bean parseType6200(JSONObject json) {
        return fill(new Type6200Bean(), json);
    }

    public static Type7200Bean parseType7200(JSONObject json) {
        return fill(new Type7200Bean(), json);
    }
}
