/*
 * Holds one app's identity, channel, device and tuning settings as plain mutable fields behind
 * getters and setters. ConfigManager keeps a single instance, and IdProvider reads and fills its
 * channel id and region on demand. A few getters derive a value instead of returning a field: the
 * maximum batch size doubles the batch size, and the display and app names fall back through
 * appName, customName and channelName when earlier ones are empty. Nothing here validates input,
 * so nulls and empty strings are stored exactly as given.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

public class AppInfo {
    private String appKey;
    private String channelId;
    /**
     * Starts at 5 and is read only by the two batch getters, so by default getBatchSize returns 5
     * and getMaxBatchSize returns 10.
     */
    private int batchSize = 5;
    private boolean enableEncryption = true;
    private String region;
    private String installerId;
    private Context context;
    /**
     * sdkVersion and sdkName start as empty strings, unlike the other String fields here, which
     * stay null until set.
     */
    private String sdkVersion = "";
    private String sdkName = "";
    private String deviceModel;
    private String osName;
    private String osVersion;
    private String appVersion;
    private String buildNumber;
    private String locale;
    private String timezone;
    private String channelName;
    private String customName;

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getBatchSize() {
        return this.batchSize;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Derived, not stored: a batch size of 5 yields 10, and values above Integer.MAX_VALUE / 2
     * overflow to a negative int.
     */
    public int getMaxBatchSize() {
        return this.batchSize * 2;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public String getRegion() {
        return this.region;
    }

    public void setInstallerId(String id) {
        this.installerId = id;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getBuildNumber() {
        return this.buildNumber;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getInstallerId() {
        return this.installerId;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public void setDeviceModel(String model) {
        this.deviceModel = model;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a customName of null or "" returns
     * channelName, which may itself be null. A customName of " " is not empty and is returned as
     * is.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(this.customName) ? this.channelName : this.customName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsName() {
        return this.osName;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getTimezone() {
        return this.timezone;
    }

    private String appName;
    private String appId;
    private String appToken;
    private String appSecret;
    private String packageName;
    private String tag;
    private int priority;
    /**
     * Both priority (Java's default of 0) and timeout (30000) are read only through their getters
     * in this class.
     */
    private int timeout = 30000;

    public String getAppName() {
        // Falls back twice: appName, then customName, then channelName. For example, appName "",
        // customName null and channelName "beta" return "beta".
        return TextUtils.isEmpty(this.appName) ? getDisplayName() : this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppToken() {
        return this.appToken;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    /**
     * Reads the same channelId field as getChannelId, and setChannel below writes it just as
     * setChannelId does, so the two name pairs are interchangeable.
     */
    public String getAppChannel() {
        return this.channelId;
    }

    public void setChannel(String channel) {
        this.channelId = channel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getTimeout() {
        return this.timeout;
    }
}
