/*
 * Describes one downloadable sticker package: package name, version, icon, preview and zip URLs,
 * checksum, file size, local paths, status, category, counters and download state. The JSON
 * constructor reads each field with a default and derives status and category by splitting strings
 * with the Companion helpers. It then leaves localFile, isNew, isDownloaded and extra at their
 * defaults through the masked constructor. Download state is not read from JSON; ResourceGroup
 * sets isDownloaded and localFile afterwards, and setters let most fields change later.
 */
package quanodor;

import java.io.Serializable;
import java.util.List;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class StickerItem implements Serializable {
    public static final Companion Companion = new Companion(null);
    private String category;
    private String extra;
    private String fileSize;
    /**
     * In the JSON constructor this holds extractVersionCode's result, so it is -1 when the source
     * string does not parse.
     */
    private int status;
    private String iconUrl;
    /**
     * Never read from JSON; ResourceGroup sets it together with localFile when the store has an
     * entry for the package.
     */
    private boolean isDownloaded;
    private boolean isNew;
    private String localFile;
    private String localPath;
    private String md5;
    private String packageName;
    private String previewUrl;
    private int versionCode;
    private int downloads;
    private int rating;
    private int sort;
    private String zipUrl;

    /**
     * Stateless helpers that split a string on one separator and pick one part.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }

        /**
         * Static bridges that let the outer constructor reach the private helpers through the
         * Companion instance.
         */
        public static final int access$extractVersionCode(Companion companion, String value) {
            return companion.extractVersionCode(value);
        }

        public static final String access$extractName(Companion companion, String value) {
            return companion.extractName(value);
        }

        // With three or more parts the middle one is used, otherwise the first.
        private final int extractVersionCode(String value) {
            try {
                // Example: parts [a, 5, b] give 5 and a single part 7 gives 7; with two parts the
                // first is used. An empty string or a non-numeric part makes parseInt throw, which
                // is caught as -1.
                List parts = StringsKt.split((CharSequence) value, new String[]{StringCipher.decrypt("")}, false, 0);
                if (parts.size() >= 3) {
                    return Integer.parseInt((String) parts.get(1));
                }
                return Integer.parseInt((String) parts.get(0));
            } catch (Exception e) {
                return -1;
            }
        }

        private final String extractName(String value) {
            // Same part choice but without a try; split always returns at least one part, so an
            // empty input yields an empty name.
            List parts = StringsKt.split((CharSequence) value, new String[]{StringCipher.decrypt("")}, false, 0);
            if (parts.size() >= 3) {
                return (String) parts.get(1);
            }
            return (String) parts.get(0);
        }
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final boolean isDownloaded() {
        return this.isDownloaded;
    }

    public final void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public final void setRating(int rating) {
        this.rating = rating;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public final String getZipUrl() {
        return this.zipUrl;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final String getMd5() {
        return this.md5;
    }

    public final void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public final String getFileSize() {
        return this.fileSize;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public final String getCategory() {
        return this.category;
    }

    public final int getDownloads() {
        return this.downloads;
    }

    public final int getRating() {
        return this.rating;
    }

    public final String getLocalFile() {
        return this.localFile;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public StickerItem(String packageName, int versionCode, String iconUrl, String previewUrl, String zipUrl, String md5, String fileSize, String localPath, int status, String category, int downloads, int rating, int sort, String localFile, boolean isNew, boolean isDownloaded, String extra) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.iconUrl = iconUrl;
        this.previewUrl = previewUrl;
        this.zipUrl = zipUrl;
        this.md5 = md5;
        this.fileSize = fileSize;
        this.localPath = localPath;
        this.status = status;
        this.category = category;
        this.downloads = downloads;
        this.rating = rating;
        this.sort = sort;
        this.localFile = localFile;
        this.isNew = isNew;
        this.isDownloaded = isDownloaded;
        this.extra = extra;
    }

    // Set bits of the mask replace the trailing arguments with their defaults.
    public StickerItem(String packageName, int versionCode, String iconUrl, String previewUrl, String zipUrl, String md5, String fileSize, String localPath, int status, String category, int downloads, int rating, int sort, String localFile, boolean isNew, boolean isDownloaded, String extra, int mask, Object marker) {
        // 0x2000 selects localFile, 0x4000 isNew, 0x8000 isDownloaded and 0x10000 extra; lower
        // bits change nothing here.
        this(packageName, versionCode, iconUrl, previewUrl, zipUrl, md5, fileSize, localPath, status, category, downloads, rating, sort,
                (mask & 0x2000) != 0 ? (String) null : localFile,
                (mask & 0x4000) != 0 ? false : isNew,
                (0x8000 & mask) != 0 ? false : isDownloaded,
                (mask & 0x10000) != 0 ? (String) null : extra);
    }

    public StickerItem(JSONObject json) {
        // A null json gives fallback strings and 0s; mask 122880 = 0x2000 + 0x4000 + 0x8000 +
        // 0x10000 defaults all four trailing fields. Status comes from extractVersionCode and
        // category from extractName, so an empty source string gives status -1 and an empty
        // category.
        this(optStringOr(json, StringCipher.decrypt(""), StringCipher.decrypt("")),
                json != null ? json.optInt(StringCipher.decrypt("")) : 0,
                optStringOr(json, StringCipher.decrypt(""), ""),
                optStringOr(json, StringCipher.decrypt(""), ""),
                optStringOr(json, StringCipher.decrypt(""), ""),
                optStringOr(json, StringCipher.decrypt(""), ""),
                optStringOr(json, StringCipher.decrypt(""), ""),
                optStringOr(json, StringCipher.decrypt(""), ""),
                Companion.access$extractVersionCode(Companion, optStringOr(json, StringCipher.decrypt(""), "")),
                Companion.access$extractName(Companion, optStringOr(json, StringCipher.decrypt(""), "")),
                json != null ? json.optInt(StringCipher.decrypt("")) : 0,
                json != null ? json.optInt(StringCipher.decrypt("")) : 0,
                json != null ? json.optInt(StringCipher.decrypt("")) : 0,
                null, false, false, null, 122880, null);
    }

    public StickerItem(JSONObject json, int mask, Object marker) {
        // A set bit 1 in mask discards json, so every field takes its default; marker is ignored.
        this((mask & 1) != 0 ? (JSONObject) null : json);
    }

    /**
     * The fallback applies only for a null json or a null optString result, because org.json's
     * optString returns an empty string for a missing key instead of the fallback.
     */
    private static String optStringOr(JSONObject json, String key, String fallback) {
        String value;
        if (json == null || (value = json.optString(key)) == null) {
            value = fallback;
        }
        return value;
    }
}
