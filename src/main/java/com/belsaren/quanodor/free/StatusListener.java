/*
 * String callback that ignores the received value and resets RemoteConfigPrefs for the current
 * device id.
 */
package com.belsaren.quanodor.free;

import defPackage.CacheUtils;

import quanodor.DeviceIds;
import quanodor.RemoteConfigPrefs;

public class StatusListener
        implements CacheUtils.StringCallback {
    @Override
    public void onEvent(String value) {
        RemoteConfigPrefs.reset(DeviceIds.getDeviceId());
    }
}
