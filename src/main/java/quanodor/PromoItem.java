/*
 * Holds one promotional entry parsed from a JSON object, decides whether it may be shown, and
 * performs its tap action. The JSON constructor fills fields with the opt lookups, so a missing
 * key yields a default value instead of an exception. isValid requires a type from 0 to 5, a
 * non-empty url and a seconds-based time window, and for external items it also checks
 * AdConfigHolder's config. performAction picks a launcher by type. Companion.createDefault builds
 * a fallback item through the setters instead of JSON.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class PromoItem implements Serializable {
    public static final Companion Companion = new Companion((Object) null);
    private static final String EMPTY;

    /**
     * Every field is nullable, but most are null only when the item is built without a JSON
     * object.
     */
    private Integer index;
    private String title;
    private String subtitle;
    private String description;
    private String imageUrl;
    private String packageName;
    private Integer type;
    private String url;
    private String thumbUrl;
    private Long startTime;
    private Long endTime;
    private boolean external;
    private Float scale;
    private String lang;

    static {
        EMPTY = "";
    }

    public PromoItem(JSONObject json) {
        Integer externalFlag;
        // scale and lang get initial values first. scale is overwritten below, while lang keeps
        // this value unless the JSON value matches the pattern.
        this.scale = Float.valueOf(1.0f);
        this.lang = StringDecryptor.decrypt("");
        // When a JSON object is given, optInt returns 0 for a missing key, so index and type are
        // null only on the no-JSON path.
        this.index = json != null ? Integer.valueOf(json.optInt(StringDecryptor.decrypt(""))) : null;
        this.title = json != null ? json.optString(StringDecryptor.decrypt("")) : null;
        this.subtitle = json != null ? json.optString(StringDecryptor.decrypt("")) : null;
        this.description = json != null ? json.optString(StringDecryptor.decrypt("")) : null;
        this.imageUrl = json != null ? json.optString(StringDecryptor.decrypt("")) : null;
        this.packageName = json != null ? json.optString(StringDecryptor.decrypt("")) : null;
        this.type = json != null ? Integer.valueOf(json.optInt(StringDecryptor.decrypt(""))) : null;
        this.url = json != null ? json.optString(StringDecryptor.decrypt("")) : null;
        this.thumbUrl = json != null ? json.optString(StringDecryptor.decrypt("")) : null;
        // optLong returns 0 for a missing key. An item that lacks both time keys therefore has
        // start 0 and end 0, and it fails the start-before-end test in isWithinTimeWindow.
        this.startTime = json != null ? Long.valueOf(json.optLong(StringDecryptor.decrypt(""))) : null;
        this.endTime = json != null ? Long.valueOf(json.optLong(StringDecryptor.decrypt(""))) : null;
        boolean isExternal = false;
        if (json != null) {
            externalFlag = Integer.valueOf(json.optInt(StringDecryptor.decrypt("")));
        } else {
            externalFlag = null;
        }
        // Only the exact value 2 marks the item external; a missing key gives 0, which is not
        // external.
        if (externalFlag == null || externalFlag.intValue() != 2) {
            isExternal = false;
        } else {
            isExternal = true;
        }
        this.external = isExternal;
        // optDouble returns NaN for a missing key, so scale can be NaN; it is null only when there
        // is no JSON object.
        this.scale = json != null ? Float.valueOf((float) json.optDouble(StringDecryptor.decrypt(""))) : null;
        String langValue = json != null ? json.optString(StringDecryptor.decrypt("")) : null;
        // A lang value that does not match the pattern is ignored, and the default set above
        // stays.
        if (langValue != null) {
            CharSequence charSequence = langValue;
            String pattern = StringDecryptor.decrypt("");
            if (new kotlin.text.Regex(pattern).matches(charSequence)) {
                this.lang = langValue;
            }
        }
    }

    /**
     * Passing null leaves the parsed fields null and external false. It also sets scale to null,
     * because the JSON branch for scale yields null.
     */
    private PromoItem() {
        this((JSONObject) null);
    }

    /**
     * Public entry to the private no-argument path; the argument is ignored, and Companion uses
     * this to create empty items.
     */
    public PromoItem(Object marker) {
        this();
    }

    public final Integer getIndex() {
        return this.index;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public final String getThumbUrl() {
        return this.thumbUrl;
    }

    public final void setExternal(boolean external) {
        this.external = external;
    }

    public final boolean isExternal() {
        return this.external;
    }

    public final Float getScale() {
        return this.scale;
    }

    public final void setLang(String lang) {
        Intrinsics.checkParameterIsNotNull(lang, StringDecryptor.decrypt(""));
        this.lang = lang;
    }

    public final String getLang() {
        return this.lang;
    }

    /**
     * Valid means the type is between 0 and 5 inclusive, the url is non-empty and the time window
     * passes; an external item also needs a non-null config that allows it. For example, a
     * non-external type 5 item with a url and no time bounds is valid, while type 6 never is.
     */
    public final boolean isValid() {
        Integer currentType = this.type;
        if (currentType == null) {
            return false;
        }
        if (currentType == null) {
            Intrinsics.throwNpe();
        }
        if (currentType.intValue() >= 0) {
            Integer checkedType = this.type;
            if (checkedType == null) {
                Intrinsics.throwNpe();
            }
            if (checkedType.intValue() <= 5 && !TextUtils.isEmpty(this.url)) {
                if (!isWithinTimeWindow()) {
                    return false;
                }
                if (this.external) {
                    StateCheck config = AdConfigHolder.companion.getConfig();
                    // A missing shared config counts as not allowed, so external items are hidden
                    // until AdConfigHolder has one.
                    return config != null ? config.isAllowed() : false;
                }
                return true;
            }
        }
        return false;
    }

    // Start and end are in seconds; a missing bound means no time limit.
    private final boolean isWithinTimeWindow() {
        // Both ends are inclusive, and a bound equal to the current second passes. With start 100
        // and end 200, a current time of 150 gives true and 201 gives false; start 200 with end
        // 200 always gives false.
        Long start = this.startTime;
        if (start == null || this.endTime == null) {
            return true;
        }
        if (start == null) {
            Intrinsics.throwNpe();
        }
        long startValue = start.longValue();
        Long end = this.endTime;
        if (end == null) {
            Intrinsics.throwNpe();
        }
        if (startValue >= end.longValue()) {
            return false;
        }
        Long startCheck = this.startTime;
        if (startCheck == null) {
            Intrinsics.throwNpe();
        }
        if (startCheck.longValue() > System.currentTimeMillis() / 1000) {
            return false;
        }
        Long endCheck = this.endTime;
        if (endCheck == null) {
            Intrinsics.throwNpe();
        }
        return endCheck.longValue() >= System.currentTimeMillis() / ((long) 1000);
    }

    /**
     * Type 0 opens the url through UriLauncher with the package name, and type 1 loads the url
     * into MediaCache, tagged with from. Type 2 opens the url through IntentLauncher. Type 5 opens
     * the url's path segment in the browser, but only when that segment is non-empty. Types 3 and
     * 4, which isValid accepts, and a null type do nothing here.
     */
    public final void performAction(Context context, String from) {
        String target;
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(from, StringDecryptor.decrypt(""));
        Integer currentType = this.type;
        if (currentType != null && currentType.intValue() == 0) {
            UriLauncher.Companion launcher = UriLauncher.companion;
            String itemPackage = this.packageName;
            String itemUrl = this.url;
            // A null url becomes an empty string for the UriLauncher and MediaCache paths; type 2
            // passes the url unchanged.
            if (itemUrl != null) {
                target = itemUrl;
            } else {
                target = "";
            }
            launcher.openUri(context, itemPackage, target);
        } else if (currentType != null && currentType.intValue() == 1) {
            MediaCache.Companion cache = MediaCache.Companion;
            String itemUrl = this.url;
            if (itemUrl != null) {
                target = itemUrl;
            } else {
                target = "";
            }
            cache.load(target, context, from);
        } else if (currentType != null && currentType.intValue() == 2) {
            IntentLauncher.openUri(context, this.url);
        } else if (currentType != null && currentType.intValue() == 5) {
            String pathSegment = BrowserLauncher.getPathSegment(this.url);
            if (!TextUtils.isEmpty(pathSegment)) {
                BrowserLauncher.openUrl(context, pathSegment);
            }
        }
    }

    public final boolean isLinkType() {
        Integer currentType = this.type;
        // Type 2 is the case performAction sends to IntentLauncher.
        return currentType != null && currentType.intValue() == 2;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }

        /**
         * Built without JSON, so its time bounds are null and the time window always passes, and
         * its scale is null. The subtitle holds the resource URI of a bundled drawable rather than
         * display text.
         */
        public final PromoItem createDefault() {
            PromoItem promoItem = new PromoItem((Object) null);
            promoItem.setTitle(StringDecryptor.decrypt(""));
            promoItem.setUrl(StringDecryptor.decrypt(""));
            promoItem.setPackageName(StringDecryptor.decrypt(""));
            promoItem.setSubtitle(FileUtils3.getResourceUri(AppContext.getAppContext(), R.drawable.a_logo_home_banner_bg).toString());
            promoItem.setThumbUrl(StringDecryptor.decrypt(""));
            promoItem.setExternal(false);
            promoItem.setType(0);
            promoItem.setLang(StringDecryptor.decrypt(""));
            return promoItem;
        }
    }
}
