/*
 * Holds application identity and channel settings built through AppInfoBuilder, with getters that
 * read the builder's fields directly. The channel name and version come from an optional
 * ChannelProvider. When no provider is set or it returns an empty value, they fall back to
 * StringConfig seeded with defaults from AdManager's callback. getApiKey requires that a key was
 * set.
 */
package defPackage;

import android.content.Context;
import android.text.TextUtils;

import quanodor.StringConfig;
import quanodor.StringDecryptor;

public class AppInfo {

    /**
     * Supplies the channel name and version; an empty return makes AppInfo fall back to
     * StringConfig.
     */
    public interface ChannelProvider {

        String getChannelName();

        String getChannelVersion();
    }

    /**
     * Only appId, appSecret and apiKey have setters; the other fields keep Java defaults, so
     * getVersionCode returns 0 and AdManager.isActive reports false.
     */
    public static final class AppInfoBuilder {
        private String appId;
        private String appSecret;
        private String appKey;
        private String apiKey;
        private boolean debuggable;
        private int versionCode;
        private boolean testMode;
        private String apiHost;
        private String privacyUrl;
        private ChannelProvider channelProvider;

        public AppInfoBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AppInfoBuilder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public AppInfoBuilder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public AppInfo build() {
            return new AppInfo(this);
        }
    }

    private AppInfoBuilder builder;

    private AppInfo(AppInfoBuilder builder) {
        this.builder = builder;
    }

    public String getAppId() {
        return builder.appId;
    }

    public boolean isDebuggable() {
        return builder.debuggable;
    }

    public int getVersionCode() {
        return builder.versionCode;
    }

    public boolean isTestMode() {
        return builder.testMode;
    }

    public String getApiHost() {
        return builder.apiHost;
    }

    public String getPrivacyUrl() {
        return builder.privacyUrl;
    }

    public String getAppKey() {
        return builder.appKey;
    }

    public String getChannelName(Context context) {
        // Reads AdManager.getCallback first, so initialize must already have stored a listener. A
        // non-empty provider name wins; otherwise StringConfig's primary value, or the callback's
        // default, is returned.
        String channel = AdManager.getCallback().getPrimaryDefault();
        if (builder.channelProvider == null) {
            return StringConfig.getInstance(context).getPrimaryOrDefault(channel);
        }
        String name = builder.channelProvider.getChannelName();
        return TextUtils.isEmpty(name) ? StringConfig.getInstance(context).getPrimaryOrDefault(channel) : name;
    }

    public String getChannelVersion(Context context) {
        // Same pattern as getChannelName, using the backup value from the callback and
        // StringConfig.
        String version = AdManager.getCallback().getBackupDefault();
        if (builder.channelProvider == null) {
            return StringConfig.getInstance(context).getBackupOrDefault(version);
        }
        String providedVersion = builder.channelProvider.getChannelVersion();
        return TextUtils.isEmpty(providedVersion) ? StringConfig.getInstance(context).getBackupOrDefault(version) : providedVersion;
    }

    public String getApiKey() {
        // Throws IllegalArgumentException when no API key was set or it is empty, instead of
        // returning null.
        if (TextUtils.isEmpty(builder.apiKey)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("Ix0CGR4MAhlFCxUMB0sULxYkABcDAAwFOz4LF00EA0lSRUVxVlxUVUBYSkdVPA4XBg5QOhcKBzQlHQsDGQ4WGRQrDx0LQSMdAhkeDwcABAgVHQYZUR0TGwkBFRtAGBArJwIVMxUbEAIaMSgTCAA="));
        }
        return builder.apiKey;
    }

}
