// Stand-in for the maker's analytics library: the app id, secret and channel the analytics client reports with.
package org.alex.analytics;

public interface AnalyticsOptions {
    String getAppId();

    String getAppSecret();

    String getChannel();

    /** whether the ids come from the external (newer) configuration */
    boolean isExternal();
}
