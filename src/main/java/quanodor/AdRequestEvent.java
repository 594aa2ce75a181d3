/*
 * Builds the report for an ad request outcome from a controller and an error code. fillRequest
 * reads the controller's requestParams and source fields into the inherited bundle, and
 * setTimestamp adds a caller-supplied time. beforeSend passes the bundle to EventBundleHelper with
 * flag 15.
 */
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


    /**
     * Only event is null-checked. A null code, requestParams or policy throws NullPointerException
     * further down.
     */
    public AdRequestEvent fillRequest(AbstractAdController event, AdError4 code) {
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
        params.putString(StringDecryptor.decrypt(""), unitId);
        params.putString(StringDecryptor.decrypt(""), adType);
        params.putLong(StringDecryptor.decrypt(""), wl);
        params.putString(StringDecryptor.decrypt(""), requestId);
        // When a real source name exists, both names are written. Otherwise only sourceName is
        // written.
        if (!TextUtils.isEmpty(realSourceName)) {
            params.putString(StringDecryptor.decrypt(""), realSourceName);
            params.putString(StringDecryptor.decrypt(""), sourceName);
        } else {
            params.putString(StringDecryptor.decrypt(""), sourceName);
        }
        // At most one unit id is written: the source unit id if non-empty, otherwise the
        // controller's adUnitId if non-empty, otherwise neither.
        if (!TextUtils.isEmpty(sourceUnitId)) {
            params.putString(StringDecryptor.decrypt(""), sourceUnitId);
        } else if (!TextUtils.isEmpty(adUnitId)) {
            params.putString(StringDecryptor.decrypt(""), adUnitId);
        }
        params.putInt(StringDecryptor.decrypt(""), 1);
        params.putLong(StringDecryptor.decrypt(""), cost);
        // mediaId is added only when non-empty.
        if (!TextUtils.isEmpty(mediaId)) {
            params.putString(StringDecryptor.decrypt(""), mediaId);
        }
        params.putString(StringDecryptor.decrypt(""), errorCode);
        params.putString(StringDecryptor.decrypt(""), String.valueOf(event.requestParams.policy.code));
        params.putLong(StringDecryptor.decrypt(""), AdManager.getSdkVersion());
        return this;
    }

    /**
     * Writes the value exactly as given and returns this for chaining.
     */
    public AdRequestEvent setTimestamp(long timestamp) {
        params.putLong(StringDecryptor.decrypt(""), timestamp);
        return this;
    }

    //------------------------------ base ------------------------------

    @Override
    protected void beforeSend() {
        EventBundleHelper.dispatch(this.name, this.params, 15);
    }
}
