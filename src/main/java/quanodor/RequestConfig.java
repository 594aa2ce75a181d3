/*
 * Mutable settings for one request endpoint. Defaults are 10 retries, sample rate 7, caching and
 * logging on, Wi-Fi-only upload off, and enabled and compressed both false. The copy constructor
 * takes every field from another config, and ConfigGroup holds four of these per group.
 */
package quanodor;

import java.util.Map;

public class RequestConfig {
    private boolean enabled;
    private String url;
    private String host;
    private String userAgent = "";
    private String contentType = "";
    /**
     * Created per instance and has no setter; only the copy constructor replaces it, with the
     * source's object.
     */
    private ExtraParams extraParams = new ExtraParams();
    private String token = "";
    private String appId = "";
    private boolean compressed;
    private int maxRetries = 10;
    private int sampleRate = 7;
    private boolean cacheEnabled = true;
    private boolean logEnabled = true;
    private boolean uploadOnlyWifi = false;
    /**
     * Stays null until setExtras runs, so getExtras can return null.
     */
    private Map<String, String> extras;

    public Map<String, String> getExtras() {
        return this.extras;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public RequestConfig() {
    }

    /**
     * extraParams and extras are copied as references, so both configs share the same ExtraParams
     * object and Map, and a change through one is seen by the other. Strings and primitives are
     * simply copied. A null argument throws NullPointerException.
     */
    public RequestConfig(RequestConfig config) {
        this.extraParams = config.extraParams;
        this.setEnabled(config.enabled);
        this.setUrl(config.url);
        this.setHost(config.host);
        this.setUserAgent(config.userAgent);
        this.setContentType(config.contentType);
        this.setToken(config.token);
        this.setAppId(config.appId);
        this.setCompressed(config.compressed);
        this.setMaxRetries(config.maxRetries);
        this.setSampleRate(config.sampleRate);
        this.setCacheEnabled(config.cacheEnabled);
        this.setLogEnabled(config.logEnabled);
        this.setUploadOnlyWifi(config.uploadOnlyWifi);
        this.setExtras(config.extras);
    }

    public ExtraParams getExtraParams() {
        return this.extraParams;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUploadOnlyWifi(boolean uploadOnlyWifi) {
        this.uploadOnlyWifi = uploadOnlyWifi;
    }

    public boolean isCompressed() {
        return this.compressed;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getUrl() {
        return this.url;
    }

    public String getHost() {
        return this.host;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getToken() {
        return this.token;
    }

    public String getAppId() {
        return this.appId;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public boolean isLogEnabled() {
        return this.logEnabled;
    }

    public boolean isUploadOnlyWifi() {
        return this.uploadOnlyWifi;
    }
}
