/*
 * Process-wide singleton that records the id, time and reason of the latest metadata request and
 * starts that request. Until requestMetaData() first runs, the getters return an empty id, 0 and
 * DEFAULT.
 */
package com.startapp.sdk.adsbase.util;

import android.content.Context;

import com.startapp.sdk.adsbase.adrules.AdRulesManager;
import com.startapp.sdk.adsbase.model.AdPreferences;
import com.startapp.sdk.adsbase.remoteconfig.MetaData;
import com.startapp.sdk.adsbase.remoteconfig.MetaDataRequest;

import java.util.UUID;

public final class RequestTracker {
    private static RequestTracker instance = new RequestTracker();
    private String requestId = "";
    private long requestTime = 0;
    private MetaDataRequest.RequestReason requestReason = MetaDataRequest.RequestReason.DEFAULT;

    public final String getRequestId() {
        return this.requestId;
    }

    public final long getRequestTime() {
        return this.requestTime;
    }

    public final MetaDataRequest.RequestReason getRequestReason() {
        return this.requestReason;
    }

    /**
     * Each call creates a new random UUID and stamps the current wall-clock time before loading,
     * so the getters describe this request. Ad rules are reset only when ads are not disabled.
     */
    public final synchronized void requestMetaData(Context context, MetaDataRequest.RequestReason requestReason) {
        this.requestId = UUID.randomUUID().toString();
        this.requestTime = System.currentTimeMillis();
        this.requestReason = requestReason;
        if (!AppUtils.isAdsDisabled()) {
            AdRulesManager.getInstance().reset();
        }
        MetaData.getInstance().load(context, new AdPreferences(), requestReason, false, null, true);
    }

    public static RequestTracker getInstance() {
        return instance;
    }
}
