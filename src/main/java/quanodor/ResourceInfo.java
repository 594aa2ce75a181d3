/*
 * Reads one resource entry from a JSON object: type id, title, cover and thumbnail URLs, author,
 * description, level, URL, path, and creation and update times. Every value comes from optString,
 * optInt or optLong, so a missing key gives an empty string or zero instead of an exception. The
 * boxed number fields are therefore never null after construction. Only type id, title, cover URL
 * and URL have getters.
 */
package quanodor;

import java.io.Serializable;

import org.json.JSONObject;

public final class ResourceInfo implements Serializable {
    public static final Companion Companion = new Companion(null);
    private static final int TYPE_PRIMARY = 1;
    private static final int TYPE_SECONDARY = 2;
    private static String defaultLabel = StringCipher.decrypt("");

    private String author;
    private Long createTime;
    private String coverUrl;
    private String description;
    private String path;
    private String thumbUrl;
    private String title;
    private String url;
    private Integer level;
    private Integer typeId;
    private Long updateTime;

    public ResourceInfo(JSONObject json) {
        this.title = "";
        this.typeId = Integer.valueOf(json.optInt(StringCipher.decrypt("")));
        String value = json.optString(StringCipher.decrypt(""));
        this.title = value;
        this.coverUrl = json.optString(StringCipher.decrypt(""));
        this.thumbUrl = json.optString(StringCipher.decrypt(""));
        this.author = json.optString(StringCipher.decrypt(""));
        this.description = json.optString(StringCipher.decrypt(""));
        this.level = Integer.valueOf(json.optInt(StringCipher.decrypt("")));
        this.url = json.optString(StringCipher.decrypt(""));
        this.path = json.optString(StringCipher.decrypt(""));
        // Creation and update times are read as longs and are 0 when absent or not numeric.
        this.createTime = Long.valueOf(json.optLong(StringCipher.decrypt("")));
        this.updateTime = Long.valueOf(json.optLong(StringCipher.decrypt("")));
    }

    public final Integer getTypeId() {
        return this.typeId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final String getUrl() {
        return this.url;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }
    }
}
