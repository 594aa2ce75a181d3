/*
 * Builds the report for an ad request being filled. fillFill stamps the fill time on the caller's
 * AdRequestParams and copies its fields into the inherited params bundle, and fillFillCode adds a
 * status code. beforeSend then hands the finished bundle to EventBundleHelper with flag 15. The
 * fill methods return this, so calls can be chained before the report is sent.
 */
package quanodor;

import android.os.SystemClock;
import android.text.TextUtils;

import defPackage.AdDisplayMode;
import defPackage.AdManager;

public class AdFillEvent extends BaseReport {

    public AdFillEvent(String eventName) {
        super(eventName, 84040053);

    }

    public AdFillEvent() {
        super(84040053);
    }

    /**
     * A null request leaves the bundle untouched and still returns this, so a chained call does
     * not fail.
     */
    public AdFillEvent fillFill(AdRequestParams cur, String mediaId) {
        if (cur == null)
            return this;
        // fillTime is written on the caller's own AdRequestParams, so any other code holding the
        // same object sees the stamp. It is set before getFillCost is read.
        cur.fillTime = SystemClock.elapsedRealtime();
        String requestId = cur.requestId;
        String unitId = cur.unitId;
        String adType = String.valueOf(cur.adType);
        long pk = cur.timeout;
        int replicated = cur.priority;
        long cost = cur.cost;
        String region = cur.network;
        String new_p = cur.placementId;
        String sourceUnitId = cur.sourceUnitId;
        long fillCost = cur.getFillCost();
        String hahhaha = cur.sessionId;
        String vvv = cur.getFormat();
        long wwx = AdManager.getSdkVersion();

        params.putString(StringDecryptor.decrypt(""), requestId);
        params.putString(StringDecryptor.decrypt(""), unitId);
        params.putString(StringDecryptor.decrypt(""), adType);
        params.putLong(StringDecryptor.decrypt(""), pk);
        params.putInt(StringDecryptor.decrypt(""), replicated);
        params.putLong(StringDecryptor.decrypt(""), cost);
        params.putString(StringDecryptor.decrypt(""), region);
        params.putString(StringDecryptor.decrypt(""), new_p);
        params.putString(StringDecryptor.decrypt(""), sourceUnitId);
        params.putLong(StringDecryptor.decrypt(""), fillCost);
        params.putString(StringDecryptor.decrypt(""), hahhaha);
        params.putString(StringDecryptor.decrypt(""), vvv);
        params.putLong(StringDecryptor.decrypt(""), wwx);


        // mediaId and extra are optional and are added only when non-empty, so the bundle lacks
        // those keys rather than holding empty values.
        if (!TextUtils.isEmpty(mediaId)) {
            params.putString(StringDecryptor.decrypt(""), mediaId);
        }

        if (!TextUtils.isEmpty(cur.extra)) {
            params.putString(StringDecryptor.decrypt(""), cur.extra);
        }

        return this;

    }

    /**
     * A null status throws NullPointerException. The code is stored after conversion with
     * String.valueOf.
     */
    public AdFillEvent fillFillCode(AdDisplayMode status) {
        params.putString(StringDecryptor.decrypt(""), String.valueOf(status.code));
        return this;
    }


    //------------------------------ base ------------------------------

    @Override
    protected void beforeSend() {
        // Flag 15 takes EventBundleHelper's handleReport path, which copies fields registered
        // under this event name, if any, and leaves the registry entry in place.
        EventBundleHelper.dispatch(this.name, this.params, 15);
    }
}
