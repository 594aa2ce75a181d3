/*
 * Builds the report for the start of an ad load. fillBase takes a controller, delegates the
 * request fields to fillLoad, and then adds the controller's source name, source unit id and
 * source tag. fillLoad also stamps loadStartTime on the request and fires an immediate
 * EventReporter7.reportA call before filling the bundle. beforeSend passes the bundle to
 * EventBundleHelper with flag 15, which copies registered extracted fields without removing them.
 */
package quanodor;

import android.os.SystemClock;
import android.text.TextUtils;

import defPackage.AdDisplayMode;
import defPackage.AdManager;

public class AdLoadEvent extends BaseReport {

    public AdLoadEvent(String eventName) {
        super(eventName, 67246453);

    }


    public AdLoadEvent() {
        super(67246453);
    }


    public AdLoadEvent fillBase(AbstractAdController adInstance) {
        if (adInstance == null) {
            return this;
        }
        // The controller's requestParams and mediaId go through the same path as a direct fillLoad
        // call, so the load stamp and reportA also happen here.
        fillLoad(adInstance.requestParams, adInstance.mediaId);

        String sourceName = adInstance.getSourceName();
        String realSourceName = adInstance.getRealSourceName();

        // When a real source name exists, both names are written, the real one first. Otherwise
        // only sourceName is written, even if it is null.
        if (!TextUtils.isEmpty(realSourceName)) {
            params.putString(StringDecryptor.decrypt(""), realSourceName);
            params.putString(StringDecryptor.decrypt(""), sourceName);
        } else {
            params.putString(StringDecryptor.decrypt(""), sourceName);
        }

        // Source unit id and source tag are optional and are skipped when empty.
        String sourceUnitId = adInstance.getSourceUnitId();
        if (!TextUtils.isEmpty(sourceUnitId)) {
            params.putString(StringDecryptor.decrypt(""), sourceUnitId);
        }

        String sourceTag = adInstance.getSourceTag();
        if (!TextUtils.isEmpty(sourceTag)) {
            params.putString(StringDecryptor.decrypt(""), sourceTag);
        }


        return this;

    }

    public AdLoadEvent fillLoad(AdRequestParams cur, String mediaId) {
        if (cur == null)
            return this;

        // loadStartTime is written on the shared request object, so the new stamp is already in
        // place when reportCore and getLoadCost are called.
        cur.loadStartTime = SystemClock.elapsedRealtime();
        // reportCore sends its own EventReporter7 record right away, independent of when this
        // bundle is later sent.
        reportCore(cur);


        String ttt = cur.requestId;
        String a_again = cur.unitId;
        String t = String.valueOf(cur.adType);
        long t2 = cur.timeout;
        int replicated = cur.priority;
        long cs = cur.cost;
        String region = cur.network;
        String new_p = cur.placementId;
        String adid = cur.sourceUnitId;
        long t8 = cur.getLoadCost();
        String new_Tag = cur.sessionId;
        String vvv = cur.getFormat();
        long wwx = AdManager.getSdkVersion();

        params.putString(StringDecryptor.decrypt(""), ttt);
        params.putString(StringDecryptor.decrypt(""), a_again);
        params.putString(StringDecryptor.decrypt(""), t);
        params.putLong(StringDecryptor.decrypt(""), t2);
        params.putInt(StringDecryptor.decrypt(""), replicated);
        params.putLong(StringDecryptor.decrypt(""), cs);
        params.putString(StringDecryptor.decrypt(""), region);
        params.putString(StringDecryptor.decrypt(""), new_p);
        params.putString(StringDecryptor.decrypt(""), adid);
        params.putLong(StringDecryptor.decrypt(""), t8);
        params.putString(StringDecryptor.decrypt(""), new_Tag);
        params.putString(StringDecryptor.decrypt(""), vvv);
        params.putLong(StringDecryptor.decrypt(""), wwx);


        // mediaId and extra are added only when non-empty.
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
    public AdLoadEvent fillCode(AdDisplayMode status) {
        params.putString(StringDecryptor.decrypt(""), String.valueOf(status.code));
        return this;
    }


    //------------------------------ base ------------------------------

    @Override
    protected void beforeSend() {
        EventBundleHelper.dispatch(this.name, this.params, 15);
    }

    /**
     * Passes the request id, format, session, unit and tracking fields straight to
     * EventReporter7.reportA. cur must not be null, which fillLoad has already checked.
     */
    private void reportCore(AdRequestParams cur) {
        EventReporter7.reportA(cur.requestId, cur.getFormat(), cur.sessionId, cur.unitId, cur.trackingId, cur.trackingData);
    }
}
