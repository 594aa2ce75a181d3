/*
 * Feeds fixed values to the analytics base class through its overrides. Two strings come from
 * StringDecryptor, the device id, version name and id list come from DeviceIds, and b() returns
 * null.
 */
package quanodor;

import java.util.List;

public class AnalyticsConfig2 extends org.alex.analytics.b {
    @Override
    public String e() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String f() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String a() {
        return DeviceIds.getDeviceId();
    }

    @Override
    public String c() {
        return DeviceIds.getVersionName();
    }

    @Override
    public List<String> d() {
        return DeviceIds.getIdList();
    }

    @Override
    public String b() {
        return null;
    }
}
