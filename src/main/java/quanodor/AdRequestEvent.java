package quanodor;

import android.text.TextUtils;

import defPackage.AdManager;

public class AdRequestEvent extends BaseReport {

    public AdRequestEvent(String eventName) {
        super(eventName, 67246197);

    }

    public AdRequestEvent() {
        super(67246197);
    }


    public AdRequestEvent fillRequest(AbstractAdController event, AdErrorCode code) {
        if (event == null) {
            return this;
        }
        AdRequestParams info = event.requestParams;
        String requestId = info.requestId;
        String unitId = info.unitId;
        String sourceName = event.getSourceName();
        long cost = info.cost;
        String errorCode = code.code;
        String realSourceName = event.getRealSourceName();
        String sourceUnitId = event.getSourceUnitId();
        String adUnitId = event.adUnitId;
        String mediaId = event.mediaId;
        String adType = String.valueOf(event.requestParams.adType);
        long wl = event.requestParams.timeout;
        params.putString(StringDecoder.decode(""), unitId);
        params.putString(StringDecoder.decode(""), adType);
        params.putLong(StringDecoder.decode(""), wl);
        params.putString(StringDecoder.decode(""), requestId);
        if (!TextUtils.isEmpty(realSourceName)) {
            params.putString(StringDecoder.decode(""), realSourceName);
            params.putString(StringDecoder.decode(""), sourceName);
        } else {
            params.putString(StringDecoder.decode(""), sourceName);
        }
        if (!TextUtils.isEmpty(sourceUnitId)) {
            params.putString(StringDecoder.decode(""), sourceUnitId);
        } else if (!TextUtils.isEmpty(adUnitId)) {
            params.putString(StringDecoder.decode(""), adUnitId);
        }
        params.putInt(StringDecoder.decode(""), 1);
        params.putLong(StringDecoder.decode(""), cost);
        if (!TextUtils.isEmpty(mediaId)) {
            params.putString(StringDecoder.decode(""), mediaId);
        }
        params.putString(StringDecoder.decode(""), errorCode);
        params.putString(StringDecoder.decode(""), String.valueOf(event.requestParams.displayMode.code));
        params.putLong(StringDecoder.decode(""), AdManager.getSdkVersion());
        return this;
    }

    public AdRequestEvent setTimestamp(long timestamp) {
        params.putLong(StringDecoder.decode(""), timestamp);
        return this;
    }

    //------------------------------ base ------------------------------

    @Override
    protected void beforeSend() {
        EventBundleHelper.dispatch(this.name, this.params, 15);
    }
}
