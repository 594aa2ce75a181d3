/*
 * Bridge installed by EventTracker.start in initAdSdk. isActive follows ConfigManager5.isEnabled,
 * and each event code and bundle goes unchanged to EventDispatcher.sendBundle.
 */
package com.belsaren.quanodor.free;

import android.os.Bundle;

import defPackage.EventTracker;

import quanodor.ConfigManager5;
import quanodor.EventDispatcher;

public final class LogEventCallback implements EventTracker.EventListener {
    LogEventCallback() {}

    @Override
    public boolean isActive() {
        return ConfigManager5.isEnabled();
    }

    @Override
    public void onEvent(int eventCode, Bundle bundle) {
        EventDispatcher.sendBundle(eventCode, bundle);
    }
}
