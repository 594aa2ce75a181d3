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
        fillLoad(adInstance.requestParams, adInstance.mediaId);

        String sourceName = adInstance.getSourceName();
        String realSourceName = adInstance.getRealSourceName();

        if (!TextUtils.isEmpty(realSourceName)) {
            params.putString(StringDecoder.decode(""), realSourceName);
            params.putString(StringDecoder.decode(""), sourceName);
        } else {
            params.putString(StringDecoder.decode(""), sourceName);
        }

        String sourceUnitId = adInstance.getSourceUnitId();
        if (!TextUtils.isEmpty(sourceUnitId)) {
            params.putString(StringDecoder.decode(""), sourceUnitId);
        }

        String sourceTag = adInstance.getSourceTag();
        if (!TextUtils.isEmpty(sourceTag)) {
            params.putString(StringDecoder.decode(""), sourceTag);
        }


        return this;

    }

    public AdLoadEvent fillLoad(AdRequestParams cur, String mediaId) {
        if (cur == null)
            return this;

        cur.loadStartTime = SystemClock.elapsedRealtime();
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

        params.putString(StringDecoder.decode(""), ttt);
        params.putString(StringDecoder.decode(""), a_again);
        params.putString(StringDecoder.decode(""), t);
        params.putLong(StringDecoder.decode(""), t2);
        params.putInt(StringDecoder.decode(""), replicated);
        params.putLong(StringDecoder.decode(""), cs);
        params.putString(StringDecoder.decode(""), region);
        params.putString(StringDecoder.decode(""), new_p);
        params.putString(StringDecoder.decode(""), adid);
        params.putLong(StringDecoder.decode(""), t8);
        params.putString(StringDecoder.decode(""), new_Tag);
        params.putString(StringDecoder.decode(""), vvv);
        params.putLong(StringDecoder.decode(""), wwx);


        if (!TextUtils.isEmpty(mediaId)) {
            params.putString(StringDecoder.decode(""), mediaId);
        }


        if (!TextUtils.isEmpty(cur.extra)) {
            params.putString(StringDecoder.decode(""), cur.extra);
        }
        return this;
    }

    public AdLoadEvent fillCode(AdDisplayMode status) {
        params.putString(StringDecoder.decode(""), String.valueOf(status.code));
        return this;
    }


    //------------------------------ base ------------------------------

    @Override
    protected void beforeSend() {
        EventBundleHelper.dispatch(this.name, this.params, 15);
    }

    private void reportCore(AdRequestParams cur) {
        EventReporter7.trackLoad(cur.requestId, cur.getFormat(), cur.sessionId, cur.unitId, cur.trackingId, cur.trackingData);
    }
}
