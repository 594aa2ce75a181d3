// Stand-in for the maker's analytics library: the configuration an app hands to the analytics client.
package org.alex.analytics;

import java.util.List;

public interface e extends AnalyticsOptions {
    String a();

    String b();

    String c();

    List<String> d();

    /** app secret */
    String e();

    /** app id */
    String f();

    String g();

    /** channel */
    String h();

    /** app version code */
    int i();

    /** app name */
    String j();

    /** external configuration */
    boolean k();

    @Override
    default String getAppId() {
        return f();
    }

    @Override
    default String getAppSecret() {
        return e();
    }

    @Override
    default String getChannel() {
        return h();
    }

    @Override
    default boolean isExternal() {
        return k();
    }

    default int getVersionCode() {
        return i();
    }

    default String getVersionName() {
        return j();
    }

    default String getChannelId() {
        return h();
    }
}
