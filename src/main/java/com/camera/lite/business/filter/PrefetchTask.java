/*
 * Background job that preload starts through Task.callInBackground when no cache file exists. It
 * joins the value of RemoteSettings.getSetting14() with a list path and requests it with
 * PrefetchJsonWriter and PrefetchReplacer. An ApiException is swallowed, so a failure reports
 * nothing and leaves the map empty and the timestamp unchanged.
 */
package com.camera.lite.business.filter;

import java.util.concurrent.Callable;

import quanodor.ApiException;
import quanodor.ApiRequest;
import quanodor.RemoteSettings;
import quanodor.StringDecryptor;
import kotlin.Unit;

final class PrefetchTask<V> implements Callable {
    public static final PrefetchTask instance = new PrefetchTask<>();

    PrefetchTask() {
    }

    @Override
    public final Object call() {
        prefetchFilters();
        return Unit.INSTANCE;
    }

    public final void prefetchFilters() {
        String setting14 = RemoteSettings.getSetting14();
        StringBuilder sb = new StringBuilder();
        sb.append(setting14);
        sb.append(StringDecryptor.decrypt(""));
        String sb2 = sb.toString();
        try {
            // Only ApiException is caught; after it call still returns Unit.
            ApiRequest.request(sb2, PrefetchJsonWriter.instance, PrefetchReplacer.instance);
        } catch (ApiException unused) {
        }
    }
}
