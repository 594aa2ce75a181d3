// Stand-in for the analytics library's configuration base: the app overrides its ids; channel, version and name come from the app.
package org.alex.analytics;

import quanodor.DeviceIds;

public abstract class b implements e {
    @Override
    public String g() {
        return null;
    }

    @Override
    public String h() {
        return DeviceIds.getChannel();
    }

    @Override
    public int i() {
        return DeviceIds.getVersionCode();
    }

    @Override
    public String j() {
        return DeviceIds.getAppName();
    }

    @Override
    public boolean k() {
        return false;
    }
}
