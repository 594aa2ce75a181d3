/*
 * Forwards events from the dispatcher this listener is registered with to
 * AnalyticsProxy.logAnalytics, null-checking the arguments first. Both callbacks log the same code
 * and bundle.
 */
package com.belsaren.quanodor.free;

import android.os.Bundle;

import quanodor.AnalyticsProxy;
import quanodor.EventDispatcher3;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class AnalyticsEventListener implements EventDispatcher3.EventListener {
    AnalyticsEventListener() {}

    @Override
    public void onEvent(int eventCode, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, StringDecryptor.decrypt(""));
        AnalyticsProxy.logAnalytics(eventCode, bundle);
    }

    @Override
    public void onNamedEvent(String eventName, int eventCode, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(eventName, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(bundle, StringDecryptor.decrypt(""));
        // The event name is null-checked but not passed on, so a named event logs exactly like an
        // unnamed one with the same code and bundle.
        AnalyticsProxy.logAnalytics(eventCode, bundle);
    }
}
