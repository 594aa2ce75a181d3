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

    public AdFillEvent fillFill(AdRequestParams cur, String mediaId) {
        if (cur == null)
            return this;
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

        params.putString(StringDecoder.decode(""), requestId);
        params.putString(StringDecoder.decode(""), unitId);
        params.putString(StringDecoder.decode(""), adType);
        params.putLong(StringDecoder.decode(""), pk);
        params.putInt(StringDecoder.decode(""), replicated);
        params.putLong(StringDecoder.decode(""), cost);
        params.putString(StringDecoder.decode(""), region);
        params.putString(StringDecoder.decode(""), new_p);
        params.putString(StringDecoder.decode(""), sourceUnitId);
        params.putLong(StringDecoder.decode(""), fillCost);
        params.putString(StringDecoder.decode(""), hahhaha);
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

    public AdFillEvent fillFillCode(AdDisplayMode status) {
        params.putString(StringDecoder.decode(""), String.valueOf(status.code));
        return this;
    }


    //------------------------------ base ------------------------------

    @Override
    protected void beforeSend() {
        EventBundleHelper.dispatch(this.name, this.params, 15);
    }
}
