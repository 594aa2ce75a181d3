/*
 * Limits how often info events are sent, using the time of the last successful send kept in
 * SharedPreferences. trySend reads the config and computes the minimum gap between sends. It
 * returns early if the gap has not passed (unless immediately is set) or if a send is already
 * running. Otherwise it starts an InfoEventReporter, whose callback clears the running flag,
 * records the time only on a Boolean.TRUE result and forwards the result.
 */
package com.startapp.sdk.adsbase.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import com.startapp.common.ResultCallback;
import com.startapp.sdk.adsbase.infoevents.InfoEventReporter;
import com.startapp.sdk.adsbase.infoevents.storage.InfoEventPrefs;
import com.startapp.sdk.adsbase.remoteconfig.InfoEventsConfig;
import com.startapp.sdk.adsbase.util.ConfigProvider;

import quanodor.StringDecryptor;

public class InfoEventsThrottler {
    private final Context context;
    private final ConfigProvider<InfoEventsConfig> configProvider;
    private final InfoEventPrefs infoEventPrefs; // unused
    protected final SharedPreferences prefs;
    protected volatile boolean running;

    public InfoEventsThrottler(Context context, SharedPreferences prefs, ConfigProvider<InfoEventsConfig> configProvider, InfoEventPrefs infoEventPrefs) {
        this.context = context;
        this.prefs = prefs;
        this.configProvider = configProvider;
        this.infoEventPrefs = infoEventPrefs;
    }

    public final void trySend(boolean immediately, final ResultCallback callback) {
        InfoEventsConfig config = configProvider.get();
        // When this returns, nothing is sent and the callback is never called.
        if (config == null) {
            return; // configs not resolved, yet.
        }

        // Converts minutes to milliseconds with a floor of ten seconds; for example, 0 minutes
        // gives 10000 ms and 5 minutes gives 300000 ms.
        long interval = config.getSendIntervalMinutes() * 60000;
        if (interval < 10000) {
            interval = 10000;
        }

        // Defaults to 0 if no send has succeeded, so the first call passes the time check.
        long lastSendTime = this.prefs.getLong(StringDecryptor.decrypt(""), 0);

        if (((lastSendTime + interval) > System.currentTimeMillis()) && !immediately) {
            return; // throttling mechanism
        }

        // A send already in progress means this call returns without invoking the callback.
        if (running) {
            return;
        }

        new InfoEventReporter(this.context, immediately, new ResultCallback() {
            @Override
            public final void onResult(Object obj) {
                running = false;

                if (Boolean.TRUE.equals(obj)) {
                    prefs
                        .edit()
                        .putLong(StringDecryptor.decrypt(""), System.currentTimeMillis())
                        .commit();
                }

                if (callback != null) {
                    callback.onResult(obj);
                }
            }
        }).send();
        // Set after send() starts the reporter; it is cleared again in the reporter's callback.
        running = true;
    }

}
