/*
 * Holds one ad source of a placement: display texts, tracking url lists, cache timing and a list
 * of AdUnit entries, all filled through setters. serializeUnits turns the units into the JSON text
 * kept in the cache table, and parseResponse derives a unit key and a display mode from a config
 * entry. isStale compares cacheStartTime and cacheDuration with the wall clock, so both must be in
 * milliseconds for the check to hold.
 */
package quanodor;

import java.util.List;

/** One ad source of a placement as the remote config and the cache database describe it. */
public class AdSource2 {
    private String ctaText;
    private int priority;
    private int maxCount;
    /**
     * How long the cached source stays usable, in milliseconds, since isStale compares it with
     * System.currentTimeMillis; zero or a negative value means it never goes stale.
     */
    private long cacheDuration;
    private long loadTime;
    /**
     * Wall-clock time in milliseconds when the source entered the cache; isStale measures its age
     * from here.
     */
    private long cacheStartTime;
    private String adType;
    private String appId;
    private String packageName;
    private List<String> impressionUrls;
    private List<String> clickUrls;
    private List<String> deeplinkUrls;
    private String sourceName;
    private String coverUrl;
    private String description;
    private String videoUrl;
    private String traceId;
    private String brandName;
    private int retryCount;
    private int sortOrder;
    private String remark;
    private String extra;
    private String landingUrl;
    /**
     * Units of the source; serializeUnits returns null while this is null.
     */
    private List<AdUnit> units;

    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getCacheStartTime() {
        return cacheStartTime;
    }

    public void setCacheStartTime(long cacheStartTime) {
        this.cacheStartTime = cacheStartTime;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    public void setImpressionUrls(List<String> impressionUrls) {
        this.impressionUrls = impressionUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public List<String> getDeeplinkUrls() {
        return deeplinkUrls;
    }

    public void setDeeplinkUrls(List<String> deeplinkUrls) {
        this.deeplinkUrls = deeplinkUrls;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public List<AdUnit> getUnits() {
        return units;
    }

    public void setUnits(List<AdUnit> units) {
        this.units = units;
    }

    /** The units as stored in the ad cache table (CacheDatabase). */
    public String serializeUnits() {
        // Gives null when units is null and also when building any unit's JSON throws, so a caller
        // storing this cannot tell the two cases apart.
        return AdUnit.toJsonArrayString(units);
    }

    /**
     * Stays empty, and sourceKind stays DEFAULT, until parseResponse runs.
     */
    private String simpleName = "";
    private defPackage.AdDisplayMode sourceKind = defPackage.AdDisplayMode.DEFAULT;

    /** Takes the source's package and unit key from the config entry. */
    public void parseResponse(String packageName, String unitKey) {
        // Overwrites any package name set earlier through setPackageName.
        this.packageName = packageName;
        // A null key is stored as empty, so getSimpleName never returns null after this call.
        this.simpleName = unitKey == null ? "" : unitKey;
        // Only a non-empty key gives EXPECTED_MODE; unitKey null or "" both give DEFAULT.
        this.sourceKind = simpleName.isEmpty() ? defPackage.AdDisplayMode.DEFAULT : defPackage.AdDisplayMode.EXPECTED_MODE;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public defPackage.AdDisplayMode getSourceKind() {
        return sourceKind;
    }

    /**
     * Returns the remark field; there is no separate message.
     */
    public String getMessage() {
        return remark;
    }

    /** True once the cached source has outlived its cache duration. */
    public boolean isStale() {
        // Both conditions matter: with cacheDuration 60000 and cacheStartTime 1000, a clock of
        // 62000 gives an age of 61000 and is stale, while 61000 gives exactly 60000 and is not; a
        // cacheDuration of 0 turns staleness off whatever the age.
        return cacheDuration > 0 && System.currentTimeMillis() - cacheStartTime > cacheDuration;
    }
}
